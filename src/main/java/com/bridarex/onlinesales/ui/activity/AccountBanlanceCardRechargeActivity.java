/*
 * Lets the user top up the account balance with a prepaid card. Typing a card number of at least 8
 * characters runs RechargeCardFeeTask, which shows the card's face value or the server's message
 * below the field. Pressing the recharge button checks that the card number, password and
 * verification code are filled in, then runs RechargeCardChargeTask and closes the screen on
 * success. Both tasks share one loading dialog, which is shown when a request starts and dismissed
 * in its callbacks. The two task fields are kept so a newer query can cancel an older one and
 * onDestroy can cancel whatever is still running.
 */
package com.bridarex.onlinesales.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.task.charge.RechargeCardFeeTask;
import com.bridarex.onlinesales.task.charge.RechargeCardChargeTask;
import com.bridarex.onlinesales.bean.charge.RechargeCardFeeBean;
import com.bridarex.onlinesales.utils.InputFilters;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

public class AccountBanlanceCardRechargeActivity extends AppCompatActivity {

    @BindView(R.id.et_card_num)
    EditText etCardNum;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_mask_code)
    EditText etMaskCode;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.tv_card_money)
    TextView tvCardMoney;
    /**
     * Latest card-value query; replaced on each edit that leaves the card number at 8 characters
     * or more.
     */
    private RechargeCardFeeTask cardQueryTask;
    /**
     * Latest recharge request, kept only so onDestroy can cancel it.
     */
    private RechargeCardChargeTask rechargeTask;
    private LayoutResDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_banlance_card_recharge);
        ButterKnife.bind(this);
        // initViews runs first because it creates loadingDialog, which both request methods
        // reached from these listeners show and dismiss.
        initViews();
        initListeners();
    }

    private void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are checked in the order card number, password, verification code.
                // The first empty one gets an error toast and nothing is sent.
                if (TextUtils.isEmpty(etCardNum.getText())) {
                    ToastUtil.showErrorToast(AccountBanlanceCardRechargeActivity.this, "请输入卡号");
                    return;
                }
                if (TextUtils.isEmpty(etPassword.getText())) {
                    ToastUtil.showErrorToast(AccountBanlanceCardRechargeActivity.this, "请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(etMaskCode.getText())) {
                    ToastUtil.showErrorToast(AccountBanlanceCardRechargeActivity.this, "请输入验证码");
                    return;
                }
                recharge();
            }
        });

        etCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Query the card's face value once at least 8 characters are entered
                if (AccountBanlanceCardRechargeActivity.this.etCardNum.getText().length() >= 8) {
                    queryCardFee();
                } else {
                    tvCardMoney.setVisibility(View.GONE);
                }
            }
        });
    }

    private void recharge() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadingDialog.show();
            // setCallback returns the task itself, so the chained result can be stored in the
            // field and then executed.
            rechargeTask = new RechargeCardChargeTask(AccountBanlanceCardRechargeActivity.this, etCardNum.getText().toString(), etPassword.getText().toString(), etMaskCode.getText().toString()).setCallback(new RechargeCardChargeTask.RechargeCardChargeCallback() {
                @Override
                public void onCardChargeLoaded(RechargeCardFeeBean rechargeCardFeeBean) {
                    loadingDialog.dismiss();
                    // A success value of 1 means the card was charged, and the screen closes. Any
                    // other value shows the server's message and keeps the entered data for
                    // another try.
                    if (rechargeCardFeeBean.getSuccess() == 1) {
                        ToastUtil.showSuccessToast(AccountBanlanceCardRechargeActivity.this, "充值成功");
                        finish();
                    } else {
                        ToastUtil.showErrorToast(AccountBanlanceCardRechargeActivity.this, rechargeCardFeeBean.getMessage());
                    }
                }

                @Override
                public void onError(String msg) {
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(AccountBanlanceCardRechargeActivity.this, msg);
                }
            });
            rechargeTask.execute();
        } else {
            ToastUtil.showErrorToast(this, "无网络，请先进行网络设置！");
        }
    }

    private void queryCardFee() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // afterTextChanged calls this on every edit at 8 characters or more. Typing a
            // 10-character number therefore sends three queries, at lengths 8, 9 and 10.
            loadingDialog.show();
            // Each query cancels and replaces the previous cardQueryTask, so only the most recent one
            // is left for onDestroy to cancel.
            if (cardQueryTask != null) {
                cardQueryTask.cancel(true);
            }
            cardQueryTask = new RechargeCardFeeTask(AccountBanlanceCardRechargeActivity.this, etCardNum.getText().toString()).setCallback(new RechargeCardFeeTask.RechargeCardFeeCallback() {
                @Override
                public void onCardFeeLoaded(RechargeCardFeeBean rechargeCardFeeBean) {
                    loadingDialog.dismiss();
                    // Both outcomes make the value line visible. On success with data 50 it reads
                    // "面值：50元"; on failure it shows the server's message in place of the amount.
                    if (rechargeCardFeeBean.getSuccess() == 1) {
                        tvCardMoney.setVisibility(View.VISIBLE);
                        tvCardMoney.setText("面值：" + rechargeCardFeeBean.getData() + "元");
                    } else {
                        tvCardMoney.setVisibility(View.VISIBLE);
                        tvCardMoney.setText(rechargeCardFeeBean.getMessage());
                    }
                }

                @Override
                public void onError(String msg) {
                    // A request error only shows a toast; the value line keeps whatever it showed
                    // before.
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(AccountBanlanceCardRechargeActivity.this, msg);
                }
            });
            cardQueryTask.execute();
        } else {
            ToastUtil.showErrorToast(this, "无网络，请先进行网络设置！");
        }
    }

    private void initViews() {
        // The password and verification code fields are limited by the pattern filter from
        // InputFilters; the card number field has no filter set here.
        etPassword.setFilters(new InputFilter[]{InputFilters.createPatternFilter()});
        etMaskCode.setFilters(new InputFilter[]{InputFilters.createPatternFilter()});
        loadingDialog = new LayoutResDialog(this, R.style.MyDialogStyle, R.layout.dialog);
    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed while the activity still owns its window, so a dialog left
        // showing by an unfinished task is not leaked with the destroyed activity.
        loadingDialog.dismiss();
        super.onDestroy();
        // Tasks that are PENDING or RUNNING are both cancelled.
        if (cardQueryTask != null && cardQueryTask.getStatus() != AsyncTask.Status.FINISHED) {
            cardQueryTask.cancel(true);
        }

        // cancel(true) also interrupts the background thread if the recharge request is already
        // running.
        if (rechargeTask != null && rechargeTask.getStatus() != AsyncTask.Status.FINISHED) {
            rechargeTask.cancel(true);
        }
    }
}
