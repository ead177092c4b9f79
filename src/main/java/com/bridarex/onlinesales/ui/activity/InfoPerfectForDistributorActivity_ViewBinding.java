/*
 * Connects InfoPerfectForDistributorActivity's annotated fields and click handler to its layout
 * with ButterKnife. The constructor finds each required view in source, casts it and assigns it to
 * the target field. It also gives the two photo slots and the submit button a debouncing listener
 * that forwards to onViewClicked. Those three views are kept so that unbind can remove their
 * listeners after clearing every target field.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class InfoPerfectForDistributorActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value marks the bindings as already cleared.
     */
    private InfoPerfectForDistributorActivity target;

    /**
     * The three clickable views are kept only so that unbind can detach their listeners.
     */
    private View viewIcCardFront;
    private View viewIcCardBack;
    private View viewSubmit;

    @UiThread
    public InfoPerfectForDistributorActivity_ViewBinding(final InfoPerfectForDistributorActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has the wrong type, and the
        // message names the field.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", Toolbar.class);
        target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_ic_card_front, "field 'ivIcCardFront' and method 'onViewClicked'");
        target.ivIcCardFront = Utils.castView(view,
                R.id.iv_ic_card_front, "field 'ivIcCardFront'", ImageView.class);
        viewIcCardFront = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap triggers a single
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ic_card_back, "field 'ivIcCardBack' and method 'onViewClicked'");
        target.ivIcCardBack = Utils.castView(view, R.id.iv_ic_card_back, "field 'ivIcCardBack'", ImageView.class);
        viewIcCardBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvApplyForDistributorStatus = Utils.findRequiredViewAsType(source, R.id.tv_apply_for_distributor_status, "field 'tvApplyForDistributorStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoPerfectForDistributorActivity target = this.target;
        // A second unbind call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.etRealName = null;
        target.etIdCard = null;
        target.ivIcCardFront = null;
        target.ivIcCardBack = null;
        target.btnSubmit = null;
        target.tvApplyForDistributorStatus = null;

        // Removing the listeners drops the views' references to the activity through the anonymous
        // classes.
        viewIcCardFront.setOnClickListener(null);
        viewIcCardFront = null;
        viewIcCardBack.setOnClickListener(null);
        viewIcCardBack = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
