/*
 * Looks up shipping details for one order by sending the stored user code and phone, the order id
 * and the type code to the Order_SelectDetailsTran web service. The parsed
 * OrderSelectDetailsTranBean is then handed to a callback on the UI thread. Callers construct the
 * task with the order and type, then call load, which stores the callback and starts the task. An
 * AsyncTask runs only once, so each lookup needs a new instance.
 */
package com.bridarex.onlinesales.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.order.OrderSelectDetailsTranBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询订单物流信息（type "1" 按订单号，"4" 按团购订单号）
 */
public class OrderTransLoader extends AsyncTask<Void, Void, Void> {

    private Context context;
    private String orderId;
    private String type;
    private OrderSelectDetailsTranBean result;
    private OrderTransCallback callback;

    public OrderTransLoader(Context context, String orderId, String type) {
        this.context = context;
        this.orderId = orderId;
        this.type = type;
    }

    /**
     * 设置回调并开始加载
     */
    public void load(OrderTransCallback callback) {
        this.callback = callback;
        execute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // User identity comes from the UserInfos preferences, and a missing entry is sent as an
        // empty string rather than null.
        SharedPreferences sp = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        String userCode = sp.getString("USERCODE", "");
        String phone = sp.getString("PHONE", "");

        Map<String, Object> map = new HashMap<>();
        map.put("tmp_usercode", userCode);
        map.put("tmp_phone", phone);
        map.put("tmp_orderId", orderId);
        map.put("tmp_type", type);
        try {
            SoapObject response = new WebServiceDsClient().callWebService("Order_SelectDetailsTran", map);
            if (response != null) {
                result = new Gson().fromJson(response.getPropertyAsString(0), OrderSelectDetailsTranBean.class);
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
            // Any bean Gson produced is reported through onSuccess2 without checking a success
            // flag inside it; no response, an exception or a null parse all end in onFailure.
            callback.onSuccess2(result);
        } else {
            callback.onFailure("网络连接异常");
        }
    }

    public interface OrderTransCallback {
        void onSuccess2(OrderSelectDetailsTranBean bean);

        void onFailure(String message);
    }
}
