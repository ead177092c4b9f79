/*
 * Loads the list of product types from the SOAP service on a worker thread and turns each entry of
 * the reply's data array into a TypeBean. When the task finishes, the UI thread stops the
 * swipe-refresh spinner. It then either passes the list to the listener or shows the error message
 * as a toast.
 */
package com.bridarex.onlinesales.task;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;

import com.bridarex.onlinesales.bean.TypeBean;
import com.bridarex.onlinesales.listener.TypeListLoadListener;
import com.bridarex.onlinesales.utils.WebServiceDsClient;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.json.JSONArray;
import org.json.JSONObject;

public class TypeListTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private TypeListLoadListener listener;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Cleared before each parse, so it holds only entries from the latest reply.
     */
    private List<TypeBean> types = new ArrayList<TypeBean>();

    private int success = 0;
    private String message;

    public TypeListTask(Context context, SwipeRefreshLayout refreshLayout, TypeListLoadListener listener) {
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        return loadTypes(params);
    }

    protected String loadTypes(Void ... params) {
        // Cancellation is checked once, before the request; a cancelled task skips the call and,
        // as with any AsyncTask, never reaches onPostExecute.
        if (!isCancelled()) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("tmp_appcode", "YOUR_APP_CODE");

            try {
                SoapObject response = new WebServiceDsClient().callWebService("Type_Select", paramsMap);
                if (response != null) {
                    String result = response.getPropertyAsString(0);
                    // 返回结果
                    JSONObject json = new JSONObject(result);
                    success = json.getInt("success");
                    message = json.getString("message");

                    // Clearing happens before the success check, so an unsuccessful reply leaves
                    // no stale types behind.
                    types.clear();
                    if (success == 1) {
                        JSONArray data = json.getJSONArray("data");
                        JSONObject type;
                        // Each element must carry W_TYPE_ID and TYPENAME. For example, two
                        // elements yield two TypeBeans in the same order, and a missing key throws
                        // into the catch.
                        for (int i = 0; i < data.length(); i++) {
                            type = data.getJSONObject(i);
                            String id = type.getString("W_TYPE_ID"), name = type.getString("TYPENAME");
                            types.add(new TypeBean(id, name));
                        }
                    }
                } else {
                    message = "网络比较繁忙，请稍后再试！";
                }
            } catch (Exception e) {
                e.printStackTrace();
                message = "网络比较繁忙，请稍后再试！";
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        showTypes(result);
    }

    protected void showTypes(String result) {
        super.onPostExecute(result);

        // 关闭下拉刷新
        refreshLayout.setRefreshing(false);

        // The spinner is already stopped here, so it goes off after errors too; only success 1
        // reaches the listener.
        if (success == 1) {
            listener.onTypeListLoaded(types);
        } else {
            ToastUtil.showErrorToast(context, message);
        }
    }

}
