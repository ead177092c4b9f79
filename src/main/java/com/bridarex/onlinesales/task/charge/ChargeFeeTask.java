/*
 * Asks the Charge_Fee service for the recharge fees of one app code. It delivers the parsed bean,
 * or a fixed network error, to a callback on the main thread. The feeBean field carries the result
 * across threads, and a null bean is the only failure signal.
 */
package com.bridarex.onlinesales.task.charge;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.charge.ChargeFeeBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * @desc 获取充值费用task
 */
public class ChargeFeeTask extends AsyncTask<Void, Void, Void> {

    private String appCode;
    private ChargeFeeBean feeBean;

    /**
     * Called without a null check in onPostExecute, so it must be set through setCallback before
     * execution ends.
     */
    private ChargeFeeCallback callback;

    public ChargeFeeTask(String appCode) {
        this.appCode = appCode;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            // 封装参数
            Map<String, Object> map = new HashMap<>();
            map.put("tmp_appcode", appCode);

           //调用webservice
            WebServiceDsClient client = new WebServiceDsClient();
            SoapObject result = client.callWebService("Charge_Fee", map);
            if(null != result) {
                // 得到返回的json
                String json = result.getPropertyAsString(0);
                Gson gson = new Gson();
                feeBean = gson.fromJson(json, ChargeFeeBean.class);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Any parsed bean counts as success here; its own contents are not checked.
        if(null != feeBean) {
            callback.onFeeLoaded(feeBean);
        } else {
            callback.onError("网络连接异常");
        }

    }

    /**
     * 设置回调
     * @param callback 充值费用回调接口
     * @return 任务实例
     */
    public ChargeFeeTask setCallback(ChargeFeeCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 充值费用回调接口
     */
    public interface ChargeFeeCallback {
        void onFeeLoaded(ChargeFeeBean feeBean);
        void onError(String errorMsg);
    }
}
