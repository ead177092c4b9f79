/*
 * Shows a timeline of published info posts. Each row has text, a publish-time label, an optional
 * nine-cell image grid built from pipe-separated photo and thumbnail strings, and an optional
 * video cover. The first row hides its top connector line. Clicks on the video cover go to the
 * listener with the row position. setInfos replaces the data and rebinds. getInfos returns the
 * live list so the caller can look up the clicked post.
 */
package com.bridarex.onlinesales.adapter.pickgarden;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.pick.PickGardenProductInfoBean;

import java.util.ArrayList;
import java.util.List;

public class PickGardenInfoAdapter extends RecyclerView.Adapter<PickGardenInfoAdapter.InfoViewHolder> {


    private Context context;
    /**
     * Owned by the adapter; setInfos clears it and copies the new entries in, then redraws every
     * row.
     */
    private List<PickGardenProductInfoBean.Data> infos;
    private OnItemClickListener listener;

    public PickGardenInfoAdapter(Context context) {
        this.context = context;
        this.infos = new ArrayList<>();
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_pick_garden_project_info_list, parent, false));
    }


    @Override
    public void onBindViewHolder(final InfoViewHolder holder, int position) {
        // The first row's top line is made invisible rather than gone, so the layout keeps its
        // space. Every other row sets it visible again, because a recycled holder may come from
        // row 0.
        if (position == 0) {
            holder.topLine.setVisibility(View.INVISIBLE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }

        holder.contentText.setText(infos.get(position).getINFOTEXT());
        // Prefixes the creation time with a fixed publish-time label.
        holder.timeText.setText("发布时间：" + infos.get(position).getTIMECREATE());

        // Only an exactly empty photo string hides the grid; any other value is split and shown.
        if ("".equals(infos.get(position).getINFOPHOTO())) {
            holder.imageGrid.setVisibility(View.GONE);
        } else {
            holder.imageGrid.setVisibility(View.VISIBLE);

            List<ImageInfo> imageInfo = new ArrayList<>();
            // The pipe is escaped because split takes a regular expression, so "a.jpg|b.jpg" gives
            // two entries. Each photo is paired with the thumbnail at the same index in the cut
            // string, so both strings need the same number of parts.
            String[] photos = infos.get(position).getINFOPHOTO().split("\\|");
            String[] photoCuts = infos.get(position).getINFOPHOTOCUT().split("\\|");
            if (photos.length > 0) {
                for (int i = 0; i < photos.length; i++) {
                    ImageInfo info = new ImageInfo();
                    info.setBigImageUrl(photos[i]);
                    info.setThumbnailUrl(photoCuts[i]);
                    imageInfo.add(info);
                }
            }

            // A new click adapter is built per bind from this row's pairs, so the grid never shows
            // a previous row's photos.
            holder.imageGrid.setAdapter(new NineGridViewClickAdapter(context, imageInfo));
        }

        // An empty video string hides both the cover and its play icon. Otherwise the cover image
        // is loaded, and the color resource is shown if the load fails.
        if ("".equals(infos.get(position).getINFOVIDEO())) {
            holder.videoImage.setVisibility(View.GONE);
            holder.videoIconImage.setVisibility(View.GONE);
        } else {
            holder.videoImage.setVisibility(View.VISIBLE);
            holder.videoIconImage.setVisibility(View.VISIBLE);

            Glide.with(context).load(infos.get(position).getINFOVIDEOIMG()).error(R.color.greed).into(holder.videoImage);
        }

        // Set on every bind, even when the cover is gone; a gone view takes no touches, so clicks
        // arrive only for rows with a video. The position is read at click time.
        holder.videoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(pos);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return infos.size();
    }


    class InfoViewHolder extends RecyclerView.ViewHolder {
        TextView topLine;
        TextView contentText;
        TextView timeText;
        NineGridView imageGrid;
        ImageView videoImage;
        ImageView videoIconImage;

        public InfoViewHolder(final View itemView) {
            super(itemView);
            topLine = (TextView) itemView.findViewById(R.id.tv_item_pick_garden_project_info_list_line_top);
            contentText = (TextView) itemView.findViewById(R.id.tv_item_pick_garden_project_info_list_txt);
            timeText = (TextView) itemView.findViewById(R.id.tv_item_pick_garden_project_info_list_time);
            imageGrid = (NineGridView) itemView.findViewById(R.id.ngv_item_pick_garden_project_info_list_img);
            videoImage = (ImageView) itemView.findViewById(R.id.iv_item_pick_garden_project_info_list_video);
            videoIconImage = (ImageView) itemView.findViewById(R.id.iv_item_pick_garden_project_info_list_video_icon);
        }
    }

    public void setInfos(List<PickGardenProductInfoBean.Data> infos) {
        this.infos.clear();
        this.infos.addAll(infos);
        notifyDataSetChanged();
    }

    public List<PickGardenProductInfoBean.Data> getInfos() {
        return infos;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
