/*
 * Lets a user bind a phone number to the account in two steps: request a verification code for the
 * typed number, then submit the number with the code. Clicks go through onViewClicked, which
 * checks input and starts one of two background tasks. Each task's callback hides the shared
 * loading dialog and shows a toast. A successful code request disables the code button and starts
 * a 60-second countdown that re-enables it. A successful bind stores the phone in preferences and
 * closes the screen, and onDestroy cancels running tasks, the dialog and the timer.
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.network.BindWxAppCodeTask;
import com.bridarex.onlinesales.network.BindWxAppPhoneTask;
import com.bridarex.onlinesales.bean.CommonBean;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

public class BindingPhoneActivity extends AppCompatActivity {

    @BindView(R.id.tb_title)
    Toolbar tbTitle;
    @BindView(R.id.et_binding_phone_number)
    EditText etBindingPhoneNumber;
    @BindView(R.id.et_binding_auth_code)
    EditText etBindingAuthCode;
    @BindView(R.id.tv_binding_get_auth_code)
    TextView tvBindingGetAuthCode;
    @BindView(R.id.btn_binding_submit)
    Button btnBindingSubmit;

    /**
     * Shared by both requests: shown before a task starts and dismissed in each success and error
     * callback.
     */
    private LayoutResDialog loadingDialog;
    private CodeCountDownTimer countDownTimer;
    /**
     * Kept so onDestroy can cancel a request still running when the screen closes; null until the
     * first request is made.
     */
    private BindWxAppCodeTask sendAuthCodeTask;
    private BindWxAppPhoneTask bindPhoneTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        // Binding must come before the helpers below, since setupToolbar uses tbTitle and the
        // callbacks use the bound views.
        ButterKnife.bind(this);
        initDialogAndTimer();
        setupToolbar();
    }

    private void initDialogAndTimer() {
        loadingDialog = new LayoutResDialog(this, R.style.MyDialogStyle, R.layout.dialog);
        // 60050 ms rather than 60000: a few milliseconds pass before the first tick, and with
        // 60000 the first label would read 59,9xx / 1000 = 59 seconds; the extra 50 ms lets it
        // start at 60.
        countDownTimer = new CodeCountDownTimer(60050L, 1000L);
    }

    private void setupToolbar() {
        tbTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_binding_get_auth_code, R.id.btn_binding_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_binding_get_auth_code:
                // Only the length is checked: "1380013" (7 characters) is rejected, while any text
                // of 11 or more characters is sent as typed.
                if (etBindingPhoneNumber.getText().toString().trim().length() < 11) {
                    ToastUtil.showErrorToast(this, "请输入完整的手机号");
                } else {
                    requestAuthCode();
                }
                break;
            case R.id.btn_binding_submit:
                // Submit only checks that both fields are non-empty after trimming; the number's
                // length is not checked again here.
                if (TextUtils.isEmpty(etBindingPhoneNumber.getText().toString().trim())
                        || TextUtils.isEmpty(etBindingAuthCode.getText().toString().trim())) {
                    ToastUtil.showErrorToast(this, "请输入完整信息");
                } else {
                    bindPhone();
                }
                break;
        }
    }

    private void requestAuthCode() {
        // Without a network only a toast is shown; no task starts and the dialog stays hidden.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadingDialog.show();
            // setCallback's result is cast back to the task type so the field can hold it for
            // cancellation; execute starts it with no parameters.
            sendAuthCodeTask = (BindWxAppCodeTask) new BindWxAppCodeTask(this, etBindingPhoneNumber.getText().toString().trim()).setCallback(new BindWxAppCodeTask.BindWxAppCodeCallback() {
                @Override
                public void onSuccess(CommonBean bean) {
                    loadingDialog.dismiss();
                    // A success value of 1 means the code was sent; any other value shows the
                    // server's message and leaves the button enabled.
                    if (bean.getSuccess() == 1) {
                        ToastUtil.showSuccessToast(BindingPhoneActivity.this, bean.getMessage());
                        // Disabling the button stops repeat requests until the timer's onFinish
                        // enables it again.
                        tvBindingGetAuthCode.setEnabled(false);
                        countDownTimer.start();
                    } else {
                        ToastUtil.showErrorToast(BindingPhoneActivity.this, bean.getMessage());
                    }
                }

                @Override
                public void onError(String error) {
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(BindingPhoneActivity.this, error);
                }
            }).execute(new Void[0]);
        } else {
            ToastUtil.showErrorToast(this, "无网络，请先进行网络设置！");
        }
    }

    private void bindPhone() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadingDialog.show();
            bindPhoneTask = (BindWxAppPhoneTask) new BindWxAppPhoneTask(this,
                    etBindingPhoneNumber.getText().toString().trim(), etBindingAuthCode.getText().toString().trim()).setCallback(new BindWxAppPhoneTask.BindWxAppPhoneCallback() {
                @Override
                public void onSuccess(CommonBean bean) {
                    loadingDialog.dismiss();
                    if (bean.getSuccess() == 1) {
                        ToastUtil.showSuccessToast(BindingPhoneActivity.this, "绑定成功");
                        // On success, the trimmed number and an IS_PHONE flag of "1" are saved to
                        // preferences before the screen closes.
                        UserInfoPrefs.putPref(BindingPhoneActivity.this, "PHONE", etBindingPhoneNumber.getText().toString().trim());
                        UserInfoPrefs.putPref(BindingPhoneActivity.this, "IS_PHONE", "1");
                        finish();
                    } else {
                        ToastUtil.showErrorToast(BindingPhoneActivity.this, bean.getMessage());
                    }
                }

                @Override
                public void onError(String error) {
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(BindingPhoneActivity.this, error);
                }
            }).execute(new Void[0]);
        } else {
            ToastUtil.showErrorToast(this, "无网络，请先进行网络设置！");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a task in the RUNNING state is cancelled here.
        if (sendAuthCodeTask != null && sendAuthCodeTask.getStatus() == AsyncTask.Status.RUNNING) {
            sendAuthCodeTask.cancel(true);
        }
        if (bindPhoneTask != null && bindPhoneTask.getStatus() == AsyncTask.Status.RUNNING) {
            bindPhoneTask.cancel(true);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (countDownTimer != null) {
            // Stops further ticks, which would otherwise keep updating the label of a destroyed
            // screen.
            countDownTimer.cancel();
        }
    }

    /**
     * Drives the code button's countdown label and restores the button when time runs out.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            // Integer division turns the remaining time into whole seconds, e.g. 45,300 ms shows
            // as 45秒.
            tvBindingGetAuthCode.setText(millisUntilFinished / 1000 + "秒");
        }

        public void onFinish() {
            // Re-enables the button that was disabled after a successful code request and relabels
            // it for a new request.
            tvBindingGetAuthCode.setEnabled(true);
            tvBindingGetAuthCode.setText("重新验证");
        }

    }
}
