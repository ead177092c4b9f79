/*
 * Requests an SMS verification code for password recovery, then reports the result and locks the
 * given button during a countdown. doInBackground makes the SOAP call and stores the server's
 * success flag and message in fields. onPostExecute runs afterwards on the UI thread and reads
 * those fields to choose a toast. Only on success does it start the inner timer, which relabels
 * the button every second and restores it at the end.
 */
package com.bridarex.onlinesales.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.widget.Button;

import com.bridarex.onlinesales.utils.WebServiceDsClient;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * 找回密码时发送短信验证码，成功后按钮倒计时60秒
 */
public class SendCodeTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private String phone;
    private Button button;

    /**
     * Stays 0 unless the server's JSON sets it, so any network or parsing failure ends in the
     * error branch of onPostExecute.
     */
    private int success = 0;
    private String message;

    public SendCodeTask(Context context, String phone, Button button) {
        this.context = context;
        this.phone = phone;
        this.button = button;
    }

    @Override
    protected String doInBackground(Void... params) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("tmp_appcode", "YOUR_APP_CODE");
        paramsMap.put("tmp_phone", phone);

        try {
            SoapObject response = new WebServiceDsClient().callWebService("User_FindPasswordSendCode", paramsMap);
            if (response != null) {
                // The first property of the SOAP response carries a JSON string with the "success"
                // and "message" fields read below.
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
        // The outcome travels to onPostExecute through the fields, so the return value is always
        // null.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (success == 1) {
            // 开启重新发送的倒计时
            new SendCodeTimer(60000, 1000).start();

            ToastUtil.showSuccessToast(context, "短信验证已发送");
        } else {
            ToastUtil.showErrorToast(context, message);
        }
    }

    private class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 发送验证码按钮不可点击
            button.setClickable(false);
            button.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            button.setText("重新验证");
            button.setClickable(true);
        }
    }

}
