/*
 * Connects AccountBalanceRecordDetailActivity's annotated view fields to the views under source.
 * The constructor looks up each id and assigns the cast view straight into the activity's fields,
 * which is why those fields are not private. unbind does the reverse: it nulls the same fields and
 * drops the reference to the activity, and it may run only once per binding.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class AccountBalanceRecordDetailActivity_ViewBinding implements Unbinder {
    private AccountBalanceRecordDetailActivity target;

    @UiThread
    public AccountBalanceRecordDetailActivity_ViewBinding(AccountBalanceRecordDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent under source or the view is not of the
        // given class. The quoted field name goes into that failure's message, so a missing or
        // mistyped view shows up here at bind time rather than later as a null field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'tvAccountMoney'", TextView.class);
        target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
        target.tvAccountRemark = Utils.findRequiredViewAsType(source, R.id.tv_account_remark, "field 'tvAccountRemark'", TextView.class);
        target.tvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tv_account_number, "field 'tvAccountNumber'", TextView.class);
        target.tvAccountTime = Utils.findRequiredViewAsType(source, R.id.tv_account_time, "field 'tvAccountTime'", TextView.class);
        target.tvAccountPayType = Utils.findRequiredViewAsType(source, R.id.tv_account_pay_type, "field 'tvAccountPayType'", TextView.class);
        target.tvAccountGivenMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_given_money, "field 'tvAccountGivenMoney'", TextView.class);
        target.llAccountGivenMoney = Utils.findRequiredViewAsType(source, R.id.ll_account_given_money, "field 'llAccountGivenMoney'", LinearLayout.class);
        target.tvAccountPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_pay_money, "field 'tvAccountPayMoney'", TextView.class);
        target.llAccountPayMoney = Utils.findRequiredViewAsType(source, R.id.ll_account_pay_money, "field 'llAccountPayMoney'", LinearLayout.class);
        target.tvAccountOrderId = Utils.findRequiredViewAsType(source, R.id.tv_account_order_id, "field 'tvAccountOrderId'", TextView.class);
        target.llOrderId = Utils.findRequiredViewAsType(source, R.id.ll_order_id, "field 'llOrderId'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountBalanceRecordDetailActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the views be collected even while the activity object is still
        // referenced; after this the activity must not touch any of them.
        target.toolbar = null;
        target.tvAccountMoney = null;
        target.tvAccountName = null;
        target.tvAccountRemark = null;
        target.tvAccountNumber = null;
        target.tvAccountTime = null;
        target.tvAccountPayType = null;
        target.tvAccountGivenMoney = null;
        target.llAccountGivenMoney = null;
        target.tvAccountPayMoney = null;
        target.llAccountPayMoney = null;
        target.tvAccountOrderId = null;
        target.llOrderId = null;
    }
}
