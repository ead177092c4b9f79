/*
 * Connects the three view fields of HaveBeenEvaluatedFragment to views in its inflated layout when
 * ButterKnife binds it, and clears them again on unbind.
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

public class HaveBeenEvaluatedFragment_ViewBinding implements Unbinder {
  private HaveBeenEvaluatedFragment target;

  @UiThread
  public HaveBeenEvaluatedFragment_ViewBinding(HaveBeenEvaluatedFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails at bind time instead
    // of leaving the field null.
    target.srlHaved = Utils.findRequiredViewAsType(source, R.id.srl_haved, "field 'srlHaved'", SwipeRefreshLayout.class);
    target.llHaveBeenEval = Utils.findRequiredViewAsType(source, R.id.ll_have_been_eval, "field 'llHaveBeenEval'", LinearLayout.class);
    target.rvHaveBeenEval = Utils.findRequiredViewAsType(source, R.id.rv_have_been_eval, "field 'rvHaveBeenEval'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaveBeenEvaluatedFragment target = this.target;
    // unbind works only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlHaved = null;
    target.llHaveBeenEval = null;
    target.rvHaveBeenEval = null;
  }
}
