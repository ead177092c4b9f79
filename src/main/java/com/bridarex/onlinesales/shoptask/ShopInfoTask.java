package com.bridarex.onlinesales.shoptask;

import android.os.AsyncTask;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.shop.ShopInfoBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.a.a.h;

public class ShopInfoTask extends AsyncTask<Void, Void, Void> {

    private String shopId;
    private ShopInfoBean result;
    private ShopInfoListener listener;

    public ShopInfoTask(String shopId) {
        this.shopId = shopId;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (isCancelled()) {
            return null;
        }
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("tmp_appcode", "");
            map.put("tmp_shopId", shopId);
            h res = new WebServiceDsClient().callWebService("Shop_Info", map);
            if (res != null) {
                String json = res.b(0);
                result = new Gson().fromJson(json, ShopInfoBean.class);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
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
