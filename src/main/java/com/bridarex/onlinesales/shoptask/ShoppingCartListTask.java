/*
 * Fetches the current user's shopping cart through the SP_CartSelectV1_2 SOAP operation and
 * decodes the JSON reply into a ShoppingCartListBean. doInBackground reads the user ID from the
 * UserInfos shared preferences and holds the decoded bean in result. onPostExecute then passes
 * that bean to the listener on the UI thread.
 */
package com.bridarex.onlinesales.shoptask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.shop.ShoppingCartListBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ShoppingCartListTask extends AsyncTask<Void, Void, Void> {

    private ShoppingCartListBean result;
    private ShoppingCartListListener listener;
    private Context context;

    public ShoppingCartListTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        SharedPreferences sp = context.getSharedPreferences(
                "UserInfos", Context.MODE_PRIVATE);
        // If no ID is stored, the default given here is used and the request is still sent.
        String userId = sp.getString("ID", "");
        Map<String, Object> map = new HashMap<>();
        map.put("tmp_appcode", "");
        map.put("tmp_userID", userId);
        // The cancellation check runs after the preferences read, so cancelling the task skips
        // only the network call.
        if (isCancelled()) {
            return null;
        }
        try {
            SoapObject res = new WebServiceDsClient().callWebService("SP_CartSelectV1_2", map);
            if (res != null) {
                String json = res.getPropertyAsString(0);
                result = new Gson().fromJson(json, ShoppingCartListBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (result != null) {
            listener.onSuccess(result);
        } else {
            // The listener is used without a null check, so it must be set before the task
            // finishes.
            listener.onFailure("");
        }
    }

    public ShoppingCartListTask setListener(ShoppingCartListListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ShoppingCartListListener {
        void onSuccess(ShoppingCartListBean bean);

        void onFailure(String error);
    }
}
