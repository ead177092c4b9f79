/*
 * Builds the order confirmation list from a flat list in which a row with flag 1 is a shop header,
 * and the rows after it, up to the next header, are that shop's goods. Goods rows show picture,
 * name, spec, price and count, plus an optional rebate amount that depends on the stored IS_SHARE
 * preference. The last goods row of each shop also shows the shop's total, freight and a remark
 * box. Stock flags and shop totals come from orderData, which setOrderData supplies later,
 * triggering a full rebind. Typed remarks are copied into the shared OrderSureBean.beanList entry
 * for that shop, and taps on the freight icon pass the shop's freight rule to tranRuleListener.
 */
package com.bridarex.onlinesales.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.OrderSureBean;
import com.bridarex.onlinesales.bean.order.OrderSubmitBeforeBean;
import com.bridarex.onlinesales.utils.UserInfoPrefs;

import java.util.Arrays;
import java.util.List;

/**
 * 订单提交页面适配器，包括商品栏和商家栏的适配
 *
 */
public class OrderSureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<OrderSureBean> orderSureBeans;
    /**
     * Null until setOrderData is called; until then, stock flags and shop totals are left as the
     * views had them.
     */
    private OrderSubmitBeforeBean.Data orderData;
    /**
     * The shop header holder created last; each new header holder replaces it.
     */
    OrderSureShopViewHolder shopHolder;
    private String sourceTag;
    private TranRuleClickListener tranRuleListener;
    /**
     * Notified with a shop's freight rule text when the shop's info icon is tapped.
     */
    public interface TranRuleClickListener {
        void onTranRuleClick(String tranRule);
    }

    public void setTranRuleListener(TranRuleClickListener listener) {
        this.tranRuleListener = listener;
    }

    public OrderSureAdapter(Context context, List<OrderSureBean> orderSureBeans, String source) {
        this.context = context;
        this.orderSureBeans = orderSureBeans;
        this.sourceTag = source;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 0:
                ViewGroup goodsView = (ViewGroup) inflater.inflate(R.layout.item_order_sure_goods, parent, false);
                holder = new OrderSureGoodsViewHolder(goodsView);
                break;
            case 1:
                ViewGroup shopView = (ViewGroup) inflater.inflate(R.layout.item_order_sure_shop, parent, false);
                shopHolder = new OrderSureShopViewHolder(shopView);
                holder = shopHolder;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                final OrderSureGoodsViewHolder goodsHolder = (OrderSureGoodsViewHolder) holder;
                goodsHolder.goodsImage.setImageURI(orderSureBeans.get(position).getIMAGEURL());
                goodsHolder.goodsName.setText(orderSureBeans.get(position).getSHANGPINNAME());
                goodsHolder.goodsSpec.setText("规格:" + orderSureBeans.get(position).getGUIGE());
                goodsHolder.goodsPrice.setText("¥" + orderSureBeans.get(position).getPRICE());
                goodsHolder.goodsNumber.setText("×" + orderSureBeans.get(position).getSHANGPINNUM());
                // The rebate is shown only for IS_SHARE values 1, 4, 5 or 6 and a non-empty,
                // non-zero RETURN_MONEY; a value that is not a number makes parseFloat throw.
                String isShare = (String) UserInfoPrefs.getPref(context, "IS_SHARE", "");
                if ("1".equals(isShare) || "4".equals(isShare) || "5".equals(isShare) || "6".equals(isShare)) {
                    if (!TextUtils.isEmpty(orderSureBeans.get(position).getRETURN_MONEY()) && Float.parseFloat(orderSureBeans.get(position).getRETURN_MONEY()) != 0) {
                        goodsHolder.goodsReturnMoney.setVisibility(View.VISIBLE);
                        goodsHolder.goodsReturnMoney.setText("¥" + orderSureBeans.get(position).getRETURN_MONEY());
                    } else {
                        goodsHolder.goodsReturnMoney.setVisibility(View.GONE);
                    }
                } else {
                    goodsHolder.goodsReturnMoney.setVisibility(View.GONE);
                }
                if (orderData != null) {
                    // KUCUNDATA is a '|'-separated list of goods IDs; the pipe is escaped because
                    // split takes a regular expression. For example, "12|34" gives ["12","34"],
                    // and a matching SHANGPIN_ID shows the flag.
                    if (Arrays.asList(orderData.getKUCUNDATA().split("\\|")).contains(orderSureBeans.get(position).getSHANGPIN_ID())) {
                        goodsHolder.goodsFlag.setVisibility(View.VISIBLE);
                    } else {
                        goodsHolder.goodsFlag.setVisibility(View.GONE);
                    }
                }
                // Marks the last goods row of a shop: the final row, or one followed by a header.
                // The size check comes first, so get(position + 1) never runs past the end; e.g.
                // rows [shop A, g1, g2, shop B, g3] show totals under g2 and g3.
                if (position == orderSureBeans.size() - 1 || orderSureBeans.get(position + 1).getFlag() == 1) {
                    if (orderData != null) {
                        goodsHolder.shopPriceLayout.setVisibility(View.VISIBLE);
                        // Finds this shop's entry in SHOPDATA by SHOP_ID and stops at the first
                        // match; with no match, the price texts stay as they were.
                        for (int i = 0; i < orderData.getSHOPDATA().size(); i++) {
                            if (orderData.getSHOPDATA().get(i).getSHOP_ID().equals(orderSureBeans.get(position).getSHOP_ID())) {
                                goodsHolder.shopAllPrice.setText("¥" + orderData.getSHOPDATA().get(i).getALLPRICE());
                                goodsHolder.shopTranPrice.setText("¥" + orderData.getSHOPDATA().get(i).getTRANPRICE());
                                // The info icon appears only when the shop has a non-empty freight
                                // rule.
                                if (orderData.getSHOPDATA().get(i).getTRANRULE() != null && !"".equals(orderData.getSHOPDATA().get(i).getTRANRULE())) {
                                    goodsHolder.tranPriceDescIcon.setVisibility(View.VISIBLE);
                                } else {
                                    goodsHolder.tranPriceDescIcon.setVisibility(View.GONE);
                                }
                                break;
                            }
                        }
                    }
                } else {
                    goodsHolder.shopPriceLayout.setVisibility(View.GONE);
                }
                // Recycled holders keep their old watcher; removing it first stops typing in one
                // box from writing the remark of a shop bound earlier.
                if (goodsHolder.remarkWatcher != null) {
                    goodsHolder.remarkEdit.removeTextChangedListener(goodsHolder.remarkWatcher);
                }
                goodsHolder.remarkWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Copies the text into the first beanList entry with the same SHOP_ID,
                        // using the row's layout position at typing time rather than its position
                        // at bind time.
                        for (int j = 0; j < OrderSureBean.beanList.size(); j++) {
                            int position = goodsHolder.getLayoutPosition();
                            if (OrderSureBean.beanList.get(j).getSHOP_ID().equals(orderSureBeans.get(position).getSHOP_ID())) {
                                OrderSureBean.beanList.get(j).setBeizhu(charSequence.toString());
                                break;
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                };
                goodsHolder.remarkEdit.addTextChangedListener(goodsHolder.remarkWatcher);
                // The divider shows only under the final row.
                if (position == orderSureBeans.size() - 1) {
                    goodsHolder.goodsDivider.setVisibility(View.VISIBLE);
                } else {
                    goodsHolder.goodsDivider.setVisibility(View.GONE);
                }
                break;
            case 1:
                OrderSureShopViewHolder shopViewHolder = (OrderSureShopViewHolder) holder;
                shopViewHolder.shopNameText.setText(orderSureBeans.get(position).getNAME());
                // The first header has no divider above it.
                if (position == 0) {
                    shopViewHolder.shopDivider.setVisibility(View.GONE);
                } else {
                    shopViewHolder.shopDivider.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return orderSureBeans.size();
    }

    private boolean isShopRow(int pos) {
        // Flag 1 marks a shop header row.
        return orderSureBeans.get(pos).getFlag() == 1;  // shop标志位
    }

    public void setOrderData(OrderSubmitBeforeBean.Data data) {
        this.orderData = data;
        // Full rebind, so every row picks up stock flags and shop totals.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return isShopRow(position) ? 1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // In a grid, headers take the whole row and goods one cell each; e.g. with 2 spans, a
        // header spans 2 and two goods sit side by side.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == 1 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    public class OrderSureGoodsViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView goodsImage;
        TextView goodsName;
        TextView goodsSpec;
        TextView goodsPrice;
        TextView goodsNumber;
        TextView goodsDivider;
        LinearLayout shopPriceLayout;
        TextView shopAllPrice;
        TextView shopTranPrice;
        TextView goodsFlag;
        ImageView tranPriceDescIcon;
        EditText remarkEdit;
        TextView goodsReturnMoney;
        TextWatcher remarkWatcher;

        public OrderSureGoodsViewHolder(View itemView) {
            super(itemView);
            goodsImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_order_goods_img);
            goodsName = (TextView) itemView.findViewById(R.id.tv_order_goods_name);
            goodsSpec = (TextView) itemView.findViewById(R.id.tv_order_goods_guige);
            goodsPrice = (TextView) itemView.findViewById(R.id.tv_order_goods_price);
            goodsNumber = (TextView) itemView.findViewById(R.id.tv_order_goods_number);
            goodsDivider = (TextView) itemView.findViewById(R.id.tv_goods_line);
            shopPriceLayout = (LinearLayout) itemView.findViewById(R.id.ll_order_sure_goods_shop_price);
            shopAllPrice = (TextView) itemView.findViewById(R.id.tv_order_sure_goods_shop_all_price);
            shopTranPrice = (TextView) itemView.findViewById(R.id.tv_order_sure_goods_shop_all_tran_price);
            goodsFlag = (TextView) itemView.findViewById(R.id.tv_order_goods_flag);
            tranPriceDescIcon = (ImageView) itemView.findViewById(R.id.iv_order_sure_goods_shop_tran_price_desc);
            remarkEdit = (EditText) itemView.findViewById(R.id.et_order_sure_goods_shop_beizhu);
            goodsReturnMoney = (TextView) itemView.findViewById(R.id.tv_order_goods_return_money);
            tranPriceDescIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks up the rule at tap time by the SHOP_ID of the clicked row and calls
                    // the listener only when a rule is found.
                    if (tranRuleListener != null) {
                        String currentTranRule = null;
                        for (int i = 0; i < orderData.getSHOPDATA().size(); i++) {
                            if (orderData.getSHOPDATA().get(i).getSHOP_ID().equals(orderSureBeans.get(getLayoutPosition()).getSHOP_ID())) {
                                currentTranRule = orderData.getSHOPDATA().get(i).getTRANRULE();
                                break;
                            }
                        }
                        if (currentTranRule != null) {
                            tranRuleListener.onTranRuleClick(currentTranRule);
                        }
                    }
                }
            });
        }
    }

    public class OrderSureShopViewHolder extends RecyclerView.ViewHolder {
        TextView shopNameText;
        TextView shopDivider;

        public OrderSureShopViewHolder(View itemView) {
            super(itemView);
            shopNameText = (TextView) itemView.findViewById(R.id.tv_order_shop);
            shopDivider = (TextView) itemView.findViewById(R.id.tv_shop_line);
        }
    }
}
