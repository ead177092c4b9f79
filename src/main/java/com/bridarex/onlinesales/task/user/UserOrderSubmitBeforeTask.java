/*
 * Sends the pending order list, the user's identity and the delivery area for a pre-submission
 * check, then hands the parsed reply to a caller-supplied callback. doInBackground stores the
 * Gson-parsed response in a field. onPostExecute calls onSuccess when that field is set, or
 * onFailure with a fixed network message otherwise. setCallback returns the task so it can be
 * chained, and a callback must be set before the task finishes.
 */
package com.bridarex.onlinesales.task.user;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.order.OrderSubmitBeforeBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * 提交（在售商品）订单之前的检测：库存、运费、默认地址
 */
public class UserOrderSubmitBeforeTask extends AsyncTask<Void, Void, Void> {

    private String userCode;
    private String phone;
    private String orderList;
    private String areaId;
    private String areaName;
    /**
     * Stays null when the SOAP response is null or the call or parsing throws; onPostExecute
     * reports that as a network failure.
     */
    private OrderSubmitBeforeBean result;
    private OrderSubmitBeforeCallback callback;

    public UserOrderSubmitBeforeTask(String userCode, String phone, String orderList, String areaId, String areaName) {
        this.userCode = userCode;
        this.phone = phone;
        this.orderList = orderList;
        this.areaId = areaId;
        this.areaName = areaName;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // These parameters go out as plain values, without the DES and RSA wrapping that the order
        // submit task uses.
        Map<String, Object> map = new HashMap<>();
        map.put("tmp_usercode", userCode);
        map.put("tmp_phone", phone);
        map.put("tmp_orderList", orderList);
        map.put("tmp_areaId", areaId);
        map.put("tmp_areaName", areaName);
        try {
            SoapObject rawResult = new WebServiceDsClient().callWebService("Order_SubmitBefore", map);
            if (rawResult != null) {
                // Only the first SOAP property is read, as JSON mapped onto OrderSubmitBeforeBean.
                result = new Gson().fromJson(rawResult.getPropertyAsString(0), OrderSubmitBeforeBean.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (result != null) {
            // onSuccess means only that a reply arrived and parsed; this task does not inspect
            // what the bean says.
            callback.onSuccess(result);
        } else {
            callback.onFailure("网络连接异常");
        }
    }

    public UserOrderSubmitBeforeTask setCallback(OrderSubmitBeforeCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface OrderSubmitBeforeCallback {
        void onSuccess(OrderSubmitBeforeBean result);

        void onFailure(String message);
    }
}
