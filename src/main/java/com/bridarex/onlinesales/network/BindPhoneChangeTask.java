/*
 * Sends a request to the BindPhoneChange web service method on a background thread and hands the
 * parsed CommonBean to a callback on the main thread. The request carries the stored user code,
 * the new phone number and two codes. doInBackground reads the login values from UserInfoPrefs and
 * makes a fresh key with DesUtils. It wraps that key with the stored public key through RsaUtil,
 * encrypts the JSON parameters with the key and calls WebServiceDsClient. onPostExecute then picks
 * onSuccess or onError depending on whether a result was parsed.
 */
package com.bridarex.onlinesales.network;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.CommonBean;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

/**
 * @类描述：修改手机号
 */

public class BindPhoneChangeTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    /**
     * Written on the worker thread and read in onPostExecute. It stays null when the call throws,
     * the response is null or parsing fails, and that null is what sends the outcome to onError.
     */
    private CommonBean result;
    private String newPhone;
    private String code;
    private String oldCode;
    private BindPhoneCodeCallback callback;

    public BindPhoneChangeTask(Context context, String newPhone, String code, String oldCode) {
        super();
        this.context = context;
        this.newPhone = newPhone;
        this.code = code;
        this.oldCode = oldCode;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String userCode = (String) UserInfoPrefs.getPref(context, "USERCODE", "");
        String phone = (String) UserInfoPrefs.getPref(context, "PHONE", "");
        String key = (String) UserInfoPrefs.getPref(context, "PUBLICKEY", "");
        // A new key is made on every run. The same key encrypts the JSON parameters below and,
        // once wrapped, is sent as tmp_key.
        String desKey = DesUtils.generateDesKey();
        String originalKey = null;
        try {
            PublicKey publicKey = RsaUtil.publicKeyFromBase64(key);
            originalKey= RsaUtil.encryptRsa(desKey, publicKey);
        }catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tmp_usercode", userCode);
        paramsMap.put("tmp_phoneNew", newPhone);
        paramsMap.put("tmp_code", code);
        paramsMap.put("tmp_codeOld", oldCode);
        Gson gson = new Gson();
        // Default Gson leaves out map entries whose value is null, so a null newPhone, code or
        // oldCode removes that key from the JSON instead of sending null.
        String gsonVal = gson.toJson(paramsMap);
        String encrypt = DesUtils.encryptDes(gsonVal, desKey);

        Map<String, Object> rawParams = new HashMap<>();
        rawParams.put("tmp_phone", phone);
        rawParams.put("tmp_params", encrypt);
        rawParams.put("tmp_key", originalKey);
        try {
            WebServiceDsClient client = new WebServiceDsClient();
            SoapObject response = client.callWebService("BindPhoneChange", rawParams);
            if (response!=null) {
                // Only the first property of the SOAP response is read, as a JSON string. An
                // exception from the call or from parsing is caught below and leaves result null.
                result = gson.fromJson(response.getPropertyAsString(0), CommonBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (result != null) {
            if (callback != null) {
                callback.onSuccess(result);
            }
        } else {
            if (callback != null) {
                callback.onError("网络连接异常");
            }
        }
    }

    /**
     * Returns this so it can be chained before execute. With no callback set, the outcome is
     * silently dropped.
     */
    public BindPhoneChangeTask setCallback(BindPhoneCodeCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface BindPhoneCodeCallback {
        void onSuccess(CommonBean bean);
        void onError(String err);
    }

}
