/*
 * Requests the verification code needed to reset the payment password by calling the
 * User_PayPassResetCodeSend SOAP method with the user code from the UserInfos preferences. The
 * only parameter in the encrypted JSON is the user code. The phone number and the RSA-encrypted
 * DES key are sent beside it. The first property of the reply is mapped onto a
 * UserLoginSendCodeBean, which onPostExecute passes to onCodeSent. When no bean was produced,
 * onPostExecute calls onCodeError with an empty string instead.
 */
package com.bridarex.onlinesales.password;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.GsonBuilder;
import com.bridarex.onlinesales.bean.user.UserLoginSendCodeBean;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * 发送重置支付密码的验证码
 */
public class SendResetCodeTask extends AsyncTask<Void, Void, Void> {

    private UserLoginSendCodeBean codeInfo;
    private SendResetCodeListener listener;

    public interface SendResetCodeListener {
        public void onCodeSent(UserLoginSendCodeBean codeInfo);
        public void onCodeError(String error);
    }

    private Context context;

    public SendResetCodeTask(Context context) {
        super();
        this.context = context;
    }

    protected Void doInBackground(Void... voids) {
        // The whole body sits in one try, so failures while reading preferences or encrypting
        // parameters are caught as well, not only those from the call.
        try {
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
                key = RsaUtil.encryptRsa(desKey, RsaUtil.publicKeyFromBase64(publicKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 所有参数
            Map<String, String> params = new HashMap<>();
            // The user code is the only encrypted parameter; no password is sent.
            params.put("tmp_usercode", userCode);
            String json = DesUtils.encryptDes(new GsonBuilder().serializeNulls().create().toJson(params), desKey);

            // 执行请求
            Map<String, Object> map = new HashMap<>();
            map.put("tmp_phone", phone);
            map.put("tmp_params", json);
            map.put("tmp_key", key);
            // Checked once after the parameters are built; a cancel that arrives after this point
            // does not stop the call already in progress.
            if (!isCancelled()) {
                SoapObject response = new WebServiceDsClient().callWebService("User_PayPassResetCodeSend", map);
                if (response != null) {
                    String json2 = response.getPropertyAsString(0);
                    // The bean is not checked for a success flag here, so a parsed error reply
                    // still reaches onCodeSent and the listener must inspect it.
                    codeInfo = new com.google.gson.Gson().fromJson(json2, UserLoginSendCodeBean.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // codeInfo stays null after a null response, an exception or a cancel before the call.
        if (codeInfo != null) {
            listener.onCodeSent(codeInfo);
        } else {
            listener.onCodeError("");
        }
    }

    public SendResetCodeTask setListener(SendResetCodeListener listener) {
        this.listener = listener;
        return this;
    }

}
