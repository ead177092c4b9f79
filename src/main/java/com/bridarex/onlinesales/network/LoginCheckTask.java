/*
 * Asks the server whether the saved login is still valid. The phone and user code stored in
 * preferences go to User_LoginCheck, together with the app code and this device's id. The parsed
 * UserLoginBean, or a network-error text, goes to the listener on the UI thread. setListener must
 * be called before execute.
 */
package com.bridarex.onlinesales.network;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.user.UserLoginBean;
import com.bridarex.onlinesales.utils.DeviceIdUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 自动登录校验接口：用保存的登录信息向服务器确认登录是否仍然有效
 */

public class LoginCheckTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    private UserLoginBean loginBean;
    private LoginCheckCallback listener;

    public LoginCheckTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        String phone = (String) UserInfoPrefs.getPref(context, "PHONE", "");
        String userCode = (String) UserInfoPrefs.getPref(context, "USERCODE", "");
        Map<String, Object> params = new HashMap<>();
        params.put("tmp_appcode", "YOUR_APP_CODE");
        params.put("tmp_phone", phone);
        params.put("tmp_usercode", userCode);
        // The device id is sent so the server can tie the check to this handset.
        params.put("tmp_imei", DeviceIdUtils.getDeviceId2(context));
        try {
            SoapObject result = new WebServiceDsClient().callWebService("User_LoginCheck", params);
            if (result != null) {
                String jsonStr = result.getPropertyAsString(0);
                // The JSON reply shares UserLoginBean's shape. The server's verdict is inside the
                // bean, not in whether this call succeeds.
                loginBean = new Gson().fromJson(jsonStr, UserLoginBean.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The listener is used without a null check, so setListener is required. A non-null bean
        // means only that a reply was parsed.
        if (loginBean != null) {
            listener.onSuccess(loginBean);
        } else {
            listener.onFailure("网络连接异常");
        }
    }

    public LoginCheckTask setListener(LoginCheckCallback listener) {
        this.listener = listener;
        return this;
    }

    public interface LoginCheckCallback {
        void onSuccess(UserLoginBean bean);

        void onFailure(String errorMsg);
    }
}
