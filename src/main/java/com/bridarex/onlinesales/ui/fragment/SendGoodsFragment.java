/*
 * Shows a paged, pull-to-refresh list of orders fetched by OrderQueryTask, and opens
 * OrderSelectDetailsActivity for a tapped order. Loading starts from lazyLoad or a swipe refresh.
 * Both reset pageIndex to 1 and start a task, and later pages are requested when the user drags to
 * the bottom of the list. The task reports back through onOrderSelected, which appends the page,
 * advances pageIndex and switches the empty-state layout. Each trigger either cancels a running
 * task or waits until none is running.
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

public class SendGoodsFragment extends BaseFragment implements OrderSelectListener {
    private View rootView;
    @BindView(R.id.srl_send)
    SwipeRefreshLayout srlSend;
    @BindView(R.id.ll_send_goods)
    LinearLayout llSendGoods;
    @BindView(R.id.rv_send_goods)
    RecyclerView rvSendGoods;
    Unbinder binding;
    /**
     * Each entry is one order held as a list of DataBean rows; a tap reads the entry's first row,
     * so an entry needs at least one row.
     */
    private List<List<OrderBean.DataBean>> orders;// 订单列表
    private OrderListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Next page to request, starting at 1; onOrderSelected raises it only when a page comes back
     * non-empty.
     */
    private int pageIndex = 1;// 分页索引号
    private OrderQueryTask loadTask;

    public static SendGoodsFragment newInstance() {
        SendGoodsFragment fragment = null;
        if (fragment == null) {
            fragment = new SendGoodsFragment();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_send_goods, container, false);
        // The @BindView fields are filled here, and initViews must run after this because it uses
        // them.
        binding = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        srlSend.setColorSchemeResources(R.color.m_orange, R.color.green);
        srlSend.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A running task is cancelled first so the refresh does not run beside the older
                // request.
                if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    loadTask.cancel(true);
                }
                // pageIndex goes back to 1 before loadOrders, so the task asks for the first page
                // and onOrderSelected replaces the list when it arrives.
                orders.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                loadOrders(1);
                // Turns paging back on, since an earlier empty page may have turned it off, and
                // hides the footer until the next downward scroll.
                adapter.setLoading(true);
                adapter.setShowFooter(false);
            }
        });
        orders = new ArrayList<>();
        // The adapter holds this same list object, so clearing or appending to orders and then
        // calling notifyDataSetChanged updates the view.
        adapter = new OrderListAdapter(getActivity(), orders);
        layoutManager = new LinearLayoutManager(getActivity());
        rvSendGoods.setLayoutManager(layoutManager);
        rvSendGoods.setAdapter(adapter);
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                Intent intent = new Intent(getActivity(), OrderSelectDetailsActivity.class);
                intent.putExtra("id", orders.get(pos).get(0).getID());
                intent.putExtra("tradeno", orders.get(pos).get(0).getTRADENO());
                intent.putExtra("flagOrder", orders.get(pos).get(0).getFLAGORDER());
                startActivity(intent);
            }
        });
        rvSendGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean dragged = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // The next page loads only when paging is on, the last item is visible, scrolling
                // has stopped after a downward drag and no task is running; with 20 items,
                // position 19 must be visible.
                if (adapter.isLoading() && lastVisibleItemPosition == layoutManager.getItemCount() - 1
                        && newState == RecyclerView.SCROLL_STATE_IDLE && dragged
                        && (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
                    loadOrders(1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    // dragged is set on the first downward scroll, which also shows the footer
                    // once; any scroll with dy of zero or less clears it.
                    if (!dragged) {
                        dragged = true;
                        adapter.setShowFooter(true);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    dragged = false;
                }
            }
        });
    }

    /**
     * With no connection, nothing is requested: an error toast is shown and the refresh spinner is
     * stopped.
     */
    public void loadOrders(int refresh) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            loadTask = new OrderQueryTask(getActivity(), String.valueOf(pageIndex), srlSend, "1",
                    refresh, "1", this, -1);
            loadTask.execute();
        } else {
            ToastUtil.showErrorToast(getActivity(), "无网络，请先进行网络设置！");
            srlSend.setRefreshing(false);
        }
    }

    @Override
    public void onOrderSelected(OrderBean ob) {
        if (pageIndex == 1) {
            orders.clear();
        }
        orders.addAll(ob.getData());
        if (ob.getData().size() <= 0) {
            adapter.setLoading(false);
        } else {
            pageIndex++;
        }
        adapter.notifyDataSetChanged();
        if (orders.size() <= 0) {
            llSendGoods.setVisibility(View.VISIBLE);
        } else {
            llSendGoods.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The task is cancelled before unbind nulls the bound views, which include srlSend, the
        // view handed to the task.
        if (null != loadTask && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        binding.unbind();
    }

    @Override
    protected void lazyLoad() {
        // Does nothing while a task is running. Otherwise it starts over at page 1, as a swipe
        // refresh does, but passes 0 to loadOrders instead of 1.
        if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            orders.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            loadOrders(0);
            adapter.setLoading(true);
            adapter.setShowFooter(false);
        }
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }
}
