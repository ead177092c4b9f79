/*
 * Searches products by the typed text and shows the results in a two-column grid with
 * pull-to-refresh and page-by-page loading. The search button, the keyboard search action and
 * pull-to-refresh all go through search(), which empties the list, resets pageIndex to "1" and
 * calls requestGoods. requestGoods runs a DisplayNameTask whose callback appends results and
 * advances pageIndex. Scrolling to the last item calls requestGoods with the current pageIndex
 * instead. The searchTask field is shared: both paths start a request only when no task is
 * running, and onDestroy cancels a running one.
 */
package com.bridarex.onlinesales.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.task.DisplayNameTask;
import com.bridarex.onlinesales.adapter.ProductAdapter;
import com.bridarex.onlinesales.bean.SPDisplayNameBean;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

// 商品搜索界面
public class GoodsSearchActivity extends AppCompatActivity {
    @BindView(R.id.et_goods_search_content)
    EditText etGoodsSearchContent;
    @BindView(R.id.rv_goods_search_list)
    RecyclerView rvGoodsSearchList;
    @BindView(R.id.srl_goods_search_refresh)
    SwipeRefreshLayout srlGoodsSearchRefresh;
    @BindView(R.id.iv_goods_search_cancel)
    ImageView ivGoodsSearchCancel;
    @BindView(R.id.btn_goods_search)
    Button btnGoodsSearch;

    /**
     * Holds this activity for the anonymous listeners and callbacks below, where a bare this would
     * mean the inner class.
     */
    private Activity activity;
    private GridLayoutManager layoutManager;
    private ProductAdapter adapter;
    private DisplayNameTask searchTask;
    private LayoutResDialog loadingDialog;
    /**
     * Kept as a string and parsed in onSuccess; it only advances after a page that returned items.
     */
    private String pageIndex = "1"; // 下一次请求的页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search);
        ButterKnife.bind(this);
        activity = this;

