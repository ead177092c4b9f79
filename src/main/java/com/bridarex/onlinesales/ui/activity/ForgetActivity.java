/*
 * Resets a forgotten password by phone: one button requests a verification code, and the other
 * submits the phone, code and new password. Each button checks its inputs in a fixed order, stops
 * at the first failure with an error toast, and needs a network before it starts its task. The new
 * password is MD5-hashed before it is given to FindPasswordTask, and SendCodeTask also receives
 * the code button itself.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.task.SendCodeTask;
import com.bridarex.onlinesales.network.FindPasswordTask;
import com.bridarex.onlinesales.utils.Md5Utils;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.PhoneUtils;
import com.bridarex.onlinesales.view.ClearEditText;
import com.bridarex.onlinesales.view.ToastUtil;

public class ForgetActivity extends AppCompatActivity {
    @BindView(R.id.wangji_toolbar)
    Toolbar wangjiToolbar;
    @BindView(R.id.cet_sjfind_phone)
    ClearEditText cetSjfindPhone;
    @BindView(R.id.cet_sjfind_code)
    ClearEditText cetSjfindCode;
    @BindView(R.id.btn_sjfind_code)
    Button btnSjfindCode;
    @BindView(R.id.cet_sjfind_password)
    ClearEditText cetSjfindPassword;
    @BindView(R.id.cet_sjfind_mima)
    ClearEditText cetSjfindMima;
    @BindView(R.id.sjzh_tijiao)
    Button sjzhTijiao;
    /**
     * Set in onCreate after binding; the toasts and both tasks use it.
     */
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);

        context = this;
        initToolbar();
    }

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        // The toolbar arrow behaves like the system back key.
        wangjiToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Both buttons share one handler, which picks the branch by view id.
     */
    @OnClick({R.id.btn_sjfind_code, R.id.sjzh_tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sjfind_code:
                // The empty check runs before the format check, so a blank field gets its own
                // message instead of the invalid-number one.
                if (TextUtils.isEmpty(cetSjfindPhone.getText().toString())) {
                    ToastUtil.showErrorToast(context,"请填写手机号！");
                    return;
                }

                if (!PhoneUtils.isPhoneNumber(cetSjfindPhone.getText().toString())) {
                    ToastUtil.showErrorToast(context,"请填写正确的手机号！");
                    return;
                }

                if (NetworkUtils.isNetworkAvailable(context)) {
                    // The button goes to the task together with the phone number; the task is
                    // started only after both phone checks pass.
                    SendCodeTask sendCodeTask = new SendCodeTask(context, cetSjfindPhone.getText().toString(), btnSjfindCode);
                    sendCodeTask.execute();
                }else {
                    ToastUtil.showErrorToast(context,"无网络，请先进行网络设置！");
                }
                break;

            case R.id.sjzh_tijiao:
                if (TextUtils.isEmpty(cetSjfindPhone.getText().toString())) {
                    ToastUtil.showErrorToast(context,"请填写手机号！");
                    return;
                }

                if (!PhoneUtils.isPhoneNumber(cetSjfindPhone.getText().toString())) {
                    ToastUtil.showErrorToast(context,"请填写正确的手机号！");
                    return;
                }

                // The checks run in order: phone, code, password, confirmation, then a match. The
                // first failing one ends the handler, so only one toast is shown.
                if (TextUtils.isEmpty(cetSjfindCode.getText().toString())) {
                    ToastUtil.showErrorToast(context,"请填写验证码！");
                    return;
                }

                if (TextUtils.isEmpty(cetSjfindPassword.getText().toString())) {
                    ToastUtil.showErrorToast(context,"请设置密码！");
                    return;
                }

                if (TextUtils.isEmpty(cetSjfindMima.getText().toString())) {
                    ToastUtil.showErrorToast(context,"请再次填写密码！");
                    return;
                }

                // The comparison uses the untrimmed text, while the hash uses the trimmed text:
                // "abc " typed twice matches and is hashed as "abc".
                if (!cetSjfindPassword.getText().toString().equals(cetSjfindMima.getText().toString())) {
                    ToastUtil.showErrorToast(context,"两次密码填写的不一致！");
                    return;
                }

                if (NetworkUtils.isNetworkAvailable(context)) {
                    // The phone and code are trimmed before sending, although the phone format
                    // check above saw the untrimmed text.
                    String password = Md5Utils.md5(cetSjfindPassword.getText().toString().trim());
                    FindPasswordTask findPasswordTask = new FindPasswordTask(context,cetSjfindPhone.getText().toString().trim(),cetSjfindCode.getText().toString().trim(),password);
                    findPasswordTask.execute();
                }else {
                    ToastUtil.showErrorToast(context,"无网络，请先进行网络设置！");
                }
                break;
        }
    }
}
