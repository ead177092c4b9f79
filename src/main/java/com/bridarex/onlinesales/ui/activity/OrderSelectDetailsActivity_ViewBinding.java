/*
 * Connects OrderSelectDetailsActivity to its layout. The constructor, reached through
 * ButterKnife.bind in the activity, looks up each view by id, checks its type and assigns it
 * directly into the activity's package-private fields. It also routes clicks on the rl_wuliu row
 * to onViewClicked. unbind reverses this by clearing the same fields and detaching that click
 * listener. The object holds the target between the two calls, and that reference also guards
 * against unbinding twice.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

/**
 * Implements Unbinder, the type ButterKnife.bind returns, so whoever keeps that result can call
 * unbind to release the views.
 */
public class OrderSelectDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null first, so any later call is
     * rejected.
     */
    private OrderSelectDetailsActivity target;

    /**
     * Kept apart from target.rlWuliu so unbind can still remove the listener after the activity's
     * field has been cleared.
     */
    private View rlWuliuClickView;

    /**
     * Must run on the main thread. Each lookup here is required: Utils.findRequiredViewAsType
     * throws IllegalStateException naming the field when the id is absent from the view tree or
     * the view has another class. A layout change that drops or retypes one of these ids therefore
     * breaks the activity at bind time.
     */
    @UiThread
    public OrderSelectDetailsActivity_ViewBinding(OrderSelectDetailsActivity target, View view) {
        this.target = target;

        // The quoted string only labels the field in that error message; it has no effect when the
        // lookup succeeds.
        target.tbOrderSelectDetails = Utils.findRequiredViewAsType(view, R.id.tb_order_select_details, "field 'tbOrderSelectDetails'", Toolbar.class);
        target.rlOrderSelectDetailsWait = Utils.findRequiredViewAsType(view, R.id.rl_order_select_details_wait, "field 'rlOrderSelectDetailsWait'", RelativeLayout.class);
        target.tvCountDown = Utils.findRequiredViewAsType(view, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
        target.tvOrderSelectDetailsConsigneeName = Utils.findRequiredViewAsType(view, R.id.tv_order_select_details_consignee_name, "field 'tvOrderSelectDetailsConsigneeName'", TextView.class);
        target.tvOrderSelectDetailsConsigneeAddress = Utils.findRequiredViewAsType(view, R.id.tv_order_select_details_consignee_address, "field 'tvOrderSelectDetailsConsigneeAddress'", TextView.class);
        target.rvOrderSelectDetailsSure = Utils.findRequiredViewAsType(view, R.id.rv_order_select_details_sure, "field 'rvOrderSelectDetailsSure'", RecyclerView.class);
        target.tvOrderSelectDetailsFlow = Utils.findRequiredViewAsType(view, R.id.tv_order_select_details_flow, "field 'tvOrderSelectDetailsFlow'", TextView.class);
        target.tvOrderSelectDetailsFreight = Utils.findRequiredViewAsType(view, R.id.tv_order_select_details_freight, "field 'tvOrderSelectDetailsFreight'", TextView.class);
        target.tvOrderSelectDetailsBeizhu = Utils.findRequiredViewAsType(view, R.id.tv_order_select_details_beizhu, "field 'tvOrderSelectDetailsBeizhu'", TextView.class);
        target.tvOrderSelectDetailsNum = Utils.findRequiredViewAsType(view, R.id.tv_order_select_details_num, "field 'tvOrderSelectDetailsNum'", TextView.class);
        target.tvOrderSelectDetailsTransportName = Utils.findRequiredViewAsType(view, R.id.tv_order_select_details_transport_name, "field 'tvOrderSelectDetailsTransportName'", TextView.class);
        target.tvOrderSelectDetailsTime = Utils.findRequiredViewAsType(view, R.id.tv_order_select_details_time, "field 'tvOrderSelectDetailsTime'", TextView.class);
        target.tvOrderSelectDetailsTimePayment = Utils.findRequiredViewAsType(view, R.id.tv_order_select_details_time_payment, "field 'tvOrderSelectDetailsTimePayment'", TextView.class);
        target.tvOrderSelectDetailsTimeSend = Utils.findRequiredViewAsType(view, R.id.tv_order_select_details_time_send, "field 'tvOrderSelectDetailsTimeSend'", TextView.class);
        target.tvOrderSelectDetailsTimeComplete = Utils.findRequiredViewAsType(view, R.id.tv_order_select_details_time_complete, "field 'tvOrderSelectDetailsTimeComplete'", TextView.class);
        target.tvOrderSelectDetailsTimeCancel = Utils.findRequiredViewAsType(view, R.id.tv_order_select_details_time_cancel, "field 'tvOrderSelectDetailsTimeCancel'", TextView.class);
        target.llOrderSelectDetailsPhone = Utils.findRequiredViewAsType(view, R.id.ll_order_select_details_phone, "field 'llOrderSelectDetailsPhone'", LinearLayout.class);
        target.tvOrderSelectDetailsTotal = Utils.findRequiredViewAsType(view, R.id.tv_order_select_details_total, "field 'tvOrderSelectDetailsTotal'", TextView.class);
        target.btnOrderSelectDetailsCancel = Utils.findRequiredViewAsType(view, R.id.btn_order_select_details_cancel, "field 'btnOrderSelectDetailsCancel'", Button.class);
        target.btnOrderSelectDetailsSubmit = Utils.findRequiredViewAsType(view, R.id.btn_order_select_details_submit, "field 'btnOrderSelectDetailsSubmit'", Button.class);
        target.tvOrderSelectDetailsOrderId = Utils.findRequiredViewAsType(view, R.id.tv_order_select_details_order_id, "field 'tvOrderSelectDetailsOrderId'", TextView.class);
        target.llOrderSelectDetailsOrderId = Utils.findRequiredViewAsType(view, R.id.ll_order_select_details_order_id, "field 'llOrderSelectDetailsOrderId'", LinearLayout.class);
        target.llOrderSelectDetailsBeizhu = Utils.findRequiredViewAsType(view, R.id.ll_order_select_details_beizhu, "field 'llOrderSelectDetailsBeizhu'", LinearLayout.class);
        target.tvOrderSureBuyAgain = Utils.findRequiredViewAsType(view, R.id.tv_order_sure_buy_again, "field 'tvOrderSureBuyAgain'", TextView.class);
        target.tvCopyExpressNumber = Utils.findRequiredViewAsType(view, R.id.tv_copy_express_number, "field 'tvCopyExpressNumber'", TextView.class);
        target.nsvOrderSelectDetailsSure = Utils.findRequiredViewAsType(view, R.id.nsv_order_select_details_sure, "field 'nsvOrderSelectDetailsSure'", NestedScrollView.class);
        // rl_wuliu is looked up and cast in two steps because the same view both fills a field and
        // receives the click listener. The description names both uses for the error message.
        View view1 = Utils.findRequiredView(view, R.id.rl_wuliu, "field 'rlWuliu' and method 'onViewClicked'");
        target.rlWuliu = Utils.castView(view1, R.id.rl_wuliu, "field 'rlWuliu'", RelativeLayout.class);
        rlWuliuClickView = view1;
        // DebouncingOnClickListener suppresses repeat clicks that arrive before the first one has
        // finished being dispatched, then forwards the click to onViewClicked, which starts
        // WuliuCheckActivity.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The remaining lookups follow the same pattern and are independent of one another. Each
        // field assigned in this constructor must also be nulled in unbind.
        target.tvWuliuInfo = Utils.findRequiredViewAsType(view, R.id.tv_wuliu_info, "field 'tvWuliuInfo'", TextView.class);
        target.tvWuliuTime = Utils.findRequiredViewAsType(view, R.id.tv_wuliu_time, "field 'tvWuliuTime'", TextView.class);
        target.tvOrderSelectDetailsTuangouWay = Utils.findRequiredViewAsType(view, R.id.tv_order_select_details_tuangou_way, "field 'tvOrderSelectDetailsTuangouWay'", TextView.class);
        target.tvOrderSelectDetailsTuangouWayDesc = Utils.findRequiredViewAsType(view, R.id.tv_order_select_details_tuangou_way_desc, "field 'tvOrderSelectDetailsTuangouWayDesc'", TextView.class);
        target.tvOrderSelectDetailsTuangouConnnectName = Utils.findRequiredViewAsType(view, R.id.tv_order_select_details_tuangou_connnect_name, "field 'tvOrderSelectDetailsTuangouConnnectName'", TextView.class);
        target.tvOrderSelectDetailsTuangouConnnectPhone = Utils.findRequiredViewAsType(view, R.id.tv_order_select_details_tuangou_connnect_phone, "field 'tvOrderSelectDetailsTuangouConnnectPhone'", TextView.class);
        target.llOrderSelectDetailsTuangouConnnect = Utils.findRequiredViewAsType(view, R.id.ll_order_select_details_tuangou_connnect, "field 'llOrderSelectDetailsTuangouConnnect'", LinearLayout.class);
        target.rlOrderSelectDetailsTuangouInfo = Utils.findRequiredViewAsType(view, R.id.rl_order_select_details_tuangou_info, "field 'rlOrderSelectDetailsTuangouInfo'", RelativeLayout.class);
        target.llOrderSelectDetailsConsigneeInfo = Utils.findRequiredViewAsType(view, R.id.ll_order_select_details_consignee_info, "field 'llOrderSelectDetailsConsigneeInfo'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderSelectDetailsActivity target = this.target;
        // A second call throws instead of passing silently, because the first call already nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the views be collected while the activity object lives on. Code
        // that touches these fields after unbind gets a NullPointerException.
        target.tbOrderSelectDetails = null;
        target.rlOrderSelectDetailsWait = null;
        target.tvCountDown = null;
        target.tvOrderSelectDetailsConsigneeName = null;
        target.tvOrderSelectDetailsConsigneeAddress = null;
        target.rvOrderSelectDetailsSure = null;
        target.tvOrderSelectDetailsFlow = null;
        target.tvOrderSelectDetailsFreight = null;
        target.tvOrderSelectDetailsBeizhu = null;
        target.tvOrderSelectDetailsNum = null;
        target.tvOrderSelectDetailsTransportName = null;
        target.tvOrderSelectDetailsTime = null;
        target.tvOrderSelectDetailsTimePayment = null;
        target.tvOrderSelectDetailsTimeSend = null;
        target.tvOrderSelectDetailsTimeComplete = null;
        target.tvOrderSelectDetailsTimeCancel = null;
        target.llOrderSelectDetailsPhone = null;
        target.tvOrderSelectDetailsTotal = null;
        target.btnOrderSelectDetailsCancel = null;
        target.btnOrderSelectDetailsSubmit = null;
        target.tvOrderSelectDetailsOrderId = null;
        target.llOrderSelectDetailsOrderId = null;
        target.llOrderSelectDetailsBeizhu = null;
        target.tvOrderSureBuyAgain = null;
        target.tvCopyExpressNumber = null;
        target.nsvOrderSelectDetailsSure = null;
        target.rlWuliu = null;
        target.tvWuliuInfo = null;
        target.tvWuliuTime = null;
        target.tvOrderSelectDetailsTuangouWay = null;
        target.tvOrderSelectDetailsTuangouWayDesc = null;
        target.tvOrderSelectDetailsTuangouConnnectName = null;
        target.tvOrderSelectDetailsTuangouConnnectPhone = null;
        target.llOrderSelectDetailsTuangouConnnect = null;
        target.rlOrderSelectDetailsTuangouInfo = null;
        target.llOrderSelectDetailsConsigneeInfo = null;

        // Removing the listener breaks the link from the view back to this binding and the
        // activity; the stored view reference is then dropped too.
        rlWuliuClickView.setOnClickListener(null);
        rlWuliuClickView = null;
    }
}
