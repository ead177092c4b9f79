/*
 * Connects the three view fields of HealthyLifeFragment to views in its layout for ButterKnife and
 * sets them back to null on unbind.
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

public class HealthyLifeFragment_ViewBinding implements Unbinder {
  private HealthyLifeFragment target;

  @UiThread
  public HealthyLifeFragment_ViewBinding(HealthyLifeFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed; a missing id or a view of another class fails here rather
    // than leaving a null field.
    target.rvHealthyLife = Utils.findRequiredViewAsType(source, R.id.rv_healthy_life, "field 'rvHealthyLife'", RecyclerView.class);
    target.srlHealthyLife = Utils.findRequiredViewAsType(source, R.id.srl_healthy_life, "field 'srlHealthyLife'", SwipeRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthyLifeFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHealthyLife = null;
    target.srlHealthyLife = null;
    target.llNoData = null;
  }
}
