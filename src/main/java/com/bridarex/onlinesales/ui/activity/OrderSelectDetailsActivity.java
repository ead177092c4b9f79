/*
 * Shows the details of one order and refreshes them whenever the screen becomes visible. onCreate
 * reads the order id, trade number and mode flag from the launching intent and builds the loading
 * dialog. Each onStart then runs loadOrderData, which hands the bound views to one of two
 * background tasks that fill them in. In trade-number mode, the task's callback starts a payment
 * countdown from the server's remaining time. In order-id mode, the task's completion triggers
 * loadLogisticsInfo, which shows the newest rl_wuliu entry and keeps the full result for
 * WuliuCheckActivity. onDestroy stops any running task, the dialog and the timer.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.order.OrderTransLoader;
import com.bridarex.onlinesales.task.OrderDetailTask;
import com.bridarex.onlinesales.task.OrderDetailTask2;
import com.bridarex.onlinesales.bean.ObligationsInfosBean;
import com.bridarex.onlinesales.bean.OrderDetailsBean;
import com.bridarex.onlinesales.bean.order.OrderSelectDetailsTranBean;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

public class OrderSelectDetailsActivity extends AppCompatActivity {

    /**
     * Read once from the intent extras "id", "tradeno" and "flagOrder". A flagOrder of "0" selects
     * the trade-number query; any other value, null included, selects the order-id query.
     */
    private String orderId, tradeNo, flagOrder;
    private LayoutResDialog loadingDialog;
    private Context context;

    /**
     * Each view field below is assigned by OrderSelectDetailsActivity_ViewBinding during
     * ButterKnife.bind, so the fields must stay non-private and each id must exist in
     * activity_order_select_details.
     */
    @BindView(R.id.tb_order_select_details)
    Toolbar tbOrderSelectDetails;
    @BindView(R.id.rl_order_select_details_wait)
    RelativeLayout rlOrderSelectDetailsWait;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.tv_order_select_details_consignee_name)
    TextView tvOrderSelectDetailsConsigneeName;
    @BindView(R.id.tv_order_select_details_consignee_address)
    TextView tvOrderSelectDetailsConsigneeAddress;
    @BindView(R.id.rv_order_select_details_sure)
    RecyclerView rvOrderSelectDetailsSure;
    @BindView(R.id.tv_order_select_details_flow)
    TextView tvOrderSelectDetailsFlow;
    @BindView(R.id.tv_order_select_details_freight)
    TextView tvOrderSelectDetailsFreight;
    @BindView(R.id.tv_order_select_details_beizhu)
    TextView tvOrderSelectDetailsBeizhu;
    @BindView(R.id.tv_order_select_details_num)
    TextView tvOrderSelectDetailsNum;
    @BindView(R.id.tv_order_select_details_transport_name)
    TextView tvOrderSelectDetailsTransportName;
    @BindView(R.id.tv_order_select_details_time)
    TextView tvOrderSelectDetailsTime;
    @BindView(R.id.tv_order_select_details_time_payment)
    TextView tvOrderSelectDetailsTimePayment;
    @BindView(R.id.tv_order_select_details_time_send)
    TextView tvOrderSelectDetailsTimeSend;
    @BindView(R.id.tv_order_select_details_time_complete)
    TextView tvOrderSelectDetailsTimeComplete;
    @BindView(R.id.tv_order_select_details_time_cancel)
    TextView tvOrderSelectDetailsTimeCancel;
    @BindView(R.id.ll_order_select_details_phone)
    LinearLayout llOrderSelectDetailsPhone;
    @BindView(R.id.tv_order_select_details_total)
    TextView tvOrderSelectDetailsTotal;
    @BindView(R.id.btn_order_select_details_cancel)
    Button btnOrderSelectDetailsCancel;
    @BindView(R.id.btn_order_select_details_submit)
    Button btnOrderSelectDetailsSubmit;
    @BindView(R.id.tv_order_select_details_order_id)
    TextView tvOrderSelectDetailsOrderId;
    @BindView(R.id.ll_order_select_details_order_id)
    LinearLayout llOrderSelectDetailsOrderId;
    @BindView(R.id.ll_order_select_details_beizhu)
    LinearLayout llOrderSelectDetailsBeizhu;
    @BindView(R.id.tv_order_sure_buy_again)
    TextView tvOrderSureBuyAgain;
    @BindView(R.id.tv_order_select_details_tuangou_way)
    TextView tvOrderSelectDetailsTuangouWay;
    @BindView(R.id.tv_order_select_details_tuangou_way_desc)
    TextView tvOrderSelectDetailsTuangouWayDesc;
    @BindView(R.id.tv_order_select_details_tuangou_connnect_name)
    TextView tvOrderSelectDetailsTuangouConnnectName;
    @BindView(R.id.tv_order_select_details_tuangou_connnect_phone)
    TextView tvOrderSelectDetailsTuangouConnnectPhone;
    @BindView(R.id.ll_order_select_details_tuangou_connnect)
    LinearLayout llOrderSelectDetailsTuangouConnnect;
    @BindView(R.id.rl_order_select_details_tuangou_info)
    RelativeLayout rlOrderSelectDetailsTuangouInfo;
    @BindView(R.id.ll_order_select_details_consignee_info)
    LinearLayout llOrderSelectDetailsConsigneeInfo;
    @BindView(R.id.tv_copy_express_number)
    TextView tvCopyExpressNumber;
    @BindView(R.id.nsv_order_select_details_sure)
    NestedScrollView nsvOrderSelectDetailsSure;
    @BindView(R.id.rl_wuliu)
    RelativeLayout rlWuliu;
    @BindView(R.id.tv_wuliu_info)
    TextView tvWuliuInfo;//物流详情
    @BindView(R.id.tv_wuliu_time)
    TextView tvWuliuTime;//物流时间

    /**
     * Only one timer is kept: startCountDown cancels the old one before replacing it, and
     * onDestroy cancels whatever is left.
     */
    private CountDownTimer countDownTimer;
    /**
     * Kept so onDestroy can cancel a task that is still running; each call to loadOrderData
     * overwrites the matching reference.
     */
    private OrderDetailTask2 obligationsTask;
    private OrderDetailTask groupOrderTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_select_details);
        ButterKnife.bind(this);
        context = this;
        Intent intent = getIntent();
        orderId = intent.getStringExtra("id");

        tradeNo = intent.getStringExtra("tradeno");
        flagOrder = intent.getStringExtra("flagOrder");

        tbOrderSelectDetails.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderSelectDetailsActivity.this.finish();
            }
        });

        // Created once and reused by every reload. The trade-number branch dismisses it in its own
        // callbacks, while the order-id branch passes it into OrderDetailTask instead.
        loadingDialog = new LayoutResDialog(context, R.style.MyDialogStyle, R.layout.dialog);
    }

    /**
     * Set only after a logistics query returns a non-empty list, and stays null until then; it is
     * the extra handed to WuliuCheckActivity when rl_wuliu is tapped.
     */
    private OrderSelectDetailsTranBean.DataBean tranData;

    /**
     * Queries this order's id with type "1" by default. When the first entry of the static
     * OrderDetailsBean.beanList has GROUP_FLAG "2" and GROUP_TRAN_FLAG "1", it queries that
     * entry's group order id with type "4" instead. get(0) throws on an empty list, so beanList
     * must hold an entry by the time OrderDetailTask reports completion.
     */
    private void loadLogisticsInfo() {
        String orderId2 = orderId, orderType2 = "1";
        if ("2".equals(OrderDetailsBean.beanList.get(0).getGROUP_FLAG()) && "1".equals(OrderDetailsBean.beanList.get(0).getGROUP_TRAN_FLAG())) {//按团购订单号查询物流
            orderId2 = OrderDetailsBean.beanList.get(0).getGROUP_ORDER_ID();
            orderType2 = "4";
        }
        new OrderTransLoader(this, orderId2, orderType2).load(new OrderTransLoader.OrderTransCallback() {
            @Override
            public void onSuccess2(OrderSelectDetailsTranBean bean) {
                // A result counts only when success is 1 and the list has at least one entry;
                // otherwise the rl_wuliu row is hidden. Only the first entry's status and time are
                // shown on this screen.
                if (bean.getSuccess() == 1 && bean.getData().getLIST() != null && bean.getData().getLIST().size() > 0) {
                    rlWuliu.setVisibility(View.VISIBLE);
                    tranData = bean.getData();

                    tvWuliuInfo.setText(tranData.getLIST().get(0).getStatus());
                    tvWuliuTime.setText(tranData.getLIST().get(0).getTime());
                } else {
                    rlWuliu.setVisibility(View.GONE);
                }
            }

            // Failures are ignored, so the rl_wuliu row keeps whatever visibility it had.
            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * Runs on every return to the foreground, not only the first, so the order and its countdown
     * are fetched again each time the screen becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadOrderData();
    }

    private void loadOrderData() {
        // Without a connection nothing is loaded and only an error toast appears; the dialog is
        // shown only when a task is about to start.
        if (NetworkUtils.isNetworkConnected(context)) {
            loadingDialog.show();
            if ("0".equals(flagOrder)) {//按交易号查询
                obligationsTask = new OrderDetailTask2(context, tradeNo, rlOrderSelectDetailsWait, tvOrderSelectDetailsConsigneeName, this.tvOrderSelectDetailsConsigneeAddress, rvOrderSelectDetailsSure, tvOrderSelectDetailsFreight, tvOrderSelectDetailsBeizhu, tvOrderSelectDetailsNum, tvOrderSelectDetailsTransportName, tvOrderSelectDetailsTime, tvOrderSelectDetailsTimePayment, tvOrderSelectDetailsTimeSend, tvOrderSelectDetailsTimeComplete, tvOrderSelectDetailsTimeCancel, tvOrderSelectDetailsTotal, btnOrderSelectDetailsCancel, btnOrderSelectDetailsSubmit, tvCountDown, tvOrderSelectDetailsFlow, tvOrderSureBuyAgain)
                        .setListener(new OrderDetailTask2.OrderDetailCallback() {
                            @Override
                            public void onSuccess(ObligationsInfosBean bean) {
                                loadingDialog.dismiss();
                                // success is compared as the string "1". SECONDCANCEL is taken
                                // from the first K2 entry of the first data entry, so an empty
                                // list at either level throws. startCountDown then treats that
                                // value as the remaining milliseconds.
                                if ("1".equals(bean.getSuccess())) {

                                    startCountDown(bean.getData().get(0).getK2().get(0).getSECONDCANCEL());

                                } else {
                                    ToastUtil.showErrorToast(context, bean.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(String message) {
                                loadingDialog.dismiss();
                                ToastUtil.showErrorToast(context, message);
                            }
                        });

                obligationsTask.execute();

                // These rows are hidden as soon as the task starts, before its result arrives, and
                // nothing here shows them again in this mode.
                llOrderSelectDetailsOrderId.setVisibility(View.GONE);//隐藏订单编号
                llOrderSelectDetailsPhone.setVisibility(View.GONE);
                llOrderSelectDetailsBeizhu.setVisibility(View.GONE);
            } else {//按订单号查询，完成后加载物流信息

                // Besides the shared views, OrderDetailTask also receives the group-order views
                // and the loading dialog. Its onDone callback chains loadLogisticsInfo, so
                // logistics are fetched only after the detail load finishes.
                groupOrderTask = new OrderDetailTask(context, orderId, rlOrderSelectDetailsWait, tvOrderSelectDetailsConsigneeName, tvOrderSelectDetailsConsigneeAddress, rvOrderSelectDetailsSure, tvOrderSelectDetailsFreight, tvOrderSelectDetailsBeizhu, tvOrderSelectDetailsNum, tvOrderSelectDetailsTransportName, tvOrderSelectDetailsTime, tvOrderSelectDetailsTimePayment, tvOrderSelectDetailsTimeSend, tvOrderSelectDetailsTimeComplete, tvOrderSelectDetailsTimeCancel, tvOrderSelectDetailsTotal, llOrderSelectDetailsPhone, btnOrderSelectDetailsCancel, btnOrderSelectDetailsSubmit, tvCountDown, tvOrderSelectDetailsFlow, tvOrderSelectDetailsOrderId, loadingDialog, tvOrderSureBuyAgain, tvCopyExpressNumber
                        , tvOrderSelectDetailsTuangouWay, tvOrderSelectDetailsTuangouWayDesc, tvOrderSelectDetailsTuangouConnnectName, tvOrderSelectDetailsTuangouConnnectPhone, llOrderSelectDetailsTuangouConnnect, rlOrderSelectDetailsTuangouInfo, llOrderSelectDetailsConsigneeInfo);

                groupOrderTask.setCallback(new OrderDetailTask.Callback() {
                    @Override
                    public void onDone() {
                        loadLogisticsInfo();
                    }
                }).execute();
            }

        } else {
            ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
        }
    }

    /**
     * Parses with Long.valueOf, which throws NumberFormatException on non-numeric text. A value of
     * zero or less leaves every view unchanged. A positive value shows the waiting panel with the
     * cancel and pay buttons, then ticks once per second until the time runs out.
     */
    private void startCountDown(String millisecondCancel) {
        long millisInFuture = Long.valueOf(millisecondCancel);
        if (millisInFuture > 0) {
            rlOrderSelectDetailsWait.setVisibility(View.VISIBLE);
            btnOrderSelectDetailsCancel.setVisibility(View.VISIBLE);
            btnOrderSelectDetailsSubmit.setVisibility(View.VISIBLE);

            btnOrderSelectDetailsCancel.setText("取消订单");
            btnOrderSelectDetailsSubmit.setText("付款");
            // Because onStart reloads, a second countdown can start while the first is still
            // running; cancelling the old one keeps two timers from writing to tvCountDown.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(millisInFuture, 1000) {
                @Override
                public void onTick(long millisInFuture) {

                    // The onTick parameter shadows the outer value and holds the time still left.
                    // It is split with integer division and remainders: 90061000 ms gives 1 day
                    // (86400000 ms), the remaining 3661000 gives 1 hour, 61000 gives 1 minute and
                    // 1000 gives 1 second. The largest product, 86400000, fits in an int.
                    long days = millisInFuture / (1000 * 60 * 60 * 24);
                    long hours = (millisInFuture % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    long minutes = (millisInFuture % (1000 * 60 * 60 * 24) % (1000 * 60 * 60)) / (1000 * 60);
                    long seconds = (millisInFuture % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) % (1000 * 60)) / 1000;

                    // Leading units that are zero are dropped: 1 h 0 min 5 s shows hours, minutes
                    // and seconds, while 45 s shows seconds alone.
                    if (days > 0) {
                        tvCountDown.setText("剩余" + days + "天" + hours + "小时" + minutes + "分" + seconds + "秒");
                    } else if (hours > 0) {
                        tvCountDown.setText("剩余" + hours + "小时" + minutes + "分" + seconds + "秒");
                    } else if (minutes > 0) {
                        tvCountDown.setText("剩余" + minutes + "分" + seconds + "秒");
                    } else {
                        tvCountDown.setText("剩余" + seconds + "秒");
                    }
                }

                @Override
                public void onFinish() {
                    rlOrderSelectDetailsWait.setVisibility(View.GONE);
                    btnOrderSelectDetailsCancel.setVisibility(View.GONE);
                    btnOrderSelectDetailsSubmit.setVisibility(View.VISIBLE);

                    btnOrderSelectDetailsSubmit.setText("交易已关闭");
                }
            };

            countDownTimer.start();
        }
    }

    @OnClick({R.id.rl_wuliu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wuliu:
                Intent intent = new Intent(this, WuliuCheckActivity.class);
                intent.putExtra("tranDataBean", tranData);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (obligationsTask != null && obligationsTask.getStatus() == AsyncTask.Status.RUNNING) {
            obligationsTask.cancel(true);
        }
        if (groupOrderTask != null && groupOrderTask.getStatus() == AsyncTask.Status.RUNNING) {
            groupOrderTask.cancel(true);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
