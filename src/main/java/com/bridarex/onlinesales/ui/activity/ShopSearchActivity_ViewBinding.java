/*
 * Connects ShopSearchActivity's four view fields to the views in its inflated layout and routes
 * the cancel button's clicks to its onViewClicked method. The constructor does the lookups, and
 * unbind undoes them once by clearing the fields and the click listener.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class ShopSearchActivity_ViewBinding implements Unbinder {
  private ShopSearchActivity target;

  /**
   * Kept so unbind can remove the listener installed on it.
   */
  private View viewCancel;

  @UiThread
  public ShopSearchActivity_ViewBinding(final ShopSearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout or has another view type, and names the field in
    // the message.
    target.etGoodsSearchContent = Utils.findRequiredViewAsType(source, R.id.et_goods_search_content, "field 'etGoodsSearchContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_goods_search_cancel, "field 'btnGoodsSearchCancel' and method 'onViewClicked'");
    target.btnGoodsSearchCancel = Utils.castView(view, R.id.btn_goods_search_cancel, "field 'btnGoodsSearchCancel'", Button.class);
    viewCancel = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rvGoodsSearchList = Utils.findRequiredViewAsType(source, R.id.rv_goods_search_list, "field 'rvGoodsSearchList'", RecyclerView.class);
    target.srlGoodsSearchRefresh = Utils.findRequiredViewAsType(source, R.id.srl_goods_search_refresh, "field 'srlGoodsSearchRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSearchActivity target = this.target;
    // target is cleared before the fields, so a second call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGoodsSearchContent = null;
    target.btnGoodsSearchCancel = null;
    target.rvGoodsSearchList = null;
    target.srlGoodsSearchRefresh = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
