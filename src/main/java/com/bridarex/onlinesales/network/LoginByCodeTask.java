/*
 * Logs in with a phone number and verification code by calling the User_LoginCode web service off
 * the main thread and parsing its JSON reply into a UserLoginBean. The background step stores the
 * bean in a field. onPostExecute then runs on the main thread and reports success when the bean is
 * set and an error otherwise. A null service result, a parse failure and any exception all end in
 * the same error message. The listener is used without a null check, so setListener must be called
 * before execute.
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
 * 验证码登录接口
 */

public class LoginByCodeTask extends AsyncTask<Void, Void, Void> {
    private String appCode;
    private String phone;
    private String code;
    private String imei;
    private UserLoginBean loginBean;
    private LoginListener listener;

    public LoginByCodeTask(String appCode, String phone, String code, String imei) {
        this.appCode = appCode;
        this.phone = phone;
        this.code = code;
        this.imei = imei;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("tmp_appcode", appCode);
            params.put("tmp_phone", phone);
            params.put("tmp_code", code);
            params.put("tmp_imei", imei);
            SoapObject result = new WebServiceDsClient().callWebService("User_LoginCode", params);
            if (result != null) {
                // The JSON text is taken from the first property of the SOAP result.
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
            listener.onSuccess(loginBean);
        } else {
            listener.onError("网络连接异常");
        }
    }

    public LoginByCodeTask setListener(LoginListener listener) {
        this.listener = listener;
        return this;
    }

    public interface LoginListener {
        void onSuccess(UserLoginBean bean);

        void onError(String errorMsg);
    }
}
