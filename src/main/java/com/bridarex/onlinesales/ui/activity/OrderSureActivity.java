/*
 * Shows an order confirmation screen for the goods in the shared static OrderSureBean.beanList. It
 * asks the server for a priced preview, then submits the order and hands over to
 * PaymentMethodActivity. The string extras "flag" and "flagSaleWay" choose the row layout and
 * which pair of preview and submit tasks runs. Flag "2", or flag "1" with sale way "onSale", uses
 * the user tasks; flag "3", or flag "1" otherwise, uses the address tasks. The consignee text
 * views plus areaId, areaName and zipCode hold the delivery state: the preview and the address
 * picker (request 101) write it, and submitOrder reads it back.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.order.tasks.OrderSubmitBeforeTask;
import com.bridarex.onlinesales.order.tasks.OrderSubmitTask;
import com.bridarex.onlinesales.task.user.UserOrderSubmitBeforeTask;
import com.bridarex.onlinesales.task.user.UserOrderSubmitTask;
import com.bridarex.onlinesales.adapter.OrderSureAdapter;
import com.bridarex.onlinesales.bean.AddressSelectBean;
import com.bridarex.onlinesales.bean.OrderSureBean;
import com.bridarex.onlinesales.bean.order.OrderSubmitBeforeBean;
import com.bridarex.onlinesales.bean.user.OrderSubmitV2Bean;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderSureActivity extends AppCompatActivity {

    @BindView(R.id.tb_order_sure)
    Toolbar tbOrderSure;
    @BindView(R.id.tv_order_sure_consignee_name)
    TextView tvOrderSureConsigneeName;
    @BindView(R.id.tv_order_sure_consignee_phone)
    TextView tvOrderSureConsigneePhone;
    @BindView(R.id.tv_order_sure_consignee_address)
    TextView tvOrderSureConsigneeAddress;
    @BindView(R.id.rv_order_sure)
    RecyclerView rvOrderSure;
    @BindView(R.id.tv_order_freight_fee)
    TextView tvOrderFreightFee;
    @BindView(R.id.btn_order_submit)
    Button btnOrderSubmit;
    @BindView(R.id.tv_order_sure)
    TextView tvOrderSure;
    @BindView(R.id.tv_order_sure_all_tran_price)
    TextView tvOrderSureAllTranPrice;
    @BindView(R.id.iv_order_sure_all_tran_price_desc)
    ImageView ivOrderSureAllTranPriceDesc;
    @BindView(R.id.rl_order_consignee_info)
    RelativeLayout rlOrderConsigneeInfo;
    @BindView(R.id.rl_order_sure)
    RelativeLayout rlOrderSure;
    @BindView(R.id.tv_order_return_money)
    TextView tvOrderReturnMoney;

    /**
     * Set to the activity itself and used by the anonymous callbacks below for toasts, dialogs and
     * intents.
     */
    private Context context;
    public static int stateOne = 0;
    public static int stateTwo = 0;
    public static int stateThree = 0;
    private OrderSureAdapter orderSureAdapter;
    private float freightTotal = 0;
    /**
     * Adapter rows: rows built with first argument 1 carry a shop name and remark, rows built with
     * 2 carry one good's fields; filled once by initOrderItems.
     */
    private List<OrderSureBean> orderSureItems = new ArrayList<>();
    /**
     * Distinct shop names in first-seen order, filled only when flag is "1".
     */
    private List<String> shopNameList = new ArrayList<>();
    public static List<String> shopNames = new ArrayList<>();

    /**
     * Only "1", "2" and "3" are acted on; a missing extra reads as null and leaves the list
     * unbuilt and no preview requested.
     */
    private String flag;                    //订单确定标记
    private String beanJson;                //商品info的json
    private String userId;
    private String userCode;
    private String userPhone;
    /**
     * Starts empty, so the first preview is asked for without an area; preview and submit both
     * send areaId, but only the preview sends areaName and only submit sends zipCode.
     */
    private String areaId = "";             //收货地址区域ID
    private String areaName = "";           //收货地址区域Name
    private String zipCode = "";            //邮政编码

    private OrderSubmitBeforeBean submitBeforeBean;
    private OrderSubmitBeforeBean submitResultBean;
    /**
     * Created in initIntentAndUser, which must run before any preview or submit shows it.
     */
    private LayoutResDialog loadingDialog;
    private String saleWay;
    /**
     * The submit button's own background, captured the first time stock runs short so a later
     * preview with stock can restore it; null until then.
     */
    private Drawable submitBackground;

    float totalAmount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initIntentAndUser sets flag and builds the loading dialog, and
        // initOrderItems creates the adapter that the preview's success path fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_sure);

        ButterKnife.bind(this);
        context = this;

        initIntentAndUser();
        initOrderItems();
        initWindow();

        // Example: flag "1" with "onSale" goes to previewOrderForUser; flag "1" with any other
        // sale way, including a missing one, goes to previewOrderWithAddress; an unknown flag
        // requests nothing.
        if ("1".equals(flag)) {
            if ("onSale".equals(saleWay)) {
                previewOrderForUser();
            } else {
                previewOrderWithAddress();
            }
        } else if ("2".equals(flag)) {
            previewOrderForUser();
        } else if ("3".equals(flag)) {
            previewOrderWithAddress();
        }
    }

    /**
     * 订单预览
     */
    private void previewOrderWithAddress() {
        // When offline only a toast appears and the screen keeps its current values.
        boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(context);
        if (isNetworkConnected) {
            loadingDialog.show();
            Gson gson = new Gson();
            // Serialized again on every call so the request reflects the current contents of the
            // shared bean list.
            beanJson = gson.toJson(OrderSureBean.beanList);

            new OrderSubmitBeforeTask(this, beanJson, areaId, areaName)
                    .setListener(new OrderSubmitBeforeTask.Callback() {
                        @Override
                        public void onSuccess(OrderSubmitBeforeBean bean) {
                            loadingDialog.dismiss();
                            // Only success code 1 is accepted; any other code shows the server's
                            // message and leaves the views unchanged.
                            if (bean.getSuccess() == 1) {
                                submitResultBean = bean;
                                showOrderPreview(submitResultBean);
                            } else {
                                ToastUtil.showErrorToast(context, bean.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            // The dialog is dismissed on both callbacks, otherwise it would stay
                            // over the screen after a failure.
                            loadingDialog.dismiss();
                            ToastUtil.showErrorToast(context, message);
                        }
                    }).execute();
        } else {
            ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
        }
    }

    /**
     * 初始化传递参数以及登录的用户信息
     */
    private void initIntentAndUser() {
        Intent intent = getIntent();
        // Both extras may be null; every comparison below puts the literal first, so null simply
        // matches no case.
        flag = intent.getStringExtra("flag");
        saleWay = intent.getStringExtra("flagSaleWay");

        // Missing keys read as empty strings. submitOrder treats an empty userId as not logged in.
        // These values are read here, during onCreate, and again by submitOrder.
        SharedPreferences sharedPreferences = getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("ID", "");
        userCode = sharedPreferences.getString("USERCODE", "");
        userPhone = sharedPreferences.getString("PHONE", "");

        loadingDialog = new LayoutResDialog(context, R.style.MyDialogStyle, R.layout.dialog);
    }

    /**
     * 针对用户的预览订单
     */
    private void previewOrderForUser() {
        // Unlike previewOrderWithAddress, this also sends userCode and userPhone as read in
        // onCreate, which are empty strings when nobody is logged in.
        boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(context);
        if (isNetworkConnected) {
            loadingDialog.show();
            Gson gson = new Gson();
            beanJson = gson.toJson(OrderSureBean.beanList);

            new UserOrderSubmitBeforeTask(userCode, userPhone, beanJson, areaId, areaName)
                    .setCallback(new UserOrderSubmitBeforeTask.OrderSubmitBeforeCallback() {
                        @Override
                        public void onSuccess(OrderSubmitBeforeBean bean) {
                            loadingDialog.dismiss();
                            if (bean.getSuccess() == 1) {
                                submitBeforeBean = bean;
                                showOrderPreview(submitBeforeBean);
                            } else {
                                ToastUtil.showErrorToast(context, bean.getMessage());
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
     * 显示订单预览
     */
    private void showOrderPreview(OrderSubmitBeforeBean bean) {
        // Each field is written only when the response has it, so a missing value keeps whatever
        // the view showed before, such as a picked address.
        if (bean.getData().getUSERNAME() != null) {
            tvOrderSureConsigneeName.setText(bean.getData().getUSERNAME());
        }
        if (bean.getData().getPHONE() != null) {
            tvOrderSureConsigneePhone.setText(bean.getData().getPHONE());
        }
        // Shown only when both parts exist, joined without a separator: area "X" and details "Y"
        // give "XY".
        if (bean.getData().getAREA_NAME() != null && bean.getData().getADDRESSDETAILS() != null) {
            tvOrderSureConsigneeAddress.setText(bean.getData().getAREA_NAME() + bean.getData().getADDRESSDETAILS());
        }

        // areaId and zipCode are replaced only when present; areaName is not taken from the
        // preview.
        if (bean.getData().getAREAID() != null) {   //收货地址区域ID
            areaId = bean.getData().getAREAID();
        }

        if (bean.getData().getZIPCODE() != null) {  //邮政编码
            zipCode = bean.getData().getZIPCODE();
        }

        // The freight view's text, "¥" prefix included, is what both submit methods later send as
        // the fee.
        tvOrderFreightFee.setText("¥" + bean.getData().getALLPRICE());
        tvOrderSureAllTranPrice.setText("¥" + bean.getData().getTRANPRICE());

        orderSureAdapter.setOrderData(bean.getData());
        // KUCUNBOOL "false" makes the submit button unclickable and grey. Any other value makes it
        // clickable again with its original background.
        if ("false".equals(bean.getData().getKUCUNBOOL())) {    //库存不足
            // Captured only once so that a second grey state does not overwrite the original
            // background with the grey one.
            if (submitBackground == null) {
                submitBackground = btnOrderSubmit.getBackground();
            }
            btnOrderSubmit.setClickable(false);
            btnOrderSubmit.setBackgroundResource(R.color.gray);
        } else {
            btnOrderSubmit.setClickable(true);
            if (submitBackground != null) {
                btnOrderSubmit.setBackgroundDrawable(submitBackground);
            }
        }

        // The return money row appears only for share states "1", "4", "5" or "6" with a positive
        // amount: "2.50" shows "¥2.50", while "0" or an empty value hides it.
        String shareState = (String) UserInfoPrefs.getPref(OrderSureActivity.this, "IS_SHARE", "");
        if ("1".equals(shareState) || "4".equals(shareState) || "5".equals(shareState) || "6".equals(shareState)) {
            if (!TextUtils.isEmpty(bean.getData().getALL_RETURN_MONEY()) && Float.parseFloat(bean.getData().getALL_RETURN_MONEY()) > 0) {
                tvOrderReturnMoney.setVisibility(View.VISIBLE);
                tvOrderReturnMoney.setText("¥" + bean.getData().getALL_RETURN_MONEY());
            } else {
                tvOrderReturnMoney.setVisibility(View.GONE);
            }
        } else {
            tvOrderReturnMoney.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化订单条目信息
     */
    private void initOrderItems() {
        orderSureItems.clear();
        // For flags "2" and "3" only the first good is listed: one header row and one goods row.
        // The list must not be empty, and any further entries appear only in the JSON sent to the
        // server.
        if ("2".equals(flag) || "3".equals(flag)) {
            orderSureItems.add(new OrderSureBean(1, OrderSureBean.beanList.get(0).getNAME(),
                    OrderSureBean.beanList.get(0).getBEIZHU()));

            orderSureItems.add(new OrderSureBean(2, OrderSureBean.beanList.get(0).getIMAGEURL(),
                    OrderSureBean.beanList.get(0).getSHANGPIN_ID(), OrderSureBean.beanList.get(0).getSHANGPINNAME(),
                    OrderSureBean.beanList.get(0).getPRICE(), OrderSureBean.beanList.get(0).getSHANGPINNUM(),
                    OrderSureBean.beanList.get(0).getSHOP_ID(), OrderSureBean.beanList.get(0).getGUIGE(),
                    OrderSureBean.beanList.get(0).getRETURN_MONEY()));

        } else if ("1".equals(flag)) {

            // Flag "1" groups all goods under their shop names.
            for (int i = 0; i < OrderSureBean.beanList.size(); i++) {
                shopNameList.add(OrderSureBean.beanList.get(i).getNAME());
            }

            // 去除重复的店铺名称
            for (int i = 0; i < shopNameList.size(); i++) {
                for (int j = shopNameList.size() - 1; j > i; j--) {
                    if (shopNameList.get(i).equals(shopNameList.get(j))) {
                        shopNameList.remove(j);
                    }
                }
            }

            // Each distinct shop gets a header followed by its goods in list order; for the
            // example above: header A, goods 0 and 2, header B, goods 1 and 4, header C, good 3.
            for (int i = 0; i < shopNameList.size(); i++) {
                orderSureItems.add(new OrderSureBean(1, shopNameList.get(i), OrderSureBean.beanList.get(i).getBEIZHU()));

                for (int j = 0; j < OrderSureBean.beanList.size(); j++) {
                    if (shopNameList.get(i).equals(OrderSureBean.beanList.get(j).getNAME())) {
                        orderSureItems.add(new OrderSureBean(2,
                                OrderSureBean.beanList.get(j).getIMAGEURL(),
                                OrderSureBean.beanList.get(j).getSHANGPIN_ID(),
                                OrderSureBean.beanList.get(j).getSHANGPINNAME(),
                                OrderSureBean.beanList.get(j).getPRICE(),
                                OrderSureBean.beanList.get(j).getSHANGPINNUM(),
                                OrderSureBean.beanList.get(j).getSHOP_ID(),
                                OrderSureBean.beanList.get(j).getGUIGE(),
                                OrderSureBean.beanList.get(j).getRETURN_MONEY()));
                    }
                }
            }
        }

        if ("2".equals(flag) || "3".equals(flag)) {
            // The third argument is "0" for the single-good layout and "1" for the grouped one.
            orderSureAdapter = new OrderSureAdapter(context, orderSureItems, "0");

            LinearLayoutManager manager = new LinearLayoutManager(context);
            rvOrderSure.setLayoutManager(manager);
            rvOrderSure.setAdapter(orderSureAdapter);
            // A freight rule link tapped in a row opens SuYuanInfosActivity with that row's URL.
            orderSureAdapter.setTranRuleListener(new OrderSureAdapter.TranRuleClickListener() {
                @Override
                public void onTranRuleClick(String url) {
                    Intent intent = new Intent(context, SuYuanInfosActivity.class);
                    intent.putExtra("URL", url);
                    startActivity(intent);
                }
            });
        } else if ("1".equals(flag)) {
            orderSureAdapter = new OrderSureAdapter(context, orderSureItems, "1");

            LinearLayoutManager manager = new LinearLayoutManager(context);
            rvOrderSure.setLayoutManager(manager);
            rvOrderSure.setAdapter(orderSureAdapter);
            orderSureAdapter.setTranRuleListener(new OrderSureAdapter.TranRuleClickListener() {
                @Override
                public void onTranRuleClick(String url) {
                    Intent intent = new Intent(context, SuYuanInfosActivity.class);
                    intent.putExtra("URL", url);
                    startActivity(intent);
                }
            });
        }

        tbOrderSure.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The result comes back to onActivityResult under request code 101.
        rlOrderConsigneeInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DeliveryAddressActivity.class);
                startActivityForResult(intent, 101);
            }
        });
    }

    private void initWindow() {
        // Pan mode shifts the window over the soft keyboard instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @OnClick({R.id.btn_order_submit, R.id.iv_order_sure_all_tran_price_desc})
    public void onViewClicked(View view) {
        // Both ids are wired to this method by the ButterKnife binding.
        switch (view.getId()) {
            case R.id.btn_order_submit:
                submitOrder();
                break;
            case R.id.iv_order_sure_all_tran_price_desc:
                Intent intent = new Intent(context, SuYuanInfosActivity.class);
                // Opens a fixed freight price description page in the same web activity used for
                // rule links.
                intent.putExtra("URL", "http://trace.example/UserCenter/TranPrice.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * 订单提交（下单）
     */
    private void submitOrder() {
        // The preferences are read again so that a login finished in LoginActivity while this
        // screen stayed open is seen here.
        SharedPreferences sharedPreferences = getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("ID", "");
        userCode = sharedPreferences.getString("USERCODE", "");
        userPhone = sharedPreferences.getString("PHONE", "");
        // With no user ID the login screen opens and nothing is submitted; the user must tap
        // submit again after logging in.
        if (TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("flag", "1");
            startActivity(intent);
        } else if (TextUtils.isEmpty(tvOrderSureConsigneeName.getText().toString())
                || TextUtils.isEmpty(tvOrderSureConsigneePhone.getText().toString())
                || TextUtils.isEmpty(tvOrderSureConsigneeAddress.getText().toString())) {

            // Any empty consignee field blocks submission and offers the address picker instead.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示").setMessage("请选择收货地址！");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    Intent intent = new Intent(context, DeliveryAddressActivity.class);
                    startActivityForResult(intent, 101);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            // Routing mirrors the preview except for the fallback: flag "3" and any unknown flag
            // both go to submitOrderV2, while flag "2" goes to submitOrderV3.
            if ("1".equals(flag)) {
                if ("onSale".equals(saleWay)) {
                    submitOrderV3();
                } else {
                    submitOrderV2();
                }
            } else if ("2".equals(flag)) {
                submitOrderV3();
            } else {
                submitOrderV2();
            }
        }
    }

    /**
     * 提交订单
     */
    private void submitOrderV2() {
        // The consignee name, phone and address are taken from the views, so whatever the preview
        // or picker last showed is what gets ordered.
        boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(context);
        if (isNetworkConnected) {
            loadingDialog.show();
            Gson gson = new Gson();
            beanJson = gson.toJson(OrderSureBean.beanList);

            new OrderSubmitTask(context,
                    tvOrderFreightFee.getText().toString(),
                    beanJson,
                    tvOrderSureConsigneeName.getText().toString(),
                    tvOrderSureConsigneePhone.getText().toString(),
                    tvOrderSureConsigneeAddress.getText().toString(),
                    zipCode, flag, areaId)
                    .setListener(new OrderSubmitTask.Callback() {
                        @Override
                        public void onSuccess(final OrderSubmitV2Bean bean) {
                            loadingDialog.dismiss();
                            // Only the first entry of the returned data is passed on to payment.
                            if (bean.getSuccess() == 1) {
                                Intent intent = new Intent(context, PaymentMethodActivity.class);
                                intent.putExtra("OrderSN", bean.getData().get(0).getOrderSN());
                                intent.putExtra("Body", bean.getData().get(0).getBody());
                                intent.putExtra("TotalFee", bean.getData().get(0).getTotalFee());
                                intent.putExtra("Attach", bean.getData().get(0).getAttach());
                                startActivity(intent);
                                // The screen is finished, so going back from payment does not
                                // return to this order.
                                finish();
                            } else {
                                ToastUtil.showErrorToast(context, bean.getMessage());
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
     * 提交订单（用户）
     */
    private void submitOrderV3() {
        // Same flow as submitOrderV2, but through the user submit task.
        boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(context);
        if (isNetworkConnected) {
            loadingDialog.show();
            Gson gson = new Gson();
            beanJson = gson.toJson(OrderSureBean.beanList);

            new UserOrderSubmitTask(context,
                    tvOrderFreightFee.getText().toString(),
                    beanJson,
                    tvOrderSureConsigneeName.getText().toString(),
                    tvOrderSureConsigneePhone.getText().toString(),
                    tvOrderSureConsigneeAddress.getText().toString(),
                    zipCode, flag, areaId)
                    .setCallback(new UserOrderSubmitTask.OrderSubmitCallback() {
                        @Override
                        public void onSuccess(OrderSubmitV2Bean bean) {
                            loadingDialog.dismiss();
                            if (bean.getSuccess() == 1) {
                                Intent intent = new Intent(context, PaymentMethodActivity.class);
                                intent.putExtra("OrderSN", bean.getData().get(0).getOrderSN());
                                intent.putExtra("Body", bean.getData().get(0).getBody());
                                intent.putExtra("TotalFee", bean.getData().get(0).getTotalFee());
                                intent.putExtra("Attach", bean.getData().get(0).getAttach());
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.showErrorToast(context, bean.getMessage());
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

    //处理回调函数选择的地址信息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // -1 is Activity.RESULT_OK; a cancelled picker changes nothing.
                if (resultCode == -1) {
                    // The picker returns an index into the shared static
                    // AddressSelectBean.beanList, not the address itself.
                    int position = data.getIntExtra("position", -1);
                    tvOrderSureConsigneeName.setText(AddressSelectBean.beanList.get(position).getUSERNAME());
                    tvOrderSureConsigneePhone.setText(AddressSelectBean.beanList.get(position).getPHONE());
                    tvOrderSureConsigneeAddress.setText(AddressSelectBean.beanList.get(position).getAREA_NAME() +
                            AddressSelectBean.beanList.get(position).getADDRESSDETAILS());

                    // All three area values come from the picked address, areaName included,
                    // before the preview is requested again.
                    areaId = AddressSelectBean.beanList.get(position).getAREAID();          //收货地址区域ID
                    areaName = AddressSelectBean.beanList.get(position).getAREA_NAME();     //收货地址区域Name
                    zipCode = AddressSelectBean.beanList.get(position).getZIPCODE();        //邮政编码

                    // The preview is run again with the new area so the prices match the chosen
                    // address; routing is the same as in onCreate.
                    if ("1".equals(flag)) {
                        if ("onSale".equals(saleWay)) {
                            previewOrderForUser();
                        } else {
                            previewOrderWithAddress();
                        }
                    } else if ("2".equals(flag)) {
                        previewOrderForUser();
                    } else if ("3".equals(flag)) {
                        previewOrderWithAddress();
                    }
                }
                break;
        }
    }
}
