/*
 * Shows the account tab: the avatar and name read from saved preferences, the distribution rows
 * that match the saved IS_SHARE code, and links to help, settings, addresses, balance and customer
 * contact. Each time the tab becomes visible, refreshUserInfo rereads the preferences. For a
 * logged-in user it also starts a status request whose result is saved back and redrawn by
 * showShareStatus, which may in turn request the count of pending lower-level applications. The
 * four task fields let a running request be skipped rather than started twice, and let
 * onDestroyView cancel it. onViewClicked routes taps and sends users with no saved ID to login for
 * every entry except help, settings and contact.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.user.DistributionApplyStatusBean;
import com.bridarex.onlinesales.bean.user.DistributionLowerCheckListBean;
import com.bridarex.onlinesales.bean.user.UserServiceMethodBean;
import com.bridarex.onlinesales.network.ServiceMethodTask;
import com.bridarex.onlinesales.network.ShareApplyListTask;
import com.bridarex.onlinesales.network.ShareApplyStatusTask;
import com.bridarex.onlinesales.network.ShareApplyTask;
import com.bridarex.onlinesales.ui.activity.AccountBalanceActivity;
import com.bridarex.onlinesales.ui.activity.DeliveryAddressActivity;
import com.bridarex.onlinesales.ui.activity.DistributionLowerCheckActivity;
import com.bridarex.onlinesales.ui.activity.DistributionQueryActivity;
import com.bridarex.onlinesales.ui.activity.HelpInfoActivity;
import com.bridarex.onlinesales.ui.activity.InfoPerfectForDistributorActivity;
import com.bridarex.onlinesales.ui.activity.LoginActivity;
import com.bridarex.onlinesales.ui.activity.SafetySettingActivity;
import com.bridarex.onlinesales.ui.activity.SettingActivity;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.ExitTipDialog;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.SharePopup;
import com.bridarex.onlinesales.view.ToastUtil;

/**
 * 我的
 */
public class MyFragment extends Fragment {

    SimpleDraweeView sdvHead;
    TextView tvUsername;
    LinearLayout llDistributorApply;
    LinearLayout llDistributionQuery;
    LinearLayout llDistributionCheck;
    LinearLayout llSetting;
    NestedScrollView fragmentMine;
    TextView tvApplyCheckStatus;
    LinearLayout llDistributionInfoPerfect;
    TextView tvInfoPerfectStatus;
    TextView tvDistributionCheckNum;
    TextView tvFrgMineAccountHelp;
    TextView tvFrgMineDistributorHelp;
    /**
     * Released in onDestroyView only after the running tasks are cancelled and the loading dialog
     * is dismissed.
     */
    Unbinder unbinder;

