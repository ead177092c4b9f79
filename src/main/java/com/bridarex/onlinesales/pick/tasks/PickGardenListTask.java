/*
 * Loads one page of pick-your-own gardens near a longitude and latitude, optionally filtered by
 * garden name, from the Pick_GardenList web service. doInBackground and onPostExecute forward to
 * loadList and deliverResult, which keep the parsed PickGardenListBean in a field between the two
 * threads. Every parameter is sent as the string the caller gave. setListener must be called
 * before execution, because deliverResult uses the listener without a check.
 */
package com.bridarex.onlinesales.pick.tasks;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.pick.PickGardenListBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * 附近的采摘园（按经纬度排序，可按名称搜索），分页加载
 */
public class PickGardenListTask extends AsyncTask<Void, Void, Void> {

    private String appCode;
    private String longitude;
    private String latitude;
    private String gardenName;
    private String page;

    public PickGardenListTask(String appCode, String longitude, String latitude,
                              String gardenName, String page) {
        this.appCode = appCode;
        this.longitude = longitude;
        this.latitude = latitude;
        this.gardenName = gardenName;
        this.page = page;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Subclasses can override loadList to change the request, while the AsyncTask hook stays
        // the same.
        return loadList(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        deliverResult(aVoid);
    }

    private PickGardenListBean result;

    protected Void loadList(Void... params) {
        // If already cancelled, the request is skipped; AsyncTask then runs onCancelled rather
        // than onPostExecute, so no callback fires.
        if (isCancelled()) {
            return null;
        }
        try {
            Map<String, Object> tempPropertys = new HashMap<>();
            tempPropertys.put("tmp_appcode", appCode);
            tempPropertys.put("tmp_lon", longitude);
            tempPropertys.put("tmp_lat", latitude);
            tempPropertys.put("tmp_gardenName", gardenName);
            tempPropertys.put("tmp_num", page);

            WebServiceDsClient webService = new WebServiceDsClient();
            SoapObject rawResult = webService.callWebService("Pick_GardenList", tempPropertys);

            if (rawResult != null) {
                String resultJson = rawResult.getPropertyAsString(0);
                this.result = new Gson().fromJson(resultJson, PickGardenListBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void deliverResult(Void aVoid) {
        // Calls AsyncTask's own onPostExecute directly, because deliverResult is itself called
        // from the override.
        super.onPostExecute(aVoid);
        if (this.result != null) {
            // Any parsed bean counts as success; only a null result, from no response, an
            // exception or a null parse, triggers onFailure.
            listener.onSuccess(result);
        } else {
            listener.onFailure("网络连接异常");
        }
    }

    public interface Callback {
        public void onSuccess(PickGardenListBean result);

        public void onFailure(String message);
    }

    // 此处的listener会在结果返回后回调
    private Callback listener;

    public PickGardenListTask setListener(Callback listener) {
        this.listener = listener;
        return this;
    }
}
