/*
 * Lists the rows that ShareLowerUserTask returns for type "share", paged and filtered by the
 * search box. onCreateView binds the views, sets page 1, wires the search button and the scroll
 * listener, and loads the first page. Each request keeps its own task in a final local, and both
 * callbacks compare it with loadTask, so only the most recently started request can change the
 * list, the dialog or pageNo. A reply on page 1 replaces the list; a later one appends to it and
 * advances pageNo.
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
 * 分销商分享列表
 */
public class ShareDistributorFragment extends Fragment {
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
     * Page to request next, as a decimal string; "1" means a new search that reads the box and
     * replaces the list.
     */
    private String pageNo;
    private String type;
    /**
     * Taken from the search box only on page-1 requests, so later pages reuse the filter that
     * started the search.
     */
    private String keyword;
    private List<ShareLowerUserBean.DataBean> dataList;
    private ShareLowerUserAdapter adapter;
    private ShareLowerUserTask loadTask;
    private LayoutResDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_distributor, container, false);
        binding = ButterKnife.bind(this, view);

        // initParams must run before initViews, because the adapter is built with type.
        initParams();
        initViews(view);
        setListeners();
        loadData();

        return view;
    }

    private void initParams() {
        pageNo = "1";
        type = "share";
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
                // A search leaves a running request alone; the new task takes its place in
                // loadTask, and the callbacks then ignore the older task's reply.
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
                // Fetches the next page only when paging is on, the last item is visible and
                // scrolling has stopped after a downward drag; with 15 items, position 14 must be
                // visible.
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
                // dragged is set on the first downward scroll, which shows the footer once; a
                // scroll with dy of zero or less clears it again.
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
            // Only a request for page 1 shows the dialog and reads a new keyword.
            if ("1".equals(pageNo)) {
                loadingDialog.show();
                keyword = etLowerSearchContent.getText().toString();
            }
            // Held in a final local so that each callback can check, when the reply arrives,
            // whether its request is still the one in loadTask.
            final ShareLowerUserTask task = new ShareLowerUserTask(getContext(), pageNo, type, keyword);
            loadTask = (ShareLowerUserTask) task
                    .setListener(new ShareLowerUserTask.ShareLowerUserCallback() {
                @Override
                public void onSuccess(ShareLowerUserBean slub) {
                    // A reply to a request that a newer one has replaced is dropped.
                    if (task != loadTask) {
                        return;
                    }
                    if ("1".equals(pageNo)) {
                        loadingDialog.dismiss();
                    }
                    // A success value other than 1 keeps the current list and shows the reply's
                    // message.
                    if (slub.getSuccess() == 1) {
                        if ("1".equals(pageNo)) {
                            dataList.clear();
                        }
                        dataList.addAll(slub.getData());
                        // A non-empty page advances pageNo, for example from "1" to "2". An empty
                        // page keeps it and turns paging off, so the scroll listener stops
                        // requesting.
                        if (slub.getData().size() > 0) {
                            int page = Integer.parseInt(pageNo) + 1;
                            pageNo = String.valueOf(page);
                        } else {
                            adapter.setLoading(false);
                        }
                        adapter.notifyDataSetChanged();
                        // No rows at all hides the list area and shows the no-data layout.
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
                    // A failure from a replaced request is dropped as well, so it neither
                    // dismisses the newer request's dialog nor shows a toast.
                    if (task != loadTask) {
                        return;
                    }
                    // After a failure, pageNo is left as it was, so the next scroll to the end
                    // asks for the same page again.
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
