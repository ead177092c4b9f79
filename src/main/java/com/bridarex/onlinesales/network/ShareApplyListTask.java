/*
 * Fetches a list from the User_ShareApplyList web service method on a background thread, filtered
 * by a lower-level phone and a num value, and reports it on the main thread. doInBackground reads
 * the stored user code, phone and public key straight from the "UserInfos" SharedPreferences file.
 * It encrypts the JSON parameters with a fresh DesUtils key and sends that key wrapped with
 * RsaUtil. After the call it records the parsed bean, its success value and its message.
 * onPostExecute sends the bean to onSuccess only when that success value is 1; otherwise it passes
 * the message to onError.
 */
package com.bridarex.onlinesales.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridarex.onlinesales.bean.user.DistributionLowerCheckListBean;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

/**
 * @类描述：分销审核列表
 */

public class ShareApplyListTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ShareApplyListCallback callback;
    /**
     * Comes from the parsed response or from the catch block. It stays null if the task was
     * cancelled before the call or the response was null, so onError can receive null.
     */
    private String message;
    private DistributionLowerCheckListBean result;
    /**
     * Starts at 0, so any path that never parses a response leads to onError.
     */
    private int status;
    private String lowerPhone;
    private String num;

    public ShareApplyListTask(Context context, String lowerPhone, String num) {
        super();
        this.context = context;
        this.lowerPhone = lowerPhone;
        this.num = num;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Reads SharedPreferences directly rather than through UserInfoPrefs; values missing from
        // the file come back as the given defaults.
        SharedPreferences userInfos = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        String userCode = userInfos.getString("USERCODE", "");
        String phone = userInfos.getString("PHONE", "");
        String key = userInfos.getString("PUBLICKEY", "");
        String desKey = DesUtils.generateDesKey();
        String originalKey = null;
        try {
            PublicKey publicKey = RsaUtil.publicKeyFromBase64(key);
            originalKey = RsaUtil.encryptRsa(desKey, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tmp_usercode", userCode);
        paramsMap.put("tmp_lowerPhone", lowerPhone);
        paramsMap.put("tmp_num", num);
        // With serializeNulls, a null lowerPhone or num is sent as "tmp_num":null rather than
        // being omitted.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String gsonVal = gson.toJson(paramsMap);
        String encrypt = DesUtils.encryptDes(gsonVal, desKey);

        Map<String, Object> rawParams = new HashMap<>();
        rawParams.put("tmp_phone", phone);
        rawParams.put("tmp_params", encrypt);
        rawParams.put("tmp_key", originalKey);
        // Checked once, after the request is built. A cancel during the call does not stop it, but
        // AsyncTask then calls onCancelled instead of onPostExecute, so the callback is never
        // reached.
        if (!isCancelled()){
            try {
                WebServiceDsClient client = new WebServiceDsClient();
                SoapObject response = client.callWebService("User_ShareApplyList", rawParams);
                if (response != null) {
                    String result = response.getPropertyAsString(0);
                    Gson gson2 = new Gson();
                    // If the reply parses to null, getSuccess below throws. The catch then sets
                    // the busy message while status stays 0, which leads to onError.
                    this.result = gson2.fromJson(result,DistributionLowerCheckListBean.class);
                    status = this.result.getSuccess();
                    message = this.result.getMessage();
                }
            } catch (Exception e) {
                e.printStackTrace();
                message = "网络比较繁忙，请稍后再试！";
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Only a success value of exactly 1 counts; for example, 0 or 2 from the server both go to
        // onError with the server's message.
        if (status == 1) {
            if (callback != null) {
                callback.onSuccess(result);
            }
        } else {
            if (callback != null) {
                callback.onError(message);
            }
        }
    }

    /**
     * Returns this for chaining; the callback must be set before onPostExecute runs.
     */
    public ShareApplyListTask setCallback(ShareApplyListCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface ShareApplyListCallback {
        void onSuccess(DistributionLowerCheckListBean result);

        void onError(String err);
    }

}
