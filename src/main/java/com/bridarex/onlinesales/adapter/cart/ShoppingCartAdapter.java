/*
 * Shows the shopping cart as one row per shop, each with a nested list of that shop's goods, all
 * read from the static ShoppingCartListBean.cartList. A click on a shop checkbox pushes that state
 * down to the shop's goods and recomputes the select-all box. It then has
 * ShoppingCartFragment.updateTotalPrice refresh the total view passed into the constructor. Each
 * bind builds a new CartGoodsAdapter, which is given the shop checkbox, select-all box, total view
 * and shop position. Clicks on the shop name open ShopActivity, and clicks on a goods item open
 * SpDetailsActivity.
 */
package com.bridarex.onlinesales.adapter.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.shop.ShoppingCartListBean;
import com.bridarex.onlinesales.listener.ItemClickListener;
import com.bridarex.onlinesales.ui.activity.ShopActivity;
import com.bridarex.onlinesales.ui.activity.SpDetailsActivity;
import com.bridarex.onlinesales.ui.fragment.ShoppingCartFragment;

/**
 * 功能描述：购物车列表适配器
 */
public class ShoppingCartAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Owned by the screen that creates the adapter; shop clicks write the new total into it
     * through updateTotalPrice.
     */
    private TextView totalView; // 商品总金额
    private AppCompatCheckBox selectAllCheckBox; // 全选按钮

    public ShoppingCartAdapter(Context context, AppCompatCheckBox selectAllCheckBox, TextView totalView) {
        this.context = context;
        this.selectAllCheckBox = selectAllCheckBox;
        this.totalView = totalView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createShopHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindShopHolder((ShopViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Reads the shared static list directly, so whoever changes cartList must notify this
        // adapter.
        return ShoppingCartListBean.cartList.size();
    }

    // 创建店铺Holder
    public ShopViewHolder createShopHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_list, parent, false);
        return new ShopViewHolder(view);
    }

    // 绑定店铺Holder
    public void bindShopHolder(final ShopViewHolder holder, final int position) {
        // 绑定店铺是否选中
        holder.checkBox.setChecked(ShoppingCartListBean.cartList.get(position).isShopChecked());
        // 绑定店铺名称
        holder.nameView.setText(ShoppingCartListBean.cartList.get(position).getSHOPNAME());

        // The shop position lets the goods adapter find its own goods inside cartList. The
        // listeners below also capture that position, so a change to the list order needs a
        // rebind.
        final CartGoodsAdapter goodsAdapter = new CartGoodsAdapter(context, holder.checkBox, selectAllCheckBox, totalView, position);
        holder.goodsList.setAdapter(goodsAdapter);

        // 店铺跳转
        holder.nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener casts context to Activity, so the adapter must be built with an
                // Activity context.
                Intent intent = new Intent(context, ShopActivity.class);
                intent.putExtra("shopId", ShoppingCartListBean.cartList.get(position).getSHOP_ID());
                intent.putExtra("shopName", ShoppingCartListBean.cartList.get(position).getSHOPNAME());
                ((Activity) context).startActivity(intent);
            }
        });

        // 店铺选中监听
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当这个店铺是选中状态时，变成未选中状态
                if (ShoppingCartListBean.cartList.get(position).isShopChecked()) {
                    // The branch follows the stored flag, not the view, which a click has already
                    // toggled. Setting the view explicitly keeps view and data in agreement before
                    // the flag is written back.
                    holder.checkBox.setChecked(false);
                    for (int i = 0; i < ShoppingCartListBean.cartList.get(position).getSHANGPIN().size(); i++) {
                        ShoppingCartListBean.cartList.get(position).getSHANGPIN().get(i)
                                .setGoodsChecked(false);
                    }
                } else {
                    // 当这个店铺是未选中状态时，变成选中状态
                    holder.checkBox.setChecked(true);
                    for (int i = 0; i < ShoppingCartListBean.cartList.get(position).getSHANGPIN().size(); i++) {
                        ShoppingCartListBean.cartList.get(position).getSHANGPIN().get(i)
                                .setGoodsChecked(true);
                    }
                }
                // 设置店铺选中状态
                ShoppingCartListBean.cartList.get(position).setShopChecked(holder.checkBox.isChecked());

                // 判断店铺个数选中数量和店铺总量是否一致
                int checkCount = 0;
                // Counts the checked shops: with 3 shops and 2 checked, the count is 2, not 3, so
                // select-all is cleared; with all 3 checked it is set.
                for (int i = 0; i < ShoppingCartListBean.cartList.size(); i++) {
                    if (ShoppingCartListBean.cartList.get(i).isShopChecked()) {
                        checkCount++;
                    }
                }
                if (checkCount == ShoppingCartListBean.cartList.size()) {
                    selectAllCheckBox.setChecked(true);
                } else {
                    selectAllCheckBox.setChecked(false);
                }
                // 设置总金额
                ShoppingCartFragment.updateTotalPrice(totalView);
                // Rebinds the goods rows so their checkboxes show the flags just changed above.
                goodsAdapter.notifyDataSetChanged();
            }
        });

        // 条目点击
        goodsAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent = new Intent(context, SpDetailsActivity.class);
                // pos indexes this shop's goods list, while position is the shop captured at bind
                // time.
                intent.putExtra("ID", ShoppingCartListBean.cartList.get(position).getSHANGPIN().get(pos).getSHANGPIN_ID());
                context.startActivity(intent);
            }
        });
    }

    public class ShopViewHolder extends RecyclerView.ViewHolder {

        private AppCompatCheckBox checkBox;  // 店铺选中按钮
        private TextView nameView;           // 店铺名称
        private LinearLayout nameLayout;     // 店铺名称布局
        private RecyclerView goodsList;      // 店铺商品列表

        public ShopViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.item_accb_shop);
            nameView = itemView.findViewById(R.id.item_tv_shop_name);
            nameLayout = itemView.findViewById(R.id.item_ll_shop_name);
            goodsList = itemView.findViewById(R.id.item_rv_shop_goods_list);

            // Set once per holder; the goods adapter itself is replaced on every bind.
            goodsList.setLayoutManager(new LinearLayoutManager(context));
            // 避免商品列表抢占焦点
            goodsList.setFocusableInTouchMode(false);
            goodsList.requestFocus();
        }
    }

}
