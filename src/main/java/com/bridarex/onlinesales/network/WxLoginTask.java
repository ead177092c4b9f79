/*
 * Logs in through the User_Login_Wxapp web service with the code given to the constructor and a
 * fixed app code, parsing the JSON reply into a UserLoginBean. onPostExecute passes the bean to
 * onSuccess. It passes the generic error to onError instead when the result was null, could not be
 * parsed or the call threw. With no listener set, both are dropped.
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
 * 微信登陆网络请求
 */

public class WxLoginTask extends AsyncTask<Void, Void, Void> {
    private String code;
    private UserLoginBean loginBean;
    private WxLoginListener listener;

    public WxLoginTask(String code) {
        this.code = code;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The request holds just two entries: the app code literal and the caller's code.
        Map<String, Object> params = new HashMap<>();
        params.put("tmp_appcode", "YOUR_APP_CODE");
        params.put("tmp_code", code);
        try {
            SoapObject result = new WebServiceDsClient().callWebService("User_Login_Wxapp", params);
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

    public WxLoginTask setListener(WxLoginListener listener) {
        this.listener = listener;
        return this;
    }

    public interface WxLoginListener {
        void onSuccess(UserLoginBean bean);

        void onError(String errorMsg);
    }
}
