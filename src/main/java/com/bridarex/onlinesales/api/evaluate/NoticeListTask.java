/*
 * Fetches the notice list for the current user from the NoticeList SOAP operation on a background
 * thread and hands the Gson-decoded NoticeListBean to a listener on the UI thread. doInBackground
 * fills the notices field and onPostExecute reads it, so that field carries the result from one
 * thread to the other. setListener returns the task, so it can be chained ahead of execute().
 */
package com.bridarex.onlinesales.api.evaluate;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.sp.NoticeListBean;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class NoticeListTask extends AsyncTask<Void, Void, String>{

    private Context context;
    private NoticeListBean notices;
    private NoticeListListener listener;

    public NoticeListTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // The user code comes from UserInfoPrefs and is cast to String before the try block, so an
        // exception from this line is not caught below.
        String usercode = (String) UserInfoPrefs.getPref(context, "", "");
        Map<String, Object> map = new HashMap<>();
        map.put("tmp_appcode", "");
        map.put("tmp_userID", usercode);
        // Any SOAP or parsing exception is only logged and leaves notices null, so onPostExecute
        // reports failure.
        try {
            SoapObject res = new WebServiceDsClient().callWebService("NoticeList", map);
            if (res != null) {
                String json = res.getPropertyAsString(0);
                notices = new Gson().fromJson(json, NoticeListBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // notices is null when the call threw, returned no SoapObject, or the payload decoded to
        // null. Both branches do nothing when no listener is set.
        if (notices != null) {
            if (listener != null) {
                listener.onSuccess(notices);
            }
        } else {
            if (listener != null) {
                listener.onFailure("");
            }
        }
    }

    public NoticeListTask setListener(NoticeListListener listener) {
        this.listener = listener;
        return this;
    }

    public interface NoticeListListener {
        void onSuccess(NoticeListBean noticeList);

        void onFailure(String error);
    }
}
