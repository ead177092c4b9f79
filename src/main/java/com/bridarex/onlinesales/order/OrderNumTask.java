/*
 * Fetches the order counts per status for the user identified by the given user code and phone,
 * through Order_SelectNum. The reply is parsed into OrderSelectNumBean and delivered through the
 * callback on the UI thread. setCallback must come before execute.
 */
package com.bridarex.onlinesales.order;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.order.OrderSelectNumBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询各状态订单数量（待付款、已预订、待发货、待收货、待评价）
 */
public class OrderNumTask extends AsyncTask<Void, Void, Void> {

    private String userCode;
    private String phone;
    private OrderSelectNumBean result;
    private OrderNumCallback callback;

    public OrderNumTask(String userCode, String phone) {
        this.userCode = userCode;
        this.phone = phone;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Map<String, Object> map = new HashMap<>();
        map.put("tmp_usercode", userCode);
        map.put("tmp_phone", phone);
        // A task cancelled before this point makes no request. AsyncTask then skips onPostExecute,
        // so no callback fires.
        if (!isCancelled()) {
            try {
                SoapObject response = new WebServiceDsClient().callWebService("Order_SelectNum", map);
                if (response != null) {
                    result = new Gson().fromJson(response.getPropertyAsString(0), OrderSelectNumBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Callback is used unchecked. A non-null result means only that a reply was parsed, not
        // that the server reported success.
        if (result != null) {
            callback.onOrderNumLoaded(result);
        } else {
            callback.onOrderNumFailed("网络连接异常");
        }
    }

    public OrderNumTask setCallback(OrderNumCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface OrderNumCallback {
        void onOrderNumLoaded(OrderSelectNumBean selectNumBean);

        void onOrderNumFailed(String errortext);
    }
}
