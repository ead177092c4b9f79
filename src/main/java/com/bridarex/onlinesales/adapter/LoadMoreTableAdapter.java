/*
 * Shows a product grid followed by one footer row that reports paging state. getItemCount adds one
 * row for the footer, and getItemViewType marks the last position as type 1. onCreateViewHolder
 * maps that type to a footer holder, and onAttachedToRecyclerView stretches it across all grid
 * spans. Product rows show price, a category badge, a commission amount that depends on a stored
 * preference, stock or shelf overlays and a shop link. Callers change hasMore and footerVisible
 * through setters, and the footer reflects them only when it is bound again.
 */
package com.bridarex.onlinesales.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wang.avi.AVLoadingIndicatorView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.DisplayBean;
import com.bridarex.onlinesales.listener.ItemClickListener;
import com.bridarex.onlinesales.ui.activity.ShopActivity;
import com.bridarex.onlinesales.utils.IntegerValidator;
import com.bridarex.onlinesales.utils.UserInfoPrefs;

import java.util.List;

public class LoadMoreTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<DisplayBean> items;
    private ItemClickListener listener;
    /**
     * Starts true, so the footer reads as loading until setHasMore(false) is called.
     */
    private boolean hasMore = true;
    /**
     * Starts false, so the footer's indicator and text stay hidden until setFooterVisible(true) is
     * called.
     */
    private boolean footerVisible = false;

    public LoadMoreTableAdapter(Context context, List<DisplayBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null only for a view type other than 0 or 1, and getItemViewType
        // returns only those two.
        RecyclerView.ViewHolder holder = null;
        ViewGroup itemView;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 0:
                itemView = (ViewGroup) inflater.inflate(R.layout.item_table_02, parent, false);
                holder = new LoadMoreItemViewHolder(itemView);
                break;
            case 1:
                itemView = (ViewGroup) inflater.inflate(R.layout.item_foot_view, parent, false);
                holder = new FootViewHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case 0:
                LoadMoreItemViewHolder holder1 = (LoadMoreItemViewHolder) holder;
                // Positions index items directly because the footer is the last row, so every
                // product position is below items.size().
                holder1.image.setImageURI(items.get(position).getIMAGEURL());
                holder1.title.setText(items.get(position).getSHANGPINNAME());
                holder1.price.setText("¥" + items.get(position).getPRICE());
                holder1.shopName.setText(items.get(position).getSHOPNAME());
                // onClick reads this stored position.
                holder1.position = position;
                // The badge shows the organic icon for "有机" and the ecological icon for "生态". An
                // empty value or "其他" hides it.
                if (!TextUtils.isEmpty(items.get(position).getLEIBIE()) && !"其他".equals(items.get(position).getLEIBIE())) {
                    if ("有机".equals(items.get(position).getLEIBIE())) {
                        ((LoadMoreItemViewHolder) holder).typeImage.setVisibility(View.VISIBLE);
                        ((LoadMoreItemViewHolder) holder).typeImage.setImageResource(R.drawable.ic_label_youji_ver);
                    } else if ("生态".equals(items.get(position).getLEIBIE())) {
                        ((LoadMoreItemViewHolder) holder).typeImage.setVisibility(View.VISIBLE);
                        ((LoadMoreItemViewHolder) holder).typeImage.setImageResource(R.drawable.ic_label_shengtai_ver);
                    }
                } else {
                    ((LoadMoreItemViewHolder) holder).typeImage.setVisibility(View.GONE);
                }
                // IS_SHARE is read from preferences on every bind. The commission shows only for
                // "1", "4", "5" or "6" with a non-zero RETURN_MONEY. For example, "0.00" parses to
                // 0 and hides it, while a non-numeric, non-empty value makes Float.parseFloat
                // throw NumberFormatException.
                String isShare = (String) UserInfoPrefs.getPref(context, "IS_SHARE", "");
                if ("1".equals(isShare) || "4".equals(isShare) || "5".equals(isShare) || "6".equals(isShare)) {
                    if (!TextUtils.isEmpty(items.get(position).getRETURN_MONEY()) && Float.parseFloat(items.get(position).getRETURN_MONEY()) != 0) {
                        ((LoadMoreItemViewHolder) holder).returnMoney.setVisibility(View.VISIBLE);
                        ((LoadMoreItemViewHolder) holder).returnMoney.setText("¥" + items.get(position).getRETURN_MONEY());
                    } else {
                        ((LoadMoreItemViewHolder) holder).returnMoney.setVisibility(View.GONE);
                    }
                } else {
                    ((LoadMoreItemViewHolder) holder).returnMoney.setVisibility(View.GONE);
                }
                // The overlays follow a priority. FLAGSHANGJIA "0" shows bg_xiajia first.
                // Otherwise a KUCUN that IntegerValidator accepts and that is at most 0 shows
                // bg_shouqing, and only then does flag "2" show the presell badge. For example,
                // flag "2" with KUCUN "0" shows the stock overlay, not presell.
                if ("0".equals(items.get(position).getFLAGSHANGJIA())) {
                    holder1.noGoodsImage.setImageResource(R.drawable.bg_xiajia);
                    holder1.noGoodsImage.setVisibility(View.VISIBLE);
                    holder1.presellImage.setVisibility(View.GONE);
                } else {
                    // parseInt runs only after IntegerValidator.isInteger accepts KUCUN, so a
                    // non-numeric stock skips this overlay.
                    if (IntegerValidator.isInteger(items.get(position).getKUCUN()) && Integer.parseInt(items.get(position).getKUCUN()) <= 0) {
                        holder1.noGoodsImage.setImageResource(R.drawable.bg_shouqing);
                        holder1.noGoodsImage.setVisibility(View.VISIBLE);
                        holder1.presellImage.setVisibility(View.GONE);
                    } else if ("2".equals(items.get(position).getFLAGSHANGJIA())) {
                        holder1.noGoodsImage.setVisibility(View.GONE);
                        holder1.presellImage.setVisibility(View.VISIBLE);
                    } else {
                        holder1.noGoodsImage.setVisibility(View.GONE);
                        holder1.presellImage.setVisibility(View.GONE);
                    }
                }
                if ("1".equals(items.get(position).getDISCOUNT())) {
                    holder1.originalPriceLayout.setVisibility(View.GONE);
                    holder1.originalPrice.setText("¥" + items.get(position).getPRICEORIGINAL());
                    holder1.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder1.originalPriceLayout.setVisibility(View.GONE);
                }
                // A new listener is attached on each bind. It captures the final position
                // parameter, so it opens the shop of the row as it was bound, passing shopId and
                // shopName extras and starting the activity from the adapter's context.
                holder1.shopLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ShopActivity.class);
                        intent.putExtra("shopId", items.get(position).getSHOP_ID());
                        intent.putExtra("shopName", items.get(position).getSHOPNAME());
                        context.startActivity(intent);
                    }
                });
                break;
            case 1:
                FootViewHolder holder2 = (FootViewHolder) holder;
                // footerVisible sets both views first, then hasMore picks the text. For example,
                // with footerVisible true and hasMore false, the "no more data" text shows and the
                // indicator is hidden. With footerVisible false, both stay hidden.
                if (footerVisible) {
                    holder2.loadingIndicator.setVisibility(View.VISIBLE);
                    holder2.footText.setVisibility(View.VISIBLE);
                } else {
                    holder2.loadingIndicator.setVisibility(View.GONE);
                    holder2.footText.setVisibility(View.GONE);
                }
                if (hasMore) {
                    holder2.footText.setText("正在加载更多...");
                } else {
                    // The indicator is hidden whenever nothing more can load, even if the footer
                    // is visible.
                    holder2.loadingIndicator.setVisibility(View.GONE);
                    holder2.footText.setText("没有更多数据了...");
                }
                break;
        }
    }

    /**
     * With an empty items list the count is 1, so only the footer row is shown.
     */
    @Override
    public int getItemCount() {
        // 多了一项footer， 所以要+1
        return items.size() + 1;
    }


    public class LoadMoreItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        SimpleDraweeView image;
        TextView title;
        TextView price;
        TextView returnMoney;
        TextView shopName;
        ImageView noGoodsImage;
        /**
         * Written in onBindViewHolder and passed to the listener by onClick.
         */
        private int position;
        RelativeLayout shopLayout;
        ImageView presellImage;
        ImageView typeImage;
        LinearLayout originalPriceLayout;
        TextView originalPriceTitle;
        TextView originalPrice;

        public LoadMoreItemViewHolder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.sdv_item_table_icon);
            title = (TextView) view.findViewById(R.id.tv_item_table_title);
            price = (TextView) view.findViewById(R.id.tv_item_table_price);
            returnMoney = (TextView) view.findViewById(R.id.tv_details_return_money);
            noGoodsImage = (ImageView) view.findViewById(R.id.iv_table_no_goods_image);
            shopName = (TextView) view.findViewById(R.id.tv_item_table_shop_name);
            shopLayout = (RelativeLayout) view.findViewById(R.id.rl_item_shop_name);
            presellImage = (ImageView) view.findViewById(R.id.iv_table_presell);
            typeImage = (ImageView) view.findViewById(R.id.iv_item_table_type);
            originalPriceLayout = (LinearLayout) view.findViewById(R.id.ll_item_table_original_price);
            originalPriceTitle = (TextView) view.findViewById(R.id.tv_item_table_original_price_title);
            originalPrice = (TextView) view.findViewById(R.id.tv_item_table_original_price);
            // These sizes are in sp and override the layout's values. They are applied once, when
            // the holder is created.
            title.setTextSize(12);
            originalPriceTitle.setTextSize(10);
            originalPrice.setTextSize(10);
            shopName.setTextSize(10);
            // The whole row handles its own taps through onClick below.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // listener is not null-checked, so setOnItemClickListener must be called before any
            // product row is tapped, or this throws NullPointerException.
            listener.onItemClick(view, position);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {

        AVLoadingIndicatorView loadingIndicator;
        TextView footText;

        public FootViewHolder(View view) {
            super(view);
            loadingIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.avliv_foot);
            footText = (TextView) view.findViewById(R.id.tv_item_foot);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * For example, with 3 items the count is 4, so position 3 returns 1 (footer) and positions 0
     * to 2 return 0.
     */
    @Override
    public int getItemViewType(int position) {
        // 最后一项分配给footer type = 1
        return position + 1 == getItemCount() ? 1 : 0;
    }

    /**
     * The layout manager is read at attach time, so it must be set on the RecyclerView before this
     * adapter is. Other layout managers get no span lookup.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // footer占满整行
                    return getItemViewType(position) == 1 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Returns the flag last given to setHasMore, which is true until it is first set.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Takes effect when the footer row is next bound.
     */
    public void setFooterVisible(boolean visible) {
        footerVisible = visible;
    }

}
