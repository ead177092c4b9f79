/*
 * Submits a cash application to the User_CashApplyRemainer SOAP operation in the background and
 * hands the outcome to a callback on the UI thread. The user code, phone and public key come from
 * the UserInfos preferences. The user code and cash fee travel as an encrypted JSON payload. The
 * reply's success flag and message are kept in fields between doInBackground and onPostExecute,
 * and onPostExecute chooses between onSuccess and onFailure.
 */
package com.bridarex.onlinesales.distribution.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CashApplyRemainderTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    private String cashFee;
    private String message;
    /**
     * Defaults to 0 and changes only when a reply parses. A null response or an exception
     * therefore always ends in onFailure.
     */
    private int success = 0;

    private CashApplyRemainderCallback listener;

    public CashApplyRemainderTask(Context context, String cashFee) {
        this.context = context;
        this.cashFee = cashFee;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        SharedPreferences preferences = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        String userCode = preferences.getString("USERCODE", "");
        String phone = preferences.getString("PHONE", "");
        String publicKey = preferences.getString("PUBLICKEY", "");

        // the params are DES-encrypted with a fresh key, which is sent RSA-encrypted with the stored public key
        String desKey = DesUtils.generateDesKey();
        String tmpKey = null;
        try {
            // A bad or empty-derived key that makes parsing or encryption throw leaves tmpKey
            // null, and the call below still goes out.
            tmpKey = RsaUtil.encryptRsa(desKey, RsaUtil.publicKeyFromBase64(publicKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("tmp_usercode", userCode);
        map.put("tmp_cashFee", cashFee);

        // With serializeNulls, a null cashFee appears as "tmp_cashFee": null instead of being left
        // out of the payload.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(map);
        String tmpParams = DesUtils.encryptDes(json, desKey);

        Map<String, Object> params = new HashMap<>();
        params.put("tmp_phone", phone);
        params.put("tmp_params", tmpParams);
        params.put("tmp_key", tmpKey);

        try {
            WebServiceDsClient client = new WebServiceDsClient();
            SoapObject soap = client.callWebService("User_CashApplyRemainer", params);
            if (soap != null) {
                // The reply's JSON sits in the first SOAP property. A missing success or message
                // field throws and falls into the catch, which sets the connection-error message.
                String result = soap.getPropertyAsString(0);
                JSONObject object = new JSONObject(result);
                success = object.getInt("success");
                message = object.getString("message");
            } else {
                // The client returned no response; this "network is busy, try again later" text
                // reaches onFailure because success is still 0.
                message = "网络比较繁忙，请稍后再试！";
            }

        } catch (Exception e) {
            e.printStackTrace();
            message = "网络连接异常";
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // A success value of 1 calls onSuccess with the server message. Anything else, such as 0
        // after a failed call, calls onFailure.
        if(success ==1){
            if(listener!=null)
                listener.onSuccess(message);
        }else {
            if(listener!=null){
                listener.onFailure(message);

            }
        }

    }

    /**
     * Returns this so setListener can sit between construction and execute() in one chained
     * expression.
     */
    public CashApplyRemainderTask setListener(CashApplyRemainderCallback callback) {
        this.listener = callback;
        return this;
    }

    /**
     * 回调参数
     */
    public interface CashApplyRemainderCallback {
        void onSuccess(String message);

        void onFailure(String message);
    }
}
