/*
 * Lets a user move the account to a new phone number in three steps. A code is requested for the
 * current number, a second code for the typed new number, and both codes are submitted with the
 * new number. onViewClicked checks input and starts one of three background tasks, which share one
 * loading dialog and end in a toast. Each code button has its own 60-second timer that keeps it
 * disabled after a successful request. A successful change stores the new number in preferences
 * and closes the screen, and onDestroy cancels running tasks, the dialog and both timers.
 */
package com.bridarex.onlinesales.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.network.BindPhoneChangeTask;
import com.bridarex.onlinesales.network.BindPhoneCodeTask;
import com.bridarex.onlinesales.network.BindPhoneCodeToPhoneTask;
import com.bridarex.onlinesales.bean.CommonBean;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

public class BindingPhoneChangeActivity extends AppCompatActivity {

    @BindView(R.id.tb_title)
    Toolbar tbTitle;
    @BindView(R.id.tv_current_phone_number)
    TextView tvCurrentPhoneNumber;
    @BindView(R.id.et_current_phone_auth_code)
    EditText etCurrentPhoneAuthCode;
    @BindView(R.id.tv_current_phone_get_auth_code)
    TextView tvCurrentPhoneGetAuthCode;
    @BindView(R.id.et_new_phone_number)
    EditText etNewPhoneNumber;
    @BindView(R.id.et_new_phone_auth_code)
    EditText etNewPhoneAuthCode;
    @BindView(R.id.tv_new_phone_get_auth_code)
    TextView tvNewPhoneGetAuthCode;

