/*
 * Shows one after-sales request, either an exchange or a refund, for the order line whose id comes
 * in the launching Intent, and lets the user act on it. Each time the page becomes visible,
 * onStart calls refresh, which cancels any running countdown and starts two requests. The detail
 * request fills the product and status views and may start a countdown. The history request shows
 * the latest negotiation entry and decides which action buttons are visible. Dialogs for courier
 * info, confirming receipt and cancelling submit a task and then call refresh; flagState and
 * flagOrderRefund are shared between the loaders and the click handler.
 */
package com.bridarex.onlinesales.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.task.RefundDetailTask;
import com.bridarex.onlinesales.task.RefundConsultTask;
import com.bridarex.onlinesales.order.OrderRefundTranCompanyTask;
import com.bridarex.onlinesales.task.RefundCancelTask;
import com.bridarex.onlinesales.task.RefundConsultTask2;
import com.bridarex.onlinesales.task.RefundConsultTask3;
import com.bridarex.onlinesales.adapter.PopupTextAdapter;
import com.bridarex.onlinesales.adapter.RefundConsultAdapter;
import com.bridarex.onlinesales.bean.HistoryBean;
import com.bridarex.onlinesales.bean.RefundsDetailsBean;
import com.bridarex.onlinesales.bean.order.OrderRefundTranCompanyBean;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.BillTypePopup;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用途：售后详情页面
 */
public class RefundsDetailsActivity extends AppCompatActivity {

    private Context context;

    /**
     * These extras are read once from the Intent and only forwarded to ConsultativeHistoryActivity
     * and ServiceTypeActivity; the displayed product data comes from the detail request instead.
     */
    private String image;
    private String name;
    private String transportPrice;
    private String price;
    private String num;
    private String guige;
    private String orderListId;
    /**
     * Holds "0" for an exchange or "1" for a refund; any other value leaves the title and the sum
     * layout as defined in the layout file.
     */
    private String typeFlag;
    private String flagOrder;
    /**
     * Written by both the detail and the history callbacks, so whichever response arrives last
     * wins; it drives the countdown, the re-apply button and the value forwarded to the history
     * page.
     */
    private String flagState;
    /**
     * Stays null until the history request succeeds with at least one entry, so the confirm button
     * does nothing if it is clicked before then.
     */
    private String flagOrderRefund;

    @BindView(R.id.tb_refunds_details)
    Toolbar tbRefundsDetails; // 顶部标题栏
    @BindView(R.id.tv_refunds_tittle)
    TextView tvRefundsTittle; // 页面主题文字
    @BindView(R.id.rl_refunds_sum)
    RelativeLayout rlRefundsSum; // 退款金额布局
    @BindView(R.id.tv_refunds_cause1)
    TextView tvRefundsCause1; // 退款原因文字
    @BindView(R.id.tv_refunds_status)
    TextView tvRefundsStatus; // 退款状态
    @BindView(R.id.tv_refunds_sum)
    TextView tvRefundsSum; // 退款金额
    @BindView(R.id.tv_refunds_time)
    TextView tvRefundsTime; // 倒计时时间
    @BindView(R.id.sdv_refunds_img)
    SimpleDraweeView sdvRefundsImg; // 商品图
    @BindView(R.id.tv_refunds_name)
    TextView tvRefundsName; // 商品name
    @BindView(R.id.tv_refunds_guige)
    TextView tvRefundsGuige; // 商品规格
    @BindView(R.id.tv_refunds_price)
    TextView tvRefundsPrice; // 商品价格
    @BindView(R.id.tv_refunds_tran_price)
    TextView tvRefundsTranPrice; // 商品运费
    @BindView(R.id.tv_refunds_cause)
    TextView tvRefundsCause; // 退款原因
    @BindView(R.id.tv_refunds_apply_count)
    TextView tvRefundsApplyCount; // 申请数量
    @BindView(R.id.tv_refunds_apply_time)
    TextView tvRefundsApplyTime; // 申请时间
    @BindView(R.id.rv_refunds_consultative_history)
    RecyclerView rvRefundsConsultativeHistory; // 协商记录
    @BindView(R.id.btn_refunds_details_handle_confrim)
    Button btnRefundsDetailsHandleConfrim; // 确认按钮 （填写快递 或 确认收货）
    @BindView(R.id.btn_refunds_details_handle_cancel)
    Button btnRefundsDetailsHandleCancel; // 取消申请按钮
    @BindView(R.id.btn_refunds_details_handle_again)
    Button btnRefundsDetailsHandleAgain; // 重新申请售后按钮

