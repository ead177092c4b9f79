/*
 * Loads basic information for one shop through the Shop_Info SOAP operation, keyed only by shop
 * ID, and decodes the JSON reply into a ShopInfoBean. doInBackground stores the bean in result and
 * onPostExecute delivers it to the listener on the UI thread, so setListener must be called before
 * execute.
 */
package com.bridarex.onlinesales.shoptask;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.shop.ShopInfoBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ShopInfoTask extends AsyncTask<Void, Void, Void> {

    private String shopId;
    private ShopInfoBean result;
    private ShopInfoListener listener;

    public ShopInfoTask(String shopId) {
        this.shopId = shopId;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // If the task was cancelled before it starts, the call is skipped entirely.
        if (isCancelled()) {
            return null;
        }
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("tmp_appcode", "");
            map.put("tmp_shopId", shopId);
            SoapObject res = new WebServiceDsClient().callWebService("Shop_Info", map);
            if (res != null) {
                String json = res.getPropertyAsString(0);
                // Exceptions from the call or from Gson are only logged and leave result null, so
                // the listener gets onFailure with an empty message.
                result = new Gson().fromJson(json, ShopInfoBean.class);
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
            listener.onSuccess(result);
        } else {
            listener.onFailure("");
        }
    }

    public ShopInfoTask setListener(ShopInfoListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ShopInfoListener{
        void onSuccess(ShopInfoBean bean);

        void onFailure(String error);
    }
}
