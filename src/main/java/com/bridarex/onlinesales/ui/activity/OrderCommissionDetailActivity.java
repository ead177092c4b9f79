/*
 * Shows a commission summary and a paged list of distribution orders for a date range and a
 * finished or unfinished status. initViews sets the defaults, then requestSummary and
 * requestOrderList each start an AsyncTask that reads the dates and status from the views and
 * fills the screen in its callback. The list loads one page at a time through pageNum, and more
 * pages are requested as the user scrolls up to the footer. The Search button cancels any running
 * tasks, resets pageNum to 1 and runs both requests again. startDate, endDate, the static
 * orderStatus and pageNum are shared by both requests.
 */
package com.bridarex.onlinesales.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.mine.OrderCommissionDetailListAdapter;
import com.bridarex.onlinesales.bean.distribution.OrderCommissionDetailListBean;
import com.bridarex.onlinesales.bean.distribution.OrderCommissionTotalBean;
import com.bridarex.onlinesales.distribution.request.OrderCommissionDetailTask;
import com.bridarex.onlinesales.distribution.request.OrderCommissionTotalTask;
import com.bridarex.onlinesales.utils.DatePickerHelper;
import com.bridarex.onlinesales.utils.DateUtils;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 分销订单比例详细明细
 */

public class OrderCommissionDetailActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rb_finish_order)
    RadioButton rbFinishOrder;
    @BindView(R.id.rb_unfinished_order)
    RadioButton rbUnfinishedOrder;
    @BindView(R.id.rg_order_type)
    RadioGroup rgOrderType;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.rv_order_commission_list)
    RecyclerView rvOrderCommissionList;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_goods_money)
    TextView tvGoodsMoney;
    @BindView(R.id.tv_commission_money)
    TextView tvCommissionMoney;
    @BindView(R.id.ll_order_detail)
    LinearLayout llOrderDetail;
    @BindView(R.id.ll_goods_money)
    LinearLayout llGoodsMoney;
    @BindView(R.id.ll_commission_money)
    LinearLayout llCommissionMoney;

    private String startDate;
    private String endDate;
    /**
     * The finished radio maps to "down" and the other choice to "doing". Both request methods
     * write this value, and the summary callback reads it to decide whether to show commission.
     * Because the field is static, it is shared by every instance of this screen and outlives each
     * one.
     */
    public static String orderStatus = "down";
    /**
     * Next page to request. 1 means a fresh search, and the value grows only after a page comes
     * back with rows.
     */
    private int pageNum = 1;
    private LayoutResDialog loadingDialog;

    private OrderCommissionDetailListAdapter listAdapter;
    private LinearLayoutManager layoutManager;

    private OrderCommissionTotalTask summaryTask;
    private OrderCommissionDetailTask listTask;
    /**
     * The adapter holds this same list, so clearing or appending to it and then calling
     * notifyDataSetChanged updates the rows on screen.
     */
    private List<OrderCommissionDetailListBean.DataBean> orderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_commission_detail);
        ButterKnife.bind(this);
        // initViews must run first, because both requests read the date views and show
        // loadingDialog.
        initViews();
        requestSummary();
        requestOrderList();
    }

    private void initViews() {
        loadingDialog = new LayoutResDialog(this, R.style.MyDialogStyle, R.layout.dialog);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The default range runs from January 1 of the current year through today, both written as
        // yyyy-MM-dd text that the requests later send unchanged.
        tvStartTime.setText(DateUtils.formatNow("yyyy") + "-01-01");
        tvEndTime.setText(DateUtils.formatNow("yyyy-MM-dd"));

        layoutManager = new LinearLayoutManager(this);
        rvOrderCommissionList.setLayoutManager(layoutManager);
        orderList = new ArrayList<>();
        listAdapter = new OrderCommissionDetailListAdapter(this, orderList);
        rvOrderCommissionList.setAdapter(listAdapter);
        rvOrderCommissionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records whether the current drag moved the content upward (dy > 0), so a load is
            // triggered only by an upward scroll that comes to rest.
            boolean scrolled = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                //配合adapter的setShowFooter(true)实现RecycleView底部刷新
                if (listAdapter.isLoading() && (lastVisibleItemPosition == layoutManager.getItemCount() - 1)
                        && newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {

                    // The next page loads only when the adapter still expects more rows, the last
                    // item is visible, scrolling has stopped after an upward drag, and no list
                    // task is already running. The last check keeps the same page from being
                    // requested twice.
                    if (listTask == null || listTask.getStatus() != AsyncTask.Status.RUNNING) {
                        requestOrderList();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    // The footer is turned on once per upward drag rather than on every scroll
                    // event, which avoids calling notifyDataSetChanged over and over.
                    if (!scrolled) {
                        scrolled = true;
                        //手指上滑时显示footer
                        listAdapter.setShowFooter(true);
                        listAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A downward or zero movement resets the flag, so the next upward drag shows
                    // the footer again.
                    scrolled = false;
                }
            }
        });
    }

    private void requestSummary() {
        // With no network, no task starts and the dialog is not shown; only the error toast
        // appears.
        if (NetworkUtils.isNetworkAvailable(OrderCommissionDetailActivity.this)) {
            loadingDialog.show();
            startDate = tvStartTime.getText().toString();
            endDate = tvEndTime.getText().toString();
            if (rbFinishOrder.isChecked()) {
                orderStatus = "down";
            } else {
                orderStatus = "doing";
            }
            summaryTask = new OrderCommissionTotalTask(OrderCommissionDetailActivity.this, startDate, endDate, orderStatus)
                    .setListener(new OrderCommissionTotalTask.OrderCommissionTotalCallback() {

                        @Override
                        public void onSuccess(OrderCommissionTotalBean result) {
                            loadingDialog.dismiss();
                            tvOrderCount.setText(result.getData().getSHARENUM());
                            tvGoodsMoney.setText(result.getData().getSHARESALESUM());
                            // Commission is shown only for finished orders. orderStatus is read
                            // when the callback runs, so a later request that changed it decides
                            // what is shown here.
                            if (orderStatus.equals("down")) {
                                llCommissionMoney.setVisibility(View.VISIBLE);
                                tvCommissionMoney.setText(result.getData().getSHARESUM());
                            } else {
                                llCommissionMoney.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            loadingDialog.dismiss();
                            ToastUtil.showErrorToast(OrderCommissionDetailActivity.this, message);
                        }
                    });
            summaryTask.execute();
        } else {
            ToastUtil.showErrorToast(OrderCommissionDetailActivity.this, "无网络，请先进行网络设置！");
        }
    }

    private void requestOrderList() {
        if (NetworkUtils.isNetworkAvailable(OrderCommissionDetailActivity.this)) {
            // The filters are re-read only for page 1. Later pages reuse the dates and status
            // captured then, so the pages stay consistent even if the user edits the dates without
            // pressing Search.
            if (pageNum == 1) {
                loadingDialog.show();
                startDate = tvStartTime.getText().toString();
                endDate = tvEndTime.getText().toString();
                if (rbFinishOrder.isChecked()) {
                    orderStatus = "down";
                } else {
                    orderStatus = "doing";
                }
                listAdapter.setShowFooter(false);
            }
            listTask = new OrderCommissionDetailTask(OrderCommissionDetailActivity.this, startDate, endDate, orderStatus, String.valueOf(pageNum))
                    .setListener(new OrderCommissionDetailTask.OrderCommissionDetailCallback() {

                        @Override
                        public void onSuccess(OrderCommissionDetailListBean result) {
                            loadingDialog.dismiss();
                            // The old rows are cleared only once the first page answers, so
                            // previous results stay visible while the new search is loading.
                            if (pageNum == 1) {//当第一次加载时数据清空
                                orderList.clear();
                            }
                            // A page with rows is appended and advances pageNum. For example, a
                            // first search that returns rows moves pageNum to 2, and the next
                            // scroll to the footer sends "2".
                            if (result.getData().size() > 0) {
                                orderList.addAll(result.getData());

                                llNoData.setVisibility(View.GONE);
                                llOrderDetail.setVisibility(View.VISIBLE);
                                listAdapter.setLoading(true);

                                listAdapter.notifyDataSetChanged();
                                if (pageNum == 1) {
                                    rvOrderCommissionList.scrollToPosition(0);
                                }
                                pageNum++;
                            } else {
                                // An empty page turns loading off, which stops further
                                // scroll-triggered requests. If page 1 is empty, the no-data view
                                // replaces the list; if a later page is empty, the list stays and
                                // the footer is shown.
                                listAdapter.setLoading(false);
                                if (pageNum == 1) {
                                    listAdapter.setShowFooter(false);
                                    llNoData.setVisibility(View.VISIBLE);
                                    llOrderDetail.setVisibility(View.GONE);
                                } else {
                                    llNoData.setVisibility(View.GONE);
                                    llOrderDetail.setVisibility(View.VISIBLE);
                                    listAdapter.setShowFooter(true);
                                }
                                listAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            // On failure pageNum and the loading flag are left as they were, so
                            // the next qualifying scroll asks for the same page again.
                            loadingDialog.dismiss();
                            ToastUtil.showErrorToast(OrderCommissionDetailActivity.this, message);
                        }
                    });
            listTask.execute();
        } else {
            ToastUtil.showErrorToast(OrderCommissionDetailActivity.this, "无网络，请先进行网络设置！");
        }
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                Calendar calendarStart = Calendar.getInstance();
                // The picked date takes effect only at the next Search, because the requests read
                // this view only then.
                DatePickerHelper.showPicker(OrderCommissionDetailActivity.this, tvStartTime, "yyyy-MM-dd", false, false, null, calendarStart);
                break;
            case R.id.tv_end_time:
                Calendar calendarEnd = Calendar.getInstance();
                DatePickerHelper.showPicker(OrderCommissionDetailActivity.this, tvEndTime, "yyyy-MM-dd", false, false, null, calendarEnd);
                break;
            case R.id.btn_search:
                // Running tasks from the previous filters are cancelled before pageNum is reset,
                // so the new page-1 requests start again with the values now in the views.
                if (listTask != null && listTask.getStatus() == AsyncTask.Status.RUNNING) {
                    listTask.cancel(true);
                }
                if (summaryTask != null && summaryTask.getStatus() == AsyncTask.Status.RUNNING) {
                    summaryTask.cancel(true);
                }
                pageNum = 1;
                requestSummary();
                requestOrderList();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tasks still running and a visible loading dialog are stopped here, so their work does
        // not continue against a destroyed screen.
        if (listTask != null && listTask.getStatus() == AsyncTask.Status.RUNNING) {
            listTask.cancel(true);
        }
        if (summaryTask != null && summaryTask.getStatus() == AsyncTask.Status.RUNNING) {
            summaryTask.cancel(true);
        }
        if ((loadingDialog != null) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
