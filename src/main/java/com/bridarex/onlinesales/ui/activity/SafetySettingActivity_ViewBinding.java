/*
 * Connects the views of SafetySettingActivity's layout to its fields and sends taps on eleven of
 * them to onViewClicked. The constructor looks each view up by id in source and casts it to the
 * field's type. For clickable views it also keeps the view in a private field and installs a
 * listener that forwards to the target. unbind undoes both halves: it clears the target reference,
 * nulls the bound fields on the activity and removes each stored listener, and it may run only
 * once.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class SafetySettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses null here to detect a second call.
   */
  private SafetySettingActivity target;

  /**
   * Each view field here holds a view that got a click listener, kept only so unbind can detach it
   * again.
   */
  private View viewSetPayPassword;

  private View viewChangePayPassword;

  private View viewChangeLoginPassword;

  private View viewRetrievePayPassword;

  private View viewBindingPhoneGo;

  private View viewBindingWxGo;

  private View viewBindingPhone;

  private View viewBindingWx;

  private View viewCodeChangeLoginPassword;

  private View viewCodeSetPayPassword;

  private View viewZhuxiao;

  @UiThread
  public SafetySettingActivity_ViewBinding(SafetySettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    // The quoted text names the field in that error, so a layout that drops a view fails here at
    // bind time rather than later with a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Views that both fill a field and take clicks are looked up once and then cast by castView,
    // so the field and the listener share the same View object.
    view = Utils.findRequiredView(source, R.id.rl_set_pay_password, "field 'rlSetPayPassword' and method 'onViewClicked'");
    target.rlSetPayPassword = Utils.castView(view, R.id.rl_set_pay_password, "field 'rlSetPayPassword'", RelativeLayout.class);
    viewSetPayPassword = view;
    // DebouncingOnClickListener ignores clicks that arrive while a previous click is still being
    // handled, so a quick double tap starts one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on unchanged; onViewClicked tells the rows apart by its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_pay_password, "field 'rlChangePayPassword' and method 'onViewClicked'");
    target.rlChangePayPassword = Utils.castView(view, R.id.rl_change_pay_password, "field 'rlChangePayPassword'", RelativeLayout.class);
    viewChangePayPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_login_password, "field 'rlChangeLoginPassword' and method 'onViewClicked'");
    target.rlChangeLoginPassword = Utils.castView(view, R.id.rl_change_login_password, "field 'rlChangeLoginPassword'", RelativeLayout.class);
    viewChangeLoginPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_retrieve_pay_password, "field 'rlRetrievePayPassword' and method 'onViewClicked'");
    target.rlRetrievePayPassword = Utils.castView(view, R.id.rl_retrieve_pay_password, "field 'rlRetrievePayPassword'", RelativeLayout.class);
    viewRetrievePayPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_binding_phone_go, "field 'tvBindingPhoneGo' and method 'onViewClicked'");
    target.tvBindingPhoneGo = Utils.castView(view, R.id.tv_binding_phone_go, "field 'tvBindingPhoneGo'", TextView.class);
    viewBindingPhoneGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click binding, like this label, use the single-call lookup and keep no
    // reference here, since unbind has no listener to remove from them.
    target.tvBindingPhoneAlready = Utils.findRequiredViewAsType(source, R.id.tv_binding_phone_already, "field 'tvBindingPhoneAlready'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_binding_wx_go, "field 'tvBindingWxGo' and method 'onViewClicked'");
    target.tvBindingWxGo = Utils.castView(view, R.id.tv_binding_wx_go, "field 'tvBindingWxGo'", TextView.class);
    viewBindingWxGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBindingWxAlready = Utils.findRequiredViewAsType(source, R.id.tv_binding_wx_already, "field 'tvBindingWxAlready'", TextView.class);
    target.tvBindingPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_binding_phone_number, "field 'tvBindingPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_binding_phone, "field 'rlBindingPhone' and method 'onViewClicked'");
    target.rlBindingPhone = Utils.castView(view, R.id.rl_binding_phone, "field 'rlBindingPhone'", RelativeLayout.class);
    viewBindingPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_binding_wx, "field 'rlBindingWx' and method 'onViewClicked'");
    target.rlBindingWx = Utils.castView(view, R.id.rl_binding_wx, "field 'rlBindingWx'", RelativeLayout.class);
    viewBindingWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_code_change_login_password, "field 'rlCodeChangeLoginPassword' and method 'onViewClicked'");
    target.rlCodeChangeLoginPassword = Utils.castView(view, R.id.rl_code_change_login_password, "field 'rlCodeChangeLoginPassword'", RelativeLayout.class);
    viewCodeChangeLoginPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBindingPhoneRight = Utils.findRequiredViewAsType(source, R.id.iv_binding_phone_right, "field 'ivBindingPhoneRight'", ImageView.class);
    target.ivBindingWxRight = Utils.findRequiredViewAsType(source, R.id.iv_binding_wx_right, "field 'ivBindingWxRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_code_set_pay_password, "field 'rlCodeSetPayPassword' and method 'onViewClicked'");
    target.rlCodeSetPayPassword = Utils.castView(view, R.id.rl_code_set_pay_password, "field 'rlCodeSetPayPassword'", RelativeLayout.class);
    viewCodeSetPayPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_zhuxiao has a click binding but no field in the activity, so it is only looked up and
    // given a listener; unbind later clears just that listener.
    view = Utils.findRequiredView(source, R.id.rl_zhuxiao, "method 'onViewClicked'");
    viewZhuxiao = view;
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
    SafetySettingActivity target = this.target;
    // A second call throws, because the first one sets target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree; any code reading them
    // after unbind sees null.
    target.toolbar = null;
    target.rlSetPayPassword = null;
    target.rlChangePayPassword = null;
    target.rlChangeLoginPassword = null;
    target.rlRetrievePayPassword = null;
    target.tvBindingPhoneGo = null;
    target.tvBindingPhoneAlready = null;
    target.tvBindingWxGo = null;
    target.tvBindingWxAlready = null;
    target.tvBindingPhoneNumber = null;
    target.rlBindingPhone = null;
    target.rlBindingWx = null;
    target.rlCodeChangeLoginPassword = null;
    target.ivBindingPhoneRight = null;
    target.ivBindingWxRight = null;
    target.rlCodeSetPayPassword = null;

    // Each anonymous listener holds the activity through the captured target, so removing it and
    // clearing the stored view leaves the views with no path back to the activity.
    viewSetPayPassword.setOnClickListener(null);
    viewSetPayPassword = null;
    viewChangePayPassword.setOnClickListener(null);
    viewChangePayPassword = null;
    viewChangeLoginPassword.setOnClickListener(null);
    viewChangeLoginPassword = null;
    viewRetrievePayPassword.setOnClickListener(null);
    viewRetrievePayPassword = null;
    viewBindingPhoneGo.setOnClickListener(null);
    viewBindingPhoneGo = null;
    viewBindingWxGo.setOnClickListener(null);
    viewBindingWxGo = null;
    viewBindingPhone.setOnClickListener(null);
    viewBindingPhone = null;
    viewBindingWx.setOnClickListener(null);
    viewBindingWx = null;
    viewCodeChangeLoginPassword.setOnClickListener(null);
    viewCodeChangeLoginPassword = null;
    viewCodeSetPayPassword.setOnClickListener(null);
    viewCodeSetPayPassword = null;
    viewZhuxiao.setOnClickListener(null);
    viewZhuxiao = null;
  }
}
