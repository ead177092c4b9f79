/*
 * Receives WeChat callbacks and turns a successful authorization into either an app login or a
 * WeChat account binding, chosen by the static authMode. onCreate hands the incoming intent to the
 * WeChat API, which calls back into onResp. onResp takes the auth code and starts a login or bind
 * task; for denials, cancels, share results and other errors it finishes the activity. Each
 * request is preceded by a network check. Results are written to UserInfoPrefs, and failures show
 * an error toast and finish the activity.
 */
package com.bridarex.onlinesales.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.network.BindWxAppTask;
import com.bridarex.onlinesales.network.WxLoginTask;
import com.bridarex.onlinesales.bean.user.BindWxAppBean;
import com.bridarex.onlinesales.bean.user.UserLoginBean;
import com.bridarex.onlinesales.ui.activity.LoginActivity;
import com.bridarex.onlinesales.ui.activity.LoginCodeActivity;
import com.bridarex.onlinesales.ui.activity.MainActivity;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.ToastUtil;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Compared with "0" and "1" after a successful login to decide how the screens behind are
     * closed. Any other value, including null, skips that step and leaves this activity open.
     */
    public static String fromPage;
    /**
     * Used both to label the loading view and to route an auth code. It is static, so it keeps its
     * value across launches until reassigned.
     */
    public static int authMode = 0;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.tv_loading_status)
    TextView tvLoadingStatus;
    private IWXAPI wxApi;

    private WxLoginTask userLoginTask;
    private BindWxAppTask bindWxTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        ButterKnife.bind(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // Reads the WeChat result from the launch intent and delivers it to onReq or onResp on
        // this activity.
        wxApi.handleIntent(this.getIntent(), this);

        // The loading view depends only on authMode, so a share result that arrives with authMode
        // 0 shows no loading indicator.
        updateLoadingView();
    }

    // authMode: 1 登录，2 绑定，3 改绑
    private void updateLoadingView() {
        if (authMode == 1) {
            llLoading.setVisibility(View.VISIBLE);
            tvLoadingStatus.setText("登录中...");
        } else if (authMode == 2) {
            llLoading.setVisibility(View.VISIBLE);
            tvLoadingStatus.setText("绑定中...");
        } else if (authMode == 3) {
            llLoading.setVisibility(View.VISIBLE);
            tvLoadingStatus.setText("改绑中...");
        } else {
            llLoading.setVisibility(View.GONE);
        }
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Error codes not listed below fall to default, which closes this activity.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //"用户拒绝授权";
                finish();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                //"微信不支持等";
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //"用户不愿意登录、分享等";
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                //"授权成功";
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    // The cast is valid only because the response type was checked to be
                    // COMMAND_SENDAUTH. The code is passed unchanged to the login or bind task.
                    String code = ((SendAuth.Resp) baseResp).code;
                    if (authMode == 1) {
                        loginByWx(code);
                    } else if (authMode == 2) {
                        bindWxAccount(code);
                    } else if (authMode == 3) {
                        bindWxAccount(code);
                    }
                } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    //"分享返回"
                    finish();

                } else {
                    //"未知，返回"
                    finish();

                }
                break;
            default:
                finish();
                break;
        }
    }


    /**
     * 绑定微信账号  改绑微信账号
     */
    private void bindWxAccount(String code) {
        // Without a network the task is never created: the toast is shown and the activity
        // finishes at once.
        boolean isNetOK = NetworkUtils.isNetworkAvailable(this);
        if (isNetOK) {
            bindWxTask = new BindWxAppTask(this, code);
            bindWxTask.setCallback(new BindWxAppTask.BindWxAppCallback() {
                @Override
                public void onSuccess(BindWxAppBean data) {
                    // A success value of 1 stores the returned bind data; any other value shows
                    // the server's message. Both paths finish.
                    if (data.getSuccess() == 1) {
                        saveBindWxData(data.getData());
                        finish();
                    } else {
                        ToastUtil.showErrorToast(WXEntryActivity.this, data.getMessage());
                        finish();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.showErrorToast(WXEntryActivity.this, errorMsg);
                    finish();
                }
            }).execute();
        } else {
            ToastUtil.showErrorToast(WXEntryActivity.this, "无网络，请先进行网络设置！");
            finish();
        }
    }

    private void saveBindWxData(BindWxAppBean.DataBean bindWxInfo) {
        // The bind flag is written as the string "1", while WX_AUTH_ALREADY is written as the int
        // 1.
        UserInfoPrefs.putPref(this, "IS_WXBIND", "1");//绑定成功
        UserInfoPrefs.putPref(this, "HEAD", bindWxInfo.getHEAD());
        UserInfoPrefs.putPref(this, "NICK", bindWxInfo.getNICK());
        UserInfoPrefs.putPref(this, "WX_AUTH_ALREADY", 1);
    }


    /**
     * 微信账号登录后台
     */
    private void loginByWx(String code) {
        boolean isNetOK = NetworkUtils.isNetworkAvailable(this);
        if (isNetOK) {
            userLoginTask = new WxLoginTask(code);
            userLoginTask.setListener(new WxLoginTask.WxLoginListener() {
                @Override
                public void onSuccess(UserLoginBean data) {
                    if (data.getSuccess() == 1) {
                        // The user record is saved only when the list has at least one entry, and
                        // only the first entry is used. An empty list still goes on to the
                        // navigation below.
                        if (data.getData() != null && data.getData().size() > 0) {
                            saveUserInfo(data.getData().get(0));
                        }

                        // For "0", the login screens and the current MainActivity are finished and
                        // a new MainActivity is started, so the main screen loads again with the
                        // saved user. For "1", only the login screens close.
                        if ("0".equals(fromPage)) {
                            // The null and isFinishing checks skip login screens that are already
                            // gone or closing.
                            if (LoginActivity.instance != null && !LoginActivity.instance.isFinishing()) {
                                LoginActivity.instance.finish();
                            }

                            if (LoginCodeActivity.instance != null && !LoginCodeActivity.instance.isFinishing()) {
                                LoginCodeActivity.instance.finish();
                            }
                            MainActivity.instance.finish();
                            Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                            startActivity(intent);
                            WXEntryActivity.this.finish();
                        } else if ("1".equals(fromPage)) {
                            if (LoginActivity.instance != null && !LoginActivity.instance.isFinishing()) {
                                LoginActivity.instance.finish();
                            }

                            if (LoginCodeActivity.instance != null && !LoginCodeActivity.instance.isFinishing()) {
                                LoginCodeActivity.instance.finish();
                            }
                            WXEntryActivity.this.finish();
                        }
                    } else {
                        ToastUtil.showErrorToast(WXEntryActivity.this, data.getMessage());
                        finish();
                    }

                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.showErrorToast(WXEntryActivity.this, errorMsg);
                    finish();
                }
            }).execute();
        } else {
            ToastUtil.showErrorToast(WXEntryActivity.this, "无网络，请先进行网络设置！");
            finish();
        }

    }

    /**
     * 保存用户的登录信息
     *
     * @param userInfo 用户的信息
     */
    private void saveUserInfo(UserLoginBean.DataBean userInfo) {
        // Each field of the first login record goes into UserInfoPrefs under its upper-case key,
        // and WX_AUTH_ALREADY is set to 1 on every WeChat login.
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
        UserInfoPrefs.putPref(this, "WX_AUTH_ALREADY", 1);
    }

}
