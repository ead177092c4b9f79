/*
 * Binds OrderManageFragment's annotated fields and click handler to views in the inflated layout,
 * and undoes both in unbind. Six status rows are found, cast to LinearLayout, stored in the
 * fragment and also kept in a private field. Each then gets a DebouncingOnClickListener that
 * forwards to onViewClicked. The count TextViews and the two containers are bound without
 * listeners, and the more row gets a listener but no fragment field. unbind nulls target first, so
 * a second call throws; it then clears every fragment field and detaches each stored listener.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class OrderManageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; unbind sets it to null, which marks the binding as
   * used up.
   */
  private OrderManageFragment target;

  /**
   * The seven private View fields keep each clickable view reachable, so unbind can detach its
   * listener after the fragment's own fields are cleared.
   */
  private View viewMyOrder;

  private View viewGoodsEvaluate;

  private View viewGoodsWaitPay;

  private View viewGoodsWaitReceiving;

  private View viewGoodsReserved;

  private View viewGoodsWaitDeliver;

  private View viewMore;

  @UiThread
  public OrderManageFragment_ViewBinding(final OrderManageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description string in its message if the id is absent;
    // castView then requires a LinearLayout before the view is stored.
    view = Utils.findRequiredView(source, R.id.ll_order_manage_my_order, "field 'llOrderManageMyOrder' and method 'onViewClicked'");
    target.llOrderManageMyOrder = Utils.castView(view, R.id.ll_order_manage_my_order, "field 'llOrderManageMyOrder'", LinearLayout.class);
    viewMyOrder = view;
    // DebouncingOnClickListener suppresses a rapid repeat click, so a double tap does not start
    // the same screen twice; every row forwards to the single onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_manage_goods_wait_pay, "field 'llOrderManageGoodsWaitPay' and method 'onViewClicked'");
    target.llOrderManageGoodsWaitPay = Utils.castView(view, R.id.ll_order_manage_goods_wait_pay, "field 'llOrderManageGoodsWaitPay'", LinearLayout.class);
    viewGoodsWaitPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_manage_goods_reserved, "field 'llOrderManageGoodsReserved' and method 'onViewClicked'");
    target.llOrderManageGoodsReserved = Utils.castView(view, R.id.ll_order_manage_goods_reserved, "field 'llOrderManageGoodsReserved'", LinearLayout.class);
    viewGoodsReserved = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_manage_goods_wait_deliver, "field 'llOrderManageGoodsWaitDeliver' and method 'onViewClicked'");
    target.llOrderManageGoodsWaitDeliver = Utils.castView(view, R.id.ll_order_manage_goods_wait_deliver, "field 'llOrderManageGoodsWaitDeliver'", LinearLayout.class);
    viewGoodsWaitDeliver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_manage_goods_wait_receiving, "field 'llOrderManageGoodsWaitReceiving' and method 'onViewClicked'");
    target.llOrderManageGoodsWaitReceiving = Utils.castView(view, R.id.ll_order_manage_goods_wait_receiving, "field 'llOrderManageGoodsWaitReceiving'", LinearLayout.class);
    viewGoodsWaitReceiving = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_manage_goods_evaluate, "field 'llOrderManageGoodsEvaluate' and method 'onViewClicked'");
    target.llOrderManageGoodsEvaluate = Utils.castView(view, R.id.ll_order_manage_goods_evaluate, "field 'llOrderManageGoodsEvaluate'", LinearLayout.class);
    viewGoodsEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Badge TextViews and the panel and tip containers take no listener, so they need no private
    // View field.
    target.tvOrderManageGoodsWaitPay = Utils.findRequiredViewAsType(source, R.id.tv_order_manage_goods_wait_pay, "field 'tvOrderManageGoodsWaitPay'", TextView.class);
    target.tvOrderManageGoodsReserved = Utils.findRequiredViewAsType(source, R.id.tv_order_manage_goods_reserved, "field 'tvOrderManageGoodsReserved'", TextView.class);
    target.tvOrderManageGoodsWaitDeliver = Utils.findRequiredViewAsType(source, R.id.tv_order_manage_goods_wait_deliver, "field 'tvOrderManageGoodsWaitDeliver'", TextView.class);
    target.tvOrderManageGoodsWaitReceiving = Utils.findRequiredViewAsType(source, R.id.tv_order_manage_goods_wait_receiving, "field 'tvOrderManageGoodsWaitReceiving'", TextView.class);
    target.tvOrderManageGoodsEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_order_manage_goods_evaluate, "field 'tvOrderManageGoodsEvaluate'", TextView.class);
    target.llOrderManageAll = Utils.findRequiredViewAsType(source, R.id.ll_order_manage_all, "field 'llOrderManageAll'", LinearLayout.class);
    target.llErrorTips = Utils.findRequiredViewAsType(source, R.id.ll_error_tips, "field 'llErrorTips'", LinearLayout.class);
    // This row is only a click target with no fragment field, so viewMore is its only reference
    // here.
    view = Utils.findRequiredView(source, R.id.ll_order_manage_more, "method 'onViewClicked'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderManageFragment target = this.target;
    // One-shot: target is cleared before anything else, so calling unbind twice throws instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment outlive its view hierarchy without holding on to it;
    // code that reads these views after this point sees null.
    target.llOrderManageMyOrder = null;
    target.llOrderManageGoodsWaitPay = null;
    target.llOrderManageGoodsReserved = null;
    target.llOrderManageGoodsWaitDeliver = null;
    target.llOrderManageGoodsWaitReceiving = null;
    target.llOrderManageGoodsEvaluate = null;
    target.tvOrderManageGoodsWaitPay = null;
    target.tvOrderManageGoodsReserved = null;
    target.tvOrderManageGoodsWaitDeliver = null;
    target.tvOrderManageGoodsWaitReceiving = null;
    target.tvOrderManageGoodsEvaluate = null;
    target.llOrderManageAll = null;
    target.llErrorTips = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, and the
    // stored view is released right after.
    viewMyOrder.setOnClickListener(null);
    viewMyOrder = null;
    viewGoodsWaitPay.setOnClickListener(null);
    viewGoodsWaitPay = null;
    viewGoodsReserved.setOnClickListener(null);
    viewGoodsReserved = null;
    viewGoodsWaitDeliver.setOnClickListener(null);
    viewGoodsWaitDeliver = null;
    viewGoodsWaitReceiving.setOnClickListener(null);
    viewGoodsWaitReceiving = null;
    viewGoodsEvaluate.setOnClickListener(null);
    viewGoodsEvaluate = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
