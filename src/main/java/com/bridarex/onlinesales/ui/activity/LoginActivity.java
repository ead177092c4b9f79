/*
 * Runs the phone-and-password sign-in screen and its side routes to registration, password
 * recovery, code login and WeChat authorization. onCreate binds the views, then sets up the WeChat
 * API handle, the saved-phone dropdown backed by CollectDbHelper, the input listeners and the
 * agreement link, in that order. Clicks on the bound buttons all arrive through onViewClicked. A
 * submit that passes validation reaches doLogin, which runs a PasswordLoginTask. On success it
 * writes the returned profile to UserInfoPrefs and the phone to the history database, then uses
 * the "flag" extra to pick the next screen. onDestroy cancels a running task, closes the loading
 * dialog and releases the static instance.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.network.PasswordLoginTask;
import com.bridarex.onlinesales.adapter.LoginAccountAdapter;
import com.bridarex.onlinesales.listener.RowActionListener;
import com.bridarex.onlinesales.bean.user.UserLoginBean;
import com.bridarex.onlinesales.db.CollectDbHelper;
import com.bridarex.onlinesales.utils.DeviceIdUtils;
import com.bridarex.onlinesales.utils.InputFilters;
import com.bridarex.onlinesales.utils.Md5Utils;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.ClearEditText;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ExitTipDialog;
import com.bridarex.onlinesales.view.ToastUtil;
import com.bridarex.onlinesales.view.SuYuanLinkSpan;
import com.bridarex.onlinesales.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends AppCompatActivity {

    /**
     * Static handle on the current screen, readable from other classes; it is set in onCreate and
     * cleared in onDestroy only while it still points at that same object.
     */
    public static LoginActivity instance = null;

    @BindView(R.id.iv_login_bg)
    ImageView ivLoginBg;
    @BindView(R.id.tb_login)
    Toolbar tbLogin;
    @BindView(R.id.sdv_login)
    SimpleDraweeView sdvLogin;
    @BindView(R.id.userName_login)
    ClearEditText userNameLogin;
    @BindView(R.id.choose_login)
    ImageView chooseLogin;
    @BindView(R.id.passWord_login)
    ClearEditText passWordLogin;
    @BindView(R.id.submit_login)
    Button submitLogin;
    @BindView(R.id.register_login)
    TextView registerLogin;
    @BindView(R.id.forget_login)
    TextView forgetLogin;
    @BindView(R.id.rv_login)
    RecyclerView rvLogin;
    @BindView(R.id.iv_login_pwd_hide_or_show)
    ImageView ivLoginPwdHideOrShow;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;

    private Context context;
    /**
     * Read from the launching intent; doLogin acts on "0" and "1", and the register and code-login
     * routes pass it on unchanged.
     */
    private String flag; //记住页面跳转
    private LoginAccountAdapter adapter;
    /**
     * Changed only by clicks in onViewClicked; it can be 1 while the list stays hidden, which
     * happens when the history is empty.
     */
    private int dropdownState = 0; //手机号下拉框状态，0 关闭， 1 展开
    private List<String> userHistory; //手机号码历史记录
    private CollectDbHelper userHistoryDb; //手机号码数据库操作
    private LayoutResDialog loadingDialog;
    private IWXAPI wxApi;

    /**
     * Kept in a field so onDestroy can cancel it while it is still running.
     */
    private PasswordLoginTask loginTask; //登录任务

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, and the setup helpers below read the bound fields,
        // so they run only after this call.
        ButterKnife.bind(this);

        context = this;
        instance = this;

        // getStringExtra returns null when the extra is absent; neither branch in doLogin then
        // matches, and the screen stays open after a successful login.
        flag = getIntent().getStringExtra("flag");

        // 导航栏后退箭头
        tbLogin.setVisibility(View.VISIBLE);
        tbLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        });

        registerWxApi();
        setupHistoryList();
        setupInputListeners();
        setupAgreementText();
    }

    /**
     * Colors the bracketed agreement title and turns it into a link. Worked: the 7-character lead
     * text fills indices 0 to 6, and the title from the opening bracket to the closing one is 15
     * characters. So the range 7 to 22 covers exactly the title, up to the end of the 22-character
     * string.
     */
    private void setupAgreementText() {
        String str = "我已阅读并同意《青禾商城隐私政策及服务协议》";
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan fc = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.orange));
        spannableString.setSpan(fc, 7, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new SuYuanLinkSpan(this, "http://shop.example/UserCenter/DSAgreement.html"), 7, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The link span gets no taps inside the checkbox text unless LinkMovementMethod is set.
        cbAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        cbAgreement.setText(spannableString);
    }

    //注册微信
    private void registerWxApi() {
        // wxApi is created and registered with the app ID here; every later sendReq in
        // onViewClicked and showWxAuthDialog goes through it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    //手机号下拉框列表
    private void setupHistoryList() {

        userHistoryDb = new CollectDbHelper(this);

        userHistory = new ArrayList<>();
        // The list handed to the adapter is this same object, and both row callbacks index into it
        // by position.
        userHistory = userHistoryDb.getCollectedPhones();
        adapter = new LoginAccountAdapter(this, userHistory);
        rvLogin.setLayoutManager(new LinearLayoutManager(this));
        rvLogin.setAdapter(adapter);
        adapter.setOnItemClickListener(new RowActionListener() {
            @Override
            public void onFirstRowAction(View v, int position) {
                // Picking a row fills the phone field, puts the cursor at its end, loads the
                // avatar stored for that phone and hides the list. dropdownState keeps its value
                // of 1, so the next arrow tap only closes.
                userNameLogin.setText(userHistory.get(position));
                userNameLogin.setSelection(userHistory.get(position).length());
                sdvLogin.setImageURI(userHistoryDb.getPicByPhone(userHistory.get(position)));
                rvLogin.setVisibility(View.GONE);
                chooseLogin.setImageResource(R.drawable.btn_down);
            }

            @Override
            public void onSecondRowAction(View v, int position) {
                // The phone is read at position before it is removed from the list. It is deleted
                // from the database first, and the adapter is then told about that single row.
                userHistoryDb.removeCollect(userHistory.get(position));
                userHistory.remove(position);
                adapter.notifyItemRemoved(position);
            }
        });

        //加载框初始化
        loadingDialog = new LayoutResDialog(context, R.style.MyDialogStyle, R.layout.dialog);
    }

    //输入框
    private void setupInputListeners() {
        //只有输入手机号码后才显示头像
        userNameLogin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start is the index where the change begins, so 10 means the edit began at the
                // 11th character. Typing the last digit of an 11-digit number such as 13800000000
                // gives start 10 and loads that number's stored avatar. An edit starting anywhere
                // else clears the image.
                if (start == 10) {
                    sdvLogin.setImageURI(userHistoryDb.getPicByPhone(s + ""));
                } else {
                    sdvLogin.setImageURI("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The password field keeps only the input that the InputFilters pattern filter lets
        // through.
        passWordLogin.setFilters(new InputFilter[]{InputFilters.createPatternFilter()});
    }

    //点击事件
    @OnClick({R.id.iv_login_bg, R.id.userName_login, R.id.choose_login, R.id.submit_login, R.id.register_login, R.id.forget_login, R.id.iv_login_pwd_hide_or_show, R.id.ll_login_code_login, R.id.ll_login_weixin_login})
    public void onViewClicked(View view) {
        // Every case ends with break, so each click runs exactly one action, chosen by the view
        // id.
        switch (view.getId()) {
            case R.id.iv_login_bg:
                //关闭下拉框
                if (dropdownState == 1) {
                    chooseLogin.setImageResource(R.drawable.btn_down);
                    rvLogin.setVisibility(View.GONE);
                    dropdownState = 0;
                }
                break;
            case R.id.userName_login:
                //关闭下拉框
                if (dropdownState == 1) {
                    chooseLogin.setImageResource(R.drawable.btn_down);
                    rvLogin.setVisibility(View.GONE);
                    dropdownState = 0;
                }
                break;
            case R.id.choose_login:
                // Opening flips the arrow and sets the state to 1 even when there is no history;
                // the list itself is shown only when userHistory has entries.
                if (dropdownState == 0) {
                    chooseLogin.setImageResource(R.drawable.btn_up);
                    if (userHistory.size() != 0)
                        rvLogin.setVisibility(View.VISIBLE);
                    dropdownState = 1;
                } else if (dropdownState == 1) {
                    chooseLogin.setImageResource(R.drawable.btn_down);
                    rvLogin.setVisibility(View.GONE);
                    dropdownState = 0;
                }
                break;
            case R.id.submit_login:
                // The checks stop at the first failure, in this order: phone, then password, then
                // agreement. Because of trim, input made only of whitespace counts as empty.
                if (TextUtils.isEmpty(userNameLogin.getText().toString().trim())) {
                    ToastUtil.showErrorToast(this, "手机号不能为空");
                } else if (TextUtils.isEmpty(passWordLogin.getText().toString().trim())) {
                    ToastUtil.showErrorToast(this, "密码不能为空");
                } else if (!cbAgreement.isChecked()) {
                    ToastUtil.showErrorToast(this, "请同意并勾选青禾商城隐私政策及服务协议");
                } else {
                    doLogin(); //登录
                }
                break;
            case R.id.register_login:
                // Register and code login pass on the same flag and close this screen;
                // forgot-password leaves it on the back stack.
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("flag", flag);
                startActivity(intent);
                finish();
                break;
            case R.id.forget_login:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.iv_login_pwd_hide_or_show:
                // The current input type is compared with 144, and the field switches between 144
                // and 129 with the eye icon changed to match. The selection is then set back to
                // the end of the text so the cursor stays after the last character.
                if (passWordLogin.getInputType() == 144) {
                    ivLoginPwdHideOrShow.setImageResource(R.drawable.login_btn_hide_pwd);
                    passWordLogin.setInputType(129);
                    passWordLogin.setSelection(passWordLogin.getText().toString().length());
                } else {
                    ivLoginPwdHideOrShow.setImageResource(R.drawable.login_btn_show_pwd);
                    passWordLogin.setInputType(144);
                    passWordLogin.setSelection(passWordLogin.getText().toString().length());
                }
                break;
            case R.id.ll_login_code_login:
                Intent intentCodeLogin = new Intent(this, LoginCodeActivity.class);
                intentCodeLogin.putExtra("flag", flag);
                startActivity(intentCodeLogin);
                finish();
                // Called right after finish, so the switch to code login plays no transition
                // animation.
                overridePendingTransition(0, 0);
                break;
            case R.id.ll_login_weixin_login:
                // WX_AUTH_ALREADY defaults to 0 when unset. Only a stored 1 skips the warning
                // dialog and sends the authorization request at once.
                int pref = (Integer) UserInfoPrefs.getPref(this, "WX_AUTH_ALREADY", Integer.valueOf(0));
                if (pref == 1) {
                    // The static fields on WXEntryActivity are written before sendReq, so they
                    // already hold this screen's flag and mode 1 when the request goes out.
                    WXEntryActivity.fromPage = flag;
                    WXEntryActivity.authMode = 1;
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // The state is the current time in milliseconds, so requests sent at different
                    // moments carry different values.
                    req.state = String.valueOf(System.currentTimeMillis());
                    wxApi.sendReq(req);
                } else {
                    showWxAuthDialog();
                }
                break;
            default:
                break;
        }
    }

    // 显示微信授权提示框
    private void showWxAuthDialog() {
        // Confirming sends the same authorization request as the already-authorized path in
        // onViewClicked; cancelling only closes the dialog.
        final ExitTipDialog dialog = new ExitTipDialog(LoginActivity.this);
        dialog.setContent("如您之前已用手机号登录过【青禾商城】，可直接登录原账号后绑定微信；\n首次【微信登录】后将生成新的账号，无法与原账号关联。\n确定要授权吗？");
        dialog.setListener(new ExitTipDialog.OnExitTipListener() {
            @Override
            public void onSure() {
                dialog.dismissTip();
                WXEntryActivity.fromPage = flag;
                WXEntryActivity.authMode = 1;
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = String.valueOf(System.currentTimeMillis());
                wxApi.sendReq(req);
            }

            @Override
            public void onCancel() {
                dialog.dismissTip();
            }
        });
        dialog.showTip();
    }

    //登录按钮触发，执行登录操作
    private void doLogin() {

        // With no network the attempt ends here with a toast, and the loading dialog is never
        // shown.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
            return;
        }

        loadingDialog.show(); //加载框

        // The task gets only the MD5 of the trimmed password. The phone is trimmed the same way,
        // so the value saved to history matches the one that was validated.
        String password = Md5Utils.md5(passWordLogin.getText().toString().trim());
        final String phone = userNameLogin.getText().toString().trim();
        String imei = DeviceIdUtils.getDeviceId2(this);

        //账号密码登录
        loginTask = new PasswordLoginTask(phone, password, imei);
        // Both callbacks dismiss the loading dialog first, so it closes whether the server accepts
        // the login, rejects it or the request fails.
        loginTask.setListener(new PasswordLoginTask.PasswordLoginListener() {

            @Override
            public void onSuccess(final UserLoginBean loginBean) {
                loadingDialog.dismiss();
                // A success value of 1 is the only accepted result; any other value shows the
                // server's message and leaves the form as it is.
                if (loginBean.getSuccess() == 1) {
                    UserInfoPrefs.putPref(LoginActivity.this, "agreementId", "1");
                    // Only the first data element is saved; a null or empty list skips both the
                    // profile write and the history update.
                    if (loginBean.getData() != null && loginBean.getData().size() > 0) {
                        saveUserInfo(loginBean.getData().get(0));
                        CollectDbHelper collectDb = new CollectDbHelper(context);
                        // A phone already in history is not added again, and its stored picture is
                        // left as it was. A new phone gets HEAD as its picture only when HEAD is
                        // non-empty.
                        if (!collectDb.getCollectedPhones().contains(phone)){
                            collectDb.addCollect(phone);
                            if (!TextUtils.isEmpty(loginBean.getData().get(0).getHEAD())) {
                                collectDb.updatePic(phone, loginBean.getData().get(0).getHEAD());
                            }
                        }
                    }
                    // With flag "0", the existing MainActivity is finished through its static
                    // instance and a new one is started. With "1", only this screen closes. Any
                    // other value leaves it open.
                    if ("0".equals(flag)) {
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
        // Each field of the first data element is stored under its own upper-case key, replacing
        // the values saved by any earlier login.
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
        // The identity check leaves alone a reference to a newer LoginActivity created before this
        // one was destroyed.
        if (instance == this) {
            instance = null;
        }
        // Only a task still in the RUNNING state is cancelled, with interruption allowed.
        if (loginTask != null && loginTask.getStatus() == AsyncTask.Status.RUNNING) {
            loginTask.cancel(true);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
