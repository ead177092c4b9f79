/*
 * Shows up to three image URLs as ImageView cells, loading each with Glide. The owning adapter
 * hands in the URLs through setImageUrls, which replaces the contents and forces a full rebind.
 */
package com.bridarex.onlinesales.adapter.pickgarden;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bridarex.onlinesales.R;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private Context context;
    /**
     * This list belongs to the adapter. setImageUrls copies entries into it rather than keeping
     * the caller's list, so later changes to that list are not seen.
     */
    private List<String> imageUrls;

    public ImageAdapter(Context context) {
        this.context = context;
        this.imageUrls = new ArrayList<>();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pick_garden_project_info_img, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The color resource stands in as a placeholder until the image has loaded.
        Glide.with(context).load(imageUrls.get(position))
                .placeholder(R.color.greed)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        // Caps the count at three, so a list of five URLs shows only the first three.
        return imageUrls.size() > 3 ? 3 : imageUrls.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_item_pick_garden_project_info_img);
        }
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
        notifyDataSetChanged();
    }
}
