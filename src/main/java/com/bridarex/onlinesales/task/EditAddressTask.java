/*
 * Submits an edited delivery address to the Address_Edit web service while a loading dialog is
 * shown. On success it shows a toast and finishes the hosting Activity. The eight address fields
 * and the stored user code are put in a map, serialized to JSON, DES-encrypted with a fresh key,
 * and sent with that key RSA-encrypted under the saved public key, alongside the account phone in
 * plain text. doInBackground and onPostExecute delegate to submitAddress and showResult, which
 * share the success and message fields.
 */
package com.bridarex.onlinesales.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.GsonBuilder;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.json.JSONObject;

/**
 * 修改收货地址
 */
public class EditAddressTask extends AsyncTask<Void, Void, String> {

    private Context context;
    /**
     * The constructor takes userName before phone, unlike this declaration, so callers must follow
     * the constructor's parameter order.
     */
    private String addressId, phone, userName, areaName, addressDetails, zipCode, flagDefault, areaId;

    private int success = 0;
    private String message;

    private LayoutResDialog dialog;

    public EditAddressTask(Context context, String addressId, String userName, String phone, String areaName, String addressDetails, String zipCode, String flagDefault, String areaId) {
        this.context = context;
        this.addressId = addressId;
        this.userName = userName;
        this.phone = phone;
        this.areaName = areaName;
        this.addressDetails = addressDetails;
        this.zipCode = zipCode;
        this.flagDefault = flagDefault;
        this.areaId = areaId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = new LayoutResDialog(context, R.style.MyDialogStyle, R.layout.dialog);
        dialog.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        // Subclasses can override submitAddress to change the request without touching the
        // AsyncTask hook.
        return submitAddress(params);
    }

    protected String submitAddress(Void ... params) {
        SharedPreferences preferences = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        // userPhone is the logged-in account's number and is sent outside the encryption as
        // tmp_phone, while phone is the address contact and goes inside as tmp_addressphone.
        String userCode = preferences.getString("USERCODE", ""), userPhone = preferences.getString("PHONE", ""), publicKey = preferences.getString("PUBLICKEY", "");

        // 动态生成des秘钥
        final String desKey = DesUtils.generateDesKey();
        // 使用服务器端给定的公钥把随机生成的desKey使用rsa公钥加密
        String rsaDesKey = null;
        try {
            // If the stored key cannot be used, the exception is only logged and rsaDesKey stays
            // null, so the request is still sent with tmp_key set to null.
            rsaDesKey = RsaUtil.encryptRsa(desKey, RsaUtil.publicKeyFromBase64(publicKey));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("tmp_usercode", userCode);
        paramsMap.put("tmp_addressId", addressId);
        paramsMap.put("tmp_addressphone", phone);
        paramsMap.put("tmp_userName", userName);
        paramsMap.put("tmp_areaName", areaName);
        paramsMap.put("tmp_addressDetails", addressDetails);
        paramsMap.put("tmp_flagDefault", flagDefault);
        paramsMap.put("tmp_zipCode", zipCode);
        paramsMap.put("tmp_areaId", areaId);

        // 把请求参数转换成json串并进行des加密
        String jsonStr = new GsonBuilder().serializeNulls().create().toJson(paramsMap);
        String des3Result = DesUtils.encryptDes(jsonStr, desKey);

        // 将加密后的字符串与rsa的des秘钥，作为请求参数
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("tmp_phone", userPhone);
        requestMap.put("tmp_params", des3Result);
        requestMap.put("tmp_key", rsaDesKey);

        try {
            SoapObject response = new WebServiceDsClient().callWebService("Address_Edit", requestMap);
            if (response != null) {
                String result = response.getPropertyAsString(0);
                // 返回结果
                JSONObject json = new JSONObject(result);
                success = json.getInt("success");
                message = json.getString("message");
            } else {
                // A null response leaves success at 0, so this text is shown in the error toast.
                message = "网络比较繁忙，请稍后再试！";
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = "网络比较繁忙，请稍后再试！";
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    protected void showResult(String result) {
        // Calls AsyncTask's own onPostExecute directly, because showResult is itself called from
        // the override.
        super.onPostExecute(result);

        dialog.dismiss();

        if (success == 1) {
            // After the success toast, context is cast to Activity and finished, so this task must
            // be constructed with an Activity and not an application context.
            ToastUtil.showSuccessToast(context, message);
            ((Activity) context).finish();
        } else {
            ToastUtil.showErrorToast(context, message);
        }
    }

}
