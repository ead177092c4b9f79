/*
 * Wires the views of an OrderCommissionDetailListAdapter row holder for ButterKnife and clears
 * them again. The constructor looks up each view by id in the row and assigns it to the holder's
 * matching field, failing if a view is missing or of the wrong type; unbind nulls those fields.
 * The holder's ButterKnife.bind call reaches this class, so the fields are filled before the
 * adapter binds data to them.
 */
package com.bridarex.onlinesales.adapter.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class OrderCommissionDetailListAdapter$ListHolder_ViewBinding implements Unbinder {
  private OrderCommissionDetailListAdapter.ListHolder target;

  @UiThread
  public OrderCommissionDetailListAdapter$ListHolder_ViewBinding(OrderCommissionDetailListAdapter.ListHolder target,
      View source) {
    this.target = target;

    // The string names the field in the error raised when the id is not found in source.
    target.itemTvCommissionMoney = Utils.findRequiredViewAsType(source, R.id.item_tv_commission_money, "field 'itemTvCommissionMoney'", TextView.class);
    target.llCommissionMoney = Utils.findRequiredViewAsType(source, R.id.ll_commission_money, "field 'llCommissionMoney'", LinearLayout.class);
    target.itemTvOrderId = Utils.findRequiredViewAsType(source, R.id.item_tv_order_id, "field 'itemTvOrderId'", TextView.class);
    target.itemTvUser = Utils.findRequiredViewAsType(source, R.id.item_tv_user, "field 'itemTvUser'", TextView.class);
    target.itemTvGoodsMoney = Utils.findRequiredViewAsType(source, R.id.item_tv_goods_money, "field 'itemTvGoodsMoney'", TextView.class);
    target.itemTvPayTime = Utils.findRequiredViewAsType(source, R.id.item_tv_pay_time, "field 'itemTvPayTime'", TextView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCommissionDetailListAdapter.ListHolder target = this.target;
    // A second unbind call fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvCommissionMoney = null;
    target.llCommissionMoney = null;
    target.itemTvOrderId = null;
    target.itemTvUser = null;
    target.itemTvGoodsMoney = null;
    target.itemTvPayTime = null;
    target.llDetail = null;
  }
}
