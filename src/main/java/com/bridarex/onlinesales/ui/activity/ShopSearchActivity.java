/*
 * Searches one shop's goods by the typed keyword and shows the results page by page in a
 * two-column grid. The shop id comes from the launching Intent. A keyboard search action or a
 * pull-to-refresh calls resetSearch, which empties the adapter, sets page back to "1" and starts
 * searchGoods. Each successful response is appended to the list and advances page, and the scroll
 * listener requests the next page when the list is dragged down to its last item and comes to
 * rest. The page counter, the current task and the adapter's hasMore and loading flags are the
 * state these paths share.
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.cart.ShopGoodsAdapter;
import com.bridarex.onlinesales.bean.shop.ShopInfoSPBean;
import com.bridarex.onlinesales.shoptask.ShopInfoSPTask;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

public class ShopSearchActivity extends AppCompatActivity {

    @BindView(R.id.et_goods_search_content)
    EditText etGoodsSearchContent;
    @BindView(R.id.btn_goods_search_cancel)
    Button btnGoodsSearchCancel;
    @BindView(R.id.rv_goods_search_list)
    RecyclerView rvGoodsSearchList;
    @BindView(R.id.srl_goods_search_refresh)
    SwipeRefreshLayout srlGoodsSearchRefresh;

    /**
     * Read from the "shopId" extra. It is null if the extra is missing, and it is passed unchanged
     * to every request.
     */
    private String shopId;
    private GridLayoutManager layoutManager;
    private ShopGoodsAdapter goodsAdapter;
    private LayoutResDialog loadingDialog;
    /**
     * Holds the most recent request. The scroll listener checks its status so that a further page
     * is not requested while one is still running.
     */
    private ShopInfoSPTask searchTask;
    /**
     * Kept so the anonymous listeners and task callbacks can reach the activity as a Context.
     */
    private Activity activity;

    /**
     * Next page to request, kept as a decimal string because the task takes it that way. It is "1"
     * after each reset and is raised by one after every non-empty page.
     */
    private String page = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search);
        // Binding must come before initViews and bindListeners, which both use the bound view
        // fields.
        ButterKnife.bind(this);
        activity = this;

        loadShopId();
        initViews();
        bindListeners();
    }

    private void loadShopId() {
        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopId");
    }

    private void initViews() {
        // Two items per row. The scroll check compares positions against this manager's item
        // count.
        layoutManager = new GridLayoutManager(this, 2);
        rvGoodsSearchList.setLayoutManager(layoutManager);
        goodsAdapter = new ShopGoodsAdapter(this);
        rvGoodsSearchList.setAdapter(goodsAdapter);

        // Created once and reused. Only the keyboard search shows it, and every outcome of
        // searchGoods dismisses it if it is showing.
        loadingDialog = new LayoutResDialog(this, R.style.MyDialogStyle, R.layout.dialog);
    }

    private void bindListeners() {
        etGoodsSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions fall through untouched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索的时候隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    loadingDialog.show();
                    // A new search always starts from page 1 with an empty list, replacing any
                    // earlier results.
                    resetSearch();
                }
                return false;
            }
        });

        srlGoodsSearchRefresh.setColorSchemeResources(R.color.blue, R.color.red, R.color.green, R.color.orange);
        srlGoodsSearchRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetSearch();
            }
        });

        rvGoodsSearchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True while the latest scroll movement was downward. Any event with dy of zero or
            // less resets it.
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Example: with 10 items loaded, reaching position 9 and letting the list settle
                // after a downward drag requests the next page.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (goodsAdapter.isHasMore()) {
                    // The next page is fetched only when more may exist, the last item is visible,
                    // scrolling has stopped, the last movement was downward, and no page request
                    // is running.
                    if (lastVisibleItem == layoutManager.getItemCount() - 1 &&
                            newState == RecyclerView.SCROLL_STATE_IDLE && scrolledDown &&
                            (searchTask == null || searchTask.getStatus() != AsyncTask.Status.RUNNING)) {
                        searchGoods();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 0) {
                    // The flag guard makes the adapter update run once per downward run rather
                    // than on every scroll event.
                    if (!scrolledDown) {
                        scrolledDown = true;

                        goodsAdapter.setLoading(true);
                        goodsAdapter.notifyDataSetChanged();
                    }
                } else {
                    scrolledDown = false;
                }

            }
        });
        goodsAdapter.setListener(new ShopGoodsAdapter.OnGoodsClickListener() {
            @Override
            public void onGoodsClicked(String goodsId) {
                // Opens the details screen with the clicked goods id under the "ID" extra.
                Intent intent = new Intent(activity, SpDetailsActivity.class);
                intent.putExtra("ID", goodsId);
                startActivity(intent);
            }
        });
    }

    private void resetSearch() {
        page = "1";
        // hasMore is set back to true so that scroll paging works again even if the previous query
        // ran out of pages.
        goodsAdapter.getGoods().clear();
        goodsAdapter.setHasMore(true);
        goodsAdapter.setLoading(false);
        goodsAdapter.notifyDataSetChanged();
        searchGoods();
    }

    @OnClick(R.id.btn_goods_search_cancel)
    public void onViewClicked() {
        finish();
    }

    private void searchGoods() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Read on each request so the current stored user id is sent. The default applies when
            // none is stored.
            String userId = (String) UserInfoPrefs.getPref(this, "ID", "");
            // The keyword is read from the text field at request time, so later pages use whatever
            // the field holds then.
            searchTask = new ShopInfoSPTask("API_KEY_PLACEHOLDER", shopId, page,
                    etGoodsSearchContent.getText().toString(), "全部", userId)
                    .setListener(new ShopInfoSPTask.ShopInfoSPListener() {
                        @Override
                        public void onSuccess(ShopInfoSPBean beanResponse) {
                            // Both progress indicators are cleared first, whichever of them
                            // accompanied this request and whatever the result.
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (srlGoodsSearchRefresh.isRefreshing()) {
                                srlGoodsSearchRefresh.setRefreshing(false);
                            }
                            if (beanResponse.getSuccess() == 1) {
                                goodsAdapter.addGoods(beanResponse.getData());

                                // The whole list is checked rather than this page, so the
                                // no-results toast appears only when nothing at all has matched.
                                if (goodsAdapter.getGoods().size() == 0) {
                                    ToastUtil.showErrorToast(activity, "没有相关结果");
                                }

                                // Example: page "2" returning items makes page "3". An empty page
                                // leaves page unchanged and sets hasMore false, which stops the
                                // scroll listener from requesting more until the next reset.
                                if (beanResponse.getData().size() > 0) {
                                    int newPage = Integer.parseInt(page) + 1;
                                    page = String.valueOf(newPage);
                                } else {
                                    goodsAdapter.setHasMore(false);
                                }
                            } else {
                                // A non-success flag shows the server's message and leaves page
                                // and hasMore unchanged, so the next scroll to the bottom asks for
                                // the same page again.
                                ToastUtil.showErrorToast(activity, beanResponse.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String throwable) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (srlGoodsSearchRefresh.isRefreshing()) {
                                srlGoodsSearchRefresh.setRefreshing(false);
                            }
                            ToastUtil.showErrorToast(activity, throwable);
                        }
                    });
            searchTask.execute();
        } else {
            // Without a network no task is created, so the indicators must be cleared here or they
            // would stay visible.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (srlGoodsSearchRefresh.isRefreshing()) {
                srlGoodsSearchRefresh.setRefreshing(false);
            }
            ToastUtil.showErrorToast(activity, "无网络，请先进行网络设置！");
        }
    }
}
