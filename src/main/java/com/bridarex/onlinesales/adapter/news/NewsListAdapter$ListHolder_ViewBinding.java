/*
 * Connects NewsListAdapter.ListHolder's six view fields to the views inside an inflated news row.
 * The constructor looks each one up by id in source, checks it against the field's type and
 * assigns it. unbind sets every field back to null. The constructor must run before the holder's
 * fields are used, and unbind may be called only once per binding.
 */
package com.bridarex.onlinesales.adapter.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class NewsListAdapter$ListHolder_ViewBinding implements Unbinder {
  private NewsListAdapter.ListHolder target;

  @UiThread
  public NewsListAdapter$ListHolder_ViewBinding(NewsListAdapter.ListHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message when the id is absent
    // from source or the view has a different type.
    target.itemTvNewsTitle = Utils.findRequiredViewAsType(source, R.id.item_tv_news_title, "field 'itemTvNewsTitle'", TextView.class);
    target.itemTvNewsTime = Utils.findRequiredViewAsType(source, R.id.item_tv_news_time, "field 'itemTvNewsTime'", TextView.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.item_rv_pic, "field 'rvPic'", RecyclerView.class);
    target.tvOriginalFlag = Utils.findRequiredViewAsType(source, R.id.item_tv_original_flag, "field 'tvOriginalFlag'", TextView.class);
    target.tvRelayFlag = Utils.findRequiredViewAsType(source, R.id.item_tv_relay_flag, "field 'tvRelayFlag'", TextView.class);
    target.tvPageView = Utils.findRequiredViewAsType(source, R.id.item_tv_page_view, "field 'tvPageView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListAdapter.ListHolder target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding holds no further reference to the holder.
    this.target = null;

    target.itemTvNewsTitle = null;
    target.itemTvNewsTime = null;
    target.rvPic = null;
    target.tvOriginalFlag = null;
    target.tvRelayFlag = null;
    target.tvPageView = null;
  }
}
