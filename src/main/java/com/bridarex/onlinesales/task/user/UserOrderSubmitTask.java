/*
 * Submits an order and its delivery details to the service in encrypted form and passes the parsed
 * reply to a callback. doInBackground reads the user code, phone and public key from the
 * "UserInfos" preferences and creates a fresh DES key, which it wraps with the RSA public key. It
 * then DES-encrypts the JSON of the order fields and sends the phone, the ciphertext and the
 * wrapped key to "Order_Submit". The Gson-parsed reply waits in a field for onPostExecute, which
 * calls onSuccess or onFailure on the UI thread. A callback must be set through setCallback before
 * the task completes.
 */
package com.bridarex.onlinesales.task.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridarex.onlinesales.bean.user.OrderSubmitV2Bean;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * 提交（在售商品）订单
 */
public class UserOrderSubmitTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private String orderList;
    private String userName;
    private String addressPhone;
    private String address;
    private String zipCode;
    private String flag;
    private String areaId;
    /**
     * Null means no usable reply: the SOAP response was null or the call or parsing threw.
     */
    private OrderSubmitV2Bean result;
    private OrderSubmitCallback callback;

    public UserOrderSubmitTask(Context context, String extra, String orderList,
                               String userName, String addressPhone, String address,
                               String zipCode, String flag, String areaId) {
        this.context = context;
        this.orderList = orderList;
        this.userName = userName;
        this.addressPhone = addressPhone;
        this.address = address;
        this.zipCode = zipCode;
        this.flag = flag;
        this.areaId = areaId;
    }

    @Override
    protected String doInBackground(Void... params) {
        SharedPreferences userInfos = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        String userCode = userInfos.getString("USERCODE", "");
        String phone = userInfos.getString("PHONE", "");
        String publicKey = userInfos.getString("PUBLICKEY", "");

        // 生成一个Des 密码
        String desKey = DesUtils.generateDesKey();
        // Holds the RSA-wrapped form of desKey and remains null if wrapping throws.
        String key = null;
        try {
            // 对Des密码进行Rsa 加密 会得到 key
            key = RsaUtil.encryptRsa(desKey, RsaUtil.publicKeyFromBase64(publicKey));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All eight order and delivery fields go into the encrypted blob; only the phone stays
        // outside it.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("tmp_usercode", userCode);
        paramsMap.put("tmp_orderList", orderList);
        paramsMap.put("tmp_userName", userName);
        paramsMap.put("tmp_addressphone", addressPhone);
        paramsMap.put("tmp_address", address);
        paramsMap.put("tmp_zipCode", zipCode);
        paramsMap.put("tmp_flag", flag);
        paramsMap.put("tmp_areaId", areaId);
        // serializeNulls writes null values, such as a null zipCode, as JSON null, so the string
        // always contains all eight keys.
        String json = new GsonBuilder().serializeNulls().create().toJson(paramsMap);

        // 用该Des密码对参数串进行Des加密
        Map<String, Object> rawParams = new HashMap<>();
        rawParams.put("tmp_phone", phone);
        // The same desKey encrypts this payload, and it is sent only in its RSA-wrapped form under
        // tmp_key.
        rawParams.put("tmp_params", DesUtils.encryptDes(json, desKey));
        rawParams.put("tmp_key", key);

        try {
            SoapObject rawResult = new WebServiceDsClient().callWebService("Order_Submit", rawParams);
            if (rawResult != null) {
                // Only the first SOAP property is parsed, as JSON mapped onto OrderSubmitV2Bean.
                result = new Gson().fromJson(rawResult.getPropertyAsString(0), OrderSubmitV2Bean.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (result != null) {
            // onSuccess fires for any parsed reply; this task does not check whether the server
            // accepted the order.
            callback.onSuccess(result);
        } else {
            callback.onFailure("网络连接异常");
        }
    }

    public UserOrderSubmitTask setCallback(OrderSubmitCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface OrderSubmitCallback {
        void onSuccess(OrderSubmitV2Bean result);

        void onFailure(String message);
    }
}
