/*
 * Looks up the evaluation-detail screen's toolbar, list, image and three text views in a given
 * root view and assigns them to the activity's fields. It also wires a click on the goods-message
 * row to the activity's onViewClicked. unbind reverses this by clearing those fields and the row's
 * listener. A binding can be unbound only once, since a second call finds no target and throws.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridarex.onlinesales.R;

public class HaveBeenEvaluateDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a repeated unbind is detected.
   */
  private HaveBeenEvaluateDetailActivity target;

  @UiThread
  public HaveBeenEvaluateDetailActivity_ViewBinding(HaveBeenEvaluateDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type, so a layout mismatch shows up at bind time rather than as a later null.
    target.tbHaveBeenEvaluateDetailTitle =
        Utils.findRequiredViewAsType(source, R.id.tb_have_been_evaluate_detail_title, "field 'tbHaveBeenEvaluateDetailTitle'", Toolbar.class);
    target.rvHaveBeenEvaluateDetailList =
        Utils.findRequiredViewAsType(source, R.id.rv_have_been_evaluate_detail_list, "field 'rvHaveBeenEvaluateDetailList'", RecyclerView.class);
    target.ivEvaluateDetailsGoodsImg =
        Utils.findRequiredViewAsType(source, R.id.iv_evaluate_details_goods_img, "field 'ivEvaluateDetailsGoodsImg'", SimpleDraweeView.class);
    target.tvEvaluateDetailsGoodsName =
        Utils.findRequiredViewAsType(source, R.id.tv_evaluate_details_goods_name, "field 'tvEvaluateDetailsGoodsName'", TextView.class);
    target.tvEvaluateDetailsGoodsGuige =
        Utils.findRequiredViewAsType(source, R.id.tv_evaluate_details_goods_guige, "field 'tvEvaluateDetailsGoodsGuige'", TextView.class);
    target.tvEvaluateDetailsGoodsPrice =
        Utils.findRequiredViewAsType(source, R.id.tv_evaluate_details_goods_price, "field 'tvEvaluateDetailsGoodsPrice'", TextView.class);
    View view;
    // The row has no field on the activity; it is kept in goodsMsgView only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.ll_evaluate_details_goods_msg,
        "method 'onViewClicked'");
    goodsMsgView = view;
    // DebouncingOnClickListener ignores a click that follows another before it re-enables itself,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    HaveBeenEvaluateDetailActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of silently
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHaveBeenEvaluateDetailTitle = null;
    target.rvHaveBeenEvaluateDetailList = null;
    target.ivEvaluateDetailsGoodsImg = null;
    target.tvEvaluateDetailsGoodsName = null;
    target.tvEvaluateDetailsGoodsGuige = null;
    target.tvEvaluateDetailsGoodsPrice = null;

    // Removing the listener drops the anonymous class's captured reference to target, so the row
    // no longer keeps the activity reachable.
    goodsMsgView.setOnClickListener(null);
    goodsMsgView = null;
  }

  private View goodsMsgView;
}
