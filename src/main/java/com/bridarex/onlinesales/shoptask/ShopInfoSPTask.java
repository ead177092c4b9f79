/*
 * Lists a shop's products through the Shop_InfoSPV1_2 SOAP operation, filtered by the num, search
 * text and type ID passed to the constructor along with the app code, shop ID and user ID. All six
 * values are sent as strings exactly as given. doInBackground decodes the reply into a
 * ShopInfoSPBean kept in result, and onPostExecute passes it to the listener on the UI thread.
 */
package com.bridarex.onlinesales.shoptask;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.shop.ShopInfoSPBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ShopInfoSPTask extends AsyncTask<Void, Void, Void> {

    private String appCode;
    private String shopId;
    private String num;
    private String infoSearch;
    private String typeId;
    private String userId;
    private ShopInfoSPBean result;
    private ShopInfoSPListener listener;

    public ShopInfoSPTask(String appcode, String shopId, String num, String infoSearch, String typeId, String userId) {
        // appCode needs no this prefix here because the parameter is spelled appcode.
        appCode = appcode;
        this.shopId = shopId;
        this.num = num;
        this.infoSearch = infoSearch;
        this.typeId = typeId;
        this.userId = userId;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (isCancelled()) {
            return null;
        }
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("tmp_appcode", appCode);
            map.put("tmp_shopId", shopId);
            map.put("tmp_num", num);
            map.put("tmp_infoSearch", infoSearch);
            map.put("tmp_typeId", typeId);
            map.put("tmp_userId", userId);
            SoapObject res = new WebServiceDsClient().callWebService("Shop_InfoSPV1_2", map);
            // A missing response or any exception leaves result null. Gson also returns null for
            // an empty payload, which likewise ends in onFailure.
            if (res != null) {
                String json = res.getPropertyAsString(0);
                result = new Gson().fromJson(json, ShopInfoSPBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (result != null) {
            // The listener is called without a null check, so setListener must run before the task
            // completes.
            listener.onSuccess(result);
        } else {
            listener.onFailure("");
        }
    }

    public ShopInfoSPTask setListener(ShopInfoSPListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ShopInfoSPListener {
        void onSuccess(ShopInfoSPBean bean);

        void onFailure(String error);
    }
}
