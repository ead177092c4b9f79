/*
 * Wires the password-change-by-verification-code screen's views into its activity's fields. Taps
 * on the get-code and confirm buttons go to the activity's single onViewClicked handler. The
 * constructor looks up each view by resource id in the source view and fails if a required view is
 * missing or has the wrong type. It keeps the two clickable views so unbind can detach their
 * listeners later. unbind may run once after construction: it nulls every injected field and
 * listener, and a second call throws because target is already null.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.view.ClearEditText;

public class LoginPasswordCodeChangeActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets this to null, and the null value is how a
     * repeated unbind is detected.
     */
    private LoginPasswordCodeChangeActivity target;

    /**
     * Kept only so unbind can remove the click listener installed on this view.
     */
    private View getCodeClickView;
    private View sureClickView;

    @UiThread
    public LoginPasswordCodeChangeActivity_ViewBinding(LoginPasswordCodeChangeActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", ClearEditText.class);
        // Looked up as a plain View first because the same view fills btnGetVerificationCode and
        // also receives the click listener. The message names both uses so a failure report points
        // at either.
        View view = Utils.findRequiredView(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode' and method 'onViewClicked'");
        target.btnGetVerificationCode = Utils.castView(view, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
        getCodeClickView = view;
        // The debouncing listener filters rapid repeated taps before forwarding to onViewClicked.
        // Both buttons share that handler, which tells them apart by v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llVerificationCode = Utils.findRequiredViewAsType(source, R.id.ll_verification_code, "field 'llVerificationCode'", LinearLayout.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", ClearEditText.class);
        target.etNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_new_password_again, "field 'etNewPasswordAgain'", ClearEditText.class);
        View view2 = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
        target.btnSure = Utils.castView(view2, R.id.btn_sure, "field 'btnSure'", Button.class);
        sureClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginPasswordCodeChangeActivity target = this.target;
        // A second call finds target null and throws instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.etVerificationCode = null;
        target.btnGetVerificationCode = null;
        target.llVerificationCode = null;
        target.etNewPassword = null;
        target.etNewPasswordAgain = null;
        target.btnSure = null;

        // Removing the listeners stops the kept views from holding the anonymous listeners, which
        // capture the activity.
        getCodeClickView.setOnClickListener(null);
        getCodeClickView = null;
        sureClickView.setOnClickListener(null);
        sureClickView = null;
    }
}
