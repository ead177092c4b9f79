/*
 * Loads a bill list from the BillUserList service with the caller's parameters and parses it into
 * a bean. It reports the bean or an error message through an optional callback on the main thread.
 * Results pass from doInBackground to onPostExecute through the list, success and message fields.
 */
package com.bridarex.onlinesales.task.bill;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.bill.BillListBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * @desc 获取账单列表task
 */
public class BillListTask extends AsyncTask<Void, Void, Void> {

    private Map<String, Object> params = new HashMap<>();
    private Context context;
    private BillListBean list;
    private String message;
    private int success;

    private BillListCallback callback;

    public BillListTask(Context context, Map<String, Object> params) {
        this.context = context;
        this.params = params;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // A task already cancelled skips the call, and AsyncTask then runs onCancelled rather than
        // onPostExecute.
        if (!isCancelled()) {
            try {
                //调用webservice
                WebServiceDsClient client = new WebServiceDsClient();
                SoapObject result = client.callWebService("BillUserList", this.params);
                // A null reply leaves success at 0 and message null, so onError gets null.
                if (null != result) {
                    // 得到返回的json
                    String message = result.getPropertyAsString(0);
                    Gson gson = new Gson();
                    list = gson.fromJson(message, BillListBean.class);
                    // A reply whose success is anything but 1 is reported through onError with the
                    // server's message.
                    success = list.getSuccess();
                    this.message = list.getMessage();
                }

            } catch (Exception e) {
                e.printStackTrace();
                this.message = "网络比较繁忙，请稍后再试！";

            }
            return null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if(success == 1) {
            if(null != callback) callback.onListLoaded(list);
        } else {
            if(null != callback) callback.onError(message);
        }
    }

    /**
     * Chainable; it must be set before the task finishes or the outcome is silently dropped.
     */
    public BillListTask setCallback(BillListCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface BillListCallback {
        void onListLoaded(BillListBean list);

        void onError(String errorMsg);
    }
}
