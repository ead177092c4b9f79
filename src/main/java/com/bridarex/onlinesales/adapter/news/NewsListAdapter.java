/*
 * Shows news items, each with title, time, a source flag, a view count and a three-column grid of
 * pictures, plus one footer row at the end that reports paging state. The last position is the
 * footer type and every earlier position is a news row. ListHolder gets its views through
 * ButterKnife and sets up its own picture grid once. Each bind then gives that grid a fresh
 * NewsPhotoAdapter built from the item's "|"-separated image string. Row clicks reach the listener
 * set through setOnItemClickListener, and the loading and showFooter flags set by the caller are
 * applied when the footer is bound.
 */
package com.bridarex.onlinesales.adapter.news;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.news.NewsListBean;
import com.bridarex.onlinesales.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表的适配器
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * View type codes: getItemViewType returns footerType only for the last position and itemType
     * for all others.
     */
    private int itemType = 0;
    private int footerType = 1;
    /**
     * True gives the footer the loading-more text; false gives the no-more-data text and hides the
     * spinner.
     */
    private boolean loading = true;
    private ItemClickListener itemClickListener;
    private boolean showFooter = false;
    private List<NewsListBean.DataBean> items;

    public NewsListAdapter(Context context, List<NewsListBean.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any viewType other than itemType gets the footer layout.
        if (viewType == itemType) {
            View layout = LayoutInflater.from(context).inflate(R.layout.item_news_list, parent, false);
            holder = new ListHolder(layout);
        } else {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_view, parent, false);
            holder = new FootViewHolder(layout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ListHolder) {
            ((ListHolder) holder).itemTvNewsTitle.setText(items.get(position).getNEWS_TITLE());
            ((ListHolder) holder).itemTvNewsTime.setText(items.get(position).getTIME_WRITE());
            // Only the exact text "原创" goes to the original flag; any other value, null included,
            // goes to the relay flag. Both views get a visibility in each branch because holders
            // are recycled.
            if ("原创".equals(items.get(position).getFLAG_LINK_DECRIPTION())) {
                ((ListHolder) holder).tvOriginalFlag.setText(items.get(position).getFLAG_LINK_DECRIPTION());
                ((ListHolder) holder).tvOriginalFlag.setVisibility(View.VISIBLE);
                ((ListHolder) holder).tvRelayFlag.setVisibility(View.GONE);
            } else {
                ((ListHolder) holder).tvRelayFlag.setText(items.get(position).getFLAG_LINK_DECRIPTION());
                ((ListHolder) holder).tvOriginalFlag.setVisibility(View.GONE);
                ((ListHolder) holder).tvRelayFlag.setVisibility(View.VISIBLE);
            }
            ((ListHolder) holder).tvPageView.setText(items.get(position).getVIEWS_NUMBER() + "次浏览");

            //按"|"拆分图片地址
            List<String> list = new ArrayList<>();
            // An empty string leaves the list empty, so no pictures show; splitting "" would yield
            // one empty entry instead.
            if (!"".equals(items.get(position).getNEWS_IMAGE())) {
                // split takes a regex, so the pipe is escaped: "a|b|c" gives three URLs. "a||b"
                // keeps an empty middle entry, while trailing empty entries are dropped.
                String[] strings = items.get(position).getNEWS_IMAGE().split("\\|");
                for (int i = 0; i < strings.length; i++) {
                    list.add(strings[i]);
                }
            }

            // A new adapter on each bind replaces whatever a recycled holder's grid showed before.
            NewsPhotoAdapter adapter = new NewsPhotoAdapter(context, list);
            ((ListHolder) holder).rvPic.setAdapter(adapter);
        }
        //改变底部加载的状态
        if (holder instanceof FootViewHolder) {
            // showFooter controls whether anything shows; the loading check below then chooses the
            // text and may hide the spinner again.
            if (showFooter) {
                ((FootViewHolder) holder).footText.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).loadingView.setVisibility(View.VISIBLE);
            } else {
                ((FootViewHolder) holder).footText.setVisibility(View.GONE);
                ((FootViewHolder) holder).loadingView.setVisibility(View.GONE);
            }

            // Comes after the visibility step so a finished load always ends with the spinner
            // hidden.
            if (loading) {
                ((NewsListAdapter.FootViewHolder) holder).footText.setText("正在加载更多...");
            } else {
                ((NewsListAdapter.FootViewHolder) holder).footText.setText("没有更多数据了");
                ((NewsListAdapter.FootViewHolder) holder).loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the list for the footer; an empty list shows only the footer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items the count is 6, so position 5 is the footer and positions 0–4 are news
        // rows.
        return position == getItemCount() - 1 ? footerType : itemType;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public class ListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_tv_news_title)
        TextView itemTvNewsTitle;
        @BindView(R.id.item_tv_news_time)
        TextView itemTvNewsTime;
        @BindView(R.id.item_rv_pic)
        RecyclerView rvPic;
        @BindView(R.id.item_tv_original_flag)
        TextView tvOriginalFlag;
        @BindView(R.id.item_tv_relay_flag)
        TextView tvRelayFlag;
        @BindView(R.id.item_tv_page_view)
        TextView tvPageView;


        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The picture grid gets three columns once per holder, and later binds reuse it.
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            rvPic.setLayoutManager(manager);


            // Only news rows get this handler, so the position passed on always indexes the item
            // list.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reads the listener at click time, so a listener set after rows exist
                        // still gets clicks.
                        itemClickListener.onItemClick(itemView, getLayoutPosition());
                    }
                }
            });
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {

        AVLoadingIndicatorView loadingView;
        TextView footText;

        public FootViewHolder(View view) {
            super(view);
            loadingView = (AVLoadingIndicatorView) view.findViewById(R.id.avliv_foot);
            footText = (TextView) view.findViewById(R.id.tv_item_foot);
        }
    }

    /**
     * Passing null stops click delivery.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


}
