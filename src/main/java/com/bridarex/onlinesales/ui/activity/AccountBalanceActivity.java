/*
 * Shows the user's account balance and links to the recharge and record screens. onCreate binds
 * the views, reads the user code and phone from the UserInfos preferences, builds the loading
 * dialog and wires the toolbar back arrow. onStart then fetches the balance through
 * BillUserRemainerTask, so the dialog and the credentials exist before that call. The task's
 * callback hides the dialog and shows either the balance text or an error toast. onDestroy cancels
 * a task that is still running and dismisses a dialog that is still showing.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.task.bill.BillUserRemainerTask;
import com.bridarex.onlinesales.bean.bill.BillUserRemainerBean;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

/**
 * 账户余额界面
 */

public class AccountBalanceActivity extends AppCompatActivity {

    @BindView(R.id.tb_account_balance)
    Toolbar tbAccountBalance;
    @BindView(R.id.tv_account_balance_cash)
    TextView tvAccountBalanceCash;
    @BindView(R.id.ll_alipay_recharge)
    LinearLayout llAlipayRecharge;
    @BindView(R.id.ll_wechat_recharge)
    LinearLayout llWechatRecharge;
    @BindView(R.id.ll_card_recharge)
    LinearLayout llCardRecharge;

    /**
     * These are read once in onCreate and are empty strings when no value was saved. They are
     * passed unchanged to every balance request.
     */
    private String userCode;
    private String phone;

    private LayoutResDialog dialog;

    /**
     * Kept so onDestroy can cancel the request. Each onStart replaces it with a new task.
     */
    private BillUserRemainerTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance);
        ButterKnife.bind(this);

        loadUserInfo();

        // The dialog has to be built here because requestBalance calls show on it without a null
        // check.
        initDialog();

        initToolbar();

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Requesting in onStart rather than in onCreate refreshes the balance each time the screen
        // becomes visible again, for example after coming back from a recharge screen.
        requestBalance();

    }

    private void loadUserInfo() {
        SharedPreferences prefs = getSharedPreferences("UserInfos",
                Context.MODE_PRIVATE);
        userCode = prefs.getString("USERCODE", "");
        phone = prefs.getString("PHONE", "");
    }

    private void initDialog() {
        dialog = new LayoutResDialog(this, R.style.MyDialogStyle, R.layout.dialog);
    }

    private void initToolbar() {
        tbAccountBalance.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void requestBalance() {

        // Without a network, only an error toast appears and the balance text keeps whatever it
        // held before.
        if (NetworkUtils.isNetworkAvailable(this)) {
            dialog.show();
            task = new BillUserRemainerTask(phone, userCode)
                    .setCallback(new BillUserRemainerTask.BillUserRemainerCallback() {
                        @Override
                        public void onRemainerLoaded(BillUserRemainerBean bean) {

                            dialog.dismiss();
                            // A success value of 1 means the data field holds the balance text.
                            // Any other value shows the server's message instead.
                            if (bean.getSuccess() == 1) {
                                tvAccountBalanceCash.setText(bean.getData());
                            } else {
                                ToastUtil.showErrorToast(AccountBalanceActivity.this, bean.getMessage());
                            }

                        }

                        @Override
                        public void onError(String message) {
                            dialog.dismiss();
                            ToastUtil.showErrorToast(AccountBalanceActivity.this, message);
                        }
                    });

            task.execute();
        } else {
            ToastUtil.showErrorToast(this, "无网络，请先进行网络设置！");
        }

    }

    /**
     * All four click targets share one handler. The Alipay and WeChat rows open the same recharge
     * screen and differ only in the rechargeFlag extra. The card row and the detail text each open
     * their own screen with no extras.
     */
    @OnClick({R.id.ll_alipay_recharge, R.id.ll_wechat_recharge, R.id.ll_card_recharge,
            R.id.tv_account_balance_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_alipay_recharge:
                Intent alipayIntent = new Intent(this, AccountBalanceRechargeActivity.class);
                alipayIntent.putExtra("rechargeFlag", "alipay");
                startActivity(alipayIntent);
                break;
            case R.id.ll_wechat_recharge:
                Intent wechatIntent = new Intent(this, AccountBalanceRechargeActivity.class);
                wechatIntent.putExtra("rechargeFlag", "wechat");
                startActivity(wechatIntent);
                break;
            case R.id.ll_card_recharge:
                Intent cardIntent = new Intent(this, AccountBanlanceCardRechargeActivity.class);
                startActivity(cardIntent);
                break;
            case R.id.tv_account_balance_detail:
                Intent recordIntent = new Intent(this, AccountBalanceRecordActivity.class);
                startActivity(recordIntent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a task whose status is RUNNING is cancelled, with interruption allowed. A pending
        // or finished task is left alone.
        if(task != null && task.getStatus() == AsyncTask.Status.RUNNING){
            task.cancel(true);
        }

        // Dismissing a showing dialog here keeps it from outliving the activity's window.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
