/*
 * Connects the annotated fields of AdditionalEvaluateActivity to views in a given layout and later
 * releases them. The constructor looks up each view by id and stores it on the target. unbind
 * clears the same fields and may run only once.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridarex.onlinesales.R;

public class AdditionalEvaluateActivity_ViewBinding implements Unbinder {
  private AdditionalEvaluateActivity target;

  @UiThread
  public AdditionalEvaluateActivity_ViewBinding(AdditionalEvaluateActivity target, View source) {
    // The target is kept so unbind can clear its fields later.
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing or the view has
    // another type, so a layout mismatch surfaces at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.sdvGoodsPic = Utils.findRequiredViewAsType(source, R.id.sdv_goods_pic, "field 'sdvGoodsPic'", SimpleDraweeView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsGuige = Utils.findRequiredViewAsType(source, R.id.tv_goods_guige, "field 'tvGoodsGuige'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.etAdditionalEvaluation = Utils.findRequiredViewAsType(source, R.id.et_additional_evaluation, "field 'etAdditionalEvaluation'", EditText.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdditionalEvaluateActivity target = this.target;
    // A second call throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.toolbar = null;
    target.sdvGoodsPic = null;
    target.tvGoodsName = null;
    target.tvGoodsGuige = null;
    target.tvGoodsPrice = null;
    target.etAdditionalEvaluation = null;
    target.rvImg = null;
    target.btnSubmit = null;
  }
}
