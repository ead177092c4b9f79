/*
 * Fills the detail activity's view fields from the source view and attaches debounced click
 * listeners. findRequiredViewAsType and findRequiredView throw when an id is missing from the
 * layout or the view has another type, so the ids here and the field types in
 * RefundsDetailsActivity must stay in step. Every view that gets a listener is also kept in a
 * field of its own, because unbind has to reach it again after the activity's fields are nulled.
 * The binding is one-shot: unbind clears everything and throws if it is called again.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridarex.onlinesales.R;

/**
 * Binds the after-sales detail views and routes the history link and the three handle buttons to
 * onViewClicked. unbind reverses every assignment made here.
 */
public class RefundsDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a second call.
     */
    private RefundsDetailsActivity target;

    /**
     * These references exist only so that unbind can remove the listeners; the activity's own
     * fields are nulled before that happens.
     */
    private View consultativeHistoryView;
    private View handleConfrimView;
    private View handleCancelView;
    private View handleAgainView;

    @UiThread
    public RefundsDetailsActivity_ViewBinding(final RefundsDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text is only used in the exception message when the view is missing or has
        // the wrong type.
        target.tbRefundsDetails = Utils.findRequiredViewAsType(source, R.id.tb_refunds_details, "field 'tbRefundsDetails'", Toolbar.class);
        target.tvRefundsTittle = Utils.findRequiredViewAsType(source, R.id.tv_refunds_tittle, "field 'tvRefundsTittle'", TextView.class);
        target.rlRefundsSum = Utils.findRequiredViewAsType(source, R.id.rl_refunds_sum, "field 'rlRefundsSum'", RelativeLayout.class);
        target.tvRefundsCause1 = Utils.findRequiredViewAsType(source, R.id.tv_refunds_cause1, "field 'tvRefundsCause1'", TextView.class);
        target.tvRefundsStatus = Utils.findRequiredViewAsType(source, R.id.tv_refunds_status, "field 'tvRefundsStatus'", TextView.class);
        target.tvRefundsSum = Utils.findRequiredViewAsType(source, R.id.tv_refunds_sum, "field 'tvRefundsSum'", TextView.class);
        target.tvRefundsTime = Utils.findRequiredViewAsType(source, R.id.tv_refunds_time, "field 'tvRefundsTime'", TextView.class);
        target.sdvRefundsImg = Utils.findRequiredViewAsType(source, R.id.sdv_refunds_img, "field 'sdvRefundsImg'", SimpleDraweeView.class);
        target.tvRefundsName = Utils.findRequiredViewAsType(source, R.id.tv_refunds_name, "field 'tvRefundsName'", TextView.class);
        target.tvRefundsGuige = Utils.findRequiredViewAsType(source, R.id.tv_refunds_guige, "field 'tvRefundsGuige'", TextView.class);
        target.tvRefundsPrice = Utils.findRequiredViewAsType(source, R.id.tv_refunds_price, "field 'tvRefundsPrice'", TextView.class);
        target.tvRefundsTranPrice = Utils.findRequiredViewAsType(source, R.id.tv_refunds_tran_price, "field 'tvRefundsTranPrice'", TextView.class);
        target.tvRefundsCause = Utils.findRequiredViewAsType(source, R.id.tv_refunds_cause, "field 'tvRefundsCause'", TextView.class);
        target.tvRefundsApplyCount = Utils.findRequiredViewAsType(source, R.id.tv_refunds_apply_count, "field 'tvRefundsApplyCount'", TextView.class);
        target.tvRefundsApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_refunds_apply_time, "field 'tvRefundsApplyTime'", TextView.class);
        target.rvRefundsConsultativeHistory = Utils.findRequiredViewAsType(source, R.id.rv_refunds_consultative_history, "field 'rvRefundsConsultativeHistory'", RecyclerView.class);
        // Found as a plain View first, because the same view both fills a typed field and gets a
        // listener; castView then checks that it is a Button.
        view = Utils.findRequiredView(source, R.id.btn_refunds_details_handle_confrim, "field 'btnRefundsDetailsHandleConfrim' and method 'onViewClicked'");
        target.btnRefundsDetailsHandleConfrim = Utils.castView(view, R.id.btn_refunds_details_handle_confrim, "field 'btnRefundsDetailsHandleConfrim'", Button.class);
        handleConfrimView = view;
        // The debouncing listener drops a quick repeated tap, so one press of a handle button
        // calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                // All four listeners call the same method with the tapped view, so onViewClicked
                // has to tell them apart by view id.
                target.onViewClicked(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refunds_details_handle_cancel, "field 'btnRefundsDetailsHandleCancel' and method 'onViewClicked'");
        target.btnRefundsDetailsHandleCancel = Utils.castView(view, R.id.btn_refunds_details_handle_cancel, "field 'btnRefundsDetailsHandleCancel'", Button.class);
        handleCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refunds_details_handle_again, "field 'btnRefundsDetailsHandleAgain' and method 'onViewClicked'");
        target.btnRefundsDetailsHandleAgain = Utils.castView(view, R.id.btn_refunds_details_handle_again, "field 'btnRefundsDetailsHandleAgain'", Button.class);
        handleAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        // The history link has no field in the activity; only the listener is kept here.
        view = Utils.findRequiredView(source, R.id.tv_refunds_consultative_history, "method 'onViewClicked'");
        consultativeHistoryView = view;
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
        RefundsDetailsActivity target = this.target;
        // Reading target into a local, then clearing the field, makes a second unbind fail with
        // this exception instead of nulling twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor assigned, so the activity holds no views after unbind.
        target.tbRefundsDetails = null;
        target.tvRefundsTittle = null;
        target.rlRefundsSum = null;
        target.tvRefundsCause1 = null;
        target.tvRefundsStatus = null;
        target.tvRefundsSum = null;
        target.tvRefundsTime = null;
        target.sdvRefundsImg = null;
        target.tvRefundsName = null;
        target.tvRefundsGuige = null;
        target.tvRefundsPrice = null;
        target.tvRefundsTranPrice = null;
        target.tvRefundsCause = null;
        target.tvRefundsApplyCount = null;
        target.tvRefundsApplyTime = null;
        target.rvRefundsConsultativeHistory = null;
        target.btnRefundsDetailsHandleConfrim = null;
        target.btnRefundsDetailsHandleCancel = null;
        target.btnRefundsDetailsHandleAgain = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the cleared target.
        handleConfrimView.setOnClickListener(null);
        handleConfrimView = null;
        handleCancelView.setOnClickListener(null);
        handleCancelView = null;
        handleAgainView.setOnClickListener(null);
        handleAgainView = null;
        consultativeHistoryView.setOnClickListener(null);
        consultativeHistoryView = null;
    }
}
