/*
 * Loads the promoted goods for the home-page banner from SP_DisplayPush, and sets up the banner so
 * that tapping an image opens SpDetailsActivity for that goods id. doInBackground fills two
 * parallel lists, goods ids and image URLs, in the same order, so one banner position indexes
 * both. onPostExecute always stops the pull-to-refresh spinner. It updates the banner only when
 * the server reported success and sent at least one item.
 */
package com.bridarex.onlinesales.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;

import com.bridarex.onlinesales.ui.activity.SpDetailsActivity;
import com.bridarex.onlinesales.utils.WebServiceDsClient;
import com.bridarex.onlinesales.view.FlyBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 首页轮播的推送商品加载，点击进入商品详情
 */

public class LoadDisplayPushTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private SwipeRefreshLayout refreshLayout;
    private FlyBanner banner;
    private int success = 0;
    /**
     * Filled on the background thread and read only afterwards, in onPostExecute and the click
     * listener; element i of the data array becomes banner position i.
     */
    private final List<String> imageUrls = new ArrayList<>();
    private final List<String> goodsIds = new ArrayList<>();

    public LoadDisplayPushTask(Context context, SwipeRefreshLayout refreshLayout, FlyBanner banner) {
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.banner = banner;
    }

    @Override
    protected String doInBackground(Void... voids) {
        Map<String, Object> propertys = new HashMap<String, Object>();
        propertys.put("tmp_appcode", "YOUR_APP_CODE");
        try {
            WebServiceDsClient client = new WebServiceDsClient();
            SoapObject result = client.callWebService("SP_DisplayPush", propertys);
            if (result != null) {
                String string = result.getPropertyAsString(0);
                JSONObject json = new JSONObject(string);
                success = json.getInt("success");
                if (success == 1) {
                    JSONArray array = json.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // ID is read before IMAGEURL; a missing key throws a JSONException that is
                        // caught below, and the items added before it are kept with success
                        // already 1.
                        goodsIds.add(object.getString("ID"));
                        imageUrls.add(object.getString("IMAGEURL"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        refreshLayout.setRefreshing(false);
        // With an empty data array the banner and its click listener are left as they were, and
        // only the spinner is stopped.
        if (success == 1 && imageUrls.size() > 0) {
            banner.setImagesUrl(imageUrls);
            banner.setOnItemClickListener(new FlyBanner.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(context, SpDetailsActivity.class);
                    // position comes from the banner and indexes goodsIds, which relies on both
                    // lists being built in the same order.
                    intent.putExtra("ID", goodsIds.get(position));
                    context.startActivity(intent);
                }
            });
        }
    }
}
