/*
 * Connects AccountBalanceActivity's fields and its click handler to the views under a given root,
 * and undoes that in unbind. The constructor looks up each required view by id, casts it to the
 * field's type and stores it in the activity. The four clickable views also get a debouncing
 * listener that forwards to onViewClicked, and they are kept in private fields so unbind can
 * remove those listeners. A second unbind throws.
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

import com.bridarex.onlinesales.R;

public class AccountBalanceActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the bindings as already cleared.
     */
    private AccountBalanceActivity target;

    /**
     * These fields hold the views that got listeners, including the detail text that has no
     * activity field, so unbind can detach each listener.
     */
    private View viewAlipayRecharge;

    private View viewCardRecharge;

    private View viewWechatRecharge;

    private View viewAccountBalanceDetail;

    @UiThread
    public AccountBalanceActivity_ViewBinding(final AccountBalanceActivity target, View source) {
        this.target = target;

        View view;
        // The required-view lookup fails when the id is missing or the view has a different type.
        // The string names the field for that error message.
        target.tbAccountBalance = Utils.findRequiredViewAsType(source, R.id.tb_account_balance, "field 'tbAccountBalance'", Toolbar.class);
        target.tvAccountBalanceCash = Utils.findRequiredViewAsType(source, R.id.tv_account_balance_cash, "field 'tvAccountBalanceCash'", TextView.class);
        // Each clickable view is looked up once. It is then cast for the activity field and also
        // given the listener.
        view = Utils.findRequiredView(source, R.id.ll_alipay_recharge, "field 'llAlipayRecharge' and method 'onViewClicked'");
        target.llAlipayRecharge = Utils.castView(view, R.id.ll_alipay_recharge, "field 'llAlipayRecharge'", LinearLayout.class);
        viewAlipayRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_card_recharge, "field 'llCardRecharge' and method 'onViewClicked'");
        target.llCardRecharge = Utils.castView(view, R.id.ll_card_recharge, "field 'llCardRecharge'", LinearLayout.class);
        viewCardRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wechat_recharge, "field 'llWechatRecharge' and method 'onViewClicked'");
        target.llWechatRecharge = Utils.castView(view, R.id.ll_wechat_recharge, "field 'llWechatRecharge'", LinearLayout.class);
        viewWechatRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The detail text has no field in the activity, so it is only stored here and given the
        // click listener.
        view = Utils.findRequiredView(source, R.id.tv_account_balance_detail, "method 'onViewClicked'");
        viewAccountBalanceDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountBalanceActivity target = this.target;
        // A second unbind call stops here with an exception, because the first call cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbAccountBalance = null;
        target.tvAccountBalanceCash = null;
        target.llAlipayRecharge = null;
        target.llCardRecharge = null;
        target.llWechatRecharge = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so the
        // views stop referencing it.
        viewAlipayRecharge.setOnClickListener(null);
        viewAlipayRecharge = null;
        viewCardRecharge.setOnClickListener(null);
        viewCardRecharge = null;
        viewWechatRecharge.setOnClickListener(null);
        viewWechatRecharge = null;
        viewAccountBalanceDetail.setOnClickListener(null);
        viewAccountBalanceDetail = null;
    }
}
