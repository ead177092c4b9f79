/*
 * Wires a ServiceTypeActivity to its inflated layout. The constructor looks up each required view
 * by id and stores it in the activity's fields. It also attaches a debouncing click listener to
 * three option rows, and each listener forwards the click to the activity's onViewClicked. unbind
 * reverses this by clearing the fields and listeners, and it may only be called once after
 * construction.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridarex.onlinesales.R;

/**
 * 售后服务类型界面的视图绑定
 */
public class ServiceTypeActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, so it also acts as the guard against a second unbind.
     */
    private ServiceTypeActivity target;
    /**
     * Views that received click listeners are kept here so unbind can detach those listeners after
     * the activity's fields are cleared.
     */
    private View viewRes;
    private View viewRes2;
    private View viewRes3;

    @UiThread
    public ServiceTypeActivity_ViewBinding(final ServiceTypeActivity target, View source) {
        this.target = target;
        target.tbTypeBack = Utils.findRequiredViewAsType(source, R.id.tb_type_back, "field 'tbTypeBack'", Toolbar.class);
        target.sdvTypeImg = Utils.findRequiredViewAsType(source, R.id.sdv_type_img, "field 'sdvTypeImg'", SimpleDraweeView.class);
        target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
        target.tvTypeGuige = Utils.findRequiredViewAsType(source, R.id.tv_type_guige, "field 'tvTypeGuige'", TextView.class);
        target.tvTypePrice = Utils.findRequiredViewAsType(source, R.id.tv_type_price, "field 'tvTypePrice'", TextView.class);
        target.tvTypeNumber = Utils.findRequiredViewAsType(source, R.id.tv_type_number, "field 'tvTypeNumber'", TextView.class);

        // The description string goes into the exception Utils raises when this id is missing from
        // the layout, naming both the field and the method that depend on it.
        View view = Utils.findRequiredView(source, R.id.ll_only_refunds, "field 'llOnlyRefunds' and method 'onViewClicked'");
        // castView checks that the found view really is a LinearLayout and fails with the field
        // description otherwise.
        target.llOnlyRefunds = Utils.castView(view, R.id.ll_only_refunds, "field 'llOnlyRefunds'", LinearLayout.class);
        viewRes = view;
        // The debouncing listener suppresses repeated clicks that arrive in quick succession, so a
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three rows share one handler, and the activity tells them apart by the id of
                // v.
                target.onViewClicked(v);
            }
        });

        View view1 = Utils.findRequiredView(source, R.id.ll_refund_of_refunds, "field 'llRefundOfRefunds' and method 'onViewClicked'");
        target.llRefundOfRefunds = Utils.castView(view1, R.id.ll_refund_of_refunds, "field 'llRefundOfRefunds'", LinearLayout.class);
        viewRes2 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.ll_exchange_goods, "field 'llExchangeGoods' and method 'onViewClicked'");
        target.llExchangeGoods = Utils.castView(view2, R.id.ll_exchange_goods, "field 'llExchangeGoods'", LinearLayout.class);
        viewRes3 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceTypeActivity target = this.target;
        // A second call finds target already cleared by the first and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any repeat call hits the guard above.
        this.target = null;

        target.tbTypeBack = null;
        target.sdvTypeImg = null;
        target.tvTypeName = null;
        target.tvTypeGuige = null;
        target.tvTypePrice = null;
        target.tvTypeNumber = null;
        target.llOnlyRefunds = null;
        target.llRefundOfRefunds = null;
        target.llExchangeGoods = null;

        // Each anonymous listener captures target, so removing them keeps the views from holding
        // the activity after unbinding.
        viewRes.setOnClickListener(null);
        viewRes = null;
        viewRes2.setOnClickListener(null);
        viewRes2 = null;
        viewRes3.setOnClickListener(null);
        viewRes3 = null;
    }
}
