/*
 * Asks the User_LoginSendCode web service to send a login code to the given phone, using the
 * caller's app code. The first property of the SOAP result is parsed from JSON into a
 * UserLoginSendCodeBean in the background. onPostExecute then calls onSuccess with it, or calls
 * onError with the generic network message when the result was null, could not be parsed or the
 * call threw. The listener must be set before execute, as it is used without a null check.
 */
package com.bridarex.onlinesales.network;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.user.UserLoginSendCodeBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录验证码的发送接口
 */

public class SendLoginCodeTask extends AsyncTask<Void, Void, Void> {
    private String phone;
    private String appCode;
    private UserLoginSendCodeBean sendCodeBean;
    private SendCodeListener listener;

    public SendLoginCodeTask(String appCode, String phone) {
        this.appCode = appCode;
        this.phone = phone;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("tmp_appcode", appCode);
            params.put("tmp_phone", phone);
            SoapObject result = new WebServiceDsClient().callWebService("User_LoginSendCode", params);
            if (result != null) {
                String jsonStr = result.getPropertyAsString(0);
                Gson gson = new Gson();
                // Any reply that parses counts as success here; what the bean says about the send
                // is left to the listener.
                sendCodeBean = gson.fromJson(jsonStr, UserLoginSendCodeBean.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (sendCodeBean != null) {
            listener.onSuccess(sendCodeBean);
        } else {
            listener.onError("网络连接异常");
        }
    }

    public SendLoginCodeTask setListener(SendCodeListener listener) {
        this.listener = listener;
        return this;
    }

    public interface SendCodeListener {
        void onSuccess(UserLoginSendCodeBean bean);

        void onError(String errorMsg);
    }
}
