/*
 * Loads one order's details from the "Order_SelectDetailsTrad" web service in the background and
 * fills a caller-supplied set of views on the UI thread. The constructor stores the context, trade
 * number and views; doInBackground parses the response into orderDetails; onPostExecute calls
 * bindOrderDetails. When the response's success flag is "1", bindOrderDetails fills the address,
 * freight, times and total, builds a grouped shop/goods list for the RecyclerView, and wires the
 * cancel, pay and buy-again buttons. setListener must be called before the task runs, because
 * bindOrderDetails calls the listener on every path.
 */
package com.bridarex.onlinesales.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridarex.onlinesales.adapter.ObligationsGoodsAdapter;
import com.bridarex.onlinesales.bean.ObligationsGoodsBean;
import com.bridarex.onlinesales.bean.ObligationsInfosBean;
import com.bridarex.onlinesales.shoptask.CartAddTask;
import com.bridarex.onlinesales.ui.activity.CartActivity;
import com.bridarex.onlinesales.ui.activity.PaymentMethodActivity;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.WebServiceDsClient;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * 订单详情任务加载
 */

public class OrderDetailTask2 extends AsyncTask {

    private String tradeNo;//订单号
    private Context context;
    private OrderDetailCallback listener;//详情接口回调

    private TextView addressNameView;//收货人
    private TextView addressDetailView;//详细地址
    private RecyclerView goodsList;//商品列表
    private TextView transportFeeView;//邮费
    private TextView remarkView;//备注信息
    private TextView trackingNumberView;//运单号
    private TextView carrierView;//承运商
    private TextView orderTimeView;//下单时间
    private TextView payTimeView;//支付时间
    private TextView shipTimeView;//发货时间
    private TextView completeTimeView;//成交时间
    private TextView cancelTimeView;//取消时间
    private TextView totalPriceView;//总金额
    private Button cancelButton;//取消按钮
    private Button payButton;//付款按钮
    private TextView extraView;

    private RelativeLayout layout;

    private TextView statusView;

    private TextView buyAgainButton;

    /**
     * Written by the background step and read on the UI thread; null means no response or a failed
     * request or parse.
     */
    private ObligationsInfosBean orderDetails;

    /**
     * Summed over every K2 entry during binding; the fields start at zero and are never reset.
     */
    private float totalPrice = 0; //商品总金额

    /**
     * Flattened rows for the adapter: for each shop, one header row of type "1" followed by that
     * shop's goods rows of type "2".
     */
    private List<ObligationsGoodsBean> orderItems = new ArrayList<>();
    /**
     * Every goods item from all K1 groups, in response order, before grouping by shop.
     */
    private List<ObligationsGoodsBean> goodsItems = new ArrayList<>();
    /**
     * shopNames, shopPhones and shopIds are parallel lists that must stay index-aligned; the
     * duplicate removal deletes the same index from all three.
     */
    private List<String> shopNames = new ArrayList<>();
    private List<String> shopPhones = new ArrayList<>();
    private List<String> shopIds = new ArrayList<>();
    /**
     * One freight string per K2 entry in response order, later paired by index with the
     * deduplicated shop list.
     */
    private List<String> transportPrices = new ArrayList<>();
    private float transportTotal = 0;

    @Override
    protected Object doInBackground(Object[] objects) {
        return fetchOrderDetails();
    }

    @Override
    protected void onPostExecute(Object result) {
        bindOrderDetails((String) result);
    }

    public OrderDetailTask2(Context context, String tradeNo, RelativeLayout layout, TextView addressNameView,
                            TextView addressDetailView, RecyclerView goodsList, TextView transportFeeView, TextView remarkView,
                            TextView trackingNumberView, TextView carrierView, TextView orderTimeView, TextView payTimeView,
                            TextView shipTimeView, TextView completeTimeView, TextView cancelTimeView, TextView totalPriceView,
                            Button cancelButton, Button payButton, TextView extraView, TextView statusView, TextView buyAgainButton) {
        this.context = context;
        this.tradeNo = tradeNo;
        this.layout = layout;
        this.addressNameView = addressNameView;
        this.addressDetailView = addressDetailView;
        this.goodsList = goodsList;
        this.transportFeeView = transportFeeView;
        this.remarkView = remarkView;
        this.trackingNumberView = trackingNumberView;
        this.carrierView = carrierView;
        this.orderTimeView = orderTimeView;
        this.payTimeView = payTimeView;
        this.shipTimeView = shipTimeView;
        this.completeTimeView = completeTimeView;
        this.cancelTimeView = cancelTimeView;
        this.totalPriceView = totalPriceView;
        this.cancelButton = cancelButton;
        this.payButton = payButton;
        this.extraView = extraView;
        this.statusView = statusView;
        this.buyAgainButton = buyAgainButton;
    }

