/*
 * Fetches a shop's introduction for a given app code, shop ID and user ID through the
 * Shop_InfoIntroduceV1_2 SOAP operation and decodes the JSON into a ShopInfoIntroduceBean. The
 * background step writes the bean into the result field. onPostExecute reads that field on the UI
 * thread and calls the listener, which must already be set because it is used without a null
 * check.
 */
package com.bridarex.onlinesales.shoptask;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.shop.ShopInfoIntroduceBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ShopInfoIntroduceTask extends AsyncTask<Void, Void, Void> {

    private String appCode;
    private String shopId;
    private String userId;
    private ShopInfoIntroduceBean result;
    private ShopInfoIntroduceListener listener;

    public ShopInfoIntroduceTask(String appCode, String shopId, String userId) {
        this.appCode = appCode;
        this.shopId = shopId;
        this.userId = userId;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // When the task was cancelled before running, it returns early without contacting the
        // service.
        if (isCancelled()) {
            return null;
        }
        // Building the map and making the call share one try block, so any exception leaves result
        // null and onPostExecute calls onFailure with an empty message.
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("tmp_appcode", appCode);
            map.put("tmp_shopId", shopId);
            map.put("tmp_userId", userId);
            SoapObject res = new WebServiceDsClient().callWebService("Shop_InfoIntroduceV1_2", map);
            if (res != null) {
                String json = res.getPropertyAsString(0);
                result = new Gson().fromJson(json, ShopInfoIntroduceBean.class);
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

    public ShopInfoIntroduceTask setListener(ShopInfoIntroduceListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ShopInfoIntroduceListener {
        void onSuccess(ShopInfoIntroduceBean bean);

        void onFailure(String error);
    }
}
