/*
 * Loads one order's details from a SOAP web service on a background thread and then fills an
 * order-detail screen with them. doInBackground reads the user's code and phone from preferences,
 * calls "Order_SelectDetails" and parses the JSON reply with Gson into the static
 * OrderDetailsBean.beanList. onPostExecute reads the first entry of that list, splits its
 * pipe-joined goods fields into adapter rows and sets texts and visibility on the views passed to
 * the constructor. It also wires the dial, buy-again, copy-tracking-number and confirm-receipt
 * actions. setCallback must be called before execute, because onPostExecute calls the callback
 * without a null check.
 */
package com.bridarex.onlinesales.task;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridarex.onlinesales.adapter.OrderDetailsAdapter;
import com.bridarex.onlinesales.bean.ObligationsGoodsBean;
import com.bridarex.onlinesales.bean.OrderDetailsBean;
import com.bridarex.onlinesales.shoptask.CartAddTask;
import com.bridarex.onlinesales.ui.activity.CartActivity;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.WebServiceDsClient;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * The task takes no input and reports no progress; its String result is always null, so outcomes
 * travel through the resultCode and message fields instead.
 */
public class OrderDetailTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private String orderId;
    /**
     * Stays 0 unless the server reply reports success 1, so a null reply, an exception or a
     * cancelled task all count as failure in onPostExecute.
     */
    private int resultCode = 0;
    /**
     * Holds the server's message, or a fixed busy-network text when the call fails or returns
     * nothing; onPostExecute shows it as an error toast when loading did not succeed.
     */
    private String message;
    private RelativeLayout buttonLayout;
    private TextView addressName, addressDetails;
    private RecyclerView goodsList;
    private TextView transportPrice, remark, expressNumber, expressName;
    private TextView orderTime, payTime, deliverTime, completeTime, cancelTime;
    private TextView totalPrice, confirmText;
    TextView transportDescText;
    private LinearLayout shopLayout;
    LinearLayout transportLayout, groupLayout;
    RelativeLayout addressLayout;
    private Button leftButton, rightButton;
    private TextView confirmText2;
    private TextView orderIdText;
    /**
     * Set through setCallback and told via onDone when a successful load begins filling the views.
     */
    private Callback listener;
    /**
     * Shown by the caller before execute; onPostExecute dismisses it whether or not the load
     * succeeded.
     */
    private LayoutResDialog loadingDialog;
    private TextView buyAgainButton;
    private TextView copyExpressButton;
    TextView transportFlagText;
    TextView transportNameText;
    TextView transportPhoneText;

    /**
     * Only stores the context, the order id and the many views; no view is touched until
     * onPostExecute runs on the UI thread.
     */
    public OrderDetailTask(
            Context context, String id,
            RelativeLayout buttonLayout, TextView addressName, TextView addressDetails, RecyclerView goodsList,
            TextView transportPrice, TextView remark,
            TextView expressNumber, TextView expressName,
            TextView orderTime, TextView payTime, TextView deliverTime, TextView completeTime, TextView cancelTime,
            TextView totalPrice, LinearLayout shopLayout, Button leftButton, Button rightButton,
            TextView confirmText, TextView confirmText2, TextView orderIdText,
            LayoutResDialog loadingDialog, TextView buyAgainButton, TextView copyExpressButton,
            TextView transportFlagText, TextView transportDescText, TextView transportNameText, TextView transportPhoneText,
            LinearLayout transportLayout, RelativeLayout addressLayout, LinearLayout groupLayout) {

        this.context = context;
        this.orderId = id;
        this.buttonLayout = buttonLayout;
        this.addressName = addressName;
        this.addressDetails = addressDetails;
        this.goodsList = goodsList;
        this.transportPrice = transportPrice;
        this.remark = remark;
        this.expressNumber = expressNumber;
        this.expressName = expressName;
        this.orderTime = orderTime;
        this.payTime = payTime;
        this.deliverTime = deliverTime;
        this.completeTime = completeTime;
        this.cancelTime = cancelTime;
        this.totalPrice = totalPrice;
        this.shopLayout = shopLayout;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.confirmText = confirmText;
        this.confirmText2 = confirmText2;
        this.orderIdText = orderIdText;
        this.loadingDialog = loadingDialog;
        this.buyAgainButton = buyAgainButton;
        this.copyExpressButton = copyExpressButton;
        this.transportFlagText = transportFlagText;
        this.transportDescText = transportDescText;
        this.transportNameText = transportNameText;
        this.transportPhoneText = transportPhoneText;
        this.transportLayout = transportLayout;
        this.addressLayout = addressLayout;
        this.groupLayout = groupLayout;
    }

    @Override
    protected String doInBackground(Void... params) {
        //取出配置文件中客户的信息
        SharedPreferences sp = context.getSharedPreferences("UserInfos", 0);
        // Missing keys fall back to empty strings, so the request is still sent with blank user
        // code or phone.
        String usercode = sp.getString("USERCODE", "");
        String phone = sp.getString("PHONE", "");
        //封装参数，封装成一个map集合
        Map<String, Object> map = new HashMap<>();
        map.put("tmp_usercode", usercode);
        map.put("tmp_phone", phone);
        map.put("tmp_orderID", orderId);

        // A task cancelled before this point skips the network call, leaves resultCode at 0 and
        // message null, and still returns null.
        if (!isCancelled()) {
            String data = null;

            try {
                WebServiceDsClient webService = new WebServiceDsClient();

                //调用webService（方法名，方法参数）
                SoapObject nvpList = webService.callWebService("Order_SelectDetails", map);

                if (null != nvpList) {//通过接口返回的结果不为空时，解析数据
                    // The first property of the SOAP response carries the JSON text that Gson
                    // parses into OrderDetailsBean.
                    data = nvpList.getPropertyAsString(0);

                    //解析数据
                    OrderDetailsBean bean = new Gson().fromJson(data, OrderDetailsBean.class);
                    resultCode = bean.getSuccess();
                    message = bean.getMessage();
                    // The shared static list is cleared on every reply that arrives, so a failed
                    // reply leaves it empty rather than holding a previous order.
                    OrderDetailsBean.beanList.clear();

                    if (resultCode == 1) {
                        // Only a success code of 1 copies the parsed data into the shared list
                        // that onPostExecute reads.
                        OrderDetailsBean.beanList.addAll(bean.getData());
                    }
                } else {//通过接口返回的结果为空时
                    message = "网络比较繁忙，请稍后再试！";
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a parse error or a null bean, ends up here with the same
                // busy-network message and resultCode left as it was.
                message = "网络比较繁忙，请稍后再试！";
            }
        }
        // The result value is unused; onPostExecute works from the fields and the static list.
        return null;
    }

    /**
     * Runs on the UI thread, which makes touching the views passed to the constructor allowed
     * here.
     */
    @Override
    protected void onPostExecute(String data) {
        super.onPostExecute(data);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (resultCode == 1 && OrderDetailsBean.beanList.size() > 0) {
            // Called before any view is filled, so the callback fires even if a later step throws.
            listener.onDone();
            // Each goods field arrives as one pipe-separated string with one entry per product,
            // indexed the same way; the pipe is escaped because split takes a regex.
            String[] price = OrderDetailsBean.beanList.get(0).getSHANGPIN_PRICE().split("\\|");
            String[] name = OrderDetailsBean.beanList.get(0).getSHANGPIN_NAME().split("\\|");
            String[] number = OrderDetailsBean.beanList.get(0).getSHANGPINNUM().split("\\|");
            String[] image = OrderDetailsBean.beanList.get(0).getSHANGPIN_IMAGEURL().split("\\|");
            String[] shopId = OrderDetailsBean.beanList.get(0).getSHANGPIN_ID().split("\\|");
            String[] flagState = OrderDetailsBean.beanList.get(0).getFLAGSTATE().split("\\|");
            String[] norm = OrderDetailsBean.beanList.get(0).getGUIGE().split("\\|");
            String[] orderListId = OrderDetailsBean.beanList.get(0).getORDERLIST_ID().split("\\|");
            String[] evaluateId = OrderDetailsBean.beanList.get(0).getEVALUATE_ID().split("\\|");
            String[] evaluateFlag = OrderDetailsBean.beanList.get(0).getEVALUATE_FLAG().split("\\|");
            String[] evaluateAddFlag = OrderDetailsBean.beanList.get(0).getEVALUATE_ADD_FLAG().split("\\|");

            // Rows of flag "1" are shop headers and rows of flag "2" are products. For example, a
            // price string of "12.0|8.5" gives one header plus two product rows, three rows in
            // all.
            final List<OrderDetailsBean.DataBean> list = new ArrayList<>();
            list.add(new OrderDetailsBean.DataBean("1",
                    OrderDetailsBean.beanList.get(0).getSHOPNAME(), OrderDetailsBean.beanList.get(0).getSHOP_ID()));
            // The loop is driven by the price count, so every other split array must have at least
            // as many entries, or indexing past its end throws.
            for (int i = 0; i < price.length; i++) {
                list.add(new OrderDetailsBean.DataBean("2",
                        OrderDetailsBean.beanList.get(0).getTRANSPORTPRICE(),
                        price[i], name[i], number[i], image[i], orderListId[i],
                        shopId[i], flagState[i], norm[i], evaluateId[i], evaluateFlag[i], evaluateAddFlag[i]));
            }

            // A group-flag of "1" hides the address block and shows the group block but still
            // fills the address texts; transportLayout keeps whatever visibility it already had.
            if ("1".equals(OrderDetailsBean.beanList.get(0).getGROUP_FLAG())) {
                addressLayout.setVisibility(View.GONE);
                groupLayout.setVisibility(View.VISIBLE);

                addressName.setText(OrderDetailsBean.beanList.get(0).getADDRESS_NAME()
                        + "\t\t" + OrderDetailsBean.beanList.get(0).getADDRESS_PHONE());
                addressDetails.setText(OrderDetailsBean.beanList.get(0).getADDRESS_DETAILS());

            } else if ("1".equals(OrderDetailsBean.beanList.get(0).getGROUP_TRAN_FLAG())) {
                // Reached when only the group-transport flag is "1": the address block is shown
                // with the transport block, and the recipient name and phone go into the transport
                // views instead of the address views.
                addressLayout.setVisibility(View.VISIBLE);
                groupLayout.setVisibility(View.GONE);
                transportLayout.setVisibility(View.VISIBLE);

                transportFlagText.setText(OrderDetailsBean.beanList.get(0).getGROUP_TRAN_FLAG_DESC());
                transportDescText.setText(OrderDetailsBean.beanList.get(0).getGROUP_TRAN_DESC());
                transportNameText.setText(OrderDetailsBean.beanList.get(0).getADDRESS_NAME());
                transportPhoneText.setText(OrderDetailsBean.beanList.get(0).getADDRESS_PHONE());

            } else {
                // The default case shows both the address and group blocks, hides the transport
                // block and fills both the transport texts and the address texts.
                addressLayout.setVisibility(View.VISIBLE);
                groupLayout.setVisibility(View.VISIBLE);
                transportLayout.setVisibility(View.GONE);

                transportFlagText.setText(OrderDetailsBean.beanList.get(0).getGROUP_TRAN_FLAG_DESC());
                transportDescText.setText(OrderDetailsBean.beanList.get(0).getGROUP_TRAN_DESC());
                addressName.setText(OrderDetailsBean.beanList.get(0).getADDRESS_NAME()
                        + "\t\t" + OrderDetailsBean.beanList.get(0).getADDRESS_PHONE());
                addressDetails.setText(OrderDetailsBean.beanList.get(0).getADDRESS_DETAILS());
            }

            orderIdText.setText(OrderDetailsBean.beanList.get(0).getID());
            confirmText2.setText(OrderDetailsBean.beanList.get(0).getFLAGCONFIRM());
            // The freight and total price texts are used as the server sent them, with only a
            // currency sign put in front.
            transportPrice.setText("¥ " + OrderDetailsBean.beanList.get(0).getTRANSPORTPRICE());
            remark.setText(OrderDetailsBean.beanList.get(0).getBEIZHU());
            expressNumber.setText(OrderDetailsBean.beanList.get(0).getTRANSPOTNUM());
            expressName.setText(OrderDetailsBean.beanList.get(0).getTRANSPOTNAME());
            orderTime.setText(OrderDetailsBean.beanList.get(0).getTIMEORDER());
            payTime.setText(OrderDetailsBean.beanList.get(0).getTIMEPAYMENT());
            deliverTime.setText(OrderDetailsBean.beanList.get(0).getTIMEFAHUO());
            completeTime.setText(OrderDetailsBean.beanList.get(0).getTIMECOMPLETE());
            cancelTime.setText(OrderDetailsBean.beanList.get(0).getTIMECANCELCONFIRM());
            totalPrice.setText("¥" + OrderDetailsBean.beanList.get(0).getALLPRICE());

            new HashSet<>().add(orderId);

            // The adapter also receives the order-status flag, so its rows can depend on the
            // order's state.
            final OrderDetailsAdapter adapter = new OrderDetailsAdapter(context, list, OrderDetailsBean.beanList.get(0).getFLAGORDER());
            LinearLayoutManager layout = new LinearLayoutManager(context);
            layout.setSmoothScrollbarEnabled(true);
            layout.setAutoMeasureEnabled(true);
            goodsList.setLayoutManager(layout);
            goodsList.setHasFixedSize(true);
            // Nested scrolling is turned off so the list scrolls along with its parent layout
            // rather than on its own.
            goodsList.setNestedScrollingEnabled(false);
            goodsList.setAdapter(adapter);
            // The copy button is shown only when a tracking number exists; TextUtils.isEmpty
            // treats both null and "" as empty.
            if (TextUtils.isEmpty(OrderDetailsBean.beanList.get(0).getTRANSPOTNUM())) {
                copyExpressButton.setVisibility(View.GONE);
            } else {
                copyExpressButton.setVisibility(View.VISIBLE);
            }

            final String sellerPhone = OrderDetailsBean.beanList.get(0).getTELEPHONE();
            final String orderShopId = OrderDetailsBean.beanList.get(0).getSHOP_ID();
            shopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These click handlers use values taken from beanList.get(0) when they were
                    // set, so later loads into the shared list do not change them.
                    if (sellerPhone == null ||
                            "".equals(sellerPhone)) {
                        ToastUtil.showErrorToast(context, "暂无此卖家电话");
                    } else {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + sellerPhone));
                        // Starting an activity from a context that is not an Activity requires the
                        // new-task flag.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });

            buyAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        List<ObligationsGoodsBean> goodsBeans = new ArrayList<>();
                        // Only product rows (flag "2") are sent; each is tagged with this order's
                        // shop id along with its product id and quantity.
                        for (int i = 0; i < list.size(); i++) {
                            if ("2".equals(list.get(i).getFlag())) {
                                goodsBeans.add(new ObligationsGoodsBean(list.get(i).getSHANGPIN_ID(),
                                        list.get(i).getSHANGPINNUM(), orderShopId));
                            }
                        }
                        // The same JSON is both posted by CartAddTask and handed to CartActivity,
                        // so the cart screen receives exactly the goods that were added.
                        final String goodsJson = new Gson().toJson(goodsBeans);
                        new CartAddTask(context, goodsJson)
                                .setListener(new CartAddTask.CartAddListener() {
                                    @Override
                                    public void onSuccess(String message) {
                                        Intent intent = new Intent(context, CartActivity.class);
                                        intent.putExtra("flag", "BuyAgain");
                                        intent.putExtra("goodsInfo", goodsJson);
                                        context.startActivity(intent);
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        ToastUtil.showErrorToast(context, message);
                                    }
                                })
                                .execute();
                    } else {
                        ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
                    }
                }
            });

            copyExpressButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies whatever the tracking-number view shows at click time, not a value
                    // saved when the handler was set.
                    String expressString = expressNumber.getText().toString();
                    ClipboardManager clipboard = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("express_number", expressString);
                    clipboard.setPrimaryClip(clip);
                    ToastUtil.showSuccessToast(context, "已复制成功");
                }
            });

            //订单状态
            if ("1".equals(OrderDetailsBean.beanList.get(0).getFLAGORDER())) {
                // In every handled status the button strip is hidden; statuses other than 1, 2, 3,
                // 5 and 6 leave both buttons exactly as they were.
                buttonLayout.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
            } else if ("2".equals(OrderDetailsBean.beanList.get(0).getFLAGORDER())) {
                buttonLayout.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                // Only status "2" gets a click action on the right button; statuses 3, 5 and 6
                // just relabel it.
                rightButton.setText("收货");
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label is checked again at click time, so the dialog appears only
                        // while the button still shows the text set above.
                        if ("收货".equals(rightButton.getText().toString())) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                            dialog.setTitle("温馨提示");
                            dialog.setMessage("您确定收到此商品了吗？");
                            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (NetworkUtils.isNetworkAvailable(context)) {
                                        // Confirmation is sent only when a network is available;
                                        // the dialog is dismissed either way.
                                        new ConfirmReceiptTask(context, orderId).execute();
                                    } else {
                                        ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
                                    }
                                    dialogInterface.dismiss();
                                }
                            });
                            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }
                });
            } else if ("3".equals(OrderDetailsBean.beanList.get(0).getFLAGORDER())) {
                buttonLayout.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText("交易成功");
            } else if ("5".equals(OrderDetailsBean.beanList.get(0).getFLAGORDER())) {
                buttonLayout.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText("交易已关闭");
            } else if ("6".equals(OrderDetailsBean.beanList.get(0).getFLAGORDER())) {
                buttonLayout.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText("交易已关闭");
            }

        } else {
            // Shown for any failure, including a success code with an empty data list, using the
            // server's message or the busy-network text.
            ToastUtil.showErrorToast(context, message);
        }
    }

    /**
     * Returns this so the call can be chained with execute.
     */
    public OrderDetailTask setCallback(Callback callback) {
        this.listener = callback;
        return this;
    }

    /**
     * Has a single method, called once per successful load before the views are filled.
     */
    public interface Callback {
        void onDone();
    }

}