    private LayoutResDialog loadingDialog;
    private CodeCountDownTimer countDownTimer;
    private CodeCountDownTimer newPhoneCountDownTimer;
    /**
     * Task fields stay null until the matching request is made and are kept so onDestroy can
     * cancel requests still running.
     */
    private BindPhoneCodeToPhoneTask currentPhoneCodeTask;
    private BindPhoneCodeTask newPhoneCodeTask;
    private BindPhoneChangeTask changePhoneTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone_change);
        ButterKnife.bind(this);
        initDialogAndTimer();
        setupToolbar();
    }

    private void initDialogAndTimer() {
        // The stored number is shown masked; substring(7, 11) needs at least 11 characters in the
        // value saved under PHONE.
        String phone = (String) UserInfoPrefs.getPref(this, "PHONE", "");
        // Keeps the first three characters and the eighth through eleventh: "13812345678" becomes
        // "138****5678".
        tvCurrentPhoneNumber.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
        loadingDialog = new LayoutResDialog(this, R.style.MyDialogStyle, R.layout.dialog);
        // Each code button has its own timer, whose type decides which button its ticks and
        // finish update.
        countDownTimer = new CodeCountDownTimer(60050L, 1000L, 1);
        // Uses the same 60050 ms as the first timer, so its first tick reads 60,04x / 1000 = 60
        // seconds rather than 59.
        newPhoneCountDownTimer = new CodeCountDownTimer(60050L, 1000L, 2);
    }

    private void setupToolbar() {
        tbTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_current_phone_get_auth_code, R.id.tv_new_phone_get_auth_code, R.id.btn_binding_change_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_current_phone_get_auth_code:
                // No input check here: the current phone's code task is built from the context
                // alone and takes no number from this screen.
                requestCurrentPhoneAuthCode();
                break;
            case R.id.tv_new_phone_get_auth_code:
                // Only the length is checked: any text of 11 or more characters passes, while
                // "1380013" is rejected.
                if (etNewPhoneNumber.getText().toString().trim().length() < 11) {
                    ToastUtil.showErrorToast(this, "请输入完整的手机号");
                } else {
                    requestNewPhoneAuthCode();
                }
                break;
            case R.id.btn_binding_change_submit:
                // All three fields must be non-empty after trimming; their lengths are not checked
                // here.
                if (TextUtils.isEmpty(etCurrentPhoneAuthCode.getText().toString().trim())
                        || TextUtils.isEmpty(etNewPhoneNumber.getText().toString().trim())
                        || TextUtils.isEmpty(etNewPhoneAuthCode.getText().toString().trim())) {
                    ToastUtil.showErrorToast(this, "请输入完整信息");
                } else {
                    changePhone();
                }
                break;
        }
    }


    private void changePhone() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadingDialog.show();
            // Passes the new number, then the new number's code, then the current number's code.
            changePhoneTask = (BindPhoneChangeTask) new BindPhoneChangeTask(this, etNewPhoneNumber.getText().toString().trim(),
                    etNewPhoneAuthCode.getText().toString().trim(), etCurrentPhoneAuthCode.getText().toString().trim()).setCallback(new BindPhoneChangeTask.BindPhoneCodeCallback() {
                @Override
                public void onSuccess(CommonBean bean) {
                    loadingDialog.dismiss();
                    // Only a success value of 1 writes the new number to PHONE; unlike the first
                    // binding, no IS_PHONE flag is written.
                    if (bean.getSuccess() == 1) {
                        ToastUtil.showSuccessToast(BindingPhoneChangeActivity.this, "改绑成功");
                        UserInfoPrefs.putPref(BindingPhoneChangeActivity.this, "PHONE", etNewPhoneNumber.getText().toString().trim());
                        finish();
                    } else {
                        ToastUtil.showErrorToast(BindingPhoneChangeActivity.this, bean.getMessage());
                    }
                }

                @Override
                public void onError(String error) {
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(BindingPhoneChangeActivity.this, error);
                }
            }).execute(new Void[0]);
        } else {
            ToastUtil.showErrorToast(this, "无网络，请先进行网络设置！");
        }
    }

    private void requestNewPhoneAuthCode() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadingDialog.show();
            newPhoneCodeTask = (BindPhoneCodeTask) new BindPhoneCodeTask(this, etNewPhoneNumber.getText().toString().trim()).setCallback(new BindPhoneCodeTask.BindPhoneCodeCallback() {
                @Override
                public void onSuccess(CommonBean bean) {
                    loadingDialog.dismiss();
                    if (bean.getSuccess() == 1) {
                        ToastUtil.showSuccessToast(BindingPhoneChangeActivity.this, bean.getMessage());
                        // Disabled until newPhoneCountDownTimer, type 2, enables it again in
                        // onFinish.
                        tvNewPhoneGetAuthCode.setEnabled(false);
                        newPhoneCountDownTimer.start();
                    } else {
                        ToastUtil.showErrorToast(BindingPhoneChangeActivity.this, bean.getMessage());
                    }
                }

                @Override
                public void onError(String error) {
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(BindingPhoneChangeActivity.this, error);
                }
            }).execute(new Void[0]);
        } else {
            ToastUtil.showErrorToast(this, "无网络，请先进行网络设置！");
        }
    }

    private void requestCurrentPhoneAuthCode() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadingDialog.show();
            // Unlike the new-phone request, no number from this screen is passed in.
            currentPhoneCodeTask = (BindPhoneCodeToPhoneTask) new BindPhoneCodeToPhoneTask(this).setCallback(new BindPhoneCodeToPhoneTask.BindPhoneCodeToPhoneCallback() {
                @Override
                public void onSuccess(CommonBean bean) {
                    loadingDialog.dismiss();
                    if (bean.getSuccess() == 1) {
                        ToastUtil.showSuccessToast(BindingPhoneChangeActivity.this, bean.getMessage());
                        // Disabled until its own timer finishes.
                        tvCurrentPhoneGetAuthCode.setEnabled(false);
                        countDownTimer.start();
                    } else {
                        ToastUtil.showErrorToast(BindingPhoneChangeActivity.this, bean.getMessage());
                    }
                }

                @Override
                public void onError(String error) {
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(BindingPhoneChangeActivity.this, error);
                }
            }).execute(new Void[0]);
        } else {
            ToastUtil.showErrorToast(this, "无网络，请先进行网络设置！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only tasks that were started and are still in the RUNNING state are cancelled.
        if (currentPhoneCodeTask != null && currentPhoneCodeTask.getStatus() == AsyncTask.Status.RUNNING) {
            currentPhoneCodeTask.cancel(true);
        }
        if (newPhoneCodeTask != null && newPhoneCodeTask.getStatus() == AsyncTask.Status.RUNNING) {
            newPhoneCodeTask.cancel(true);
        }
        if (changePhoneTask != null && changePhoneTask.getStatus() == AsyncTask.Status.RUNNING) {
            changePhoneTask.cancel(true);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Both timers are created together in initDialogAndTimer and are cancelled together here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            newPhoneCountDownTimer.cancel();
        }
    }

    private class CodeCountDownTimer extends CountDownTimer {

        // 1: the current phone's button, 2: the new phone's button
        private final int type;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval, int type) {
            super(millisInFuture, countDownInterval);
            this.type = type;
        }

        public void onTick(long millisUntilFinished) {

            // The type selects which label counts down; any value other than 1 or 2 makes the tick
            // change nothing.
            switch (type) {
                case 1:
                    // Whole seconds by integer division, e.g. 30,800 ms remaining shows 30秒.
                    tvCurrentPhoneGetAuthCode.setText(millisUntilFinished / 1000 + "秒");
                    break;
                case 2:
                    tvNewPhoneGetAuthCode.setText(millisUntilFinished / 1000 + "秒");
                    break;
                default:
                    break;
            }
        }

        public void onFinish() {
            // Enables and relabels only this timer's button when it ends.
            switch (type) {
                case 1:
                    tvCurrentPhoneGetAuthCode.setEnabled(true);
                    tvCurrentPhoneGetAuthCode.setText("重新验证");
                    break;
                case 2:
                    tvNewPhoneGetAuthCode.setEnabled(true);
                    tvNewPhoneGetAuthCode.setText("重新验证");
                    break;
                default:
                    break;
            }
        }

    }
}
