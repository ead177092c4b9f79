/*
 * Binds ForgetActivity's toolbar, four text fields and two buttons by id, and fails with the
 * quoted field description when a view is missing or has the wrong type. Both buttons send clicks
 * to the one onViewClicked method through debouncing listeners. unbind nulls every bound field,
 * detaches both listeners, and throws if it runs a second time.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.view.ClearEditText;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  /**
   * Kept so unbind can detach the listener on the send-code button.
   */
  private View codeView;

  /**
   * Kept so unbind can detach the listener on the submit button.
   */
  private View submitView;

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    target.wangjiToolbar = Utils.findRequiredViewAsType(source, R.id.wangji_toolbar, "field 'wangjiToolbar'", Toolbar.class);
    target.cetSjfindPhone = Utils.findRequiredViewAsType(source, R.id.cet_sjfind_phone, "field 'cetSjfindPhone'", ClearEditText.class);
    target.cetSjfindCode = Utils.findRequiredViewAsType(source, R.id.cet_sjfind_code, "field 'cetSjfindCode'", ClearEditText.class);
    // Looked up before casting because the same view receives both the field assignment and a
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_sjfind_code, "field 'btnSjfindCode' and method 'onViewClicked'");
    target.btnSjfindCode = Utils.castView(view, R.id.btn_sjfind_code, "field 'btnSjfindCode'", Button.class);
    codeView = view;
    // Debouncing keeps a fast double tap from sending two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cetSjfindPassword = Utils.findRequiredViewAsType(source, R.id.cet_sjfind_password, "field 'cetSjfindPassword'", ClearEditText.class);
    target.cetSjfindMima = Utils.findRequiredViewAsType(source, R.id.cet_sjfind_mima, "field 'cetSjfindMima'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.sjzh_tijiao, "field 'sjzhTijiao' and method 'onViewClicked'");
    target.sjzhTijiao = Utils.castView(view, R.id.sjzh_tijiao, "field 'sjzhTijiao'", Button.class);
    submitView = view;
    // Clicks on this button reach the same handler, which tells the buttons apart by view id.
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
    ForgetActivity target = this.target;
    // target is cleared right after this check, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wangjiToolbar = null;
    target.cetSjfindPhone = null;
    target.cetSjfindCode = null;
    target.btnSjfindCode = null;
    target.cetSjfindPassword = null;
    target.cetSjfindMima = null;
    target.sjzhTijiao = null;

    // Both listeners are removed, so neither button keeps a reference to the activity.
    codeView.setOnClickListener(null);
    codeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
