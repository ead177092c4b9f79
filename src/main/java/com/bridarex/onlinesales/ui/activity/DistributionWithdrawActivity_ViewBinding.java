/*
 * Wires each bound field of DistributionWithdrawActivity to its view inside a given root view, and
 * clears them again on unbind.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class DistributionWithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private DistributionWithdrawActivity target;

  /**
   * Each lookup uses the required form: a missing id, or a view of another class, makes it fail
   * with a message naming the field. The layout must therefore contain all eighteen ids, including
   * llBankCardLayout, which the activity never reads.
   */
  @UiThread
  public DistributionWithdrawActivity_ViewBinding(DistributionWithdrawActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rbWithdrawBankCard = Utils.findRequiredViewAsType(source, R.id.rb_withdraw_bank_card, "field 'rbWithdrawBankCard'", RadioButton.class);
    target.rbWithdrawBalance = Utils.findRequiredViewAsType(source, R.id.rb_withdraw_balance, "field 'rbWithdrawBalance'", RadioButton.class);
    target.rgWithdraw = Utils.findRequiredViewAsType(source, R.id.rg_withdraw, "field 'rgWithdraw'", RadioGroup.class);
    target.rlAddBankCard = Utils.findRequiredViewAsType(source, R.id.rl_add_bank_card, "field 'rlAddBankCard'", RelativeLayout.class);
    target.tvBankCardId = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_id, "field 'tvBankCardId'", TextView.class);
    target.tvBankCardAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_all_money, "field 'tvBankCardAllMoney'", TextView.class);
    target.etBankCardWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.et_bank_card_withdraw_money, "field 'etBankCardWithdrawMoney'", EditText.class);
    target.tvBankCardWithdrawExplain = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_withdraw_explain, "field 'tvBankCardWithdrawExplain'", TextView.class);
    target.btnBankCardWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_bank_card_withdraw, "field 'btnBankCardWithdraw'", Button.class);
    target.tvBalanceAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_balance_all_money, "field 'tvBalanceAllMoney'", TextView.class);
    target.etBalanceWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.et_balance_withdraw_money, "field 'etBalanceWithdrawMoney'", EditText.class);
    target.tvBalanceWithdrawExplain = Utils.findRequiredViewAsType(source, R.id.tv_balance_withdraw_explain, "field 'tvBalanceWithdrawExplain'", TextView.class);
    target.btnBalanceWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_balance_withdraw, "field 'btnBalanceWithdraw'", Button.class);
    target.llBankCardLayout = Utils.findRequiredViewAsType(source, R.id.ll_bank_card_layout, "field 'llBankCardLayout'", LinearLayout.class);
    target.rlBankCardId = Utils.findRequiredViewAsType(source, R.id.rl_bank_card_id, "field 'rlBankCardId'", RelativeLayout.class);
    target.tvBankCardMoneyOverTip = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_money_over_tip, "field 'tvBankCardMoneyOverTip'", TextView.class);
    target.tvBalanceMoneyOverTip = Utils.findRequiredViewAsType(source, R.id.tv_balance_money_over_tip, "field 'tvBalanceMoneyOverTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionWithdrawActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding no longer keeps the activity
    // reachable.
    this.target = null;

    // Every bound field is nulled. The included layouts, dialog, tasks and accountData, which the
    // activity sets itself, are left untouched.
    target.toolbar = null;
    target.rbWithdrawBankCard = null;
    target.rbWithdrawBalance = null;
    target.rgWithdraw = null;
    target.rlAddBankCard = null;
    target.tvBankCardId = null;
    target.tvBankCardAllMoney = null;
    target.etBankCardWithdrawMoney = null;
    target.tvBankCardWithdrawExplain = null;
    target.btnBankCardWithdraw = null;
    target.tvBalanceAllMoney = null;
    target.etBalanceWithdrawMoney = null;
    target.tvBalanceWithdrawExplain = null;
    target.btnBalanceWithdraw = null;
    target.llBankCardLayout = null;
    target.rlBankCardId = null;
    target.tvBankCardMoneyOverTip = null;
    target.tvBalanceMoneyOverTip = null;
  }
}
