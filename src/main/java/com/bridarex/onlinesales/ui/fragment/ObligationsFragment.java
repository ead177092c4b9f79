/*
 * Shows a paged, pull-to-refresh list of orders in which each list item is a group of order
 * entries, and a tap opens the details screen for the group's first entry. Loading goes through
 * OrderQueryTask. The task receives the current page number and this fragment as its
 * OrderSelectListener. onOrderSelected merges a returned page into orders, advances page, and
 * switches between the list and the empty view. Pull-to-refresh, the scroll listener and lazyLoad
 * all start loads through loadOrders and share page, loadTask and the adapter's loading flag. Each
 * of them checks loadTask before starting another query.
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
import com.bridarex.onlinesales.adapter.OrderListAdapter;
import com.bridarex.onlinesales.bean.OrderBean;
import com.bridarex.onlinesales.listener.ItemClickListener;
import com.bridarex.onlinesales.listener.OrderSelectListener;
import com.bridarex.onlinesales.task.OrderQueryTask;
import com.bridarex.onlinesales.ui.activity.OrderSelectDetailsActivity;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.BaseFragment;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ObligationsFragment extends BaseFragment implements OrderSelectListener {
    private View rootView;
    @BindView(R.id.srl_obligations)
    SwipeRefreshLayout srlObligations;
    @BindView(R.id.ll_obligations)
    LinearLayout llObligations;
    @BindView(R.id.rv_obligations)
    RecyclerView rvObligations;
    Unbinder unbinder;

    private OrderListAdapter adapter;
    /**
     * Backing list handed to the adapter, so it is only cleared and filled in place after
     * initView, never reassigned; each element is one group of order entries.
     */
    private List<List<OrderBean.DataBean>> orders;//所有的订单数据
    /**
     * Next page to request, starting at 1; onOrderSelected increments it after every non-empty
     * page, and refresh and lazyLoad put it back to 1.
     */
    private int page = 1;
    private LinearLayoutManager layoutManager;
    /**
     * Last started query, kept so a running load can be detected before starting another and
     * cancelled on refresh or view destruction.
     */
    private OrderQueryTask loadTask;

    public static ObligationsFragment newInstance() {
        ObligationsFragment obligationsFragment = null;
        if (obligationsFragment == null) {
            obligationsFragment = new ObligationsFragment();
        }
        return obligationsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_obligations, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        srlObligations.setColorSchemeResources(R.color.m_orange, R.color.green);
        srlObligations.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancel an in-flight query so that a page from before the reset is not merged
                // into the freshly cleared list.
                if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    loadTask.cancel(true);
                }
                orders.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadOrders(1);
                // Re-enable paging and hide the footer until the user scrolls down again; the
                // scroll listener only loads more while isLoading is true.
                adapter.setLoading(true);
                adapter.setShowFooter(false);
            }
        });
        orders = new ArrayList<>();
        adapter = new OrderListAdapter(getActivity(), orders);
        layoutManager = new LinearLayoutManager(getActivity());
        rvObligations.setLayoutManager(layoutManager);
        rvObligations.setAdapter(adapter);
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), OrderSelectDetailsActivity.class);
                // The clicked item is a group, so its first entry supplies the id, trade number
                // and order flag passed to the details screen.
                intent.putExtra("id", orders.get(position).get(0).getID());
                intent.putExtra("tradeno", orders.get(position).get(0).getTRADENO());
                intent.putExtra("flagOrder", orders.get(position).get(0).getFLAGORDER());
                startActivity(intent);
            }
        });
        //判断用户的滑动状态
        rvObligations.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True once the latest movement was downward, reset by any upward or zero delta; it
            // keeps the load-more check from firing after the user scrolls back up.
            boolean hasScrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Loads the next page only when scrolling has stopped with the last item visible
                // after a downward scroll, more pages remain, and no query is running.
                if (adapter.isLoading() && lastVisibleItem == layoutManager.getItemCount() - 1 && newState == RecyclerView.SCROLL_STATE_IDLE && hasScrolledDown
                        && (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
                    loadOrders(1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    // Show the footer once per downward run; later downward deltas skip this so
                    // notifyDataSetChanged is not called on every scroll step.
                    if (!hasScrolledDown) {
                        hasScrolledDown = true;
                        adapter.setShowFooter(true);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    hasScrolledDown = false;
                }
            }
        });
    }

    public void loadOrders(int loadMode) {
        // Offline, no task is created and the refresh spinner is stopped so it does not keep
        // spinning.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The page number goes to the task as a string, together with the swipe layout and
            // this fragment as the listener for results.
            loadTask = new OrderQueryTask(getActivity(), String.valueOf(page), srlObligations, "0", loadMode, "全部", this, -1);
            loadTask.execute();
        } else {
            ToastUtil.showErrorToast(getActivity(), "无网络，请先进行网络设置！");
            srlObligations.setRefreshing(false);
        }
    }


    @Override
    public void onOrderSelected(OrderBean orderBean) {
        // Page 1 replaces the whole list and later pages append. Example: page 1 returns 10
        // groups, so page becomes 2 and the next scroll load asks for page 2. A page with no
        // groups clears the loading flag, which stops further loads, and leaves page unchanged.
        if (page == 1) {
            orders.clear();
        }
        //增
        orders.addAll(orderBean.getData());
        //到底了退出加载
        if (orderBean.getData().size() <= 0) {
            adapter.setLoading(false);
        } else {
            //没到底就继续加载
            page++;
        }
        adapter.notifyDataSetChanged();
        // The empty view appears only when no groups at all have been loaded.
        if (orders.size() <= 0) {
            llObligations.setVisibility(View.VISIBLE);
        } else {
            llObligations.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancel before unbinding, since unbind nulls the view fields that a late result would
        // otherwise touch.
        if (loadTask != null) {
            if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
            }
        }
        unbinder.unbind();
    }

    @Override
    protected void lazyLoad() {
        // A running query means a load is already underway, so this call does nothing rather than
        // resetting the list mid-load.
        if (loadTask != null) {
            if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
        }
        orders.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadOrders(0);
        adapter.setLoading(true);
        adapter.setShowFooter(false);
    }

    @Override
    protected boolean needsLazyLoad() {
        return true;
    }
}
