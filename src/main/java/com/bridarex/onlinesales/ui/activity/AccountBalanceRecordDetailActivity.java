/*
 * Shows the details of one account balance record. onCreate binds the views, takes the list entry
 * passed in the intent under "billBean", and loadBillDetail sends that entry's JLH and FLAG to
 * BillDetailTask, together with the stored user code and phone. The task's callback fills the text
 * views from the first returned detail and hides the given-money and order-id rows when they hold
 * nothing. A failure only shows a toast. A loading dialog stays up from the request until either
 * callback runs.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.task.bill.BillDetailTask;
import com.bridarex.onlinesales.bean.bill.BillDetailBean;
import com.bridarex.onlinesales.bean.bill.BillListBean;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.LayoutResDialog;

import java.util.HashMap;
import java.util.Map;

public class AccountBalanceRecordDetailActivity extends AppCompatActivity {

    @BindView(R.id.tv_account_money)
    TextView tvAccountMoney;
    @BindView(R.id.tv_account_name)
    TextView tvAccountName;
    @BindView(R.id.tv_account_remark)
    TextView tvAccountRemark;
    @BindView(R.id.tv_account_number)
    TextView tvAccountNumber;
    @BindView(R.id.tv_account_time)
    TextView tvAccountTime;
    @BindView(R.id.tv_account_pay_type)
    TextView tvAccountPayType;
    @BindView(R.id.tv_account_given_money)
    TextView tvAccountGivenMoney;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_account_given_money)
    LinearLayout llAccountGivenMoney;
    @BindView(R.id.tv_account_pay_money)
    TextView tvAccountPayMoney;
    @BindView(R.id.ll_account_pay_money)
    LinearLayout llAccountPayMoney;
    @BindView(R.id.tv_account_order_id)
    TextView tvAccountOrderId;
    @BindView(R.id.ll_order_id)
    LinearLayout llOrderId;

    /**
     * List entry handed over by the previous screen; its JLH and FLAG identify which record's
     * details to request.
     */
    private BillListBean.DataBean bill;
    /**
     * First element of the detail response, kept after a successful load; stays null when the
     * request fails or returns no data.
     */
    private BillDetailBean.DataBean billDetail;
    private LayoutResDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        // bill and loadingDialog must both be set before loadBillDetail, which reads the first and
        // shows the second.
        setContentView(R.layout.activity_account_balance_record_detail);
        ButterKnife.bind(this);
        bill = (BillListBean.DataBean) getIntent().getParcelableExtra("billBean");
        loadingDialog = new LayoutResDialog(this, R.style.MyDialogStyle, R.layout.dialog);
        initToolbar();
        loadBillDetail();
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void loadBillDetail() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadingDialog.show();
            // User code and phone come from the "UserInfos" preferences; a missing key gives an
            // empty string, which is sent as is.
            SharedPreferences userInfos = getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
            String userCode = userInfos.getString("USERCODE", "");
            String phone = userInfos.getString("PHONE", "");
            Map<String, Object> params = new HashMap<>();
            params.put("tmp_phone", phone);
            params.put("tmp_usercode", userCode);
            params.put("tmp_jlh", bill.getJLH());
            params.put("flag", bill.getFLAG());
            // The request carries the four map entries above. The callback is attached before
            // execute so the result has a receiver when the task finishes.
            BillDetailTask accountBillDetailsUnit = new BillDetailTask(this, params);
            accountBillDetailsUnit.setCallback(new BillDetailTask.BillDetailCallback() {
                @Override
                public void onDetailLoaded(BillDetailBean billDetailBean) {
                    loadingDialog.dismiss();
                    // An empty data list dismisses the dialog but leaves every field with its
                    // layout text and every row at its layout visibility.
                    if (billDetailBean.getData().size() > 0) {
                        billDetail = billDetailBean.getData().get(0);
                        tvAccountMoney.setText(billDetail.getTOTAL_FEE());
                        tvAccountName.setText(billDetail.getNAME());
                        tvAccountPayType.setText(billDetail.getFLAG_PAYMENT());
                        tvAccountRemark.setText(billDetail.getBEIZHU());
                        tvAccountNumber.setText(billDetail.getID());
                        tvAccountTime.setText(billDetail.getTIME_WRITE());
                        tvAccountGivenMoney.setText(billDetail.getGIVEN_FEE());
                        tvAccountPayMoney.setText(billDetail.getFEE());
                        tvAccountOrderId.setText(billDetail.getORDER_ID());

                        // Only the exact string "0" hides the given-money row, so a value such as
                        // "0.00", or null, keeps it visible.
                        if ("0".equals(billDetail.getGIVEN_FEE())) {
                            llAccountGivenMoney.setVisibility(View.GONE);
                        } else {
                            llAccountGivenMoney.setVisibility(View.VISIBLE);
                        }
                        // Likewise only an empty string hides the order-id row; a null ORDER_ID
                        // fails the equals check and leaves the row shown.
                        if ("".equals(billDetail.getORDER_ID())) {
                            llOrderId.setVisibility(View.GONE);
                        } else {
                            llOrderId.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    // The error is shown to the user. The dialog closes and the fields keep their
                    // layout values.
                    loadingDialog.dismiss();
                    Toast.makeText(AccountBalanceRecordDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
            accountBillDetailsUnit.execute();
        } else {
            Toast.makeText(this, "无网络，请先进行网络设置！", Toast.LENGTH_SHORT).show();
        }
    }
}
