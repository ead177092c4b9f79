/*
 * Two-pane catalogue: on the left, a list of goods types loaded by TypeListTask; on the right, a
 * two-column grid of goods loaded one page at a time by LoadDisplayTask. onTypeListLoaded selects
 * the first type and starts its goods query, and onDisplayListLoaded adds each returned page to
 * the grid. Each goods query is built from the shared pageNum, currentTypeId and the search box
 * text. Pull-to-refresh, lazyLoad, a type click and the search button each cancel or reset the
 * state before loading: they clear the goods, set pageNum to 1 and mark more pages as available.
 * Tapping the search card opens a separate search screen instead.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.task.TypeListTask;
import com.bridarex.onlinesales.task.LoadDisplayTask;
import com.bridarex.onlinesales.adapter.TypeAdapter;
import com.bridarex.onlinesales.adapter.LoadMoreTableAdapter;
import com.bridarex.onlinesales.listener.ItemClickListener;
import com.bridarex.onlinesales.listener.DisplayListLoadListener;
import com.bridarex.onlinesales.listener.TypeListLoadListener;
import com.bridarex.onlinesales.bean.DisplayBean;
import com.bridarex.onlinesales.bean.TypeBean;
import com.bridarex.onlinesales.ui.activity.GoodsSearchActivity;
import com.bridarex.onlinesales.ui.activity.SpDetailsActivity;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.BaseFragment;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：分类
 */
