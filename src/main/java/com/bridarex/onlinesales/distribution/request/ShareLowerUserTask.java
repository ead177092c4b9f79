/*
 * Searches lower-level users through the Share_LowerUserSearch SOAP operation and passes the
 * parsed bean to a callback. The stored user code and the num, flag and search values go out as an
 * encrypted JSON payload, with the phone and the RSA-wrapped key alongside. Success here means
 * only that a reply parsed into a non-null ShareLowerUserBean; no server success field is checked.
 * setListener must be called before execute, because onPostExecute calls the listener with no null
 * check.
 */
package com.bridarex.onlinesales.distribution.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridarex.onlinesales.bean.distribution.ShareLowerUserBean;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.Map;

public class ShareLowerUserTask extends AsyncTask<Void,Void,Void> {
    private Context context;
    private ShareLowerUserBean result;
    private String flag;
    private String num;
    private String search;

    private ShareLowerUserCallback listener;

    /**
     * The argument order is num, flag, search, which differs from the field order.
     */
    public ShareLowerUserTask(Context context, String num, String flag, String search) {
        this.context = context;
        this.flag = flag;
        this.num = num;
        this.search = search;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        SharedPreferences preferences = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        String userCode = preferences.getString("USERCODE", "");
        String phone = preferences.getString("PHONE", "");
        String publicKey = preferences.getString("PUBLICKEY", "");

        // the params are DES-encrypted with a fresh key, which is sent RSA-encrypted with the stored public key
        String desKey = DesUtils.generateDesKey();
        String tmpKey = null;
        try {
            // If the stored public key cannot be parsed or used, tmpKey stays null and is sent
            // that way.
            tmpKey = RsaUtil.encryptRsa(desKey, RsaUtil.publicKeyFromBase64(publicKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("tmp_usercode", userCode);
        map.put("tmp_num", num);
        map.put("tmp_flag", flag);
        // Thanks to serializeNulls below, a null search value is sent as an explicit JSON null.
        map.put("tmp_search", search);

        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(map);
        String tmpParams = DesUtils.encryptDes(json, desKey);

        Map<String, Object> params = new HashMap<>();
        params.put("tmp_phone", phone);
        params.put("tmp_params", tmpParams);
        params.put("tmp_key", tmpKey);

        try {
            WebServiceDsClient client = new WebServiceDsClient();
            SoapObject soap = client.callWebService("Share_LowerUserSearch", params);
            if (soap != null) {
                String res = soap.getPropertyAsString(0);
                // A plain Gson replaces the serializeNulls one for reading the reply.
                gson = new Gson();
                result = gson.fromJson(res, ShareLowerUserBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // A non-null bean counts as success even if the server reported an error inside it. A null
        // bean, from a null response or an exception, yields the fixed "network connection error"
        // text.
        if (result != null) {
            listener.onSuccess(result);
        } else {
            listener.onFailure("网络连接异常");
        }
    }

    public ShareLowerUserTask setListener(ShareLowerUserCallback listener) {
        this.listener = listener;
        return this;
    }

    public interface ShareLowerUserCallback {
        void onSuccess(ShareLowerUserBean result);

        void onFailure(String message);
    }
}
