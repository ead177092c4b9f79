/*
 * Binds a list of detail entries, each holding an optional caption and an image URL, into
 * RecyclerView rows. onCreateViewHolder inflates each row, and onBindViewHolder styles the caption
 * by row position and loads the image with Glide. A tap on a row's image goes to the listener
 * given to setOnItemClickListener. That field is read only when the tap happens, so the listener
 * can be set after holders already exist.
 */
package com.bridarex.onlinesales.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.SpDetailsGuiGeBean;
import com.bridarex.onlinesales.listener.ItemClickListener;

import java.util.List;

public class DetailsImageAdapter extends RecyclerView.Adapter<DetailsImageAdapter.ImageViewHolder> {

    private Context context;
    private List<SpDetailsGuiGeBean.DataBean.DETAILSBean> details;
    private ItemClickListener listener;

    public DetailsImageAdapter(Context context, List<SpDetailsGuiGeBean.DataBean.DETAILSBean> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_img, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The caption shows only when TXT is non-null, non-empty and not the literal text "null".
        // The first row gets red 18sp text, later rows get gray 14sp, and otherwise the view is
        // hidden. Every branch sets visibility because recycled holders keep the state of their
        // previous row.
        if (details.get(position).getTXT() != null && !"".equals(details.get(position).getTXT()) && !"null".equals(details.get(position).getTXT()) && position == 0) {
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(details.get(position).getTXT());
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.text_red_light));
            holder.text.setTextSize(18);
        } else if (details.get(position).getTXT() != null && !"".equals(details.get(position).getTXT()) && !"null".equals(details.get(position).getTXT())) {
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(details.get(position).getTXT());
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.gray));
            holder.text.setTextSize(14);
        } else {
            holder.text.setVisibility(View.GONE);
        }
        String s = details.get(position).getDETAILS();
        // The same drawable serves as placeholder and error image. SOURCE caching keeps the
        // downloaded original, and Integer.MIN_VALUE for both sizes is Glide's original-size
        // value, so the image is not scaled down to the view's size.
        Glide.with(context).load(s).placeholder(R.drawable.shibai).dontAnimate().error(R.drawable.shibai).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        TextView text;
        ImageView image;
        public ImageViewHolder(final View view) {
            super(view);
            this.text = (TextView) view.findViewById(R.id.tv_details_txt);
            this.image = (ImageView) view.findViewById(R.id.iv_details_img);
            // The click listener is created once per holder, not on each bind.
            this.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may still be unset, so it is null-checked. getLayoutPosition
                    // gives the row's position when the tap happens, not the position it was bound
                    // at.
                    if (listener != null) {
                        listener.onItemClick(view, getLayoutPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
