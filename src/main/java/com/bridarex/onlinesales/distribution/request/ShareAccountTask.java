/*
 * Calls the Share_AccountV1_2 SOAP operation with a caller-built parameter map and reports the
 * parsed account bean through a callback. Unlike the encrypted tasks, it neither reads preferences
 * nor transforms the map; the params go to the client exactly as given. doInBackground stores the
 * bean, success and message in fields, and onPostExecute reads them on the UI thread.
 */
package com.bridarex.onlinesales.distribution.request;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.distribution.DistributionAccountBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.Map;

public class ShareAccountTask extends AsyncTask<Void,Void,Void> {
    private Context context;

    private DistributionAccountBean account;//返回结果
    /**
     * Left at the int default 0 unless a reply parses, so failures route to onFailure.
     */
    private int success;
    private String message;
    /**
     * The constructor replaces this initial empty map with the caller's map, so callers decide
     * every SOAP parameter.
     */
    private Map<String, Object> params = new HashMap<>();

    private ShareAccountCallback listener;

    public ShareAccountTask(Context context, Map<String, Object> params) {
        this.context = context;
        this.params = params;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            WebServiceDsClient client = new WebServiceDsClient();
            SoapObject soap = client.callWebService("Share_AccountV1_2",this.params);
            // When the client returns null, no field is set. success stays 0 and message stays
            // null, so onFailure then receives null rather than an error text.
            if(soap!=null){
                String result = soap.getPropertyAsString(0);
                Gson gson = new Gson();
                account =  gson.fromJson(result,DistributionAccountBean.class);
                success = account.getSuccess();
                message = account.getMessage();
            }
        }catch (Exception e){
            e.printStackTrace();
            // A parse failure or network error ends here with the "network connection error" text
            // and success still 0.
            message = "网络连接异常";
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        if(success == 1){
            if(listener!=null){
                listener.onSuccess(account);
            }
        }else{
            if(listener!=null){
                listener.onFailure(message);
            }
        }
    }

    public ShareAccountTask setListener(ShareAccountCallback listener){
        this.listener = listener;
        return this;
    }

    /**
     * 回调参数
     */
    public interface ShareAccountCallback{
        void onSuccess(DistributionAccountBean account);
        void onFailure(String message);
    }
}
