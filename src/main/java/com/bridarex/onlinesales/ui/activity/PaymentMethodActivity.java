/*
 * Lets the user pay an order from their account balance, through WeChat or through Alipay. At
 * creation the activity reads the user's saved phone, user code and public key, plus the order
 * extras (OrderSN, Body, TotalFee in cents, Attach), into fields. The pay button then picks a path
 * from whichever of three mutually exclusive checkboxes is ticked. A balance payment fetches the
 * remote balance, opens a six-digit password popup and then runs a remote payment task. WeChat and
 * Alipay each run an AsyncTask that sends the order to a SOAP service, encrypted under a fresh DES
 * key that is itself RSA-encrypted with the stored public key. One shared loading dialog covers
 * every network step, and a successful payment finishes the activity.
 */
package com.bridarex.onlinesales.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.mine.PasswordFrameAdapter;
import com.bridarex.onlinesales.adapter.mine.PasswordNumberKeyboardAdapter;
import com.bridarex.onlinesales.bean.bill.BillUserRemainerBean;
import com.bridarex.onlinesales.bean.order.OrderPayRemainerBean;
import com.bridarex.onlinesales.bean.order.PayResult;
import com.bridarex.onlinesales.bean.pay.OrderQueryBean;
import com.bridarex.onlinesales.listener.ItemClickListener;
import com.bridarex.onlinesales.task.bill.BillUserRemainerTask;
import com.bridarex.onlinesales.order.OrderPayRemainerTask;
import com.bridarex.onlinesales.password.OrderQueryTask;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.LogUtils;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.PayWebServiceClient;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WeChatUtils;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;
import com.bridarex.onlinesales.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentMethodActivity extends AppCompatActivity {
    private Context context;
    @BindView(R.id.tb_pay)
    Toolbar tbPay;
    @BindView(R.id.accb_pay)
    AppCompatCheckBox accbPay;
    @BindView(R.id.acbtn_pay)
    AppCompatButton acbtnPay;
    @BindView(R.id.accb_pay_ali)
    AppCompatCheckBox accbPayAli;
    @BindView(R.id.accb_pay_account_balance)
    AppCompatCheckBox accbPayAccountBalance;
    /**
     * Holds the "UserInfos" preferences. FLAG_PAY_PASS is read again from here at payment time, so
     * a password set in the settings screen counts without recreating this activity.
     */
    private SharedPreferences prefs;
    private String userCode;
    private String phone;
    private String publicKey;
    private String orderSn;
    private String body;
    /**
     * Order amount in cents, as a decimal string. The button label and the balance check parse it
     * with Integer.parseInt, so it must hold a whole number.
     */
    private String totalFee;
    private String attach;
    private String payPassFlag;
    private LayoutResDialog loadingDialog;
    private IWXAPI wxApi;
    /**
     * Written by AlipayTask on its background thread and read in onPostExecute on the UI thread.
     * It is filled only when the server reported success.
     */
    private Map<String, String> alipayResult;
    /**
     * Kept so that the payment task callback can close the password popup once a balance payment
     * succeeds.
     */
    private PopupWindow passwordPopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        //联合绑定
        ButterKnife.bind(this);
        context = this;
        //初始化微信支付API
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // initParams must run before initViews, because the button label parses totalFee.
        initParams();
        initViews();
    }

    private void initParams() {
        prefs = getSharedPreferences("UserInfos", MODE_PRIVATE);
        userCode = prefs.getString("USERCODE", "");
        phone = prefs.getString("PHONE", "");
        publicKey = prefs.getString("PUBLICKEY", "");
        Intent intent = getIntent();
        orderSn = intent.getStringExtra("OrderSN");
        body = intent.getStringExtra("Body");
        totalFee = intent.getStringExtra("TotalFee");
        attach = intent.getStringExtra("Attach");
    }

    private void initViews() {
        tbPay.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Converts cents to yuan for the label: TotalFee "1999" becomes 1999 / 100.0f = 19.99,
        // which formats as "需支付19.99元".
        acbtnPay.setText("需支付" + String.format("%.2f", Integer.parseInt(totalFee) / 100.0f) + "元");
        //点击支付按钮
        acbtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branches are tested in the order balance, WeChat, Alipay, so if more than
                // one box were ticked, balance would win. The network check is repeated in each
                // branch before any task starts.
                if (accbPayAccountBalance.isChecked()) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
                    } else {
                        checkBalanceAndPay();
                    }
                } else if (accbPay.isChecked()) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
                    } else if (!WeChatUtils.isWeChatInstalled(context)) {
                        ToastUtil.showErrorToast(context, "请先安装微信");
                    } else {
                        new WechatPayTask().execute();
                    }
                } else if (accbPayAli.isChecked()) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
                    } else {
                        new AlipayTask().execute();
                    }
                } else {
                    ToastUtil.showErrorToast(context, "请选择付款方式");
                }
            }
        });
        // Created once and shared by every payment path, which shows and dismisses it around each
        // network call.
        loadingDialog = new LayoutResDialog(context, R.style.MyDialogStyle, R.layout.dialog);
    }

    /**
     * Fetches the remote balance and compares it with the order amount. It then either opens the
     * password popup or asks the user to set a payment password first.
     */
    private void checkBalanceAndPay() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadingDialog.show();
            new BillUserRemainerTask(phone, userCode).setCallback(new BillUserRemainerTask.BillUserRemainerCallback() {
                @Override
                public void onRemainerLoaded(BillUserRemainerBean billUserRemainerBean) {
                    loadingDialog.dismiss();
                    if (billUserRemainerBean.getSuccess() == 1) {
                        // Worked example: totalFee "1999" gives 19.99f, and balance data "15.00"
                        // parses to 15.0, so the "余额不足" (insufficient balance) toast is shown and
                        // no popup opens.
                        float payMoney = Integer.parseInt(totalFee) / 100f;
                        if (payMoney > Float.parseFloat(billUserRemainerBean.getData())) {
                            ToastUtil.showErrorToast(context, "余额不足");
                        } else {
                            payPassFlag = prefs.getString("FLAG_PAY_PASS", "");
                            // Only the exact string "1" counts as having a payment password. The
                            // empty default, or any other value, leads to the set-password prompt.
                            if ("1".equals(payPassFlag)) {
                                // The balance is passed as the server's string, and the amount as
                                // String.valueOf(float); for example, 19.99f becomes "19.99".
                                showPasswordDialog(billUserRemainerBean.getData(), String.valueOf(payMoney));
                            } else {
                                showSetPasswordTip();
                            }
                        }
                    } else {
                        ToastUtil.showErrorToast(context, billUserRemainerBean.getMessage());
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(context, errorMessage);
                }
            }).execute();
        } else {
            ToastUtil.showErrorToast(this, "无网络，请先进行网络设置！");
        }
    }

    /**
     * Modal prompt that cannot be closed by touching outside it. Confirming opens
     * SafetySettingActivity and leaves this screen on the back stack, so the user comes back here
     * and must press pay again.
     */
    private void showSetPasswordTip() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tip_set_pay_password, null);
        TextView tvContent = (TextView) view.findViewById(R.id.dialog_tip_content);
        Button btnSure = (Button) view.findViewById(R.id.dialog_btn_sure);
        Button btnCancel = (Button) view.findViewById(R.id.dialog_btn_cancel);
        tvContent.setText("您未设置支付密码，请前往设置支付密码");
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intentPasswordHandle = new Intent(PaymentMethodActivity.this, SafetySettingActivity.class);
                startActivity(intentPasswordHandle);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Builds a popup that shows the amount, the balance, a six-cell password display and a
     * three-column number keyboard. Digits collect in passwordList, which the frame adapter draws,
     * and the sixth digit submits the password.
     */
    private void showPasswordDialog(String remainer, String money) {
        // Shared by the keyboard listener and the frame adapter. The adapter is notified after
        // every change so that the cells match the list.
        final List<String> passwordList = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.ppw_account_balance_password_pay, null);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_ppw_account_balance_password_pay_cancel);
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_order_pay_money);
        tvMoney.setText("¥ " + money);
        TextView tvRemainer = (TextView) view.findViewById(R.id.tv_balance_password_pay_balance);
        tvRemainer.setText(remainer + "元");
        RecyclerView rvKeyboard = (RecyclerView) view.findViewById(R.id.rv_password_keyboard);
        rvKeyboard.setNestedScrollingEnabled(false);
        rvKeyboard.setLayoutManager(new GridLayoutManager(this, 3));
        PasswordNumberKeyboardAdapter numberAdapter = new PasswordNumberKeyboardAdapter(this);
        rvKeyboard.setAdapter(numberAdapter);
        RecyclerView rvPassword = (RecyclerView) view.findViewById(R.id.rv_pay_password);
        rvPassword.setLayoutManager(new GridLayoutManager(this, 6));
        final PasswordFrameAdapter passwordAdapter = new PasswordFrameAdapter(this, passwordList);
        rvPassword.setAdapter(passwordAdapter);
        // -1 for width and height is MATCH_PARENT, so the popup covers the window. A tap on the
        // root view outside the inner widgets reaches the listener below and closes it.
        final PopupWindow pay = new PopupWindow(view, -1, -1);
        passwordPopup = pay;
        //设置PopupWindow可获得焦点
        pay.setFocusable(true);
        pay.showAtLocation(acbtnPay, Gravity.BOTTOM,
                0, 0);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay.dismiss();
            }
        });
        numberAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View adapterView, int position) {
                // Maps keyboard positions: 0–8 append the digits 1–9, 10 appends 0 and 11 deletes
                // the last digit. Position 9 and any other position only refresh the display. For
                // example, tapping position 4 appends "5". No digit is added once six are present.
                if (position == 11) {
                    if (passwordList.size() > 0) {
                        passwordList.remove(passwordList.size() - 1);
                    }
                } else if (position < 9) {
                    if (passwordList.size() < 6) {
                        passwordList.add(String.valueOf(position + 1));
                    }
                } else if (position == 10) {
                    if (passwordList.size() < 6) {
                        passwordList.add(String.valueOf(0));
                    }
                }
                passwordAdapter.notifyDataSetChanged();
                // When the sixth digit arrives, the list is joined (for example, [1,2,3,4,5,6]
                // becomes "123456") and submitted. The list is then cleared at once, so the next
                // attempt starts empty whatever the payment result, while the popup stays open.
                if (passwordList.size() == 6) {
                    StringBuffer password = new StringBuffer();
                    for (int i = 0; i < passwordList.size(); i++) {
                        password.append(passwordList.get(i));
                    }
                    payWithPassword(password.toString());
                    passwordList.clear();
                    passwordAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Pays the order from the balance with the entered password. On success it closes the popup
     * and the activity; on failure it shows the message and leaves the popup open for another try.
     */
    private void payWithPassword(String password) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Not cancelable, so the user cannot dismiss the dialog while the payment request is
            // pending.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            // Sends the amount in yuan using double division: "1999" becomes "19.99", and "2000"
            // becomes "20.0".
            String money = String.valueOf(Double.parseDouble(totalFee) / 100);
            new OrderPayRemainerTask(this, phone, userCode, orderSn, money, password).setCallback(new OrderPayRemainerTask.OrderPayRemainerCallback() {
                @Override
                public void onSuccess(OrderPayRemainerBean orderPayRemainerBean) {
                    loadingDialog.dismiss();
                    if (orderPayRemainerBean.getSuccess() == 1) {
                        if (passwordPopup != null) {
                            passwordPopup.dismiss();
                        }
                        finish();
                        ToastUtil.showSuccessToast(context, orderPayRemainerBean.getMessage());
                    } else {
                        ToastUtil.showErrorToast(context, orderPayRemainerBean.getMessage());
                    }
                }

                @Override
                public void onFailure(String message) {
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(context, message);
                }
            }).execute();
        } else {
            ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
        }
    }

    /**
     * Makes the three payment rows act as a radio group: tapping a row ticks its box and clears
     * the other two. Tapping a row that is already ticked changes nothing, so a ticked box cannot
     * be cleared this way.
     */
    @OnClick({R.id.rl_pay_account_balance, R.id.rl_pay_wx, R.id.rl_pay_ali})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_pay_account_balance:
                if (!accbPayAccountBalance.isChecked()) {
                    accbPayAccountBalance.setChecked(true);
                    accbPay.setChecked(false);
                    accbPayAli.setChecked(false);
                }
                break;
            case R.id.rl_pay_wx:
                if (!accbPay.isChecked()) {
                    accbPayAccountBalance.setChecked(false);
                    accbPay.setChecked(true);
                    accbPayAli.setChecked(false);
                }
                break;
            case R.id.rl_pay_ali:
                if (!accbPayAli.isChecked()) {
                    accbPayAccountBalance.setChecked(false);
                    accbPay.setChecked(false);
                    accbPayAli.setChecked(true);
                }
                break;
        }
    }

    /**
     * onPreExecute shows the blocking dialog. doInBackground fetches a signed order string and
     * runs the Alipay payment on the worker thread. onPostExecute reads the payment status and
     * asks the server for the final order state. Results travel through this task's fields and the
     * activity's alipayResult, not through the return value.
     */
    class AlipayTask extends AsyncTask<Void, Void, String> {
        private int resultCode;
        private String resultMessage;
        private String outOrderSn;

        @Override
        protected String doInBackground(Void... voids) {
            String resultJson = requestAlipayParams(voids);
            return resultJson;
        }

        @Override
        protected void onPostExecute(String resultJson) {
            handleAlipayResult(resultJson);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        protected String requestAlipayParams(Void... voids) {
            final String methodName = "apkPayParamDSAlipayV1_2";
            // A new DES key is made for each request. It encrypts the JSON parameters, and the key
            // itself travels RSA-encrypted with the public key saved at login under "PUBLICKEY".
            String tempKey = DesUtils.generateDesKey();
            String encodedKey = null;
            try {
                //使用公钥加密数据
                encodedKey = RsaUtil.encryptRsa(tempKey, RsaUtil.publicKeyFromBase64(publicKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Map<String, Object> originParams = new HashMap<>();
            originParams.put("usercode", userCode);
            originParams.put("OrderSN", orderSn);
            originParams.put("Body", body);
            // The Alipay endpoint gets yuan: "1999" becomes 19.99f, which is sent as "19.99".
            originParams.put("TotalFee", String.valueOf(Float.parseFloat(totalFee) / 100));
            originParams.put("Attach", attach);
            // serializeNulls keeps keys whose value is null, so a missing Attach extra is sent as
            // "Attach":null instead of being dropped.
            String gsonString = new com.google.gson.GsonBuilder().serializeNulls().create().toJson(originParams);
            String encodedGson = DesUtils.encryptDes(gsonString, tempKey);
            Map<String, Object> params = new HashMap<>();
            params.put("tmp_phone", phone);
            params.put("tmp_params", encodedGson);
            params.put("tmp_key", encodedKey);
            try {
                SoapObject soapObject = new PayWebServiceClient().callWebService(methodName, params);
                if (soapObject != null) {
                    // The first response property is a JSON string carrying success and message
                    // and, on success, a data object with OutOrderSN and AlipayData.
                    String data = soapObject.getPropertyAsString(0);
                    LogUtils.debug("订单信息", data);
                    JSONObject jsObject = new JSONObject(data);
                    resultCode = jsObject.getInt("success");
                    resultMessage = jsObject.getString("message");
                    if (resultCode == 1) {
                        JSONObject jsData = jsObject.getJSONObject("data");
                        outOrderSn = jsData.getString("OutOrderSN");
                        String orderInfo = jsData.getString("AlipayData");
                        PayTask alipay = new PayTask(PaymentMethodActivity.this);
                        // payV2 blocks until the Alipay flow returns, which is why it runs here on
                        // the background thread. Its result map is read later in onPostExecute.
                        alipayResult = alipay.payV2(orderInfo, true);
                    }
                } else {
                    resultMessage = "网络连接异常";
                }
            } catch (Exception e) {
                e.printStackTrace();
                resultMessage = "网络连接异常";
            }
            // Always returns null; the outcome is passed through fields instead.
            return null;
        }

        /**
         * Status "9000" starts a server query on outOrderSn and leaves the loading dialog up until
         * that query's callback. "6001" just closes the dialog. Any other status shows "支付失败"
         * (payment failed). When the server did not report success, its message or the network
         * error text is shown.
         */
        protected void handleAlipayResult(String resultJson) {
            super.onPostExecute(resultJson);
            if (resultCode == 1) {
                LogUtils.debug("支付结果", alipayResult.toString());
                PayResult payResult = new PayResult(alipayResult);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                LogUtils.debug("支付状态", resultStatus + "");
                if (TextUtils.equals(resultStatus, "9000")) {
                    queryOrder("Order_QueryV1_2", outOrderSn);
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(context, "支付失败");
                }
            } else {
                loadingDialog.dismiss();
                ToastUtil.showErrorToast(context, resultMessage);
            }
        }
    }

    /**
     * Requests WeChat pay parameters from the server in the background. On the UI thread it builds
     * a PayReq, hands it to the WeChat app and finishes this activity without waiting for the
     * payment result.
     */
    class WechatPayTask extends AsyncTask<Void, Void, String> {
        private int resultCode;
        private String resultMessage;
        private String packageValue;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        private String signType;
        private String paySign;

        @Override
        protected String doInBackground(Void... voids) {
            String resultJson = requestWechatParams(voids);
            return resultJson;
        }

        @Override
        protected void onPostExecute(String resultJson) {
            handleWechatResult(resultJson);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        protected String requestWechatParams(Void... voids) {
            final String methodName = "apkPayParamDSV1_2";
            String tempKey = DesUtils.generateDesKey();
            String encodedKey = null;
            try {
                //使用公钥加密数据
                encodedKey = RsaUtil.encryptRsa(tempKey, RsaUtil.publicKeyFromBase64(publicKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Map<String, Object> originParams = new HashMap<>();
            originParams.put("usercode", userCode);
            originParams.put("OrderSN", orderSn);
            originParams.put("Body", body);
            // Unlike the Alipay request, TotalFee goes out as the raw cents string, for example
            // "1999".
            originParams.put("TotalFee", totalFee);
            originParams.put("Attach", attach);
            String gsonString = new com.google.gson.GsonBuilder().serializeNulls().create().toJson(originParams);
            String encodedGson = DesUtils.encryptDes(gsonString, tempKey);
            Map<String, Object> params = new HashMap<>();
            params.put("tmp_phone", phone);
            params.put("tmp_params", encodedGson);
            params.put("tmp_key", encodedKey);
            try {
                SoapObject soapObject = new PayWebServiceClient().callWebService(methodName, params);
                if (soapObject != null) {
                    String data = soapObject.getPropertyAsString(0);
                    LogUtils.debug("微信支付订单信息", data);
                    JSONObject jsObject = new JSONObject(data);
                    resultCode = jsObject.getInt("success");
                    resultMessage = jsObject.getString("message");
                    if (resultCode == 1) {
                        // Here data is a JSON array, and only its first element is used.
                        JSONArray jsAData = jsObject.getJSONArray("data");
                        JSONObject jsData = jsAData.getJSONObject(0);
                        timeStamp = jsData.getString("TimeStamp");
                        nonceStr = jsData.getString("NonceStr");
                        packageValue = jsData.getString("Package");
                        signType = jsData.getString("SignType");
                        paySign = jsData.getString("PaySign");
                        prepayId = jsData.getString("PrepayId");
                        // Stored in static fields of WXPayEntryActivity, together with payType 1,
                        // so the values outlive this activity after finish().
                        WXPayEntryActivity.orderNo = jsData.getString("OutOrderSN");
                        WXPayEntryActivity.payType = 1;
                    }
                } else {
                    resultMessage = "网络连接异常";
                }
            } catch (Exception e) {
                e.printStackTrace();
                resultMessage = "网络连接异常";
            }
            return null;
        }

        protected void handleWechatResult(String resultJson) {
            super.onPostExecute(resultJson);
            // Dismissed before branching, because this path runs no server query that would need
            // the dialog to stay up.
            loadingDialog.dismiss();
            if (resultCode == 1) {
                PayReq request = new PayReq();
                String APP_ID = "YOUR_WECHAT_APP_ID";
                //微信支付分配的商户号
                String PARTENER_ID = "YOUR_WECHAT_PARTNER_ID";
                request.appId = APP_ID;
                request.partnerId = PARTENER_ID;
                request.prepayId = prepayId;
                request.nonceStr = nonceStr;
                request.timeStamp = timeStamp;
                request.packageValue = packageValue;
                request.sign = paySign;
                // sendReq passes the request to the WeChat app. This activity closes straight away
                // and does not see the payment result.
                wxApi.sendReq(request);
                finish();
            } else {
                ToastUtil.showErrorToast(context, resultMessage);
            }
        }
    }

    /**
     * Asks the named server interface for the final state of an order, after Alipay reports status
     * "9000". On success it shows the server message and finishes; otherwise it shows the error
     * and keeps the screen open.
     */
    private void queryOrder(String interfaceName, String orderSn) {
        new OrderQueryTask(this, interfaceName, userCode, phone,
                orderSn).setListener(new OrderQueryTask.OrderQueryListener() {
            @Override
            public void onOrderFound(OrderQueryBean orderQueryBean) {
                loadingDialog.dismiss();
                if (orderQueryBean.getSuccess() == 1) {
                    ToastUtil.showSuccessToast(context, orderQueryBean.getMessage());
                    finish();
                } else {
                    ToastUtil.showErrorToast(context, orderQueryBean.getMessage());
                }
            }

            @Override
            public void onOrderError(String message) {
                loadingDialog.dismiss();
                ToastUtil.showErrorToast(context, message);
            }
        }).execute();
    }
}
