/*
 * Queries the SOAP service for product-name data with the app code, product name, count and user
 * ID given to the constructor, and parses the reply with Gson on a worker thread. The UI thread
 * then passes the parsed bean, or a network-error message, to the callback registered with
 * setCallback.
 */
package com.bridarex.onlinesales.task;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.SPDisplayNameBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class DisplayNameTask extends AsyncTask<Void, Void, Void> {

    private String appCode;
    private String productName;
    private String num, userId;

    /**
     * Non-null only when a reply arrived and parsed; any exception while building, calling or
     * parsing leaves it null.
     */
    private SPDisplayNameBean result;
    private DisplayNameCallback callback;

    public DisplayNameTask(String appCode, String productName, String num, String userId) {
        this.appCode = appCode;
        this.productName = productName;
        this.num = num;
        this.userId = userId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadDisplayName(params);
    }

    protected Void loadDisplayName(Void ... params) {
        // A task cancelled before its request returns at once, and AsyncTask then skips
        // onPostExecute.
        if (isCancelled()) return null;

        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("tmp_appcode", appCode);
            paramsMap.put("tmp_shangpinName", productName);
            paramsMap.put("tmp_num", num);
            paramsMap.put("tmp_userId", userId);

            SoapObject response = new WebServiceDsClient().callWebService("SP_DisplayName", paramsMap);
            if (response != null) {
                String data = response.getPropertyAsString(0);
                result = new Gson().fromJson(data, SPDisplayNameBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        deliverResult(aVoid);
    }

    protected void deliverResult(Void data) {
        super.onPostExecute(data);

        if (result != null) {
            // The callback is required: it is dereferenced here without a check.
            callback.onSuccess(result);
        } else {
            callback.onFailure("网络连接异常");
        }
    }

    public DisplayNameTask setCallback(DisplayNameCallback callback) {
        this.callback = callback;
        // Returns this task so setCallback can be chained before execute.
        return DisplayNameTask.this;
    }

    public interface DisplayNameCallback {
        void onSuccess(SPDisplayNameBean result);

        void onFailure(String message);
    }

}
