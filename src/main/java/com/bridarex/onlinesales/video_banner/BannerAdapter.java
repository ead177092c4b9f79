/*
 * Feeds a ViewPager banner from a list of MediaItem entries. Image entries become Glide-loaded
 * ImageViews that open a photo preview on tap. Video entries become GSY video players with a cover
 * image, and they start playing by themselves on Wi-Fi. The page object that instantiateItem
 * returns is the view itself, which is why isViewFromObject compares by identity and destroyItem
 * can remove it directly.
 */
package com.bridarex.onlinesales.video_banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.bridarex.onlinesales.intent.PhotoPreviewIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * banner的数据适配器
 */

public class BannerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Holds the caller's list, not a copy, and pages index straight into it, so later changes need
     * notifyDataSetChanged.
     */
    private List<MediaItem> items;
    private View currentView;

    public BannerAdapter(Context context, List<MediaItem> items) {

        this.context = context;
        this.items = items;
    }

    /**
     * 获取首页banner轮播条数
     */
    @Override
    public int getCount() {
       return items.size();
    }

    /**
     * 判断instantiateItem(ViewGroup, int)方法返回的key与一个页面视图是否是原来的那个
     * 必须复写
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
       return view == o;
    }

    /**
     * 获取每个轮播视图的view对象
     */
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        // Stays null for an entry that is neither an ImageItem nor a VideoItem. In that case no
        // view is added and null is returned.
        View childView = null;

        if (items.get(position) instanceof ImageItem) {
            final ImageView imageView = new ImageView(context);
            String url = ((ImageItem) items.get(position)).getImageUrl();
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .into(imageView);// 设置需要加载网络图片的需要显示图片的imageView控件

            container.addView(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview gets only the image URLs, so its index differs from the pager
                    // position. For [video, image A, image B] at position 2, the list is [A, B]
                    // and indexOf gives 1. With duplicate URLs, indexOf picks the first match.
                    ArrayList<String> photoList = new ArrayList<String>();
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) instanceof ImageItem) {
                            photoList.add(((ImageItem) items.get(i)).getImageUrl());//图片集合
                        }
                    }
                    String photoItem = ((ImageItem) items.get(position)).getImageUrl();
                    int indexOf = photoList.indexOf(photoItem);

                    PhotoPreviewIntent intent = new PhotoPreviewIntent(context);
                    intent.setCurrentItem(indexOf);
                    intent.setPhotos(photoList);
                    intent.setCanDelete(false);//是否可删除图片
                    context.startActivity(intent);
                }
            });
            childView = imageView;

        } else if (items.get(position) instanceof VideoItem) {

            // 第三方视频播放器
            final StandardGSYVideoPlayer player;
            player = new StandardGSYVideoPlayer(context);
            // Sets up the player with the entry's video URL, caching during playback, and an empty
            // title.
            player.setUp(((VideoItem) items.get(position)).getVideoUrl(), true, "");

            // 设置视频封面
            ImageView thumbImageView = new ImageView(context);
            Glide.with(context)
                    .load(((VideoItem) items.get(position)).getCoverUrl())
                    .centerCrop()
                    .into(thumbImageView);
            player.setThumbImageView(thumbImageView);

            player.getTitleTextView().setVisibility(View.GONE);
            player.getBackButton().setVisibility(View.GONE);
            // Rewires the full-screen button to call startWindowFullscreen on this player.
            player.setAutoFullWithSize(true);
            player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 调用全屏播放的函数
                    player.startWindowFullscreen(context, true, true);
                }
            });
            player.setIsTouchWiget(true);
            // 非wifi环境显示网络提示
            player.setNeedShowWifiTip(true);
            // 视频播放状态监听
            player.setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
                // When playback ends, closes the floating small-window copy if it is showing.
                @Override
                public void onAutoComplete(String url, Object... objects) {
                    super.onAutoComplete(url, objects);
                    // 小窗口正在显示时将其隐藏
                    if (player.getSmallWindowPlayer() != null && player.getSmallWindowPlayer().isShown()) {
                        player.hideSmallVideo();
                    }
                }
            });
            // wifi环境自动播放
            if (CommonUtil.isWifiConnected(context)) {
                // Runs each time the page is instantiated on Wi-Fi, so paging away and back can
                // restart playback.
                player.startPlayLogic();
            }

            container.addView(player);
            childView = player;
        }

        return childView;
    }

    /**
     * 从container中移除自定义的轮播项
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
       // Removes exactly the view that instantiateItem added and returned for this page.
       container.removeView((View) object);
    }

    /**
     * 记录当前的轮播图视图
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager calls this with the page that is now in front.
        currentView = (View) object;
    }
}
