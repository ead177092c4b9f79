/*
 * Loads withdrawal records from the User_CashRecord SOAP operation using a parameter map built by
 * the caller, and reports the parsed list bean through a callback. The map is forwarded unchanged,
 * with no preferences read and no encryption here. doInBackground keeps the bean, success and
 * message in fields. onPostExecute runs on the UI thread and picks onSuccess or onFailure from
 * success.
 */
package com.bridarex.onlinesales.distribution.request;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.distribution.WithdrawRecordListBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.Map;

public class WithdrawRecordTask extends AsyncTask<Void,Void,Void>{
    private Context context;
    private WithdrawRecordListBean result;
    /**
     * The caller's map from the constructor replaces this empty default, so every SOAP parameter
     * comes from the caller.
     */
    private Map<String,Object> params = new HashMap<>();
    private String message;
    private int success;

    private WithdrawRecordCallback listener;
    public WithdrawRecordTask(Context context, Map<String, Object> params) {
        this.context = context;
        this.params = params;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try{
            WebServiceDsClient client = new WebServiceDsClient();
            SoapObject soap = client.callWebService("User_CashRecord",this.params);
            // On a null response nothing is assigned. success stays 0 and message stays null, so
            // onFailure gets null.
            if(soap!=null){
                String temp = soap.getPropertyAsString(0);
                Gson gson = new Gson();
                result = gson.fromJson(temp,WithdrawRecordListBean.class);
                success = result.getSuccess();
                message = result.getMessage();
            }
        }catch (Exception e){
            // A parse failure or network error sets the "network connection error" text and leaves
            // success at 0.
            e.printStackTrace();
            message = "网络连接异常";
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Only success equal to 1 delivers the record list. Otherwise just the message reaches the
        // listener.
        if(success == 1){
            if(listener!=null){
                listener.onSuccess(result);
            }
        }else{
            if(listener!=null){
                listener.onFailure(message);
            }
        }
    }

    public WithdrawRecordTask setListener(WithdrawRecordCallback listener){
        this.listener = listener;
        return this;
    }

    /**
     * 回调参数
     */
    public interface WithdrawRecordCallback{
        void onSuccess(WithdrawRecordListBean result);
        void onFailure(String message);
    }
}
