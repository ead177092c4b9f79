/*
 * Confirms receipt of one order through a web service call in the background, then on the UI
 * thread either offers to open the goods evaluation screen or shows an error toast. doInBackground
 * runs confirmReceipt, which reads the user code, phone and public key from the "UserInfos"
 * preferences, sends the encrypted request, and stores the server's success code and message in
 * fields. onPostExecute hands over to showResult, which decides only from those fields, since the
 * value passed between the two steps is always null.
 */
package com.bridarex.onlinesales.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.google.gson.GsonBuilder;
import com.bridarex.onlinesales.ui.activity.GoodsEvaluateActivity;
import com.bridarex.onlinesales.ui.activity.MyOrderActivity;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.json.JSONObject;

/**
 * 确认收货任务加载
 */

public class ConfirmReceiptTask extends AsyncTask {

    private String orderId;
    private Context context;

    private String message;
    /**
     * Stays 0 unless the server's JSON sets it; only the value 1 leads to the evaluation dialog,
     * and anything else, including a failed call, leads to the error toast.
     */
    private int resultCode = 0;

    @Override
    protected Object doInBackground(Object[] objects) {
        return confirmReceipt();
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }

    public ConfirmReceiptTask(Context context, String orderId) {
        this.context = context;
        this.orderId = orderId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String confirmReceipt(Void... voids) {
        SharedPreferences sp = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        String usercode = sp.getString("USERCODE", "");
        String phone = sp.getString("PHONE", "");
        String publicKey = sp.getString("PUBLICKEY", "");

        // A fresh DES key encrypts the JSON parameters, and that key is sent RSA-encrypted under
        // the stored public key as tmp_key; if the RSA step throws, newKey stays null and the
        // request is still sent.
        String key = DesUtils.generateDesKey();
        String newKey = null;
        try {
            newKey = RsaUtil.encryptRsa(key, RsaUtil.publicKeyFromBase64(publicKey));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> data = new HashMap<>();
        data.put("tmp_usercode", usercode);
        data.put("tmp_orderID", orderId);
        // serializeNulls keeps a key whose value is null, so a null orderId is written as null
        // rather than dropped from the JSON.
        String param = new GsonBuilder().serializeNulls().create().toJson(data);
        String newParam = DesUtils.encryptDes(param, key);

        Map<String, Object> params = new HashMap<>();
        params.put("tmp_phone", phone);
        params.put("tmp_params", newParam);
        params.put("tmp_key", newKey);
        try {
            WebServiceDsClient client = new WebServiceDsClient();
            SoapObject retSoap = client.callWebService("Order_ConfirmV1_2", params);//调用WebService接口方法
            if (retSoap != null) {
                // The first property is a JSON string; a missing "success" or "message" key throws
                // and lands in the catch, which sets the busy-network message.
                String res = retSoap.getPropertyAsString(0);//服务器返回值
                JSONObject jsonObject = new JSONObject(res);
                resultCode = jsonObject.getInt("success");
                message = jsonObject.getString("message");
            } else {
                message = "网络比较繁忙，请稍后再试！";
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = "网络比较繁忙，请稍后再试！";
        }
        // The outcome travels through resultCode and message, so null is returned and showResult
        // ignores its argument.
        return null;
    }

    protected void showResult(String result) {
        super.onPostExecute(result);
        if (resultCode == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage("已收货，是否现在对商品进行评价？");
            // Not cancelable, so the user must press one of the two buttons, and each of them
            // finishes the host activity.
            builder.setCancelable(false);
            // Opens the evaluation screen, finishes the order list activity if its static instance
            // is set, then finishes this activity; context must be an Activity or the cast throws.
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    context.startActivity(new Intent(context, GoodsEvaluateActivity.class));
                    dialogInterface.dismiss();
                    if (MyOrderActivity.instance != null) {
                        MyOrderActivity.instance.finish();
                    }
                    ((Activity) context).finish();
                }
            });
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    ((Activity) context).finish();
                }
            });
            builder.show();
        } else {
            ToastUtil.showErrorToast(context, message);
        }
    }
}
