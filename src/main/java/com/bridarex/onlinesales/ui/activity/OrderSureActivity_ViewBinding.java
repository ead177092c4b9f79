/*
 * Connects OrderSureActivity's annotated view fields and its click handler to the views inside a
 * given root view, and undoes that on unbind. The constructor looks up each view by id, casts it
 * to the field's type and assigns it. The submit button and the freight description icon also get
 * debouncing click listeners that forward to onViewClicked. unbind clears the fields and those
 * listeners and may succeed only once.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class OrderSureActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as already cleared.
     */
    private OrderSureActivity target;

    /**
     * Kept so unbind can detach the click listeners it attached.
     */
    private View btnOrderSubmitView;
    private View ivOrderSureAllTranPriceDescView;

    @UiThread
    public OrderSureActivity_ViewBinding(final OrderSureActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is absent or the view has the wrong type; the
        // quoted text names the field in that error.
        target.tbOrderSure = Utils.findRequiredViewAsType(source, R.id.tb_order_sure, "field 'tbOrderSure'", Toolbar.class);
        target.tvOrderSureConsigneeName = Utils.findRequiredViewAsType(source, R.id.tv_order_sure_consignee_name, "field 'tvOrderSureConsigneeName'", TextView.class);
        target.tvOrderSureConsigneePhone = Utils.findRequiredViewAsType(source, R.id.tv_order_sure_consignee_phone, "field 'tvOrderSureConsigneePhone'", TextView.class);
        target.tvOrderSureConsigneeAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_sure_consignee_address, "field 'tvOrderSureConsigneeAddress'", TextView.class);
        target.rvOrderSure = Utils.findRequiredViewAsType(source, R.id.rv_order_sure, "field 'rvOrderSure'", RecyclerView.class);
        target.tvOrderFreightFee = Utils.findRequiredViewAsType(source, R.id.tv_order_freight_fee, "field 'tvOrderFreightFee'", TextView.class);
        // Views with listeners are found first and cast separately, so the same View object is
        // kept for listener removal.
        view = Utils.findRequiredView(source, R.id.btn_order_submit, "field 'btnOrderSubmit' and method 'onViewClicked'");
        target.btnOrderSubmit = Utils.castView(view, R.id.btn_order_submit, "field 'btnOrderSubmit'", Button.class);
        btnOrderSubmitView = view;
        // The debouncing listener drops clicks that arrive before its re-enable step has run on
        // the main thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvOrderSure = Utils.findRequiredViewAsType(source, R.id.tv_order_sure, "field 'tvOrderSure'", TextView.class);
        target.tvOrderSureAllTranPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_sure_all_tran_price, "field 'tvOrderSureAllTranPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_order_sure_all_tran_price_desc, "field 'ivOrderSureAllTranPriceDesc' and method 'onViewClicked'");
        target.ivOrderSureAllTranPriceDesc = Utils.castView(view, R.id.iv_order_sure_all_tran_price_desc, "field 'ivOrderSureAllTranPriceDesc'", ImageView.class);
        ivOrderSureAllTranPriceDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlOrderConsigneeInfo = Utils.findRequiredViewAsType(source, R.id.rl_order_consignee_info, "field 'rlOrderConsigneeInfo'", RelativeLayout.class);
        target.rlOrderSure = Utils.findRequiredViewAsType(source, R.id.rl_order_sure, "field 'rlOrderSure'", RelativeLayout.class);
        target.tvOrderReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_return_money, "field 'tvOrderReturnMoney'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderSureActivity target = this.target;
        // A second call fails with IllegalStateException instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbOrderSure = null;
        target.tvOrderSureConsigneeName = null;
        target.tvOrderSureConsigneePhone = null;
        target.tvOrderSureConsigneeAddress = null;
        target.rvOrderSure = null;
        target.tvOrderFreightFee = null;
        target.btnOrderSubmit = null;
        target.tvOrderSure = null;
        target.tvOrderSureAllTranPrice = null;
        target.ivOrderSureAllTranPriceDesc = null;
        target.rlOrderConsigneeInfo = null;
        target.rlOrderSure = null;
        target.tvOrderReturnMoney = null;

        // Removing the listeners keeps the views from holding the activity through these anonymous
        // classes after unbind.
        btnOrderSubmitView.setOnClickListener(null);
        btnOrderSubmitView = null;
        ivOrderSureAllTranPriceDescView.setOnClickListener(null);
        ivOrderSureAllTranPriceDescView = null;
    }
}
