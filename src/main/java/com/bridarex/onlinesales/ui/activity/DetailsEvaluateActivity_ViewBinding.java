/*
 * Connects DetailsEvaluateActivity's toolbar and list fields to views found by id in the source
 * view, following ButterKnife's Unbinder contract. unbind clears those fields again and can run
 * only once.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class DetailsEvaluateActivity_ViewBinding implements Unbinder {
    private DetailsEvaluateActivity target;

    @UiThread
    public DetailsEvaluateActivity_ViewBinding(DetailsEvaluateActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or has another type; the quoted text
        // names the field in that error.
        target.tbEvaluate = Utils.findRequiredViewAsType(source, R.id.tb_evaluate, "field 'tbEvaluate'", Toolbar.class);
        target.rvEvaluate = Utils.findRequiredViewAsType(source, R.id.rv_evaluate, "field 'rvEvaluate'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailsEvaluateActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws here instead of quietly
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbEvaluate = null;
        target.rvEvaluate = null;
    }
}
