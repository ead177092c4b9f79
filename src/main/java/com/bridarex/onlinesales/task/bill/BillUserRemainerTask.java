/*
 * Fetches the user's bill summary from the BillUserRemainer service using the phone and user code
 * passed in, and reports it through a callback. Success is judged only by whether a bean was
 * parsed. Any bean, whatever its content, goes to onRemainerLoaded. A null reply or an exception
 * leads to onError with a fixed network message.
 */
package com.bridarex.onlinesales.task.bill;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.bill.BillUserRemainerBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * @desc 获取用户账单
 */
public class BillUserRemainerTask extends AsyncTask<Void, Void, Void> {

    private String phone;
    private String usercode;
    // 账单数据
    private BillUserRemainerBean remainer;

    /**
     * Invoked without a null check, so setCallback must be called before the task completes.
     */
    private  BillUserRemainerCallback callback;

    public BillUserRemainerTask(String phone, String usercode) {
        this.phone = phone;
        this.usercode = usercode;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // A cancelled task makes no request, and AsyncTask skips onPostExecute for it.
        if (!isCancelled()) {
            try {
                Map<String, Object> mapJson = new HashMap<>();
                // 手机号
                mapJson.put("tmp_phone", phone);
                // 用户code
                mapJson.put("tmp_usercode", usercode);

                //调用webservice
                WebServiceDsClient client = new WebServiceDsClient();
                SoapObject result = client.callWebService("BillUserRemainer", mapJson);
                if (null != result) {
                    // 得到返回的json
                    String message = result.getPropertyAsString(0);
                    Gson gson = new Gson();
                    this.remainer = gson.fromJson(message, BillUserRemainerBean.class);
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The bean stays null when the service returns nothing or anything throws, which is the
        // only error signal here.
        if(null != remainer) {
            callback.onRemainerLoaded(remainer);
        } else {
            callback.onError("网络连接异常");
        }
    }

    /**
     * 设置回调
     * @param callback 用户账单回调接口
     * @return 任务实例
     */
    public BillUserRemainerTask setCallback(BillUserRemainerCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 用户账单回调接口
     */
    public interface BillUserRemainerCallback {
        void onRemainerLoaded(BillUserRemainerBean remainer);
        void onError(String errorMsg);
    }
}
