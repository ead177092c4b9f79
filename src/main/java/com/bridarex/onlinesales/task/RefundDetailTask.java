/*
 * Fetches the refund details of one order for the user stored in UserInfos, sending user code,
 * phone and order ID unencrypted to the SOAP service. The reply is parsed into a
 * RefundsDetailsBean on the worker thread. On the UI thread a subclass receives it through
 * onDetailLoaded when the server marked it successful; otherwise a toast is shown.
 */
package com.bridarex.onlinesales.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.RefundsDetailsBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public abstract class RefundDetailTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private String orderId;
    /**
     * Written by the worker thread and read in showRefundDetail; null means the call failed or
     * returned nothing that could be parsed.
     */
    private RefundsDetailsBean detail;

    public RefundDetailTask(Context context, String orderId) {
        this.context = context;
        this.orderId = orderId;
    }

    @Override
    protected String doInBackground(Void... params) {
        return loadRefundDetail(params);
    }

    protected String loadRefundDetail(Void ... params) {
        SharedPreferences preferences = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        String userCode = preferences.getString("USERCODE", ""), userPhone = preferences.getString("PHONE", "");

        Map<String, Object> request = new HashMap<String, Object>();
        request.put("tmp_usercode", userCode);
        request.put("tmp_phone", userPhone);
        request.put("tmp_orderListId", orderId);

        try {
            SoapObject response = new WebServiceDsClient().callWebService("Order_RefundDetail", request);
            if (response != null) {
                String result = response.getPropertyAsString(0);
                detail = new Gson().fromJson(result, RefundsDetailsBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        showRefundDetail(result);
    }

    protected void showRefundDetail(String result) {
        super.onPostExecute(result);
        if (detail != null) {
            if (detail.getSuccess() == 1) {
                onDetailLoaded(detail);
            } else {
                // The empty-string prefix turns a null message into the text null instead of
                // throwing.
                ToastUtil.showErrorToast(context, "" + detail.getMessage());
            }
        } else {
            ToastUtil.showErrorToast(context, "网络比较繁忙，请稍后再试！");
        }
    }

    /**
     * Subclasses supply this; it runs on the UI thread and only for a reply whose success is 1.
     */
    public abstract void onDetailLoaded(RefundsDetailsBean bean);

}
