/*
 * Requests bill categories from the BillType service with caller-supplied parameters and passes
 * the parsed bean or an error message to an optional callback. doInBackground stores the bean, its
 * success code and its message in fields. onPostExecute, on the main thread, calls onTypesLoaded
 * only when success equals 1.
 */
package com.bridarex.onlinesales.task.bill;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.bill.BillTypeBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * @desc 获取账单分类task
 */
public class BillTypeTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private Map<String, Object> params = new HashMap<>();
    private BillTypeCallback callback;
    private String message;
    /**
     * Stays 0 on a null reply or an exception, routing to onError.
     */
    private int success;
    private BillTypeBean typeBean;

    public BillTypeTask(Context context, Map<String, Object> params) {
        this.context = context;
        this.params = params;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Skips the network call when already cancelled, in which case onPostExecute is not run.
        if (!isCancelled()) {
            try {
                //调用webservice
                WebServiceDsClient client = new WebServiceDsClient();
                SoapObject result = client.callWebService("BillType", this.params);
                if (null != result) {
                    // 得到返回的json
                    String message = result.getPropertyAsString(0);
                    Gson gson = new Gson();
                    typeBean = gson.fromJson(message, BillTypeBean.class);
                    success = typeBean.getSuccess();
                    this.message = typeBean.getMessage();
                }

            } catch (Exception e) {
                // The message is not set here, so an exception thrown before the message is copied
                // leaves it null, and onError receives null.
                e.printStackTrace();

            }
            return null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if(success == 1) {
            if(null != callback) callback.onTypesLoaded(typeBean);
        } else {
            if(null != callback) callback.onError(message);
        }
    }

    /**
     * Returns this for chaining; with no callback set, the result is discarded.
     */
    public BillTypeTask setCallback(BillTypeCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 账单分类回调接口
     */
    public interface BillTypeCallback {
        void onTypesLoaded(BillTypeBean types);
        void onError(String errorMsg);
    }
}
