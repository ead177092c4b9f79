/*
 * Shows one image full-screen in a popup on a black background, loading it from the given URL with
 * Glide into a zoomable PhotoView. The constructor stores the activity and URL and builds the
 * whole popup at once, so callers only need to position it, for example with showAtLocation. A tap
 * anywhere on the image closes it.
 */
package com.bridarex.onlinesales.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bridarex.onlinesales.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览弹窗
 */

public class ImagePreviewPopup extends PopupWindow {
    //上下文和图片地址
    private Activity activity;
    private String imageUrl;

    //构造方法，初始化视图
    public ImagePreviewPopup(Activity context, String url) {
        super();
        this.activity = context;
        this.imageUrl = url;
        // Must run after both fields are assigned, because initView reads the activity for
        // inflation and colour lookup and the URL for Glide.
        initView();
    }

    /**
     * 初始化弹窗视图和事件
     */
    private void initView() {
        //加载弹窗布局
        View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_image_preview, null);
        PhotoView photoView = popupView.findViewById(R.id.pv_preview);

        //设置弹窗样式
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.black)));
        setOutsideTouchable(true);
        setFocusable(true);

        //Glide加载预览图片
        Glide.with(activity)
                .load(imageUrl)
                .into(photoView);

        //点击图片关闭弹窗
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // Every tap on the image, at any zoom level, dismisses the preview; there is no
                // separate close control.
                dismiss();
            }
        });
    }
}
