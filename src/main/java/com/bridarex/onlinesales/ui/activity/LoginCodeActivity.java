/*
 * Logs a user in with a phone number and an SMS code, and offers switches to password login or
 * WeChat authorization. All button clicks go through onClick. The send button validates the phone
 * and runs a send-code task, and a successful send starts a 60-second timer that blocks resending.
 * The submit button checks the phone, the code and the agreement box before it runs the login
 * task. After a successful login, the first user record is saved to preferences and the phone is
 * recorded in the local collected-phones database. The "flag" extra then decides whether
 * MainActivity is restarted or this screen simply closes.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.user.UserLoginBean;
import com.bridarex.onlinesales.bean.user.UserLoginSendCodeBean;
import com.bridarex.onlinesales.db.CollectDbHelper;
import com.bridarex.onlinesales.network.LoginByCodeTask;
import com.bridarex.onlinesales.network.SendLoginCodeTask;
import com.bridarex.onlinesales.utils.DeviceIdUtils;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.PhoneUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.ClearEditText;
import com.bridarex.onlinesales.view.ExitTipDialog;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.SuYuanLinkSpan;
import com.bridarex.onlinesales.view.ToastUtil;
import com.bridarex.onlinesales.wxapi.WXEntryActivity;

/**
 * 验证码登录
 */
