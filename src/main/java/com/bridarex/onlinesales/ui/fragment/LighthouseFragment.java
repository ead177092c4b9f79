/*
 * Shows a paged, pull-to-refresh list of news items for flag 2 in a RecyclerView, and opens a
 * tapped item's URL and title in SuYuanInfosActivity. All loading goes through requestNews, which
 * is started by lazyLoad on first display, by pull-to-refresh (which resets to page 1) and by
 * scrolling to the end of the list (which fetches the next page). pageNum, newsList and the
 * adapter's loading and footer flags are shared state. A successful response appends its items to
 * newsList, which the adapter also holds, and advances pageNum. Each of the three callers of
 * requestNews first checks that loadTask is not running, so only one request runs at a time.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.news.NewsListAdapter;
import com.bridarex.onlinesales.listener.ItemClickListener;
import com.bridarex.onlinesales.bean.news.NewsListBean;
import com.bridarex.onlinesales.news.NewsListTask;
import com.bridarex.onlinesales.ui.activity.SuYuanInfosActivity;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.BaseFragment;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 灯塔
 */

public class LighthouseFragment extends BaseFragment {


    /**
     * Set in onCreateView and released in onDestroyView, which clears the three bound view fields
     * below.
     */
    Unbinder unbinder;

    @BindView(R.id.rv_lighthouse)
    RecyclerView rvLighthouse;
    @BindView(R.id.srl_lighthouse)
    SwipeRefreshLayout srlLighthouse;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;


    /**
     * Next page to request, counted from 1. It is reset to 1 on refresh and advanced only after a
     * non-empty page, so after pages 1 and 2 have loaded it holds 3.
     */
    private int pageNum = 1;
    private NewsListAdapter adapter;
    /**
     * The last request started. It is kept so callers can skip starting another while it runs, and
     * so onDestroyView can cancel it.
     */
    private NewsListTask loadTask;
    private LinearLayoutManager layoutManager;
    /**
     * The same list instance is handed to the adapter in setupViews, so changes made here show
     * after notifyDataSetChanged, and item positions index into it.
     */
    private List<NewsListBean.DataBean> newsList;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_lighthouse, null);
        unbinder = ButterKnife.bind(this, inflate);
        // Views must be set up before listeners, because setupListeners uses the adapter and
        // layoutManager created in setupViews.
        setupViews();
        setupListeners();
        return inflate;
    }

    private void setupListeners() {
        srlLighthouse.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull is ignored while a request runs, so a pull during a load does not start a
                // second request for the same page.
                if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
                    // Going back to page 1 makes the response replace the list. setLoading(true)
                    // re-enables loading more pages after an earlier empty page turned it off.
                    pageNum = 1;
                    adapter.setShowFooter(false);
                    adapter.setLoading(true);
                    requestNews();
                }
            }
        });

        rvLighthouse.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True while the latest scroll movement was downward. It is checked together with the
            // idle state, so a page is fetched only after the user drags toward the end, not after
            // an upward move.
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastPosition = layoutManager.findLastVisibleItemPosition();//得到最后一条可见数据的位置
                // The next page loads only when more pages are expected (isLoading is cleared once
                // an empty page arrives), the last adapter item is visible, scrolling has stopped
                // and the last movement was downward.
                if (adapter.isLoading() && lastPosition == layoutManager.getItemCount() - 1
                        && newState == RecyclerView.SCROLL_STATE_IDLE //滑动停止了
                        && scrolledDown) {//滑动到底部了
                    if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
                        requestNews();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The footer is switched on once per downward run and the list is redrawn. An
                // upward move resets the flag, so the next downward scroll turns the footer on
                // again.
                if (dy > 0) {//向下滑动
                    if (!scrolledDown) {
                        scrolledDown = true;
                        adapter.setShowFooter(true);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    //向上滑动
                    scrolledDown = false;
                }
            }
        });

        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent=new Intent(getContext(), SuYuanInfosActivity.class);
                // position is used directly as an index into newsList. The URL and title go to the
                // activity under the keys URL and title.
                intent.putExtra("URL",newsList.get(position).getNEWS_URL());
                intent.putExtra("title",newsList.get(position).getNEWS_TITLE());
                startActivity(intent);
            }
        });
    }

    private void setupViews() {
        srlLighthouse.setColorSchemeResources(R.color.m_orange);
        layoutManager = new LinearLayoutManager(getContext());
        rvLighthouse.setLayoutManager(layoutManager);
        newsList = new ArrayList<>();
        adapter = new NewsListAdapter(getContext(), newsList);
        rvLighthouse.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        // The work is posted to the refresh layout so the spinner is turned on only after the view
        // is attached and laid out.
        srlLighthouse.post(new Runnable() {
            @Override
            public void run() {
                if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
                    srlLighthouse.setRefreshing(true);
                    requestNews();
                }
            }
        });
    }

    /**
     * Builds the request for page pageNum and runs a NewsListTask. Without a network it shows an
     * error toast and stops the spinner instead, leaving pageNum unchanged.
     */
    private void requestNews() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            Map<String, Object> params = new HashMap<>();
            params.put("tmp_appcode", "YOUR_APP_CODE");
            params.put("tmp_num", String.valueOf(pageNum));
            params.put("tmp_flag", "2");//曝光台2
            loadTask = new NewsListTask(getActivity(), params).setListener(new NewsListTask.NewsListCallback() {
                @Override
                public void onNewsLoaded(NewsListBean bean) {
                    // The spinner is stopped on both success and failure, whichever caller started
                    // it.
                    if (srlLighthouse.isRefreshing()) {
                        srlLighthouse.setRefreshing(false);
                    }
                    // A page-1 response replaces the list rather than extending it, which is how a
                    // refresh discards the old items.
                    if (pageNum == 1) {
                        newsList.clear();
                        adapter.setShowFooter(false);
                    }
                    // An empty page marks the end: pageNum stays put and setLoading(false) stops
                    // further scroll-triggered loads until the next refresh. For example, if pages
                    // 1 and 2 return 10 items each and page 3 returns none, newsList holds 20 and
                    // pageNum stays 3.
                    if (bean.getData().size() > 0) {
                        newsList.addAll(bean.getData());
                        pageNum++;
                    } else {
                        adapter.setLoading(false);
                    }

                    // The empty-state layout shows only when nothing has been loaded at all, for
                    // example when the first page has no items.
                    if (newsList.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onNewsFailed(String errorMsg) {
                    // A failure only stops the spinner. pageNum and the list are untouched, so the
                    // next trigger retries the same page.
                    if (srlLighthouse.isRefreshing()) {
                        srlLighthouse.setRefreshing(false);
                    }
                }
            });

            loadTask.execute();
        } else {
            ToastUtil.showErrorToast(getActivity(), "无网络，请先进行网络设置！");
            if (srlLighthouse.isRefreshing()) {
                srlLighthouse.setRefreshing(false);
            }
        }
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A running request is cancelled before the views are unbound, since its callback uses
        // srlLighthouse, llNoData and the adapter.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        unbinder.unbind();

    }
}
