/*
 * Shows the user's withdrawal history in a RecyclerView, fetched page by page with
 * WithdrawRecordTask. The first page loads in onCreate once the list and adapter are set up.
 * Further pages load when the user scrolls down to the last row and the list comes to rest,
 * provided the adapter still reports loading and no task is running. pageNum holds the next page
 * to request and advances only when a page returns rows; an empty page turns off the adapter's
 * loading flag and ends paging. A running task is cancelled in onDestroy.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.distribution.request.WithdrawRecordTask;
import com.bridarex.onlinesales.adapter.mine.WithdrawRecordAdapter;
import com.bridarex.onlinesales.bean.distribution.WithdrawRecordListBean;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributionWithdrawRecordActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_withdraw_record)
    RecyclerView rvWithdrawRecord;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private LinearLayoutManager layoutManager;
    private WithdrawRecordAdapter adapter;
    private List<WithdrawRecordListBean.DataBean> dataList;
    /**
     * Next page to request, kept as a decimal string because it goes straight into the request
     * map; "1" also makes a successful response reset the list.
     */
    private String pageNum = "1";
    private WithdrawRecordTask recordTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_withdraw_record);
        ButterKnife.bind(this);
        // Must precede loadRecords, since the callback writes into dataList and adapter.
        initRecyclerView();
        initListeners();
        loadRecords();
    }

    private void loadRecords() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // User code and phone come from the "UserInfos" preferences, defaulting to empty
            // strings when absent.
            SharedPreferences info = getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
            String userCode = info.getString("USERCODE", "");
            String phone = info.getString("PHONE", "");
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("tmp_usercode", userCode);
            paramMap.put("tmp_phone", phone);
            paramMap.put("tmp_num", pageNum);
            recordTask = new WithdrawRecordTask(this, paramMap);
            recordTask.setListener(new WithdrawRecordTask.WithdrawRecordCallback() {
                @Override
                public void onSuccess(WithdrawRecordListBean bean) {
                    // A first-page response replaces the list instead of appending to it.
                    if ("1".equals(pageNum)) dataList.clear();

                    dataList.addAll(bean.getData());
                    // With pageNum "2" and five rows returned, pageNum becomes "3". With zero rows
                    // it stays "2" and setLoading(false) is called, after which the scroll
                    // listener stops requesting pages.
                    if (bean.getData().size() > 0) {
                        int pn = Integer.parseInt(pageNum);
                        pn++;
                        pageNum = String.valueOf(pn);
                    } else {
                        adapter.setLoading(false);
                    }

                    // The empty-state layout shows only when the whole list is empty, not merely
                    // when the latest page is.
                    if (dataList.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(String tips) {
                    ToastUtil.showErrorToast(DistributionWithdrawRecordActivity.this,tips);
                }
            });
            recordTask.execute();
        } else {
            // Without a connection no task is created, so pageNum and the list stay as they were.
            ToastUtil.showErrorToast(this, "无网络，请先进行网络设置！");
        }
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        rvWithdrawRecord.setLayoutManager(layoutManager);
        // The list is handed to the adapter here and afterwards only changed in place with clear
        // and addAll, never reassigned.
        dataList = new ArrayList<>();
        adapter = new WithdrawRecordAdapter(this, dataList);
        rvWithdrawRecord.setAdapter(adapter);
    }

    private void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DistributionWithdrawRecordActivity.this.finish();
            }
        });

        rvWithdrawRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Whether the latest scroll moved downward; set in onScrolled and read when scrolling
            // stops.
            boolean scrolledDown = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                // All four conditions must hold: more pages are expected, the last row is visible,
                // scrolling has stopped, and the last motion was downward.
                if (adapter.isLoading() && lastItemPosition == (layoutManager.getItemCount() - 1) && newState == RecyclerView.SCROLL_STATE_IDLE && scrolledDown) {
                    // Skips the request while the previous task is still running, so the same page
                    // is not fetched twice at once.
                    if (recordTask == null || recordTask.getStatus() != AsyncTask.Status.RUNNING) {
                        loadRecords();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The footer is switched on only at the first downward delta of a scroll, so the
                // full refresh does not run on every frame. Any upward or zero delta resets the
                // flag.
                if (dy > 0) {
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) asks the running task to stop and interrupts its thread once the screen is
        // gone.
        if (recordTask != null && recordTask.getStatus() == AsyncTask.Status.RUNNING) {
            recordTask.cancel(true);
        }
    }
}
