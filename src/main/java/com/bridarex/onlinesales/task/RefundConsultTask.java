/*
 * Sends a refund request for an order to the SOAP service from a worker thread, carrying the
 * transport name, transport number and a remark. The JSON parameters are DES-encrypted with a
 * newly generated key. That key is RSA-encrypted with the public key kept in UserInfos, and both
 * are sent with the stored phone. The server's success flag and message are kept in fields and
 * shown as a success or error toast once the task finishes on the UI thread.
 */
package com.bridarex.onlinesales.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.GsonBuilder;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.json.JSONObject;

public class RefundConsultTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private String orderId, tranName, tranNum, remark;

    /**
     * Set from the server's reply on the worker thread; 1 marks an accepted request, and any other
     * value shows the message as an error.
     */
    private int success = 0;
    private String message;

    public RefundConsultTask(Context context, String orderId, String tranName, String tranNum, String remark) {
        this.context = context;
        this.orderId = orderId;
        this.tranName = tranName;
        this.tranNum = tranNum;
        this.remark = remark;
    }

    @Override
    protected String doInBackground(Void... params) {
        return submitConsult(params);
    }

    protected String submitConsult(Void ... params) {
        SharedPreferences preferences = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        String userCode = preferences.getString("USERCODE", ""), userPhone = preferences.getString("PHONE", ""),
                publicKey = preferences.getString("PUBLICKEY", "");

        // 动态生成des秘钥
        final String desKey = DesUtils.generateDesKey();
        // 使用服务器端给定的公钥把随机生成的desKey使用rsa公钥加密
        String rsaDesKey = null;
        try {
            // A failed RSA step is only logged, so the request still goes out with a null tmp_key.
            rsaDesKey = RsaUtil.encryptRsa(desKey, RsaUtil.publicKeyFromBase64(publicKey));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("tmp_usercode", userCode);
        paramsMap.put("tmp_orderListId", orderId);
        paramsMap.put("tmp_tranName", tranName);
        paramsMap.put("tmp_tranNum", tranNum);
        paramsMap.put("tmp_beizhu", remark);

        // 把请求参数转换成json串并进行des加密
        String jsonStr = new GsonBuilder().serializeNulls().create().toJson(paramsMap);
        // serializeNulls keeps null fields, such as a missing remark, as JSON null instead of
        // dropping them, so the DES input always carries all five keys.
        String des3Result = DesUtils.encryptDes(jsonStr, desKey);

        // 将加密后的字符串与rsa的des秘钥，作为请求参数
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("tmp_phone", userPhone);
        requestMap.put("tmp_params", des3Result);
        requestMap.put("tmp_key", rsaDesKey);

        try {
            // The reply's first property must be JSON with an integer success and a string
            // message; anything else ends in the catch, which only logs.
            SoapObject response = new WebServiceDsClient().callWebService("Order_RefundConsult_TranV1_2", requestMap);
            if (response != null) {
                String result = response.getPropertyAsString(0);
                // 返回结果
                JSONObject json = new JSONObject(result);
                success = json.getInt("success");
                message = json.getString("message");
            } else {
                message = "网络比较繁忙，请稍后再试！";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        showConsultResult(result);
    }

    protected void showConsultResult(String result) {
        super.onPostExecute(result);

        // Only a toast is shown; the screen is left open in both branches.
        if (success == 1) {
            ToastUtil.showSuccessToast(context, message);
        } else {
            ToastUtil.showErrorToast(context, message);
        }

    }

}