        initViews();
        setListeners();
    }

    private void initViews() {
        layoutManager = new GridLayoutManager(this,2);
        rvGoodsSearchList.setLayoutManager(layoutManager);
        adapter = new ProductAdapter(this);
        rvGoodsSearchList.setAdapter(adapter);
        loadingDialog = new LayoutResDialog(this,
                R.style.MyDialogStyle, R.layout.dialog);
    }

    private void setListeners() {
        // 输入法搜索按钮
        etGoodsSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions are ignored; returning false leaves the event unconsumed.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                }
                return false;
            }
        });
        // 刷新最新数据
        srlGoodsSearchRefresh.setColorSchemeResources(R.color.blue, R.color.red, R.color.green
                , R.color.orange);
        srlGoodsSearchRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                search();
            }
        });
        // 刷新更多数据
        rvGoodsSearchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set when the list scrolls toward later items (dy > 0) and cleared on any other
            // scroll, so the next page loads only during a downward scroll that ends on the last
            // item.
            boolean footerShown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastPosition = layoutManager.findLastVisibleItemPosition();// 找到屏幕上可以看到的最后一个Item
                // All four must hold: the adapter still expects more, the last item is on screen,
                // scrolling has stopped, and the last scroll moved downward.
                if (adapter.isHasMore() && // 是否还有更多
                        lastPosition == layoutManager.getItemCount() - 1 && // 显示最底下
                        newState == RecyclerView.SCROLL_STATE_IDLE && // 当前空闲状态
                        footerShown) {// 是否显示下面更多的进度条 表明能够刷新到更多的数据

                    // Skips the request while one is in flight, so a second idle event at the
                    // bottom doesn't fetch the same page twice.
                    if (searchTask == null||searchTask.getStatus()!= AsyncTask.Status.RUNNING) {
                        // Unlike search(), this keeps the current items and asks for pageIndex, so
                        // the results are appended.
                        requestGoods("PARTNER_KEY_PLACEHOLDER",
                                etGoodsSearchContent.getText().toString(),
                                pageIndex);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 向上滑动时显示加载更多的footer
                if (dy > 0) {
                    // The footer is switched on only once per run of downward scrolls;
                    // notifyDataSetChanged rebinds the list so it appears.
                    if (!footerShown) {
                        footerShown = true;
                        adapter.setShowFooter(true);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    footerShown = false;
                }
            }
        });
        // 给商品设置点击事件
        adapter.setClickListener(new ProductAdapter.OnProductClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent =new Intent(activity,SpDetailsActivity.class);
                // position indexes adapter.getItems(), so it must match the adapter's item list.
                intent.putExtra("ID",adapter.getItems().get(position).getID());
                startActivity(intent);
            }
        });
    }

    /**
     * When a task is running, the whole call is ignored; a pull-to-refresh spinner then stays on
     * until that task's callback turns it off.
     */
    private void search() {
        // 如果任务不是进行中
        if(searchTask==null||searchTask.getStatus()!= AsyncTask.Status.RUNNING) {
            // 每次搜索都是重新搜索
            pageIndex = "1";
            // Clearing first means the new results replace the old ones instead of following them.
            // hasMore is set to true again because an earlier search may have ended it. The footer
            // is hidden so an empty list shows no load-more row.
            adapter.getItems().clear();
            adapter.setHasMore(true);
            adapter.setShowFooter(false);
            adapter.notifyDataSetChanged();
            requestGoods("PARTNER_KEY_PLACEHOLDER",
                    etGoodsSearchContent.getText().toString(),
                    pageIndex);
        }
    }

    private void requestGoods(String partnerKey, String productName, String pageIndex) {
        // Without a network, no task starts and pageIndex and the list stay as they were; only the
        // spinner is stopped and a toast is shown.
        if(NetworkUtils.isNetworkAvailable(activity)) {
            loadingDialog.show();
            // Reads the user id stored under "ID", with an empty string when none is stored.
            String userCode = (String) UserInfoPrefs.
                    getPref(GoodsSearchActivity.this, "ID", "");

            // The task is kept in searchTask so the running-state guards and onDestroy can see it.
            searchTask = new DisplayNameTask(partnerKey,productName,pageIndex,userCode).setCallback(new DisplayNameTask.DisplayNameCallback() {
                @Override
                public void onSuccess(SPDisplayNameBean bean) {
                    // Both callbacks close the dialog and the refresh spinner, whichever action
                    // started the request.
                    if(loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    if(srlGoodsSearchRefresh.isRefreshing()){
                        srlGoodsSearchRefresh.setRefreshing(false);
                    }
                    // A success value of 1 means data came back; any other value shows the
                    // server's message and leaves the paging state untouched.
                    if (bean.getSuccess()==1){
                        adapter.addItems(bean.getData());
                        // The list can only be empty here when the first page returned nothing,
                        // because later pages only append.
                        if (adapter.getItems().size()==0){
                            ToastUtil.showErrorToast(activity, "没有相关结果");
                        }
                        // 如果当前页面没有了，就不在更新
                        if (bean.getData().size()>0) {
                            int index = Integer.parseInt(GoodsSearchActivity.this.pageIndex) + 1;
                            GoodsSearchActivity.this.pageIndex = String.valueOf(index);
                        }else{
                            adapter.setHasMore(false);
                        }
                    }else {
                        ToastUtil.showErrorToast(activity, bean.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    if(loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    if(srlGoodsSearchRefresh.isRefreshing()){
                        srlGoodsSearchRefresh.setRefreshing(false);
                    }
                    // pageIndex and hasMore are unchanged after a failure, so reaching the bottom
                    // again retries the same page.
                    ToastUtil.showErrorToast(activity, info);
                }
            });
            searchTask.execute();
        }else{
            if(srlGoodsSearchRefresh.isRefreshing()){
                srlGoodsSearchRefresh.setRefreshing(false);
            }
            ToastUtil.showErrorToast(activity, "无网络，请先进行网络设置！");
        }
    }

    @OnClick({R.id.iv_goods_search_cancel, R.id.btn_goods_search})
    public void onViewClicked(View view) {
        // Both ids are bound to this method in the generated binding; any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_goods_search_cancel:
                GoodsSearchActivity.this.finish();
                break;
            case R.id.btn_goods_search:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                search();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the background work of a request still running when the
        // screen goes away.
        if(searchTask != null&&searchTask.getStatus() == AsyncTask.Status.RUNNING){
            searchTask.cancel(true);
        }
        // Dismissing a dialog that is still showing keeps its window from staying attached to the
        // destroyed activity.
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
}
