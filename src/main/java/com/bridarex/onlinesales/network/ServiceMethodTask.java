/*
 * Fetches the user service method info for an app code from the User_ServiceMethod web service and
 * parses the JSON reply into a UserServiceMethodBean. onPostExecute reports the bean to onSuccess
 * or, when it is null, the generic error to onError. The listener must be set before execute.
 */
package com.bridarex.onlinesales.network;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.user.UserServiceMethodBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户服务方式信息
 */

public class ServiceMethodTask extends AsyncTask<Void, Void, Void> {
    private String appCode;
    private UserServiceMethodBean serviceMethodBean;
    private ServiceMethodListener listener;

    public ServiceMethodTask(String appCode) {
        this.appCode = appCode;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Skips the request when the task was cancelled before the background step began. A
        // cancelled AsyncTask gets onCancelled instead of onPostExecute, so neither callback fires
        // then.
        if (!isCancelled()) {
            try {
                Map<String, Object> params = new HashMap<>();
                params.put("tmp_appcode", appCode);
                SoapObject result = new WebServiceDsClient().callWebService("User_ServiceMethod", params);
                if (result != null) {
                    String jsonStr = result.getPropertyAsString(0);
                    Gson gson = new Gson();
                    serviceMethodBean = gson.fromJson(jsonStr, UserServiceMethodBean.class);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (serviceMethodBean != null) {
            listener.onSuccess(serviceMethodBean);
        } else {
            listener.onError("网络连接异常");
        }
    }

    public ServiceMethodTask setListener(ServiceMethodListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ServiceMethodListener {
        void onSuccess(UserServiceMethodBean bean);

        void onError(String errorMsg);
    }
}
