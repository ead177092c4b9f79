/*
 * Binds the review screen's views into EvaluationActivity's fields by id, and fails with the
 * quoted field description when a required view is missing or has the wrong type. It also routes
 * submit-button clicks to onViewClicked through a debouncing listener. unbind reverses all of this
 * by nulling every bound field and detaching the click listener, and it may run only once.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridarex.onlinesales.R;

public class EvaluationActivity_ViewBinding implements Unbinder {
  private EvaluationActivity target;

  /**
   * Kept so unbind can detach the listener it attached to the submit button.
   */
  private View submitView;

  @UiThread
  public EvaluationActivity_ViewBinding(final EvaluationActivity target, View source) {
    this.target = target;

    View view;
    target.tbGoodsEvaluate = Utils.findRequiredViewAsType(source, R.id.tb_goods_evaluate, "field 'tbGoodsEvaluate'", Toolbar.class);
    target.sdvEvaluationIcon = Utils.findRequiredViewAsType(source, R.id.sdv_evaluation_icon, "field 'sdvEvaluationIcon'", SimpleDraweeView.class);
    target.tvEvaluationGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_goods_name, "field 'tvEvaluationGoodsName'", TextView.class);
    target.tvEvaluationGoodsGuige = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_goods_guige, "field 'tvEvaluationGoodsGuige'", TextView.class);
    target.tvEvaluationGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_goods_price, "field 'tvEvaluationGoodsPrice'", TextView.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    target.etEvaluation = Utils.findRequiredViewAsType(source, R.id.et_evaluation, "field 'etEvaluation'", EditText.class);
    // The view is looked up once and then cast, because the same view is both stored in a field
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_evaluation_submit, "field 'btnEvaluationSubmit' and method 'onViewClicked'");
    target.btnEvaluationSubmit = Utils.castView(view, R.id.btn_evaluation_submit, "field 'btnEvaluationSubmit'", Button.class);
    submitView = view;
    // A debouncing listener keeps a quick double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ratingbarGoods = Utils.findRequiredViewAsType(source, R.id.ratingbar_goods, "field 'ratingbarGoods'", RatingBar.class);
    target.ratingbarTran = Utils.findRequiredViewAsType(source, R.id.ratingbar_tran, "field 'ratingbarTran'", RatingBar.class);
    target.ratingbarService = Utils.findRequiredViewAsType(source, R.id.ratingbar_service, "field 'ratingbarService'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of working on views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbGoodsEvaluate = null;
    target.sdvEvaluationIcon = null;
    target.tvEvaluationGoodsName = null;
    target.tvEvaluationGoodsGuige = null;
    target.tvEvaluationGoodsPrice = null;
    target.rvImg = null;
    target.etEvaluation = null;
    target.btnEvaluationSubmit = null;
    target.ratingbarGoods = null;
    target.ratingbarTran = null;
    target.ratingbarService = null;

    // Removing the listener drops its reference to the activity, so the view no longer reaches it.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
