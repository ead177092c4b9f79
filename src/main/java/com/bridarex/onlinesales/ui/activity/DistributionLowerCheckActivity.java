/*
 * Lists the pending applications from lower-level distributors, filtered by a search keyword and
 * paged by scrolling, and lets the user approve or reject the tapped entry. loadList runs a
 * ShareApplyListTask for searchContent and page. On success, page "1" replaces the list, a
 * non-empty result advances page, an empty one stops further paging, and the no-data and share
 * panels swap depending on whether the list is empty. Tapping an item stores its id and phone in
 * selectedId and selectedPhone, which the approve dialog, the reject dialog and submitCheck all
 * read. A search and a successful submit both reset paging to page "1" and reload.
 */
package com.bridarex.onlinesales.ui.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.mine.DistributionLowerCheckAdapter;
import com.bridarex.onlinesales.network.ShareApplyCheckTask;
import com.bridarex.onlinesales.network.ShareApplyListTask;
import com.bridarex.onlinesales.bean.user.DistributionLowerCheckListBean;
import com.bridarex.onlinesales.listener.ItemClickListener;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.ExitTipDialog;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DistributionLowerCheckActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_waiting_check_list)
    RecyclerView rvWaitingCheckList;
    @BindView(R.id.btn_lower_search)
    Button btnLowerSearch;
    @BindView(R.id.et_lower_search_content)
    EditText etLowerSearchContent;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Shared with the adapter; cleared only when a page "1" request succeeds.
     */
    private List<DistributionLowerCheckListBean.DataBean> dataList; // 待审核下级列表
    private DistributionLowerCheckAdapter adapter; // 下级待审核列表适配器
    private LinearLayoutManager layoutManager; // 列表管理器
    /**
     * Read from the edit text only when page "1" is loaded, so later pages keep the keyword of
     * their first page even if the text has changed since.
     */
    private String searchContent = ""; // 搜索关键字
    /**
     * Stored as text; "1" means the next success replaces the list. It advances only after a
     * non-empty page, so a failed request leaves it unchanged and the same page is requested
     * again.
     */
    private String page = "1"; // 申请列表加载页
    private ShareApplyListTask lowerListTask; // 获取下级列表任务
    private ShareApplyCheckTask checkTask; // 下级代理审核任务
    /**
     * Set by the item click handler and sent by submitCheck as the record to review.
     */
    private String selectedId; // 被选中的分销商申请记录ID
    private String selectedPhone; // 被选中的分销商申请记录手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_lower_check);
        ButterKnife.bind(this);

        initRecyclerView();
        initListeners();
        loadList();
    }

    private void initListeners() {
        // 返回事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistributionLowerCheckActivity.this.finish();
            }
        });

        // 搜索下级分销商
        btnLowerSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = "1"; // 新搜索关键字，重置页码
                // Turns paging back on in case the previous keyword's pages ran out.
                adapter.setLoadingMore(true);
                adapter.setShowFooter(false);
                loadList();
            }
        });

        // 滚动加载更多
        rvWaitingCheckList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Loads only while paging is on, the last item is visible, scrolling is idle and
                // the user was moving down. page is not incremented here because loadList advances
                // it on success.
                if (adapter.getLoadingMore() && lastCompletelyVisibleItemPosition == layoutManager.getItemCount() - 1
                        && newState == RecyclerView.SCROLL_STATE_IDLE && scrolledDown) { // 最后一项可见时停止滚动
                    if (lowerListTask == null || lowerListTask.getStatus() != AsyncTask.Status.RUNNING) { // 若任务不存在或非运行中才可执行
                        loadList();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 0) { // 判断滚动的方向，上滚不触发
                    // The footer is shown at the start of each downward scroll, not on every
                    // scroll event.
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

        // 监听列表条目点击
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is used directly as an index into dataList, the list the adapter shows.
                selectedId = dataList.get(position).getID();
                selectedPhone = dataList.get(position).getPHONE();
                showApproveDialog();
            }
        });
    }

    private void showApproveDialog() {
        final ExitTipDialog exitDialog = new ExitTipDialog(this);
        exitDialog.setCancelText("不通过");
        exitDialog.setSureText("通过");
        String info = "用户 "+selectedPhone+" 申请成为健康大使，确定审核通过吗？";
        SpannableStringBuilder infoBuilder = new SpannableStringBuilder(info);
        // The phone number starts at index 3, right after the two-character word and its space;
        // for an 11-digit number, characters 3 to 13 are coloured.
        infoBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 3, 3+selectedPhone.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        exitDialog.setContent(infoBuilder);
        exitDialog.setListener(new ExitTipDialog.OnExitTipListener() {
            @Override
            public void onSure() { // 通过了
                exitDialog.dismissTip();
                // Approval sends status "1" with an empty reason.
                submitCheck("1", "");
            }

            @Override
            public void onCancel() { // 未通过
                exitDialog.dismissTip();
                // "不通过" does not reject directly; it opens a second dialog that asks for a reason.
                showRejectDialog();
            }
        });

        exitDialog.showTip();
    }

    private void showRejectDialog() {
        final Dialog dialog = new Dialog(DistributionLowerCheckActivity.this, R.style.custom_dialog2);
        // Inflated with no parent and then used as the dialog's whole content view.
        View dialogView = LayoutInflater.from(DistributionLowerCheckActivity.this).inflate(R.layout.dialog_lower_distribution_check_fail, null);
        TextView tvTip = (TextView) dialogView.findViewById(R.id.tv_user_tip_info); // 提示语
        final EditText etReason = (EditText) dialogView.findViewById(R.id.et_check_fail_reason);
        Button btnSure = (Button) dialogView.findViewById(R.id.btn_sure);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);

        String info = "用户 "+selectedPhone+" 申请成为健康大使，确定审核不通过吗？";
        SpannableStringBuilder infoBuilder = new SpannableStringBuilder(info);
        infoBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 3, 3+selectedPhone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(infoBuilder);

        // 取消
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 提交
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty reason shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(etReason.getText())) {
                    ToastUtil.showErrorToast(DistributionLowerCheckActivity.this, "请填写审核不通过原因");
                } else {
                    dialog.dismiss();
                    // Rejection sends status "3" with the entered reason.
                    submitCheck("3", etReason.getText().toString());
                }
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
    }

    // 提交审核结果
    private void submitCheck(String status, String reason) {
        // Submits for selectedId, the entry most recently tapped.
        if (NetworkUtils.isNetworkAvailable(DistributionLowerCheckActivity.this)) { // 有网络
            checkTask = new ShareApplyCheckTask(DistributionLowerCheckActivity.this, selectedId, status, reason).setListener(new ShareApplyCheckTask.ShareCheckCallback() {
                @Override
                public void onSuccess(String msg) {
                    ToastUtil.showSuccessToast(DistributionLowerCheckActivity.this, msg);
                    // Resetting to "1" and turning paging back on makes the next success clear the list
                    // and show the current pending applications, as a new search does.
                    page = "1"; // 审核提交后列表需重新加载第一页
                    adapter.setLoadingMore(true);
                    adapter.setShowFooter(false);
                    loadList();
                }

                @Override
                public void onFailure(String message) {
                    ToastUtil.showErrorToast(DistributionLowerCheckActivity.this, message);
                }
            });
            checkTask.execute();
        } else { // 没网络
            ToastUtil.showErrorToast(DistributionLowerCheckActivity.this, "无网络，请先进行网络设置！");
        }
    }

    private void loadList() {
        if (NetworkUtils.isNetworkAvailable(DistributionLowerCheckActivity.this)) { // 有网络
            // The keyword is captured only for a fresh first-page load, which is what a search or
            // post-submit reload starts.
            if("1".equals(page)){
                searchContent = etLowerSearchContent.getText().toString();
            }
            // A search or reload can start while a page is still loading, so the earlier request
            // is cancelled and only the newest one runs.
            if (lowerListTask != null && lowerListTask.getStatus() == AsyncTask.Status.RUNNING) {
                lowerListTask.cancel(true);
            }
            lowerListTask = new ShareApplyListTask(DistributionLowerCheckActivity.this, searchContent, page).setCallback(new ShareApplyListTask.ShareApplyListCallback() {
                @Override
                public void onSuccess(DistributionLowerCheckListBean lowerCheckListBean) {
                    // Checked when the response arrives; page is still "1" here because only this
                    // callback advances it.
                    if ("1".equals(page)) {
                        dataList.clear();
                    }
                    dataList.addAll(lowerCheckListBean.getData());
                    if (lowerCheckListBean.getData().size() > 0) {
                        // Example: 10 items come back for page "2", so page becomes "3" for the
                        // next scroll.
                        int nextPage = Integer.parseInt(page) + 1;
                        page = String.valueOf(nextPage);
                    } else { // 全部加载完毕，页面数据不变
                        // Paging stays off until a search or a successful submit turns it back on.
                        adapter.setLoadingMore(false);
                    }
                    adapter.notifyDataSetChanged();

                    // The share panel shows only when there are entries, and the no-data panel
                    // only when there are none.
                    if (dataList.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        llShare.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                        llShare.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(String message) {
                    ToastUtil.showErrorToast(DistributionLowerCheckActivity.this, message);
                }
            });
            lowerListTask.execute();
        } else { // 没网络
            ToastUtil.showErrorToast(DistributionLowerCheckActivity.this, "无网络，请先进行网络设置！");
        }
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        rvWaitingCheckList.setLayoutManager(layoutManager);
        dataList = new ArrayList<>();
        adapter = new DistributionLowerCheckAdapter(this, dataList);
        rvWaitingCheckList.setAdapter(adapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭申请列表任务
        if(lowerListTask != null && lowerListTask.getStatus() == AsyncTask.Status.RUNNING){
            lowerListTask.cancel(true);
        }
        // 关闭审核任务
        if (checkTask != null && checkTask.getStatus() == AsyncTask.Status.RUNNING) {
            checkTask.cancel(true);
        }
    }
}
