/*
 * Pages through a list of images for full-screen preview, with one zoomable PhotoView per path.
 * instantiateItem inflates a page, starts the image load and adds the page to the container, and
 * destroyItem removes it; the inflated layout serves as both the page view and its key. Taps on an
 * image go to an optional OnPhotoTapListener set through setListener.
 */
package com.bridarex.onlinesales.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bridarex.onlinesales.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {
    private Context context;
    public OnPhotoTapListener listener;
    private LayoutInflater inflater;
    private List<String> paths = new ArrayList<>();

    public PhotoPagerAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnPhotoTapListener listener) {
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.item_preview, container, false);
        PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.iv_pager);
        // A path starting with "http" is parsed as a URI directly; any other path is treated as a
        // local file and turned into a file URI.
        String path = paths.get(position);
        Uri uri;
        if (path.startsWith("http")) {
            uri = Uri.parse(path);
        } else {
            File file = new File(path);
            uri = Uri.fromFile(file);
        }
        Glide.with(context)
                .load(uri)
                .error(R.drawable.shibai)
                .dontAnimate()
                .into(imageView);
        imageView.setOnPhotoTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The listener is optional; with none set, a tap is ignored.
                if (listener != null) {
                    listener.onPhotoTap2(view, x, y);
                }

            }
        });
        container.addView(imageLayout);

        return imageLayout;
    }

    public interface OnPhotoTapListener {
        void onPhotoTap2(View view, float x, float y);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the inflated layout itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as gone makes the pager rebuild all pages on notifyDataSetChanged, so
        // a changed path list is drawn again.
        return POSITION_NONE;
    }

}
