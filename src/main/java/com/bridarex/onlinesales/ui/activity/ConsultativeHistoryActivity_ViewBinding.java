/*
 * Binds the history screen's views to the activity's package-visible fields and routes the three
 * action buttons' clicks to onViewClicked, then undoes all of it in unbind. The constructor looks
 * up each view by ID in the source view, and ButterKnife's Utils throws if a required view is
 * missing or has the wrong type. The button views are also kept in fields here so that unbind can
 * detach their listeners after the activity's references are cleared.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class ConsultativeHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees the null and throws.
     */
    private ConsultativeHistoryActivity target;

    /**
     * Kept apart from the activity's button fields because unbind clears those first but still
     * needs these views to remove the listeners.
     */
    private View applyCancelView;
    private View applyAgainView;
    private View confirmView;

    @UiThread
    public ConsultativeHistoryActivity_ViewBinding(final ConsultativeHistoryActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found as a plain View so the listener can be
        // attached, then cast into the activity's typed field.
        View view;
        target.tbConsultativeHistory = Utils.findRequiredViewAsType(source, R.id.tb_consultative_history, "field 'tbConsultativeHistory'", Toolbar.class);
        target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
        target.srlHistory = Utils.findRequiredViewAsType(source, R.id.srl_history, "field 'srlHistory'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.acbtn_apply_cancel, "field 'acbtnApplyCancel' and method 'onViewClicked'");
        target.acbtnApplyCancel = Utils.castView(view, R.id.acbtn_apply_cancel, "field 'acbtnApplyCancel'", AppCompatButton.class);
        applyCancelView = view;
        // DebouncingOnClickListener drops taps that arrive too quickly after another, so a rapid
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.acbtn_apply_again, "field 'acbtnApplyAgain' and method 'onViewClicked'");
        target.acbtnApplyAgain = Utils.castView(view, R.id.acbtn_apply_again, "field 'acbtnApplyAgain'", AppCompatButton.class);
        applyAgainView = view;
        // Every button calls the same onViewClicked, which tells them apart by view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.acbtn_confrim, "field 'acbtnConfrim' and method 'onViewClicked'");
        target.acbtnConfrim = Utils.castView(view, R.id.acbtn_confrim, "field 'acbtnConfrim'", AppCompatButton.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsultativeHistoryActivity target = this.target;
        // A second call fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbConsultativeHistory = null;
        target.rvHistory = null;
        target.srlHistory = null;
        target.acbtnApplyCancel = null;
        target.acbtnApplyAgain = null;
        target.acbtnConfrim = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the activity reachable.
        applyCancelView.setOnClickListener(null);
        applyCancelView = null;
        applyAgainView.setOnClickListener(null);
        applyAgainView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
