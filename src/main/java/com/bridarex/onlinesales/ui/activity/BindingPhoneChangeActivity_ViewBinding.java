/*
 * Wires the phone-rebinding screen's views into a BindingPhoneChangeActivity. Clicks on its two
 * get-auth-code labels and its submit button all go to the activity's single onViewClicked, which
 * has to tell them apart by the clicked view. The constructor must run before the activity uses
 * those fields, and unbind undoes it once, clearing the fields and detaching the three listeners.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class BindingPhoneChangeActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the activity's fields; unbind sets it to null, which is what
   * marks the binding as cleared.
   */
  private BindingPhoneChangeActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners; the submit button has
   * no field on the target, so this is its only reference.
   */
  private View viewCurrentPhoneGetAuthCode;

  private View viewNewPhoneGetAuthCode;

  private View viewBindingChangeSubmit;

  @UiThread
  public BindingPhoneChangeActivity_ViewBinding(final BindingPhoneChangeActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", Toolbar.class);
    target.tvCurrentPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_current_phone_number, "field 'tvCurrentPhoneNumber'", TextView.class);
    target.etCurrentPhoneAuthCode = Utils.findRequiredViewAsType(source, R.id.et_current_phone_auth_code, "field 'etCurrentPhoneAuthCode'", EditText.class);
    // Looked up untyped first because this view is both stored on the target and given a listener;
    // the description names the field and method in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_current_phone_get_auth_code, "field 'tvCurrentPhoneGetAuthCode' and method 'onViewClicked'");
    target.tvCurrentPhoneGetAuthCode = Utils.castView(view, R.id.tv_current_phone_get_auth_code, "field 'tvCurrentPhoneGetAuthCode'", TextView.class);
    viewCurrentPhoneGetAuthCode = view;
    // Each listener captures target and keeps the activity reachable until unbind detaches it;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etNewPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_new_phone_number, "field 'etNewPhoneNumber'", EditText.class);
    target.etNewPhoneAuthCode = Utils.findRequiredViewAsType(source, R.id.et_new_phone_auth_code, "field 'etNewPhoneAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_new_phone_get_auth_code, "field 'tvNewPhoneGetAuthCode' and method 'onViewClicked'");
    target.tvNewPhoneGetAuthCode = Utils.castView(view, R.id.tv_new_phone_get_auth_code, "field 'tvNewPhoneGetAuthCode'", TextView.class);
    viewNewPhoneGetAuthCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_binding_change_submit, "method 'onViewClicked'");
    viewBindingChangeSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingPhoneChangeActivity target = this.target;
    // A second unbind fails here instead of nulling out an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.tvCurrentPhoneNumber = null;
    target.etCurrentPhoneAuthCode = null;
    target.tvCurrentPhoneGetAuthCode = null;
    target.etNewPhoneNumber = null;
    target.etNewPhoneAuthCode = null;
    target.tvNewPhoneGetAuthCode = null;

    viewCurrentPhoneGetAuthCode.setOnClickListener(null);
    viewCurrentPhoneGetAuthCode = null;
    viewNewPhoneGetAuthCode.setOnClickListener(null);
    viewNewPhoneGetAuthCode = null;
    viewBindingChangeSubmit.setOnClickListener(null);
    viewBindingChangeSubmit = null;
  }
}
