/*
 * Registers a new account from a phone number, SMS code and password, then treats the user as
 * logged in. onClick handles two buttons. The code button checks the phone and starts
 * RegisterCodeTask. The submit button checks every field and the agreement box in turn, stopping
 * at the first failure with a toast, before calling doRegister. doRegister sends the MD5 of the
 * password through RegisterTask; on a success flag of 1 it stores the returned user in
 * UserInfoPrefs, records the phone in CollectDbHelper, and leaves according to the flag extra.
 * onDestroy cancels a registration that is still running.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.user.UserLoginBean;
import com.bridarex.onlinesales.db.CollectDbHelper;
import com.bridarex.onlinesales.network.RegisterTask;
import com.bridarex.onlinesales.task.RegisterCodeTask;
import com.bridarex.onlinesales.utils.Md5Utils;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.PhoneUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.ClearEditText;
import com.bridarex.onlinesales.view.SuYuanLinkSpan;
import com.bridarex.onlinesales.view.ToastUtil;

/**
 * 注册
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar tbRegister;
    ClearEditText etRegisterPhone;
    ClearEditText etRegisterCode;
    Button btnRegisterCode;
    ClearEditText etRegisterPassword;
    ClearEditText etRegisterPasswordAgain;
    ClearEditText etRegisterShareNumber;
    CheckBox cbAgreement;
    Button btnRegisterSubmit;

    private Context context;
    /**
     * "0" restarts MainActivity after success and "1" just closes this page; any other value, null
     * included, keeps the page open after registering.
     */
    private String flag; //记住页面跳转
    private RegisterTask registerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        context = this;
        flag = getIntent().getStringExtra("flag");

        tbRegister = (Toolbar) findViewById(R.id.tb_register);
        etRegisterPhone = (ClearEditText) findViewById(R.id.et_register_phone);
        etRegisterCode = (ClearEditText) findViewById(R.id.et_register_code);
        btnRegisterCode = (Button) findViewById(R.id.btn_register_code);
        etRegisterPassword = (ClearEditText) findViewById(R.id.et_register_password);
        etRegisterPasswordAgain = (ClearEditText) findViewById(R.id.et_register_password_again);
        etRegisterShareNumber = (ClearEditText) findViewById(R.id.et_register_share_number);
        cbAgreement = (CheckBox) findViewById(R.id.cb_agreement);
        btnRegisterSubmit = (Button) findViewById(R.id.btn_register_submit);

        // 导航栏后退箭头
        tbRegister.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });
        btnRegisterCode.setOnClickListener(this);
        btnRegisterSubmit.setOnClickListener(this);
        setupAgreementText();
    }

    private void setupAgreementText() {
        String str = "我已阅读并同意《青禾商城隐私政策及服务协议》";
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan fc = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.orange));
        // The range 7..22 covers the 15-character bracketed title after the 7 leading characters,
        // so 22 is also the string's length. Changing the text means changing both span ranges.
        spannableString.setSpan(fc, 7, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new SuYuanLinkSpan(this, "http://shop.example/UserCenter/DSAgreement.html"), 7, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the text would not reach the link span.
        cbAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        cbAgreement.setText(spannableString);
    }

    @Override
    public void onClick(View view) {
        // Read and trimmed once, for both buttons.
        String phone = etRegisterPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_register_code:
                // Checks run in this order and each failure returns early, so only the first
                // problem is reported.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showErrorToast(context, "请填写手机号！");
                    return;
                }
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtil.showErrorToast(context, "请填写正确的手机号！");
                    return;
                }
                if (NetworkUtils.isNetworkAvailable(context)) {
                    new RegisterCodeTask(context, phone, btnRegisterCode).execute();
                } else {
                    ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
                }
                break;

            case R.id.btn_register_submit:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showErrorToast(context, "请填写手机号！");
                    return;
                }
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtil.showErrorToast(context, "请填写正确的手机号！");
                    return;
                }
                if (TextUtils.isEmpty(etRegisterCode.getText().toString().trim())) {
                    ToastUtil.showErrorToast(context, "请填写验证码！");
                    return;
                }
                // The passwords are checked and compared untrimmed, but doRegister hashes the
                // trimmed text.
                if (TextUtils.isEmpty(etRegisterPassword.getText().toString())) {
                    ToastUtil.showErrorToast(context, "请设置密码！");
                    return;
                }
                if (TextUtils.isEmpty(etRegisterPasswordAgain.getText().toString())) {
                    ToastUtil.showErrorToast(context, "请再次填写密码！");
                    return;
                }
                if (!etRegisterPassword.getText().toString().equals(etRegisterPasswordAgain.getText().toString())) {
                    ToastUtil.showErrorToast(context, "两次密码填写的不一致！");
                    return;
                }
                // The agreement box is checked last, after all the field checks have passed.
                if (!cbAgreement.isChecked()) {
                    ToastUtil.showErrorToast(context, "请同意并勾选青禾商城隐私政策及服务协议");
                    return;
                }
                if (NetworkUtils.isNetworkAvailable(context)) {
                    doRegister(phone);
                } else {
                    ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
                }
                break;
        }
    }

    //注册，成功后即为登录状态
    private void doRegister(final String phone) {
        // Only the MD5 of the password is passed to RegisterTask.
        String password = Md5Utils.md5(etRegisterPassword.getText().toString().trim());
        String code = etRegisterCode.getText().toString().trim();
        // 推荐人的邀请码，可不填
        String shareNumber = etRegisterShareNumber.getText().toString().trim();

        registerTask = new RegisterTask(context, phone, code, password, shareNumber);
        registerTask.setListener(new RegisterTask.RegisterListener() {
            @Override
            public void onSuccess(UserLoginBean loginBean) {
                if (loginBean.getSuccess() == 1) {
                    // Set on every successful registration, even when no user data comes back.
                    UserInfoPrefs.putPref(RegisterActivity.this, "agreementId", "1");
                    // With an empty data list nothing is saved, but the flag-based navigation
                    // below still runs.
                    if (loginBean.getData() != null && loginBean.getData().size() > 0) {
                        saveUserInfo(loginBean.getData().get(0));
                        CollectDbHelper collectDb = new CollectDbHelper(context);
                        // Only a phone not yet in the collect database is added, and its head
                        // picture is stored only for that new entry and only when one was
                        // returned.
                        if (!collectDb.getCollectedPhones().contains(phone)) {
                            collectDb.addCollect(phone);
                            if (!TextUtils.isEmpty(loginBean.getData().get(0).getHEAD())) {
                                collectDb.updatePic(phone, loginBean.getData().get(0).getHEAD());
                            }
                        }
                    }
                    if ("0".equals(flag)) {
                        // flag "0" finishes the running MainActivity through its static instance
                        // and starts a new one, so the main screen is rebuilt with the new login.
                        MainActivity.instance.finish();
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else if ("1".equals(flag)) {
                        finish();
                    }
                } else {
                    ToastUtil.showErrorToast(context, loginBean.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Transport errors only show a toast; the form stays filled so the user can submit
                // again.
                ToastUtil.showErrorToast(context, errorMsg);
            }
        }).execute();
    }

    //保存用户信息
    private void saveUserInfo(UserLoginBean.DataBean userInfo) {
        // Writes 12 fields of the first returned user into UserInfoPrefs under the same upper-case
        // keys.
        UserInfoPrefs.putPref(this, "ID", userInfo.getID());
        UserInfoPrefs.putPref(this, "PHONE", userInfo.getPHONE());
        UserInfoPrefs.putPref(this, "HEAD", userInfo.getHEAD());
        UserInfoPrefs.putPref(this, "NICK", userInfo.getNICK());
        UserInfoPrefs.putPref(this, "PUBLICKEY", userInfo.getPUBLICKEY());
        UserInfoPrefs.putPref(this, "IS_SHARE", userInfo.getIS_SHARE());
        UserInfoPrefs.putPref(this, "SHARE_NUMBER", userInfo.getSHARE_NUMBER());
        UserInfoPrefs.putPref(this, "IS_PHONE", userInfo.getIS_PHONE());
        UserInfoPrefs.putPref(this, "IS_WXBIND", userInfo.getIS_WXBIND());
        UserInfoPrefs.putPref(this, "USERCODE", userInfo.getUSERCODE());
        UserInfoPrefs.putPref(this, "DOWNURL", userInfo.getDOWNURL());
        UserInfoPrefs.putPref(this, "FLAG_PAY_PASS", userInfo.getFLAG_PAY_PASS());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only a running registration, so its listener doesn't act on a destroyed
        // activity.
        if (registerTask != null && registerTask.getStatus() == AsyncTask.Status.RUNNING) {
            registerTask.cancel(true);
        }
    }
}
