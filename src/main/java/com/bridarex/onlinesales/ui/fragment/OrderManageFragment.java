/*
 * Shows the order-management panel: one row per order status with a count badge, an embedded
 * AllFragment, and a tip that replaces the panel when no user ID is stored. onStart re-reads the
 * stored ID on every start. onViewClicked uses that value to send a tapped row either to
 * LoginActivity or to the matching order screen. Badge counts come from an OrderNumTask started in
 * lazyLoad, and its callback hides each badge whose count is missing, empty or zero. The task is
 * cancelled in onDestroyView before the bound views are released.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.order.OrderSelectNumBean;
import com.bridarex.onlinesales.order.OrderNumTask;
import com.bridarex.onlinesales.ui.activity.GoodsEvaluateActivity;
import com.bridarex.onlinesales.ui.activity.LoginActivity;
import com.bridarex.onlinesales.ui.activity.MyOrderActivity;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.BaseFragment;

/**
 * 订单管理模块
 */

public class OrderManageFragment extends BaseFragment {
    @BindView(R.id.ll_order_manage_my_order)
    LinearLayout llOrderManageMyOrder;
    @BindView(R.id.ll_order_manage_goods_wait_pay)
    LinearLayout llOrderManageGoodsWaitPay;
    @BindView(R.id.ll_order_manage_goods_reserved)
    LinearLayout llOrderManageGoodsReserved;
    @BindView(R.id.ll_order_manage_goods_wait_deliver)
    LinearLayout llOrderManageGoodsWaitDeliver;
    @BindView(R.id.ll_order_manage_goods_wait_receiving)
    LinearLayout llOrderManageGoodsWaitReceiving;
    @BindView(R.id.ll_order_manage_goods_evaluate)
    LinearLayout llOrderManageGoodsEvaluate;
    @BindView(R.id.tv_order_manage_goods_wait_pay)
    TextView tvOrderManageGoodsWaitPay;
    @BindView(R.id.tv_order_manage_goods_reserved)
    TextView tvOrderManageGoodsReserved;
    @BindView(R.id.tv_order_manage_goods_wait_deliver)
    TextView tvOrderManageGoodsWaitDeliver;
    @BindView(R.id.tv_order_manage_goods_wait_receiving)
    TextView tvOrderManageGoodsWaitReceiving;
    @BindView(R.id.tv_order_manage_goods_evaluate)
    TextView tvOrderManageGoodsEvaluate;
    @BindView(R.id.ll_order_manage_all)
    LinearLayout llOrderManageAll;
    @BindView(R.id.ll_error_tips)
    LinearLayout llErrorTips;
    Unbinder unbinder;

