/*
 * Binds a list of product reviews to a RecyclerView and appends one extra footer row after the
 * last review to show load-more status. Each review row shows the avatar, phone, time, spec and
 * optional text and star rating. It also shows a three-column grid of video and image thumbnails,
 * and an optional follow-up review with its own text and grid. The caller owns the review list and
 * changes hasMore and showFooter through the setters. Those flags are read only when the footer
 * row is bound. displayMode is fixed at construction and is applied once per review holder, when
 * the holder is created.
 */
package com.bridarex.onlinesales.adapter.cart;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wang.avi.AVLoadingIndicatorView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.NineGridAdapter;
import com.bridarex.onlinesales.bean.NineGridBean;
import com.bridarex.onlinesales.bean.sp.SpEvaluateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：商品评价列表适配器
 */
public class ProductEvaluateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, and getItemCount reads its size on every call, so the caller can append a
     * page to this same list and then notify the adapter.
     */
    private List<SpEvaluateBean.DataBean> evaluates;

    /**
     * Mode 1 is the compact view. Content is limited to two lines.
     */
    private int displayMode; // 显示模式：为 1 时评论内容最多显示两行
    /**
     * Starts true, so the footer reads as loading until the caller reports that the last page has
     * arrived.
     */
    private boolean hasMore = true;  // 判断是否还有更多数据
    /**
     * The footer row always exists because getItemCount adds one, but its spinner and text stay
     * hidden until this is set.
     */
    private boolean showFooter = false; // 判断是否显示 加载更多...

    public ProductEvaluateAdapter(Context context, List<SpEvaluateBean.DataBean> evaluates, int displayMode) {
        this.context = context;
        this.evaluates = evaluates;
        this.displayMode = displayMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a review row and type 1 the footer, as chosen by getItemViewType.
        if (viewType == 0) {
            return new EvaluateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_evaluate, parent, false));
        } else if (viewType == 1) {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_view, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EvaluateViewHolder) {
            ((EvaluateViewHolder) holder).avatarView.setImageURI(evaluates.get(position).getHEAD());
            ((EvaluateViewHolder) holder).phoneView.setText(evaluates.get(position).getPHONE());
            ((EvaluateViewHolder) holder).timeView.setText(evaluates.get(position).getTIMEEVALUATE());
            ((EvaluateViewHolder) holder).specView.setText("规格:" + evaluates.get(position).getSHANGPIN_GUIGE());

            // 设置评论内容
            if (TextUtils.isEmpty(evaluates.get(position).getTXT())) {
                ((EvaluateViewHolder) holder).contentView.setVisibility(View.GONE);
            } else {
                ((EvaluateViewHolder) holder).contentView.setVisibility(View.VISIBLE);
                ((EvaluateViewHolder) holder).contentView.setText(evaluates.get(position).getTXT());
            }

            // 设置评论分值
            if (!"".equals(evaluates.get(position).getSTAR_SP())) {
                ((EvaluateViewHolder) holder).ratingBar.setVisibility(View.VISIBLE);
                ((EvaluateViewHolder) holder).ratingBar.setRating(Float.valueOf(evaluates.get(position).getSTAR_SP()));
            } else {
                ((EvaluateViewHolder) holder).ratingBar.setVisibility(View.GONE);
            }

            // 设置初始评价图片
            List<NineGridBean> mediaItems = new ArrayList<>();
            // The video entry is added before any image, so it takes the first grid cell; the
            // third argument is 1 for the video and 2 for each image.
            if (!"".equals(evaluates.get(position).getVIDEO_IMG())) {
                mediaItems.add(new NineGridBean(evaluates.get(position).getVIDEO_URL(), evaluates.get(position).getVIDEO_IMG(), 1));
            }
            if (!"".equals(evaluates.get(position).getIMAGEURL())) {
                // split takes a regex, so the pipe is escaped. Full and cut URLs pair by index:
                // "a.jpg|b.jpg" with "a_s.jpg|b_s.jpg" gives (a.jpg, a_s.jpg) and (b.jpg,
                // b_s.jpg). The cut list needs at least as many parts as the full list.
                String[] imgArray = evaluates.get(position).getIMAGEURL().split("\\|");
                String[] imgCutArray = evaluates.get(position).getIMAGEURLCUT().split("\\|");
                for (int i = 0; i < imgArray.length; i++) {
                    mediaItems.add(new NineGridBean(imgArray[i], imgCutArray[i], 2));
                }
            }
            // A fresh NineGridAdapter is set on every bind, so a recycled holder never keeps the
            // previous review's thumbnails; with no media the grid is hidden instead.
            if (mediaItems.size() > 0) {
                ((EvaluateViewHolder) holder).mediaList.setVisibility(View.VISIBLE);
                ((EvaluateViewHolder) holder).mediaList.setAdapter(new NineGridAdapter(context, mediaItems));
            } else {
                ((EvaluateViewHolder) holder).mediaList.setVisibility(View.GONE);
            }

            // 设置追加评价内容
            SpEvaluateBean.DataBean.EVALUATEADDBean addBean = evaluates.get(position).getEVALUATE_ADD();
            // The follow-up block is shown only when a follow-up object exists and carries a
            // non-empty ID. Its text and media are then set or hidden independently, the same way
            // as for the main review.
            if (addBean != null && !TextUtils.isEmpty(addBean.getEVALUATE_ID())) {
                ((EvaluateViewHolder) holder).addLayout.setVisibility(View.VISIBLE);
                // 设置追加评论内容
                if (TextUtils.isEmpty(addBean.getTXT())) {
                    ((EvaluateViewHolder) holder).addContentView.setVisibility(View.GONE);
                } else {
                    ((EvaluateViewHolder) holder).addContentView.setVisibility(View.VISIBLE);
                    ((EvaluateViewHolder) holder).addContentView.setText(addBean.getTXT());
                }
                // 设置追加评论图片
                List<NineGridBean> addMediaItems = new ArrayList<>();
                // For the follow-up, the presence of a video is decided by its URL, while the main
                // review decides by its thumbnail.
                if (!TextUtils.isEmpty(addBean.getVIDEO_URL())) {
                    addMediaItems.add(new NineGridBean(addBean.getVIDEO_URL(), addBean.getVIDEO_IMG(), 1));
                }
                if (!TextUtils.isEmpty(addBean.getIMAGEURL())) {
                    String[] imgArray = addBean.getIMAGEURL().split("\\|");
                    String[] imgCutArray = addBean.getIMAGEURLCUT().split("\\|");
                    for (int i = 0; i < imgArray.length; i++) {
                        addMediaItems.add(new NineGridBean(imgArray[i], imgCutArray[i], 2));
                    }
                }
                if (addMediaItems.size() > 0) {
                    ((EvaluateViewHolder) holder).addMediaList.setVisibility(View.VISIBLE);
                    ((EvaluateViewHolder) holder).addMediaList.setAdapter(new NineGridAdapter(context, addMediaItems));
                } else {
                    ((EvaluateViewHolder) holder).addMediaList.setVisibility(View.GONE);
                }
            } else {
                ((EvaluateViewHolder) holder).addLayout.setVisibility(View.GONE);
                ((EvaluateViewHolder) holder).addContentView.setVisibility(View.GONE);
                ((EvaluateViewHolder) holder).addMediaList.setVisibility(View.GONE);
            }
        } else if (holder instanceof FooterViewHolder) {
            // Visibility is set first, and the hasMore branch below may then hide the spinner
            // again. When showFooter is false, the text is still updated but stays hidden.
            if (showFooter) {
                ((FooterViewHolder) holder).loadingView.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).footerText.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder) holder).loadingView.setVisibility(View.GONE);
                ((FooterViewHolder) holder).footerText.setVisibility(View.GONE);
            }

            // With no more data, only the end-of-list message remains visible, even while
            // showFooter is true.
            if (hasMore) {
                ((FooterViewHolder) holder).footerText.setText("正在加载更多...");
            } else {
                ((FooterViewHolder) holder).loadingView.setVisibility(View.GONE);
                ((FooterViewHolder) holder).footerText.setText("没有更多数据了...");
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer, so an empty review list still yields one row, the footer.
        return evaluates.size() + 1;
    }

    /**
     * With 5 reviews the count is 6, so position 5 (the last) gets type 1 and positions 0 to 4 get
     * type 0.
     */
    @Override
    public int getItemViewType(int position) {
        // 如果当前条目是最后一个，就是底部加载类型
        return position + 1 == getItemCount() ? 1 : 0;
    }

    /**
     * Inner (non-static) class, so it can read the adapter's context and displayMode while it is
     * being built.
     */
    public class EvaluateViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatarView;       // 头像
        TextView phoneView;                // 手机号
        TextView timeView;                 // 时间
        TextView contentView;              // 评论内容
        TextView specView;                 // 规格
        RatingBar ratingBar;               // 分值
        RecyclerView mediaList;            // 图片/视频
        LinearLayout addLayout;            // 追加评论标题
        TextView addContentView;           // 追加评论内容
        RecyclerView addMediaList;         // 追加图片/视频

        public EvaluateViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.iv_head);
            phoneView = itemView.findViewById(R.id.tv_phone);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.tv_txt);
            specView = itemView.findViewById(R.id.tv_guige);
            ratingBar = itemView.findViewById(R.id.rating_bar);
            mediaList = itemView.findViewById(R.id.rv_img_video);
            addLayout = itemView.findViewById(R.id.ll_add_title);
            addContentView = itemView.findViewById(R.id.tv_add_txt);
            addMediaList = itemView.findViewById(R.id.rv_add_img_video);

            // Both modes lay out the main and the follow-up media grids.
            if (displayMode == 1) {
                // 评论内容最多显示两行，超出部分以省略号结尾
                contentView.setMaxLines(2);
                // Together with setMaxLines(2), this cuts longer text at the end of the second
                // line with an ellipsis.
                contentView.setEllipsize(TextUtils.TruncateAt.END);
                // Three columns, so a video plus four images fill one row and two cells of the
                // next.
                mediaList.setLayoutManager(new GridLayoutManager(context, 3));
                mediaList.setFocusableInTouchMode(false);
                mediaList.requestFocus();
            } else {
                mediaList.setLayoutManager(new GridLayoutManager(context, 3));
                mediaList.setFocusableInTouchMode(false);
                mediaList.requestFocus();
            }
            addMediaList.setLayoutManager(new GridLayoutManager(context, 3));
            addMediaList.setFocusableInTouchMode(false);
            addMediaList.requestFocus();
        }
    }

    /**
     * Holds the spinner and message that onBindViewHolder shows or hides from showFooter and
     * hasMore.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        AVLoadingIndicatorView loadingView; // 进度条
        TextView footerText; // 加载更多

        public FooterViewHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.avliv_foot);
            footerText = itemView.findViewById(R.id.tv_item_foot);
        }
    }

    public boolean getHasMore() {
        return hasMore;
    }

    /**
     * Does not notify the adapter, so the footer text changes only after the caller refreshes the
     * last position or the whole list.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Like setHasMore, this needs a refresh of the footer row before it takes effect on screen.
     */
    public void setShowFooter(boolean b) {
        showFooter = b;
    }

    public boolean getShowFooter() {
        return showFooter;
    }

}
