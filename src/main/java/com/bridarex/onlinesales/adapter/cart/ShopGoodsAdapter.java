/*
 * Shows a shop's goods followed by one footer row that reports paging state. addGoods appends a
 * page and refreshes everything. setLoading and setHasMore only change fields, so the footer shows
 * their new values on its next bind, such as after the next addGoods. Each goods row shows the
 * name, price, image and a category badge. It also shows a return amount that depends on the
 * stored IS_SHARE preference, and a stock overlay chosen from FLAGSHANGJIA and KUCUN. When the
 * RecyclerView uses a GridLayoutManager, goods take one span and the footer takes two. Tapping a
 * goods row passes that item's ID to the OnGoodsClickListener.
 */
package com.bridarex.onlinesales.adapter.cart;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wang.avi.AVLoadingIndicatorView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.shop.ShopInfoSPBean;
import com.bridarex.onlinesales.utils.IntegerValidator;
import com.bridarex.onlinesales.utils.UserInfoPrefs;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ShopInfoSPBean.Data> goods = new ArrayList<>();
    private OnGoodsClickListener listener;
    /**
     * Read only when the footer is bound: true gives the loading-more text, and false gives the
     * no-more-data text and hides the indicator.
     */
    private boolean hasMore = true;
    /**
     * Decides whether the footer's text and indicator are visible at all.
     */
    private boolean loading = false;


    public ShopGoodsAdapter(Context context) {
        this.context = context;
    }

    public interface OnGoodsClickListener {
        void onGoodsClicked(String goodId);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is a goods row and 1 is the footer, matching getItemViewType; any other type
        // yields null.
        if (viewType == 0) {
            return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_shop_goods, parent, false));

        } else if (viewType == 1) {
            return new FootViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_view, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GoodsViewHolder) {

            ((GoodsViewHolder) holder).titleView.setText(goods.get(position).getSHANGPINNAME());
            ((GoodsViewHolder) holder).priceView.setText("¥" + goods.get(position).getPRICE());
            ((GoodsViewHolder) holder).imageView.setImageURI(goods.get(position).getIMAGEURL());

            // An empty LEIBIE or "其他" hides the badge; "有机" and "生态" each show their own vertical
            // label icon.
            if (TextUtils.isEmpty(goods.get(position).getLEIBIE()) || "其他".equals(goods.get(position).getLEIBIE())) {
                ((GoodsViewHolder) holder).typeView.setVisibility(View.GONE);
            } else {
                if ("有机".equals(goods.get(position).getLEIBIE())) {
                    ((GoodsViewHolder) holder).typeView.setVisibility(View.VISIBLE);
                    ((GoodsViewHolder) holder).typeView.setImageResource(R.drawable.ic_label_youji_ver);
                } else if ("生态".equals(goods.get(position).getLEIBIE())) {
                    ((GoodsViewHolder) holder).typeView.setVisibility(View.VISIBLE);
                    ((GoodsViewHolder) holder).typeView.setImageResource(R.drawable.ic_label_shengtai_ver);
                }
            }

            // The return amount can appear only when IS_SHARE is "1", "4", "5" or "6". For any
            // other value, including the empty default, it is hidden.
            String IS_SHARE = (String) UserInfoPrefs.getPref(context, "IS_SHARE", "");
            if ("1".equals(IS_SHARE) || "4".equals(IS_SHARE)
                    || "5".equals(IS_SHARE) || "6".equals(IS_SHARE)) {
                // Hidden when RETURN_MONEY is empty or parses to zero, so "0.00" hides it while
                // "2.5" shows "¥2.5".
                if (TextUtils.isEmpty(goods.get(position).getRETURN_MONEY()) ||
                        Float.parseFloat(goods.get(position).getRETURN_MONEY()) == 0) {
                    ((GoodsViewHolder) holder).returnMoneyView.setVisibility(View.GONE);
                } else {
                    ((GoodsViewHolder) holder).returnMoneyView.setVisibility(View.VISIBLE);
                    ((GoodsViewHolder) holder).returnMoneyView.setText("¥" + goods.get(position).getRETURN_MONEY());
                }

            } else {
                ((GoodsViewHolder) holder).returnMoneyView.setVisibility(View.GONE);
            }

            // The order of checks matters. FLAGSHANGJIA "0" wins over stock. Next, a KUCUN value
            // that IntegerValidator accepts and that is zero or less shows the other overlay and
            // wins over "2". Then "2" shows only the presell mark; otherwise both overlays are
            // hidden.
            if ("0".equals(goods.get(position).getFLAGSHANGJIA())) {
                ((GoodsViewHolder) holder).noStockView.setImageResource(R.drawable.bg_xiajia);
                ((GoodsViewHolder) holder).noStockView.setVisibility(View.VISIBLE);
                ((GoodsViewHolder) holder).presellView.setVisibility(View.GONE);
            } else if (IntegerValidator.isInteger(goods.get(position).getKUCUN()) && Integer.parseInt(goods.get(position).getKUCUN()) <= 0) {
                ((GoodsViewHolder) holder).noStockView.setImageResource(R.drawable.bg_shouqing);
                ((GoodsViewHolder) holder).noStockView.setVisibility(View.VISIBLE);
                ((GoodsViewHolder) holder).presellView.setVisibility(View.GONE);
            } else if ("2".equals(goods.get(position).getFLAGSHANGJIA())) {
                ((GoodsViewHolder) holder).noStockView.setVisibility(View.GONE);
                ((GoodsViewHolder) holder).presellView.setVisibility(View.VISIBLE);
            } else {
                ((GoodsViewHolder) holder).noStockView.setVisibility(View.GONE);
                ((GoodsViewHolder) holder).presellView.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reads the position at tap time and uses it to index the current goods
                        // list.
                        int pos = holder.getLayoutPosition();
                        listener.onGoodsClicked(goods.get(pos).getID());
                    }
                }
            });
        }
        if (holder instanceof FootViewHolder) {
            // Text and indicator show only while loading. hasMore then picks the text, and with no
            // more data the indicator stays hidden even while loading.
            if (loading) {
                ((FootViewHolder) holder).footText.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).loadingView.setVisibility(View.VISIBLE);
            } else {
                ((FootViewHolder) holder).footText.setVisibility(View.GONE);
                ((FootViewHolder) holder).loadingView.setVisibility(View.GONE);
            }
            if (hasMore) {
                ((FootViewHolder) holder).footText.setText("正在加载更多...");
            } else {
                ((FootViewHolder) holder).footText.setText("没有更多数据了");
                ((FootViewHolder) holder).loadingView.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public int getItemCount() {
        // One extra item for the footer, so an empty list still shows a single footer row.
        return goods.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Any position at or past the end of the goods list is the footer.
        return position < goods.size() ? 0 : 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Goods take one span and the footer two, so in a two-column grid the footer
                    // fills its own row. The -1 result is reached only for other view types, which
                    // getItemViewType never returns.
                    return getItemViewType(position) == 0 ? 1 : 1 == getItemViewType(position)
                            ? 2 : -1;
                }
            });
        }
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imageView;
        ImageView noStockView;
        ImageView presellView;
        ImageView typeView;
        TextView titleView;
        TextView priceView;
        TextView returnMoneyView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_shop_goods_img);
            noStockView = (ImageView) itemView.findViewById(R.id.iv_item_shop_goods_no_goods_image);
            presellView = (ImageView) itemView.findViewById(R.id.iv_item_shop_goods_presell);
            typeView = (ImageView) itemView.findViewById(R.id.iv_item_shop_goods_type);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_shop_goods_title);
            priceView = (TextView) itemView.findViewById(R.id.tv_item_shop_goods_price);
            returnMoneyView = (TextView) itemView.findViewById(R.id.tv_item_shop_goods_return_money);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {

        AVLoadingIndicatorView loadingView;
        TextView footText;

        public FootViewHolder(View itemView) {
            super(itemView);
            loadingView = (AVLoadingIndicatorView) itemView.findViewById(R.id.avliv_foot);
            footText = (TextView) itemView.findViewById(R.id.tv_item_foot);
        }
    }


    public void addGoods(List<ShopInfoSPBean.Data> good) {
        // Appends to the existing items; nothing in this adapter removes them.
        this.goods.addAll(good);
        notifyDataSetChanged();
    }

    public List<ShopInfoSPBean.Data> getGoods() {
        // Returns the adapter's own list, so changes made through it show after the next notify.
        return goods;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }
}
