/*
 * Sends a refund-consult confirmation for one order list in the background and shows the server's
 * outcome as a toast. doInBackground reads the user code, phone and Base64 public key from the
 * "UserInfos" preferences and serialises the user code and order list id to JSON. It encrypts that
 * JSON with a fresh DES key, encrypts the DES key with RSA, and posts the phone, ciphertext and
 * wrapped key to the service. It stores the success flag and message in fields, and onPostExecute
 * reads them on the main thread.
 */
package com.bridarex.onlinesales.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;
import com.bridarex.onlinesales.view.ToastUtil;

import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.json.JSONObject;

// 退款申请
public class RefundConsultTask3 extends AsyncTask<Void, Void, String> {

    private Context context;
    private String orderListId;
    /**
     * Stays 0 unless the service reply carries success 1; onPostExecute treats every other value
     * as failure.
     */
    private int success = 0;
    private String message;

    public RefundConsultTask3(Context context, String orderListId) {
        this.context = context;
        this.orderListId = orderListId;
    }

    @Override
    protected String doInBackground(Void... params) {
        // 获取sp
        SharedPreferences sp = context.getSharedPreferences("UserInfos", Activity.MODE_PRIVATE);
        // Missing preference entries yield empty strings, so the request is still built and sent.
        String usercode = sp.getString("USERCODE", "");
        String phone = sp.getString("PHONE", "");
        String publicKey = sp.getString("PUBLICKEY", "");

        // 将参数封装成json格式
        Map<String, String> map = new HashMap<>();
        map.put("tmp_usercode", usercode);
        map.put("tmp_orderListId", orderListId);

        Gson gson = new Gson();
        String json = gson.toJson(map);
        // 首先生成des密钥
        String desKey = DesUtils.generateDesKey();
        // 使用des密钥加密json串
        String desPassword = DesUtils.encryptDes(json, desKey);
        // 使用rsa加密des密钥
        String rsaDesKey = null;
        // If decoding the key or RSA encryption throws, rsaDesKey stays null and tmp_key is sent
        // as null.
        try {
            // 先把公钥转码
            RSAPublicKey publicKeyPublic = RsaUtil.publicKeyFromBase64(publicKey);
            // 再用公钥加密des密钥
            rsaDesKey = RsaUtil.encryptRsa(desKey, publicKeyPublic);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 给服务器传递参数
        Map<String, Object> mapJson = new HashMap<>();
        // 手机号
        mapJson.put("tmp_phone", phone);
        // 多个字段使用des加密形成的encryptJson
        // tmp_params是des加密过的json串
        mapJson.put("tmp_params", desPassword);
        mapJson.put("tmp_key", rsaDesKey);

        // 捕捉异常
        try {
            //调用webservice
            WebServiceDsClient client = new WebServiceDsClient();
            SoapObject result = client.callWebService("Order_RefundConsult_ConfirmV1_2", mapJson);
            if(null != result) {
                // 得到返回的json
                String jsonMessage = result.getPropertyAsString(0);

                JSONObject object = new JSONObject(jsonMessage);
                // A reply lacking the success or message key throws into the catch below, which
                // sets message to the busy notice.
                success = object.getInt("success");
                message = object.getString("message");

            } else {
                message = "网络比较繁忙，请稍后再试！";
            }

        } catch (Exception e) {
            e.printStackTrace();
            message = "网络比较繁忙，请稍后再试！";
        }

        return null;
    }

    /**
     * The message parameter is always null because doInBackground returns null, so the toast reads
     * the field filled in the background instead.
     */
    @Override
    protected void onPostExecute(String message) {
        super.onPostExecute(message);

        if(success == 1) {
            ToastUtil.showSuccessToast(context, this.message);
        } else {
            ToastUtil.showErrorToast(context, this.message);
        }
    }
}