public class ClassificationFragment extends BaseFragment implements DisplayListLoadListener,
        TypeListLoadListener {
    @BindView(R.id.srl_classification)
    SwipeRefreshLayout srlClassification;
    @BindView(R.id.et_goods_search)
    EditText etGoodsSearch;
    @BindView(R.id.acbtn_goods_search)
    AppCompatButton acbtnGoodsSearch;
    @BindView(R.id.rv_classification_left)
    RecyclerView rvClassificationLeft;
    @BindView(R.id.rv_classification_right)
    RecyclerView rvClassificationRight;
    @BindView(R.id.cv_classification_search)
    CardView cvClassificationSearch;
    @BindView(R.id.ll_classification_no_result)
    LinearLayout llClassificationNoResult;
    Unbinder unbinder;

    private TypeAdapter typeAdapter;
    private List<TypeBean> typeList;
    private LoadMoreTableAdapter goodsAdapter;
    private List<DisplayBean> goodsList;
    /**
     * Goods page to request, starting at 1; the scroll listener raises it only when the network is
     * available.
     */
    private int pageNum = 1;
    /**
     * Null until the types first load; it is then set by onTypeListLoaded and by type clicks, and
     * it is kept by the search button.
     */
    private String currentTypeId;
    private GridLayoutManager gridManager;
    private LoadDisplayTask goodsTask;
    private TypeListTask typeTask;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_classification, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Listeners set here use goodsList and goodsAdapter, which initGoodsList creates last;
        // this works because those listeners only run after onCreateView returns.
        setupRefresh();
        initTypeList();
        bindSearchButton();
        initGoodsList();
        return rootView;
    }

    private void bindSearchButton() {
        acbtnGoodsSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels a running goods query so its page is not added to the new search result.
                if(goodsTask != null && goodsTask.getStatus() == AsyncTask.Status.RUNNING){
                    goodsTask.cancel(true);
                }
                goodsList.clear();
                goodsAdapter.notifyDataSetChanged();
                goodsAdapter.setHasMore(true);
                pageNum = 1;
                // Keeps the selected type, and loadGoods reads the search box text at call time,
                // so the search filters within the current type.
                loadGoods(currentTypeId);
            }
        });
    }

    private void initTypeList() {
        typeList = new ArrayList<>();
        typeAdapter = new TypeAdapter(getActivity(), typeList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvClassificationLeft.setLayoutManager(manager);
        rvClassificationLeft.setAdapter(typeAdapter);
        typeAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // 停止加载商品
                if(goodsTask != null && goodsTask.getStatus() == AsyncTask.Status.RUNNING){
                    goodsTask.cancel(true);
                }
                // Ignores clicks while the type list is empty, such as during a refresh that has
                // just cleared it.
                if (typeList != null && typeList.size()>0){
                    // 清空搜索框
                    etGoodsSearch.setText("");

                    TypeBean type = typeList.get(position);
                    if (type != null) {
                        currentTypeId = type.getW_TYPE_ID();
                        rvClassificationRight.scrollToPosition(0);
                        // 清除商品列表
                        goodsList.clear();
                        goodsAdapter.notifyDataSetChanged();
                        pageNum = 1;
                        goodsAdapter.setHasMore(true);
                        // The footer stays hidden until the user scrolls down again.
                        goodsAdapter.setFooterVisible(false);
                        // 加载对应分类下的商品列表
                        loadGoods(currentTypeId);
                    }
                }
            }
        });
    }

    private void initGoodsList() {
        goodsList = new ArrayList<>();
        goodsAdapter = new LoadMoreTableAdapter(getActivity(), goodsList);
        // Two columns per row; the load-more check compares the last visible position with the
        // adapter's last index.
        gridManager = new GridLayoutManager(getActivity(), 2);
        rvClassificationRight.setLayoutManager(gridManager);
        rvClassificationRight.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(getActivity(), SpDetailsActivity.class);
                intent.putExtra("ID", goodsList.get(position).getID());
                startActivity(intent);
            }
        });
        rvClassificationRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrolled = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItem = gridManager.findLastVisibleItemPosition();
                // 向下滚动过则显示footer
                if (scrolled){
                    goodsAdapter.setFooterVisible(true);
                }

                // 最后一排且是停止状态
                if (goodsAdapter.isHasMore() && lastVisibleItem == gridManager.getItemCount() - 1 &&
                        newState == RecyclerView.SCROLL_STATE_IDLE && scrolled &&
                        (goodsTask == null || goodsTask.getStatus() != AsyncTask.Status.RUNNING) ) {
                    // Raises the page only when online, so an offline attempt keeps the page: on
                    // page 3 offline, the toast shows and pageNum stays 3; the next try with
                    // network raises it to 4.
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        pageNum++;
                    }
                    loadGoods(currentTypeId);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a downward move sets the flag, so loading more needs a downward scroll that
                // ends at the last item.
                if (dy > 0) {
                    scrolled = true;
                } else {
                    scrolled = false;
                }
            }
        });
    }

    /**
     * 加载商品种类列表
     */
    public void loadTypes() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // 若当前正在刷新，则不设置刷新
            if(!srlClassification.isRefreshing()){
                srlClassification.setRefreshing(true);
            }
            typeTask = new TypeListTask(getActivity(), srlClassification,this);
            typeTask.execute();
        } else {
            ToastUtil.showErrorToast(getActivity(), "无网络，请先进行网络设置！");
            // Without network it stops the spinner and starts no task.
            srlClassification.setRefreshing(false);
        }
    }

    /**
     * 商品种类列表加载完成回调
     */
    @Override
    public void onTypeListLoaded(List<TypeBean> newTypeList) {
        // 加载第一类商品
        if (newTypeList.size() > 0){
            // Uses the pageNum and search text that the caller has already reset; an empty result
            // leaves both lists empty and starts no goods query.
            loadGoods(newTypeList.get(0).getW_TYPE_ID());
            currentTypeId = newTypeList.get(0).getW_TYPE_ID();
            typeList.addAll(newTypeList);
            typeAdapter.setSelectedPosition(0);
            typeAdapter.notifyDataSetChanged();
        }
    }

    public void setupRefresh() {
        srlClassification.setColorSchemeResources(R.color.m_orange, R.color.green);
        srlClassification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(goodsTask != null && goodsTask.getStatus() == AsyncTask.Status.RUNNING){
                    goodsTask.cancel(true);
                }
                // 清空搜索框
                etGoodsSearch.setText("");
                // 清空所有商品列表
                goodsList.clear();
                // Also clears typeList, because onTypeListLoaded adds to it and reloaded types
                // would otherwise be duplicated.
                typeList.clear();
                goodsAdapter.notifyDataSetChanged();
                typeAdapter.notifyDataSetChanged();
                // 重置页号
                pageNum = 1;
                // 获取商品分类列表
                loadTypes();
                // Setting these after loadTypes is fine, because the task's results are delivered
                // on the main thread only after this callback returns.
                goodsAdapter.setHasMore(true);
                goodsAdapter.setFooterVisible(false);
            }
        });
    }

    public void loadGoods(String typeId) {
        // Unlike loadTypes, this path shows only a toast when offline and does not touch the
        // refresh spinner.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            goodsTask = new LoadDisplayTask(getActivity(),
                    String.valueOf(pageNum), typeId, etGoodsSearch.getText().toString(),
                    srlClassification, this);
            goodsTask.execute();
        } else {
            ToastUtil.showErrorToast(getActivity(), "无网络，请先进行网络设置！");
        }
    }

    @Override
    public void onDisplayListLoaded(List<DisplayBean> newGoodsList) {
        // Adds the page to the list; an empty page marks that there are no more pages, which
        // blocks scroll loading until a reset sets it back to true.
        goodsList.addAll(newGoodsList);
        if (newGoodsList.size() <= 0){
            goodsAdapter.setHasMore(false);
        }
        // 无论如何都刷新
        goodsAdapter.notifyDataSetChanged();
        // When nothing has been collected, the grid is hidden and the no-result view is shown.
        if (goodsList.size() <= 0) {
            rvClassificationRight.setVisibility(View.GONE);
            llClassificationNoResult.setVisibility(View.VISIBLE);
        }else {
            rvClassificationRight.setVisibility(View.VISIBLE);
            llClassificationNoResult.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.cv_classification_search)
    public void onViewClicked() {
        // 点击搜索框前往搜索页搜素商品
        Intent intent = new Intent(getActivity(), GoodsSearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(typeTask != null && typeTask.getStatus() == AsyncTask.Status.RUNNING){
            typeTask.cancel(true);
        }
        if(goodsTask != null && goodsTask.getStatus() == AsyncTask.Status.RUNNING){
            goodsTask.cancel(true);
        }
        // Stops the spinner so it does not keep showing after the views are gone.
        if (srlClassification != null && srlClassification.isRefreshing()){
            srlClassification.setRefreshing(false);
        }
        unbinder.unbind();
    }

    @Override
    protected void lazyLoad() {
        // Posts the reset to the refresh view's message queue instead of running it inline. Unlike
        // onRefresh, it does not cancel a running goods query and does not notify typeAdapter.
        srlClassification.post(new Runnable() {
            @Override
            public void run() {
                // 清空搜索框
                etGoodsSearch.setText("");
                // 清空所有商品列表
                goodsList.clear();
                typeList.clear();
                goodsAdapter.notifyDataSetChanged();
                // 重置页号
                pageNum = 1;
                // 获取商品分类列表
                loadTypes();
                goodsAdapter.setHasMore(true);
                goodsAdapter.setFooterVisible(false);
            }
        });
    }

    @Override
    protected boolean shouldRefreshOnShow() {
        // Answers false to this BaseFragment hook, where AllFragment answers true.
        return false;
    }
}
