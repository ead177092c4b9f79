/*
 * Looks up upper-level user data through the Share_UpperUser SOAP operation and passes the parsed
 * bean to a callback. It takes the user code and phone from its caller rather than from
 * preferences, and sends them as plain SOAP parameters without encryption. A non-null parsed
 * result means success. setListener has to run before execute, because the listener is called
 * without a null check.
 */
package com.bridarex.onlinesales.distribution.request;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.distribution.ShareUpperUserBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.Map;

public class ShareUpperUserTask extends AsyncTask<Void,Void,Void>{
    private String userCode;
    private String phone;

    private ShareUpperUserBean result;

    private ShareUpperUserCallback listener;
    public ShareUpperUserTask(String userCode, String phone) {
        this.userCode = userCode;
        this.phone = phone;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Only two parameters are sent, under the same tmp_usercode and tmp_phone names that the
        // encrypted tasks use.
        Map<String, Object> params = new HashMap<>();
        params.put("tmp_usercode",userCode);
        params.put("tmp_phone",phone);

        try {
            WebServiceDsClient client = new WebServiceDsClient();
            SoapObject soap = client.callWebService("Share_UpperUser", params);
            if (soap != null) {
                String res = soap.getPropertyAsString(0);
                Gson gson = new Gson();
                  result = gson.fromJson(res,ShareUpperUserBean.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The bean's own contents are not inspected. Any parsed reply goes to onSuccess, and a
        // null result gets the fixed "network connection error" text.
        if(result!=null){
            listener.onSuccess(result);
        }else{
            listener.onFailure("网络连接异常");
        }
    }

    public ShareUpperUserTask setListener(ShareUpperUserCallback listener){
        this.listener = listener;
        return this;
    }

    /**
     * 回调参数
     */
    public interface ShareUpperUserCallback{
        void onSuccess(ShareUpperUserBean result);
        void onFailure(String message);
    }
}
