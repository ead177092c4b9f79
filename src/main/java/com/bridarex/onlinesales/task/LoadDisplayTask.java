/*
 * Fetches one page of goods for a category, optionally narrowed by a goods-name search text, from
 * SP_DisplayType. The resulting DisplayBean list goes to a DisplayListLoadListener. doInBackground
 * stores success, message and the list in fields. onPostExecute stops the refresh spinner and then
 * either calls the listener or shows message in an error toast. The page, category and search
 * values are sent to the service unchanged as strings.
 */
package com.bridarex.onlinesales.task;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;

import com.bridarex.onlinesales.bean.DisplayBean;
import com.bridarex.onlinesales.listener.DisplayListLoadListener;
import com.bridarex.onlinesales.utils.WebServiceDsClient;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 按分类（及关键字）分页加载商品
 */

public class LoadDisplayTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private String pageNum;
    private String typeId;
    private String searchText;
    private SwipeRefreshLayout refreshLayout;
    private DisplayListLoadListener listener;
    /**
     * Defaults to 0, so no response or an exception before the field is read counts as failure;
     * only 1 reaches the listener.
     */
    private int success = 0;
    private String message;
    /**
     * Created per task and filled in response order; when success is 1 and data is empty, an empty
     * list is still delivered.
     */
    private List<DisplayBean> displayList = new ArrayList<>();

    public LoadDisplayTask(Context context, String pageNum, String typeId, String searchText, SwipeRefreshLayout refreshLayout, DisplayListLoadListener listener) {
        this.context = context;
        this.pageNum = pageNum;
        this.typeId = typeId;
        this.searchText = searchText;
        this.refreshLayout = refreshLayout;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        Map<String, Object> propertys = new HashMap<String, Object>();
        propertys.put("tmp_appcode", "YOUR_APP_CODE");
        propertys.put("tmp_num", pageNum);
        propertys.put("tmp_typeId", typeId);
        propertys.put("tmp_shangpinName", searchText);
        try {
            WebServiceDsClient client = new WebServiceDsClient();
            SoapObject result = client.callWebService("SP_DisplayType", propertys);
            if (result != null) {
                String string = result.getPropertyAsString(0);
                JSONObject json = new JSONObject(string);
                success = json.getInt("success");
                message = json.getString("message");
                if (success == 1) {
                    JSONArray array = json.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // Each bean gets the fixed first argument "2", followed by thirteen fields
                        // read from the item. A missing key throws and ends the loop, and the
                        // catch replaces message with the busy-network text. Because success is
                        // still 1, the listener receives the items parsed before the failure.
                        DisplayBean displayBean = new DisplayBean("2",
                                object.getString("ID"),
                                object.getString("SHANGPINNAME"),
                                object.getString("LOCATION"),
                                object.getString("PRICE"),
                                object.getString("IMAGEURL"),
                                object.getString("FLAGSHANGJIA"),
                                object.getString("KUCUN"),
                                object.getString("PRICEORIGINAL"),
                                object.getString("DISCOUNT"),
                                object.getString("SHOP_ID"),
                                object.getString("SHOPNAME"),
                                object.getString("LEIBIE"),
                                object.getString("RETURN_MONEY"));
                        displayList.add(displayBean);
                    }
                }
            } else {
                // A null SOAP response leaves success at 0, so this text goes to the error toast.
                message = "网络比较繁忙，请稍后再试！";
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = "网络比较繁忙，请稍后再试！";
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The spinner is stopped on every outcome before the branch; refreshLayout is used without
        // a null check, so it must be supplied.
        refreshLayout.setRefreshing(false);
        if (success == 1) {
            listener.onDisplayListLoaded(displayList);
        } else {
            ToastUtil.showErrorToast(context, message);
        }
    }
}
