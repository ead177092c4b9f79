/*
 * Shows one order's contents as a flat list where rows whose flag is "1" are shop headers and
 * every other row is a goods line. The view type worked out from that flag picks both the layout
 * that is inflated and the binding branch. On a GridLayoutManager, shop headers fill a whole grid
 * row while goods take a single cell. Goods rows show evaluate and after-sale buttons according to
 * the order-level flag given at construction and each item's own flags. Taps open detail, refund,
 * evaluation or shop screens with extras copied from the tapped row, or start a CartAddTask.
 */
package com.bridarex.onlinesales.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.OrderDetailsBean;
import com.bridarex.onlinesales.task.CartAddTask;
import com.bridarex.onlinesales.ui.activity.AdditionalEvaluateActivity;
import com.bridarex.onlinesales.ui.activity.EvaluationActivity;
import com.bridarex.onlinesales.ui.activity.RefundsDetailsActivity;
import com.bridarex.onlinesales.ui.activity.ServiceTypeActivity;
import com.bridarex.onlinesales.ui.activity.ShopActivity;
import com.bridarex.onlinesales.ui.activity.SpDetailsActivity;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.List;

/**
 * 订单列表中的订单详情RecyclerView的adapter
 */
public class OrderDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both to inflate row layouts and to start every activity launched from a row tap.
     */
    private Context context;
    /**
     * Stored as given, not copied, so the row count, view types and click handlers all read
     * whatever this list holds at that moment.
     */
    private List<OrderDetailsBean.DataBean> dataList;
    /**
     * One order-level status shared by all rows: "0" and "5" hide the after-sale button, and only
     * "3" or "6" allow the evaluate button.
     */
    private String orderFlag;

    /**
     * Nothing is checked here; a null list fails later, on the first getItemCount call.
     */
    public OrderDetailsAdapter(Context context, List<OrderDetailsBean.DataBean> dataList, String orderFlag) {
        this.context = context;
        this.dataList = dataList;
        this.orderFlag = orderFlag;
    }

    /**
     * Caches the goods row's child views once per inflated view, so binding a recycled row skips
     * the findViewById lookups.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image; //商品图片
        TextView name; //商品名称
        TextView price; //商品价格
        TextView number; //商品数量
        TextView guige;//商品规格
        TextView refundButton; //退款按钮
        /**
         * This adapter never changes its visibility; it only gets a click handler in
         * onBindViewHolder.
         */
        TextView addCartButton; //加入购物车
        TextView evaluateButton; //商品评价
        /**
         * Tapping this area of the row opens the goods detail screen.
         */
        RelativeLayout infoLayout; //跳转详情界面

        public GoodsViewHolder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.sdv_order_select_details_img);
            name = (TextView) view.findViewById(R.id.tv_order_select_details_name);
            price = (TextView) view.findViewById(R.id.tv_order_select_details_price);
            number = (TextView) view.findViewById(R.id.tv_order_select_details_number);
            refundButton = (TextView) view.findViewById(R.id.tv_order_select_details_refunds);
            addCartButton = (TextView) view.findViewById(R.id.tv_order_sure_add_cart);
            evaluateButton = (TextView) view.findViewById(R.id.tv_order_sure_evaluate);
            infoLayout = (RelativeLayout) view.findViewById(R.id.rl_goods_info);
            guige = (TextView) view.findViewById(R.id.tv_order_select_details_guige);
        }
    }

    /**
     * Holds the header row's views; the shop name is set and shopInfo handles the tap that opens
     * the shop.
     */
    public class ShopViewHolder extends RecyclerView.ViewHolder {

        TextView shopName; //店铺名称
        TextView shopLine; //下分割线
        LinearLayout shopInfo; //跳转到店铺界面

        public ShopViewHolder(View view) {
            super(view);
            shopName = (TextView) view.findViewById(R.id.tv_order_shop_select);
            shopLine = (TextView) view.findViewById(R.id.tv_shop_select_line);
            shopInfo = (LinearLayout) view.findViewById(R.id.item_ll_shop_info);
        }
    }

    @Override
    public int getItemCount() {
        // Counts shop headers and goods lines together, since both live in the same list.
        return dataList.size();
    }

    private boolean isShopItem(int position) {
        // Calling equals on the literal keeps a null flag from throwing; null or any value other
        // than "1" makes a goods row.
        return "1".equals(dataList.get(position).getFlag());
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a shop header and 0 is a goods line; these numbers must match the cases in
        // onCreateViewHolder and onBindViewHolder.
        return isShopItem(position) ? 1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a grid needs the span rule; with a linear manager every row is already full width.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, a shop header takes all 3 spans and starts its own
                    // line, while goods take 1 span each, so three fit side by side.
                    return getItemViewType(position) == 1 ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // It stays null only for a view type other than 0 or 1, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup view;

        switch (viewType) {
            case 0:
                // Passing parent with attachToRoot false applies the XML layout params but leaves
                // adding the view to the RecyclerView.
                view = (ViewGroup) inflater.inflate(R.layout.item_order_select_details, parent, false);
                holder = new GoodsViewHolder(view);
                break;
            case 1:
                view = (ViewGroup) inflater.inflate(R.layout.item_order_select_shop, parent, false);
                holder = new ShopViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Switches on the holder's own type, so the cast below always matches the layout inflated
        // for it.
        switch (holder.getItemViewType()) {
            case 0:
                // Declared final so the anonymous click listeners below can capture it.
                final GoodsViewHolder goods = (GoodsViewHolder) holder;
                //商品图片
                goods.image.setImageURI(dataList.get(position).getSHANGPIN_IMAGEURL());
                //商品名称
                goods.name.setText(dataList.get(position).getSHANGPIN_NAME());
                //商品价格
                goods.price.setText("¥" + dataList.get(position).getSHANGPIN_PRICE());
                //商品数量
                goods.number.setText("×" + dataList.get(position).getSHANGPINNUM());
                //规格
                goods.guige.setText("规格:" + dataList.get(position).getGUIGE());

                /**
                 * 设置 商品的是否评价
                 */
                if ("3".equals(orderFlag) || "6".equals(orderFlag)) {
                    // A pending first review ("0") wins over a pending follow-up review. Every
                    // branch sets the visibility explicitly, because a recycled holder keeps the
                    // state left by the row it showed before.
                    if ("0".equals(dataList.get(position).getEVALUATE_FLAG())) {
                        goods.evaluateButton.setVisibility(View.VISIBLE);
                        ((GoodsViewHolder) holder).evaluateButton.setText("去评价");
                    } else if ("0".equals(dataList.get(position).getEVALUATE_ADD_FLAG())) {
                        // The first review is done but the follow-up is still open, so the same
                        // button changes to the additional-review label.
                        goods.evaluateButton.setVisibility(View.VISIBLE);
                        ((GoodsViewHolder) holder).evaluateButton.setText("追加评价");
                    } else {
                        goods.evaluateButton.setVisibility(View.GONE);
                    }
                } else {
                    // Any order flag other than "3" or "6" hides the button, whatever the item
                    // flags say.
                    goods.evaluateButton.setVisibility(View.GONE);
                }

                /**
                 * 设置商品的退款按钮
                 */
                if ((!"0".equals(orderFlag)) && (!"5".equals(orderFlag))) {
                    //首条数据的GROUP_FLAG为2且ORDER_FLAG为1时不显示退款按钮
                    if ("2".equals(OrderDetailsBean.beanList.get(0).getGROUP_FLAG())
                            && "1".equals(OrderDetailsBean.beanList.get(0).getORDER_FLAG())) {
                        // This reads the first entry of the static OrderDetailsBean.beanList, not
                        // this row, so the result is the same for every goods row. An empty
                        // beanList makes get(0) throw IndexOutOfBoundsException.
                        goods.refundButton.setVisibility(View.GONE);
                        goods.refundButton.setEnabled(false);
                    } else {
                        //根据售后状态设置退款按钮的文字和是否可点击
                        goods.refundButton.setVisibility(View.VISIBLE);
                        // A switch on a String throws NullPointerException when FLAGSTATE is null.
                        // Only "4" and "5" disable the button. Any code not listed, for example
                        // "13", shows the refund-details label and stays enabled.
                        switch (dataList.get(position).getFLAGSTATE()) {
                            case "0":
                                goods.refundButton.setText("退款中");
                                goods.refundButton.setEnabled(true);
                                break;
                            case "1":
                                goods.refundButton.setText("退货中");
                                goods.refundButton.setEnabled(true);
                                break;
                            case "2":
                                goods.refundButton.setText("换货中");
                                goods.refundButton.setEnabled(true);
                                break;
                            case "3":
                                goods.refundButton.setText("申请售后");
                                goods.refundButton.setEnabled(true);
                                break;
                            case "4":
                                goods.refundButton.setText("已超过售后期");
                                goods.refundButton.setEnabled(false);
                                break;
                            case "5":
                                goods.refundButton.setText("订单已取消");
                                goods.refundButton.setEnabled(false);
                                break;
                            case "6":
                                goods.refundButton.setText("退款成功");
                                goods.refundButton.setEnabled(true);
                                break;
                            case "7":
                                goods.refundButton.setText("退货成功");
                                goods.refundButton.setEnabled(true);
                                break;
                            case "8":
                                goods.refundButton.setText("换货成功");
                                goods.refundButton.setEnabled(true);
                                break;
                            case "9":
                                goods.refundButton.setText("退款失败");
                                goods.refundButton.setEnabled(true);
                                break;
                            case "10":
                                goods.refundButton.setText("退货失败");
                                goods.refundButton.setEnabled(true);
                                break;
                            case "11":
                                goods.refundButton.setText("换货失败");
                                goods.refundButton.setEnabled(true);
                                break;
                            case "12":
                                goods.refundButton.setText("已取消申请");
                                goods.refundButton.setEnabled(true);
                                break;
                            default:
                                goods.refundButton.setText("退款详情");
                                goods.refundButton.setEnabled(true);
                                break;
                        }
                    }
                } else {
                    /**
                     * 设置待付款、已取消两个订单的商品退款按钮 (隐藏)
                     */
                    goods.refundButton.setVisibility(View.GONE);
                    // Disabled as well as hidden, so a recycled holder cannot keep a clickable
                    // state from an earlier row.
                    goods.refundButton.setEnabled(false);
                }

                /**
                 * 点击退款进入退款详情页面并传递相关数据到该界面
                 */
                goods.refundButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read again when tapped, so the handler uses the row's
                        // current place even if the list shifted after binding; the local variable
                        // hides the captured parameter.
                        int position = goods.getLayoutPosition();
                        /**
                         * 进入退款详情页面
                         */
                        Intent intent;
                        // State "3" (after-sale can be applied for) opens the service-type
                        // chooser. Every other state opens the refund details screen. Both screens
                        // get the same goods extras.
                        if ("3".equals(dataList.get(position).getFLAGSTATE())) {
                            intent = new Intent(context, ServiceTypeActivity.class);
                            intent.putExtra("image", dataList.get(position).getSHANGPIN_IMAGEURL());
                            intent.putExtra("name", dataList.get(position).getSHANGPIN_NAME());
                            intent.putExtra("price", dataList.get(position).getSHANGPIN_PRICE());
                            intent.putExtra("num", dataList.get(position).getSHANGPINNUM());
                            intent.putExtra("transportPrice", dataList.get(position).getTRANSPORTPRICE());
                            intent.putExtra("guige", dataList.get(position).getGUIGE());
                            intent.putExtra("orderListID", dataList.get(position).getORDERLIST_ID());
                            intent.putExtra("flagOrder", orderFlag);
                        } else {
                            intent = new Intent(context, RefundsDetailsActivity.class);
                            intent.putExtra("image", dataList.get(position).getSHANGPIN_IMAGEURL());
                            intent.putExtra("name", dataList.get(position).getSHANGPIN_NAME());
                            intent.putExtra("price", dataList.get(position).getSHANGPIN_PRICE());
                            intent.putExtra("num", dataList.get(position).getSHANGPINNUM());
                            intent.putExtra("transportPrice", dataList.get(position).getTRANSPORTPRICE());
                            intent.putExtra("guige", dataList.get(position).getGUIGE());
                            intent.putExtra("orderListID", dataList.get(position).getORDERLIST_ID());
                            //换货相关状态传0，其他传1
                            if ((("2").equals(dataList.get(position).getFLAGSTATE())
                                    || ("8").equals(dataList.get(position).getFLAGSTATE())
                                    || ("11").equals(dataList.get(position).getFLAGSTATE()))) {
                                // Exchange states 2, 8 and 11 send "0". For example, FLAGSTATE "8"
                                // gives "0" and "6" gives "1".
                                intent.putExtra("typeFlag", "0");
                            } else {
                                intent.putExtra("typeFlag", "1");
                            }
                            intent.putExtra("flagOrder", orderFlag);
                        }
                        // Started through the adapter's context rather than through an activity
                        // reference.
                        context.startActivity(intent);
                    }
                });

                /**
                 * 查看商品详情
                 */
                goods.infoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same re-read of the layout position as the refund handler, so the goods
                        // id comes from the row shown now.
                        int position = goods.getLayoutPosition();
                        Intent intent = new Intent(context, SpDetailsActivity.class);
                        // The detail screen gets only the goods id, under the key "ID".
                        intent.putExtra("ID", dataList.get(position).getSHANGPIN_ID());
                        context.startActivity(intent);
                    }
                });

                goods.addCartButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Connectivity is checked first; offline, a toast is shown instead and no
                        // task is created.
                        if (NetworkUtils.isNetworkConnected(context)) {
                            // Uses the bind-time position, and re-adds the quantity bought in this
                            // order, not a quantity of one.
                            new CartAddTask(context, dataList.get(position).getSHANGPIN_ID(),
                                    dataList.get(position).getSHANGPINNUM()).execute();
                        } else {
                            ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
                        }
                    }
                });

                goods.evaluateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This repeats the flag test used for the button label, so "去评价" opens the
                        // first-review screen and "追加评价" opens the additional-review screen.
                        if ("0".equals(dataList.get(position).getEVALUATE_FLAG())) {
                            Intent intent = new Intent(context, EvaluationActivity.class);
                            intent.putExtra("goodsID", dataList.get(position).getSHANGPIN_ID());
                            intent.putExtra("imageURL", dataList.get(position).getSHANGPIN_IMAGEURL());
                            intent.putExtra("goodsName", dataList.get(position).getSHANGPIN_NAME());
                            intent.putExtra("goodsGuige", dataList.get(position).getGUIGE());
                            intent.putExtra("goodsPrice", dataList.get(position).getSHANGPIN_PRICE());
                            intent.putExtra("evaluationID", dataList.get(position).getEVALUATE_ID());

                            context.startActivity(intent);
                        } else {
                            // The additional-review screen gets "flag" = "OrderDetail" in place of
                            // the goods id; the evaluation id links the follow-up to the existing
                            // review.
                            Intent intent = new Intent(context, AdditionalEvaluateActivity.class);
                            intent.putExtra("flag", "OrderDetail");
                            intent.putExtra("imageURL", dataList.get(position).getSHANGPIN_IMAGEURL());
                            intent.putExtra("goodsName", dataList.get(position).getSHANGPIN_NAME());
                            intent.putExtra("goodsGuige", dataList.get(position).getGUIGE());
                            intent.putExtra("goodsPrice", dataList.get(position).getSHANGPIN_PRICE());
                            intent.putExtra("evaluationID", dataList.get(position).getEVALUATE_ID());

                            context.startActivity(intent);
                        }
                    }
                });
                break;
            case 1:
                // A shop header shows only the shop name; shopLine is looked up in the holder but
                // not bound here.
                ShopViewHolder shop = (ShopViewHolder) holder;
                shop.shopName.setText(dataList.get(position).getSHOPNAME()); //店铺名称
                // The tap does nothing unless SHOP_ID is non-null, non-empty and not the literal
                // text "null"; only then is ShopActivity opened with the id and name.
                shop.shopInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /**
                         * 点击前往店铺，跳到相应的店铺界面
                         */
                        if (dataList.get(position).getSHOP_ID() != null
                                && !"".equals(dataList.get(position).getSHOP_ID())
                                && !"null".equals(dataList.get(position).getSHOP_ID())) {

                            Intent intent = new Intent(context, ShopActivity.class);
                            intent.putExtra("shopId", dataList.get(position).getSHOP_ID());
                            intent.putExtra("shopName", dataList.get(position).getSHOPNAME());
                            context.startActivity(intent);
                        }
                    }
                });
                // Ends the header branch. A view type other than 0 or 1 binds nothing.
                break;
        }
    }
}
