/*
 * Shows the user's already-evaluated goods as a paged list with pull-to-refresh and load-more on
 * scroll. setupViews wires the swipe layout, an adapter over the shared dataList, and a scroll
 * listener. The refresh handler, the scroll listener and lazyLoad reset or advance page and call
 * loadData, which starts a LoadEvaluationTask that reports back through onEvaluationSelected. That
 * callback appends each page to dataList and turns off load-more when a page comes back empty.
 * loadTask holds the last task: it is checked before another load starts and cancelled in
 * onDestroyView.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.bridarex.onlinesales.adapter.EvaluationAdapter;
import com.bridarex.onlinesales.bean.GoodsEvaluationBean;
import com.bridarex.onlinesales.listener.GoodsEvaluationListener;
import com.bridarex.onlinesales.task.LoadEvaluationTask;
import com.bridarex.onlinesales.ui.activity.AdditionalEvaluateActivity;
import com.bridarex.onlinesales.ui.activity.HaveBeenEvaluateDetailActivity;
import com.bridarex.onlinesales.ui.activity.SpDetailsActivity;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.BaseFragment;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HaveBeenEvaluatedFragment extends BaseFragment implements GoodsEvaluationListener {
    private View rootView;
    @BindView(R.id.srl_haved)
    SwipeRefreshLayout srlHaved;
    @BindView(R.id.ll_have_been_eval)
    LinearLayout llHaveBeenEval;
    @BindView(R.id.rv_have_been_eval)
    RecyclerView rvHaveBeenEval;
    /**
     * Same list instance the adapter displays, so every clear or addAll here is followed by
     * notifyDataSetChanged.
     */
    private List<GoodsEvaluationBean.DataBean> dataList;
    private EvaluationAdapter adapter;
    /**
     * Most recently started load; its status is checked so a second load isn't started while one
     * is RUNNING.
     */
    private LoadEvaluationTask loadTask;
    /**
     * Page sent to the task, starting at 1; reset to 1 on refresh and lazy load, advanced only by
     * the scroll listener.
     */
    private int page = 1;
    private LinearLayoutManager layoutManager;
    Unbinder binder;

    public static HaveBeenEvaluatedFragment newInstance() {
        HaveBeenEvaluatedFragment fragment = null;
        if (fragment == null) {
            fragment = new HaveBeenEvaluatedFragment();
        }
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_have_been_eval, container, false);
        binder = ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    private void setupViews() {
        srlHaved.setColorSchemeResources(R.color.m_orange, R.color.green);
        srlHaved.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A running load is cancelled rather than waited for, since its page would
                // otherwise be appended to the list cleared just below.
                if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    loadTask.cancel(true);
                }
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                // Passes 1 as the refresh argument; the scroll and lazy-load paths pass 0.
                loadData(1);
                // Re-enables load-more, which an earlier empty page may have switched off, and
                // hides the footer until the next downward scroll.
                adapter.setLoadingMore(true);
                adapter.setShowFooter(false);
            }
        });
        dataList = new ArrayList<>();
        adapter = new EvaluationAdapter(getActivity(), dataList, "1");
        layoutManager = new LinearLayoutManager(getActivity());
        rvHaveBeenEval.setLayoutManager(layoutManager);
        rvHaveBeenEval.setAdapter(adapter);
        adapter.setOnEvaluationClickListener(new EvaluationAdapter.OnEvaluationClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), HaveBeenEvaluateDetailActivity.class);
                intent.putExtra("dataBean", (Parcelable) dataList.get(position));
                startActivity(intent);
            }

            @Override
            public void onEvaluateClick(int position) {
                Intent intent = new Intent(getActivity(), AdditionalEvaluateActivity.class);
                intent.putExtra("flag", "HaveBeenEvaluate");
                intent.putExtra("dataBean", (Parcelable) dataList.get(position));
                startActivity(intent);
            }

            @Override
            public void onIconClick(int position) {
                Intent intent = new Intent(getActivity(), SpDetailsActivity.class);
                intent.putExtra("ID", dataList.get(position).getSHANGPIN_ID());
                startActivity(intent);
            }
        });

        rvHaveBeenEval.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True when the latest onScrolled delta was downward; read whenever the scroll state
            // changes.
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                if (scrolledDown) {
                    adapter.setShowFooter(true);
                    adapter.notifyDataSetChanged();
                }
                // The next page is fetched only if load-more is on, the last item is visible,
                // scrolling has stopped, the last move was downward and no load is running; with
                // 10 items, the last visible position must be 9.
                if (adapter.isLoadingMore()) {
                    if (lastItemPosition == layoutManager.getItemCount() - 1) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (scrolledDown) {
                                if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
                                    // Without a network page is not advanced and loadData only
                                    // shows the toast, so the same page is requested on the next
                                    // attempt.
                                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                        page++;
                                    }
                                    loadData(0);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {//为负数向上滑动，为正数向下滑动
                    scrolledDown = true;
                } else {
                    scrolledDown = false;
                }
            }
        });
    }

    /**
     * refresh is forwarded to LoadEvaluationTask with the current page, the swipe layout and this
     * fragment as listener; with no network nothing is fetched and the spinner is stopped.
     */
    public void loadData(int refresh) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadTask = new LoadEvaluationTask(getActivity(), String.valueOf(page), srlHaved, "1", refresh, HaveBeenEvaluatedFragment.this);
            loadTask.execute();
        } else {
            ToastUtil.showErrorToast(getActivity(), "无网络，请先进行网络设置！");
            srlHaved.setRefreshing(false);
        }
    }

    @Override
    public void onEvaluationSelected(GoodsEvaluationBean bean) {
        dataList.addAll(bean.getData());
        // An empty page ends load-more until a refresh or lazy load turns it back on.
        if (bean.getData().size() <= 0) {
            adapter.setLoadingMore(false);
        }
        adapter.notifyDataSetChanged();
        // The empty-state layout appears only when nothing has been loaded at all.
        if (dataList.size() <= 0) {
            llHaveBeenEval.setVisibility(View.VISIBLE);
        } else {
            llHaveBeenEval.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A running task is cancelled before unbind clears the bound views.
        if (loadTask != null) {
            if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
            }
        }
        binder.unbind();
    }

    @Override
    protected void lazyLoad() {
        // Skipped while a load is running; otherwise restarts from page 1 with an empty list, like
        // pull-to-refresh but passing 0.
        if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            dataList.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            loadData(0);
            adapter.setLoadingMore(true);
            adapter.setShowFooter(false);
        }

    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

}
