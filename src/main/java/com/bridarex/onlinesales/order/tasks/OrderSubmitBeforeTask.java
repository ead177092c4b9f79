/*
 * Runs a check before an order is submitted, off the main thread. doInBackground reads the user's
 * code and phone from the "UserInfos" preferences and sends them, with the order list and area, to
 * the "Reserve_SubmitBefore" SOAP operation. It then parses the first response property as JSON
 * into the result field. onPostExecute reports on the main thread through the Callback and reports
 * success only if that field was filled. setListener must be called before execute, because
 * deliverResult calls the listener directly.
 */
package com.bridarex.onlinesales.order.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.order.OrderSubmitBeforeBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * 提交预定单之前的检测
 */
public class OrderSubmitBeforeTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private String orderList;
    private String areaId;
    private String areaName;

    public OrderSubmitBeforeTask(Context context, String orderList, String areaId, String areaName) {
        this.orderList = orderList;
        this.areaId = areaId;
        this.areaName = areaName;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return submitBefore(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        deliverResult(aVoid);
    }

    /**
     * Written on the worker thread in submitBefore and read on the main thread in deliverResult;
     * null means the call returned nothing or parsing failed.
     */
    private OrderSubmitBeforeBean result;

    protected Void submitBefore(Void... params) {
        // Missing preference keys fall back to empty strings, so the request is still sent with a
        // blank user code or phone.
        SharedPreferences userInfos = this.context.getSharedPreferences("UserInfos", 0);
        String userCode = userInfos.getString("USERCODE", "");
        String phone = userInfos.getString("PHONE", "");

        try {

            Map<String,Object> tempPropertys1 = new HashMap<>();
            tempPropertys1.put("tmp_usercode", userCode);
            tempPropertys1.put("tmp_phone", phone);
            tempPropertys1.put("tmp_orderList", orderList);
            tempPropertys1.put("tmp_areaId", areaId);
            tempPropertys1.put("tmp_areaName", this.areaName);

            WebServiceDsClient webService = new WebServiceDsClient();
            SoapObject rawResult = webService.callWebService("Reserve_SubmitBefore", tempPropertys1);

            // A null response leaves result null, which deliverResult turns into onFailure; a Gson
            // parse error lands in the catch below with the same outcome.
            if (rawResult != null) {
                String resultJson = rawResult.getPropertyAsString(0);
                this.result = new Gson().fromJson(resultJson, OrderSubmitBeforeBean.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The Void return carries nothing; the parsed bean reaches the main thread through the
        // result field instead.
        return null;
    }

    protected void deliverResult(Void aVoid) {
        super.onPostExecute(aVoid);
        if (this.result != null) {
            listener.onSuccess(result);
        } else {
            listener.onFailure("网络连接异常");
        }
    }

    /**
     * Exactly one of these runs per completed task; onFailure always receives the same fixed
     * network-error message.
     */
    public interface Callback {
        public void onSuccess(OrderSubmitBeforeBean result);

        public void onFailure(String message);
    }

    // 此处的listener会在结果返回后回调
    private Callback listener;

    public OrderSubmitBeforeTask setListener(Callback listener) {
        this.listener = listener;
        return this;
    }
}
