/*
 * Fetches refund details for one order line from the "Order_RefundConsult" SOAP method, using the
 * user code and phone stored in the "UserInfos" preferences. The reply is parsed into a
 * HistoryBean. onPostExecute passes the result to the callback registered through setCallback,
 * which must be set before the task finishes because it is called without a null check.
 */
package com.bridarex.onlinesales.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.HistoryBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 *
 * 退款详情
 */

public class RefundConsultTask2 extends AsyncTask<Void, Void, String> {

    private Context context;
    private String orderId;
    private RefundCallback callback;
    private HistoryBean refundInfo;

    public RefundConsultTask2(Context context, String orderId) {
        this.context = context;
        this.orderId = orderId;
    }

    @Override
    protected String doInBackground(Void... voids) {
        //通过Preferences获取登录用户的userCode、phone值
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        String userCode = sharedPreferences.getString("USERCODE", "");
        String phone = sharedPreferences.getString("PHONE", "");
        Map<String, Object> propertys = new HashMap<String, Object>();
        propertys.put("tmp_usercode", userCode);
        propertys.put("tmp_phone", phone);
        // orderId is sent as the order-line identifier under tmp_orderListId.
        propertys.put("tmp_orderListId", orderId);
        try {
            WebServiceDsClient client = new WebServiceDsClient();
            SoapObject result = client.callWebService("Order_RefundConsult", propertys);
            if (result != null) {
                String string = result.getPropertyAsString(0);
                Gson gson = new Gson();
                // Any exception or null reply leaves refundInfo null; any reply that parses is
                // handed to onSuccess without further checks here.
                refundInfo = gson.fromJson(string, HistoryBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Null covers both a failed call and a failed parse, and both are reported with one
        // network-error message.
        if (refundInfo != null) {
            callback.onSuccess(refundInfo);
        } else {
            callback.onError("网络连接异常");
        }
    }

    public RefundConsultTask2 setCallback(RefundCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface RefundCallback {
        void onSuccess(HistoryBean info);

        void onError(String msg);
    }
}