    /**
     * Called with no arguments from doInBackground; the result is stored in orderDetails rather
     * than returned.
     */
    protected String fetchOrderDetails(Void... voids) {
        SharedPreferences sp = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        String usercode = sp.getString("USERCODE", "");
        String phone = sp.getString("PHONE", "");

        Map<String, Object> params = new HashMap<>();
        params.put("tmp_usercode", usercode);
        params.put("tmp_phone", phone);
        params.put("tmp_tradNo", tradeNo);

        // Skips the network call entirely if the task was cancelled before it started, leaving
        // orderDetails null.
        if (!isCancelled()) {
            try {
                WebServiceDsClient client = new WebServiceDsClient();
                // Any exception here is only printed, so orderDetails stays null and the listener
                // later gets onFailure.
                SoapObject retSoap = client.callWebService("Order_SelectDetailsTrad", params);//调用WebService接口方法
                if (retSoap != null) {
                    String rs = retSoap.getPropertyAsString(0);//服务器返回值
                    Gson gson = new Gson();
                    orderDetails = gson.fromJson(rs, ObligationsInfosBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected void bindOrderDetails(String result) {
        super.onPostExecute(result);
        if (orderDetails != null) {
            // Compared as a string with the literal first, so a null success value simply fails
            // the test instead of throwing.
            if ("1".equals(orderDetails.getSuccess())) {
                //收货地址
                addressNameView.setText(orderDetails.getData().get(0).getK2().get(0).getADDRESS_NAME() + "\t\t" + orderDetails.getData().get(0).getK2().get(0).getADDRESS_PHONE());
                // Address fields come from the first entry of the first data element, so both the
                // data list and K2 must be non-empty.
                addressDetailView.setText(orderDetails.getData().get(0).getK2().get(0).getADDRESS_DETAILS());
                // Freight is summed over all K2 entries, e.g. "8.00" and "0" give 8.0, shown as "¥
                // 8.00"; a null or non-numeric price makes parseFloat throw.
                for (int i = 0; i < orderDetails.getData().get(0).getK2().size(); i++) {
                    transportTotal += Float.parseFloat(orderDetails.getData().get(0).getK2().get(i).getTRANSPORTPRICE());
                    transportPrices.add(orderDetails.getData().get(0).getK2().get(i).getTRANSPORTPRICE());
                }
                // Status, remark, waybill, carrier and all time fields are taken from the first K2
                // entry only.
                statusView.setText(orderDetails.getData().get(0).getK2().get(0).getFLAGCONFIRM());
                //邮费
                transportFeeView.setText("¥ " + String.format("%.2f", transportTotal));
                //备注信息
                remarkView.setText(orderDetails.getData().get(0).getK2().get(0).getBEIZHU());
                //运单号
                String waybillNo = orderDetails.getData().get(0).getK2().get(0).getTRANSPOTNUM();
                trackingNumberView.setText(waybillNo);
                //承运商
                carrierView.setText(orderDetails.getData().get(0).getK2().get(0).getTRANSPOTNAME());
                //下单时间
                String orderTime = orderDetails.getData().get(0).getK2().get(0).getTIMEORDER();
                orderTimeView.setText(orderTime);
                //支付时间
                String payTime = orderDetails.getData().get(0).getK2().get(0).getTIMEPAYMENT();
                payTimeView.setText(payTime);
                //发货时间
                String shipTime = orderDetails.getData().get(0).getK2().get(0).getTIMEFAHUO();
                shipTimeView.setText(shipTime);
                //成交时间
                String completeTime = orderDetails.getData().get(0).getK2().get(0).getTIMECOMPLETE();
                completeTimeView.setText(completeTime);
                //取消时间
                String cancelTime = orderDetails.getData().get(0).getK2().get(0).getTIMECANCELCONFIRM();
                cancelTimeView.setText(cancelTime);
                //总金额
                for (int i = 0; i < orderDetails.getData().get(0).getK2().size(); i++) {
                    // Same summation for the order total, e.g. "12.50" plus "3.456" gives about
                    // 15.956, which the %.2f format rounds to "¥15.96".
                    totalPrice += Float.parseFloat(orderDetails.getData().get(0).getK2().get(i).getALLPRICE());
                }
                totalPriceView.setText("¥" + String.format("%.2f", totalPrice));

                for (int i = 0; i < orderDetails.getData().get(0).getK1().size(); i++) {
                    for (int j = 0; j < orderDetails.getData().get(0).getK1().get(i).size(); j++) {
                        // K1 is a list of lists; each inner item becomes one full
                        // ObligationsGoodsBean, and the nesting is flattened into goodsItems.
                        goodsItems.add(new ObligationsGoodsBean(orderDetails.getData().get(0).getK1().get(i).get(j).getORDERLIST_ID(),
                                orderDetails.getData().get(0).getK1().get(i).get(j).getSHANGPIN_ID(),
                                orderDetails.getData().get(0).getK1().get(i).get(j).getSHANGPIN_NAME(),
                                orderDetails.getData().get(0).getK1().get(i).get(j).getSHANGPIN_IMAGEURL(),
                                orderDetails.getData().get(0).getK1().get(i).get(j).getSHANGPIN_NUM(),
                                orderDetails.getData().get(0).getK1().get(i).get(j).getSHANGPIN_PRICE(),
                                orderDetails.getData().get(0).getK1().get(i).get(j).getFLAGSTATE(),
                                orderDetails.getData().get(0).getK1().get(i).get(j).getSHOP_ID(),
                                orderDetails.getData().get(0).getK1().get(i).get(j).getORDER_ID(),
                                orderDetails.getData().get(0).getK1().get(i).get(j).getSHOPNAME(),
                                orderDetails.getData().get(0).getK1().get(i).get(j).getTELEPHONE(),
                                orderDetails.getData().get(0).getK1().get(i).get(j).getBEIZHU(),
                                orderDetails.getData().get(0).getK1().get(i).get(j).getGUIGE()));
                    }
                }

                //获取商家名和电话
                for (int i = 0; i < goodsItems.size(); i++) {
                    // One entry per goods item, so a shop with three goods appears three times
                    // until the next loop removes the repeats.
                    shopNames.add(goodsItems.get(i).getSHOPNAME());
                    shopPhones.add(goodsItems.get(i).getTELEPHONE());
                    shopIds.add(goodsItems.get(i).getSHOP_ID());
                }

                //去掉相同的商家名
                for (int i = 0; i < shopNames.size(); i++) {
                    // Scanning from the end toward i removes later repeats of shopNames[i] and
                    // keeps the first, and going backwards keeps the remaining indices valid.
                    // Example: [A,B,A,C,B] loses index 2 at i=0 giving [A,B,C,B], then index 3 at
                    // i=1 giving [A,B,C]. The phone and id kept for each shop are those of its
                    // first goods item, and shops are matched by name only.
                    for (int j = shopNames.size() - 1; j > i; j--) {
                        if (shopNames.get(i).equals(shopNames.get(j))) {
                            shopNames.remove(j);
                            shopPhones.remove(j);
                            shopIds.remove(j);
                        }
                    }
                }

                //将商家名放入订单列表
                //将该商家的商品放入订单列表
                for (int i = 0; i < shopNames.size(); i++) {
                    // Each shop's header row is followed by every goods row whose shop name equals
                    // it, so the order of shops follows their first appearance in goodsItems.
                    orderItems.add(new ObligationsGoodsBean("1", shopNames.get(i), shopIds.get(i), shopPhones.get(i)));
                    for (int j = 0; j < goodsItems.size(); j++) {
                        if (shopNames.get(i).equals(goodsItems.get(j).getSHOPNAME()))
                            orderItems.add(new ObligationsGoodsBean("2", goodsItems.get(j).getSHANGPIN_NAME(), goodsItems.get(j).getSHANGPIN_IMAGEURL(),
                                    goodsItems.get(j).getSHANGPIN_NUM(), goodsItems.get(j).getSHANGPIN_PRICE(), goodsItems.get(j).getORDER_ID(),
                                    goodsItems.get(j).getSHANGPIN_ID(), goodsItems.get(j).getBEIZHU(), goodsItems.get(j).getGUIGE()));
                    }
                    // Freight for shop i is set on the last row just added, which is that shop's
                    // last goods row; this needs at least as many K2 entries as distinct shop
                    // names, or get(i) throws.
                    orderItems.get(orderItems.size() - 1).setTRANSPORTPRICE(transportPrices.get(i));
                }

                ObligationsGoodsAdapter adapter = new ObligationsGoodsAdapter(context, orderItems);
                LinearLayoutManager manager = new LinearLayoutManager(context);

                LinearLayoutManager manager2 = new LinearLayoutManager(context);
                manager2.setSmoothScrollbarEnabled(true);
                manager2.setAutoMeasureEnabled(true);
                // Only manager is attached to the list.
                goodsList.setLayoutManager(manager);
                goodsList.setAdapter(adapter);
                //取消 取消订单
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setTitle("温馨提示");
                        alertDialog.setMessage("您确定取消此订单吗？");
                        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The network is checked at confirm time; CancelOrderTask receives
                                // the trade number and the layout, and the dialog is dismissed
                                // either way.
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    new CancelOrderTask(context, tradeNo, layout).execute(new Void[0]);
                                } else {
                                    ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
                                }
                                dialogInterface.dismiss();
                            }
                        });
                        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                });
                //付款按钮
                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PaymentMethodActivity.class);
                        // Payment details come from the first K2 entry; after starting the payment
                        // screen this activity finishes, so context must be an Activity.
                        intent.putExtra("OrderSN", orderDetails.getData().get(0).getK2().get(0).getOrderSN());
                        intent.putExtra("Body", orderDetails.getData().get(0).getK2().get(0).getBody());
                        intent.putExtra("TotalFee", orderDetails.getData().get(0).getK2().get(0).getTotalFee());
                        intent.putExtra("Attach", orderDetails.getData().get(0).getK2().get(0).getAttach());
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                });

                //再次购买
                buyAgainButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rebuilds cart entries (goods id, quantity, shop id) from every K1 item,
                        // sends them as JSON through CartAddTask, and on success opens the cart
                        // with flag "BuyAgain" and the same JSON string.
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            List<ObligationsGoodsBean> cartList = new ArrayList<>();
                            for (int i = 0; i < orderDetails.getData().get(0).getK1().size(); i++) {
                                for (int j = 0; j < orderDetails.getData().get(0).getK1().get(i).size(); j++) {
                                    cartList.add(new ObligationsGoodsBean(orderDetails.getData().get(0).getK1().get(i).get(j).getSHANGPIN_ID(),
                                            orderDetails.getData().get(0).getK1().get(i).get(j).getSHANGPIN_NUM(),
                                            orderDetails.getData().get(0).getK1().get(i).get(j).getSHOP_ID()));
                                }
                            }
                            Gson gson = new Gson();
                            // Declared final because the anonymous listener below captures it.
                            final String goodsInfo = gson.toJson(cartList);
                            new CartAddTask(context, goodsInfo).setListener(new CartAddTask.CartAddListener() {
                                @Override
                                public void onSuccess(String rs) {
                                    Intent intent = new Intent(context, CartActivity.class);
                                    intent.putExtra("flag", "BuyAgain");
                                    intent.putExtra("goodsInfo", goodsInfo);
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onFailure(String msg) {
                                    ToastUtil.showErrorToast(context, msg);
                                }
                            }).execute(new Void[0]);
                        } else {
                            ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
                        }
                    }
                });
            }
            // Also called when the success flag is not "1"; in that case no views were filled, so
            // the caller has to check the bean itself.
            listener.onSuccess(orderDetails);
        } else {
            // Reached only when orderDetails is null, i.e. there was no response or the request or
            // parse threw.
            listener.onFailure("网络连接异常");
        }
    }

    /**
     * Returns this so the call can be chained with execute.
     */
    public OrderDetailTask2 setListener(OrderDetailCallback callback) {
        this.listener = callback;
        return this;
    }

    public interface OrderDetailCallback {
        void onSuccess(ObligationsInfosBean bean);

        void onFailure(String msg);
    }
}
