/*
 * Connects the payment screen's views to the activity. The constructor looks up the toolbar, the
 * pay button and the three checkboxes by id, stores them in the activity's fields, and routes
 * clicks on the three payment rows to onViewClicked. unbind reverses this, which is why the row
 * views are kept in fields: their listeners must be removed.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class PaymentMethodActivity_ViewBinding implements Unbinder {
  private PaymentMethodActivity target;

  private View viewPayAccountBalance;

  private View viewPayWx;

  private View viewPayAli;

  @UiThread
  public PaymentMethodActivity_ViewBinding(final PaymentMethodActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // description string names the field in that error.
    target.tbPay = Utils.findRequiredViewAsType(source, R.id.tb_pay, "field 'tbPay'", Toolbar.class);
    target.accbPay = Utils.findRequiredViewAsType(source, R.id.accb_pay, "field 'accbPay'", AppCompatCheckBox.class);
    target.acbtnPay = Utils.findRequiredViewAsType(source, R.id.acbtn_pay, "field 'acbtnPay'", AppCompatButton.class);
    target.accbPayAli = Utils.findRequiredViewAsType(source, R.id.accb_pay_ali, "field 'accbPayAli'", AppCompatCheckBox.class);
    target.accbPayAccountBalance = Utils.findRequiredViewAsType(source, R.id.accb_pay_account_balance, "field 'accbPayAccountBalance'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_pay_account_balance, "method 'onViewClicked'");
    viewPayAccountBalance = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_wx, "method 'onViewClicked'");
    viewPayWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_ali, "method 'onViewClicked'");
    viewPayAli = view;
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
    PaymentMethodActivity target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbPay = null;
    target.accbPay = null;
    target.acbtnPay = null;
    target.accbPayAli = null;
    target.accbPayAccountBalance = null;

    // Removing the listeners means the row views no longer hold a reference to the activity.
    viewPayAccountBalance.setOnClickListener(null);
    viewPayAccountBalance = null;
    viewPayWx.setOnClickListener(null);
    viewPayWx = null;
    viewPayAli.setOnClickListener(null);
    viewPayAli = null;
  }
}
