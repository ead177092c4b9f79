/*
 * Registers a user through the User_Register_V1_2 web service with phone, password, verification
 * code and share number, and parses the reply into a UserLoginBean. A loading dialog is shown in
 * onPreExecute and dismissed in onPostExecute before the listener hears of success or of the
 * generic error. The String result type carries nothing; the outcome travels in the loginBean
 * field set by the background step.
 */
package com.bridarex.onlinesales.network;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.user.UserLoginBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;
import com.bridarex.onlinesales.view.LayoutResDialog;

import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册用的网络请求
 */

public class RegisterTask extends AsyncTask<Void, Void, String> {
    private String phone;
    private String code;
    private String password;
    private String shareNumber;
    private UserLoginBean loginBean;
    private RegisterListener listener;
    private LayoutResDialog loadingDialog;
    /**
     * Used only to build the loading dialog, so it must be a context that can show a dialog.
     */
    private Context context;

    public RegisterTask(Context context, String phone, String code, String password, String shareNumber) {
        this.context = context;
        this.phone = phone;
        this.code = code;
        this.password = password;
        this.shareNumber = shareNumber;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Built here rather than in the constructor so the dialog is created and shown on the main
        // thread, which is where onPreExecute runs.
        loadingDialog = new LayoutResDialog(context, R.style.MyDialogStyle, R.layout.dialog);
        loadingDialog.show();
    }

    @Override
    protected String doInBackground(Void... voids) {
        Map<String, Object> params = new HashMap<>();
        params.put("tmp_appcode", "YOUR_APP_CODE");
        params.put("tmp_phone", phone);
        params.put("tmp_password", password);
        params.put("tmp_Code", code);
        params.put("tmp_shareNumberUpper", shareNumber);
        try {
            SoapObject result = new WebServiceDsClient().callWebService("User_Register_V1_2", params);
            if (result != null) {
                String jsonStr = result.getPropertyAsString(0);
                Gson gson = new Gson();
                loginBean = gson.fromJson(jsonStr, UserLoginBean.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Dismissed before either callback runs. The listener is used without a null check and
        // must be set before execute.
        loadingDialog.dismiss();
        if (loginBean != null) {
            listener.onSuccess(loginBean);
        } else {
            listener.onError("网络连接异常");
        }
    }

    public RegisterTask setListener(RegisterListener listener) {
        this.listener = listener;
        return this;
    }

    public interface RegisterListener {
        void onSuccess(UserLoginBean bean);

        void onError(String errorMsg);
    }
}
