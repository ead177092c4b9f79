/*
 * Feeds a folder-picker list with one "all images" row at position 0 followed by one row per entry
 * in the folders list. getView reuses row views through a FolderViewHolder stored as the view's
 * tag, fills the first row from the image total and the first folder's cover, and fills the rest
 * through bind. The selected index uses the same row numbering, including the extra first row, and
 * decides which row shows its indicator.
 */
package com.bridarex.onlinesales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.utils.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ImageItem> folders = new ArrayList<>();
    /**
     * Position of the highlighted row; 0 is the all-images row, so folder k sits at k + 1.
     */
    int selected = 0;
    /**
     * Pixel size from the folder_cover_size dimension, used to resize every cover image loaded
     * with Glide.
     */
    int coverSize;

    public FolderAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        coverSize = this.context.getResources().getDimensionPixelOffset(R.dimen.folder_cover_size);
    }

    public void setFolders(List<ImageItem> folders) {
        // A non-empty list is kept by reference; null or empty clears the list currently held
        // instead, which may be one a caller passed in earlier.
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra 1 is the all-images row; with 2 folders the count is 3.
        return folders.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getFolder(position);
    }

    public ImageItem getFolder(int i) {
        // Position 0 has no folder and yields null; position 2 maps to folders.get(1).
        if (i == 0)
            return null;
        return folders.get(i - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_folder, parent, false);
            holder = new FolderViewHolder(convertView);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        if (holder != null) {
            if (position == 0) {
                holder.name.setText(context.getResources().getString(R.string.all_image));
                // The total comes from countAllImages, e.g. folders with 3 and 5 images show 8.
                holder.size.setText(countAllImages() + "张");
                // The all-images row borrows the first folder's cover image; with no folders its
                // cover is not loaded.
                if (folders.size() > 0) {
                    ImageItem f = folders.get(0);
                    Glide.with(context)
                            .load(new File(f.image.path))
                            .error(R.drawable.shibai).override(coverSize, coverSize).centerCrop()
                            .into(holder.cover);
                }
            } else {
                holder.bind(getFolder(position));
            }
            if (selected == position) {
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.indicator.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    private int countAllImages() {
        int c = 0;
        if (folders != null && folders.size() > 0) {
            for (ImageItem folder : folders) {
                c += folder.images.size();
            }
        }
        return c;
    }

    public void setSelected(int selected) {
        // Rebinding only when the value changes avoids refreshing the whole list when the same row
        // is selected again.
        if (this.selected != selected) {
            this.selected = selected;
            notifyDataSetChanged();
        }
    }

    public int getSelected() {
        return selected;
    }

    class FolderViewHolder {
        ImageView cover;
        TextView name;
        TextView size;
        ImageView indicator;

        FolderViewHolder(View view) {
            cover = (ImageView) view.findViewById(R.id.cover);
            name = (TextView) view.findViewById(R.id.name);
            size = (TextView) view.findViewById(R.id.size);
            indicator = (ImageView) view.findViewById(R.id.indicator);
            // Storing the holder as the tag lets getView recover it when convertView is reused.
            view.setTag(this);
        }

        void bind(ImageItem folder) {
            name.setText(folder.name);
            size.setText(folder.images.size() + "张");
            Glide.with(context)
                    .load(new File(folder.image.path))
                    .placeholder(R.drawable.default_error).error(R.drawable.shibai).override(coverSize, coverSize).centerCrop()
                    .into(cover);
        }
    }

}
