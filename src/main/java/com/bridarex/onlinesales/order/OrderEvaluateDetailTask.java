/*
 * Loads the detail of one evaluation, follow-up included. The user code, phone and evaluation id
 * go as plain parameters to Order_SelectEvaluateDetail. The JSON reply is parsed into
 * OrderSelectEvaluateDetailBean and returned through the callback on the UI thread. setCallback
 * must be called before execute.
 */
package com.bridarex.onlinesales.order;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.order.OrderSelectEvaluateDetailBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询某条已评价记录的评价详情（含追评）
 */
public class OrderEvaluateDetailTask extends AsyncTask<Void, Void, Void> {

    private String userCode;
    private String phone;
    private String evaluateId;
    private OrderSelectEvaluateDetailBean result;
    private OrderEvaluateDetailCallback callback;

    public OrderEvaluateDetailTask(String userCode, String phone, String evaluateId) {
        this.userCode = userCode;
        this.phone = phone;
        this.evaluateId = evaluateId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Map<String, Object> map = new HashMap<>();
        map.put("tmp_usercode", userCode);
        map.put("tmp_phone", phone);
        map.put("tmp_evaluateId", evaluateId);
        try {
            SoapObject response = new WebServiceDsClient().callWebService("Order_SelectEvaluateDetail", map);
            if (response != null) {
                // Stays null on a null response or any exception, and that null is what selects
                // onFailure.
                result = new Gson().fromJson(response.getPropertyAsString(0), OrderSelectEvaluateDetailBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // No null check on callback, so running without setCallback would throw here. Any parsed
        // bean is passed on, even if the server's own success flag reports failure.
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onFailure("网络连接异常");
        }
    }

    public OrderEvaluateDetailTask setCallback(OrderEvaluateDetailCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface OrderEvaluateDetailCallback {
        void onSuccess(OrderSelectEvaluateDetailBean bean);

        void onFailure(String info);
    }
}
