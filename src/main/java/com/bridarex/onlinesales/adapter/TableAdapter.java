/*
 * Shows a product grid mixed with section header rows, all from one DisplayBean list.
 * getItemViewType asks isHeader, which treats an entry whose title starts with "1" as a header
 * (type 1) and every other entry as a product (type 0). onCreateViewHolder and onBindViewHolder
 * both switch on that type, and onAttachedToRecyclerView makes headers fill a whole grid row.
 * Header rows show only the name, while product rows show image, name, price, a status overlay and
 * a struck-through original price, and pass taps to the listener.
 */
package com.bridarex.onlinesales.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.DisplayBean;
import com.bridarex.onlinesales.listener.ItemClickListener;
import com.bridarex.onlinesales.utils.IntegerValidator;

import java.util.List;

public class TableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<DisplayBean> displays;
    private ItemClickListener listener;

    public TableAdapter(Context context, List<DisplayBean> displays) {
        this.context = context;
        this.displays = displays;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null only for a type other than 0 or 1, and getItemViewType never
        // returns one.
        RecyclerView.ViewHolder holder = null;
        ViewGroup itemView;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 0:
                itemView = (ViewGroup) inflater.inflate(R.layout.item_table, parent, false);
                holder = new TableItemViewHolder(itemView);
                break;
            case 1:
                itemView = (ViewGroup) inflater.inflate(R.layout.item_table_header, parent, false);
                holder = new TableHeaderViewHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                ((TableItemViewHolder) holder).image.setImageURI(displays.get(position).getIMAGEURL());
                ((TableItemViewHolder) holder).title.setText(displays.get(position).getSHANGPINNAME());
                ((TableItemViewHolder) holder).price.setText("¥" + displays.get(position).getPRICE());
                ((TableItemViewHolder) holder).position = position;
                // FLAGSHANGJIA "0" shows bg_xiajia. Otherwise a KUCUN accepted by IntegerValidator
                // and at most 0 shows bg_shouqing, for example "-1". Any other stock, including
                // non-numeric text, hides the overlay.
                if ("0".equals(displays.get(position).getFLAGSHANGJIA())) {
                    ((TableItemViewHolder) holder).noGoodsImage.setImageResource(R.drawable.bg_xiajia);
                    ((TableItemViewHolder) holder).noGoodsImage.setVisibility(View.VISIBLE);
                } else {
                    if (IntegerValidator.isInteger(displays.get(position).getKUCUN()) && Integer.parseInt(displays.get(position).getKUCUN()) <= 0) {
                        ((TableItemViewHolder) holder).noGoodsImage.setImageResource(R.drawable.bg_shouqing);
                        ((TableItemViewHolder) holder).noGoodsImage.setVisibility(View.VISIBLE);
                    } else {
                        ((TableItemViewHolder) holder).noGoodsImage.setVisibility(View.GONE);
                    }
                }
                // For DISCOUNT "1", setFlags replaces the paint's flags with strike-through alone.
                // Any other value hides the original price.
                if ("1".equals(displays.get(position).getDISCOUNT())) {
                    ((TableItemViewHolder) holder).originalPrice.setVisibility(View.VISIBLE);
                    ((TableItemViewHolder) holder).originalPrice.setText("¥" + displays.get(position).getPRICEORIGINAL());
                    ((TableItemViewHolder) holder).originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    ((TableItemViewHolder) holder).originalPrice.setVisibility(View.GONE);
                }
                break;
            case 1:
                ((TableHeaderViewHolder) holder).title.setText(displays.get(position).getSHANGPINNAME());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return displays.size();
    }

    /**
     * Holds a product row's views and the position its clicks report.
     */
    public class TableItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        SimpleDraweeView image;
        TextView title;
        TextView price;
        TextView originalPrice;
        ImageView noGoodsImage;
        /**
         * Written in onBindViewHolder and passed to the listener by onClick.
         */
        private int position;

        public TableItemViewHolder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.sdv_item_table_icon);
            title = (TextView) view.findViewById(R.id.tv_item_table_title);
            price = (TextView) view.findViewById(R.id.tv_item_table_price);
            originalPrice = (TextView) view.findViewById(R.id.tv_item_table_original_price);
            noGoodsImage = (ImageView) view.findViewById(R.id.iv_table_no_goods_image);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // listener is not null-checked, so setOnItemClickListener must be called before a
            // product row is tapped, or this throws NullPointerException.
            listener.onItemClick(view, position);
        }
    }

    public class TableHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        public TableHeaderViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.item_table_header);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 判断是不是以1开头的，如果是，说明是标题
     */
    private boolean isHeader(int position) {
        // For example, a title "1Fruit" marks a header and "21" marks a product. A null title
        // makes startsWith throw NullPointerException.
        if (displays.get(position).getTitle().startsWith("1")) {
            return true;
        }
        return false;
    }

    /**
     * isHeader runs on every call, including each span-size lookup the grid makes.
     */
    @Override
    public int getItemViewType(int position) {
        if (!isHeader(position)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * 使用GridLayoutManager时，给它设置跨度查找，标题占满整行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The layout manager is read when the adapter attaches, so it must be set on the
        // RecyclerView first.
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // 设置标题显示的大小
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // 类型为1的标题占满整行
                    return getItemViewType(position) == 1 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }
}
