/*
 * Finds the toolbar, both input fields, the code button and the submit button of a
 * BindingPhoneActivity and assigns them to its fields. Clicks on the two buttons are routed to its
 * onViewClicked. The two clickable views are also kept here so unbind can detach their listeners
 * after it has nulled the activity's fields.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class BindingPhoneActivity_ViewBinding implements Unbinder {
  private BindingPhoneActivity target;

  private View tvBindingGetAuthCodeView;
  private View btnBindingSubmitView;

  @UiThread
  public BindingPhoneActivity_ViewBinding(BindingPhoneActivity target, View view) {
    this.target = target;
    target.tbTitle = Utils.findRequiredViewAsType(view, R.id.tb_title, "field 'tbTitle'", Toolbar.class);
    target.etBindingPhoneNumber = Utils.findRequiredViewAsType(view, R.id.et_binding_phone_number, "field 'etBindingPhoneNumber'", EditText.class);
    target.etBindingAuthCode = Utils.findRequiredViewAsType(view, R.id.et_binding_auth_code, "field 'etBindingAuthCode'", EditText.class);
    // The code label serves as both a field and a click target; a missing or wrongly typed view
    // throws with the quoted description.
    View tvBindingGetAuthCodeView = Utils.findRequiredView(view, R.id.tv_binding_get_auth_code, "field 'tvBindingGetAuthCode' and method 'onViewClicked'");
    target.tvBindingGetAuthCode = Utils.castView(tvBindingGetAuthCodeView, R.id.tv_binding_get_auth_code, "field 'tvBindingGetAuthCode'", TextView.class);
    this.tvBindingGetAuthCodeView = tvBindingGetAuthCodeView;
    // Both listeners forward to the same onViewClicked, which picks its action by view id;
    // debouncing drops a repeat click that arrives before the first is handled.
    tvBindingGetAuthCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View btnBindingSubmitView = Utils.findRequiredView(view, R.id.btn_binding_submit, "field 'btnBindingSubmit' and method 'onViewClicked'");
    target.btnBindingSubmit = Utils.castView(btnBindingSubmitView, R.id.btn_binding_submit, "field 'btnBindingSubmit'", Button.class);
    this.btnBindingSubmitView = btnBindingSubmitView;
    btnBindingSubmitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingPhoneActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.etBindingPhoneNumber = null;
    target.etBindingAuthCode = null;
    target.tvBindingGetAuthCode = null;
    target.btnBindingSubmit = null;

    // Listeners are detached through the stored views, since the activity's own references are
    // already null.
    tvBindingGetAuthCodeView.setOnClickListener(null);
    tvBindingGetAuthCodeView = null;
    btnBindingSubmitView.setOnClickListener(null);
    btnBindingSubmitView = null;
  }
}
