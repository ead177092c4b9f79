/*
 * Connects ObligationsFragment's three annotated view fields to views found in the inflated
 * layout, and clears them again on unbind. The constructor fails if any id is absent or the view
 * has another type. unbind nulls target first, so a second call throws IllegalStateException
 * instead of repeating the work.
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

public class ObligationsFragment_ViewBinding implements Unbinder {
  private ObligationsFragment target;

  @UiThread
  public ObligationsFragment_ViewBinding(ObligationsFragment target, View source) {
    this.target = target;

    target.srlObligations = Utils.findRequiredViewAsType(source, R.id.srl_obligations, "field 'srlObligations'", SwipeRefreshLayout.class);
    target.llObligations = Utils.findRequiredViewAsType(source, R.id.ll_obligations, "field 'llObligations'", LinearLayout.class);
    target.rvObligations = Utils.findRequiredViewAsType(source, R.id.rv_obligations, "field 'rvObligations'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObligationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the views lets the fragment drop its view hierarchy while the fragment object
    // itself stays alive.
    target.srlObligations = null;
    target.llObligations = null;
    target.rvObligations = null;
  }
}
