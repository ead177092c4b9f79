/*
 * Shows a list of media entries as grid cells. Type 1 entries become video covers and type 2
 * entries become images, both loaded with Glide from the cut URL. `getItemViewType` picks the view
 * type, `onCreateViewHolder` inflates the matching layout, and `onBindViewHolder` branches on the
 * holder class. Tapping a video opens `VideoPlayActivity` with the full URL. Tapping an image
 * opens a photo preview over every image entry, starting at the tapped one. When the list holds
 * exactly one entry, its cell is set to 140 dp wide and spans three grid columns.
 */
package com.bridarex.onlinesales.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.NineGridBean;
import com.bridarex.onlinesales.intent.PhotoPreviewIntent;
import com.bridarex.onlinesales.ui.activity.VideoPlayActivity;
import com.bridarex.onlinesales.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class NineGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<NineGridBean> dataList;

    public NineGridAdapter(Context context, List<NineGridBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 inflates the video layout and 2 the image layout; any other type returns
        // null here.
        return viewType == 1 ? new VideoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_nine_grid_view_video, parent, false))
                : viewType == 2 ? new ImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_nine_grid_view_image, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VideoViewHolder) {

            // A lone entry gets a fixed width of 140 dp converted to pixels. This pairs with the
            // span size of 3 set in `onAttachedToRecyclerView`, so the single thumbnail keeps a
            // fixed size.
            if (dataList.size() == 1) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                lp.width = DensityUtils.dp2px(context, 140);
                holder.itemView.setLayoutParams(lp);
            }

            //视频
            Glide.with(context).load(dataList.get(position).getURL_CUT()).into(((VideoViewHolder) holder).coverImage);
            ((VideoViewHolder) holder).coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not taken from the bind-time
                    // parameter, so it matches the holder's current place in the layout.
                    int pos = holder.getLayoutPosition();
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.putExtra("videoPath", dataList.get(pos).getURL());
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof ImageViewHolder) {

            if (dataList.size() == 1) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                lp.width = DensityUtils.dp2px(context, 140);
                holder.itemView.setLayoutParams(lp);
            }

            // 图片
            Glide.with(context).load(dataList.get(position).getURL_CUT()).into(((ImageViewHolder) holder).imageView);

            ((ImageViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // Only type 2 entries are collected, so the preview pages through images and
                    // skips videos, in list order. For example, with [video, imgA, imgB], this
                    // yields [A, B].
                    ArrayList<String> imagePaths = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getTYPE() == 2) {
                            imagePaths.add(dataList.get(i).getURL());
                        }

                    }
                    // Finds the tapped URL's index in the image-only list. Tapping imgB in the
                    // example above gives curr = 1. The first match wins for duplicate URLs, and
                    // curr stays 0 if nothing matches.
                    int curr = 0;
                    String s = dataList.get(pos).getURL();
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (s.equals(imagePaths.get(i))) {
                            curr = i;
                            break;
                        }
                    }
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(context);
                    intent.setCurrentItem(curr);
                    intent.setPhotos(imagePaths);
                    // Opens the preview without the option to delete photos.
                    intent.setCanDelete(false);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types other than 1 and 2 collapse to 0.
        return dataList.get(position).getTYPE() == 1 ? 1 : dataList.get(position).getTYPE() == 2 ? 2 : 0;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;

        public VideoViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_video_cut);
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image_cut);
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
                    // A single entry spans 3 columns, a fixed count rather than
                    // `manager.getSpanCount()`. Otherwise every cell takes one column.
                    return dataList.size() == 1 ? 3 : 1;
                }
            });
        }
    }
}
