/*
 * Connects the recharge screen's layout to the fields of an AccountBalanceRechargeActivity and
 * sends clicks on the WeChat, Alipay and card payment rows and the submit button to that
 * activity's onViewClicked. The constructor looks up each view by id, stores it in the activity
 * and keeps the four clickable views in its own fields. Call unbind once, after the constructor,
 * to clear those activity fields and detach the listeners; a second call throws.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class AccountBalanceRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, so a later unbind can tell
   * that the bindings are already gone.
   */
  private AccountBalanceRechargeActivity target;
  
  /**
   * The clickable row or button is kept here so that unbind can remove its listener; the
   * RelativeLayout field on the activity is already null by then.
   */
  private View rlWxView;
  
  private View rlAliView;
  
  private View rlCardView;
  
  private View submitView;
  
  @UiThread
  public AccountBalanceRechargeActivity_ViewBinding(AccountBalanceRechargeActivity target, View source)
  {
    this.target = target;
    // findRequiredViewAsType throws IllegalStateException if the id is not in the layout or the
    // view has another type; the quoted text names the field in that message.
    target.tbAccountBalanceRecharge = Utils.findRequiredViewAsType(source, R.id.tb_account_balance_recharge, "field 'tbAccountBalanceRecharge'", Toolbar.class);
    target.cbAccountBalanceRechargeWx = Utils.findRequiredViewAsType(source, R.id.cb_account_balance_recharge_wx, "field 'cbAccountBalanceRechargeWx'", AppCompatCheckBox.class);
    // The view is fetched and cast in two steps because the untyped reference is needed again for
    // the listener and for unbind.
    View view = Utils.findRequiredView(source, R.id.rl_account_balance_recharge_wx, "field 'rlAccountBalanceRechargeWx' and method 'onViewClicked'");
    target.rlAccountBalanceRechargeWx = ((RelativeLayout)Utils.castView(view, R.id.rl_account_balance_recharge_wx, "field 'rlAccountBalanceRechargeWx'", RelativeLayout.class));
    this.rlWxView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap on a row reaches the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        // All four listeners call the same method with the clicked view, so the view's id is the
        // only thing that tells the rows and the submit button apart.
        target.onViewClicked(clicked);
      }
    });
    target.cbAccountBalanceRechargeAli = Utils.findRequiredViewAsType(source, R.id.cb_account_balance_recharge_ali, "field 'cbAccountBalanceRechargeAli'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_account_balance_recharge_ali, "field 'rlAccountBalanceRechargeAli' and method 'onViewClicked'");
    target.rlAccountBalanceRechargeAli = ((RelativeLayout)Utils.castView(view, R.id.rl_account_balance_recharge_ali, "field 'rlAccountBalanceRechargeAli'", RelativeLayout.class));
    this.rlAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    target.cbAccountBalanceRechargeCard = Utils.findRequiredViewAsType(source, R.id.cb_account_balance_recharge_card, "field 'cbAccountBalanceRechargeCard'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_account_balance_recharge_card, "field 'rlAccountBalanceRechargeCard' and method 'onViewClicked'");
    target.rlAccountBalanceRechargeCard = ((RelativeLayout)Utils.castView(view, R.id.rl_account_balance_recharge_card, "field 'rlAccountBalanceRechargeCard'", RelativeLayout.class));
    this.rlCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    target.rvAccountBalanceRechargeCashList = Utils.findRequiredViewAsType(source, R.id.rv_account_balance_recharge_cash_list, "field 'rvAccountBalanceRechargeCashList'", RecyclerView.class);
    target.llAccountBalanceRechargeCash = Utils.findRequiredViewAsType(source, R.id.ll_account_balance_recharge_cash, "field 'llAccountBalanceRechargeCash'", LinearLayout.class);
    target.etAccountBalanceRechargeCardNum = Utils.findRequiredViewAsType(source, R.id.et_account_balance_recharge_card_num, "field 'etAccountBalanceRechargeCardNum'", EditText.class);
    target.etAccountBalanceRechargeCardPsd = Utils.findRequiredViewAsType(source, R.id.et_account_balance_recharge_card_psd, "field 'etAccountBalanceRechargeCardPsd'", EditText.class);
    target.llAccountBalanceRechargeCard = Utils.findRequiredViewAsType(source, R.id.ll_account_balance_recharge_card, "field 'llAccountBalanceRechargeCard'", LinearLayout.class);
    target.tvAccountBalanceRechargeTotalCash = Utils.findRequiredViewAsType(source, R.id.tv_account_balance_recharge_total_cash, "field 'tvAccountBalanceRechargeTotalCash'", TextView.class);
    target.llAccountBalanceRechargeTotalCash = Utils.findRequiredViewAsType(source, R.id.ll_account_balance_recharge_total_cash, "field 'llAccountBalanceRechargeTotalCash'", LinearLayout.class);
    // The submit button is bound like the three rows: typed field, saved raw view and shared click
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_account_balance_recharge_submit, "field 'btnAccountBalanceRechargeSubmit' and method 'onViewClicked'");
    target.btnAccountBalanceRechargeSubmit = ((Button)Utils.castView(view, R.id.btn_account_balance_recharge_submit, "field 'btnAccountBalanceRechargeSubmit'", Button.class));
    this.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    target.etRechargeMoney = Utils.findRequiredViewAsType(source, R.id.et_recharge_money, "field 'etRechargeMoney'", EditText.class);
    target.llRechargeMoney = Utils.findRequiredViewAsType(source, R.id.ll_recharge_money, "field 'llRechargeMoney'", LinearLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    // The target is copied to a local before the field is cleared, so the remaining steps can
    // still reach the activity.
    AccountBalanceRechargeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    // Nulling every bound field drops the activity's references to the view tree, so the views are
    // not kept alive after the screen is gone.
    target.tbAccountBalanceRecharge = null;
    target.cbAccountBalanceRechargeWx = null;
    target.rlAccountBalanceRechargeWx = null;
    target.cbAccountBalanceRechargeAli = null;
    target.rlAccountBalanceRechargeAli = null;
    target.cbAccountBalanceRechargeCard = null;
    target.rlAccountBalanceRechargeCard = null;
    target.rvAccountBalanceRechargeCashList = null;
    target.llAccountBalanceRechargeCash = null;
    target.etAccountBalanceRechargeCardNum = null;
    target.etAccountBalanceRechargeCardPsd = null;
    target.llAccountBalanceRechargeCard = null;
    target.tvAccountBalanceRechargeTotalCash = null;
    target.llAccountBalanceRechargeTotalCash = null;
    target.btnAccountBalanceRechargeSubmit = null;
    target.etRechargeMoney = null;
    target.llRechargeMoney = null;
    // Removing each listener breaks the link from the view back to the anonymous handler, which
    // holds the activity; the saved view is then cleared too.
    rlWxView.setOnClickListener(null);
    rlWxView = null;
    rlAliView.setOnClickListener(null);
    rlAliView = null;
    rlCardView.setOnClickListener(null);
    rlCardView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
