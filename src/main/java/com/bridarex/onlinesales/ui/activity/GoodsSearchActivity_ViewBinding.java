/*
 * Binds GoodsSearchActivity's five view fields and sends clicks on the cancel icon and the search
 * button to its onViewClicked. The constructor finds each required view by id and stores it in the
 * target. The two clickable views are also kept in this object's own fields, so unbind can remove
 * their listeners after the target's fields are nulled.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class GoodsSearchActivity_ViewBinding implements Unbinder {
  private GoodsSearchActivity target;

  /**
   * Separate reference to the cancel icon, needed because unbind nulls the target's field before
   * removing the listener.
   */
  private View cancelView;

  private View searchView;

  @UiThread
  public GoodsSearchActivity_ViewBinding(final GoodsSearchActivity target, View source) {
    this.target = target;

    // Reused for each of the two clickable views: found once, cast into the field, then given a
    // listener.
    View view;
    target.etGoodsSearchContent = Utils.findRequiredViewAsType(source, R.id.et_goods_search_content, "field 'etGoodsSearchContent'", EditText.class);
    target.rvGoodsSearchList = Utils.findRequiredViewAsType(source, R.id.rv_goods_search_list, "field 'rvGoodsSearchList'", RecyclerView.class);
    target.srlGoodsSearchRefresh = Utils.findRequiredViewAsType(source, R.id.srl_goods_search_refresh, "field 'srlGoodsSearchRefresh'", SwipeRefreshLayout.class);
    // findRequiredView plus castView does the same as findRequiredViewAsType, but the description
    // names both the field and the click method, so an error about a missing view mentions both.
    view = Utils.findRequiredView(source, R.id.iv_goods_search_cancel, "field 'ivGoodsSearchCancel' and method 'onViewClicked'");
    target.ivGoodsSearchCancel = Utils.castView(view, R.id.iv_goods_search_cancel, "field 'ivGoodsSearchCancel'", ImageView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // runs again, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goods_search, "field 'btnGoodsSearch' and method 'onViewClicked'");
    target.btnGoodsSearch = Utils.castView(view, R.id.btn_goods_search, "field 'btnGoodsSearch'", Button.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSearchActivity target = this.target;
    // Only one unbind is allowed; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGoodsSearchContent = null;
    target.rvGoodsSearchList = null;
    target.srlGoodsSearchRefresh = null;
    target.ivGoodsSearchCancel = null;
    target.btnGoodsSearch = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
