/*
 * Shows a paged list of goods awaiting evaluation, with pull-to-refresh and page loading when the
 * user scrolls to the end. onCreateView inflates and binds the views, then initView sets up the
 * swipe refresh, the adapter, the click handlers and the scroll listener. All of these share
 * goodsList, pageIndex and loadTask. loadData starts a LoadEvaluationTask for the current
 * pageIndex, and the results come back through onEvaluationSelected, which appends them and
 * toggles the empty-state layout. Scroll loading and reload are skipped while a task is running,
 * but pull-to-refresh cancels it, and onDestroyView cancels it before releasing the bindings.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.bridarex.onlinesales.task.LoadEvaluationTask;
import com.bridarex.onlinesales.adapter.EvaluationAdapter;
import com.bridarex.onlinesales.bean.GoodsEvaluationBean;
import com.bridarex.onlinesales.listener.GoodsEvaluationListener;
import com.bridarex.onlinesales.ui.activity.EvaluationActivity;
import com.bridarex.onlinesales.ui.activity.SpDetailsActivity;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.BaseFragment;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 待评价
 */
public class PendingEvaluationFragment extends BaseFragment implements GoodsEvaluationListener {

    @BindView(R.id.srl_pending)
    SwipeRefreshLayout srlPending;
    @BindView(R.id.ll_pending_evaluation)
    LinearLayout llPendingEvaluation;
    @BindView(R.id.rv_pending_evaluation)
    RecyclerView rvPendingEvaluation;
    /**
     * Set from ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which nulls the
     * three bound view fields.
     */
    Unbinder unbinder;
    private View rootView;

    /**
     * List given to the adapter's constructor. The code clears or grows it in place and then calls
     * notifyDataSetChanged so the shown rows follow each change.
     */
    private List<GoodsEvaluationBean.DataBean> goodsList;
    private LinearLayoutManager layoutManager;
    private EvaluationAdapter adapter;
    /**
     * Most recent task started by loadData. Scroll loading and reload check its status first, and
     * a running one is cancelled on refresh and in onDestroyView.
     */
    private LoadEvaluationTask loadTask;

    /**
     * 1-based page number sent to the task as a string. It is reset to 1 on refresh and reload,
     * and raised by one just before each scroll-triggered load while the network is connected.
     */
    private int pageIndex = 1;

    public PendingEvaluationFragment() {
    }

