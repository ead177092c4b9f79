/*
 * Retrieves a shop's product types through the Shop_InfoSPType SOAP operation for an app code and
 * shop ID, and decodes the JSON reply into a ShopInfoSPTypeBean. The result field hands the bean
 * from doInBackground to onPostExecute. onPostExecute runs on the UI thread and calls the listener
 * set through the chainable setListener.
 */
package com.bridarex.onlinesales.shoptask;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.shop.ShopInfoSPTypeBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ShopInfoSPTypeTask extends AsyncTask<Void, Void, Void> {

    private String appCode;
    private String shopId;
    private ShopInfoSPTypeBean result;
    private ShopInfoSPTypeListener listener;

    public ShopInfoSPTypeTask(String appCode, String shopId) {
        this.appCode = appCode;
        this.shopId = shopId;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // A task cancelled before it starts skips the request and, as AsyncTask defines, never
        // reaches onPostExecute.
        if (isCancelled()) {
            return null;
        }
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("tmp_appcode", appCode);
            map.put("tmp_shopId", shopId);
            SoapObject res = new WebServiceDsClient().callWebService("Shop_InfoSPType", map);
            if (res != null) {
                String json = res.getPropertyAsString(0);
                result = new Gson().fromJson(json, ShopInfoSPTypeBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // result is non-null only when the call returned a SoapObject and its first property
        // decoded to a bean. Otherwise onFailure receives an empty message.
        if (result != null) {
            listener.onSuccess(result);
        } else {
            listener.onFailure("");
        }
    }

    public ShopInfoSPTypeTask setListener(ShopInfoSPTypeListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ShopInfoSPTypeListener {
        void onSuccess(ShopInfoSPTypeBean bean);

        void onFailure(String error);
    }
}
