/*
 * Shows the home screen: a square banner plus several views filled by two background tasks, with
 * pull-to-refresh reloading both. onCreateView sizes the banner from the screen width and
 * registers the refresh listener. Both lazyLoad and each pull go through loadData, which starts
 * LoadDisplayPushTask for the banner and DisplayLoadTask for the text view, the paged list, its
 * indicator and the second list. Each task is also given the swipe layout.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.task.DisplayLoadTask;
import com.bridarex.onlinesales.task.LoadDisplayPushTask;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.BaseFragment;
import com.bridarex.onlinesales.view.FlyBanner;
import com.bridarex.onlinesales.view.PageIndicatorView;
import com.bridarex.onlinesales.view.PageRecyclerView;
import com.bridarex.onlinesales.view.ToastUtil;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.first_banner_1)
    FlyBanner firstBanner1;
    @BindView(R.id.tv_home_shangjia)
    TextView tvHomeShangJia;
    @BindView(R.id.rv_home)
    PageRecyclerView rvHome;
    @BindView(R.id.indicator)
    PageIndicatorView indicator;
    @BindView(R.id.rv_home1)
    RecyclerView rvHome1;
    @BindView(R.id.nsv_home)
    NestedScrollView nsvHome;
    @BindView(R.id.srl_home)
    SwipeRefreshLayout srlHome;
    private View rootView;
    Unbinder binder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_home, null);
        binder = ButterKnife.bind(this, rootView);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams params = firstBanner1.getLayoutParams();
        // The height is set to the screen width, which makes the banner square; on a
        // 1080-pixel-wide screen it is 1080 pixels tall.
        params.height = screenWidth;
        firstBanner1.setLayoutParams(params);
        setupRefresh();
        return rootView;
    }

    public void setupRefresh() {
        srlHome.setColorSchemeResources(R.color.m_orange, R.color.green);
        srlHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    public void loadData() {
        // A new pair of tasks is started on every call, and neither is kept in a field.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            new LoadDisplayPushTask(getActivity(), srlHome, firstBanner1).execute();
            new DisplayLoadTask(getActivity(), srlHome, tvHomeShangJia, rvHome, indicator, rvHome1).execute();
        } else {
            ToastUtil.showErrorToast(getActivity(), "无网络，请先进行网络设置！");
            srlHome.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    protected void lazyLoad() {
        srlHome.post(new Runnable() {
            @Override
            public void run() {
                // The spinner is turned on in the posted runnable so the refresh layout is
                // attached when it is set, then both tasks are started.
                srlHome.setRefreshing(true);
                loadData();
            }
        });
    }
}
