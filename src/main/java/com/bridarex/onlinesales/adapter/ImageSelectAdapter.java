/*
 * Feeds a grid of local images to an AbsListView, optionally preceded by a camera tile at position
 * 0, and tracks which images the user has picked. Positions shift by one whenever the camera tile
 * is shown, so getCount, getItemViewType and getImage must all read showCamera the same way. The
 * selection list, the column size and the shared square LayoutParams are read by getView and the
 * inner holder on every bind. The mutators that refresh call notifyDataSetChanged so visible cells
 * redraw from that state.
 */
package com.bridarex.onlinesales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectAdapter extends BaseAdapter{

    /**
     * When true, position 0 is the camera tile and image i sits at position i + 1.
     */
    private boolean showCamera = true;
    private boolean showCheckmark = true;  //是否显示多选
    private List<Image> images = new ArrayList<>();
    /**
     * Holds objects taken from images, matched by Image equality; cleared whenever a new image
     * list is set.
     */
    private List<Image> selectedImages = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private int columnSize;
    /**
     * One square params instance shared by every cell, rebuilt only when the column size changes.
     */
    private AbsListView.LayoutParams layoutParams;

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    //type0代表拍照，type1代表图片
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 occurs only at position 0 and only while the camera tile is shown; ListView
        // recycles views per type, so this must agree with the branches in getView.
        return (showCamera && position == 0) ? 0 : 1;
    }

    public ImageSelectAdapter(Context context, boolean showCamera,int columnSize) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;
        this.columnSize = columnSize;
        // Column size is in pixels, e.g. 240 gives every cell a 240 by 240 frame and a 240 by 240
        // Glide decode.
        layoutParams = new AbsListView.LayoutParams(this.columnSize, this.columnSize);
    }

    //是否显示选中标记
    public void setShowCheckmark(boolean showCheckmark){
        // No refresh is triggered here, so the change shows only when rows are next bound.
        this.showCheckmark = showCheckmark;
    }

    //是否显示拍照
    public void setShowCamera(boolean show) {
        if (showCamera == show) return;
        showCamera = show;
        notifyDataSetChanged();
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    //处理一些多选的逻辑
    public void toggleSelection(Image image) {
        // Membership is decided by Image equality; calling twice with the same image returns the
        // selection to its prior state.
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
        } else {
            selectedImages.add(image);
        }
        notifyDataSetChanged();

    }

    //已经选中的图片
    public void setSelectedPaths(ArrayList<String> paths) {
        selectedImages.clear();
        for (String path : paths) {
            // Paths with no matching image are dropped silently, so the selection may end up
            // shorter than the argument.
            Image image = findImageByPath(path);
            if (image != null) {
                selectedImages.add(image);
            }
        }
        notifyDataSetChanged();
    }

    //根据路径查找图片
    private Image findImageByPath(String path) {
        if (images == null || images.size() <= 0) return null;

        for (Image image : images) {
            // Case-insensitive and first match wins: "/sdcard/A.jpg" selects an image stored as
            // "/sdcard/a.jpg".
            if (image.path.equalsIgnoreCase(path)) {
                return image;
            }

        }
        return null;
    }

    //设置图片
    public void setImages(List<Image> images) {
        // Selection is reset first, since the old selected objects need not belong to the new
        // list.
        selectedImages.clear();
        if (images != null && images.size() > 0) {
            // The caller's list is kept by reference, not copied.
            this.images = images;
        } else {
            // Null or empty input empties the list currently held instead of replacing it.
            this.images.clear();
        }

        notifyDataSetChanged();
    }

    //调整图片大小
    public void setColumnSize(int columnSize){
        if (this.columnSize != columnSize){
            this.columnSize = columnSize;
            layoutParams = new AbsListView.LayoutParams(this.columnSize, this.columnSize);
            notifyDataSetChanged();
        }
    }

    //要展示的image的个数
    @Override
    public int getCount() {
        // E.g. 10 images with the camera shown gives 11 rows.
        return showCamera ? images.size() + 1 : images.size();
    }

    public Image getImage(int position) {
        // With the camera, position 0 yields null and position 3 yields images.get(2); without it,
        // positions map directly.
        return (showCamera) ?
                position == 0 ? null : images.get(position - 1) :
                images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int type = getItemViewType(position);
        if (type == 0){
            // The camera tile is inflated fresh on each call and does not reuse convertView.
            view = inflater.inflate(R.layout.item_camera, parent, false);
            // Clearing the tag marks this view as carrying no ImageViewHolder.
            view.setTag(null);
        }else if (type == 1){
            ImageViewHolder holder;
            if (convertView == null) {
                view = inflater.inflate(R.layout.item_select_image, parent, false);
                holder = new ImageViewHolder(view);
            } else {
                // A recycled view without a holder tag is not reused; a new image cell is inflated
                // instead.
                holder = (ImageViewHolder) convertView.getTag();
                if (holder == null) {
                    view = inflater.inflate(R.layout.item_select_image, parent, false);
                    holder = new ImageViewHolder(view);
                }
            }

            if (holder != null) holder.bind(getImage(position));

        }

        // Inflating with the parent gives AbsListView params, so the cast holds; the shared square
        // params are applied only when the height differs from columnSize.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
        if (params.height != columnSize){
            view.setLayoutParams(layoutParams);
        }

        return view;
    }

    class ImageViewHolder {
        ImageView imageView;
        ImageView checkmarkView;
        View maskView;

        ImageViewHolder(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.image);
            checkmarkView = (ImageView) itemView.findViewById(R.id.checkmark);
            maskView = (itemView.findViewById(R.id.mask));
            // Stores itself as the tag so getView can find it on recycled views.
            itemView.setTag(this);
        }

        void bind(Image image) {
            // Null arrives for the camera position, leaving the cell unbound.
            if (image == null) {
                return;
            }

            if (showCheckmark) {
                checkmarkView.setVisibility(View.VISIBLE);
                if (selectedImages.contains(image)) {
                    checkmarkView.setImageResource(R.drawable.btn_selected);
                    maskView.setVisibility(View.VISIBLE);
                } else {
                    checkmarkView.setImageResource(R.drawable.btn_unselected);
                    maskView.setVisibility(View.GONE);
                }
            }else {
                checkmarkView.setVisibility(View.GONE);
            }

            File imageFile = new File(image.path);
            // Glide decodes at columnSize by columnSize and center-crops; with a column size of
            // zero or less nothing is loaded into the view.
            if (columnSize > 0) {
                Glide.with(context)
                        .load(imageFile)
                        .placeholder(R.drawable.default_error)
                        .error(R.drawable.shibai)
                        .override(columnSize, columnSize)
                        .centerCrop()
                        .into(imageView);
            }
        }

    }
}
