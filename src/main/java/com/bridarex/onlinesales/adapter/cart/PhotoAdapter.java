/*
 * Lays out a photo picker list: the picked photo files come first, then an add tile while fewer
 * than maxCount photos are picked, then one video tile that is always last. getItemCount and
 * getItemViewType agree on this layout, onCreateViewHolder picks a holder for each view type, and
 * onBindViewHolder fills each holder and sends taps to the PhotoActionListener given through
 * setListener. With maxCount 3 and two photos there are four items: positions 0 and 1 are photos,
 * 2 is the add tile and 3 is the video tile. With three photos the add tile drops out and the
 * video tile stays at position 3.
 */
package com.bridarex.onlinesales.adapter.cart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.onlinesales.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片Adapter
 */

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<String> photoPaths = new ArrayList<>();
    private ArrayList<String> videoPaths = new ArrayList<>();
    private PhotoActionListener listener;
    /**
     * Photo limit; once photoPaths reaches this size, the add tile is left out of the count.
     */
    private int maxCount;

    public PhotoAdapter(Context context, ArrayList<String> photoPaths,
                        int maxCount, ArrayList<String> videoPaths) {
        this.context = context;
        this.photoPaths = photoPaths;
        this.maxCount = maxCount;
        this.videoPaths = videoPaths;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the video tile; it is checked first, so it wins over the
        // add-tile test.
        if (position == getItemCount() - 1) {
            return 4;
        }
        // The add tile sits just before the video tile, but only while there is room for more
        // photos.
        if (photoPaths.size() < maxCount && position == getItemCount() - 2) {
            return 3;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder
            (ViewGroup parent, int viewType) {
        // View types 2, 3 and 4 match getItemViewType; any other value leaves holder null.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 2:
                View viewHolder = inflater.inflate(R.layout.item_photo, parent, false);
                holder = new PhotoViewHolder(viewHolder);
                break;
            case 3:
                // The add tile reuses the photo item layout and the same image id as
                // PhotoViewHolder.
                View deleteView = inflater.inflate(R.layout.item_photo, parent, false);
                holder = new AddPhotoViewHolder(deleteView);
                break;
            case 4:
                View videoView = inflater.inflate(R.layout.item_video, parent, false);
                holder = new VideoViewHolder(videoView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PhotoViewHolder) {
            final PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            // Photo positions equal photoPaths indices because photos come first. The image loads
            // from the local file, shows a thumbnail at 30% size first and skips the disk cache.
            Glide.with(context).load(new File(photoPaths.get(position)))
                    .centerCrop()
                    .thumbnail(0.3f)
                    .error(R.drawable.shibai)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(photoHolder.photoView);
            photoHolder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPhotoClick(position);
                }
            });

        }
        if (holder instanceof AddPhotoViewHolder) {
            final AddPhotoViewHolder addPhotoViewHolder = (AddPhotoViewHolder) holder;
            // The tile is hidden once the limit is reached. Otherwise it shows the add picture and
            // reports its layout position on tap.
            if (photoPaths.size() >= maxCount) {
                addPhotoViewHolder.addView.setVisibility(View.GONE);
            } else {
                addPhotoViewHolder.addView.setVisibility(View.VISIBLE);
                addPhotoViewHolder.addView.setImageResource(R.drawable.add_pic);
                addPhotoViewHolder.addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAddClick(holder.getLayoutPosition());
                    }
                });
            }

        }
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            // With no video, the play badge is hidden and the tile shows the add-video picture.
            // Otherwise only the first entry of videoPaths is loaded as the preview, with the
            // badge shown.
            if (videoPaths.size() == 0) {
                videoHolder.playView.setVisibility(View.GONE);
                videoHolder.videoView.setImageResource(R.drawable.add_video);
            } else {
                videoHolder.playView.setVisibility(View.VISIBLE);
                Glide.with(context).load(videoPaths.get(0)).into(videoHolder.videoView);
            }
            videoHolder.videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onVideoClick();
                }
            });
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView videoView;
        private ImageView playView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoView = (ImageView) itemView.findViewById(R.id.item_iv_video);
            playView = (ImageView) itemView.findViewById(R.id.item_iv_play);
        }
    }

    @Override
    public int getItemCount() {
        // The count is the photos plus the video tile, plus one add tile when the photo count
        // differs from maxCount; for example, maxCount 9 with 4 photos gives 6 items.
        return photoPaths.size() == maxCount ? photoPaths.size() + 1 : photoPaths.size() + 2;
    }


    public interface PhotoActionListener {
        void onPhotoClick(int position);

        void onAddClick(int layoutPosition);

        void onVideoClick();
    }

    public class AddPhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView addView;

        public AddPhotoViewHolder(View itemView) {
            super(itemView);
            addView = (ImageView) itemView.findViewById(R.id.item_phone_foot_iv);
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.item_phone_foot_iv);
        }
    }


    public void setListener(PhotoActionListener listener) {
        this.listener = listener;
    }
}