    /**
     * Returns a new instance on every call, because the local starts as null and the check always
     * passes.
     */
    public static PendingEvaluationFragment newInstance() {
        PendingEvaluationFragment fragment = null;
        if (fragment == null) {
            fragment = new PendingEvaluationFragment();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_pending_evaluation, container, false);
        // Fills the @BindView fields; this must happen before initView, which uses them
        // immediately.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        //下拉刷新
        srlPending.setColorSchemeResources(R.color.m_orange, R.color.green);
        //监听下拉刷新动作
        srlPending.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A running load is stopped before the list is reset and a fresh page 1 is
                // requested.
                if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    loadTask.cancel(true);
                }
                // Clears the shown rows and restarts from page 1. Refresh passes 1 as the task's
                // flag, while reload and scroll loading pass 0.
                goodsList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                loadData(1);
                // Re-enables scroll loading, which onEvaluationSelected turns off after an empty
                // page, and hides the footer until the user scrolls down again.
                adapter.setLoadingMore(true);
                adapter.setShowFooter(false);//去掉脚布局
            }
        });

        goodsList = new ArrayList<>();
        //创建适配器
        adapter = new EvaluationAdapter(getActivity(),goodsList,"0");
        layoutManager = new LinearLayoutManager(getActivity());
        rvPendingEvaluation.setLayoutManager(layoutManager);
        rvPendingEvaluation.setAdapter(adapter);

        adapter.setOnEvaluationClickListener(new EvaluationAdapter.OnEvaluationClickListener() {
            @Override
            public void onItemClick(int pos) {
                //查看商品详情页
                Intent intent = new Intent(getActivity(), SpDetailsActivity.class);
                // pos is used directly as an index into goodsList; the icon click below opens the
                // same detail page with the same id.
                intent.putExtra("ID", goodsList.get(pos).getSHANGPIN_ID());
                startActivity(intent);
            }

            @Override
            public void onEvaluateClick(int pos) {
                //跳转到评价页
                Intent intent = new Intent(getActivity(), EvaluationActivity.class);
                // Sends the item's SHANGPIN_ID, image URL, name, GUIGE, price and ID to the
                // evaluation page under these extra keys.
                intent.putExtra("goodsID", goodsList.get(pos).getSHANGPIN_ID());
                intent.putExtra("imageURL", goodsList.get(pos).getSHANGPIN_IMAGEURL());
                intent.putExtra("goodsName", goodsList.get(pos).getSHANGPIN_NAME());
                intent.putExtra("goodsGuige", goodsList.get(pos).getGUIGE());
                intent.putExtra("goodsPrice", goodsList.get(pos).getSHANGPIN_PRICE());
                intent.putExtra("evaluationID", goodsList.get(pos).getID());
                startActivity(intent);
            }

            @Override
            public void onIconClick(int pos) {
                //查看商品详情页
                Intent intent = new Intent(getActivity(), SpDetailsActivity.class);
                intent.putExtra("ID", goodsList.get(pos).getSHANGPIN_ID());
                startActivity(intent);
            }
        });

        rvPendingEvaluation.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the most recent onScrolled call: true only when its dy was positive.
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                //当前的界面滚动动作为向下滚动时，显示脚布局
                if (scrolledDown) {
                    adapter.setShowFooter(true);
                    adapter.notifyDataSetChanged();
                }

                //当前RecyclerView正在显示最后一个item（即最后一个item对用户可见），且允许加载更多数据，且停止滚动状态，且当前的界面滚动动作为向下滚动
                if (adapter.isLoadingMore()
                        && lastVisibleItemPosition == layoutManager.getItemCount() - 1
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && scrolledDown
                        && (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
                    //显示下一页的数据
                    if (NetworkUtils.isNetworkConnected(getActivity())) {
                        // The page advances only when online; offline, loadData just shows the
                        // toast, so the same page is asked for next time. For example, when
                        // pageIndex is 1 and the device is online, it becomes 2 and the task
                        // requests "2".
                        pageIndex++;
                    }
                    // Flag 0 here; the new page is appended by onEvaluationSelected.
                    loadData(0);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断滚动动作是向下还是向上滚动
                if (dy > 0) {
                    // A dy of 0 or less counts as not moving down, so the next idle state will not
                    // load.
                    scrolledDown = true;
                } else {
                    scrolledDown = false;
                }
            }
        });
    }

    /**
     * When offline, no task is started and loadTask keeps its previous value. The spinner is
     * stopped here because no task is started.
     */
    public void loadData(int isRefresh) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            // Replaces loadTask without checking the previous one; the callers do that check.
            loadTask = new LoadEvaluationTask(getActivity(), String.valueOf(pageIndex), srlPending, "0",isRefresh,this);
            loadTask.execute();
        } else {
            ToastUtil.showErrorToast(getActivity(), "无网络，请先进行网络设置！");
            srlPending.setRefreshing(false);
        }
    }

    @Override
    public void onEvaluationSelected(GoodsEvaluationBean goodsEvaluationBean) {
        // Pages are always appended here; the clearing for a fresh start happens earlier, in
        // onRefresh or reload.
        goodsList.addAll(goodsEvaluationBean.getData());
        //已经显示了所有的数据
        if (goodsEvaluationBean.getData().size() <= 0) {
            // An empty page marks the end: isLoadingMore becomes false, so the scroll listener
            // requests no more pages until refresh or reload sets it again.
            adapter.setLoadingMore(false);
        }
        adapter.notifyDataSetChanged();
        // The empty-state layout is shown only while the whole list is still empty, for example
        // after an empty first page.
        if (goodsList.size() <= 0) {
            llPendingEvaluation.setVisibility(View.VISIBLE);
        } else {
            llPendingEvaluation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The running task is cancelled before unbind nulls the bound views.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        unbinder.unbind();
    }

    @Override
    protected boolean isLoadEnabled() {
        // Returns true on every call.
        return true;
    }

    @Override
    protected void reload() {
        // Unlike pull-to-refresh, this does nothing while a load is running instead of cancelling
        // it, and it requests page 1 with flag 0.
        if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING){
            goodsList.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            loadData(0);
            adapter.setLoadingMore(true);
            adapter.setShowFooter(false);//去掉脚布局
        }
    }
}
