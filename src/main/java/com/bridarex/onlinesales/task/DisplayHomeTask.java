/*
 * Loads the home-screen data for the stored user ID from the SOAP service on a worker thread. The
 * reply is parsed with Gson, and the raw JSON is also saved in preferences. On the UI thread the
 * parsed bean is handed to the callback set through setCallback, or a network-error message is
 * sent when nothing was parsed.
 */
package com.bridarex.onlinesales.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.SpDisplayHomeBeanV1_3;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class DisplayHomeTask extends AsyncTask<Void, Void, Void> {

    private Context context;

    /**
     * Stays null unless both the call and the Gson parse succeed; deliverResult uses null to
     * choose onFailure.
     */
    private SpDisplayHomeBeanV1_3 result;
    private DisplayHomeCallback callback;

    public DisplayHomeTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadDisplayHome(params);
    }

    protected Void loadDisplayHome(Void ... params) {
        SharedPreferences preferences = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        String userId = preferences.getString("ID", "");

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("tmp_appcode", "YOUR_APP_CODE");
        paramsMap.put("tmp_userId", userId);

        // Returning early when cancelled avoids the network call; a cancelled AsyncTask gets no
        // onPostExecute, so no callback runs.
        if (isCancelled()) return null;

        try {
            SoapObject response = new WebServiceDsClient().callWebService("SP_DisplayHomeV1_4", paramsMap);
            if (response != null) {
                String data = response.getPropertyAsString(0);
                result = new Gson().fromJson(data, SpDisplayHomeBeanV1_3.class);
                // 缓存Json串到SP
                UserInfoPrefs.putPref(context, "JSON_SP_DISPLAY_HOME", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        deliverResult(aVoid);
    }

    protected void deliverResult(Void data) {
        super.onPostExecute(data);

        if (result != null) {
            // The callback must be set before the task finishes, since it is called here without a
            // null check.
            callback.onSuccess(result);
        } else {
            callback.onFailure("网络连接异常");
        }
    }

    public DisplayHomeTask setCallback(DisplayHomeCallback callback) {
        this.callback = callback;
        // Returning the task lets callers chain setCallback straight into execute.
        return DisplayHomeTask.this;
    }

    public interface DisplayHomeCallback {
        void onSuccess(SpDisplayHomeBeanV1_3 result);

        void onFailure(String message);
    }

}
