/*
 * Shows one picture per URL string in a SimpleDraweeView. onCreateViewHolder and onBindViewHolder
 * hand off to createHolder and bindHolder. NewsListAdapter builds one of these per news row from
 * the URLs split out of the item's image field. An empty list shows no pictures.
 */
package com.bridarex.onlinesales.adapter.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridarex.onlinesales.R;

import java.util.List;

/**
 * 新闻下的图片列表
 */
public class NewsPhotoAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> imageUrls;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because createHolder is the only source of holders and always returns a
        // NewsPhotoHolder.
        bindHolder(((NewsPhotoAdapter.NewsPhotoHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public NewsPhotoAdapter(Context context, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
    }


    public NewsPhotoHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_news_photo,
                parent, false);

        NewsPhotoHolder holder = new NewsPhotoHolder(view);
        return holder;
    }


    public void bindHolder(final NewsPhotoHolder holder, final int position) {

        // setImageURI takes the string as a URI and has Fresco load the image into the view; the
        // position indexes imageUrls directly.
        holder.imageView.setImageURI(imageUrls.get(position));
    }

    @Override
    public int getItemCount() {
        // One cell per URL, with no footer or extra rows.
        return imageUrls.size();
    }


    /**
     * @desc 要加载的图片
     */
    public class NewsPhotoHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView imageView;

        public NewsPhotoHolder(View view) {
            super(view);
            imageView = (SimpleDraweeView) view.findViewById(R.id.item_iv_photo);
        }
    }
}
