/*
 * Sets OrderCommissionDetailActivity's view fields from the given root view and routes clicks on
 * the start date, end date and Search views to the activity's onViewClicked. Each lookup fails
 * with the quoted field or method name when an id is missing or has the wrong type. unbind nulls
 * every field and removes the three click listeners.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class OrderCommissionDetailActivity_ViewBinding implements Unbinder {
    private OrderCommissionDetailActivity target;

    /**
     * These three views are kept so that unbind can detach the click listeners it installs here.
     */
    private View startTimeView;
    private View endTimeView;
    private View searchView;

    @UiThread
    public OrderCommissionDetailActivity_ViewBinding(final OrderCommissionDetailActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        // Views that carry both a field and a click handler are found once, cast for the field,
        // and then given the listener. The message names both the field and the method so a
        // missing id is easy to trace.
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
        target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        startTimeView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's reset
        // has been posted to the main thread, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // All three listeners call the same onViewClicked, which tells them apart by view
                // id.
                target.onViewClicked(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.rbFinishOrder = Utils.findRequiredViewAsType(source, R.id.rb_finish_order, "field 'rbFinishOrder'", RadioButton.class);
        target.rbUnfinishedOrder = Utils.findRequiredViewAsType(source, R.id.rb_unfinished_order, "field 'rbUnfinishedOrder'", RadioButton.class);
        target.rgOrderType = Utils.findRequiredViewAsType(source, R.id.rg_order_type, "field 'rgOrderType'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
        target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.rvOrderCommissionList = Utils.findRequiredViewAsType(source, R.id.rv_order_commission_list, "field 'rvOrderCommissionList'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
        target.tvGoodsMoney = Utils.findRequiredViewAsType(source, R.id.tv_goods_money, "field 'tvGoodsMoney'", TextView.class);
        target.tvCommissionMoney = Utils.findRequiredViewAsType(source, R.id.tv_commission_money, "field 'tvCommissionMoney'", TextView.class);
        target.llOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_order_detail, "field 'llOrderDetail'", LinearLayout.class);
        target.llGoodsMoney = Utils.findRequiredViewAsType(source, R.id.ll_goods_money, "field 'llGoodsMoney'", LinearLayout.class);
        target.llCommissionMoney = Utils.findRequiredViewAsType(source, R.id.ll_commission_money, "field 'llCommissionMoney'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderCommissionDetailActivity target = this.target;
        // The target is cleared on the first call, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.rbFinishOrder = null;
        target.rbUnfinishedOrder = null;
        target.rgOrderType = null;
        target.btnSearch = null;
        target.rvOrderCommissionList = null;
        target.tvNoData = null;
        target.llNoData = null;
        target.tvOrderCount = null;
        target.tvGoodsMoney = null;
        target.tvCommissionMoney = null;
        target.llOrderDetail = null;
        target.llGoodsMoney = null;
        target.llCommissionMoney = null;

        // Each anonymous listener captures the final target, so removing them stops the views from
        // keeping the activity reachable after unbind.
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
