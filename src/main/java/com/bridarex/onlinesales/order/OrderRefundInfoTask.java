/*
 * Loads the item information shown before a refund request: product, spec, unit price, quantity
 * and freight. The user code, phone and order-line id go as plain parameters to Order_RefundInfo.
 * The reply is parsed into OrderRefundInfoBean and returned through the callback on the UI thread.
 * setCallback must be called before execute.
 */
package com.bridarex.onlinesales.order;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.order.OrderRefundInfoBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请退款前查询订单商品信息（商品、规格、单价、数量、运费）
 */
public class OrderRefundInfoTask extends AsyncTask<Void, Void, Void> {

    private String userCode;
    private String phone;
    private String orderListId;
    private OrderRefundInfoBean result;
    private OrderRefundInfoCallback callback;

    public OrderRefundInfoTask(String userCode, String phone, String orderListId) {
        this.userCode = userCode;
        this.phone = phone;
        this.orderListId = orderListId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Map<String, Object> map = new HashMap<>();
        map.put("tmp_usercode", userCode);
        map.put("tmp_phone", phone);
        map.put("tmp_orderListId", orderListId);
        try {
            SoapObject response = new WebServiceDsClient().callWebService("Order_RefundInfo", map);
            if (response != null) {
                // Stays null on a null response or any exception, which selects the failure
                // branch.
                result = new Gson().fromJson(response.getPropertyAsString(0), OrderRefundInfoBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The callback is used unchecked. Any parsed bean counts as success here, so the callback
        // must still read the bean's own success flag.
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onFailure("网络连接异常");
        }
    }

    public OrderRefundInfoTask setCallback(OrderRefundInfoCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface OrderRefundInfoCallback {
        void onSuccess(OrderRefundInfoBean result);

        void onFailure(String errorMsg);
    }
}
