/*
 * Submits an order inside an encrypted envelope. A fresh DES key is generated and encrypted with
 * the RSA public key stored in "UserInfos". The order fields are serialized to JSON and
 * DES-encrypted with the plain DES key. The phone, the encrypted parameters and the RSA-wrapped
 * key then go to the "Reserve_Submit" SOAP operation, whose first response property is parsed into
 * OrderSubmitV2Bean. The worker thread stores the bean in a field, and onPostExecute reports it to
 * the Callback, which must be set before execute.
 */
package com.bridarex.onlinesales.order.tasks;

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
 * 提交预订单
 */
public class OrderSubmitTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private String extra;
    private String orderList;
    private String userName;
    private String addressPhone;
    private String address;
    private String zipCode;
    private String flag;
    private String areaId;

    public OrderSubmitTask(Context context, String extra, String orderList,
                           String userName, String addressPhone, String address,
                           String zipCode, String flag, String areaId) {
        this.context = context;
        this.extra = extra;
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
        return submitOrder(params);
    }

    @Override
    protected void onPostExecute(String s) {
        deliverResult(s);
    }

    private OrderSubmitV2Bean result;

    protected String submitOrder(Void... params) {
        SharedPreferences userInfos = this.context.getSharedPreferences("UserInfos", 0);
        String userCode = userInfos.getString("USERCODE", "");
        String phone = userInfos.getString("PHONE", "");
        // An empty or malformed stored key makes publicKeyFromBase64 or encryptRsa throw, and that
        // exception is caught just below.
        String publicKey = userInfos.getString("PUBLICKEY", "");

        // 生成一个Des 密码
        String md5key = DesUtils.generateDesKey();
        // Stays null if RSA encryption throws; the request is still built and sent, carrying a
        // null tmp_key.
        String key = null;
        try {
            // 对Des密码进行Rsa 加密 会得到 key
            key = RsaUtil.encryptRsa(md5key, RsaUtil.publicKeyFromBase64(publicKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 生成要传输的参数json串
        String json;

        // Only these eight fields go into the encrypted payload; the phone is kept out and travels
        // as a separate plain parameter beside the ciphertext.
        Map<String,Object> tempPropertys1 = new HashMap<>();
        tempPropertys1.put("tmp_usercode", userCode);
        tempPropertys1.put("tmp_orderList", orderList);
        tempPropertys1.put("tmp_userName", userName);
        tempPropertys1.put("tmp_addressphone", addressPhone);
        tempPropertys1.put("tmp_address", address);
        tempPropertys1.put("tmp_zipCode", zipCode);
        tempPropertys1.put("tmp_flag", flag);
        tempPropertys1.put("tmp_areaId", areaId);

        // serializeNulls writes null-valued entries as JSON nulls instead of dropping them, so the
        // payload always contains all eight keys, even when a caller passed null.
        json = new GsonBuilder().serializeNulls().create().toJson(tempPropertys1);

        // 用该Des密码对参数串进行Des加密
        String data = DesUtils.encryptDes(json, md5key);
        Map<String,Object> tempPropertys2 = new HashMap<>();
        tempPropertys2.put("tmp_phone", phone);
        tempPropertys2.put("tmp_params", data);
        tempPropertys2.put("tmp_key", key);

        try {
            WebServiceDsClient webService = new WebServiceDsClient();
            SoapObject rawResult = webService.callWebService("Reserve_Submit", tempPropertys2);

            if (rawResult != null) {
                String resultJson = rawResult.getPropertyAsString(0);
                this.result = new Gson().fromJson(resultJson, OrderSubmitV2Bean.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The String return is always null; the outcome reaches onPostExecute through the result
        // field, not through s.
        return null;
    }

    protected void deliverResult(String s) {
        super.onPostExecute(s);
        // result is non-null only when a response came back and its first property parsed to a
        // bean.
        if (this.result != null) {
            listener.onSuccess(result);
        } else {
            listener.onFailure("网络连接异常");
        }
    }

    public interface Callback {
        public void onSuccess(OrderSubmitV2Bean result);

        public void onFailure(String message);
    }

    // 此处的listener会在结果返回后回调
    private Callback listener;

    /**
     * Returns this so setup can be chained, for example new
     * OrderSubmitTask(...).setListener(cb).execute().
     */
    public OrderSubmitTask setListener(Callback listener) {
        this.listener = listener;
        return this;
    }
}
