/*
 * Shows one shop's goods in a two-column grid loaded page by page from a server, with a drop-down
 * popup for filtering by goods type. Lazy loading calls reloadGoods, which resets paging and calls
 * loadGoods; loadGoods runs ShopInfoSPTask for the current pageIndex and typeId, then appends the
 * results and advances the page on success. Scrolling down to the last item fetches the next page,
 * and tapping the type row fetches types through ShopInfoSPTypeTask and opens the popup, where
 * picking a type reloads from page one. Every caller checks goodsListTask or goodsTypeTask for
 * RUNNING status before starting a request, so at most one of each runs at a time; onDestroyView
 * cancels both.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.cart.ShopGoodsAdapter;
import com.bridarex.onlinesales.adapter.cart.TypeAdapter;
import com.bridarex.onlinesales.bean.shop.ShopInfoSPBean;
import com.bridarex.onlinesales.bean.shop.ShopInfoSPTypeBean;
import com.bridarex.onlinesales.shoptask.ShopInfoSPTask;
import com.bridarex.onlinesales.shoptask.ShopInfoSPTypeTask;
import com.bridarex.onlinesales.ui.activity.SpDetailsActivity;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.BaseFragment;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

public class ShopGoodsFragment extends BaseFragment {

    @BindView(R.id.iv_shop_goods_type)
    ImageView ivShopGoodsType;
    @BindView(R.id.rv_shop_goods_list)
    RecyclerView rvShopGoodsList;
    @BindView(R.id.tv_shop_goods_choosed_type)
    TextView tvShopGoodsChoosedType;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private LayoutResDialog loadingDialog;

    private ShopGoodsAdapter goodsAdapter;
    private TypeAdapter typeAdapter;
    private PopupWindow typePopupWindow;

    private GridLayoutManager layoutManager;

    private ShopInfoSPTask goodsListTask;
    private ShopInfoSPTypeTask goodsTypeTask;

    /**
     * Kept as a String because it is passed to the task as text, with "1" as the first page. After
     * each non-empty page it is parsed and incremented, so "1" becomes "2".
     */
    private String pageIndex = "1";
    private String shopId;
    /**
     * Both type fields start at the same default label string. typeId is sent as the type filter
     * until the user picks a type, and typeName is what the header label shows.
     */
    private String typeId = "全部";
    private String typeName = "全部";

    Unbinder unbinder;

    /**
     * The shop id travels in the arguments Bundle and is read back by readArguments during
     * onCreateView.
     */
    public static ShopGoodsFragment newInstance(String shopId) {
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        ShopGoodsFragment fragment = new ShopGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shop_goods, container, false);
        // Binding must run before the init calls, because they use the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        readArguments();
        // initViews must run before initListeners, because it creates goodsAdapter and
        // layoutManager, which initListeners uses.
        initViews();
        initTypePopup();
        initListeners();
        return rootView;
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            shopId = args.getString("shopId");
        }
    }

    private void initViews() {
        tvShopGoodsChoosedType.setText(typeName);
        goodsAdapter = new ShopGoodsAdapter(getActivity());
        // Kept as a field so the scroll listener can compare the last visible position with the
        // item count.
        layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        rvShopGoodsList.setLayoutManager(layoutManager);
        rvShopGoodsList.setAdapter(goodsAdapter);
        loadingDialog = new LayoutResDialog(getActivity(), R.style.MyDialogStyle, R.layout.dialog);
    }

    private void initTypePopup() {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.ppw_goods_type_layout, null);
        View transparentView = layout.findViewById(R.id.view_transparent_bg);
        RecyclerView rvGoodsType = (RecyclerView) layout.findViewById(R.id.rv_ppw_goods_type_list);
        typeAdapter = new TypeAdapter(getActivity());
        rvGoodsType.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        rvGoodsType.setAdapter(typeAdapter);

        // The popup spans the full width and its height wraps its content. Focusable means it
        // takes key and back events while shown.
        typePopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        typePopupWindow.setFocusable(true);
        typePopupWindow.setOutsideTouchable(false);
        typePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With outside touches disabled, every touch is forwarded to the popup's content view. The
        // method then returns true, consuming the event, because the popup was just made focusable
        // and not outside-touchable.
        typePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!typePopupWindow.isOutsideTouchable()) {
                    View decorView = typePopupWindow.getContentView();
                    if (decorView != null) {
                        decorView.dispatchTouchEvent(event);
                    }
                }
                return typePopupWindow.isFocusable() && !typePopupWindow.isOutsideTouchable();
            }
        });

        // The transparent area of the popup layout works as a tap-to-close backdrop.
        transparentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePopupWindow.dismiss();
            }
        });

        typeAdapter.setListener(new TypeAdapter.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(int pos) {
                typePopupWindow.dismiss();
                // The popup closes first. If a page load is still running, the selection is
                // dropped and the current type is kept.
                if (goodsListTask != null && goodsListTask.getStatus() == AsyncTask.Status.RUNNING) {
                    return;
                }
                // pos indexes the adapter's type list, whose items are cast to
                // ShopInfoSPTypeBean.Data.
                typeId = ((ShopInfoSPTypeBean.Data) typeAdapter.getTypes().get(pos)).getW_TYPE_ID();
                typeName = ((ShopInfoSPTypeBean.Data) typeAdapter.getTypes().get(pos)).getTYPENAME();
                // The header label changes only when this reload succeeds, because typeName is
                // applied in onSuccess.
                reloadGoods();
            }
        });
    }

    private void initListeners() {
        goodsAdapter.setListener(new ShopGoodsAdapter.OnGoodsClickListener() {
            @Override
            public void onGoodsClicked(String spId) {
                Intent intent = new Intent(getActivity(), SpDetailsActivity.class);
                intent.putExtra("ID", spId);
                startActivity(intent);
            }
        });

        rvShopGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records whether the latest scroll movement was downward. Any movement with dy <= 0
            // resets it.
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastPos = layoutManager.findLastVisibleItemPosition();
                // A new page is requested only when four things hold: the adapter reports more
                // pages, the last item is visible, scrolling has stopped, and the last motion was
                // downward. For example, with 20 items, lastPos must be 19.
                if (goodsAdapter.isHasMore() && lastPos == layoutManager.getItemCount() - 1
                        && newState == RecyclerView.SCROLL_STATE_IDLE && scrolledDown) {
                    if (goodsListTask == null || goodsListTask.getStatus() != AsyncTask.Status.RUNNING) {
                        loadGoods();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    // Only the first downward movement of a run sets the adapter's loading flag
                    // and refreshes it, which avoids refreshing on every scroll frame.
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
    }

    /**
     * Ignored while a page load is running. Otherwise it clears the goods, re-enables paging and
     * clears the loading flag, then requests page "1" with the current typeId.
     */
    private void reloadGoods() {
        if (goodsListTask == null || goodsListTask.getStatus() != AsyncTask.Status.RUNNING) {
            pageIndex = "1";
            goodsAdapter.getGoods().clear();
            goodsAdapter.setHasMore(true);
            goodsAdapter.setLoading(false);
            goodsAdapter.notifyDataSetChanged();
            loadGoods();
        }
    }

    private void loadGoods() {
        // Without a network, only an error toast is shown and no request is made.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadingDialog.show();
            // The user id is read from preferences, with an empty string when none is stored.
            String id = (String) UserInfoPrefs.getPref(getActivity(), "ID", "");
            goodsListTask = new ShopInfoSPTask("YOUR_API_KEY", shopId, pageIndex, "", typeId, id)
                    .setListener(new ShopInfoSPTask.ShopInfoSPListener() {
                        @Override
                        public void onSuccess(ShopInfoSPBean spBean) {
                            loadingDialog.dismiss();
                            // A success value of 1 is treated as success. Any other value shows
                            // the server message instead.
                            if (spBean.getSuccess() == 1) {
                                tvShopGoodsChoosedType.setText(typeName);
                                goodsAdapter.addGoods(spBean.getData());
                                // A non-empty page hides the no-data view and advances pageIndex.
                                // An empty page stops paging and shows the no-data view only on
                                // page "1". For example, if page "3" returns 0 items, hasMore
                                // becomes false, the view stays hidden, and pageIndex stays "3".
                                if (spBean.getData().size() > 0) {
                                    llNoData.setVisibility(View.GONE);
                                    // parseInt is safe here because pageIndex is only ever set to
                                    // "1" or to String.valueOf of an int.
                                    int nextPage = Integer.parseInt(pageIndex) + 1;
                                    pageIndex = String.valueOf(nextPage);
                                } else {
                                    goodsAdapter.setHasMore(false);
                                    if ("1".equals(pageIndex)) {
                                        llNoData.setVisibility(View.VISIBLE);
                                    } else {
                                        llNoData.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                ToastUtil.showErrorToast(getActivity(), spBean.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String err) {
                            loadingDialog.dismiss();
                            ToastUtil.showErrorToast(getActivity(), err);
                        }
                    });
            goodsListTask.execute();
        } else {
            ToastUtil.showErrorToast(getActivity(), "无网络，请先进行网络设置！");
        }
    }

    /**
     * Fetches the shop's goods types and opens the popup below the type icon only when at least
     * one type comes back. An empty list shows a toast instead.
     */
    private void loadGoodsTypes() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadingDialog.show();
            goodsTypeTask = new ShopInfoSPTypeTask("YOUR_API_KEY", shopId)
                    .setListener(new ShopInfoSPTypeTask.ShopInfoSPTypeListener() {
                        @Override
                        public void onSuccess(ShopInfoSPTypeBean typeBean) {
                            loadingDialog.dismiss();
                            if (typeBean.getSuccess() == 1) {
                                if (typeBean.getData().size() > 0) {
                                    typeAdapter.addTypes(typeBean.getData());
                                    typePopupWindow.showAsDropDown(ivShopGoodsType);
                                } else {
                                    ToastUtil.showErrorToast(getActivity(), "暂无商品分类");
                                }
                            } else {
                                ToastUtil.showErrorToast(getActivity(), typeBean.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String err) {
                            loadingDialog.dismiss();
                            ToastUtil.showErrorToast(getActivity(), err);
                        }
                    });
            goodsTypeTask.execute();
        } else {
            ToastUtil.showErrorToast(getActivity(), "无网络，请先进行网络设置！");
        }
    }

    @Override
    protected boolean shouldLazyLoad() {
        return false;
    }

    @Override
    protected void lazyLoad() {
        // Each lazy load restarts from page one with the current typeId, through reloadGoods and
        // its running-task check.
        reloadGoods();
    }

    @OnClick({R.id.ll_shop_goods_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_shop_goods_type:
                // A tap is ignored while a type request is still running.
                if (goodsTypeTask == null || goodsTypeTask.getStatus() != AsyncTask.Status.RUNNING) {
                    loadGoodsTypes();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Running tasks are cancelled because their success callbacks write to bound views, which
        // unbind sets to null below.
        if (goodsListTask != null && goodsListTask.getStatus() == AsyncTask.Status.RUNNING) {
            goodsListTask.cancel(true);
        }
        if (goodsTypeTask != null && goodsTypeTask.getStatus() == AsyncTask.Status.RUNNING) {
            goodsTypeTask.cancel(true);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // After this call, the bound view fields are null.
        unbinder.unbind();
    }
}
