/*
 * Shows the goods of one order as a nested list whose row form depends on how many goods the order
 * has. With one item or none, each row shows the picture, name and price times quantity; with two
 * or more, each row shows only the picture. getItemViewType picks the form from the list size, not
 * the position, so all rows in one adapter share a form. onCreateViewHolder inflates the matching
 * layout and onBindViewHolder fills it from the same position. Both holders forward taps to
 * itemClickListener when one is set.
 */
package com.bridarex.onlinesales.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.OrderBean;
import com.bridarex.onlinesales.listener.ItemClickListener;

import java.util.List;

public class OrderGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Goods rows of a single order, read by position on every bind and size call, so they must not
     * change without notifying the adapter.
     */
    private List<OrderBean.DataBean> goods;
    /**
     * Receives row taps from both holder types; while it is null, taps are ignored.
     */
    private ItemClickListener itemClickListener;

    public OrderGoodsAdapter(List<OrderBean.DataBean> goods) {
        this.goods = goods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0 or 1, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case 0:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order_simple_goods, parent, false);
                holder = new OrderGoodsDetailViewHolder(view1);
                break;
            case 1:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order_goods, parent, false);
                holder = new OrderGoodsIconViewHolder(view2);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()){
            // Detail form: the label joins price and count as given, e.g. price "12.5" and count
            // "2" become "¥12.5×2".
            case 0:
                ((OrderGoodsDetailViewHolder)holder).goodsIcon.setImageURI(goods.get(position).getSHANGPIN_IMAGEURL());
                ((OrderGoodsDetailViewHolder)holder).goodsName.setText(goods.get(position).getSHANGPIN_NAME());
                ((OrderGoodsDetailViewHolder)holder).goodsPriceNum.setText("¥" + goods.get(position).getSHANGPIN_PRICE() + "×" + goods.get(position).getSHANGPIN_NUM());
                break;
            // Icon-only form, used when the order holds several goods.
            case 1:
                ((OrderGoodsIconViewHolder)holder).goodsIcon.setImageURI(goods.get(position).getSHANGPIN_IMAGEURL());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Chosen from the whole list size: 0 or 1 goods give type 0 (detail), while e.g. 3 goods
        // give type 1 for every row.
        return goods.size() <= 1 ? 0 : 1;
    }

    public class OrderGoodsDetailViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView goodsIcon;
        TextView goodsName;
        private TextView goodsPriceNum;
        private RelativeLayout goodsDetailLayout;

        public OrderGoodsDetailViewHolder(final View itemView) {
            super(itemView);
            goodsIcon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_item_my_order_goods_icon);
            goodsName = (TextView) itemView.findViewById(R.id.tv_item_my_order_goods_name);
            goodsPriceNum = (TextView) itemView.findViewById(R.id.tv_item_goods_price_num);
            goodsDetailLayout = (RelativeLayout) itemView.findViewById(R.id.rl_goods_detail);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position as laid out at tap time, not the one at bind time.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(itemView, getLayoutPosition());
                    }
                }
            });
        }
    }

    public class OrderGoodsIconViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView goodsIcon;

        public OrderGoodsIconViewHolder(final View itemView) {
            super(itemView);
            goodsIcon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_item_my_order_goods_icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(itemView, getLayoutPosition());
                    }
                }
            });
        }
    }
}
