/*
 * Loads product details for one product: specs, images and monitoring devices. The caller-supplied
 * app code, product id and user id go to the SP_DetailsGuiGe SOAP method. The JSON reply is parsed
 * into SpDetailsGuiGeBean, which is handed to the optional listener on the UI thread, or a
 * network-error text is sent instead. It needs no Context, so it can be built anywhere.
 */
package com.bridarex.onlinesales.network;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.SpDetailsGuiGeBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情（规格、图片、监控设备）接口
 */

public class SpecDetailsTask extends AsyncTask<Void, Void, String> {

    private String appCode;
    private String productId;
    private String userId;
    private SpDetailsGuiGeBean details;
    private SpecDetailsCallback listener;

    public SpecDetailsTask(String appCode, String productId, String userId) {
        this.appCode = appCode;
        this.productId = productId;
        this.userId = userId;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Returns before building any request if the task was cancelled before it started running.
        if (isCancelled()) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("tmp_appcode", appCode);
        map.put("tmp_shangpinID", productId);
        map.put("tmp_userId", userId);
        try {
            SoapObject res = new WebServiceDsClient().callWebService("SP_DetailsGuiGe", map);
            if (res != null) {
                String json = res.getPropertyAsString(0);
                // details stays null on a null response or any exception, and that null selects
                // onFailure.
                details = new Gson().fromJson(json, SpDetailsGuiGeBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Both branches check the listener, so running without setListener simply drops the
        // result.
        if (details != null) {
            if (listener != null) {
                listener.onSuccess(details);
            }
        } else {
            if (listener != null) {
                listener.onFailure("网络连接异常");
            }
        }
    }

    public SpecDetailsTask setListener(SpecDetailsCallback listener) {
        this.listener = listener;
        return this;
    }

    public interface SpecDetailsCallback {
        void onSuccess(SpDetailsGuiGeBean response);

        void onFailure(String errorMessage);
    }
}
