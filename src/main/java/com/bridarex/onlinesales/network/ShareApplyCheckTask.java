/*
 * Approves or rejects a lower-level distribution application. It reads the user code, phone and
 * public key straight from the "UserInfos" SharedPreferences file. The request id, decision and
 * reason go into JSON, which is DES-encrypted with a fresh key; that key is RSA-encrypted, and
 * both are sent to User_ShareApplyCheck. The reply is parsed into UploadBean, and its success and
 * message are copied into status and message. onPostExecute picks onSuccess or onFailure from
 * status alone.
 */
package com.bridarex.onlinesales.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridarex.onlinesales.bean.UploadBean;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

/**
 * @类描述：下级分销申请审核（status "1" 通过，"3" 驳回，reason 驳回原因）
 */

public class ShareApplyCheckTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ShareCheckCallback callback;
    private String message;
    private UploadBean result;
    /**
     * Defaults to 0, so the success callback fires only when a reply is parsed and reports 1.
     */
    private int status;
    private String id;
    private String checkStatus;
    private String reason;

    public ShareApplyCheckTask(Context context, String id, String checkStatus, String reason) {
        super();
        this.context = context;
        this.id = id;
        this.checkStatus = checkStatus;
        this.reason = reason;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Uses the same file and keys that UserInfoPrefs reads elsewhere, but goes through
        // SharedPreferences directly.
        SharedPreferences userInfos = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        String userCode = userInfos.getString("USERCODE", "");
        String phone = userInfos.getString("PHONE", "");
        String key = userInfos.getString("PUBLICKEY", "");
        String desKey = DesUtils.generateDesKey();
        String originalKey = null;
        try {
            PublicKey publicKey = RsaUtil.publicKeyFromBase64(key);
            // On failure the key stays null, and the request is still sent with a null tmp_key.
            originalKey = RsaUtil.encryptRsa(desKey, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tmp_usercode", userCode);
        paramsMap.put("tmp_id", id);
        paramsMap.put("tmp_status", checkStatus);
        // The reason is sent even when approving. Because of serializeNulls below, a null reason
        // still appears, as "tmp_reason":null.
        paramsMap.put("tmp_reason", reason);
        Gson gson = new GsonBuilder().serializeNulls().create();
        String gsonVal = gson.toJson(paramsMap);
        String encrypt = DesUtils.encryptDes(gsonVal, desKey);

        Map<String, Object> rawParams = new HashMap<>();
        rawParams.put("tmp_phone", phone);
        rawParams.put("tmp_params", encrypt);
        rawParams.put("tmp_key", originalKey);
        // If the task is cancelled first, no request is made and onPostExecute does not run, so
        // neither callback fires.
        if (!isCancelled()){
            try {
                WebServiceDsClient client = new WebServiceDsClient();
                SoapObject response = client.callWebService("User_ShareApplyCheck", rawParams);
                if (response != null) {
                    String result = response.getPropertyAsString(0);
                    Gson gson2 = new Gson();
                    // An unparseable reply, or one Gson turns into null, makes the next line
                    // throw. Control then goes to the catch, which sets the busy message.
                    this.result = gson2.fromJson(result,UploadBean.class);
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
        // For example, a reply of {"success":1,"message":"ok"} calls onSuccess("ok"), and success
        // 0 calls onFailure with the server's message. An exception calls onFailure with the busy
        // text. A null SOAP response leaves message null, so onFailure receives null.
        if (status == 1) {
            if (callback != null) {
                callback.onSuccess(message);
            }
        } else {
            if (callback != null) {
                callback.onFailure(message);
            }
        }
    }

    public ShareApplyCheckTask setListener(ShareCheckCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface ShareCheckCallback {
        void onSuccess(String result);

        void onFailure(String message);
    }

}
