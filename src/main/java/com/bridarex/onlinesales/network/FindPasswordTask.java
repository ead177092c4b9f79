/*
 * Resets a forgotten password using the phone number, SMS code and new password. A modal dialog
 * shows while the task runs. The background step sends the four plain (unencrypted) parameters to
 * User_FindPassword and reads success and message from the JSON reply. The result appears as a
 * toast, and the hosting Activity closes on success.
 */
package com.bridarex.onlinesales.network;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.utils.WebServiceDsClient;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码：手机号 + 短信验证码 + 新密码（已MD5）
 */

public class FindPasswordTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private String phone;
    private String code;
    private String password;

    /**
     * Starts at 0, so every path that never parses a reply, whether a null response or an
     * exception, ends on the error toast.
     */
    private int success = 0;
    private String message;

    private LayoutResDialog dialog;

    public FindPasswordTask(Context context, String phone, String code, String password) {
        this.context = context;
        this.phone = phone;
        this.code = code;
        this.password = password;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created on the UI thread before doInBackground starts, and dismissed unconditionally in
        // onPostExecute.
        dialog = new LayoutResDialog(context, R.style.MyDialogStyle, R.layout.dialog);
        dialog.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("tmp_appcode", "YOUR_APP_CODE");
        paramsMap.put("tmp_phone", phone);
        paramsMap.put("tmp_code", code);
        paramsMap.put("tmp_password", password);
        try {
            SoapObject response = new WebServiceDsClient().callWebService("User_FindPassword", paramsMap);
            if (response != null) {
                String result = response.getPropertyAsString(0);
                // 返回结果
                JSONObject json = new JSONObject(result);
                success = json.getInt("success");
                message = json.getString("message");
            } else {
                message = "网络连接异常";
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = "网络连接异常";
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        dialog.dismiss();
        // Only exactly 1 counts as success. The success path casts context to Activity to close
        // it, so the constructor must receive an Activity on this path, or a ClassCastException
        // follows.
        if (success == 1) {
            ToastUtil.showSuccessToast(context, message);
            ((Activity) context).finish();
        } else {
            ToastUtil.showErrorToast(context, message);
        }
    }

}
