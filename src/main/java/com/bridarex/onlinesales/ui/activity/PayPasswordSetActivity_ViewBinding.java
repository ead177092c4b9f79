/*
 * Binds views of PayPasswordSetActivity's layout to its fields and sends clicks on three of them
 * to its onViewClicked method. The constructor looks up each view by id under source and stores it
 * in the target. For the pull-down row, the sure button and the hide-or-show icon, it also keeps
 * the view here and attaches a click listener. unbind reverses both steps. It works once per
 * binding, and a second call throws IllegalStateException.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.view.ClearEditText;

public class PayPasswordSetActivity_ViewBinding implements Unbinder {
    private PayPasswordSetActivity target;

    /**
     * Each of these three view fields exists only so unbind can detach the listener it attached;
     * the matching target fields are cleared separately.
     */
    private View viewLlPullDown;

    private View viewBtnSure;

    private View viewIvLoginPwdHideOrShow;

    /**
     * source is the root searched by id; a required lookup fails with an exception when the id is
     * absent or the view is not of the requested class, so the layout must contain every id bound
     * here.
     */
    @UiThread
    public PayPasswordSetActivity_ViewBinding(final PayPasswordSetActivity target,
            View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvPayPassword = Utils.findRequiredViewAsType(source, R.id.rv_pay_password, "field 'rvPayPassword'", RecyclerView.class);
        // The description names both the field and the method, so a failed lookup reports that
        // this view serves as a field and as a click source.
        view = Utils.findRequiredView(source, R.id.ll_pull_down, "field 'llPullDown' and method 'onViewClicked'");
        target.llPullDown = Utils.castView(view, R.id.ll_pull_down, "field 'llPullDown'", LinearLayout.class);
        viewLlPullDown = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap on these
        // views does not trigger two calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners call the same method with the clicked view, so onViewClicked
                // must tell them apart by v's id.
                target.onViewClicked(v);
            }
        });
        target.llNumberKeyboard = Utils.findRequiredViewAsType(source, R.id.ll_number_keyboard, "field 'llNumberKeyboard'", LinearLayout.class);
        target.rvPasswordKeyboard = Utils.findRequiredViewAsType(source, R.id.rv_password_keyboard, "field 'rvPasswordKeyboard'", RecyclerView.class);
        target.tvPasswordDestribe = Utils.findRequiredViewAsType(source, R.id.tv_password_destribe, "field 'tvPasswordDestribe'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        viewBtnSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPasswordLogin = Utils.findRequiredViewAsType(source, R.id.et_password_login, "field 'etPasswordLogin'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_login_pwd_hide_or_show, "field 'ivLoginPwdHideOrShow' and method 'onViewClicked'");
        target.ivLoginPwdHideOrShow = Utils.castView(view, R.id.iv_login_pwd_hide_or_show, "field 'ivLoginPwdHideOrShow'", ImageView.class);
        viewIvLoginPwdHideOrShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvPayPasswordSecond = Utils.findRequiredViewAsType(source, R.id.rv_pay_password_second, "field 'rvPayPasswordSecond'", RecyclerView.class);
        target.llLoginPassword = Utils.findRequiredViewAsType(source, R.id.ll_login_password, "field 'llLoginPassword'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayPasswordSetActivity target = this.target;
        // Copying to a local and nulling the field before clearing makes any later unbind call hit
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvPayPassword = null;
        target.llPullDown = null;
        target.llNumberKeyboard = null;
        target.rvPasswordKeyboard = null;
        target.tvPasswordDestribe = null;
        target.btnSure = null;
        target.etPasswordLogin = null;
        target.ivLoginPwdHideOrShow = null;
        target.rvPayPasswordSecond = null;
        target.llLoginPassword = null;

        // Removing the listeners drops the anonymous classes that hold a reference to the
        // activity, so the views no longer keep it reachable.
        viewLlPullDown.setOnClickListener(null);
        viewLlPullDown = null;
        viewBtnSure.setOnClickListener(null);
        viewBtnSure = null;
        viewIvLoginPwdHideOrShow.setOnClickListener(null);
        viewIvLoginPwdHideOrShow = null;
    }
}
