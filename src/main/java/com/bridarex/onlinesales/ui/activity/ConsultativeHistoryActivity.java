/*
 * Shows the refund consultation history for one order and offers the follow-up actions that the
 * latest record allows. onCreate reads the product details and order ID from the launching intent.
 * It then sets up the list, pull-to-refresh and loading dialog, and calls loadHistory. loadHistory
 * fetches records with RefundConsultTask2 and hands them to the adapter and to
 * updateActionButtons, which stores the first record's refund and state flags in fields.
 * onViewClicked reads those same fields to decide which dialog a tap opens, and each dialog's
 * submit path calls loadHistory right after starting its task so the list and buttons are redrawn.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.PopupTextAdapter;
import com.bridarex.onlinesales.adapter.RefundConsultAdapter;
import com.bridarex.onlinesales.bean.HistoryBean;
import com.bridarex.onlinesales.bean.order.OrderRefundTranCompanyBean;
import com.bridarex.onlinesales.order.OrderRefundTranCompanyTask;
import com.bridarex.onlinesales.task.RefundCancelTask;
import com.bridarex.onlinesales.task.RefundConsultTask;
import com.bridarex.onlinesales.task.RefundConsultTask2;
import com.bridarex.onlinesales.task.RefundConsultTask3;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.BillTypePopup;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ConsultativeHistoryActivity extends AppCompatActivity {
    @BindView(R.id.tb_consultative_history)
    Toolbar tbConsultativeHistory;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.srl_history)
    SwipeRefreshLayout srlHistory;
    @BindView(R.id.acbtn_apply_cancel)
    AppCompatButton acbtnApplyCancel;
    @BindView(R.id.acbtn_apply_again)
    AppCompatButton acbtnApplyAgain;
    @BindView(R.id.acbtn_confrim)
    AppCompatButton acbtnConfrim;

    /**
     * Holds this activity and serves as the Context for the tasks, dialogs, toasts and adapter
     * created here.
     */
    private Context context;
    private RefundConsultAdapter historyAdapter;

    private String productImage; // 商品图片
    private String productName; // 商品名字
    private String productPrice; // 商品价格
    private String transportPrice; // 运费
    private String productNum; // 商品数量
    private String specification; // 规格

    /**
     * Comes from the intent, is sent with every task, and is forwarded unchanged when applying
     * again.
     */
    private String orderListId; // 订单ID
    /**
     * Starts as the intent's value, but updateActionButtons overwrites it with the first history
     * record's state, and only that overwritten value decides whether apply-again shows.
     */
    private String flagState; // 操作标识
    /**
     * Read from the intent and only passed on to ServiceTypeActivity.
     */
    private String flagOrder; // 订单状态标识

    /**
     * Null until the first successful load; after that it holds the first record's refund code,
     * which both button visibility and onViewClicked's choice of dialog depend on.
     */
    private String flagOrderRefund; // 退款状态标识

    /**
     * Kept as a field because onActivityResult writes the scanned barcode into it; it is replaced
     * each time the transport dialog opens and is null before the first time.
     */
    private EditText transportNumInput; // 快递单号输入框
    /**
     * Created once in initViews and shown only while the courier company list is being fetched.
     */
    private LayoutResDialog loadingDialog; // 加载框

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultative_history);
        ButterKnife.bind(this);
        context = ConsultativeHistoryActivity.this;
        // initViews must run before loadHistory, because it sets orderListId and creates the
        // adapter that loadHistory fills.
        initViews();
        loadHistory();
    }

    private void initViews() {
        // getStringExtra returns null for any absent key, so a missing extra leaves the matching
        // field null and it is forwarded as null later.
        Intent intent = getIntent();
        productImage = intent.getStringExtra("image");
        productName = intent.getStringExtra("name");
        productPrice = intent.getStringExtra("price");
        transportPrice = intent.getStringExtra("transportPrice");
        productNum = intent.getStringExtra("num");
        specification = intent.getStringExtra("guige");
        orderListId = intent.getStringExtra("orderListID");
        flagState = intent.getStringExtra("flagState");
        flagOrder = intent.getStringExtra("flagOrder");

        tbConsultativeHistory.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultativeHistoryActivity.this.finish();
            }
        });
        // 设置适配器
        historyAdapter = new RefundConsultAdapter(context);
        rvHistory.setLayoutManager(new LinearLayoutManager(context));
        rvHistory.setAdapter(historyAdapter);
        // 滑动监听
        rvHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Takes the top edge of the first attached child, which goes negative once that
                // row is partly scrolled off (for example -40 px). A negative value disables swipe
                // refresh so a downward drag scrolls the list back instead of refreshing, while an
                // empty list yields 0 and keeps refresh enabled.
                int topRowVerticalPosition =
                        recyclerView == null || recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0)
                                .getTop();
                srlHistory.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // 设置下拉刷新监听
        srlHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHistory();
            }
        });
        // Uses a custom style and layout; shown and dismissed around the courier company request
        // in the transport dialog.
        loadingDialog = new LayoutResDialog(context, R.style.MyDialogStyle, R.layout.dialog);
    }

    private void loadHistory() {
        // Without a network no request is made; the spinner is stopped and a toast is shown
        // instead.
        if (NetworkUtils.isNetworkAvailable(context)) {
            srlHistory.setColorSchemeResources(R.color.m_orange, R.color.green);
            // Turns the spinner on for the initial load too, where no pull gesture started it;
            // both callbacks turn it off again.
            srlHistory.setRefreshing(true);
            // 加载数据
            new RefundConsultTask2(context, orderListId).setCallback(new RefundConsultTask2.RefundCallback() {
                @Override
                public void onSuccess(HistoryBean historyBean) {
                    srlHistory.setRefreshing(false);
                    // A reply counts as successful only when success is 1; otherwise the server's
                    // message is toasted and the list and buttons keep their previous state.
                    if (historyBean.getSuccess() == 1) {
                        historyAdapter.setData(historyBean.getData());
                        // 需要更新按钮状态
                        updateActionButtons(historyBean);
                    } else {
                        ToastUtil.showErrorToast(context, historyBean.getMessage());
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    srlHistory.setRefreshing(false);
                    ToastUtil.showErrorToast(context, errorMsg);
                }
            }).execute();
        } else {
            ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
            srlHistory.setRefreshing(false);
        }
    }

    private void updateActionButtons(HistoryBean historyBean) {
        // Expects the data list to hold at least one record, and only the first record decides the
        // buttons; both flags are kept in fields for onViewClicked.
        flagOrderRefund = historyBean.getData().get(0).getFLAGORDERREFUND();
        flagState = historyBean.getData().get(0).getFLAGSTATE();

        // 1.确认收货按钮的更新
        if ("5".equals(flagOrderRefund) || "9".equals(flagOrderRefund)) {
            acbtnConfrim.setVisibility(View.VISIBLE);
            acbtnConfrim.setText("填写快递");
        } else if ("11".equals(flagOrderRefund)) {
            acbtnConfrim.setVisibility(View.VISIBLE);
            acbtnConfrim.setText("确认收货");
        } else {
            acbtnConfrim.setVisibility(View.GONE);
        }
        // 2.取消申请按钮的更新
        if ("0".equals(flagOrderRefund) || "1".equals(flagOrderRefund) || "2".equals(flagOrderRefund)
                || "5".equals(flagOrderRefund) || "7".equals(flagOrderRefund) || "9".equals(flagOrderRefund)
                || "10".equals(flagOrderRefund)) {
            acbtnApplyCancel.setVisibility(View.VISIBLE);
        } else {
            acbtnApplyCancel.setVisibility(View.GONE);
        }
        // 3.再次申请按钮的更新
        if ("8".equals(flagState) || "9".equals(flagState) || "10".equals(flagState)
                || "11".equals(flagState) || "12".equals(flagState)) {
            acbtnApplyAgain.setVisibility(View.VISIBLE);
        } else {
            acbtnApplyAgain.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.acbtn_apply_cancel, R.id.acbtn_apply_again, R.id.acbtn_confrim})
    public void onViewClicked(View view) {
        // Dispatches on the tapped view's ID; the three cases match the IDs in the @OnClick list.
        switch (view.getId()) {
            // 填写快递或确认收货按钮
            case R.id.acbtn_confrim:
                // Any other refund code makes the tap do nothing.
                if ("5".equals(flagOrderRefund) || "9".equals(flagOrderRefund)) {
                    // 提交快递信息
                    showTransportInfoDialog();
                } else if ("11".equals(flagOrderRefund)) { // 确认收货
                    showConfirmReceiptDialog();
                }
                break;
            // 取消申请按钮
            case R.id.acbtn_apply_cancel:
                View cancelView = LayoutInflater.from(context).inflate(R.layout.dialog_apply_cancel, null);
                final EditText acCause = ((EditText) cancelView.findViewById(R.id.et_apply_cancel_cause));
                AppCompatButton acbCancel = (AppCompatButton) cancelView.findViewById(R.id.acb_apply_cancel_cancel);
                AppCompatButton acbSubmit = (AppCompatButton) cancelView.findViewById(R.id.acb_apply_cancel_submit);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(cancelView);
                // Not cancelable, so only the dialog's own cancel button or a submit with a reason
                // closes it.
                builder.setCancelable(false);
                final AlertDialog dialog = builder.create();
                dialog.show();
                acbCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                acbSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty reason keeps the dialog open with a toast. A non-empty one
                        // starts RefundCancelTask, which also receives the cancel button, then
                        // closes the dialog and reloads the history.
                        if (!TextUtils.isEmpty(acCause.getText().toString())) {
                            new RefundCancelTask(context, orderListId, acCause.getText()
                                    .toString(), acbtnApplyCancel).execute();
                            dialog.dismiss();
                            loadHistory();
                        } else {
                            ToastUtil.showErrorToast(context, "请填取消申请的原因");
                        }
                    }
                });
                break;
            case R.id.acbtn_apply_again:
                // 跳转到服务类型界面
                Intent intent = new Intent(context, ServiceTypeActivity.class);
                intent.putExtra("image", productImage);
                intent.putExtra("name", productName);
                intent.putExtra("price", productPrice);
                intent.putExtra("transportPrice", transportPrice);
                intent.putExtra("num", productNum);
                intent.putExtra("guige", specification);
                intent.putExtra("orderListID", orderListId);
                intent.putExtra("flagOrder", flagOrder);

                startActivity(intent);
                // Reports RESULT_OK to the caller and then finishes, so this screen is not left
                // behind the new one.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void showTransportInfoDialog() {
        // Builds a fresh dialog on each call and stores its tracking-number field in
        // transportNumInput so a later scan result can fill it.
        View transportView = LayoutInflater.from(context).inflate(R.layout.dialog_transport_info, null);
        final EditText tanName = ((EditText) transportView.findViewById(R.id.et_tran_name)); // 快递公司名称
        transportNumInput = ((EditText) transportView.findViewById(R.id.et_tran_num)); // 快递单号
        final EditText tanBeizhu = ((EditText) transportView.findViewById(R.id.et_tran_beizhu)); // 备注
        AppCompatButton acbCancel = (AppCompatButton) transportView.findViewById(R.id.acb_tran_cancel);
        AppCompatButton acbSubmit = (AppCompatButton) transportView.findViewById(R.id.acb_tran_submit);
        ImageView ivSelect = ((ImageView) transportView.findViewById(R.id.iv_tran_info_name_select)); // 选择快递公司
        ImageView ivScan = ((ImageView) transportView.findViewById(R.id.iv_tran_info_num_scan)); // 扫描快递单号
        final LinearLayout llName = ((LinearLayout) transportView.findViewById(R.id.ll_tran_info_name));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(transportView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        acbCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        acbSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the company name before the tracking number, so with both empty only the
                // company-name toast shows; the remark may be empty.
                if (!TextUtils.isEmpty(tanName.getText().toString())) {
                    if (!TextUtils.isEmpty(transportNumInput.getText().toString())) {
                        new RefundConsultTask(context, orderListId, tanName.getText()
                                .toString(), transportNumInput.getText().toString(), tanBeizhu.getText()
                                .toString()).execute();
                        dialog.dismiss();
                        loadHistory();
                    } else {
                        ToastUtil.showErrorToast(context, "请填写快递单号");
                    }
                } else {
                    ToastUtil.showErrorToast(context, "请填写快递公司名称");
                }
            }
        });
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before the request; both the success and failure callbacks dismiss it.
                loadingDialog.show();
                // 获取快递公司
                new OrderRefundTranCompanyTask().setCallback(new OrderRefundTranCompanyTask.OrderRefundTranCompanyCallback() {
                    @Override
                    public void onSuccess(OrderRefundTranCompanyBean tranCompanyBean) {
                        loadingDialog.dismiss();
                        if (tranCompanyBean.getSuccess() == 1) {
                            // A successful reply with no companies shows a toast instead of a
                            // popup.
                            if (tranCompanyBean.getData().size() > 0) {
                                // 有数据
                                final List<String> list = new ArrayList<>();
                                for (int i = 0; i < tranCompanyBean.getData().size(); i++) {
                                    list.add(tranCompanyBean.getData().get(i).getTRANCOMPANY());
                                }
                                final BillTypePopup popup = new BillTypePopup(context, list);
                                // Anchored under the company-name row.
                                popup.showPopup(llName); // 显示
                                // 选择某一项监听
                                popup.setOnItemClickListener(new PopupTextAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        popup.dismissPopup();
                                        tanName.setText(list.get(position));
                                        tanName.setSelection(tanName.length()); // 把光标定位到最后
                                    }
                                });
                            } else {
                                ToastUtil.showErrorToast(context, "暂无快递信息");
                            }
                        } else {
                            ToastUtil.showErrorToast(context, tranCompanyBean.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String failure) {
                        loadingDialog.dismiss();
                        ToastUtil.showErrorToast(context, failure);
                    }
                }).execute();
            }
        });
        // 条形码扫描
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 must match the case in onActivityResult that writes the scanned
                // code into the tracking-number field.
                Intent intent = new Intent(context, ScanActivity.class);
                ConsultativeHistoryActivity.this.startActivityForResult(intent, 101);
            }
        });
    }

    // 确认收货
    private void showConfirmReceiptDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("温馨提示");
        builder.setMessage("您确定收到此商品了吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // RefundConsultTask3 runs only when a network is available. The dialog is
                // dismissed and loadHistory is called either way, and loadHistory then shows its
                // own no-network toast.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // 确认收货
                    new RefundConsultTask3(context, orderListId).execute();
                } else {
                    ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
                }
                dialog.dismiss();
                loadHistory();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101, the scan started from the transport dialog, is handled; on RESULT_OK
        // the SCAN_RESULT extra replaces the tracking-number text.
        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String result = (String) bundle.get("SCAN_RESULT");
                    transportNumInput.setText(result);
                }
                break;
        }
    }
}
