/*
 * Shows a paged product list followed by one footer row that reports loading state. getItemCount
 * adds one slot after the products, getItemViewType marks that slot as type 1, and
 * onAttachedToRecyclerView makes the footer span a whole grid row. Callers append pages with
 * addItems and control the footer through setShowFooter and setHasMore, which take effect the next
 * time the footer is bound. Each product row shows image, title, price, shop, category label,
 * return money and listing or stock state. A tap on the row goes to an OnProductClickListener, and
 * a tap on the shop name opens ShopActivity for that shop.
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
import com.bridarex.onlinesales.bean.SPDisplayNameBean;
import com.bridarex.onlinesales.ui.activity.ShopActivity;
import com.bridarex.onlinesales.utils.IntegerValidator;
import com.bridarex.onlinesales.utils.UserInfoPrefs;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SPDisplayNameBean.DataBean> items;
    /**
     * Starts true, so the footer reads as loading more until setHasMore(false) is called.
     */
    private boolean hasMore = true;
    /**
     * Starts false, so the footer text and spinner stay hidden until setShowFooter(true).
     */
    private boolean showFooter = false;
    private OnProductClickListener clickListener;
    private Context context;

    public ProductAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a product row and any other type is a footer row, matching getItemViewType.
        return viewType == 0 ? new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.item_table_02, parent, false)) :
                new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).image.setImageURI(items.get(position).getIMAGEURL());
            ((ProductViewHolder) holder).titleText.setText(items.get(position).getSHANGPINNAME());
            ((ProductViewHolder) holder).priceText.setText("¥" + items.get(position).getPRICE());
            ((ProductViewHolder) holder).shopNameText.setText(items.get(position).getSHOPNAME());
            // An empty or "其他" LEIBIE hides the label, and "有机" and "生态" each show their own
            // drawable; any other value leaves the icon as the recycled view had it.
            if (TextUtils.isEmpty(items.get(position).getLEIBIE()) || "其他".equals(items.get(position).getLEIBIE())) {
                ((ProductViewHolder) holder).typeIcon.setVisibility(View.GONE);
            } else if ("有机".equals(items.get(position).getLEIBIE())) {
                ((ProductViewHolder) holder).typeIcon.setVisibility(View.VISIBLE);
                ((ProductViewHolder) holder).typeIcon.setImageResource(R.drawable.ic_label_youji_ver);
            } else if ("生态".equals(items.get(position).getLEIBIE())) {
                ((ProductViewHolder) holder).typeIcon.setVisibility(View.VISIBLE);
                ((ProductViewHolder) holder).typeIcon.setImageResource(R.drawable.ic_label_shengtai_ver);
            }

            // Return money shows only when the stored IS_SHARE pref is "1", "4", "5" or "6" and
            // the item's value is non-empty and not zero, and a non-empty value must parse as a
            // float; for example "0.00" parses to 0 and hides the text, while "2.5" shows "¥2.5".
            String id = (String) UserInfoPrefs.getPref(context, "IS_SHARE", "");
            if ("1".equals(id) || "4".equals(id) || "5".equals(id) || "6".equals(id)) {
                if (TextUtils.isEmpty(items.get(position).getRETURN_MONEY()) || Float.parseFloat(items.get(position).getRETURN_MONEY()) == 0) {
                    ((ProductViewHolder) holder).returnMoneyText.setVisibility(View.GONE);
                } else {
                    ((ProductViewHolder) holder).returnMoneyText.setVisibility(View.VISIBLE);
                    ((ProductViewHolder) holder).returnMoneyText.setText("¥" + items.get(position).getRETURN_MONEY());
                }
            } else {
                ((ProductViewHolder) holder).returnMoneyText.setVisibility(View.GONE);
            }

            // Status images follow a priority order: FLAGSHANGJIA "0" shows bg_xiajia, then an
            // integer KUCUN of 0 or less shows bg_shouqing, then FLAGSHANGJIA "2" shows the
            // presell image. For example, FLAGSHANGJIA "2" with KUCUN "0" shows bg_shouqing, not
            // presell. Each branch sets both images, so a recycled row never keeps a stale status.
            if ("0".equals(items.get(position).getFLAGSHANGJIA())) {
                ((ProductViewHolder) holder).soldOutImage.setImageResource(R.drawable.bg_xiajia);
                ((ProductViewHolder) holder).soldOutImage.setVisibility(View.VISIBLE);
                ((ProductViewHolder) holder).presellImage.setVisibility(View.GONE);
            } else {
                // KUCUN is parsed only after IntegerValidator accepts it, so a stock value it
                // rejects falls through to the FLAGSHANGJIA "2" check.
                if (IntegerValidator.isInteger(items.get(position).getKUCUN()) && Integer.parseInt(items.get(position).getKUCUN()) <= 0) {
                    ((ProductViewHolder) holder).soldOutImage.setImageResource(R.drawable.bg_shouqing);
                    ((ProductViewHolder) holder).soldOutImage.setVisibility(View.VISIBLE);
                    ((ProductViewHolder) holder).presellImage.setVisibility(View.GONE);
                } else {
                    if ("2".equals(items.get(position).getFLAGSHANGJIA())) {
                        ((ProductViewHolder) holder).soldOutImage.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).presellImage.setVisibility(View.VISIBLE);
                    } else {
                        ((ProductViewHolder) holder).soldOutImage.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).presellImage.setVisibility(View.GONE);
                    }
                }
            }

            // The original price text is filled and struck through only when DISCOUNT is "1".
            if ("1".equals(items.get(position).getDISCOUNT())) {
                ((ProductViewHolder) holder).originalPriceLayout.setVisibility(View.GONE);
                ((ProductViewHolder) holder).originalPriceText.setText("¥" + items.get(position).getPRICEORIGINAL());
                ((ProductViewHolder) holder).originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                ((ProductViewHolder) holder).originalPriceLayout.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time, so the index passed on follows any later
                    // moves of this row.
                    int pos = holder.getLayoutPosition();
                    clickListener.onItemClick(pos);
                }
            });

            ((ProductViewHolder) holder).shopNameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time to look up the shop ID and name sent
                    // to ShopActivity.
                    Intent intent = new Intent(context, ShopActivity.class);
                    intent.putExtra("shopId", items.get(position).getSHOP_ID());
                    intent.putExtra("shopName", items.get(position).getSHOPNAME());
                    context.startActivity(intent);
                }
            });
        }

        if (holder instanceof FooterViewHolder) {
            // showFooter sets both footer views first, then the hasMore block sets the text and,
            // when there is no more data, hides the spinner even if the footer is shown.
            if (showFooter) {
                ((FooterViewHolder) holder).footerText.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).loadingView.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder) holder).footerText.setVisibility(View.GONE);
                ((FooterViewHolder) holder).loadingView.setVisibility(View.GONE);
            }

            if (hasMore) {
                ((FooterViewHolder) holder).footerText.setText("正在加载更多...");
            } else {
                ((FooterViewHolder) holder).footerText.setText("没有更多数据了");
                ((FooterViewHolder) holder).loadingView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // One slot more than the product count for the footer; with no products the footer is the
        // only row.
        return items.size() + 1;
    }

    /**
     * Holds the item_table_02 views; shopNameLayout is the tap target that opens the shop.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView titleText;
        TextView priceText;
        TextView originalPriceText;
        TextView returnMoneyText;
        ImageView typeIcon;
        ImageView soldOutImage;
        ImageView presellImage;
        TextView shopNameText;
        LinearLayout originalPriceLayout;
        RelativeLayout shopNameLayout;

        public ProductViewHolder(View v) {
            super(v);
            image = (SimpleDraweeView) v.findViewById(R.id.sdv_item_table_icon);
            titleText = (TextView) v.findViewById(R.id.tv_item_table_title);
            priceText = (TextView) v.findViewById(R.id.tv_item_table_price);
            originalPriceText = (TextView) v.findViewById(R.id.tv_item_table_original_price);
            typeIcon = (ImageView) v.findViewById(R.id.iv_item_table_type);
            returnMoneyText = (TextView) v.findViewById(R.id.tv_details_return_money);
            originalPriceLayout = (LinearLayout) v.findViewById(R.id.ll_item_table_original_price);
            soldOutImage = (ImageView) v.findViewById(R.id.iv_table_no_goods_image);
            shopNameText = (TextView) v.findViewById(R.id.tv_item_table_shop_name);
            shopNameLayout = (RelativeLayout) v.findViewById(R.id.rl_item_shop_name);
            presellImage = (ImageView) v.findViewById(R.id.iv_table_presell);

        }
    }

    /**
     * Holds the item_foot_view text and loading spinner.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView footerText;
        AVLoadingIndicatorView loadingView;

        public FooterViewHolder(View v) {
            super(v);
            loadingView = (AVLoadingIndicatorView) v.findViewById(R.id.avliv_foot);
            footerText = (TextView) v.findViewById(R.id.tv_item_foot);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with 4 products the count is 5, so position 4
        // returns 1 and positions 0 to 3 return 0.
        return (position + 1) == getItemCount() ? 1 : 0;
    }

    /**
     * Appends to the current list instead of replacing it, then redraws every row, including the
     * footer.
     */
    public void addItems(List<SPDisplayNameBean.DataBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it show up after the next notify.
     */
    public List<SPDisplayNameBean.DataBean> getItems() {
        return items;
    }

    public void setClickListener(OnProductClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnProductClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets a span lookup; with any other layout manager the footer is
        // laid out as a normal row.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer takes the full span count, for example both columns of a
                    // two-column grid, so it sits alone on the last row, while each product takes
                    // one column.
                    return getItemViewType(position) == 1 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }
}
