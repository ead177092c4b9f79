/*
 * Fetches the list of refund reasons for the current user from the "Order_RefundCause" web service
 * and passes the parsed CauseBean to a callback. doInBackground reads the user code and phone from
 * the "UserInfos" preferences, calls the service and keeps the parsed result in causeBean.
 * onPostExecute then calls bindRefundCauses, which calls onSuccess when something was parsed and
 * onFailure otherwise, so setListener must be called before execute.
 */
package com.bridarex.onlinesales.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.CauseBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * 退款原因任务加载
 */

public class RefundCauseTask extends AsyncTask {

    private Context context;
    private RefundCauseCallback listener;//退款原因接口回调

    /**
     * Null means there was no response or the call or parse threw; bindRefundCauses uses that to
     * choose between the two callbacks.
     */
    private CauseBean causeBean;

    @Override
    protected Object doInBackground(Object[] objects) {
        return fetchRefundCauses();
    }

    @Override
    protected void onPostExecute(Object result) {
        bindRefundCauses((String) result);
    }

    public RefundCauseTask(Context context) {
        this.context = context;
    }

    protected String fetchRefundCauses(Void... voids) {
        SharedPreferences sp = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        String usercode = sp.getString("USERCODE", "");
        String phone = sp.getString("PHONE", "");

        Map<String, Object> params = new HashMap<>();
        params.put("tmp_usercode", usercode);
        params.put("tmp_phone", phone);
        try {
            WebServiceDsClient client = new WebServiceDsClient();
            SoapObject retSoap = client.callWebService("Order_RefundCause", params);//调用WebService接口方法
            if (retSoap != null) {
                String rs = retSoap.getPropertyAsString(0);//服务器返回值
                Gson gson = new Gson();
                // The response's own success flag is not checked here, so any JSON that parses
                // reaches onSuccess.
                causeBean = gson.fromJson(rs, CauseBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result travels through causeBean, so null is returned and bindRefundCauses ignores
        // its argument.
        return null;
    }

    protected void bindRefundCauses(String result) {
        super.onPostExecute(result);
        if (causeBean != null) {
            listener.onSuccess(causeBean);
        } else {
            listener.onFailure("网络连接异常");
        }
    }

    /**
     * Returns this so the call can be chained with execute.
     */
    public RefundCauseTask setListener(RefundCauseCallback callback) {
        this.listener = callback;
        return this;
    }

    public interface RefundCauseCallback {
        void onSuccess(CauseBean causeBean);

        void onFailure(String msg);
    }
}
