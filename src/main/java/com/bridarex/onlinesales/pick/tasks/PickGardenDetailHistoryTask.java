/*
 * Fetches a garden's detail history. On a worker thread, it sends the app code and garden id to
 * the "Pick_GardenDetailHistory" SOAP operation and parses the first response property as JSON
 * into PickGardenDetailHistoryBean. onPostExecute passes that bean to the Callback's onSuccess, or
 * calls onFailure with a fixed network-error message when no bean was produced. The listener must
 * be set before execute.
 */
package com.bridarex.onlinesales.pick.tasks;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.pick.PickGardenDetailHistoryBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PickGardenDetailHistoryTask extends AsyncTask<Void, Void, Void> {

    private String appCode;
    private String gardenId;

    public PickGardenDetailHistoryTask(String appCode, String gardenId) {
        this.appCode = appCode;
        this.gardenId = gardenId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadHistory(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        deliverResult(aVoid);
    }

    private PickGardenDetailHistoryBean result;

    protected Void loadHistory(Void... params) {
        // Skips the network call if cancel() came before the worker started; AsyncTask then calls
        // onCancelled rather than onPostExecute, so neither callback fires.
        if (isCancelled()) {
            return null;
        }
        try {
            Map<String, Object> tempPropertys = new HashMap<>();
            tempPropertys.put("tmp_appcode", appCode);
            tempPropertys.put("tmp_gardenId", gardenId);

            WebServiceDsClient webService = new WebServiceDsClient();
            SoapObject rawResult = webService.callWebService("Pick_GardenDetailHistory", tempPropertys);

            if (rawResult != null) {
                String resultJson = rawResult.getPropertyAsString(0);
                // Gson returns null for an empty body, which ends in onFailure just like a null
                // response; malformed JSON throws and is caught below.
                this.result = new Gson().fromJson(resultJson, PickGardenDetailHistoryBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs on the main thread after loadHistory, so it sees the result written on the worker
     * thread.
     */
    protected void deliverResult(Void aVoid) {
        super.onPostExecute(aVoid);
        if (this.result != null) {
            listener.onSuccess(result);
        } else {
            listener.onFailure("网络连接异常");
        }
    }

    public interface Callback {
        public void onSuccess(PickGardenDetailHistoryBean result);

        public void onFailure(String message);
    }

    // 此处的listener会在结果返回后回调
    private Callback listener;

    public PickGardenDetailHistoryTask setListener(Callback listener) {
        this.listener = listener;
        return this;
    }
}
