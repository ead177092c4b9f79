/*
 * Shows the signed-in user's distribution account and gates withdrawals by a cached status.
 * onCreate reads the share number and the status string from preferences, then prepares the
 * three-column record grid, then starts ShareAccountTask, whose success fills the level, the
 * withdrawable amount and the shared records list. The withdraw button first asks
 * ShareApplyStatusTask for the current status, persists any change, and either opens the withdraw
 * screen for result 101 or shows a tip dialog. A result code of 1 from that screen reloads the
 * account, and onDestroy cancels whichever task is still running.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.network.ShareApplyStatusTask;
import com.bridarex.onlinesales.adapter.mine.DistributionRecordAdapter;
import com.bridarex.onlinesales.bean.distribution.DistributionAccountBean;
import com.bridarex.onlinesales.bean.user.DistributionApplyStatusBean;
import com.bridarex.onlinesales.distribution.request.ShareAccountTask;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.SimpleTipDialog;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分销管理
 */

public class DistributionQueryActivity extends AppCompatActivity {


    @BindView(R.id.tv_cash_withdrawal_amount)
    TextView tvCashWithdrawalAmount;
    @BindView(R.id.ll_withdrawal_record)
    LinearLayout llWithdrawalRecord;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_distribution_level)
    TextView tvDistributionLevel;
    @BindView(R.id.rv_commission_statistics_detail_list)
    RecyclerView rvCommissionStatisticsDetailList;
    @BindView(R.id.tv_share_id)
    TextView tvShareId;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;
    private DistributionRecordAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so loads change its contents in place
     * instead of reassigning it.
     */
    private List<DistributionAccountBean.DataBean.RECORDBean> records;
    private String shareNumber;
    /**
     * Status string compared against "5", "1", "4" and "6" in applyWithdraw; it comes from
     * preferences and is overwritten by a non-empty status from the server.
     */
    private String isShare;
    private ShareApplyStatusTask applyTask;
    /**
     * Starts empty and only takes a non-empty FAIL_REASON from an apply-status response.
     */
    private String failReason = "";
    private ShareAccountTask accountLoadTask;
    /**
     * Stays null until the first successful load, which makes the withdraw button a no-op until
     * then.
     */
    private DistributionAccountBean accountBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_query);
        ButterKnife.bind(this);
        // loadShareInfo runs before setupViews because setupViews writes shareNumber into
        // tvShareId, and setupViews runs before loadAccount because the success callback uses
        // records and adapter.
        loadShareInfo();
        setupViews();
        loadAccount();
    }

    /**
     * Both values default to an empty string when the preference is absent.
     */
    private void loadShareInfo() {
        SharedPreferences userInfos = getSharedPreferences("UserInfos", 0);
        shareNumber = userInfos.getString("SHARE_NUMBER", "");
        isShare = (String) UserInfoPrefs.getPref(this, "IS_SHARE", "");
    }

    /**
     * With no network, only an error toast is shown and accountBean keeps its previous value.
     * Otherwise the stored user code and phone, empty if never saved, are sent as tmp_usercode and
     * tmp_phone.
     */
    private void loadAccount() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            SharedPreferences userInfos = getSharedPreferences("UserInfos", 0);
            String userCode = userInfos.getString("USERCODE", "");
            String phone = userInfos.getString("PHONE", "");
            Map<String, Object> params = new HashMap<>();
            params.put("tmp_usercode", userCode);
            params.put("tmp_phone", phone);
            accountLoadTask = new ShareAccountTask(this, params).setListener(new ShareAccountTask.ShareAccountCallback() {
                @Override
                public void onSuccess(DistributionAccountBean data) {
                    accountBean = data;
                    tvDistributionLevel.setText(accountBean.getData().getSHARE_MONEY_PERIOD_LEVEL());
                    tvCashWithdrawalAmount.setText(accountBean.getData().getSHARE_MONEY());
                    // Replaces rather than appends, so a reload after a withdrawal does not
                    // duplicate records.
                    records.clear();
                    records.addAll(accountBean.getData().getRECORD());
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtil.showErrorToast(DistributionQueryActivity.this, msg);
                }
            });
            accountLoadTask.execute();
        } else {
            ToastUtil.showErrorToast(this, "无网络，请先进行网络设置！");
        }
    }

    private void setupViews() {
        // Records are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvCommissionStatisticsDetailList.setLayoutManager(layoutManager);
        records = new ArrayList<>();
        adapter = new DistributionRecordAdapter(this, records);
        rvCommissionStatisticsDetailList.setAdapter(adapter);
        tvShareId.setText(shareNumber);
    }

    /**
     * Every listed view is routed here by the binding class; a toolbar click closes the screen.
     */
    @OnClick({R.id.ll_withdrawal_record, R.id.toolbar, R.id.ll_lower_commission_record, R.id.ll_order_commission_record, R.id.btn_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_withdrawal_record:
                startActivity(new Intent(this, DistributionWithdrawRecordActivity.class));
                break;
            case R.id.ll_lower_commission_record:
                startActivity(new Intent(this, LowerCommissionDetailActivity.class));
                break;
            case R.id.ll_order_commission_record:
                startActivity(new Intent(this, OrderCommissionDetailActivity.class));
                break;
            case R.id.btn_withdraw:
                // Withdrawal needs the loaded account data, because it is passed to the withdraw
                // screen.
                if (accountBean == null || accountBean.getData() == null) return;
                applyWithdraw();
                break;
            case R.id.toolbar:
                finish();
                break;
        }
    }

    /**
     * Each click starts a new status request; the stored status decides the outcome even when the
     * request fails.
     */
    private void applyWithdraw() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            //网络连接正常继续操作
            applyTask = new ShareApplyStatusTask(this).setCallback(new ShareApplyStatusTask.ShareApplyStatusCallback() {
                @Override
                public void onSuccess(DistributionApplyStatusBean bean) {
                    // A null or empty status from the server leaves the cached one untouched; a
                    // changed value is written to IS_SHARE so the next launch starts from it.
                    if (bean.getData().getIS_SHARE() != null && !"".equals(bean.getData().getIS_SHARE())) {
                        String shareStatus = bean.getData().getIS_SHARE();
                        if (!shareStatus.equals(isShare)) {
                            UserInfoPrefs.putPref(DistributionQueryActivity.this, "IS_SHARE", shareStatus);
                            isShare = shareStatus;
                        }
                    }
                    if (bean.getData().getFAIL_REASON() != null && !"".equals(bean.getData().getFAIL_REASON())) {
                        failReason = bean.getData().getFAIL_REASON();
                    }
                    // Only "5" opens the withdraw screen; "1", "4" and "6" each show their own
                    // tip, and any other value does nothing.
                    if ("5".equals(isShare)) {
                        Intent intent = new Intent(DistributionQueryActivity.this, DistributionWithdrawActivity.class);
                        intent.putExtra("accountData", accountBean.getData());
                        // Request code 101 is the one onActivityResult checks before reloading.
                        startActivityForResult(intent, 101);
                    } else if ("1".equals(isShare)) {
                        showTip("完善信息并审核通过后，才可提现");
                    } else if ("4".equals(isShare)) {
                        showTip("完善的信息正在审核中，审核通过后才可提现");
                    } else if ("6".equals(isShare)) {
                        showTip("完善的信息未通过审核，请重新上传信息");
                    }
                }

                // Falls back to the status read from preferences or set by an earlier successful
                // check, with the same branches as onSuccess.
                @Override
                public void onError(String msg) {
                    //失败加载缓存中的内容
                    if ("5".equals(isShare)) {
                        Intent intent = new Intent(DistributionQueryActivity.this, DistributionWithdrawActivity.class);
                        intent.putExtra("accountData", accountBean.getData());
                        startActivityForResult(intent, 101);
                    } else if ("1".equals(isShare)) {
                        showTip("完善信息并审核通过后，才可提现");
                    } else if ("4".equals(isShare)) {
                        showTip("完善的信息正在审核中，审核通过后才可提现");
                    } else if ("6".equals(isShare)) {
                        showTip("完善的信息未通过审核，请重新上传信息");
                    }
                }
            });
            applyTask.execute();
        } else {
            //无网络，提示用户链接网络
            ToastUtil.showErrorToast(this, "无网络，请先进行网络设置！");
        }
    }

    /**
     * Builds a new dialog on each call; its confirm button only dismisses it.
     */
    private void showTip(String msg) {
        SimpleTipDialog tipDialog = new SimpleTipDialog(this);
        tipDialog.setTipText(msg);
        tipDialog.setSureListener(new SimpleTipDialog.OnTipSureListener() {
            @Override
            public void onSure() {
                tipDialog.dismissTip();
            }
        });
        tipDialog.showTip();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 for request 101 triggers a reload; cancelled or other results keep the
        // current data.
        if (requestCode == 101 && resultCode == 1) {
            loadAccount();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only tasks still in RUNNING are cancelled; cancel(true) may also interrupt the worker
        // thread.
        if (accountLoadTask != null && accountLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            accountLoadTask.cancel(true);
        }
        if (applyTask != null && applyTask.getStatus() == AsyncTask.Status.RUNNING) {
            applyTask.cancel(true);
        }
    }
}
