/*
 * Loads a user's share information from the User_ShareInfo web service, keyed by user code and
 * phone, and parses the JSON reply into a UserShareInfoBean. Success or the generic error is
 * delivered in onPostExecute on the main thread. Both are dropped when no listener is set.
 */
package com.bridarex.onlinesales.network;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.user.UserShareInfoBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户分享信息的接口
 */

public class ShareInfoTask extends AsyncTask<Void, Void, Void> {
    private String userCode;
    private String phone;
    private UserShareInfoBean shareInfoBean;
    private ShareInfoListener listener;

    /**
     * The constructor takes phone first and user code second, the reverse of the order they are
     * put into the request.
     */
    public ShareInfoTask(String phone, String userCode) {
        this.phone = phone;
        this.userCode = userCode;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Map<String, Object> params = new HashMap<>();
        params.put("tmp_usercode", userCode);
        params.put("tmp_phone", phone);
        try {
            SoapObject result = new WebServiceDsClient().callWebService("User_ShareInfo", params);
            if (result != null) {
                // Any parsed reply counts as success. A null result, bad JSON or an exception
                // leaves shareInfoBean null, which leads to the error callback.
                String jsonStr = result.getPropertyAsString(0);
                Gson gson = new Gson();
                shareInfoBean = gson.fromJson(jsonStr, UserShareInfoBean.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (shareInfoBean != null) {
            if (listener != null) {
                listener.onSuccess(shareInfoBean);
            }
        } else {
            if (listener != null) {
                listener.onError("网络连接异常");
            }
        }
    }

    public ShareInfoTask setListener(ShareInfoListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ShareInfoListener {
        void onSuccess(UserShareInfoBean bean);

        void onError(String errorMsg);
    }
}
