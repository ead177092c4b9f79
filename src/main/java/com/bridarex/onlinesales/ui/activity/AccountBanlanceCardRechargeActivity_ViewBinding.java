/*
 * Connects AccountBanlanceCardRechargeActivity's six annotated view fields to the views under
 * source, assigning each found and cast view directly into the activity. unbind nulls the same six
 * fields and forgets the activity. A second call throws IllegalStateException because target is
 * already null.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class AccountBanlanceCardRechargeActivity_ViewBinding implements Unbinder {
    private AccountBanlanceCardRechargeActivity target;

    @UiThread
    public AccountBanlanceCardRechargeActivity_ViewBinding(AccountBanlanceCardRechargeActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another class, and it names the
        // field in the message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etMaskCode = Utils.findRequiredViewAsType(source, R.id.et_mask_code, "field 'etMaskCode'", EditText.class);
        target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
        target.tvCardMoney = Utils.findRequiredViewAsType(source, R.id.tv_card_money, "field 'tvCardMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountBanlanceCardRechargeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.etCardNum = null;
        target.etPassword = null;
        target.etMaskCode = null;
        target.btnRecharge = null;
        target.tvCardMoney = null;
    }
}
