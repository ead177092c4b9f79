/*
 * Lays out order rows as one flat list. Rows whose flag is "1" are shop headers (view type 1), and
 * every other row is a goods line (view type 0). `getItemViewType` derives the type from the flag,
 * `onCreateViewHolder` inflates the matching layout, and `onBindViewHolder` fills it from the same
 * list index. A goods row shows its order id, freight and remark block only when it is the last
 * row or the next row is a shop header, so that block closes each shop's group. Goods rows open
 * product details or add the item to the cart, and headers dial the seller or open the shop page.
 * In a grid, headers span the whole row.
 */
package com.bridarex.onlinesales.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.bridarex.onlinesales.bean.ObligationsGoodsBean;
import com.bridarex.onlinesales.task.CartAddTask;
import com.bridarex.onlinesales.ui.activity.ShopActivity;
import com.bridarex.onlinesales.ui.activity.SpDetailsActivity;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.List;

public class ObligationsGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ObligationsGoodsBean> goodsList;
    private Context context;
    /**
     * Reassigned each time a shop holder is created, so it only ever refers to the most recent
     * one.
     */
    private ShopViewHolder shopHolder;

    public ObligationsGoodsAdapter(Context context, List<ObligationsGoodsBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The `viewType` values come from `getItemViewType`: 0 for goods and 1 for a shop header.
        switch (viewType) {
            case 0://商品布局
                ViewGroup goodsView = (ViewGroup) inflater.inflate(R.layout.item_order_obligations_goods, parent, false);
                holder = new GoodsViewHolder(goodsView);
                break;
            case 1://商家布局
                ViewGroup shopView = (ViewGroup) inflater.inflate(R.layout.item_order_obligations_shop, parent, false);
                shopHolder = new ShopViewHolder(shopView);
                holder = shopHolder;
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 0:
                final GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
                goodsHolder.goodsImage.setImageURI(goodsList.get(position).getSHANGPIN_IMAGEURL());
                goodsHolder.goodsNameText.setText(goodsList.get(position).getSHANGPIN_NAME());
                goodsHolder.priceNumText.setText("¥" + goodsList.get(position).getSHANGPIN_PRICE() + " ×" + goodsList.get(position).getSHANGPIN_NUM());
                goodsHolder.specText.setText("规格:" + goodsList.get(position).getGUIGE());

                // This condition holds when a next row exists. For example, with [shop, g1, g2,
                // shop, g3], g1 hides the block because g2 follows, g2 shows it because a shop
                // follows, and g3 shows it as the last row.
                if (position + 1 <= goodsList.size() - 1) {
                    if (!"1".equals(goodsList.get(position + 1).getFlag())) {
                        // Both branches set visibility explicitly because recycled holders keep
                        // the state from their previous binding.
                        goodsHolder.otherInfoLayout.setVisibility(View.GONE);
                    } else {
                        goodsHolder.otherInfoLayout.setVisibility(View.VISIBLE);
                        goodsHolder.orderIdText.setText(goodsList.get(position).getORDER_ID());
                        goodsHolder.freightText.setText("¥" + goodsList.get(position).getTRANSPORTPRICE());
                        goodsHolder.remarkText.setText(goodsList.get(position).getBEIZHU());
                    }
                } else {
                    goodsHolder.otherInfoLayout.setVisibility(View.VISIBLE);
                    goodsHolder.orderIdText.setText(goodsList.get(position).getORDER_ID());
                    goodsHolder.freightText.setText("¥" + goodsList.get(position).getTRANSPORTPRICE());
                    goodsHolder.remarkText.setText(goodsList.get(position).getBEIZHU());
                }

                goodsHolder.goodsInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time so it follows the holder's current
                        // place in the layout.
                        int pos = goodsHolder.getLayoutPosition();
                        Intent intent = new Intent(context, SpDetailsActivity.class);
                        intent.putExtra("ID", goodsList.get(pos).getSHANGPIN_ID());
                        context.startActivity(intent);
                    }
                });
                //商品移入购物车
                goodsHolder.addCartText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // `CartAddTask` is started only when a network is available. It sends this
                        // row's goods id and quantity; otherwise an error toast is shown.
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            new CartAddTask(context, goodsList.get(position).getSHANGPIN_ID(), goodsList.get(position).getSHANGPIN_NUM()).execute();
                        } else {
                            ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
                        }
                    }
                });
                break;

            case 1:
                ShopViewHolder shopViewHolder = (ShopViewHolder) holder;
                shopViewHolder.shopNameText.setText(goodsList.get(position).getSHOPNAME());
                shopViewHolder.phoneLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dial intent is built only for a non-null, non-empty telephone;
                        // otherwise a toast says no number exists. `ACTION_DIAL` opens the dialer
                        // with the number filled in rather than placing the call.
                        int pos = holder.getLayoutPosition();
                        if (goodsList.get(pos).getTELEPHONE() != null && !"".equals(goodsList.get(pos).getTELEPHONE())) {
                            Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + goodsList.get(pos).getTELEPHONE()));
                            // `NEW_TASK` allows the start to succeed even when `context` is not an
                            // Activity.
                            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(phoneIntent);
                        } else {
                            ToastUtil.showErrorToast(context, "暂无此卖家电话");
                        }
                    }
                });
                shopViewHolder.shopInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shop page opens only when `SHOP_ID` is non-null, non-empty and not
                        // the literal text "null". In any other case the tap does nothing.
                        if (!(goodsList.get(position).getSHOP_ID() == null || "".equals(goodsList.get(position).getSHOP_ID())
                                || "null".equals(goodsList.get(position).getSHOP_ID()))) {
                            Intent intent = new Intent(context, ShopActivity.class);
                            intent.putExtra("shopId", goodsList.get(position).getSHOP_ID());
                            intent.putExtra("shopName", goodsList.get(position).getSHOPNAME());
                            context.startActivity(intent);
                        }

                    }
                });
                break;
        }
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return goodsList == null ? 0 : goodsList.size();
    }

    private boolean isShopItem(int position) {
        // Comparing against the literal "1" means a null flag counts as a goods row, not a header.
        return "1".equals(goodsList.get(position).getFlag());
    }

    @Override
    public int getItemViewType(int position) {
        return isShopItem(position) ? 1 : 0;
    }


    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView goodsImage;
        TextView goodsNameText, priceNumText, orderIdText, freightText, remarkText,
                addCartText, specText;
        RelativeLayout otherInfoLayout;
        LinearLayout goodsInfoLayout;

        public GoodsViewHolder(View view) {
            super(view);
            goodsImage = (SimpleDraweeView) view.findViewById(R.id.sdv_order_goods_obligations_img);
            goodsNameText = (TextView) view.findViewById(R.id.tv_order_goods_obligations_name);
            priceNumText = (TextView) view.findViewById(R.id.tv_order_goods_obligations_price_num);
            orderIdText = (TextView) view.findViewById(R.id.tv_order_goods_obligations_order_id);
            freightText = (TextView) view.findViewById(R.id.tv_order_goods_obligations_freight_charge);
            remarkText = (TextView) view.findViewById(R.id.tv_item_order_obligations_beizhu);
            addCartText = (TextView) view.findViewById(R.id.tv_order_sure_add_cart);
            otherInfoLayout = (RelativeLayout) view.findViewById(R.id.rl_item_order_obligations_other_info);
            goodsInfoLayout = (LinearLayout) view.findViewById(R.id.ll_goods_info);
            specText = (TextView) view.findViewById(R.id.tv_order_goods_obligations_guige);
        }
    }

    public class ShopViewHolder extends RecyclerView.ViewHolder {
        TextView shopNameText, shopLineText;
        LinearLayout phoneLayout, shopInfoLayout;

        public ShopViewHolder(View view) {
            super(view);
            shopNameText = (TextView) view.findViewById(R.id.tv_order_shop_obligations);
            shopLineText = (TextView) view.findViewById(R.id.tv_shop_obligations_line);
            phoneLayout = (LinearLayout) view.findViewById(R.id.ll_order_obligations_shop_phone);
            shopInfoLayout = (LinearLayout) view.findViewById(R.id.item_ll_shop_info);
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers take the manager's full span count so each sits on its own row.
                    // Goods rows take one column each.
                    return getItemViewType(position) == 1 ? manager.getSpanCount() : 1;
                }
            });
        }
    }
}
