/*
 * Looks up the fee of a recharge card for the signed-in user through the User_CardFee service. The
 * user code and card number go into JSON, which is DES-encrypted under a freshly generated key.
 * That key is RSA-encrypted with the public key kept in the "UserInfos" preferences, and then the
 * phone, ciphertext and wrapped key are sent. The parsed bean travels to onPostExecute in a field,
 * and its presence alone decides between the two callback methods.
 */
package com.bridarex.onlinesales.task.charge;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.charge.RechargeCardFeeBean;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * @desc 获取充值卡费用task
 */
public class RechargeCardFeeTask extends AsyncTask<Void, Void, Void> {

    private String cardNo;
    private RechargeCardFeeBean cardFeeBean;
    private Context context;
    /**
     * Called unguarded in onPostExecute, so it has to be set before the task completes.
     */
    private RechargeCardFeeCallback callback;

    public RechargeCardFeeTask(Context context, String cardNo) {
        this.context = context;
        this.cardNo = cardNo;
    }

    @Override
    protected Void doInBackground(Void... params) {

        // 获取sp
        SharedPreferences sp = context.getSharedPreferences("UserInfos", Activity.MODE_PRIVATE);
        String usercode = sp.getString("USERCODE", "");
        String phone = sp.getString("PHONE", "");
        // Missing entries yield empty strings rather than stopping the request.
        String publicKey = sp.getString("PUBLICKEY", "");
        
        // 将参数封装成json格式
        Map<String, String> map = new HashMap<>();
        map.put("tmp_usercode", usercode);
        map.put("tmp_cardNo", cardNo);

        // Reused later to deserialize the service reply.
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // 首先生成des密钥
        String desKey = DesUtils.generateDesKey();
        // 使用des密钥加密json串
        String desPassword = DesUtils.encryptDes(json, desKey);
        // 使用rsa加密des密钥
        String rsaDesKey = null;
        // If either step throws, tmp_key is sent as null.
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
        // tmp_params是des加密过的json串字符串  密文des的方式
        mapJson.put("tmp_params", desPassword);
        mapJson.put("tmp_key", rsaDesKey);

        // 捕捉异常
        try {
            // 如果任务被取消了 因此不再访问网络
            if(isCancelled()) return null;
            //调用webservice
            WebServiceDsClient client = new WebServiceDsClient();
            // Cancellation is checked only after encryption, right before this call; a cancelled
            // task makes no request and gets no onPostExecute.
            SoapObject result = client.callWebService("User_CardFee", mapJson);
            if(null != result) {
                // 得到返回的json
                String jsonMessage = result.getPropertyAsString(0);
                cardFeeBean = gson.fromJson(jsonMessage, RechargeCardFeeBean.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // A null bean means there was no reply or an exception was thrown; the text passed to
        // onError is fixed.
        if(null != cardFeeBean) {
            callback.onCardFeeLoaded(cardFeeBean);
        } else {
            callback.onError("网络连接异常");
        }

    }

    /**
     * 设置回调
     * @param callback 充值卡费用回调接口
     * @return 任务实例
     */
    public RechargeCardFeeTask setCallback(RechargeCardFeeCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 充值卡费用回调接口
     */
    public interface RechargeCardFeeCallback {
        void onCardFeeLoaded(RechargeCardFeeBean feeBean);
        void onError(String errorMsg);
    }
}
