/*
 * Looks up an order by its external order number through a SOAP method whose name the caller
 * supplies, and turns the reply into an OrderQueryBean with Gson. Unlike the other password tasks,
 * it takes the user code and phone from its constructor and reads only the RSA public key from the
 * UserInfos preferences. onPostExecute reports the bean through onOrderFound when one was parsed,
 * and otherwise calls onOrderError.
 */
package com.bridarex.onlinesales.password;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.GsonBuilder;
import com.bridarex.onlinesales.bean.pay.OrderQueryBean;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * 根据外部订单号查询订单
 */
public class OrderQueryTask extends AsyncTask<Void, Void, Void> {

    private OrderQueryBean orderInfo;
    private OrderQueryListener listener;

    public interface OrderQueryListener {
        public void onOrderFound(OrderQueryBean orderInfo);
        public void onOrderError(String error);
    }

    private Context context;
    /**
     * Passed straight to callWebService as the method name, so the same task can serve any
     * endpoint that accepts tmp_usercode and tmp_outOrderSN.
     */
    private String apiName;
    private String userCode;
    private String phone;
    private String orderSn;

    public OrderQueryTask(Context context, String apiName, String userCode, String phone, String orderSn) {
        super();
        this.context = context;
        this.apiName = apiName;
        this.userCode = userCode;
        this.phone = phone;
        this.orderSn = orderSn;
    }

    protected Void doInBackground(Void... voids) {
        SharedPreferences preferences = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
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
        params.put("tmp_usercode", userCode);
        // A null orderSn is still sent: serializeNulls writes it as "tmp_outOrderSN":null.
        params.put("tmp_outOrderSN", orderSn);
        String json = DesUtils.encryptDes(new GsonBuilder().serializeNulls().create().toJson(params), desKey);

        // 执行请求
        Map<String, Object> map = new HashMap<>();
        map.put("tmp_phone", phone);
        map.put("tmp_params", json);
        map.put("tmp_key", key);
        try {
            SoapObject response = new WebServiceDsClient().callWebService(apiName, map);
            if (response != null) {
                String json2 = response.getPropertyAsString(0);
                // Only the first property of the reply is parsed; a null response or any exception
                // leaves orderInfo null.
                orderInfo = new com.google.gson.Gson().fromJson(json2, OrderQueryBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The error text is always the empty string, so the listener cannot tell a failed call
        // from an unparseable reply.
        if (orderInfo != null) {
            listener.onOrderFound(orderInfo);
        } else {
            listener.onOrderError("");
        }
    }

    public OrderQueryTask setListener(OrderQueryListener listener) {
        this.listener = listener;
        return this;
    }

}
