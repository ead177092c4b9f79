/*
 * Connects PayPasswordChangeActivity's annotated fields and its onViewClicked handler to the views
 * in a given layout, and undoes that connection in unbind. The constructor looks up each required
 * view by id and assigns it to the matching field, then routes clicks on the confirm button and
 * the pull-down bar into onViewClicked. The two clickable views are also kept here so unbind can
 * remove their listeners.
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

public class PayPasswordChangeActivity_ViewBinding implements Unbinder {
  private PayPasswordChangeActivity target;

  /**
   * Held only so unbind can detach the click listener; viewPullDown serves the same purpose.
   */
  private View viewBtnSure;

  private View viewPullDown;

  @UiThread
  public PayPasswordChangeActivity_ViewBinding(final PayPasswordChangeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view is not of the requested type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPasswordDestribe = Utils.findRequiredViewAsType(source, R.id.tv_password_destribe, "field 'tvPasswordDestribe'", TextView.class);
    target.rvPayPassword = Utils.findRequiredViewAsType(source, R.id.rv_pay_password, "field 'rvPayPassword'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    viewBtnSure = view;
    // Both clickable views send their clicks to the same onViewClicked, which tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pull_down, "field 'llPullDown' and method 'onViewClicked'");
    target.llPullDown = Utils.castView(view, R.id.ll_pull_down, "field 'llPullDown'", LinearLayout.class);
    viewPullDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvPasswordKeyboard = Utils.findRequiredViewAsType(source, R.id.rv_password_keyboard, "field 'rvPasswordKeyboard'", RecyclerView.class);
    target.llNumberKeyboard = Utils.findRequiredViewAsType(source, R.id.ll_number_keyboard, "field 'llNumberKeyboard'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPasswordChangeActivity target = this.target;
    // unbind may run only once: target is nulled below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvPasswordDestribe = null;
    target.rvPayPassword = null;
    target.btnSure = null;
    target.llPullDown = null;
    target.rvPasswordKeyboard = null;
    target.llNumberKeyboard = null;

    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
    viewPullDown.setOnClickListener(null);
    viewPullDown = null;
  }
}
