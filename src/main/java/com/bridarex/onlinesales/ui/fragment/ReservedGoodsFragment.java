/*
 * Shows a paged list of order groups with pull-to-refresh and page loading when the user scrolls
 * to the end. initView sets up the refresh handler, the OrderListAdapter, item clicks and the
 * scroll listener, all sharing orderGroups, pageIndex and loadTask. loadData starts an
 * OrderQueryTask for the current page. onOrderSelected replaces the list while pageIndex is 1,
 * appends later pages, advances pageIndex after a non-empty page and shows the empty-state layout
 * when nothing is held. onDestroyView cancels a running task before the bindings are released.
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
import com.bridarex.onlinesales.task.OrderQueryTask;
import com.bridarex.onlinesales.adapter.OrderListAdapter;
import com.bridarex.onlinesales.listener.ItemClickListener;
import com.bridarex.onlinesales.listener.OrderSelectListener;
import com.bridarex.onlinesales.bean.OrderBean;
import com.bridarex.onlinesales.ui.activity.OrderSelectDetailsActivity;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.BaseFragment;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ReservedGoodsFragment extends BaseFragment implements OrderSelectListener {

    @BindView(R.id.ll_reserved_goods)
    LinearLayout llReservedGoods;
    @BindView(R.id.rv_reserved_goods)
    RecyclerView rvReservedGoods;
    @BindView(R.id.srl_reserved)
    SwipeRefreshLayout srlReserved;
    /**
     * Set from ButterKnife.bind; unbind in onDestroyView nulls the bound views.
     */
    Unbinder binding;
    private View rootView;

    private LinearLayoutManager layoutManager;
    /**
     * Each element is one group of order rows; clicks use the first row of the group.
     */
    private List<List<OrderBean.DataBean>> orderGroups;
    private OrderListAdapter adapter;

    /**
     * Latest query from loadData, checked before scroll loading and reload.
     */
    private OrderQueryTask loadTask;
    /**
     * 1-based page requested next, raised by onOrderSelected only after a page that held data.
     */
    private int pageIndex = 1;

    public ReservedGoodsFragment() {

    }

    /**
     * Returns a new instance on every call, because the local starts as null.
     */
    public static ReservedGoodsFragment newInstance() {
        ReservedGoodsFragment fragment = null;
        if (fragment == null) {
            fragment = new ReservedGoodsFragment();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_reserved_goods, container, false);
        // Must come before initView, which uses the bound views immediately.
        binding = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        //下拉刷新
        srlReserved.setColorSchemeResources(R.color.m_orange, R.color.green);
        //监听下拉刷新动作
        srlReserved.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A running query is cancelled so that refresh starts over cleanly from page 1.
                if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    loadTask.cancel(true);
                }
                orderGroups.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                // Refresh and scroll loading pass flag 1; reload passes 0.
                loadData(1);
                // Turns scroll loading back on after an empty page had turned it off, and hides
                // the footer until the next downward scroll.
                adapter.setLoading(true);
                adapter.setShowFooter(false);//去掉脚布局
            }
        });

        orderGroups = new ArrayList<>();
        //创建适配器
        adapter = new OrderListAdapter(getActivity(), orderGroups);
        layoutManager = new LinearLayoutManager(getActivity());
        rvReservedGoods.setLayoutManager(layoutManager);
        rvReservedGoods.setAdapter(adapter);

        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), OrderSelectDetailsActivity.class);
                // Passes the ID, TRADENO and FLAGORDER of the clicked group's first row to the
                // details page.
                intent.putExtra("id", orderGroups.get(position).get(0).getID());
                intent.putExtra("tradeno", orderGroups.get(position).get(0).getTRADENO());
                intent.putExtra("flagOrder", orderGroups.get(position).get(0).getFLAGORDER());
                startActivity(intent);
            }
        });

        rvReservedGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True while the most recent dy was positive.
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is requested only when loading is enabled, no query is running,
                // the last row is visible, scrolling has stopped and the last move was downward.
                // The page number is already advanced by onOrderSelected.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                //当前RecyclerView正在显示最后一个item（即最后一个item对用户可见），且允许加载更多数据，且停止滚动状态，且当前的界面滚动动作为向下滚动
                if (adapter.isLoading()
                        && (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING)
                        && lastVisibleItemPosition == layoutManager.getItemCount() - 1
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && scrolledDown) {
                    //显示下一页的数据
                    loadData(1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断滚动动作是向下还是向上滚动
                if (dy > 0) {
                    // The footer is enabled only on the change to downward scrolling, not on every
                    // positive dy.
                    if (!scrolledDown) {
                        scrolledDown = true;
                        adapter.setShowFooter(true);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A dy of 0 or less counts as not moving down.
                    scrolledDown = false;
                }
            }
        });
    }

    /**
     * When offline, only a toast and a stopped spinner result, and loadTask is left unchanged.
     */
    public void loadData(int flag) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            // pageIndex is sent as a string; "1", "2" and -1 are passed as given.
            loadTask = new OrderQueryTask(getActivity(), String.valueOf(pageIndex), srlReserved, "1",flag,"2",this,-1);
            loadTask.execute();
        } else {
            ToastUtil.showErrorToast(getActivity(), "无网络，请先进行网络设置！");
            srlReserved.setRefreshing(false);
        }
    }

    @Override
    public void onOrderSelected(OrderBean orderBean) {
        //刷新时直接清空
        if (pageIndex == 1) {
            // Example: after a refresh pageIndex is 1, so 3 returned groups replace the list and
            // pageIndex becomes 2. A later scroll load requests "2" and appends.
            orderGroups.clear();
        }
        orderGroups.addAll(orderBean.getData());
        //已经显示了所有的数据
        if (orderBean.getData().size() <= 0) {
            // An empty page disables scroll loading and keeps pageIndex, so the next attempt
            // repeats that page.
            adapter.setLoading(false);
        } else {
            pageIndex++;
        }
        adapter.notifyDataSetChanged();
        // The empty-state layout is visible only when orderGroups holds no groups.
        if (orderGroups.size() <= 0) {
            llReservedGoods.setVisibility(View.VISIBLE);
        } else {
            llReservedGoods.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The query is cancelled before binding.unbind clears the view fields.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        binding.unbind();
    }

    @Override
    protected boolean isLoadEnabled() {
        return true;
    }

    @Override
    protected void reload() {
        // While a query is running this does nothing, unlike pull-to-refresh, which cancels it.
        // Otherwise it restarts at page 1 with flag 0.
        if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING){
            orderGroups.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            loadData(0);
            adapter.setLoading(true);
            adapter.setShowFooter(false);//去掉脚布局
        }
    }
}
