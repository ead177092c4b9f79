/*
 * Pays an order from the account balance. The caller supplies the phone, user code, order number,
 * amount and payment password, and only the RSA public key comes from the "UserInfos" preferences.
 * The parameters, including the MD5 of the password, are serialized to JSON and DES-encrypted with
 * a fresh key. That key is RSA-encrypted, and both go to Order_PayRemainer. The parsed
 * OrderPayRemainerBean, or a network-error text, reaches the callback on the UI thread, so
 * setCallback must be called before execute.
 */
package com.bridarex.onlinesales.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridarex.onlinesales.bean.order.OrderPayRemainerBean;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.Md5Utils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 使用账户余额支付订单，提交支付密码
 */
public class OrderPayRemainerTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private String phone;
    private String userCode;
    private String orderSn;
    private String money;
    private String payPass;
    private OrderPayRemainerBean result;
    private OrderPayRemainerCallback callback;

    public OrderPayRemainerTask(Context context, String phone, String userCode, String orderSn, String money, String payPass) {
        this.context = context;
        this.phone = phone;
        this.userCode = userCode;
        this.orderSn = orderSn;
        this.money = money;
        this.payPass = payPass;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        SharedPreferences preferences = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        // RSA 公钥
        String publicKey = preferences.getString("PUBLICKEY", "");

        // DES 密钥
        String desKey = DesUtils.generateDesKey();
        // RSA 加密的 DES 密钥
        String key = null;
        try {
            // An empty or malformed stored key makes this throw, leaving key null. The request is
            // still sent with a null tmp_key.
            key = RsaUtil.encryptRsa(desKey, RsaUtil.publicKeyFromBase64(publicKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 所有参数
        Map<String, String> params = new HashMap<>();
        params.put("tmp_usercode", userCode);
        params.put("tmp_orderSN", orderSn);
        // The amount is sent as the caller's string, with no parsing or rounding here.
        params.put("tmp_money", money);
        // Only the MD5 hash of the payment password is placed in the JSON, and the JSON is then
        // DES-encrypted as a whole.
        params.put("tmp_payPass", Md5Utils.md5(payPass));
        // serializeNulls keeps null values, so a null order number still appears as a key.
        String json = DesUtils.encryptDes(new GsonBuilder().serializeNulls().create().toJson(params), desKey);

        // 执行请求
        Map<String, Object> map = new HashMap<>();
        map.put("tmp_phone", phone);
        map.put("tmp_params", json);
        map.put("tmp_key", key);
        try {
            SoapObject response = new WebServiceDsClient().callWebService("Order_PayRemainer", map);
            if (response != null) {
                result = new Gson().fromJson(response.getPropertyAsString(0), OrderPayRemainerBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The callback is used without a null check. A parsed bean is passed on whether or not the
        // payment went through; the bean's own fields tell which.
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onFailure("网络连接异常");
        }
    }

    public OrderPayRemainerTask setCallback(OrderPayRemainerCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface OrderPayRemainerCallback {
        void onSuccess(OrderPayRemainerBean orderPayRemainerBean);

        void onFailure(String message);
    }
}
