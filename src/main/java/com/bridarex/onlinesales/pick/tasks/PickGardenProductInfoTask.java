/*
 * Looks up product information for a branch. On a worker thread, it sends the app code, branch id
 * and product id to the "Pick_GardenProductInfo" SOAP operation and parses the first response
 * property as JSON into PickGardenProductInfoBean, kept in a field. On the main thread,
 * deliverResult passes that bean to onSuccess, or calls onFailure when the field is still null.
 * setListener must run before execute.
 */
package com.bridarex.onlinesales.pick.tasks;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.pick.PickGardenProductInfoBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PickGardenProductInfoTask extends AsyncTask<Void, Void, Void> {

    private String appCode;
    private String branchId;
    private String productId;

    public PickGardenProductInfoTask(String appCode, String branchId, String productId) {
        this.appCode = appCode;
        this.branchId = branchId;
        this.productId = productId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadProductInfo(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        deliverResult(aVoid);
    }

    private PickGardenProductInfoBean result;

    protected Void loadProductInfo(Void... params) {
        // Cancelling before the worker starts skips the request; AsyncTask then calls onCancelled
        // rather than onPostExecute, so neither callback runs.
        if (isCancelled()) {
            return null;
        }
        try {
            Map<String, Object> tempPropertys = new HashMap<>();
            tempPropertys.put("tmp_appcode", appCode);
            tempPropertys.put("tmp_branchId", branchId);
            tempPropertys.put("tmp_productId", productId);

            WebServiceDsClient webService = new WebServiceDsClient();
            SoapObject rawResult = webService.callWebService("Pick_GardenProductInfo", tempPropertys);

            // A null response, an empty body or a JSON error all leave result null, and each of
            // them ends in onFailure.
            if (rawResult != null) {
                String resultJson = rawResult.getPropertyAsString(0);
                this.result = new Gson().fromJson(resultJson, PickGardenProductInfoBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void deliverResult(Void aVoid) {
        super.onPostExecute(aVoid);
        // This single null check is what separates success from every kind of failure, so a partly
        // filled bean still counts as success.
        if (this.result != null) {
            listener.onSuccess(result);
        } else {
            listener.onFailure("网络连接异常");
        }
    }

    public interface Callback {
        public void onSuccess(PickGardenProductInfoBean result);

        public void onFailure(String message);
    }

    // 此处的listener会在结果返回后回调
    private Callback listener;

    public PickGardenProductInfoTask setListener(Callback listener) {
        this.listener = listener;
        return this;
    }
}
