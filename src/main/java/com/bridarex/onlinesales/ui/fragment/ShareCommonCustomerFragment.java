/*
 * Lists the rows that ShareLowerUserTask returns for type "none", paged and filtered by the text
 * in the search box. onCreateView binds the views, sets page 1, builds the adapter and listeners,
 * and loads the first page. The search button starts over at page 1, and dragging to the end of
 * the list fetches the next page. Each reply goes to one callback, which reads the shared pageNo
 * to decide whether to clear the list, dismiss the loading dialog and advance the page.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.distribution.request.ShareLowerUserTask;
import com.bridarex.onlinesales.adapter.mine.ShareLowerUserAdapter;
import com.bridarex.onlinesales.bean.distribution.ShareLowerUserBean;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通客户分享列表
 */
public class ShareCommonCustomerFragment extends Fragment {
    @BindView(R.id.rv_share_list)
    RecyclerView rvShareList;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.btn_lower_search)
    Button btnLowerSearch;
    @BindView(R.id.et_lower_search_content)
    EditText etLowerSearchContent;
    Unbinder binding;
    private LinearLayoutManager layoutManager;
    /**
     * Page to request next, kept as a decimal string; the value "1" also marks a new search.
     */
    private String pageNo;
    private String type;
    /**
     * Read from the search box only when page 1 is requested, so later pages keep the filter of
     * the search that started them even if the box has since been edited.
     */
    private String keyword;
    private List<ShareLowerUserBean.DataBean> dataList;
    private ShareLowerUserAdapter adapter;
    private ShareLowerUserTask loadTask;
    private LayoutResDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_common_customer, container, false);
        binding = ButterKnife.bind(this, view);

        // Order matters here: the fields are bound first, initParams sets type before initViews
        // hands it to the adapter, and loadData needs the dialog and adapter.
        initParams();
        initViews(view);
        setListeners();
        loadData();

        return view;
    }

    private void initParams() {
        pageNo = "1";
        type = "none";
        keyword = "";
    }

    private void initViews(View view) {
        layoutManager = new LinearLayoutManager(getActivity());
        rvShareList.setLayoutManager(layoutManager);
        dataList = new ArrayList<>();
        adapter = new ShareLowerUserAdapter(getActivity(), dataList,type);
        rvShareList.setAdapter(adapter);
        loadingDialog = new LayoutResDialog(getActivity(), R.style.MyDialogStyle, R.layout.dialog);
    }

    private void setListeners() {
        btnLowerSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A running request is cancelled so the new search does not run beside it.
                if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    loadTask.cancel(true);
                }
                // Back to page 1 so loadData reads the search box again, shows the dialog and lets
                // the reply replace the list; paging is turned back on in case an empty page
                // turned it off.
                pageNo = "1";
                adapter.setLoading(true);
                adapter.setShowFooter(false);
                loadData();
            }
        });
        rvShareList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean dragged = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // The next page loads only when paging is on, the last item is visible and
                // scrolling has stopped after a downward drag; the inner check then keeps requests
                // one at a time.
                if (adapter.isLoading() && lastVisibleItemPosition == layoutManager.getItemCount() - 1
                        && newState == RecyclerView.SCROLL_STATE_IDLE && dragged) {
                    if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
                        loadData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first downward scroll sets dragged and shows the footer once; any scroll
                // with dy of zero or less clears it.
                if (dy > 0) {
                    if (!dragged) {
                        dragged = true;
                        adapter.setShowFooter(true);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    dragged = false;
                }
            }
        });
    }

    private void loadData() {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            // Only a request for the first page shows the dialog and takes a new keyword.
            if ("1".equals(pageNo)) {
                loadingDialog.show();
                keyword = etLowerSearchContent.getText().toString();
            }
            loadTask = (ShareLowerUserTask) new ShareLowerUserTask(getContext(), pageNo, type, keyword)
                    .setListener(new ShareLowerUserTask.ShareLowerUserCallback() {
                @Override
                public void onSuccess(ShareLowerUserBean slub) {
                    // pageNo is read when the reply arrives, so these page-1 checks use the
                    // field's value at that moment.
                    if ("1".equals(pageNo)) {
                        loadingDialog.dismiss();
                    }
                    // A success value other than 1 leaves the list as it is and shows the message
                    // from the reply.
                    if (slub.getSuccess() == 1) {
                        if ("1".equals(pageNo)) {
                            dataList.clear();
                        }
                        dataList.addAll(slub.getData());
                        // A non-empty page advances pageNo, for example from "2" to "3". An empty
                        // page keeps it and turns paging off, so the scroll listener stops
                        // loading.
                        if (slub.getData().size() > 0) {
                            int page = Integer.parseInt(pageNo) + 1;
                            pageNo = String.valueOf(page);
                        } else {
                            adapter.setLoading(false);
                        }
                        adapter.notifyDataSetChanged();
                        // With no rows at all, the list area is hidden and the no-data layout is
                        // shown in its place.
                        if (dataList.size() == 0) {
                            llNoData.setVisibility(View.VISIBLE);
                            llShare.setVisibility(View.GONE);
                        } else {
                            llNoData.setVisibility(View.GONE);
                            llShare.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.showErrorToast(getActivity(), slub.getMessage());
                    }
                }

                @Override
                public void onFailure(String failure) {
                    // A failure leaves the list and pageNo as they were, so a later scroll to the
                    // end asks for the same page again.
                    if ("1".equals(pageNo)) {
                        loadingDialog.dismiss();
                    }
                    ToastUtil.showErrorToast(getActivity(), failure);
                }
            }).execute();
        } else {
            ToastUtil.showErrorToast(getActivity(), "无网络，请先进行网络设置！");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The running request is cancelled and the dialog dismissed before unbind nulls the bound
        // views.
        if (null != loadTask && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        if (null != loadingDialog && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        binding.unbind();
    }
}