    /**
     * User ID as read in the last onStart; an empty value means logged out, both for panel
     * visibility and for every click route.
     */
    private String userId;
    /**
     * Host activity cached in onCreateView and used for preferences and login intents.
     */
    private Activity activity;
    /**
     * Held so onDestroyView can cancel a count query that is still running.
     */
    private OrderNumTask loadTask;//用于查询订单数量

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_manage, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Cached here because refreshLoginState runs from onStart and needs a Context for
        // SharedPreferences.
        activity = getActivity();
        addAllFragment();
        return view;
    }

    private void addAllFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Using replace rather than add keeps a single child fragment in fl_order_manage, even if
        // the container already holds one.
        Fragment fragment = AllFragment.newInstance(1);
        ft.replace(R.id.fl_order_manage, fragment);
        ft.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from LoginActivity updates both the visible panel and
        // the userId that click handling reads.
        refreshLoginState();
    }

    private void refreshLoginState() {
        // The login check reads key ID from the UserInfos preferences with an empty default, so a
        // missing entry counts as logged out.
        SharedPreferences userInfos = activity.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        //用户编号
        userId = userInfos.getString("ID", "");
        // No ID: hide the whole order panel and show the error tip; otherwise the reverse.
        if (TextUtils.isEmpty(userId)) {
            llOrderManageAll.setVisibility(View.GONE);
            llErrorTips.setVisibility(View.VISIBLE);
        } else {
            llOrderManageAll.setVisibility(View.VISIBLE);
            llErrorTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancel a running count query before unbinding, since its callback writes to badge
        // TextViews that unbind sets to null.
        if (loadTask != null) {
            if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
            }
        }
        unbinder.unbind();
    }

    @Override
    protected void lazyLoad() {
        // Badge counts are refreshed only from here; onStart updates panel visibility but not the
        // counts.
        loadOrderCounts();
    }

    private void loadOrderCounts() {
        // Offline, nothing is requested and the badges keep whatever they showed before.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The query is keyed by the stored user code and phone, both read through
            // UserInfoPrefs with an empty default, separately from the ID used for the login
            // check.
            String userCode = (String) UserInfoPrefs.getPref(getActivity(), "USERCODE", "");
            String phone = (String) UserInfoPrefs.getPref(getActivity(), "PHONE", "");
            // loadTask keeps the started instance so onDestroyView can cancel it.
            loadTask = (OrderNumTask) new OrderNumTask(userCode, phone).setCallback(new OrderNumTask.OrderNumCallback() {
                @Override
                public void onOrderNumLoaded(OrderSelectNumBean selectNumBean) {
                    // Only a success value of 1 updates the badges, and any other value leaves
                    // them as they were; the first element of data carries all five counts.
                    if (selectNumBean.getSuccess() == 1) {
                        OrderSelectNumBean.DataBean numsBean = selectNumBean.getData().get(0);
                        String daiFuKuan = numsBean.getDaiFuKuan();
                        String yiYuDing = numsBean.getYiYuDing();
                        String daiFaHuo = numsBean.getDaiFaHuo();
                        String daiShouHuo = numsBean.getDaiShouHuo();
                        String daiPingJia = numsBean.getDaiPingJia();
                        // Each of the five counts follows the same rule: its badge shows the text
                        // only when the value is non-null, non-empty and parses to more than zero,
                        // otherwise it is hidden. Example: "3" shows 3, while "0" and "" hide the
                        // badge. The value must be a decimal integer, because Integer.parseInt
                        // throws NumberFormatException on anything else.
                        if (daiFuKuan != null && !"".equals(daiFuKuan) && Integer.parseInt(daiFuKuan) > 0) {
                            tvOrderManageGoodsWaitPay.setText(daiFuKuan);
                            tvOrderManageGoodsWaitPay.setVisibility(View.VISIBLE);
                        } else {
                            tvOrderManageGoodsWaitPay.setVisibility(View.GONE);
                        }
                        if (yiYuDing != null && !"".equals(yiYuDing) && Integer.parseInt(yiYuDing) > 0) {
                            tvOrderManageGoodsReserved.setText(yiYuDing);
                            tvOrderManageGoodsReserved.setVisibility(View.VISIBLE);
                        } else {
                            tvOrderManageGoodsReserved.setVisibility(View.GONE);
                        }
                        if (daiFaHuo != null && !"".equals(daiFaHuo) && Integer.parseInt(daiFaHuo) > 0) {
                            tvOrderManageGoodsWaitDeliver.setText(daiFaHuo);
                            tvOrderManageGoodsWaitDeliver.setVisibility(View.VISIBLE);
                        } else {
                            tvOrderManageGoodsWaitDeliver.setVisibility(View.GONE);
                        }
                        if (daiShouHuo != null && !"".equals(daiShouHuo) && Integer.parseInt(daiShouHuo) > 0) {
                            tvOrderManageGoodsWaitReceiving.setText(daiShouHuo);
                            tvOrderManageGoodsWaitReceiving.setVisibility(View.VISIBLE);
                        } else {
                            tvOrderManageGoodsWaitReceiving.setVisibility(View.GONE);
                        }
                        if (daiPingJia != null && !"".equals(daiPingJia) && Integer.parseInt(daiPingJia) > 0) {
                            tvOrderManageGoodsEvaluate.setText(daiPingJia);
                            tvOrderManageGoodsEvaluate.setVisibility(View.VISIBLE);
                        } else {
                            tvOrderManageGoodsEvaluate.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onOrderNumFailed(String errortext) {

                }
            }).execute();
        }
    }

    @Override
    protected boolean needsLazyLoad() {
        return true;
    }

    /**
     * All seven clickable rows share this one handler, which switches on the view id.
     */
    @OnClick({R.id.ll_order_manage_more, R.id.ll_order_manage_goods_wait_pay, R.id.ll_order_manage_goods_reserved
            , R.id.ll_order_manage_goods_wait_deliver, R.id.ll_order_manage_goods_wait_receiving, R.id.ll_order_manage_goods_evaluate, R.id.ll_order_manage_my_order})
    public void onViewClicked(View view) {
        Intent intent;
        // Every branch checks the userId read in the last onStart: when it is empty it opens
        // LoginActivity with the String extra flag "1", otherwise the target screen.
        switch (view.getId()) {
            case R.id.ll_order_manage_more:
                if (TextUtils.isEmpty(userId)) {
                    intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                } else {
                    // MyOrderActivity receives an int extra flag: 0 for this row and for My Order,
                    // 1 wait pay, 2 reserved, 3 wait deliver, 4 wait receiving.
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("flag", 0);
                    startActivity(intent);
                }
                break;
            case R.id.ll_order_manage_goods_wait_pay:
                if (TextUtils.isEmpty(userId)) {
                    intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("flag", 1);
                    startActivity(intent);
                }
                break;
            case R.id.ll_order_manage_goods_reserved:
                if (TextUtils.isEmpty(userId)) {
                    intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("flag", 2);
                    startActivity(intent);
                }
                break;
            case R.id.ll_order_manage_my_order:
                if (TextUtils.isEmpty(userId)) {
                    intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("flag", 0);
                    startActivity(intent);
                }
                break;
            case R.id.ll_order_manage_goods_wait_deliver:
                if (TextUtils.isEmpty(userId)) {
                    intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("flag", 3);
                    startActivity(intent);
                }
                break;
            case R.id.ll_order_manage_goods_wait_receiving:
                if (TextUtils.isEmpty(userId)) {
                    intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("flag", 4);
                    startActivity(intent);
                }
                break;
            case R.id.ll_order_manage_goods_evaluate:
                if (TextUtils.isEmpty(userId)) {
                    intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                } else {
                    // The evaluate row opens its own screen and passes no extra.
                    intent = new Intent(getActivity(), GoodsEvaluateActivity.class);
                    startActivity(intent);
                }

                break;
        }
    }

}
