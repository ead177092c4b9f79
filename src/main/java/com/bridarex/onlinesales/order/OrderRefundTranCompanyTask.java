/*
 * Fetches the courier companies that can be chosen for a return by calling the
 * Order_RefundTranCompany web service with only an app code, off the UI thread. The first property
 * of the SOAP response is parsed with Gson into an OrderRefundTranCompanyBean and handed to the
 * callback on the UI thread. setCallback must be called before execute, because onPostExecute uses
 * the callback without a null check.
 */
package com.bridarex.onlinesales.order;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.order.OrderRefundTranCompanyBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 退货时可选的快递公司列表
 */
public class OrderRefundTranCompanyTask extends AsyncTask<Void, Void, Void> {

    /**
     * Stays null unless a response arrived and Gson parsed it; onPostExecute treats null as
     * failure.
     */
    private OrderRefundTranCompanyBean result;
    private OrderRefundTranCompanyCallback callback;

    @Override
    protected Void doInBackground(Void... params) {
        Map<String, Object> map = new HashMap<>();
        map.put("tmp_appcode", "YOUR_APP_CODE");
        try {
            SoapObject response = new WebServiceDsClient().callWebService("Order_RefundTranCompany", map);
            if (response != null) {
                result = new Gson().fromJson(response.getPropertyAsString(0), OrderRefundTranCompanyBean.class);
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
            callback.onSuccess(result);
        } else {
            callback.onFailure("网络连接异常");
        }
    }

    /**
     * Returns this so a caller can write setCallback(...).execute() in one expression.
     */
    public OrderRefundTranCompanyTask setCallback(OrderRefundTranCompanyCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface OrderRefundTranCompanyCallback {
        void onSuccess(OrderRefundTranCompanyBean bean);

        void onFailure(String failure);
    }
}
