/*
 * Shows a shop's introduction in a two-column grid filled by a single ShopInfoIntroduceTask
 * request. lazyLoad starts the request unless one is already running, and a successful result is
 * handed to ShopInfoAdapter. The adapter's telephone callback opens the dialer, and its item
 * callback opens product details. onDestroyView cancels a running task and dismisses the loading
 * dialog before unbinding the views.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.cart.ShopInfoAdapter;
import com.bridarex.onlinesales.bean.shop.ShopInfoIntroduceBean;
import com.bridarex.onlinesales.shoptask.ShopInfoIntroduceTask;
import com.bridarex.onlinesales.ui.activity.SpDetailsActivity;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.BaseFragment;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

public class ShopHomeFragment extends BaseFragment {

    @BindView(R.id.rv_shop_home)
    RecyclerView rvShopHome;

    private LayoutResDialog loadingDialog;

    private ShopInfoAdapter homeAdapter;

    private ShopInfoIntroduceTask shopIntroduceTask;

    private String shopId;

    Unbinder unbinder;

    public static ShopHomeFragment newInstance(String shopId) {
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        ShopHomeFragment fragment = new ShopHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shop_home, container, false);
        // Binding must come before initViews, which uses rvShopHome.
        unbinder = ButterKnife.bind(this, rootView);

        readArguments();
        initViews();
        // initViews must run first because it creates homeAdapter, which initListeners uses.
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
        homeAdapter = new ShopInfoAdapter(getActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        rvShopHome.setLayoutManager(layoutManager);
        rvShopHome.setAdapter(homeAdapter);

        loadingDialog = new LayoutResDialog(getActivity(), R.style.MyDialogStyle, R.layout.dialog);
    }

    private void initListeners() {
        homeAdapter.setTelephoneListener(new ShopInfoAdapter.TelephoneClickListener() {
            @Override
            public void onTelephoneClick(String telephone) {
                // An empty number is ignored. Otherwise a "tel:" URI opens the dialer with the
                // number filled in, and ACTION_DIAL does not place the call by itself.
                if (!"".equals(telephone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

        homeAdapter.setItemListener(new ShopInfoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String spId) {
                Intent intent = new Intent(getActivity(), SpDetailsActivity.class);
                intent.putExtra("ID", spId);
                startActivity(intent);
            }
        });
    }

    private void loadShopIntroduce() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadingDialog.show();
            // The user id is read from preferences, with an empty string when none is stored.
            String id = (String) UserInfoPrefs.getPref(getActivity(), "ID", "");
            shopIntroduceTask = new ShopInfoIntroduceTask("YOUR_API_KEY", shopId, id)
                    .setListener(new ShopInfoIntroduceTask.ShopInfoIntroduceListener() {
                        @Override
                        public void onSuccess(ShopInfoIntroduceBean introduceBean) {
                            loadingDialog.dismiss();
                            // A success value of 1 hands the data to the adapter. Any other value
                            // shows the server message instead.
                            if (introduceBean.getSuccess() == 1) {
                                homeAdapter.setData(introduceBean.getData());
                            } else {
                                ToastUtil.showErrorToast(getActivity(), introduceBean.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String err) {
                            loadingDialog.dismiss();
                            ToastUtil.showErrorToast(getActivity(), err);
                        }
                    });
            shopIntroduceTask.execute();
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
        // This check stops a second request from starting while one is still running.
        if ((shopIntroduceTask == null || shopIntroduceTask.getStatus() != AsyncTask.Status.RUNNING)) {
            loadShopIntroduce();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A running task is cancelled before unbind, because its callbacks use the adapter and the
        // dialog after the request ends.
        if (shopIntroduceTask != null && shopIntroduceTask.getStatus() == AsyncTask.Status.RUNNING) {
            shopIntroduceTask.cancel(true);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        unbinder.unbind();
    }
}
