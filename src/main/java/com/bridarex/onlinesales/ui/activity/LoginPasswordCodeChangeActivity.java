/*
 * Changes the login password using an SMS code sent to the account's bound phone. ButterKnife
 * binds the views, and onViewClicked dispatches by view id. One button requests a code through
 * SendLoginPassCodeTask. The other validates the code and both password fields and then lets
 * submit run ResetLoginPassTask. A successful send starts a 60-second timer that disables the code
 * button, and a successful reset closes the screen. The loading dialog covers each request, and
 * onDestroy cancels the timer and any task still running.
 */
package com.bridarex.onlinesales.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.user.UserLoginSendCodeBean;
import com.bridarex.onlinesales.password.ResetLoginPassTask;
import com.bridarex.onlinesales.password.SendLoginPassCodeTask;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.ClearEditText;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

/**
 * 验证码修改登录密码（验证码发送到已绑定的手机）
 */
public class LoginPasswordCodeChangeActivity extends AppCompatActivity {
    /**
     * These fields are injected by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_verification_code)
    ClearEditText etVerificationCode;
    @BindView(R.id.btn_get_verification_code)
    Button btnGetVerificationCode;
    @BindView(R.id.ll_verification_code)
    LinearLayout llVerificationCode;
    @BindView(R.id.et_new_password)
    ClearEditText etNewPassword;
    @BindView(R.id.et_new_password_again)
    ClearEditText etNewPasswordAgain;
    @BindView(R.id.btn_sure)
    Button btnSure;

    private SendLoginPassCodeTask sendCodeTask;
    private ResetLoginPassTask submitTask;
    private LayoutResDialog loadingDialog;
    private SendCodeTimer sendCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password_code_change);
        // Must follow setContentView so the bound ids resolve against the inflated layout.
        ButterKnife.bind(this);

        // One dialog is shared by both requests; each listener dismisses it on success and on
        // error.
        loadingDialog = new LayoutResDialog(this, R.style.MyDialogStyle, R.layout.dialog);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void onViewClicked(View view) {
        // Ids other than the two handled here are ignored.
        switch (view.getId()) {
            case R.id.btn_get_verification_code:
                sendVerificationCode();
                break;
            case R.id.btn_sure:
                // Each check returns after one toast, so submit runs only when all four pass.
                if (TextUtils.isEmpty(etVerificationCode.getText().toString().trim())) {
                    ToastUtil.showErrorToast(this, "请填写验证码！");
                    return;
                }
                if (TextUtils.isEmpty(etNewPassword.getText().toString())) {
                    ToastUtil.showErrorToast(this, "请设置新密码！");
                    return;
                }
                if (TextUtils.isEmpty(etNewPasswordAgain.getText().toString())) {
                    ToastUtil.showErrorToast(this, "请再次填写新密码！");
                    return;
                }
                // Exact, case-sensitive comparison of the untrimmed texts, so "abc" and "abc "
                // count as different.
                if (!etNewPassword.getText().toString().equals(etNewPasswordAgain.getText().toString())) {
                    ToastUtil.showErrorToast(this, "两次密码填写的不一致！");
                    return;
                }
                submit();
                break;
        }
    }

    /**
     * 发送验证码到已绑定的手机
     */
    private void sendVerificationCode() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showErrorToast(this, "无网络，请先进行网络设置！");
            return;
        }
        loadingDialog.show();
        // The task receives only this activity and no phone number, since the code goes to the
        // account's bound phone.
        sendCodeTask = new SendLoginPassCodeTask(this).setListener(new SendLoginPassCodeTask.SendLoginPassCodeListener() {
            @Override
            public void onCodeSent(UserLoginSendCodeBean result) {
                loadingDialog.dismiss();
                // A reply arrived, but the bean's success flag still decides whether the countdown
                // starts.
                if (result.getSuccess() == 1) {
                    // 60 * 1000 = 60000 ms in total, ticking every 1000 ms.
                    sendCodeTimer = new SendCodeTimer(60 * 1000, 1000);
                    sendCodeTimer.start();
                    ToastUtil.showSuccessToast(LoginPasswordCodeChangeActivity.this, result.getMessage());
                } else {
                    ToastUtil.showErrorToast(LoginPasswordCodeChangeActivity.this, result.getMessage());
                }
            }

            @Override
            public void onCodeError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtil.showErrorToast(LoginPasswordCodeChangeActivity.this, errorMsg);
            }
        });
        sendCodeTask.execute();
    }

    /**
     * 提交新的登录密码
     */
    private void submit() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showErrorToast(this, "无网络，请先进行网络设置！");
            return;
        }
        loadingDialog.show();
        // The code and the new password are both trimmed when they are handed to the reset task.
        submitTask = new ResetLoginPassTask(this, etVerificationCode.getText().toString().trim(),
                etNewPassword.getText().toString().trim()).setListener(new ResetLoginPassTask.ResetLoginPassListener() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                ToastUtil.showSuccessToast(LoginPasswordCodeChangeActivity.this, message);
                // The screen closes only on success; after a failure it stays open so the user can
                // retry.
                finish();
            }

            @Override
            public void onFailure(String message) {
                loadingDialog.dismiss();
                ToastUtil.showErrorToast(LoginPasswordCodeChangeActivity.this, message);
            }
        });
        submitTask.execute();
    }

    /**
     * 发送验证码后60秒内不能再次发送
     */
    private class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetVerificationCode.setClickable(false);
            // Integer division drops the fraction; for example, 59800 ms remaining shows 59
            // seconds.
            btnGetVerificationCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btnGetVerificationCode.setText("重新验证");
            // Re-enables the button once the countdown ends, so a new code can be requested.
            btnGetVerificationCode.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from writing to the button of a destroyed
        // screen.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
        // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so a running
        // task does not finish its work against this destroyed screen.
        if (sendCodeTask != null && sendCodeTask.getStatus() == AsyncTask.Status.RUNNING) {
            sendCodeTask.cancel(true);
        }
        if (submitTask != null && submitTask.getStatus() == AsyncTask.Status.RUNNING) {
            submitTask.cancel(true);
        }
        // A dialog still showing when the activity is destroyed would leak its window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