    private RefundConsultAdapter adapter; // 协商记录适配器
    private LayoutResDialog loadingDialog;

    /**
     * Set only when the courier dialog is built, so the scan result for request code 102 can be
     * written into the dialog that started the scan.
     */
    private EditText trackingNumInput; // 快递单号
    /**
     * Only one timer may run at a time; every place that creates or stops a timer cancels the old
     * one first.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refunds_details);
        ButterKnife.bind(this);
        context = RefundsDetailsActivity.this;
        initViews();
    }

    /**
     * Reloading in onStart rather than onCreate makes the page refetch after returning from the
     * history, scan or apply screens, and after onStop has cancelled the timer.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // 重新加载数据
        refresh();
    }

    /**
     * 重新刷新所有请求
     */
    private void refresh() {

        // Cancelling here stops a stale timer from ticking into the views or calling refresh again
        // while new data is loading.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // The two requests run independently; neither waits for the other, and their callbacks may
        // arrive in either order.
        loadRefundDetails();
        loadRefundHistory();
    }

    private void initViews() {
        tbRefundsDetails.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        image = intent.getStringExtra("image");
        name = intent.getStringExtra("name");
        price = intent.getStringExtra("price");
        transportPrice = intent.getStringExtra("transportPrice");
        num = intent.getStringExtra("num");
        guige = intent.getStringExtra("guige");
        // Note the Intent key is "orderListID", not the field name; the same key is used when
        // forwarding to other screens.
        orderListId = intent.getStringExtra("orderListID");
        typeFlag = intent.getStringExtra("typeFlag");
        flagOrder = intent.getStringExtra("flagOrder");

        // Comparing the literal first keeps this null-safe when the extra is missing.
        if ("0".equals(typeFlag)) {
            tvRefundsTittle.setText("换货详情");
            rlRefundsSum.setVisibility(View.GONE);
            tvRefundsCause1.setText("换货原因：");
        } else if ("1".equals(typeFlag)) {
            tvRefundsTittle.setText("退款详情");
            rlRefundsSum.setVisibility(View.VISIBLE);
            tvRefundsCause1.setText("退款原因：");
        }

        adapter = new RefundConsultAdapter(context);
        rvRefundsConsultativeHistory.setLayoutManager(new LinearLayoutManager(context));
        rvRefundsConsultativeHistory.setAdapter(adapter);

        // Shown only while the courier company list is loading in the courier dialog.
        loadingDialog = new LayoutResDialog(context, R.style.MyDialogStyle, R.layout.dialog);
    }

