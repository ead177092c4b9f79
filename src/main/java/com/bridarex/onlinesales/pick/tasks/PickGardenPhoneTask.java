/*
 * Requests a garden's phone information for a user. On a worker thread, it sends the user code,
 * phone and garden id to the "Pick_GardenPhone" SOAP operation and parses the first response
 * property into PickGardenPhoneBean. Unlike the order tasks, it takes the user code and phone from
 * the constructor, not from preferences. onPostExecute reports the bean, or a fixed failure
 * message, to a Callback that must be set before execute.
 */
package com.bridarex.onlinesales.pick.tasks;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.pick.PickGardenPhoneBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PickGardenPhoneTask extends AsyncTask<Void, Void, Void> {

    private String userCode;
    private String phone;
    private String gardenId;

    public PickGardenPhoneTask(String userCode, String phone, String gardenId) {
        this.userCode = userCode;
        this.phone = phone;
        this.gardenId = gardenId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadPhone(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        deliverResult(aVoid);
    }

    private PickGardenPhoneBean result;

    protected Void loadPhone(Void... params) {
        // When cancelled beforehand, no request is made and AsyncTask calls onCancelled instead of
        // onPostExecute, so the listener hears nothing.
        if (isCancelled()) {
            return null;
        }
        try {
            Map<String, Object> tempPropertys = new HashMap<>();
            tempPropertys.put("tmp_usercode", userCode);
            tempPropertys.put("tmp_phone", phone);
            tempPropertys.put("tmp_gardenId", gardenId);

            WebServiceDsClient webService = new WebServiceDsClient();
            SoapObject rawResult = webService.callWebService("Pick_GardenPhone", tempPropertys);

            // Only the first SOAP property is read, and it is expected to be a JSON string; empty
            // JSON yields a null bean and so ends in onFailure.
            if (rawResult != null) {
                String resultJson = rawResult.getPropertyAsString(0);
                this.result = new Gson().fromJson(resultJson, PickGardenPhoneBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void deliverResult(Void aVoid) {
        super.onPostExecute(aVoid);
        if (this.result != null) {
            listener.onSuccess(result);
        } else {
            listener.onFailure("网络连接异常");
        }
    }

    public interface Callback {
        public void onSuccess(PickGardenPhoneBean result);

        public void onFailure(String message);
    }

    // 此处的listener会在结果返回后回调
    private Callback listener;

    /**
     * Returns this so the listener can be set inline, as in new PickGardenPhoneTask(code, phone,
     * id).setListener(cb).execute().
     */
    public PickGardenPhoneTask setListener(Callback listener) {
        this.listener = listener;
        return this;
    }
}
