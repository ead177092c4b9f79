/*
 * Asks the User_PayPassResetOldPayPassVerify SOAP method whether the given old payment password is
 * correct, sending only its MD5 hash and the user code from the UserInfos preferences. The
 * parameters go as a JSON string passed through DesUtils.encryptDes with a per-request key, and
 * that key goes through RsaUtil.encryptRsa with the stored public key. The reply's success flag
 * and message are kept in fields until onPostExecute hands the message to the listener. Only a
 * success value of 1 counts as verified.
 */
package com.bridarex.onlinesales.password;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.GsonBuilder;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.Md5Utils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.json.JSONObject;

/**
 * 支付密码变更，验证旧支付密码是否正确
 */
public class OldPayPassVerifyTask extends AsyncTask<Void, Void, Void> {

    private String message;
    private OldPayPassVerifyListener listener;

    public interface OldPayPassVerifyListener {
        public void onSuccess(String message);
        public void onFailure(String message);
    }

    private Context context;
    private String oldPass;
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns, so the read sees the written value.
     */
    private int resultCode;

    public OldPayPassVerifyTask(Context context, String oldPass) {
        super();
        this.context = context;
        this.oldPass = oldPass;
    }

    protected Void doInBackground(Void... voids) {
        SharedPreferences preferences = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        // 用户编号
        String userCode = preferences.getString("USERCODE", "");
        // 手机号码
        String phone = preferences.getString("PHONE", "");
        // RSA 公钥
        String publicKey = preferences.getString("PUBLICKEY", "");

        // DES 密钥
        String desKey = DesUtils.generateDesKey();
        // RSA 加密的 DES 密钥
        String key = null;
        try {
            // An empty PUBLICKEY preference reaches publicKeyFromBase64 unchanged; whatever it or
            // encryptRsa throws is only printed, leaving key null.
            key = RsaUtil.encryptRsa(desKey, RsaUtil.publicKeyFromBase64(publicKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 所有参数
        Map<String, String> params = new HashMap<>();
        params.put("tmp_usercode", userCode);
        params.put("tmp_passOld", Md5Utils.md5(oldPass));
        // The params map holds two entries here, tmp_usercode and tmp_passOld.
        String json = DesUtils.encryptDes(new GsonBuilder().serializeNulls().create().toJson(params), desKey);

        // 执行请求
        Map<String, Object> map = new HashMap<>();
        map.put("tmp_phone", phone);
        map.put("tmp_params", json);
        map.put("tmp_key", key);
        try {
            // Any failure while calling or parsing, including a reply that is not JSON, is caught
            // here and leaves message as "".
            SoapObject response = new WebServiceDsClient().callWebService("User_PayPassResetOldPayPassVerify", map);
            if (response != null) {
                String json1 = response.getPropertyAsString(0);
                JSONObject object = new JSONObject(json1);
                resultCode = object.getInt("success");
                message = object.getString("message");
            } else {
                message = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = "";
        }
        return null;
    }

    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // A reply of {"success":0,"message":"..."}, or of 2, goes to onFailure with the server's
        // message; a request that threw goes to onFailure with "".
        if (resultCode != 1) {
            listener.onFailure(message);
        } else {
            listener.onSuccess(message);
        }
    }

    public OldPayPassVerifyTask setListener(OldPayPassVerifyListener listener) {
        this.listener = listener;
        return this;
    }

}