    // 请求退款/换货详情
    @SuppressLint("StaticFieldLeak")
    private void loadRefundDetails() {
        // The anonymous subclass receives the parsed bean in onDetailLoaded; the StaticFieldLeak
        // suppression covers the implicit reference to this activity that it holds.
        new RefundDetailTask(context, orderListId) {
            @Override
            public void onDetailLoaded(RefundsDetailsBean bean) {
                // Only the first element of the data list is read, so the response must contain at
                // least one entry or get(0) throws.
                tvRefundsStatus.setText(bean.getData().get(0).getFLAGSTATENAME());
                tvRefundsSum.setText("¥" + bean.getData().get(0).getREFUNDFEE());
                sdvRefundsImg.setImageURI(bean.getData().get(0).getSHANGPIN_IMAGEURL());
                tvRefundsName.setText(bean.getData().get(0).getSHANGPIN_NAME());
                tvRefundsGuige.setText(bean.getData().get(0).getSHANGPIN_GUIGE());
                tvRefundsPrice.setText("¥" + bean.getData().get(0).getSHANGPIN_PRICE());
                // The shipping fee is the value passed in the Intent, not a field of the response.
                tvRefundsTranPrice.setText("运费:¥" + transportPrice);
                tvRefundsCause.setText(bean.getData().get(0).getCAUSE());
                tvRefundsApplyCount.setText(bean.getData().get(0).getSHANGPIN_NUM());
                tvRefundsApplyTime.setText(bean.getData().get(0).getTIMEWRITE());
                // 状态为 0、1、2 时显示倒计时
                flagState = bean.getData().get(0).getFLAGSTATE();
                // For any other state the countdown text is hidden; it is not made visible again
                // here if the state later returns to 0, 1 or 2.
                if ("0".equals(flagState) || "1".equals(flagState) || "2".equals(flagState)) {
                    startCountDown(bean.getData().get(0).getSECONDCANCEL());
                } else {
                    tvRefundsTime.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    // 开始倒计时
    private void startCountDown(String s) {
        // The server value is treated as milliseconds remaining; a null or non-numeric string
        // makes Long.valueOf throw NumberFormatException.
        long time = Long.valueOf(s);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once per second and counts down from the given time.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long l) {
                // Splits the remaining milliseconds into days, hours, minutes and seconds; for
                // example l = 90061000 gives day 1, hour 1, min 1 and s 1. The products fit in int
                // because one day is 86400000 ms.
                long day = l / (1000 * 60 * 60 * 24);
                long hour = (l % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                long min = (l % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60) / (1000 * 60);
                long s = (l % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60) % (1000 * 60) / 1000;

                // Leading units that are zero are left out, so 61000 ms shows only minutes and
                // seconds, "剩余1分1秒".
                if (day > 0) {
                    tvRefundsTime.setText("剩余" + day + "天" + hour + "小时" + min + "分" + s + "秒");
                } else if (hour > 0) {
                    tvRefundsTime.setText("剩余" + hour + "小时" + min + "分" + s + "秒");
                } else if (min > 0) {
                    tvRefundsTime.setText("剩余" + min + "分" + s + "秒");
                } else {
                    tvRefundsTime.setText("剩余" + s + "秒");
                }
            }

            @Override
            public void onFinish() {
                // When time runs out, the page reloads so the server's new state and buttons show;
                // if the state is still 0, 1 or 2 a new countdown starts.
                refresh();
            }
        };
        countDownTimer.start();
    }

    // 加载协商历史数据
    private void loadRefundHistory() {
        // Without a network the history request is skipped silently and the list and buttons keep
        // their previous state.
        if (NetworkUtils.isNetworkAvailable(context)) {
            new RefundConsultTask2(context, orderListId).setCallback(new RefundConsultTask2.RefundCallback() {
                @Override
                public void onSuccess(HistoryBean bean) {
                    // A success code other than 1 shows the server message; a success with an
                    // empty list changes nothing, including the buttons.
                    if (bean.getSuccess() == 1) {
                        if (bean.getData().size() > 0) {
                            // Only the newest entry, the first one, is shown here; the full list
                            // opens from the "more history" click.
                            List<HistoryBean.DataBean> data = new ArrayList<>();
                            data.add(bean.getData().get(0));
                            adapter.setData(data);
                            // Button visibility depends on the history entry, not on the detail
                            // response.
                            updateButtons(bean);
                        }
                    } else {
                        ToastUtil.showErrorToast(context, bean.getMessage());
                    }
                }

                @Override
                public void onError(String errMsg) {
                    ToastUtil.showErrorToast(context, errMsg);
                }
            }).execute();
        }
    }

    /**
     * 更新按钮状态
     * 1、根据flag_order_refund
     * 2、0、1、2、5、7、9、10 都有数据 取消申请按钮
     */
    private void updateButtons(HistoryBean bean) {
        // Both flags are taken from the first history entry, the same one shown in the list.
        flagOrderRefund = bean.getData().get(0).getFLAGORDERREFUND();
        flagState = bean.getData().get(0).getFLAGSTATE();

        // 填写快递按钮
        if ("5".equals(flagOrderRefund)
                || "9".equals(flagOrderRefund)) {
            // flagOrderRefund "5" or "9" shows the confirm button as courier entry, "11" shows it
            // as receipt confirmation, and any other value hides it.
            btnRefundsDetailsHandleConfrim.setVisibility(View.VISIBLE);
            btnRefundsDetailsHandleConfrim.setText("填写快递");
        } else

            // 确认收货按钮
            if ("11".equals(flagOrderRefund)) {
                btnRefundsDetailsHandleConfrim.setVisibility(View.VISIBLE);
                btnRefundsDetailsHandleConfrim.setText("确认收货");
            } else {
                btnRefundsDetailsHandleConfrim.setVisibility(View.GONE);
            }

        // 取消申请按钮
        if ("0".equals(flagOrderRefund)
                || "1".equals(flagOrderRefund)
                || "2".equals(flagOrderRefund)
                || "5".equals(flagOrderRefund)
                || "7".equals(flagOrderRefund)
                || "9".equals(flagOrderRefund)
                || "10".equals(flagOrderRefund)) {
            // The cancel button is shown for flagOrderRefund 0, 1, 2, 5, 7, 9 and 10; so "5" shows
            // both courier entry and cancel, while "11" hides cancel.
            btnRefundsDetailsHandleCancel.setVisibility(View.VISIBLE);
        } else {
            btnRefundsDetailsHandleCancel.setVisibility(View.GONE);
        }

        // 重新申请售后
        if ("8".equals(flagState)
                || "9".equals(flagState)
                || "10".equals(flagState)
                || "11".equals(flagState)
                || "12".equals(flagState)) {
            // The re-apply button depends on flagState, not flagOrderRefund, and is shown only for
            // 8 through 12.
            btnRefundsDetailsHandleAgain.setVisibility(View.VISIBLE);
        } else {
            btnRefundsDetailsHandleAgain.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves the "more history" text and all three action buttons, dispatching on the
     * clicked view id.
     */
    @OnClick({R.id.tv_refunds_consultative_history, R.id.btn_refunds_details_handle_confrim,
            R.id.btn_refunds_details_handle_cancel, R.id.btn_refunds_details_handle_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_refunds_consultative_history: // 更多协商记录
                Intent intent = new Intent(context, ConsultativeHistoryActivity.class);
                intent.putExtra("image", image);
                intent.putExtra("name", name);
                intent.putExtra("transportPrice", transportPrice);
                intent.putExtra("price", price);
                intent.putExtra("num", num);
                intent.putExtra("guige", guige);
                intent.putExtra("orderListID", orderListId );
                intent.putExtra("flagState", flagState);
                intent.putExtra("flagOrder", flagOrder);
                // Request code 101 is handled in onActivityResult, where a RESULT_OK closes this
                // page as well.
                startActivityForResult(intent, 101);
                break;

            case R.id.btn_refunds_details_handle_confrim: // 填写快递 或 确认收货
                // The same flag values that set the button text in updateButtons are checked again
                // here, so the action always matches the label; any other value does nothing.
                if ("5".equals(flagOrderRefund)
                        || "9".equals(flagOrderRefund)) {
                    showTransportInfoDialog();
                } else if ("11".equals(flagOrderRefund)) { // 确认收货
                    showConfirmReceiptDialog();
                }
                break;

            case R.id.btn_refunds_details_handle_cancel: // 取消申请
                showCancelApplyDialog();
                break;

            case R.id.btn_refunds_details_handle_again: // 重新申请售后
                openServiceType();
                break;
        }
    }

    // 填写/修改快递信息弹窗
    private void showTransportInfoDialog() {
        // The courier dialog keeps no state of its own: each open inflates a fresh layout and
        // replaces trackingNumInput.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_transport_info, null);
        final EditText tranNameInput = (EditText) view.findViewById(R.id.et_tran_name); // 快递公司名称
        trackingNumInput = (EditText) view.findViewById(R.id.et_tran_num); // 快递单号
        final EditText remarkInput = (EditText) view.findViewById(R.id.et_tran_beizhu); // 备注
        AppCompatButton cancelButton = (AppCompatButton) view.findViewById(R.id.acb_tran_cancel); // 取消按钮
        AppCompatButton submitButton = (AppCompatButton) view.findViewById(R.id.acb_tran_submit); // 提交按钮
        ImageView selectNameIcon = (ImageView) view.findViewById(R.id.iv_tran_info_name_select); // 确认名字（下拉）
        ImageView scanNumIcon = (ImageView) view.findViewById(R.id.iv_tran_info_num_scan); // 扫描单号
        final LinearLayout nameLayout = (LinearLayout) view.findViewById(R.id.ll_tran_info_name); // 名字父控件

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // Not cancelable by back press or outside touch, so the dialog closes only through its
        // cancel or submit buttons.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();

        // 取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // 提交快递信息
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The company name and tracking number are required; the remark may be empty.
                if (TextUtils.isEmpty(tranNameInput.getText().toString())) {
                    ToastUtil.showErrorToast(context, "请填写快递公司名称");
                } else if (TextUtils.isEmpty(trackingNumInput.getText().toString())) {
                    ToastUtil.showErrorToast(context, "请填写快递单号");
                } else {

                    // 提交快递信息
                    new RefundConsultTask(
                            context,
                            orderListId,
                            tranNameInput.getText().toString(),
                            trackingNumInput.getText().toString(),
                            remarkInput.getText().toString()
                    ).execute();
                    // The dialog closes and refresh runs as soon as the task is started, without
                    // waiting for its result, so the reload may run before the submission is
                    // processed.
                    dialog.dismiss();

                    refresh(); // 重新刷新页面
                }
            }
        });

        // 确认名字
        selectNameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 刷新物流公司
                loadingDialog.show();

                // Fetches the courier company list on each icon tap; the loading dialog is
                // dismissed in both success and failure callbacks.
                new OrderRefundTranCompanyTask().setCallback(new OrderRefundTranCompanyTask.OrderRefundTranCompanyCallback() {
                    @Override
                    public void onSuccess(OrderRefundTranCompanyBean bean) {
                        loadingDialog.dismiss();

                        if (bean.getSuccess() == 1) {
                            if (bean.getData().size() > 0) {
                                // Collects only the company names, so a popup position maps
                                // straight to an index in this list.
                                final List<String> list = new ArrayList<>();
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    list.add(bean.getData().get(i).getTRANCOMPANY());
                                }

                                // The popup is anchored to the name row of the dialog.
                                final BillTypePopup billTypePopup = new BillTypePopup(context, list);
                                billTypePopup.show(nameLayout);

                                // 快递公司选择点击事件监听
                                billTypePopup.setOnItemClickListener(new PopupTextAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // The chosen name replaces the field text and the cursor
                                        // moves to its end, so the user can still edit it.
                                        billTypePopup.dismiss();
                                        tranNameInput.setText(list.get(position));
                                        tranNameInput.setSelection(tranNameInput.length());
                                    }
                                });
                            } else {
                                ToastUtil.showErrorToast(context, "暂无快递信息");
                            }
                        } else {
                            ToastUtil.showErrorToast(context, bean.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        loadingDialog.dismiss();
                        ToastUtil.showErrorToast(context, errMsg);
                    }
                }).execute();
            }
        });

        // 扫描
        scanNumIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanned code returns through onActivityResult with request code 102.
                Intent intent = new Intent(context, ScanActivity.class);
                startActivityForResult(intent, 102);

            }
        });
    }

    /////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////// 其他操作 //////////////////////////////////////////

    // 确认收货 联网操作
    private void showConfirmReceiptDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("温馨提示");
        builder.setMessage("您确定收到此商品了吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When offline, a toast is shown and no request is sent, but the dialog still
                // closes and the page still reloads.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    new RefundConsultTask3(context, orderListId).execute();
                } else {
                    ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
                }
                dialog.dismiss();

                // refresh runs right after the task is started, not after it completes.
                refresh(); // 重新刷新页面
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

    // 重新申请售后
    private void openServiceType() {
        // Passes on the same product extras this page received, so the apply screen starts with
        // the same order line.
        Intent intent = new Intent(context, ServiceTypeActivity.class);
        intent.putExtra("image", image);
        intent.putExtra("name", name);
        intent.putExtra("price", price);
        intent.putExtra("transportPrice", transportPrice);
        intent.putExtra("guige", guige);
        intent.putExtra("num", num);
        intent.putExtra("orderListID", orderListId);
        intent.putExtra("flagOrder", flagOrder);
        startActivity(intent);
        // RESULT_OK is set before finishing, so a caller that started this page for a result
        // learns that a new request was opened.
        setResult(Activity.RESULT_OK);

        finish();
    }

    // 取消售后申请弹窗
    private void showCancelApplyDialog() {
        // Follows the same pattern as the courier dialog: a fresh layout each time, closed only by
        // its own buttons.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_apply_cancel, null);
        final EditText causeInput = (EditText) view.findViewById(R.id.et_apply_cancel_cause);
        AppCompatButton cancelButton = (AppCompatButton) view.findViewById(R.id.acb_apply_cancel_cancel); // 取消按钮
        AppCompatButton submitButton = (AppCompatButton) view.findViewById(R.id.acb_apply_cancel_submit); // 提交按钮

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();

        // 取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // 提交取消申请
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A cancellation reason is required before anything is sent.
                if (TextUtils.isEmpty(causeInput.getText().toString())) {
                    ToastUtil.showErrorToast(context, "请填取消申请的原因");
                } else {
                    // The cancel button is handed to the task along with the id and reason.
                    new RefundCancelTask(context, orderListId, causeInput.getText().toString(), btnRefundsDetailsHandleCancel).execute();
                    dialog.dismiss();

                    // As with the other dialogs, refresh is called at once rather than after the
                    // cancel request finishes.
                    refresh(); // 重新刷新页面
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 101 is the history page and 102 the scanner; other request codes are ignored.
        switch (requestCode) {
            case 101:
                // When the history page reports RESULT_OK, this page closes too instead of showing
                // outdated state.
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    // The scanner is expected to return its text under the "SCAN_RESULT" extra.
                    Bundle bundle = data.getExtras();
                    String result = (String) bundle.get("SCAN_RESULT");
                    // Writes into the most recently built courier dialog, the one the scan was
                    // started from.
                    trackingNumInput.setText(result);
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timer is stopped while the page is hidden; onStart calls refresh, which starts a new
        // one from fresh server data.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
