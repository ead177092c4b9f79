/*
 * Cancels an order on the server by sending the user code and trade number to the
 * "Order_CancelV1_2" SOAP method, then closes the screen on success or shows an error toast.
 * doInBackground reads the credentials and server public key from the "UserInfos" preferences. It
 * builds a DES-encrypted payload and an RSA-wrapped key, and writes the outcome into the success
 * and message fields. onPostExecute reads those fields on the main thread.
 */
package com.bridarex.onlinesales.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;
import com.bridarex.onlinesales.view.ToastUtil;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.json.JSONObject;

/**
 *
 * 取消订单
 */

public class CancelOrderTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private String tradeNo;
    private RelativeLayout layout;
    /**
     * Stays 0 unless the server reply parses and supplies a value; only 1 counts as cancelled in
     * onPostExecute.
     */
    private int success = 0;
    private String message;


    public CancelOrderTask(Context context, String tradeNo, RelativeLayout layout) {
        this.context = context;
        this.tradeNo = tradeNo;
        this.layout = layout;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Missing preference entries come back as empty strings rather than null.
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        String userCode = sharedPreferences.getString("USERCODE", "");
        String phone = sharedPreferences.getString("PHONE", "");
        String publickey = sharedPreferences.getString("PUBLICKEY", "");

        Map<String, String> map = new HashMap<>();
        map.put("tmp_usercode", userCode);
        map.put("tmp_tradNo", tradeNo);
        Gson gson = new Gson();
        String json = gson.toJson(map);

        //生成安全密钥
        String desKey = DesUtils.generateDesKey();
        //用DES加密参数
        String params = DesUtils.encryptDes(json, desKey);
        //用Base64格式的公钥以RSA加密密钥
        PublicKey publicKey;
        // A fresh DES key encrypts the JSON payload, and only that key is wrapped with the RSA
        // public key; tmp_key carries the wrapped key alongside the DES-encrypted tmp_params.
        String key = null;
        try {
            publicKey = RsaUtil.publicKeyFromBase64(publickey);
            key = RsaUtil.encryptRsa(desKey, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> propertys = new HashMap<String, Object>();
        propertys.put("tmp_phone", phone);
        propertys.put("tmp_params", params);
        propertys.put("tmp_key", key);

        try {
            WebServiceDsClient client = new WebServiceDsClient();
            SoapObject result = client.callWebService("Order_CancelV1_2", propertys);
            if (result != null) {
                // The first property of the SOAP reply is a JSON string with an integer "success"
                // and a string "message"; a missing key throws and falls through to the
                // busy-network message.
                String ress = result.getPropertyAsString(0);
                JSONObject jsonObject = new JSONObject(ress);
                success = jsonObject.getInt("success");
                message = jsonObject.getString("message");
            } else {
                message = "网络比较繁忙，请稍后再试！";
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = "网络比较繁忙，请稍后再试！";
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // context is cast to Activity, so the task must be built with an Activity context; on
        // success the given layout is hidden and that Activity is finished.
        if (success == 1) {
            layout.setVisibility(View.GONE);
            ((Activity) context).finish();
        } else {
            ToastUtil.showErrorToast(context, message);
        }
    }


}
