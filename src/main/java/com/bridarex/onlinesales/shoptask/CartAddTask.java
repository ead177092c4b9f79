/*
 * Adds a product to the shopping cart by calling the Order_CartAdd SOAP operation with an
 * encrypted payload built from stored user data. doInBackground reads the user code, phone and
 * public key from the UserInfos preferences, encrypts the JSON parameters, sends them, and stores
 * the reply's success flag and message in fields. onPostExecute reports those fields on the UI
 * thread, so a listener must be set with setListener before the task finishes.
 */
package com.bridarex.onlinesales.shoptask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.json.JSONObject;

public class CartAddTask extends AsyncTask<Void,Void,Void> {

    private Context context;
    private String productInfo;
    /**
     * success stays 0 unless the reply sets it, and only the value 1 counts as success.
     */
    private int success;
    private String message;
    private CartAddListener listener;

    public CartAddTask(Context context,String productInfo) {
        this.context = context;
        this.productInfo = productInfo;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (isCancelled()) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(
                "UserInfos", Context.MODE_PRIVATE);
        String userCode = sp.getString("USERCODE", "");
        String mobile = sp.getString("PHONE", "");
        String publicKey = sp.getString("PUBLICKEY", "");
        Map<String, Object> map = new HashMap<>();
        map.put("tmp_usercode", userCode);
        map.put("shangpinInfo",productInfo);
        String paramValue = new Gson().toJson(map);
        // Params are DES-encrypted; the DES key itself is RSA-encrypted with the stored public key
        String key = DesUtils.generateDesKey();
        String params = DesUtils.encryptDes(paramValue, key);
        String ke = null;
        try {
            // If the public key cannot be decoded or RSA encryption throws, ke stays null and the
            // request is still sent with a null tmp_key.
            ke = RsaUtil.encryptRsa(key,
                    RsaUtil.publicKeyFromBase64(publicKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> cartAdd = new HashMap<>();
        cartAdd.put("tmp_phone",mobile);
        cartAdd.put("tmp_params", params);
        cartAdd.put("tmp_key", ke);
        try {
            SoapObject res=new WebServiceDsClient().callWebService("Order_CartAdd",cartAdd);
            if (res!=null){
                String info=res.getPropertyAsString(0);
                JSONObject json=new JSONObject(info);
                success = json.getInt("success");
                message = json.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A thrown exception resets message to an empty string but keeps any success value
            // already read. For example, if success parses as 1 and reading message then throws,
            // the listener gets onSuccess with an empty message.
            message="";
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // With a reply of {"success":1,"message":"ok"}, onSuccess("ok") is called. A null response
        // leaves success at 0 and message null, so onFailure(null) is called.
        if (success==1){
            listener.onSuccess(message);
        }else {
            listener.onFailure(message);
        }
    }

    public CartAddTask setListener(CartAddListener listener){
        this.listener = listener;
        return this;
    }

    public interface CartAddListener{
        void onSuccess(String message);

        void onFailure(String message);
    }
}
