/*
 * Lets the user top up an account balance through WeChat Pay or Alipay, either picking a preset
 * amount from a server-supplied list or typing a custom one. On creation it reads the user's code,
 * phone and RSA public key from preferences. It then applies any payment method requested in the
 * intent and loads the fee list, appending a custom-amount entry with ID "0". The chosen entry is
 * kept in selectedCharge, which both the displayed total and the submit path read. Submitting runs
 * an AsyncTask that encrypts the order parameters, calls a SOAP method and hands the reply to the
 * chosen payment SDK; the Alipay path then confirms the order through queryOrder.
 */
package com.bridarex.onlinesales.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.RechargeAmountAdapter;
import com.bridarex.onlinesales.bean.charge.ChargeFeeBean;
import com.bridarex.onlinesales.bean.order.PayResult;
import com.bridarex.onlinesales.bean.pay.OrderQueryBean;
import com.bridarex.onlinesales.task.charge.ChargeFeeTask;
import com.bridarex.onlinesales.password.OrderQueryTask;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.InputFilters;
import com.bridarex.onlinesales.utils.LogUtils;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.PayWebServiceClient;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WeChatUtils;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;
import com.bridarex.onlinesales.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.json.JSONObject;

public class AccountBalanceRechargeActivity extends AppCompatActivity {
    /**
     * Views bound by ButterKnife in onCreate; they stay null until ButterKnife.bind has run.
     */
    @BindView(R.id.tb_account_balance_recharge)
    Toolbar tbAccountBalanceRecharge;
    @BindView(R.id.cb_account_balance_recharge_wx)
    AppCompatCheckBox cbAccountBalanceRechargeWx;
    @BindView(R.id.cb_account_balance_recharge_ali)
    AppCompatCheckBox cbAccountBalanceRechargeAli;
    @BindView(R.id.cb_account_balance_recharge_card)
    AppCompatCheckBox cbAccountBalanceRechargeCard;
    @BindView(R.id.et_account_balance_recharge_card_num)
    EditText etAccountBalanceRechargeCardNum;
    @BindView(R.id.et_account_balance_recharge_card_psd)
    EditText etAccountBalanceRechargeCardPsd;
    @BindView(R.id.ll_account_balance_recharge_card)
    LinearLayout llAccountBalanceRechargeCard;
    @BindView(R.id.btn_account_balance_recharge_submit)
    Button btnAccountBalanceRechargeSubmit;
    @BindView(R.id.rl_account_balance_recharge_wx)
    RelativeLayout rlAccountBalanceRechargeWx;
    @BindView(R.id.rl_account_balance_recharge_ali)
    RelativeLayout rlAccountBalanceRechargeAli;
    @BindView(R.id.rl_account_balance_recharge_card)
    RelativeLayout rlAccountBalanceRechargeCard;
    @BindView(R.id.rv_account_balance_recharge_cash_list)
    RecyclerView rvAccountBalanceRechargeCashList;
    @BindView(R.id.tv_account_balance_recharge_total_cash)
    TextView tvAccountBalanceRechargeTotalCash;
    @BindView(R.id.ll_account_balance_recharge_total_cash)
    LinearLayout llAccountBalanceRechargeTotalCash;
    @BindView(R.id.ll_account_balance_recharge_cash)
    LinearLayout llAccountBalanceRechargeCash;
    @BindView(R.id.et_recharge_money)
    EditText etRechargeMoney;
    @BindView(R.id.ll_recharge_money)
    LinearLayout llRechargeMoney;
    /**
     * User code, phone and Base64 RSA public key come from the UserInfos preferences, and each
     * falls back to an empty string when it is absent.
     */
    private String userCode;
    private String phone;
    private String publicKey;
    private Activity activity;
    /**
     * Payment method requested by the caller through the "rechargeFlag" extra; only "wechat" and
     * "alipay" change the initial checkbox state.
     */
    private String rechargeFlag;
    private RechargeAmountAdapter chargeAdapter;
    /**
     * Entry currently chosen in the amount grid. It is null until the fee list loads, and an ID of
     * "0" marks the custom-amount entry, whose amount comes from etRechargeMoney.
     */
    private ChargeFeeBean.Data selectedCharge;
    /**
     * Progress dialog shared by the fee load, both payment tasks and the order query.
     * WechatChargeTask replaces it with a new instance before showing it.
     */
    private LayoutResDialog loadingDialog;
    private IWXAPI wxApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance_recharge);
        // Binding must happen before any annotated view is touched.
        ButterKnife.bind(this);
        activity = this;
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Order matters here: initViews reads rechargeFlag, which loadPreferences sets, and
        // initListeners registers on the adapter that initViews creates.
        loadPreferences();
        initViews();
        initListeners();
        loadChargeFees();
    }

    private void loadPreferences() {
        rechargeFlag = getIntent().getStringExtra("rechargeFlag");
        SharedPreferences sp = getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        userCode = sp.getString("USERCODE", "");
        phone = sp.getString("PHONE", "");
        publicKey = sp.getString("PUBLICKEY", "");
    }

    private void initViews() {
        // Amount options are laid out in a three-column grid. The dialog is made non-cancelable so
        // it cannot be dismissed while a request is pending.
        rvAccountBalanceRechargeCashList.setLayoutManager(new GridLayoutManager(activity, 3));
        chargeAdapter = new RechargeAmountAdapter(activity);
        rvAccountBalanceRechargeCashList.setAdapter(chargeAdapter);
        loadingDialog = new LayoutResDialog(activity, R.style.MyDialogStyle, R.layout.dialog);
        loadingDialog.setCancelable(false);

        etRechargeMoney.setFilters(new InputFilter[]{InputFilters.createLengthFilter(2)});

        // Only the checkboxes are set here. The section visibilities keep their layout defaults,
        // unlike the row click handlers, which also toggle them.
        if ("wechat".equals(rechargeFlag)) {
            cbAccountBalanceRechargeWx.setChecked(true);
            cbAccountBalanceRechargeAli.setChecked(false);
            cbAccountBalanceRechargeCard.setChecked(false);
        } else if ("alipay".equals(rechargeFlag)) {
            cbAccountBalanceRechargeWx.setChecked(false);
            cbAccountBalanceRechargeAli.setChecked(true);
            cbAccountBalanceRechargeCard.setChecked(false);
        }
    }

    private void initListeners() {
        tbAccountBalanceRecharge.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The custom row's FEE holds a text label, not a number, so the last position is handled
        // before any parseFloat call.
        chargeAdapter.setSelectionListener(new RechargeAmountAdapter.SelectionListener() {
            @Override
            public void onItemSelected(int position, List<ChargeFeeBean.Data> dataList) {
                // The last entry is the custom amount
                if (position == dataList.size() - 1) {
                    // Showing and clearing the amount field resets the total to zero until the
                    // user types; the text watcher then keeps the total current.
                    llRechargeMoney.setVisibility(View.VISIBLE);
                    etRechargeMoney.setText("");
                    etRechargeMoney.requestFocus();
                    tvAccountBalanceRechargeTotalCash.setText("0.00元");
                    selectedCharge = dataList.get(position);
                } else {
                    llRechargeMoney.setVisibility(View.GONE);
                    selectedCharge = dataList.get(position);
                    // The shown total is the amount paid plus the bonus: a preset with FEE "100"
                    // and GIVEN "20" displays "120.00元".
                    float total = Float.parseFloat(selectedCharge.getFEE()) + Float.parseFloat(selectedCharge.getGIVEN());
                    tvAccountBalanceRechargeTotalCash.setText(String.format("%.2f", total) + "元");
                }
            }
        });

        etRechargeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The custom total reflects only the typed amount, since the custom entry's GIVEN
                // is "0". Typing "12.5" shows "12.50元", while a lone "." fails to parse and falls
                // back to "0.00元".
                if (TextUtils.isEmpty(s)) {
                    tvAccountBalanceRechargeTotalCash.setText("0.00元");
                } else {
                    try {
                        float total = Float.parseFloat(s.toString());
                        tvAccountBalanceRechargeTotalCash.setText(String.format("%.2f", total) + "元");
                    } catch (NumberFormatException e) {
                        tvAccountBalanceRechargeTotalCash.setText("0.00元");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fetches the preset amounts only when a network is available. Otherwise a toast is shown and
     * selectedCharge keeps its current value.
     */
    private void loadChargeFees() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            loadingDialog.show();
            new ChargeFeeTask("YOUR_ACCESS_KEY").setCallback(new ChargeFeeTask.ChargeFeeCallback() {
                @Override
                public void onFeeLoaded(ChargeFeeBean bean) {
                    loadingDialog.dismiss();
                    // On success the first preset is preselected and the custom entry is appended
                    // last, which is the position the grid listener treats as custom.
                    if (bean.getSuccess() == 1) {
                        ((ChargeFeeBean.Data) bean.getData().get(0)).setSelected(true);
                        // Custom-amount entry, marked by ID "0"
                        ChargeFeeBean.Data recharge = new ChargeFeeBean.Data();
                        recharge.setFEE("自定义");
                        recharge.setID("0");
                        recharge.setGIVEN("0");
                        recharge.setSelected(false);
                        bean.getData().add(recharge);
                        chargeAdapter.setItems(bean.getData());
                        // Mirrors the grid listener's calculation, so a total is visible before
                        // the user taps anything.
                        selectedCharge = (ChargeFeeBean.Data) bean.getData().get(0);
                        float total = Float.parseFloat(selectedCharge.getFEE())
                                + Float.parseFloat(selectedCharge.getGIVEN());
                        tvAccountBalanceRechargeTotalCash.setText(String.format("%.2f", total) + "元");
                    } else {
                        ToastUtil.showErrorToast(AccountBalanceRechargeActivity.this.activity, bean.getMessage());
                    }
                }

                @Override
                public void onError(String msg) {
                    // The dialog is dismissed on the error path as well, so a failed load does not
                    // leave it showing.
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(AccountBalanceRechargeActivity.this.activity, msg);
                }
            }).execute();
        } else {
            ToastUtil.showErrorToast(AccountBalanceRechargeActivity.this.activity, "无网络，请先进行网络设置！");
        }
    }

    /**
     * The three method rows act like a radio group. Tapping an unchecked row checks its box,
     * clears the other two and switches the visible sections, while tapping the already checked
     * row does nothing.
     */
    @OnClick({R.id.btn_account_balance_recharge_submit, R.id.rl_account_balance_recharge_ali, R.id.rl_account_balance_recharge_card, R.id.rl_account_balance_recharge_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_account_balance_recharge_submit:
                // WeChat requires a network and an installed WeChat app. A null selectedCharge
                // means the fees never loaded, so the list is requested again instead of paying.
                if (cbAccountBalanceRechargeWx.isChecked()) {
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        ToastUtil.showErrorToast(AccountBalanceRechargeActivity.this.activity, "无网络，请先进行网络设置！");
                        return;
                    }
                    if (!WeChatUtils.isWeChatInstalled(activity)) {
                        ToastUtil.showErrorToast(activity, "请先安装微信");
                        return;
                    }
                    if (selectedCharge == null) {
                        loadChargeFees();
                        return;
                    }
                    // For the custom entry the typed text must be non-empty, not a lone ".", and
                    // not parse to zero; "0", "0.00" and "00" all lead to the greater-than-zero
                    // message.
                    if ("0".equals(selectedCharge.getID())) {
                        if (TextUtils.isEmpty(etRechargeMoney.getText()) || ".".equals(etRechargeMoney.getText().toString())) {
                            ToastUtil.showErrorToast(this, "请输入充值金额");
                        } else if (Float.parseFloat(etRechargeMoney.getText().toString()) == 0) {
                            ToastUtil.showErrorToast(this, "充值金额必须大于0");
                        } else {
                            new WechatChargeTask().execute();
                        }
                    } else {
                        new WechatChargeTask().execute();
                    }
                } else if (cbAccountBalanceRechargeAli.isChecked()) {
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        ToastUtil.showErrorToast(AccountBalanceRechargeActivity.this.activity, "无网络，请先进行网络设置！");
                        return;
                    }
                    if (selectedCharge == null) {
                        loadChargeFees();
                        return;
                    }

                    if ("0".equals(selectedCharge.getID())) {
                        if (TextUtils.isEmpty(etRechargeMoney.getText()) || ".".equals(etRechargeMoney.getText().toString())) {
                            ToastUtil.showErrorToast(this, "请输入充值金额");
                        } else if (Float.parseFloat(etRechargeMoney.getText().toString()) == 0) {
                            ToastUtil.showErrorToast(this, "充值金额必须大于0");
                        } else {
                            new AlipayChargeTask().execute();
                        }
                    } else {
                        new AlipayChargeTask().execute();
                    }

                } else if (cbAccountBalanceRechargeCard.isChecked()) {

                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        ToastUtil.showErrorToast(AccountBalanceRechargeActivity.this.activity, "无网络，请先进行网络设置！");
                        return;
                    }

                } else {
                    // Reached when none of the three method boxes is checked.
                    ToastUtil.showErrorToast(activity, "请选择充值方式");
                }
                break;
            case R.id.rl_account_balance_recharge_wx:
                if (!cbAccountBalanceRechargeWx.isChecked()) {
                    cbAccountBalanceRechargeWx.setChecked(true);
                    cbAccountBalanceRechargeAli.setChecked(false);
                    cbAccountBalanceRechargeCard.setChecked(false);
                    llAccountBalanceRechargeCash.setVisibility(View.VISIBLE);
                    llAccountBalanceRechargeCard.setVisibility(View.GONE);
                    llAccountBalanceRechargeTotalCash.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_account_balance_recharge_ali:
                if (!cbAccountBalanceRechargeAli.isChecked()) {
                    cbAccountBalanceRechargeWx.setChecked(false);
                    cbAccountBalanceRechargeAli.setChecked(true);
                    cbAccountBalanceRechargeCard.setChecked(false);
                    llAccountBalanceRechargeCash.setVisibility(View.VISIBLE);
                    llAccountBalanceRechargeCard.setVisibility(View.GONE);
                    llAccountBalanceRechargeTotalCash.setVisibility(View.VISIBLE);
                }
                break;
            // Card mode shows the card number and password fields and hides both the amount grid
            // and the total.
            case R.id.rl_account_balance_recharge_card:
                if (!cbAccountBalanceRechargeCard.isChecked()) {
                    cbAccountBalanceRechargeWx.setChecked(false);
                    cbAccountBalanceRechargeAli.setChecked(false);
                    cbAccountBalanceRechargeCard.setChecked(true);
                    llAccountBalanceRechargeCash.setVisibility(View.GONE);
                    llAccountBalanceRechargeCard.setVisibility(View.VISIBLE);
                    llAccountBalanceRechargeTotalCash.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests a WeChat prepay order on a background thread and, on success, launches WeChat with
     * it. Its fields are written in doInBackground and read in onPostExecute. resultCode stays 0
     * unless the server reports success, so every other path ends by showing message.
     */
    class WechatChargeTask extends AsyncTask<Void, Void, String> {
        private int resultCode;
        private String message;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        private String packageValue;
        private String signType;
        private String paySign;

        @Override
        protected String doInBackground(Void... voids) {
            String result = null;

            // A fresh DES key is made for each request and encrypts the parameter JSON. The key
            // itself travels RSA-encrypted with the stored public key; if RSA encryption throws,
            // tmpKey stays null and is still sent.
            String secretKey = DesUtils.generateDesKey();
            String tmpKey = null;
            try {
                tmpKey = RsaUtil.encryptRsa(secretKey, RsaUtil.publicKeyFromBase64(publicKey));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Map<String, String> map = new HashMap<>();
            map.put("tmp_usercode", userCode);
            map.put("tmp_chargeId", selectedCharge.getID());
            // Custom amounts are formatted with Locale.US, so the fee always has a dot and two
            // decimals whatever the device locale; for example "5" becomes "5.00". Presets send
            // the FEE string from the fee list as it is.
            if ("0".equals(selectedCharge.getID())) {
                map.put("tmp_fee", String.format(Locale.US, "%.2f", Float.parseFloat(etRechargeMoney.getText().toString())));
            } else {
                map.put("tmp_fee", selectedCharge.getFEE());
            }
            map.put("tmp_given", selectedCharge.getGIVEN());
            // serializeNulls keeps null map values in the JSON as null instead of dropping their
            // keys.
            Gson gson = new GsonBuilder().serializeNulls().create();
            String json = gson.toJson(map);
            json = DesUtils.encryptDes(json, secretKey);

            Map<String, Object> rpcParams = new HashMap<>();
            rpcParams.put("tmp_phone", phone);
            rpcParams.put("tmp_params", json);
            rpcParams.put("tmp_key", tmpKey);

            try {
                // The first property of the SOAP reply is a JSON string holding success and
                // message and, for WeChat, a data array whose first element carries the payment
                // fields.
                SoapObject resultSoap = new PayWebServiceClient().callWebService("apkChargeDSV1_2", rpcParams);
                if (resultSoap != null) {
                    result = resultSoap.getPropertyAsString(0);
                    LogUtils.log("微信支付订单信息", result);
                    JSONObject jo = new JSONObject(result);
                    // getInt and getString throw JSONException when a key is missing, and the
                    // catch below then sets message to the network error text.
                    resultCode = jo.getInt("success");
                    message = jo.getString("message");
                    if (resultCode == 1) {
                        JSONObject chargeRes = jo.getJSONArray("data").getJSONObject(0);
                        timeStamp = chargeRes.getString("TimeStamp");
                        nonceStr = chargeRes.getString("NonceStr");
                        packageValue = chargeRes.getString("Package");
                        signType = chargeRes.getString("SignType");
                        paySign = chargeRes.getString("PaySign");
                        prepayId = chargeRes.getString("PrepayId");

                        // The order number and pay type 2 are stored in static fields of
                        // WXPayEntryActivity before sendReq hands control to WeChat.
                        WXPayEntryActivity.orderNo = chargeRes.getString("OutOrderSN");
                        WXPayEntryActivity.payType = 2;
                    }

                } else {
                    message = "网络连接异常";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                message = "网络连接异常";
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared dialog with a new instance, so later dismiss calls on
            // loadingDialog act on this one.
            loadingDialog = new LayoutResDialog(activity, R.style.MyDialogStyle, R.layout.dialog);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            loadingDialog.dismiss();
            // PayReq is filled from the server reply. The activity finishes right after sendReq,
            // so this screen does not handle the payment outcome.
            if (resultCode == 1) {
                PayReq payReq = new PayReq();
                payReq.appId = "YOUR_WECHAT_APP_ID";
                payReq.partnerId = "YOUR_WECHAT_PARTNER_ID";
                payReq.prepayId = prepayId;
                payReq.nonceStr = nonceStr;
                payReq.timeStamp = timeStamp;
                payReq.packageValue = packageValue;
                payReq.sign = paySign;
                wxApi.sendReq(payReq);
                finish();
            } else {
                ToastUtil.showErrorToast(AccountBalanceRechargeActivity.this.activity, message);
            }
        }
    }

    /**
     * Creates an Alipay order through the server and runs the Alipay payment flow, both inside
     * doInBackground, then checks the outcome on the main thread. Unlike the WeChat task, it
     * reuses the existing dialog instead of creating one.
     */
    class AlipayChargeTask extends AsyncTask<Void, Void, String> {
        private int resultCode;
        private String message;
        private Map<String, String> payResult;
        private String outOrderSn;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            String result = null;

            Map<String, String> map = new HashMap<>();
            map.put("tmp_usercode", userCode);
            map.put("tmp_chargeId", selectedCharge.getID());
            if ("0".equals(selectedCharge.getID())) {
                map.put("tmp_fee", String.format(Locale.US, "%.2f", Float.parseFloat(etRechargeMoney.getText().toString())));
            } else {
                map.put("tmp_fee", selectedCharge.getFEE());
            }
            map.put("tmp_given", selectedCharge.getGIVEN());
            // Uses plain Gson, unlike the serializeNulls builder in the WeChat task. The DES key
            // is generated after the JSON is built, but the DES-then-RSA scheme is the same.
            Gson gson = new Gson();
            String json = gson.toJson(map);
            String secretKey = DesUtils.generateDesKey();
            json = DesUtils.encryptDes(json, secretKey);
            String tmpKey = null;
            try {
                tmpKey = RsaUtil.encryptRsa(secretKey, RsaUtil.publicKeyFromBase64(publicKey));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Map<String, Object> rpcParams = new HashMap<>();
            rpcParams.put("tmp_phone", phone);
            rpcParams.put("tmp_params", json);
            rpcParams.put("tmp_key", tmpKey);

            try {
                SoapObject resultSoap = new PayWebServiceClient().callWebService("apkChargeDSAlipayV1_2", rpcParams);
                if (resultSoap != null) {
                    result = resultSoap.getPropertyAsString(0);
                    LogUtils.log("订单信息", result);
                    JSONObject jo = new JSONObject(result);
                    resultCode = jo.getInt("success");
                    message = jo.getString("message");

                    if (resultCode == 1) {
                        // In this reply data is a single object holding the order number and the
                        // order string passed to the Alipay SDK.
                        JSONObject chargeRes = jo.getJSONObject("data");
                        outOrderSn = chargeRes.getString("OutOrderSN");
                        String AlipayData = chargeRes.getString("AlipayData");

                        // payV2 is a blocking call that returns the result map once the payment
                        // flow ends, which is why it runs in doInBackground.
                        PayTask alipay = new PayTask(activity);
                        payResult = alipay.payV2(AlipayData, true);
                    }

                } else {
                    message = "网络连接异常";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                message = "网络连接异常";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // payResult is only set when resultCode is 1, and that is the only branch that reads
            // it.
            if (resultCode == 1) {
                LogUtils.log("支付结果", payResult.toString());

                PayResult payResultInfo = new PayResult(payResult);
                String resultInfo = payResultInfo.getResult();
                String resultStatus = payResultInfo.getResultStatus();
                LogUtils.log("支付状态", resultStatus + "");
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // On this status the dialog stays up; queryOrder confirms the order with the
                    // server and dismisses the dialog in its listener.
                    queryOrder("BillChargeQueryV1_2", outOrderSn);
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // Status 6001 only dismisses the dialog without showing a message, while any
                    // other status shows a generic failure toast.
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(AccountBalanceRechargeActivity.this.activity, "充值失败");
                }

            } else {
                loadingDialog.dismiss();
                ToastUtil.showErrorToast(AccountBalanceRechargeActivity.this.activity, message);
            }
        }
    }

    /**
     * Asks the server, through OrderQueryTask, for the state of the order identified by
     * outOrderSn. Both listener callbacks dismiss the dialog that AlipayChargeTask left open. The
     * screen closes only when the query reports success; otherwise it stays open and shows the
     * server's message.
     */
    private void queryOrder(String ApiName, String outOrderSn) {
        new OrderQueryTask(this, ApiName, userCode, phone, outOrderSn).setListener(new OrderQueryTask.OrderQueryListener() {
            @Override
            public void onOrderFound(OrderQueryBean bean) {
                loadingDialog.dismiss();
                if (bean.getSuccess() == 1) {
                    ToastUtil.showSuccessToast(activity, bean.getMessage());
                    finish();
                } else {
                    ToastUtil.showErrorToast(activity, bean.getMessage());
                }
            }

            @Override
            public void onOrderError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtil.showErrorToast(activity, errorMsg);
            }
        }).execute();
    }
}
