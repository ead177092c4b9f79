/*
 * Binds RetrievePayPasswordActivity to its layout. The constructor looks up each view by id in
 * source, casts it to the field's type and stores it on the activity. It also gives the code
 * button, confirm button and pull-down bar a DebouncingOnClickListener that calls
 * target.onViewClicked. Those three views are kept in fields so that unbind can detach their
 * listeners. unbind clears all twelve view fields, removes the three listeners and drops the
 * target, so it can succeed only once.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.view.ClearEditText;

public class RetrievePayPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the binding as cleared.
   */
  private RetrievePayPasswordActivity target;

  /**
   * Held only so that unbind can remove this view's click listener.
   */
  private View getVerificationCodeView;

  private View sureView;

  private View pullDownView;

  @UiThread
  public RetrievePayPasswordActivity_ViewBinding(final RetrievePayPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // type; the message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", ClearEditText.class);
    // For the clickable views, the view is found first and then cast, so the same reference is
    // stored in the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode' and method 'onViewClicked'");
    target.btnGetVerificationCode = Utils.castView(view, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
    getVerificationCodeView = view;
    // The debouncing listener ignores a click that arrives right after another one, which limits
    // repeated onViewClicked calls from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llVerificationCode = Utils.findRequiredViewAsType(source, R.id.ll_verification_code, "field 'llVerificationCode'", LinearLayout.class);
    target.tvPasswordDestribe = Utils.findRequiredViewAsType(source, R.id.tv_password_destribe, "field 'tvPasswordDestribe'", TextView.class);
    target.rvPayPassword = Utils.findRequiredViewAsType(source, R.id.rv_pay_password, "field 'rvPayPassword'", RecyclerView.class);
    target.rvPayPasswordSecond = Utils.findRequiredViewAsType(source, R.id.rv_pay_password_second, "field 'rvPayPasswordSecond'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pull_down, "field 'llPullDown' and method 'onViewClicked'");
    target.llPullDown = Utils.castView(view, R.id.ll_pull_down, "field 'llPullDown'", LinearLayout.class);
    pullDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPasswordKeyboard = Utils.findRequiredViewAsType(source, R.id.rv_password_keyboard, "field 'rvPasswordKeyboard'", RecyclerView.class);
    target.llNumberKeyboard = Utils.findRequiredViewAsType(source, R.id.ll_number_keyboard, "field 'llNumberKeyboard'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrievePayPasswordActivity target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etVerificationCode = null;
    target.btnGetVerificationCode = null;
    target.llVerificationCode = null;
    target.tvPasswordDestribe = null;
    target.rvPayPassword = null;
    target.rvPayPasswordSecond = null;
    target.btnSure = null;
    target.llPullDown = null;
    target.rvPasswordKeyboard = null;
    target.llNumberKeyboard = null;
    target.tvToolbarTitle = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners, which capture target.
    getVerificationCodeView.setOnClickListener(null);
    getVerificationCodeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    pullDownView.setOnClickListener(null);
    pullDownView = null;
  }
}
