/*
 * Shows a paged news list with pull-to-refresh and load-more when the user scrolls to the bottom.
 * setupViews builds the adapter over dataList first, because setupListeners then attaches the
 * refresh, scroll and item-click listeners and uses that adapter. Every load goes through
 * loadData, which starts a NewsListTask for the current page. The task's callback replaces the
 * list for page 1, appends for later pages, and advances page only when items arrive. loadTask
 * holds the last task, so new loads are skipped while it runs, and it is cancelled in
 * onDestroyView.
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
import com.bridarex.onlinesales.bean.news.NewsListBean;
import com.bridarex.onlinesales.listener.ItemClickListener;
import com.bridarex.onlinesales.news.NewsListTask;
import com.bridarex.onlinesales.ui.activity.SuYuanInfosActivity;
import com.bridarex.onlinesales.utils.LogUtils;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.BaseFragment;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthyLifeFragment extends BaseFragment {
    @BindView(R.id.rv_healthy_life)
    RecyclerView rvHealthyLife;
    @BindView(R.id.srl_healthy_life)
    SwipeRefreshLayout srlHealthyLife;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * Next page to request; incremented only after a non-empty result, so a failed or empty load
     * asks for the same number again.
     */
    private int page = 1;
    Unbinder binder;
    private LinearLayoutManager layoutManager;
    private NewsListAdapter adapter;
    private List<NewsListBean.DataBean> dataList;
    private NewsListTask loadTask;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_healthy_life, null);
        binder = ButterKnife.bind(this, rootView);
        setupViews();
        setupListeners();
        return rootView;
    }

    private void setupListeners() {
        srlHealthyLife.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while a load runs. The list isn't cleared here; the page 1 reply
                // replaces it, so old items stay visible in the meantime.
                if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
                    page = 1;
                    adapter.setShowFooter(false);
                    // Turns load-more back on in case an empty page switched it off.
                    adapter.setLoading(true);
                    loadData();
                }
            }
        });
        rvHealthyLife.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                // Loads more only when load-more is on, the last item is visible, scrolling has
                // stopped after a downward move and no task is running.
                if (adapter.isLoading()) {
                    if (lastItemPosition == layoutManager.getItemCount() - 1) {
                        switch (newState) {
                            case RecyclerView.SCROLL_STATE_IDLE:
                                if (scrolledDown) {
                                    if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
                                        loadData();
                                    }
                                }
                                break;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) { //为负数向上滑动，为正数向下滑动
                    // Footer and redraw happen once per downward run of scroll events, not on
                    // every event.
                    if (!scrolledDown) {
                        scrolledDown = true;
                        adapter.setShowFooter(true);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    scrolledDown = false;
                }
            }
        });
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtils.log(dataList.get(position).getNEWS_URL());
                Intent intent = new Intent(getContext(), SuYuanInfosActivity.class);
                intent.putExtra("URL", dataList.get(position).getNEWS_URL());
                intent.putExtra("title", dataList.get(position).getNEWS_TITLE());
                startActivity(intent);
            }
        });
    }

    private void setupViews() {
        srlHealthyLife.setColorSchemeResources(R.color.m_orange);
        layoutManager = new LinearLayoutManager(getContext());
        rvHealthyLife.setLayoutManager(layoutManager);
        dataList = new ArrayList<>();
        adapter = new NewsListAdapter(getContext(), dataList);
        rvHealthyLife.setAdapter(adapter);
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    protected void lazyLoad() {
        // Posting to the refresh layout queues the work on its message queue, so
        // setRefreshing(true) is applied once the view is attached.
        srlHealthyLife.post(new Runnable() {
            @Override
            public void run() {
                if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
                    srlHealthyLife.setRefreshing(true);
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Page number goes as a string under tmp_num, alongside fixed tmp_appcode and tmp_flag
            // values.
            Map<String, Object> params = new HashMap<>();
            params.put("tmp_appcode", "YOUR_APP_CODE");
            params.put("tmp_num", String.valueOf(page));
            params.put("tmp_flag", "1");
            loadTask = new NewsListTask(getActivity(), params).setListener(new NewsListTask.NewsListCallback() {
                @Override
                public void onNewsLoaded(NewsListBean bean) {
                    if (srlHealthyLife.isRefreshing()) {
                        srlHealthyLife.setRefreshing(false);
                    }
                    // page is 1 only on the first load or after a refresh, so that reply replaces
                    // the list; after pages 1 and 2 page is 3, a refresh sets it to 1, the reply
                    // clears the list and page becomes 2.
                    if (page == 1) {
                        dataList.clear();
                        adapter.setShowFooter(false);
                    }
                    if (bean.getData().size() > 0) {
                        dataList.addAll(bean.getData());
                        page++;
                    } else {
                        adapter.setLoading(false);
                    }
                    if (dataList.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }

                // On failure only the spinner stops; list, page and load-more state are unchanged.
                @Override
                public void onNewsFailed(String error) {
                    if (srlHealthyLife.isRefreshing()) {
                        srlHealthyLife.setRefreshing(false);
                    }
                }
            });
            loadTask.execute();
        } else {
            // The spinner may have been started by lazyLoad or a pull, so it is stopped here too.
            ToastUtil.showErrorToast(getActivity(), "无网络，请先进行网络设置！");
            if (srlHealthyLife.isRefreshing()){
                srlHealthyLife.setRefreshing(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a running task before the views are unbound.
        if (loadTask != null){
            if (loadTask.getStatus() == AsyncTask.Status.RUNNING){
                loadTask.cancel(true);
            }
        }
        binder.unbind();
    }
}
