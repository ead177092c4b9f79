/*
 * Shows every order in a pull-to-refresh list and fetches it page by page through OrderQueryTask,
 * which hands each page back through onOrderSelected. The shared counter currentPage is set back
 * to 1 by pull-to-refresh and by lazyLoad, and it advances only when a page returns rows. When
 * currentPage is 1, a returned page replaces the list instead of being added to it. Scrolling to
 * the end loads the next page only when the pageNum argument is 2. loadTask is kept so a running
 * query can be checked or cancelled before a new one starts and when the view is destroyed.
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

/**
 * 功能：全部订单
 */
public class AllFragment extends BaseFragment implements OrderSelectListener {
    @BindView(R.id.srl_all)
    SwipeRefreshLayout srlAll;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.rv_all)
    RecyclerView rvAll;
    Unbinder unbinder;
    /**
     * Read from the arguments; it only decides whether the load-more scroll listener is added, and
     * is not the page being fetched.
     */
    private int pageNum;
    private OrderQueryTask loadTask;

    private OrderListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Each entry is a list of DataBean; an item click reads only its first element.
     */
    private List<List<OrderBean.DataBean>> orderList;
    private View rootView;
    /**
     * Page number passed to the next query as text; it starts at 1 and goes up by one per page
     * that returns rows.
     */
    private int currentPage = 1;



    /**
     * Stores pageNum in the arguments Bundle so the framework can restore it when it recreates the
     * fragment; readArguments reads it back.
     */
    public static AllFragment newInstance(int pageNum) {
        AllFragment fragment = null;
        if (fragment == null) {
            fragment = new AllFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("pageNum", pageNum);
        fragment.setArguments(bundle);

        return fragment;
    }

    public AllFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_all, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Must run before setupViews, which checks pageNum to decide whether to add the scroll
        // listener.
        readArguments();
        setupViews();
        return rootView;
    }

    private void readArguments() {
        pageNum = getArguments().getInt("pageNum");
    }

    private void setupViews() {
        // 设置列表刷新
        srlAll.setColorSchemeResources(R.color.m_orange, R.color.green);
        srlAll.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the list at once and resets currentPage to 1, so the first page that
                // comes back replaces the list instead of being added to it.
                orderList.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                // Cancels a query still in flight so that its late page is not added after the
                // reset.
                if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    loadTask.cancel(true);
                }
                loadOrders(1);
                adapter.setLoading(true);
                adapter.setShowFooter(false);
            }
        });

        // 设置列表适配器
        orderList = new ArrayList<>();
        adapter = new OrderListAdapter(getActivity(), orderList);
        layoutManager = new LinearLayoutManager(getActivity());
        rvAll.setLayoutManager(layoutManager);
        rvAll.setAdapter(adapter);
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(getActivity(), OrderSelectDetailsActivity.class);
                intent.putExtra("id", orderList.get(position).get(0).getID());
                intent.putExtra("tradeno", orderList.get(position).get(0).getTRADENO());
                intent.putExtra("flagOrder", orderList.get(position).get(0).getFLAGORDER());
                startActivity(intent);
            }
        });
        // 设置列表滚动监听
        if (pageNum == 2) {
            rvAll.addOnScrollListener(new RecyclerView.OnScrollListener() {
                boolean scrolled = false;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Loads more only when the adapter is still marked loading (an empty page
                    // clears that), the last adapter item is visible, scrolling has stopped after
                    // a downward move, and no query is running.
                    if (adapter.isLoading() && lastVisibleItem == layoutManager.getItemCount() - 1
                            && newState == RecyclerView.SCROLL_STATE_IDLE && scrolled
                            && (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
                        loadOrders(1);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Shows the footer once per downward run; any upward or zero move clears the
                    // flag, so a stop after scrolling up never triggers a load.
                    if (dy > 0) {
                        if(!scrolled){
                            scrolled = true;
                            adapter.setShowFooter(true);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        scrolled = false;
                    }
                }
            });
        }
    }

    // 查询订单
    private void loadOrders(int isFirst) {
        // Without network it shows a toast and stops the spinner; currentPage stays the same, so
        // the same page is asked for again next time.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadTask = new OrderQueryTask(getActivity(), String.valueOf(currentPage),
                    srlAll, "全部", isFirst, "全部", this, currentPage);
            loadTask.execute();
        } else {
            ToastUtil.showErrorToast(getActivity(), "无网络，请先进行网络设置！");
            srlAll.setRefreshing(false);
        }
    }

    @Override
    public void onOrderSelected(OrderBean orderBean) {
        // Example: after a refresh, page 1 returns 20 groups and currentPage becomes 2, so the
        // next scroll asks for "2"; an empty page stops further scroll loads until a refresh sets
        // loading back to true.
        if(currentPage == 1){
            orderList.clear();
        }
        orderList.addAll(orderBean.getData());
        if (orderBean.getData().size() <= 0) {
            adapter.setLoading(false);
        } else {
            currentPage++;
        }
        adapter.notifyDataSetChanged();
        // llAll is the empty state, shown only when no orders have been collected at all.
        if (orderList.size() <= 0) {
            llAll.setVisibility(View.VISIBLE);
        } else {
            llAll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels before unbinding so a running query is not left working against views that are
        // being cleared.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        unbinder.unbind();
    }

    @Override
    protected void lazyLoad() {
        // Skips the reload while a query is running, so repeated calls do not stack requests.
        if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            // 后续刷新数据
            orderList.clear();
            adapter.notifyDataSetChanged();
            currentPage = 1;
            loadOrders(0);
            adapter.setLoading(true);
            adapter.setShowFooter(false);
        }
    }

    @Override
    protected boolean shouldRefreshOnShow() {
        // Answers true to this BaseFragment hook; ClassificationFragment answers false to the same
        // hook.
        return true;
    }
}
