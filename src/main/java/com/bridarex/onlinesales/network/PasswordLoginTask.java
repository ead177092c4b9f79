/*
 * Logs in with phone and password through the User_Login_V1_2 web service, sending a fixed app
 * code with the caller's phone, password and device IMEI. The JSON reply in the first result
 * property is parsed into a UserLoginBean on the background thread. onPostExecute passes the bean
 * to onSuccess. When it is still null, after a null result, bad JSON or an exception,
 * onPostExecute reports the generic error through onError instead. Both callbacks are skipped when
 * no listener has been set.
 */
package com.bridarex.onlinesales.network;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.user.UserLoginBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码登录接口
 */

public class PasswordLoginTask extends AsyncTask<Void, Void, Void> {
    private String phone;
    private String password;
    private PasswordLoginListener listener;
    private UserLoginBean loginBean;
    private String imei;

    public PasswordLoginTask(String phone, String password, String imei) {
        this.phone = phone;
        this.password = password;
        this.imei = imei;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Map<String, Object> params = new HashMap<>();
        params.put("tmp_appcode", "YOUR_APP_CODE");
        params.put("tmp_phone", phone);
        params.put("tmp_password", password);
        params.put("tmp_imei", imei);
        try {
            SoapObject result = new WebServiceDsClient().callWebService("User_Login_V1_2", params);
            if (result != null) {
                String jsonStr = result.getPropertyAsString(0);
                Gson gson = new Gson();
                loginBean = gson.fromJson(jsonStr, UserLoginBean.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (loginBean != null) {
            if (listener != null) {
                listener.onSuccess(loginBean);
            }
        } else {
            if (listener != null) {
                listener.onError("网络连接异常");
            }
        }
    }

    /**
     * Returns this so the task can be built, given a listener and executed in one chain.
     */
    public PasswordLoginTask setListener(PasswordLoginListener listener) {
        this.listener = listener;
        return this;
    }

    public interface PasswordLoginListener {
        void onSuccess(UserLoginBean bean);

        void onError(String errorMsg);
    }
}
