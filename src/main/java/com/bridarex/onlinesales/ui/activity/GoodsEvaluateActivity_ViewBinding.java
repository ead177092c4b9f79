/*
 * Fills GoodsEvaluateActivity's three view fields from the inflated layout, and clears them again.
 * The constructor looks up each id in the source view and stores the cast view in the target.
 * unbind drops the target and nulls those fields.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class GoodsEvaluateActivity_ViewBinding implements Unbinder {
  private GoodsEvaluateActivity target;

  @UiThread
  public GoodsEvaluateActivity_ViewBinding(GoodsEvaluateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // description names the field in that error.
    target.tbMoreEvaluate = Utils.findRequiredViewAsType(source, R.id.tb_more_evaluate, "field 'tbMoreEvaluate'", Toolbar.class);
    target.tlGoodsEvaluate = Utils.findRequiredViewAsType(source, R.id.tl_goods_evaluate, "field 'tlGoodsEvaluate'", TabLayout.class);
    target.vpGoodsEvaluate = Utils.findRequiredViewAsType(source, R.id.vp_goods_evaluate, "field 'vpGoodsEvaluate'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsEvaluateActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbMoreEvaluate = null;
    target.tlGoodsEvaluate = null;
    target.vpGoodsEvaluate = null;
  }
}
