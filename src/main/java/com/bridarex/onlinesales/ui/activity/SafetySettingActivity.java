/*
 * Shows the account's security options and sends each tap to the screen or WeChat request that
 * handles it. On every onStart, refreshBindingState reads four saved preference values. From them
 * it sets which pay-password rows and which phone and WeChat binding labels show, and whether the
 * two binding rows accept taps. The phone-bound flag it reads is kept in a field so onViewClicked
 * can gate the verification-code options on it; without a bound phone those taps open a dialog
 * that leads to phone binding instead. ButterKnife binds the views in onCreate, and the WeChat API
 * object is created there before any auth request can be sent.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.ExitTipDialog;
import com.bridarex.onlinesales.wxapi.WXEntryActivity;

/**
 * 安全设置
 * <p>
 * 修改登录密码、修改支付密码、重置登录密码、重置支付密码、设置支付密码、绑定手机和微信
 * </p>
 */

public class SafetySettingActivity extends AppCompatActivity {

    @BindView(R.id.rl_set_pay_password)
    RelativeLayout rlSetPayPassword;//设置支付密码
    @BindView(R.id.rl_change_pay_password)
    RelativeLayout rlChangePayPassword;//修改支付密码
    @BindView(R.id.rl_code_set_pay_password)
    RelativeLayout rlCodeSetPayPassword;//验证码设置支付密码
    @BindView(R.id.rl_code_change_login_password)
    RelativeLayout rlCodeChangeLoginPassword;//验证码修改登录密码
    @BindView(R.id.rl_retrieve_pay_password)
    RelativeLayout rlRetrievePayPassword;//重置支付密码
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_change_login_password)
    RelativeLayout rlChangeLoginPassword;
    @BindView(R.id.tv_binding_phone_go)
    TextView tvBindingPhoneGo;
    @BindView(R.id.tv_binding_phone_already)
    TextView tvBindingPhoneAlready;
    @BindView(R.id.tv_binding_wx_go)
    TextView tvBindingWxGo;
    @BindView(R.id.tv_binding_wx_already)
    TextView tvBindingWxAlready;
    @BindView(R.id.tv_binding_phone_number)
    TextView tvBindingPhoneNumber;
    @BindView(R.id.rl_binding_phone)
    RelativeLayout rlBindingPhone;
    @BindView(R.id.rl_binding_wx)
    RelativeLayout rlBindingWx;
    @BindView(R.id.iv_binding_phone_right)
    ImageView ivBindingPhoneRight;
    @BindView(R.id.iv_binding_wx_right)
    ImageView ivBindingWxRight;
    /**
     * Holds the most recently created instance; onDestroy clears it while it still refers to that instance.
     */
    public static SafetySettingActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_setting);
        // Binding must follow setContentView: the view fields stay null until it runs, and
        // initToolbar and refreshBindingState both dereference them.
        ButterKnife.bind(this);
        instance = this;
        registerWxApi();
        initToolbar();
    }

    @Override
    protected void onDestroy() {
        // The identity check matters when a second copy is opened before the first is destroyed:
        // clearing the field unconditionally would null the newer copy's reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
    /**
     * Created in onCreate by registerWxApi and used only by the two WeChat cases in onViewClicked
     * to send auth requests.
     */
    private IWXAPI wxApi;

    /**
     * 注册到微信
     */
    private void registerWxApi() {
        // The same app id is passed here and to registerApp; the third argument true makes the SDK
        // check the app signature.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Holds the IS_PHONE value as last read by refreshBindingState; onViewClicked compares it with
     * "1" to decide whether the code-based password options may go ahead or must show the binding
     * dialog.
     */
    private String phoneBoundFlag;

    @Override
    protected void onStart() {
        // Refreshing here rather than in onCreate means the rows reflect changes made in screens
        // started from this one, such as setting a pay password or binding a phone, once the user
        // comes back.
        super.onStart();
        //刷新页面
        refreshBindingState();
    }

    private void refreshBindingState() {
        // Each value is read with an empty-string default and cast to String, so a missing key
        // falls into the else branch of its check below: pay password treated as set, phone and
        // WeChat as unbound.
        String flagPayPass = (String) UserInfoPrefs.getPref(this, "FLAG_PAY_PASS", "");//支付密码标识
        phoneBoundFlag = (String) UserInfoPrefs.getPref(this, "IS_PHONE", "");//手机绑定标识
        String flagWxbind = (String) UserInfoPrefs.getPref(this, "IS_WXBIND", "");//微信绑定标识
        String phone = (String) UserInfoPrefs.getPref(this, "PHONE", "");//手机号码

        // Only the exact value "0" shows the two set-pay-password rows; an empty or any other
        // value shows the change and reset rows instead.
        if ("0".equals(flagPayPass)) {
            //如果没设置支付密码，则显示设置支付密码，隐藏修改和重置支付密码
            rlSetPayPassword.setVisibility(View.VISIBLE);
            rlCodeSetPayPassword.setVisibility(View.VISIBLE);
            rlChangePayPassword.setVisibility(View.GONE);
            rlRetrievePayPassword.setVisibility(View.GONE);
        } else {
            //如果设置支付密码，则隐藏设置支付密码，显示修改和重置支付密码
            rlSetPayPassword.setVisibility(View.GONE);
            rlCodeSetPayPassword.setVisibility(View.GONE);
            rlChangePayPassword.setVisibility(View.VISIBLE);
            rlRetrievePayPassword.setVisibility(View.VISIBLE);
        }

        // The phone row is enabled only when bound, so its rebind tap can fire only then; an
        // unbound account binds through the go label instead.
        if ("1".equals(phoneBoundFlag)) {
            //手机已绑定
            //隐藏绑定手机号码的“去绑定”按钮
            tvBindingPhoneGo.setVisibility(View.GONE);
            //显示已绑定
            tvBindingPhoneAlready.setVisibility(View.VISIBLE);
            //显示手机号码
            tvBindingPhoneNumber.setVisibility(View.VISIBLE);
            //绑定手机号码所在的条目置为可点击状态(因换绑手机)
            rlBindingPhone.setEnabled(true);
            //处理要显示的手机号码
            String number = phone.substring(0, 3) + "****" + phone.substring(7, 11);
            // The masked text comes from the line above, which keeps characters 0–2 and 7–10 and
            // replaces the middle four: "13812345678" becomes "138****5678". phone must hold at
            // least 11 characters, or substring throws StringIndexOutOfBoundsException.
            tvBindingPhoneNumber.setText(number);
        } else {
            //手机未绑定
            //显示绑定手机号码的“去绑定”按钮
            tvBindingPhoneGo.setVisibility(View.VISIBLE);
            //隐藏已绑定
            tvBindingPhoneAlready.setVisibility(View.GONE);
            //隐藏手机号码
            tvBindingPhoneNumber.setVisibility(View.GONE);
            //绑定手机号码所在的条目置为不可点击状态(未绑定手机)
            rlBindingPhone.setEnabled(false);
        }

        // Same pattern as the phone section: the WeChat row is clickable only when the flag is
        // exactly "1", so rebinding can't be started for an unbound account.
        if ("1".equals(flagWxbind)) {
            //微信已绑定
            //隐藏微信绑定的“去绑定”按钮
            tvBindingWxGo.setVisibility(View.GONE);
            //显示已绑定
            tvBindingWxAlready.setVisibility(View.VISIBLE);
            //绑定微信所在的条目置为可点击状态(因换绑微信)
            rlBindingWx.setEnabled(true);
        } else {
            //微信未绑定
            //显示微信绑定的“去绑定”按钮
            tvBindingWxGo.setVisibility(View.VISIBLE);
            //隐藏已绑定
            tvBindingWxAlready.setVisibility(View.GONE);
            //绑定微信所在的条目置为不可点击状态(未绑定微信)
            rlBindingWx.setEnabled(false);
        }
    }

    /**
     * The navigation icon just finishes the activity, returning to whichever screen started it.
     */
    private void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * One handler serves every listed id and dispatches on the tapped view's id;
     * SafetySettingActivity_ViewBinding installs the listeners that call it, so an id added here
     * also needs a listener there.
     */
    @OnClick({R.id.rl_set_pay_password, R.id.rl_change_login_password, R.id.rl_change_pay_password,
            R.id.rl_retrieve_pay_password, R.id.tv_binding_phone_go, R.id.tv_binding_wx_go, R.id.rl_binding_phone, R.id.rl_binding_wx, R.id.rl_zhuxiao, R.id.rl_code_change_login_password, R.id.rl_code_set_pay_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_set_pay_password://设置支付密码
                startActivity(new Intent(this, PayPasswordSetActivity.class));
                break;
            case R.id.rl_change_pay_password://修改支付密码
                startActivity(new Intent(this, PayPasswordChangeActivity.class));
                break;
            case R.id.rl_change_login_password://修改登录密码
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.rl_retrieve_pay_password://重置支付密码
                // Resetting the pay password needs a bound phone; type "2" selects the
                // reset-pay-password message.
                if ("1".equals(phoneBoundFlag)) {
                    startActivity(new Intent(this, RetrievePayPasswordActivity.class));
                } else {
                    //提示绑定手机号
                    showUnbindDialog("2");
                }
                break;
            case R.id.tv_binding_phone_go://绑定手机号码
                startActivity(new Intent(this, BindingPhoneActivity.class));
                break;
            case R.id.rl_binding_phone://换绑手机号码
                startActivity(new Intent(this, BindingPhoneChangeActivity.class));
                break;
            case R.id.tv_binding_wx_go://绑定微信
                // This case and the rebinding one differ only in this static value, 2 here and 3
                // there, and in which row starts them.
                WXEntryActivity.authMode = 2;
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // state is the current time in milliseconds, giving each request its own value
                // that the SDK returns with its response.
                req.state = String.valueOf(System.currentTimeMillis());
                wxApi.sendReq(req); // 发送请求，应用将跳转到微信中
                break;
            case R.id.rl_binding_wx://换绑微信
                WXEntryActivity.authMode = 3;
                SendAuth.Req req2 = new SendAuth.Req();
                req2.scope = "snsapi_userinfo";
                req2.state = String.valueOf(System.currentTimeMillis());
                wxApi.sendReq(req2); // 发送请求，应用将跳转到微信中
                break;
            case R.id.rl_code_change_login_password://验证码修改登录密码
                // Without a bound phone, type "0" selects the login-password message.
                if ("1".equals(phoneBoundFlag)) {
                    //手机已绑定
                    startActivity(new Intent(this, LoginPasswordCodeChangeActivity.class));
                } else {
                    //手机未绑定
                    //提示绑定手机号
                    showUnbindDialog("0");
                }
                break;
            case R.id.rl_code_set_pay_password://验证码设置支付密码
                // Setting a pay password by code opens the same RetrievePayPasswordActivity as the
                // reset row; type "1" selects the set-pay-password message when no phone is bound.
                if ("1".equals(phoneBoundFlag)) {
                    //手机已绑定
                    startActivity(new Intent(this, RetrievePayPasswordActivity.class));
                } else {
                    //手机未绑定
                    //提示绑定手机号
                    showUnbindDialog("1");
                }
                break;
            case R.id.rl_zhuxiao://注销
                startActivity(new Intent(this, ZhuxiaoActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * type picks one of three messages, "0" login password, "1" setting and "2" resetting the pay
     * password; any other value leaves the content unset. Both buttons dismiss the dialog, and the
     * confirm button then opens BindingPhoneActivity.
     */
    private void showUnbindDialog(String type) {
        // final so the anonymous listener below can dismiss this same dialog.
        final ExitTipDialog dialog = new ExitTipDialog(SafetySettingActivity.this);
        if ("0".equals(type)) {
            dialog.setContent("绑定手机号后，才能使用验证码重置登录密码！");
        } else if ("1".equals(type)) {
            dialog.setContent("绑定手机号后，才能使用验证码设置支付密码！");
        } else if ("2".equals(type)) {
            dialog.setContent("绑定手机号后，才能使用验证码重置支付密码！");
        }
        dialog.setSureText("去绑定");
        dialog.setListener(new ExitTipDialog.OnExitTipListener() {
            @Override
            public void onSure() {
                dialog.dismissTip();
                startActivity(new Intent(SafetySettingActivity.this, BindingPhoneActivity.class));
            }

            @Override
            public void onCancel() {
                dialog.dismissTip();
            }
        });
        dialog.showTip();
    }
}
