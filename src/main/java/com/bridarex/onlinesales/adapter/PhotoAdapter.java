/*
 * Shows a list of local photo files followed by one extra add tile, and sends taps to a
 * RowActionListener. getItemCount reports one more slot than there are paths, getItemViewType
 * marks that last slot as type 3, and onCreateViewHolder and onBindViewHolder choose the holder
 * and behaviour from that type. Photo taps call onSecondRowAction and add-tile taps call
 * onFirstRowAction, so setClickListener must be called before the user can tap. The add tile hides
 * itself once the path count reaches the cap that mode selects.
 */
package com.bridarex.onlinesales.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.listener.RowActionListener;

import java.io.File;
import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RowActionListener clickListener;
    /**
     * The constructor replaces this with the caller's list, so both share one list and later
     * changes show up here once the adapter is notified.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private Context context;
    private String mode;//"0" 最多9张，"1" 最多3张

    public PhotoAdapter(Context context, ArrayList<String> paths, String mode) {
        this.paths = paths;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size-1 are photos (type 2) and the one after them is the add tile (type
        // 3); with 2 paths, positions 0 and 1 return 2 and position 2 returns 3.
        return (position > paths.size() - 1) ? 3 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Both types inflate the same item_photo layout and differ only in holder class, which
        // onBindViewHolder checks to choose behaviour.
        switch (viewType) {
            case 2:
                view = inflater.inflate(R.layout.item_photo, parent, false);
                holder = new PhotoViewHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.item_photo, parent, false);
                holder = new AddPhotoViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            // Loads the file at this position cropped to fill the view, shows a 30% size thumbnail
            // first and R.drawable.shibai on failure; disk caching is off, so each bind reads the
            // file again.
            Glide.with(context).load(new File(paths.get(position))).centerCrop()
                    .thumbnail(0.3f)
                    .error(R.drawable.shibai)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .into(photoViewHolder.imageView);
            photoViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    clickListener.onSecondRowAction(holder.itemView, position);
                }
            });
        }
        if (holder instanceof AddPhotoViewHolder) {
            AddPhotoViewHolder addPhotoViewHolder = (AddPhotoViewHolder) holder;
            // Mode "0" hides the add tile at 9 paths and "1" at 3; for any other mode the tile
            // keeps whatever visibility and click handler the recycled holder already had.
            if ("0".equals(mode)) {
                if (paths.size() >= 9) {
                    addPhotoViewHolder.imageView.setVisibility(View.GONE);
                } else {
                    addPhotoViewHolder.imageView.setVisibility(View.VISIBLE);
                    addPhotoViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the holder's layout position when tapped rather than at bind
                            // time.
                            clickListener.onFirstRowAction(holder.itemView, holder.getLayoutPosition());
                        }
                    });
                }
            } else if ("1".equals(mode)) {
                if (paths.size() >= 3) {
                    addPhotoViewHolder.imageView.setVisibility(View.GONE);
                } else {
                    addPhotoViewHolder.imageView.setVisibility(View.VISIBLE);
                    addPhotoViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onFirstRowAction(holder.itemView, holder.getLayoutPosition());
                        }
                    });
                }
            }
        }

    }

    public void setClickListener(RowActionListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return paths.size() + 1;
    }

    public class AddPhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public AddPhotoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_phone_foot_iv);
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_phone_foot_iv);
        }
    }



}
