/*
 * Fetches one page of news items. The caller builds the SOAP parameters, such as the flag and
 * paging values, and the task passes them unchanged to News_List. The JSON reply becomes a
 * NewsListBean, which goes to the optional listener on the UI thread, or a network-error text is
 * sent instead.
 */
package com.bridarex.onlinesales.news;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.news.NewsListBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.util.Map;

/**
 * 资讯列表（tmp_flag "1" 健康生活，"2" 曝光台），按页加载
 */
public class NewsListTask extends AsyncTask<Void, Void, String> {

    /**
     * Stored by reference, without a copy, so changes the caller makes before doInBackground runs
     * are sent. The task adds no keys of its own.
     */
    private Map<String, Object> params;
    private NewsListBean news;
    private NewsListCallback listener;

    public NewsListTask(Context context, Map<String, Object> params) {
        this.params = params;
    }

    @Override
    protected String doInBackground(Void... voids) {
        if (isCancelled()) {
            return null;
        }
        try {
            SoapObject res = new WebServiceDsClient().callWebService("News_List", params);
            if (res != null) {
                String json = res.getPropertyAsString(0);
                // news stays null on a null response or any exception, which selects onNewsFailed.
                news = new Gson().fromJson(json, NewsListBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (news != null) {
            if (listener != null) {
                listener.onNewsLoaded(news);
            }
        } else {
            if (listener != null) {
                listener.onNewsFailed("网络连接异常");
            }
        }
    }

    public NewsListTask setListener(NewsListCallback listener) {
        this.listener = listener;
        return this;
    }

    public interface NewsListCallback {
        void onNewsLoaded(NewsListBean bean);

        void onNewsFailed(String error);
    }
}