public class LoginCodeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only when it still points to this object, so
     * destroying an older screen never wipes a newer one's reference.
     */
    public static LoginCodeActivity instance = null;

    Toolbar tbLoginCode;
    ClearEditText etLoginCodePhone;
    ClearEditText etLoginCodeCode;
    Button btnLoginCodeSend;
    Button btnLoginCodeSubmit;
    CheckBox cbAgreement;

    private Context context;
    /**
     * Copied from the launching intent. "0" restarts MainActivity after login, "1" just closes
     * this screen, and any other value leaves the user here. It is also forwarded to password
     * login and to the WeChat entry screen.
     */
    private String flag; //记住页面跳转
    private LayoutResDialog loadingDialog;
    private IWXAPI wxApi;
    /**
     * Null until the first successful code send; onDestroy cancels it if it exists.
     */
    private SendCodeTimer sendCodeTimer;

    /**
     * Kept in fields so that onDestroy can cancel whichever task is still running.
     */
    private SendLoginCodeTask sendCodeTask; //发送验证码任务
    private LoginByCodeTask loginTask; //登录任务

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);

        context = this;
        instance = this;

        flag = getIntent().getStringExtra("flag");

        tbLoginCode = (Toolbar) findViewById(R.id.tb_login_code);
        etLoginCodePhone = (ClearEditText) findViewById(R.id.et_login_code_phone);
        etLoginCodeCode = (ClearEditText) findViewById(R.id.et_login_code_code);
        btnLoginCodeSend = (Button) findViewById(R.id.btn_login_code_send);
        btnLoginCodeSubmit = (Button) findViewById(R.id.btn_login_code_submit);
        cbAgreement = (CheckBox) findViewById(R.id.cb_agreement);

        // 导航栏后退箭头
        tbLoginCode.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCodeActivity.this.finish();
            }
        });
        btnLoginCodeSend.setOnClickListener(this);
        btnLoginCodeSubmit.setOnClickListener(this);
        findViewById(R.id.ll_login_password_login).setOnClickListener(this);
        findViewById(R.id.ll_login_weixin_login).setOnClickListener(this);

        //注册微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // The API object is created and registered once here and reused by every sendWxAuth call.
        wxApi.registerApp("YOUR_WX_APP_ID");

        //加载框初始化
        loadingDialog = new LayoutResDialog(context, R.style.MyDialogStyle, R.layout.dialog);
        // Builds the tappable agreement text on the checkbox that the submit path requires to be
        // ticked.
        setupAgreementText();
    }

    private void setupAgreementText() {
        String str = "我已阅读并同意《青禾商城隐私政策及服务协议》";
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan fc = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.orange));
        // Offsets 7 and 22 cover the bracketed title. The 7-character lead-in fills indexes 0–6,
        // and the 15-character title runs to the end of the 22-character string. Any change to the
        // text means both numbers must be recomputed.
        spannableString.setSpan(fc, 7, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new SuYuanLinkSpan(this, "http://shop.example/UserCenter/DSAgreement.html"), 7, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the clickable span receives no taps, and the title would only
        // be colored.
        cbAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        cbAgreement.setText(spannableString);
    }

    //点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_code_send:
                // Trimmed first, so input made only of spaces counts as empty.
                String phone = etLoginCodePhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showErrorToast(this, "请填写手机号！");
                } else if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtil.showErrorToast(this, "请填写正确的手机号！");
                } else {
                    sendCode(phone);
                }
                break;
            case R.id.btn_login_code_submit:
                // The checks run in order and the first failure shows a single toast. This path
                // checks only for non-empty input; the phone format is validated only on the send
                // path.
                if (TextUtils.isEmpty(etLoginCodePhone.getText().toString().trim())) {
                    ToastUtil.showErrorToast(this, "手机号不能为空");
                } else if (TextUtils.isEmpty(etLoginCodeCode.getText().toString().trim())) {
                    ToastUtil.showErrorToast(this, "验证码不能为空");
                } else if (!cbAgreement.isChecked()) {
                    ToastUtil.showErrorToast(this, "请同意并勾选青禾商城隐私政策及服务协议");
                } else {
                    doLogin(); //登录
                }
                break;
            case R.id.ll_login_password_login:
                Intent intentPasswordLogin = new Intent(this, LoginActivity.class);
                intentPasswordLogin.putExtra("flag", flag);
                startActivity(intentPasswordLogin);
                finish();
                // Called right after finish with zero animations, so the switch to the password
                // login screen shows no transition.
                overridePendingTransition(0, 0);
                break;
            case R.id.ll_login_weixin_login:
                // A stored 1 skips the warning dialog. Any other value, including the default 0,
                // shows the dialog first.
                int pref = (Integer) UserInfoPrefs.getPref(this, "WX_AUTH_ALREADY", Integer.valueOf(0));
                if (pref == 1) {
                    sendWxAuth();
                } else {
                    showWxAuthDialog();
                }
                break;
        }
    }

    // 显示微信授权提示框
    private void showWxAuthDialog() {
        final ExitTipDialog dialog = new ExitTipDialog(LoginCodeActivity.this);
        dialog.setContent("如您之前已用手机号登录过【青禾商城】，可直接登录原账号后绑定微信；\n首次【微信登录】后将生成新的账号，无法与原账号关联。\n确定要授权吗？");
        dialog.setListener(new ExitTipDialog.OnExitTipListener() {
            @Override
            public void onSure() {
                // The dialog is closed before authorization starts, so it does not stay over the
                // screen while the WeChat request is sent.
                dialog.dismissTip();
                sendWxAuth();
            }

            @Override
            public void onCancel() {
                dialog.dismissTip();
            }
        });
        dialog.showTip();
    }

    private void sendWxAuth() {
        // These are static fields, set before sendReq, and they keep whatever values the latest
        // screen wrote.
        WXEntryActivity.fromPage = flag;
        WXEntryActivity.authMode = 1;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The current time in milliseconds gives each authorization request a state value that
        // changes from one request to the next.
        req.state = String.valueOf(System.currentTimeMillis());
        wxApi.sendReq(req);
    }

    //发送登录验证码
    private void sendCode(String phone) {
        // Checked before the dialog is shown, so no loading dialog is left open when there is no
        // network.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
            return;
        }
        loadingDialog.show();
        sendCodeTask = new SendLoginCodeTask("YOUR_APP_CODE", phone);
        sendCodeTask.setListener(new SendLoginCodeTask.SendCodeListener() {
            @Override
            public void onSuccess(UserLoginSendCodeBean bean) {
                loadingDialog.dismiss();
                // The listener's onSuccess means only that a reply arrived; the bean's own success
                // flag decides between the timer and an error toast.
                if (bean.getSuccess() == 1) {
                    // 开启重新发送的倒计时
                    sendCodeTimer = new SendCodeTimer(60000, 1000);
                    sendCodeTimer.start();
                    ToastUtil.showSuccessToast(context, "短信验证已发送");
                } else {
                    ToastUtil.showErrorToast(context, bean.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtil.showErrorToast(context, errorMsg);
            }
        }).execute();
    }

    //验证码登录
    private void doLogin() {

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
            return;
        }

        loadingDialog.show(); //加载框

        final String phone = etLoginCodePhone.getText().toString().trim();
        String code = etLoginCodeCode.getText().toString().trim();
        // The device identifier is sent with the phone and code as part of the login request.
        String imei = DeviceIdUtils.getDeviceId2(this);

        loginTask = new LoginByCodeTask("YOUR_APP_CODE", phone, code, imei);
        loginTask.setListener(new LoginByCodeTask.LoginListener() {

            @Override
            public void onSuccess(UserLoginBean loginBean) {
                loadingDialog.dismiss();
                if (loginBean.getSuccess() == 1) {
                    // The agreement is stored as accepted only after the server reports a
                    // successful login.
                    UserInfoPrefs.putPref(LoginCodeActivity.this, "agreementId", "1");
                    // Only the first record is used. A null or empty list skips saving, but the
                    // navigation decided by flag still runs.
                    if (loginBean.getData() != null && loginBean.getData().size() > 0) {
                        saveUserInfo(loginBean.getData().get(0));
                        CollectDbHelper collectDb = new CollectDbHelper(context);
                        // A phone is added only once. Its avatar is stored only when the phone is
                        // newly added and the returned head value is not empty.
                        if (!collectDb.getCollectedPhones().contains(phone)) {
                            collectDb.addCollect(phone);
                            if (!TextUtils.isEmpty(loginBean.getData().get(0).getHEAD())) {
                                collectDb.updatePic(phone, loginBean.getData().get(0).getHEAD());
                            }
                        }
                    }
                    if ("0".equals(flag)) {
                        // Finishes the existing main screen and starts a fresh one, so the main
                        // screen is recreated after login. This requires MainActivity.instance to
                        // be set at that moment.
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
            public void onError(String resultMsg) {
                loadingDialog.dismiss();
                ToastUtil.showErrorToast(context, resultMsg);
            }
        }).execute();
    }

    //保存用户信息
    private void saveUserInfo(UserLoginBean.DataBean userInfo) {
        // Each record field goes to its own key, overwriting whatever an earlier login stored
        // under the same name.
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

    /**
     * 发送验证码后60秒内不能再次发送
     */
    private class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnLoginCodeSend.setClickable(false);
            // Integer division drops the fraction; for example, 1500 ms remaining shows 1 second.
            btnLoginCodeSend.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables the button once the full 60 seconds have passed.
            btnLoginCodeSend.setText("重新验证");
            btnLoginCodeSend.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops an older screen's destruction from clearing a newer screen's
        // reference.
        if (instance == this) {
            instance = null;
        }
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
        // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so a task still
        // running cannot finish its work against this destroyed screen.
        if (sendCodeTask != null && sendCodeTask.getStatus() == AsyncTask.Status.RUNNING) {
            sendCodeTask.cancel(true);
        }
        if (loginTask != null && loginTask.getStatus() == AsyncTask.Status.RUNNING) {
            loginTask.cancel(true);
        }
        // A dialog still showing when the activity is destroyed would leak its window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
