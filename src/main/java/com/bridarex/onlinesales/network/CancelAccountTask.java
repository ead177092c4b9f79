/*
 * Cancels the logged-in user's account in the background. It reads the user code, phone and RSA
 * public key from preferences. It then makes a fresh DES key, DES-encrypts the JSON parameters and
 * RSA-encrypts the DES key, and sends both with the phone to the User_CancelOff SOAP method. On
 * the UI thread, onPostExecute hands the parsed UserCancelOffBean, or a fixed network-error text,
 * to the listener. setListener returns this, so the usual call is new
 * CancelAccountTask(ctx).setListener(cb).execute().
 */
package com.bridarex.onlinesales.network;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridarex.onlinesales.bean.user.UserCancelOffBean;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

/**
 * @类描述：注销账号
 */

public class CancelAccountTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    /**
     * Written on the background thread and read in onPostExecute. It stays null on any failure,
     * which is what selects the error callback.
     */
    private UserCancelOffBean result;
    private CancelAccountCallback callback;

    public CancelAccountTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String userCode = (String) UserInfoPrefs.getPref(context, "USERCODE", "");
        String phone = (String) UserInfoPrefs.getPref(context, "PHONE", "");
        String key = (String) UserInfoPrefs.getPref(context, "PUBLICKEY", "");
        // A new random key for each request. The server can read tmp_params only after decrypting
        // tmp_key with its private key.
        String desKey = DesUtils.generateDesKey();
        String originalKey = null;
        // If the stored public key is empty or cannot be parsed, the exception is printed and the
        // request still goes out, with tmp_key null.
        try {
            PublicKey publicKey = RsaUtil.publicKeyFromBase64(key);
            originalKey = RsaUtil.encryptRsa(desKey, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tmp_usercode", userCode);
        // serializeNulls keeps keys whose value is null in the JSON instead of dropping them.
        String gsonVal = new GsonBuilder().serializeNulls().create().toJson(paramsMap);
        String encrypt = DesUtils.encryptDes(gsonVal, desKey);

        Map<String, Object> rawParams = new HashMap<>();
        rawParams.put("tmp_phone", phone);
        rawParams.put("tmp_params", encrypt);
        rawParams.put("tmp_key", originalKey);
        // A task cancelled before this point skips the network call. AsyncTask then calls
        // onCancelled instead of onPostExecute, so no listener method fires.
        if (!isCancelled()) {
            try {
                SoapObject response = new WebServiceDsClient().callWebService("User_CancelOff", rawParams);
                if (response != null) {
                    // The first property of the SOAP reply is the JSON string built by the server.
                    result = new Gson().fromJson(response.getPropertyAsString(0), UserCancelOffBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Any parsed bean counts as success here, even one whose success flag reports a
        // server-side refusal. The listener must check getSuccess itself.
        if (result != null) {
            if (callback != null) {
                callback.onSuccess(result);
            }
        } else {
            if (callback != null) {
                callback.onFailure("网络连接异常");
            }
        }
    }

    public CancelAccountTask setListener(CancelAccountCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface CancelAccountCallback {
        void onSuccess(UserCancelOffBean bean);

        void onFailure(String errorMsg);
    }

}
