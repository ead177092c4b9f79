/*
 * Loads the detail of one garden for the user's position. On a worker thread, it sends the app
 * code, garden id, phone and coordinates to the "Pick_GardenDetail" SOAP operation and turns the
 * first response property into PickGardenDetailBean. Back on the main thread, deliverResult hands
 * the bean to onSuccess, or calls onFailure when none was produced. The listener has to be set
 * before execute.
 */
package com.bridarex.onlinesales.pick.tasks;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.pick.PickGardenDetailBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PickGardenDetailTask extends AsyncTask<Void, Void, Void> {

    private String appCode;
    private String gardenId;
    private String phone;
    private String latitude;
    private String longitude;

    public PickGardenDetailTask(String appCode, String gardenId, String phone,
                                  String latitude, String longitude) {
        this.appCode = appCode;
        this.gardenId = gardenId;
        this.phone = phone;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadDetail(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        deliverResult(aVoid);
    }

    /**
     * Shared between the worker and main threads; it stays null on any failure, and that null is
     * the only failure signal deliverResult checks.
     */
    private PickGardenDetailBean result;

    protected Void loadDetail(Void... params) {
        // A task cancelled before the worker runs makes no request, and AsyncTask routes it to
        // onCancelled, so no callback is invoked.
        if (isCancelled()) {
            return null;
        }
        try {
            Map<String, Object> tempPropertys = new HashMap<>();
            tempPropertys.put("tmp_appcode", appCode);
            tempPropertys.put("tmp_gardenId", gardenId);
            tempPropertys.put("tmp_phone", phone);
            // Latitude and longitude are forwarded as the caller's strings, unchanged and
            // unvalidated.
            tempPropertys.put("tmp_lat", latitude);
            tempPropertys.put("tmp_lon", longitude);

            WebServiceDsClient webService = new WebServiceDsClient();
            SoapObject rawResult = webService.callWebService("Pick_GardenDetail", tempPropertys);

            // Both a null response and a parse exception leave result null, which later becomes
            // onFailure.
            if (rawResult != null) {
                String resultJson = rawResult.getPropertyAsString(0);
                this.result = new Gson().fromJson(resultJson, PickGardenDetailBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void deliverResult(Void aVoid) {
        super.onPostExecute(aVoid);
        if (this.result != null) {
            listener.onSuccess(result);
        } else {
            listener.onFailure("网络连接异常");
        }
    }

    /**
     * Called once on the main thread; onFailure receives the same fixed message whatever went
     * wrong.
     */
    public interface Callback {
        public void onSuccess(PickGardenDetailBean result);

        public void onFailure(String message);
    }

    // 此处的listener会在结果返回后回调
    private Callback listener;

    public PickGardenDetailTask setListener(Callback listener) {
        this.listener = listener;
        return this;
    }
}
