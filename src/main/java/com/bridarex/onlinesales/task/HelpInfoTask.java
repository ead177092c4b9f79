/*
 * Fetches help content of the given type from the "HelpInfo" SOAP method, parses the reply with
 * Gson into a HelpInfoBean and passes it to the callback on the main thread. setCallback returns
 * the task so it can be chained before execute. The callback must be set, since onPostExecute
 * calls it without a null check.
 */
package com.bridarex.onlinesales.task;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.HelpInfoBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 *
 * 业务帮助
 */

public class HelpInfoTask extends AsyncTask<Void, Void, Void> {

    private String helpType;
    private HelpInfoBean helpInfo;
    private HelpInfoCallback callback;

    public HelpInfoTask(String helpType) {
        this.helpType = helpType;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // If the task is already cancelled, no request is made; AsyncTask then runs onCancelled
        // instead of onPostExecute, so the callback is not invoked.
        if (!isCancelled()) {
            try {
                Map<String, Object> propertys = new HashMap<String, Object>();
                propertys.put("tmp_appcode", "YOUR_APP_CODE");
                propertys.put("tmp_helpType", helpType);
                WebServiceDsClient client = new WebServiceDsClient();
                SoapObject result = client.callWebService("HelpInfo", propertys);
                if (result != null) {
                    String string = result.getPropertyAsString(0);
                    Gson gson = new Gson();
                    helpInfo = gson.fromJson(string, HelpInfoBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // A null reply or any exception leaves helpInfo null, and both end in onError with the
        // same network-error message.
        if (helpInfo != null) {
            callback.onSuccess(helpInfo);
        } else {
            callback.onError("网络连接异常");
        }
    }

    public HelpInfoTask setCallback(HelpInfoCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface HelpInfoCallback {
        void onSuccess(HelpInfoBean info);

        void onError(String msg);
    }
}
