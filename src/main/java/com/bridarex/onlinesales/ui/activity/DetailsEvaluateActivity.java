/*
 * Shows a paged list of evaluations for one product and specification, whose ids come from the
 * launching intent. onCreate reads the extras, builds the list, adapter and loading dialog, wires
 * the listeners, then loads page 1. Scrolling down to the last item while the adapter still has
 * more increments page and loads again. Each load runs an SpEvaluateTask whose callback appends
 * the returned items and turns paging off when a page comes back empty; on failure it steps page
 * back so the next scroll asks for the same page again. initRecyclerView must run before
 * loadEvaluates, which uses the dialog and adapter it creates.
 */
package com.bridarex.onlinesales.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.cart.ProductEvaluateAdapter;
import com.bridarex.onlinesales.api.evaluate.SpEvaluateTask;
import com.bridarex.onlinesales.bean.sp.SpEvaluateBean;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailsEvaluateActivity extends AppCompatActivity {

    @BindView(R.id.tb_evaluate)
    Toolbar tbEvaluate;
    @BindView(R.id.rv_evaluate)
    RecyclerView rvEvaluate;

    /**
     * The adapter is given this same list, so items appended here appear after
     * notifyDataSetChanged.
     */
    private List<SpEvaluateBean.DataBean> evaluateList; // 当前商品的评价列表
    /**
     * Incremented by the scroll listener before each extra load and decremented on any failure, so
     * it always names the last page that loaded; the page > 1 guards keep it at least 1.
     */
    private int page = 1; // 当前加载第几页
    private ProductEvaluateAdapter evaluateAdapter;
    private String shangpinId; // 商品id
    private String guigeRelationId; // 所选规格id
    /**
     * Held so the scroll listener can avoid starting a second load while one is running, and so
     * onDestroy can cancel it.
     */
    private SpEvaluateTask evaluateTask; // 评价列表任务
    private LinearLayoutManager layoutManager;
    private LayoutResDialog loadingDialog; // 加载评价对话框

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_evaluate);
        ButterKnife.bind(this);

        readIntentExtras();
        initRecyclerView();
        initListeners();
        loadEvaluates();
    }

    /**
     * Starts one request for the current page. The dialog is shown only when a task is actually
     * started, and both task callbacks dismiss it.
     */
    private void loadEvaluates() {
        if (NetworkUtils.isNetworkAvailable(this)) { // 有网络
            loadingDialog.show();
            evaluateTask = (SpEvaluateTask) new SpEvaluateTask(shangpinId, guigeRelationId, String.valueOf(page)).setListener(new SpEvaluateTask.SpEvaluateListener() {
                @Override
                public void onSuccess(SpEvaluateBean evaluateBean) {
                    loadingDialog.dismiss();
                    // A success flag of 1 means the data is usable; any other value is handled
                    // like a failure, using the message sent back with it.
                    if(evaluateBean.getSuccess() == 1){
                        evaluateList.addAll(evaluateBean.getData());
                        // An empty page marks the end: hasMore becomes false and the scroll
                        // listener stops asking for more.
                        if (evaluateBean.getData().size() == 0) { // 全部加载完毕
                            evaluateAdapter.setHasMore(false);
                        }
                        evaluateAdapter.notifyDataSetChanged();

                    }else{ // 加载失败
                        // Example: page 3 fails, page drops back to 2, and the next qualifying
                        // scroll raises it to 3 and requests it again. A failed first page stays
                        // at 1.
                        if (page > 1) page--;
                        ToastUtil.showErrorToast(DetailsEvaluateActivity.this, evaluateBean.getMessage());
                    }
                }

                @Override
                public void onFailure(String message) {
                    loadingDialog.dismiss();
                    if (page > 1) page--;
                    ToastUtil.showErrorToast(DetailsEvaluateActivity.this, message);
                }
            }).execute();
        } else { // 没网络
            // No task is started and no dialog is shown, but the page bump from the scroll
            // listener is still undone.
            if (page > 1) page--;
            ToastUtil.showErrorToast(DetailsEvaluateActivity.this, "无网络，请先进行网络设置！");
        }
    }

    private void readIntentExtras() {
        shangpinId = getIntent().getStringExtra("shangpinId"); // 商品id
        guigeRelationId = getIntent().getStringExtra("guigeRelationId"); // 所选规格id
    }

    private void initRecyclerView() {
        evaluateList = new ArrayList<>();
        evaluateAdapter = new ProductEvaluateAdapter(this, evaluateList, 2);
        layoutManager = new LinearLayoutManager(this);
        rvEvaluate.setLayoutManager(layoutManager);
        rvEvaluate.setAdapter(evaluateAdapter);
        // Created here, before loadEvaluates first calls show on it.
        loadingDialog = new LayoutResDialog(this, R.style.MyDialogStyle, R.layout.dialog);
    }

    private void initListeners() {
        // 返回事件
        tbEvaluate.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailsEvaluateActivity.this.finish();
            }
        });

        // 滚动加载更多
        rvEvaluate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True only while the latest onScrolled moved the list down; upward or zero movement
            // clears it.
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // The footer is switched on once, at the first scroll-state change after a
                // downward move.
                if(scrolledDown && !evaluateAdapter.getShowFooter()){
                    evaluateAdapter.setShowFooter(true);
                    evaluateAdapter.notifyDataSetChanged();
                }
                // Loads only when more pages exist, the last item is visible, scrolling has
                // settled to idle, and the user was moving down.
                if (evaluateAdapter.getHasMore() && lastCompletelyVisibleItemPosition == layoutManager.getItemCount() - 1
                        && newState == RecyclerView.SCROLL_STATE_IDLE && scrolledDown) { // 最后一项可见时停止滚动
                    // Skips the load while a request is still running, so pages are never
                    // requested twice at once.
                    if (evaluateTask == null || evaluateTask.getStatus() != AsyncTask.Status.RUNNING) { // 若任务不存在或非运行中才可执行
                        page++;
                        loadEvaluates();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 0) { // 判断滚动的方向，上滚不触发
                    scrolledDown = true;
                } else {
                    scrolledDown = false;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭评价任务
        if(evaluateTask != null && evaluateTask.getStatus() == AsyncTask.Status.RUNNING){
            // Cancels a request still running when the screen closes.
            evaluateTask.cancel(true);
        }
        // Closes the loading dialog together with the activity in case a load is still in
        // progress.
        loadingDialog.dismiss();
    }
}
