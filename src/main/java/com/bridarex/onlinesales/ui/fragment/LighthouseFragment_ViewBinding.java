/*
 * Connects LighthouseFragment's three annotated view fields to views found by id in the inflated
 * layout, and unbind sets them back to null.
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

public class LighthouseFragment_ViewBinding implements Unbinder {
  private LighthouseFragment target;

  @UiThread
  public LighthouseFragment_ViewBinding(LighthouseFragment target, View source) {
    this.target = target;

    target.rvLighthouse = Utils.findRequiredViewAsType(source, R.id.rv_lighthouse, "field 'rvLighthouse'", RecyclerView.class);
    target.srlLighthouse = Utils.findRequiredViewAsType(source, R.id.srl_lighthouse, "field 'srlLighthouse'", SwipeRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LighthouseFragment target = this.target;
    // A second unbind call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLighthouse = null;
    target.srlLighthouse = null;
    target.llNoData = null;
  }
}
