/*
 * Connects SendGoodsFragment to its inflated layout. The constructor looks up three views by id
 * and stores them in the fragment's fields, and unbind sets those fields back to null.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class SendGoodsFragment_ViewBinding implements Unbinder {
  private SendGoodsFragment target;

  @UiThread
  public SendGoodsFragment_ViewBinding(SendGoodsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted field name goes into that error message.
    target.srlSend = Utils.findRequiredViewAsType(source, R.id.srl_send, "field 'srlSend'", SwipeRefreshLayout.class);
    target.llSendGoods = Utils.findRequiredViewAsType(source, R.id.ll_send_goods, "field 'llSendGoods'", LinearLayout.class);
    target.rvSendGoods = Utils.findRequiredViewAsType(source, R.id.rv_send_goods, "field 'rvSendGoods'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendGoodsFragment target = this.target;
    // A second unbind throws, so the fragment may call it only once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlSend = null;
    target.llSendGoods = null;
    target.rvSendGoods = null;
  }
}
