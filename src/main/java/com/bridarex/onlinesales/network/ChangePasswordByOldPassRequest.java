/*
 * Changes the login password given the old one, in the background. It reads the user code, phone
 * and public key from preferences, and MD5-hashes both passwords. The JSON parameters are
 * DES-encrypted with a fresh key, that key is RSA-encrypted, and everything goes to the
 * User_PasswordChange SOAP method. The reply is parsed as a UserLoginBean and passed to the
 * callback on the UI thread. Start it only through changePassword, which sets the callback before
 * executing.
 */
package com.bridarex.onlinesales.network;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridarex.onlinesales.bean.user.UserLoginBean;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.Md5Utils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

/**
 * @类描述：通过原密码修改登录密码
 */

public class ChangePasswordByOldPassRequest extends AsyncTask<Void, Void, Void> {

    private Context context;
    private String oldPassword;
    private String newPassword;
    private UserLoginBean result;
    private ChangePasswordCallback callback;

    public ChangePasswordByOldPassRequest(Context context, String oldPassword, String newPassword) {
        super();
        this.context = context;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    /**
     * 设置回调并发起请求
     */
    public void changePassword(ChangePasswordCallback callback) {
        this.callback = callback;
        execute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        String userCode = (String) UserInfoPrefs.getPref(context, "USERCODE", "");
        String phone = (String) UserInfoPrefs.getPref(context, "PHONE", "");
        String key = (String) UserInfoPrefs.getPref(context, "PUBLICKEY", "");
        // A per-request symmetric key. It is RSA-encrypted below so that only the holder of the
        // matching private key can read the parameters.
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
        // Both passwords leave the device only as MD5 hashes, and those hashes are then also
        // DES-encrypted inside tmp_params.
        paramsMap.put("tmp_passwordOld", Md5Utils.md5(oldPassword));
        paramsMap.put("tmp_passwordNew", Md5Utils.md5(newPassword));
        String gsonVal = new GsonBuilder().serializeNulls().create().toJson(paramsMap);
        String encrypt = DesUtils.encryptDes(gsonVal, desKey);

        Map<String, Object> rawParams = new HashMap<>();
        rawParams.put("tmp_phone", phone);
        rawParams.put("tmp_params", encrypt);
        rawParams.put("tmp_key", originalKey);
        try {
            SoapObject response = new WebServiceDsClient().callWebService("User_PasswordChange", rawParams);
            if (response != null) {
                // Gson parses the first SOAP property into a UserLoginBean, so the reply shares
                // the login reply's shape.
                result = new Gson().fromJson(response.getPropertyAsString(0), UserLoginBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The callback is used without a null check. That relies on changePassword having set it;
        // calling execute directly would leave it null here.
        if (result != null) {
            // A parsed reply counts as success even if the server refused the change, so the
            // callback must inspect the bean.
            callback.onSuccess4(result);
        } else {
            callback.onFailure("网络连接异常");
        }
    }

    public interface ChangePasswordCallback {
        void onSuccess4(UserLoginBean result);

        void onFailure(String result);
    }

}
