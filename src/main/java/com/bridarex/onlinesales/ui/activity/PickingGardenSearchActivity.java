/*
 * Lets the user search picking gardens by name near a location supplied by the calling screen, and
 * shows the results in a paged list. A search starts either from the keyboard's search action or
 * from pull-to-refresh. Both go through refreshData(), which resets to page 1, while scrolling to
 * the end of the list fetches the next page through the same fetchGardenList(). The page counter
 * and the adapter's items and has-more flag are shared state: a successful response appends its
 * items and advances the page, and an empty page ends paging. Tapping a result opens
 * PickingGardenDetailActivity with the garden id and, when both are known, the start coordinates.
 */
package com.bridarex.onlinesales.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.pickgarden.PickGardenListAdapter;
import com.bridarex.onlinesales.bean.pick.PickGardenListBean;
import com.bridarex.onlinesales.pick.tasks.PickGardenListTask;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

public class PickingGardenSearchActivity extends AppCompatActivity {
    @BindView(R.id.et_picking_garden_search_content)
    EditText etPickingGardenSearchContent;
    @BindView(R.id.rv_picking_garden_search_list)
    RecyclerView rvPickingGardenSearchList;
    @BindView(R.id.srl_picking_garden_search_refresh)
    SwipeRefreshLayout srlPickingGardenSearchRefresh;
    /**
     * The coordinates come from the intent as strings and are sent unchanged with every request.
     * Either one is null if the caller left it out.
     */
    private String latitude;
    private String longitude;
    /**
     * Next page to request, held as a decimal string. refreshData() resets it to 1, and each
     * non-empty page raises it by one.
     */
    private String page = "1";
    private PickGardenListAdapter adapter;
    private LayoutResDialog loadingDialog;
    private LinearLayoutManager layoutManager;
    /**
     * Most recent page request. The scroll listener checks its status so it never starts a second
     * request while this one is RUNNING.
     */
    private PickGardenListTask loadTask;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picking_garden_search);
        // Order matters: binding fills the view fields, initRecyclerView() then creates the
        // adapter and dialog, and setListeners() needs all of them.
        ButterKnife.bind(this);
        activity = this;

        loadIntentParams();
        initRecyclerView();
        setListeners();
    }

    /**
     * 获取上个页面传过来的参数
     */
    private void loadIntentParams() {
        Intent intent = getIntent();
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        rvPickingGardenSearchList.setLayoutManager(layoutManager);
        adapter = new PickGardenListAdapter(this);
        rvPickingGardenSearchList.setAdapter(adapter);
        rvPickingGardenSearchList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Created before any listener exists because the search action shows it before the first
        // request.
        loadingDialog = new LayoutResDialog(this, R.style.MyDialogStyle, R.layout.dialog);
    }

    private void setListeners() {
        // 输入法搜索键监听事件
        etPickingGardenSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a query. Returning false leaves the event to the
                // editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(), InputMethodManager
                            .HIDE_NOT_ALWAYS);
                    // fetchGardenList dismisses this dialog on success, on failure and when there
                    // is no network.
                    loadingDialog.show();
                    refreshData();
                }
                return false;
            }
        });

        // 设置下拉刷新的进度条颜色
        srlPickingGardenSearchRefresh.setColorSchemeResources(R.color.blue, R.color.red,
                R.color.green, R.color.orange);
        // 设置下拉刷新的监听
        srlPickingGardenSearchRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });


        // 滚动到底部加载更多的逻辑
        rvPickingGardenSearchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set while scrolling downward and cleared on any move with dy of zero or less. The
            // idle check below therefore loads only after a downward scroll.
            boolean isLoadingMore = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {   // 向下滑动
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        // The adapter enters its loading state once per downward run, before the
                        // next page is requested.
                        adapter.setLoading(true);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    isLoadingMore = false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisible = layoutManager.findLastVisibleItemPosition();  // 最后一个可见项的位置
                // The next page loads only when all of these hold: the adapter reports more data,
                // the last item is visible, scrolling has stopped, the last movement was
                // downward, and no page request is running.
                if (adapter.isHasMore() && (lastVisible == layoutManager.getItemCount() - 1)
                        && newState == RecyclerView.SCROLL_STATE_IDLE && isLoadingMore
                        && (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
                    // The current search-box text is sent with each page. Editing the text between
                    // pages changes the query for later pages without removing earlier results.
                    fetchGardenList("YOUR_API_KEY", longitude, latitude,
                            etPickingGardenSearchContent.getText().toString(), page);
                }
            }
        });

        // 列表项监听
        adapter.setListListener(new PickGardenListAdapter.ListListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(activity, PickingGardenDetailActivity.class);
                // The position indexes the adapter's current items, and its id is passed to the
                // detail screen under gardenId.
                intent.putExtra("gardenId", adapter.getItems().get(position).getID());
                // Coordinates are added only when both are non-empty. Double.parseDouble throws
                // NumberFormatException if either one is not numeric.
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    intent.putExtra("startLat", Double.parseDouble(latitude));
                    intent.putExtra("startLon", Double.parseDouble(longitude));
                }
                startActivity(intent);
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Resets paging and empties the adapter's list before page 1 is fetched.
        page = "1";
        adapter.getItems().clear();
        // Setting hasMore back to true reopens paging that an earlier empty page had closed.
        adapter.setHasMore(true);
        adapter.setLoading(false);
        adapter.notifyDataSetChanged();
        fetchGardenList("YOUR_API_KEY", longitude, latitude,
                etPickingGardenSearchContent.getText().toString(), page);
    }

    /**
     * 采摘园搜索
     */
    private void fetchGardenList(String key, String longitude, String lantitde, String name,
                                 String page) {

        // 无网络时的处理
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (srlPickingGardenSearchRefresh.isRefreshing()) {
                srlPickingGardenSearchRefresh.setRefreshing(false);
            }
            ToastUtil.showErrorToast(activity, "无网络，请先进行网络设置！");
        } else {
            // The callback is attached before execute(). The task stored in loadTask is the one
            // the scroll listener checks.
            loadTask = new PickGardenListTask(key, longitude, lantitde, name, page)
                    .setListener(new PickGardenListTask.Callback() {
                        @Override
                        public void onSuccess(PickGardenListBean result) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (srlPickingGardenSearchRefresh.isRefreshing()) {
                                srlPickingGardenSearchRefresh.setRefreshing(false);
                            }
                            // success equal to 1 means the data is usable. Any other value shows
                            // the server's message and leaves the items and the page unchanged.
                            if (result.getSuccess() == 1) {
                                adapter.getItems().addAll(result.getData());
                                // The size is checked after appending, so the no-results toast
                                // appears only when the whole list is empty, as when page 1
                                // returns nothing.
                                if (adapter.getItems().size() == 0) {
                                    ToastUtil.showErrorToast(activity, "没有相关结果");
                                }
                                // Example: page 1 returns 10 items and page becomes 2. A later
                                // empty page leaves page as it is and clears hasMore, which stops
                                // scroll loading until refreshData() runs.
                                if (result.getData().size() > 0) {
                                    PickingGardenSearchActivity.this.page = String.valueOf(Integer.parseInt(PickingGardenSearchActivity.this.page) + 1);
                                } else {
                                    adapter.setHasMore(false);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showErrorToast(activity, result.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (srlPickingGardenSearchRefresh.isRefreshing()) {
                                srlPickingGardenSearchRefresh.setRefreshing(false);
                            }
                            ToastUtil.showErrorToast(activity, message);
                        }
                    });
            loadTask.execute();
        }
    }
}
