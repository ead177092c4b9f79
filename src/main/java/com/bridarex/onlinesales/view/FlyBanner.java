/*
 * A RelativeLayout that stacks a row of indicator dots over the bottom of a ViewPager of network
 * images. setImagesUrl replaces the data, the adapter and the dots, then restarts autoplay.
 * playTask then moves forward one page every PLAY_INTERVAL on a main-thread handler, wrapping from
 * the last page back to the first. Autoplay stops while a finger is down and while the view is
 * detached, and restarts on release and on attach. The playing flag keeps at most one turn queued.
 */
package com.bridarex.onlinesales.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridarex.onlinesales.utils.DensityUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播控件：按网络地址显示图片，底部圆点指示当前页，多于一张时自动轮播（按住时暂停），
 * 点击图片回调其位置。
 */
public class FlyBanner extends RelativeLayout {

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long PLAY_INTERVAL = 4000;

    private ViewPager viewPager;
    private LinearLayout pointLayout;
    /**
     * Replaced by a private copy in setImagesUrl, so later changes to the caller's list do not
     * reach the pager.
     */
    private List<String> imageUrls = new ArrayList<>();
    private OnBannerItemClickListener listener;
    /**
     * Bound to the main looper, so page turns run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by startPlay and cleared by stopPlay; it stops a second copy of playTask from being
     * queued.
     */
    private boolean playing;

    private Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (imageUrls.size() > 1) {
                // The modulo wraps the last page to the first: with 3 images, page 2 goes to (2 +
                // 1) % 3 = 0, and the pager animates back across the pages.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageUrls.size(), true);
                // The task queues itself again to keep the loop going; once the list has one image
                // or none, it stops queueing.
                handler.postDelayed(this, PLAY_INTERVAL);
            }
        }
    };

    public FlyBanner(Context context) {
        this(context, null);
    }

    public FlyBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        pointLayout = new LinearLayout(context);
        pointLayout.setOrientation(LinearLayout.HORIZONTAL);
        pointLayout.setGravity(Gravity.CENTER);
        LayoutParams pointParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        pointParams.bottomMargin = DensityUtils.dpToPx(context, 8);
        addView(pointLayout, pointParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints(position);
            }
        });
    }

    /**
     * 设置要轮播的图片地址，从第一张开始显示
     */
    public void setImagesUrl(List<String> urls) {
        // Stopping first clears the queued turn and resets playing, so startPlay below can queue a
        // fresh full-interval turn for the new list. urls must not be null, because the ArrayList
        // copy constructor throws on null.
        stopPlay();
        imageUrls = new ArrayList<>(urls);
        // A new adapter instance makes the ViewPager rebuild all its pages.
        viewPager.setAdapter(new BannerPagerAdapter());
        createPoints();
        // Marks the first dot, to match the first page shown for the new data.
        updatePoints(0);
        startPlay();
    }

    public void setOnItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    private void createPoints() {
        pointLayout.removeAllViews();
        // A single image or none gets no dots, and updatePoints then has nothing to color.
        if (imageUrls.size() <= 1) {
            return;
        }
        // Each dot is a 6 dp circle with 3 dp of margin on each side, which puts 6 dp between
        // neighbouring dots.
        int size = DensityUtils.dpToPx(getContext(), 6);
        int margin = DensityUtils.dpToPx(getContext(), 3);
        for (int i = 0; i < imageUrls.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            pointLayout.addView(point, params);
        }
    }

    private void updatePoints(int selected) {
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            GradientDrawable point = new GradientDrawable();
            point.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white; all other dots are white at half alpha.
            point.setColor(i == selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            pointLayout.getChildAt(i).setBackground(point);
        }
    }

    private void startPlay() {
        // Needs two or more images, so a single image never plays automatically.
        if (!playing && imageUrls.size() > 1) {
            playing = true;
            // The first turn comes a full interval after start, which includes every release of a
            // touch.
            handler.postDelayed(playTask, PLAY_INTERVAL);
        }
    }

    private void stopPlay() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press removes the queued turn, so the page does not change under the finger.
                stopPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled the same as up, so autoplay also resumes when a parent takes
                // over the gesture.
                startPlay();
                break;
        }
        // The event is always passed on, so the pager still swipes and the images still receive
        // clicks.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts autoplay when the view returns to a window, since detaching stopped it.
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the queued turn, so the handler stops changing pages on a view that is no longer
        // attached.
        stopPlay();
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so comparing identities is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            SimpleDraweeView imageView = new SimpleDraweeView(getContext());
            // Each image is scaled to fill the page and cropped at its edges.
            imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            imageView.setImageURI(imageUrls.get(position));
            // position is captured for each page, so the callback gets the index of the tapped
            // image in imageUrls.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this position.
            container.removeView((View) object);
        }
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
