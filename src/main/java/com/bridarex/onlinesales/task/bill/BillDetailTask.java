/*
 * Fetches a bill's detail from the BillUserDetail service with caller-supplied parameters. It
 * hands the parsed bean, or an error message, to an optional callback. The background step parses
 * the reply into a bean and copies its success code and message into fields, which onPostExecute
 * reads on the main thread to pick the callback method.
 */
package com.bridarex.onlinesales.task.bill;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.bill.BillDetailBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * @desc 获取账单详情task
 */
public class BillDetailTask extends AsyncTask<Void, Void, Void> {

    private Map<String, Object> params = new HashMap<>();
    private Context context;
    private BillDetailBean detail;
    private String message;
    /**
     * Defaults to 0, so a null reply or an exception leads to onError.
     */
    private int success;

    private BillDetailCallback callback;

    public BillDetailTask(Context context, Map<String, Object> params) {
        this.context = context;
        this.params = params;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            //调用webservice
            WebServiceDsClient client = new WebServiceDsClient();
            SoapObject result = client.callWebService("BillUserDetail", this.params);
            // With a null reply, message stays null, so onError receives null.
            if(null != result) {
                // 得到返回的json
                String message = result.getPropertyAsString(0);
                Gson gson = new Gson();
                detail = gson.fromJson(message, BillDetailBean.class);
                success = detail.getSuccess();
                this.message = detail.getMessage();
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.message = "网络比较繁忙，请稍后再试！";

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if(success == 1) {
            if(null != callback) callback.onDetailLoaded(detail);
        } else {
            if(null != callback) callback.onError(message);
        }
    }

    /**
     * Returns this so it can be chained before execute; without a callback the result is dropped.
     */
    public BillDetailTask setCallback(BillDetailCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface BillDetailCallback {
        void onDetailLoaded(BillDetailBean detail);

        void onError(String errorMsg);
    }
}
