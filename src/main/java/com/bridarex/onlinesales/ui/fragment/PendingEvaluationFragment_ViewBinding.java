/*
 * Connects PendingEvaluationFragment's three view fields to views in its inflated layout and later
 * releases them. ButterKnife.bind in the fragment creates this object; the constructor looks up
 * each view by id. unbind, called from the fragment's onDestroyView, nulls those fields and the
 * stored target.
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

public class PendingEvaluationFragment_ViewBinding implements Unbinder {
    /**
     * Bound fragment; it becomes null after unbind, which is how a second unbind is detected.
     */
    private PendingEvaluationFragment target;

    @UiThread
    public PendingEvaluationFragment_ViewBinding(PendingEvaluationFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or
        // the view has a different type.
        target.srlPending = Utils.findRequiredViewAsType(source, R.id.srl_pending, "field 'srlPending'", SwipeRefreshLayout.class);
        target.llPendingEvaluation = Utils.findRequiredViewAsType(source, R.id.ll_pending_evaluation, "field 'llPendingEvaluation'", LinearLayout.class);
        target.rvPendingEvaluation = Utils.findRequiredViewAsType(source, R.id.rv_pending_evaluation, "field 'rvPendingEvaluation'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PendingEvaluationFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srlPending = null;
        target.llPendingEvaluation = null;
        target.rvPendingEvaluation = null;
    }
}
