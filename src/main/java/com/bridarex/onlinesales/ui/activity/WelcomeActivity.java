/*
 * Start-up screen that gates the app on the user agreement, then tries to restore a saved login
 * before opening MainActivity. A stored "agreementId" of "1" skips the agreement. Otherwise,
 * agreeing stores that flag and continues into the same autoLogin path, while refusing closes this
 * screen. Every branch of autoLogin ends by starting MainActivity and finishing this activity,
 * whether the login check is skipped, rejected or fails.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.user.UserLoginBean;
import com.bridarex.onlinesales.network.LoginCheckTask;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.AgreementDialog;

public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        
        // 检查是否已经同意过用户协议
        String hasAgreed = (String) UserInfoPrefs.getPref(this, "agreementId", "0");
        if ("1".equals(hasAgreed)) {
            // 已经同意过协议，直接进行自动登录
            autoLogin();
        } else {
            // 还没有同意协议，显示协议对话框
            showAgreement();
        }
    }
    
    /**
     * 自动登录流程
     */
    private void autoLogin() {
        String phone = (String) UserInfoPrefs.getPref(this, "ID", "");
        // An empty stored "ID" means no saved login, so the main screen opens without any login
        // check.
        if ("".equals(phone)) {
            // 没有登录信息，直接进入主页
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            // 有登录信息，执行登录校验
            LoginCheckTask loginCheckTask = new LoginCheckTask(this).setListener(new LoginCheckTask.LoginCheckCallback() {
                @Override
                public void onSuccess(UserLoginBean userLoginBean) {
                    // A success code of 1 means the check passed. Any other code is put into the
                    // "success" extra for MainActivity, e.g. a code of 0 arrives there as
                    // success=0.
                    if (userLoginBean.getSuccess() == 1) {
                        // 登录成功，保存用户信息
                        if(userLoginBean.getData() != null && userLoginBean.getData().size() > 0) {
                            saveUserInfo(userLoginBean.getData().get(0));
                        }
                        // 进入主页
                        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // 登录失败，进入主页
                        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        intent.putExtra("success", userLoginBean.getSuccess());
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    // 网络错误等，直接进入主页
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    // Unlike a rejected login, a transport failure passes no "success" extra.
                    startActivity(intent);
                    finish();
                }
            });
            loginCheckTask.execute();
        }
    }
    
    /**
     * 保存用户信息
     */
    private void saveUserInfo(UserLoginBean.DataBean data) {
        UserInfoPrefs.putPref(this, "ID", data.getID());
        UserInfoPrefs.putPref(this, "PHONE", data.getPHONE());
        UserInfoPrefs.putPref(this, "HEAD", data.getHEAD());
        UserInfoPrefs.putPref(this, "NICK", data.getNICK());
        // PUBLICKEY and IS_WXBIND are written only when present, so a null or empty value from the
        // server leaves any previously stored value in place.
        if(data.getPUBLICKEY() != null) UserInfoPrefs.putPref(this, "PUBLICKEY", data.getPUBLICKEY());
        UserInfoPrefs.putPref(this, "IS_SHARE", data.getIS_SHARE());
        UserInfoPrefs.putPref(this, "SHARE_NUMBER", data.getSHARE_NUMBER());
        UserInfoPrefs.putPref(this, "IS_PHONE", data.getIS_PHONE());
        if(!TextUtils.isEmpty(data.getIS_WXBIND())) UserInfoPrefs.putPref(this, "IS_WXBIND", data.getIS_WXBIND());
        UserInfoPrefs.putPref(this, "USERCODE", data.getUSERCODE());
        UserInfoPrefs.putPref(this, "DOWNURL", data.getDOWNURL());
        UserInfoPrefs.putPref(this, "FLAG_PAY_PASS", data.getFLAG_PAY_PASS());
    }
    
    /**
     * 显示用户协议对话框
     */
    private void showAgreement(){
        // The dialog is given only a listener here; which of its two callbacks fires decides the
        // next step.
        new AgreementDialog(this, new AgreementDialog.AgreementDialogListener() {
            // 同意协议
            @Override
            public void onAgree() {
                // 保存已同意协议的状态
                UserInfoPrefs.putPref(WelcomeActivity.this, "agreementId", "1");
                // 同意协议后，进行自动登录
                autoLogin();
            }

            // 点击取消关闭app
            @Override
            public void onDisagree() {
                // Finishes the welcome screen without starting any other activity.
                finish();
            }
        });
    }
}