    private String userId; //用户ID，为空表示未登录
    /**
     * Holds one of the string codes listed at showShareStatus. It is set from preferences in
     * refreshUserInfo and from the server in loadShareStatus.
     */
    private String isShare; //分销状态
    /**
     * Created on the first share tap and reused for later ones.
     */
    private SharePopup sharePopup;
    /**
     * Shown while an apply or contact request runs; both callbacks of each request dismiss it, and
     * onDestroyView dismisses it too.
     */
    private LayoutResDialog loadingDialog;
    /**
     * Each task field keeps the latest request of its kind, so a RUNNING one can be skipped or
     * cancelled in onDestroyView.
     */
    private ShareApplyTask applyTask;
    private ShareApplyListTask checkNumTask;
    private ShareApplyStatusTask statusTask;
    private ServiceMethodTask serviceMethodTask;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A new dialog is created each time the view is created, so it belongs to the current
        // activity.
        loadingDialog = new LayoutResDialog(getActivity(), R.style.MyDialogStyle, R.layout.dialog);
        // The order-management section is a child fragment in fl_mine_order_manage; replace
        // removes any fragment already in that container, so only one instance is ever placed
        // there.
        addOrderManageFragment();
        return view;
    }

    /**
     * 订单管理模块
     */
    private void addOrderManageFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.fl_mine_order_manage, new OrderManageFragment());
        // commit only schedules the transaction, so the child fragment is attached after
        // onCreateView returns, not during it.
        ft.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from login, setting or safety pages: the prefs may have changed.
        if (!isHidden()) {
            refreshUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainActivity switches tabs with hide/show, so onResume does not run on a tab switch.
        if (!hidden) {
            refreshUserInfo();
        }
    }

    /**
     * 根据保存的用户信息刷新界面
     */
    private void refreshUserInfo() {
        // Both reads default to empty strings, so a missing ID reads as logged out and a missing
        // status code falls to the non-ambassador rows.
        userId = (String) UserInfoPrefs.getPref(getActivity(), "ID", "");
        isShare = (String) UserInfoPrefs.getPref(getActivity(), "IS_SHARE", "");
        if (TextUtils.isEmpty(userId)) {
            sdvHead.setImageURI("");
            tvUsername.setText("登录/注册");
        } else {
            String head = (String) UserInfoPrefs.getPref(getActivity(), "HEAD", "");
            String nick = (String) UserInfoPrefs.getPref(getActivity(), "NICK", "");
            sdvHead.setImageURI(head);
            // When the nickname is empty, the saved phone number is shown instead.
            if (TextUtils.isEmpty(nick)) {
                tvUsername.setText((String) UserInfoPrefs.getPref(getActivity(), "PHONE", ""));
            } else {
                tvUsername.setText(nick);
            }
            // Only a logged-in user queries the server. showShareStatus below draws the saved code
            // at once, and the callback draws it again when the reply arrives.
            loadShareStatus();
        }
        // Runs in both branches and draws whatever status code is currently held.
        showShareStatus();
    }

    /**
     * 分销状态可能已由上级审核改变：从服务器取回，保存后刷新界面
     */
    private void loadShareStatus() {
        // Without a network this silently keeps the saved status on screen; no toast is shown
        // because the call is not a user action.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        // A request still RUNNING is left to finish, so quick tab switches never overlap two
        // status requests.
        if (statusTask != null && statusTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        statusTask = new ShareApplyStatusTask(getActivity()).setCallback(new ShareApplyStatusTask.ShareApplyStatusCallback() {
            @Override
            public void onSuccess(DistributionApplyStatusBean result) {
                // The new code is saved before the redraw, so the next refreshUserInfo shows it
                // even when offline.
                isShare = result.getData().getIS_SHARE();
                UserInfoPrefs.putPref(getActivity(), "IS_SHARE", isShare);
                showShareStatus();
            }

            @Override
            public void onError(String err) {
            }
        });
        statusTask.execute();
    }

    /**
     * 分销状态：1、4、5、6 为健康大使（4 完善信息审核中，5 审核通过，6 审核未通过），
     * 其余为未申请（0）、申请审核中（2）、申请未通过（3）
     */
    private void showShareStatus() {
        // Example: code "5" takes this branch. It hides the apply row, shows the query, check and
        // info rows, labels the info row 审核通过 and then loads the pending count. Code "1" gets the
        // 未完善 label.
        if ("1".equals(isShare) || "4".equals(isShare) || "5".equals(isShare) || "6".equals(isShare)) {
            llDistributorApply.setVisibility(View.GONE);
            llDistributionQuery.setVisibility(View.VISIBLE);
            llDistributionCheck.setVisibility(View.VISIBLE);
            llDistributionInfoPerfect.setVisibility(View.VISIBLE);
            if ("4".equals(isShare)) {
                tvInfoPerfectStatus.setText("审核中");
            } else if ("5".equals(isShare)) {
                tvInfoPerfectStatus.setText("审核通过");
            } else if ("6".equals(isShare)) {
                tvInfoPerfectStatus.setText("审核未通过");
            } else {
                tvInfoPerfectStatus.setText("未完善");
            }
            // The pending count is only requested for these four codes, because only they show the
            // check row.
            loadCheckNum();
        } else {
            llDistributorApply.setVisibility(View.VISIBLE);
            llDistributionQuery.setVisibility(View.GONE);
            llDistributionCheck.setVisibility(View.GONE);
            llDistributionInfoPerfect.setVisibility(View.GONE);
            // Example: "3" shows the apply row labelled 审核未通过. "0", an empty value or any unlisted
            // code shows it with no label.
            if ("2".equals(isShare)) {
                tvApplyCheckStatus.setText("审核中");
            } else if ("3".equals(isShare)) {
                tvApplyCheckStatus.setText("审核未通过");
            } else {
                tvApplyCheckStatus.setText("");
            }
        }
    }

    /**
     * 待审核的下级申请数量
     */
    private void loadCheckNum() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        // As in loadShareStatus, a RUNNING count request is not duplicated.
        if (checkNumTask != null && checkNumTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        // Only the size of the returned list is used, not its entries.
        checkNumTask = new ShareApplyListTask(getActivity(), "", "1").setCallback(new ShareApplyListTask.ShareApplyListCallback() {
            @Override
            public void onSuccess(DistributionLowerCheckListBean result) {
                // Example: three entries show the badge "3". An empty list or an error hides the
                // badge.
                if (result.getData().size() > 0) {
                    tvDistributionCheckNum.setText(String.valueOf(result.getData().size()));
                    tvDistributionCheckNum.setVisibility(View.VISIBLE);
                } else {
                    tvDistributionCheckNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String err) {
                tvDistributionCheckNum.setVisibility(View.GONE);
            }
        });
        checkNumTask.execute();
    }

    /**
     * Dispatches taps by view ID. The first switch handles entries open to everyone and returns;
     * any other ID falls through to the login check. A logged-out user tapping one of those other
     * entries is sent to LoginActivity with flag "0" instead.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_frg_mine_account_help:
                Intent accountHelp = new Intent(getActivity(), HelpInfoActivity.class);
                accountHelp.putExtra("helpType", "account");
                startActivity(accountHelp);
                return;
            case R.id.tv_frg_mine_distributor_help:
                Intent shareHelp = new Intent(getActivity(), HelpInfoActivity.class);
                shareHelp.putExtra("helpType", "share");
                startActivity(shareHelp);
                return;
            case R.id.ll_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                return;
            case R.id.ll_connect_qq:
            case R.id.ll_connect_weixin:
            case R.id.ll_connect_phone:
                // The view ID is passed on so the reply can pick QQ, WeChat or phone.
                contactService(view.getId());
                return;
        }

        // 以下功能需要登录
        if (TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("flag", "0");
            startActivity(intent);
            return;
        }
        switch (view.getId()) {
            case R.id.sdv_head:
                break;
            case R.id.iv_share:
                if (sharePopup == null) {
                    sharePopup = new SharePopup(getActivity());
                }
                // Shares the saved DOWNURL with a fixed title.
                String downUrl = (String) UserInfoPrefs.getPref(getActivity(), "DOWNURL", "");
                sharePopup.showShare(view, downUrl, "青禾商城", null, null);
                break;
            case R.id.ll_anquan_set:
                startActivity(new Intent(getActivity(), SafetySettingActivity.class));
                break;
            case R.id.ll_address:
                startActivity(new Intent(getActivity(), DeliveryAddressActivity.class));
                break;
            case R.id.ll_account_balance:
                startActivity(new Intent(getActivity(), AccountBalanceActivity.class));
                break;
            case R.id.ll_distributor_apply:
                // Code "2" means an application is pending, so a second one is refused with a
                // toast. Any other code that shows this row, including "3", may apply again after
                // confirming.
                if ("2".equals(isShare)) {
                    ToastUtil.showErrorToast(getActivity(), "申请正在审核中，请耐心等待");
                } else {
                    showApplyDialog();
                }
                break;
            case R.id.ll_distribution_query:
                startActivity(new Intent(getActivity(), DistributionQueryActivity.class));
                break;
            case R.id.ll_distribution_check:
                startActivity(new Intent(getActivity(), DistributionLowerCheckActivity.class));
                break;
            case R.id.ll_distribution_info_perfect:
                startActivity(new Intent(getActivity(), InfoPerfectForDistributorActivity.class));
                break;
        }
    }

    /**
     * 申请成为健康大使
     */
    private void showApplyDialog() {
        // Final so the listener can dismiss this same dialog.
        final ExitTipDialog dialog = new ExitTipDialog(getActivity());
        dialog.setContent("确定要申请成为健康大使吗？");
        dialog.setListener(new ExitTipDialog.OnExitTipListener() {
            @Override
            public void onSure() {
                dialog.dismissTip();
                // The request starts only after confirmation, and only once the dialog is gone.
                applyForDistributor();
            }

            @Override
            public void onCancel() {
                dialog.dismissTip();
            }
        });
        dialog.showTip();
    }

    private void applyForDistributor() {
        // Unlike the background loads, this user action reports a missing network.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.showErrorToast(getActivity(), "无网络，请先进行网络设置！");
            return;
        }
        // Shown before execute; both callbacks dismiss it before showing their toast.
        loadingDialog.show();
        applyTask = new ShareApplyTask(getActivity()).setCallback(new ShareApplyTask.ShareApplyCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                ToastUtil.showSuccessToast(getActivity(), result);
                // Fetches the status again, so the rows and labels follow the code the server now
                // reports.
                loadShareStatus();
            }

            @Override
            public void onError(String err) {
                loadingDialog.dismiss();
                ToastUtil.showErrorToast(getActivity(), err);
            }
        });
        applyTask.execute();
    }

    /**
     * 联系客服：QQ、微信、电话
     */
    private void contactService(final int viewId) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.showErrorToast(getActivity(), "无网络，请先进行网络设置！");
            return;
        }
        loadingDialog.show();
        // Contact details are fetched on every tap rather than cached.
        serviceMethodTask = new ServiceMethodTask("YOUR_APP_CODE").setListener(new ServiceMethodTask.ServiceMethodListener() {
            @Override
            public void onSuccess(UserServiceMethodBean bean) {
                loadingDialog.dismiss();
                // A reply whose success value is not 1 shows the server message and opens nothing.
                if (bean.getSuccess() != 1) {
                    ToastUtil.showErrorToast(getActivity(), bean.getMessage());
                    return;
                }
                // Only the first data entry is used for all three channels.
                UserServiceMethodBean.DataBean method = bean.getData().get(0);
                switch (viewId) {
                    case R.id.ll_connect_qq:
                        // The QQ number goes into a mqqwpa chat URI. resolveActivity checks that
                        // some app handles it, so a device without one gets a toast instead of an
                        // ActivityNotFoundException.
                        Intent qqIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + method.getQQ()));
                        if (qqIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(qqIntent);
                        } else {
                            ToastUtil.showErrorToast(getActivity(), "您尚未安装QQ");
                        }
                        break;
                    case R.id.ll_connect_weixin:
                        // WeChat gets no intent: the ID is copied to the clipboard and shown in a
                        // toast for the user to paste.
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("weixin", method.getWEIXIN()));
                        ToastUtil.showSuccessToast(getActivity(), "客服微信号已复制：" + method.getWEIXIN());
                        break;
                    case R.id.ll_connect_phone:
                        // ACTION_DIAL only opens the dialer with the number filled in and needs no
                        // call permission.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + method.getPHONE()));
                        startActivity(dialIntent);
                        break;
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtil.showErrorToast(getActivity(), errorMsg);
            }
        });
        serviceMethodTask.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each RUNNING task is cancelled with interruption, since its result would arrive after
        // the views it updates are released.
        if (applyTask != null && applyTask.getStatus() == AsyncTask.Status.RUNNING) {
            applyTask.cancel(true);
        }
        if (checkNumTask != null && checkNumTask.getStatus() == AsyncTask.Status.RUNNING) {
            checkNumTask.cancel(true);
        }
        if (serviceMethodTask != null && serviceMethodTask.getStatus() == AsyncTask.Status.RUNNING) {
            serviceMethodTask.cancel(true);
        }
        if (statusTask != null && statusTask.getStatus() == AsyncTask.Status.RUNNING) {
            statusTask.cancel(true);
        }
        // Dismissed here because a request cut off above would never reach the callback that
        // dismisses it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Unbinding comes last, once nothing else here touches the views.
        unbinder.unbind();
    }
}
