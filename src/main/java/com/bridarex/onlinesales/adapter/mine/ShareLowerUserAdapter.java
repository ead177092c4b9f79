/*
 * Lists lower-level users, one row per DataBean, followed by one extra footer row that reports
 * paging state. getItemViewType gives every position below the list size type 0 (user row) and the
 * final position type 1 (footer), and onCreateViewHolder inflates the matching layout. The caller
 * drives the footer through setLoading and setShowFooter. Those flags are only read when the
 * footer is bound, so a change shows once that row is rebound. The type string given at
 * construction decides whether the two count columns appear.
 */
package com.bridarex.onlinesales.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.distribution.ShareLowerUserBean;

import java.util.List;

/**
 * 下线用户列表的Adapter类
 */
public class ShareLowerUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * True gives the footer the loading-more text; false gives the no-more-data text and always
     * hides the spinner. Starts true.
     */
    private boolean loading = true;
    /**
     * While false, the footer's text and spinner are both hidden whatever loading says. Starts
     * false.
     */
    private boolean showFooter = false;
    private List<ShareLowerUserBean.DataBean> items;
    /**
     * Only the value "share" shows the comment-count and share-count columns; any other value,
     * null included, hides them.
     */
    private String type;

    public ShareLowerUserAdapter(Context context, List<ShareLowerUserBean.DataBean> items, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType other than 0 or 1, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_distribution_statistic_list,
                    parent, false);
            holder = new ShareLowerUserHolder(view);
        } else if (viewType == 1) {
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_view,
                    parent, false);
            holder = new FootViewHolder(footView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // User rows read the item at the same index, which is valid because the footer comes after
        // every list entry.
        if (holder instanceof ShareLowerUserHolder) {
            ((ShareLowerUserHolder) holder).phoneText.setText(items.get(position).getPHONE());
            ((ShareLowerUserHolder) holder).nameText.setText(items.get(position).getNAME());
            ((ShareLowerUserHolder) holder).commentNumText.setText(items.get(position).getLOWER_COMMEN_NUMS());
            ((ShareLowerUserHolder) holder).shareNumText.setText(items.get(position).getLOWER_SHARE_NUMS());
            ((ShareLowerUserHolder) holder).totalSalesText.setText(items.get(position).getSHARE_MONEY_PERIOD());
            ((ShareLowerUserHolder) holder).registerDateText.setText(items.get(position).getTIMECREATE());
            // The constant goes first so a null type simply takes the hiding branch.
            if ("share".equals(type)) {
                ((ShareLowerUserHolder) holder).commentNumText.setVisibility(View.VISIBLE);
                ((ShareLowerUserHolder) holder).shareNumText.setVisibility(View.VISIBLE);
            } else {
                ((ShareLowerUserHolder) holder).commentNumText.setVisibility(View.GONE);
                ((ShareLowerUserHolder) holder).shareNumText.setVisibility(View.GONE);
            }
        }
        // Example: showFooter true and loading true shows the text and spinner; showFooter true
        // and loading false shows only the no-more-data text; showFooter false hides both.
        if (holder instanceof FootViewHolder) {
            if (showFooter) {
                ((FootViewHolder) holder).footText.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).loadingView.setVisibility(View.VISIBLE);
            } else {
                ((FootViewHolder) holder).footText.setVisibility(View.GONE);
                ((FootViewHolder) holder).loadingView.setVisibility(View.GONE);
            }

            // Runs after the visibility step on purpose, so when loading is false it overrides the
            // spinner that step may just have shown.
            if (loading) {
                ((FootViewHolder) holder).footText.setText("正在加载更多...");
            } else {
                ((FootViewHolder) holder).footText.setText("没有更多数据了");
                ((FootViewHolder) holder).loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: 10 items give 11 rows, positions 0–9 data and 10 the
        // footer; an empty list still has the footer at position 0.
        return items.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // With 10 items, position 9 maps to 0 (user row) and position 10 maps to 1 (footer).
        return position < items.size() ? 0 : 1;
    }

    /**
     * Returns the flag last given to setLoading, true until first changed.
     */
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }


    public class ShareLowerUserHolder extends RecyclerView.ViewHolder {

        private TextView phoneText;
        private TextView nameText;
        private TextView commentNumText;
        private TextView shareNumText;
        private TextView totalSalesText;
        private TextView registerDateText;

        public ShareLowerUserHolder(View view) {
            super(view);
            phoneText = (TextView) view.findViewById(R.id.item_tv_user_phone);
            nameText = (TextView) view.findViewById(R.id.item_tv_real_name);
            totalSalesText = (TextView) view.findViewById(R.id.item_tv_yeji_zonge);
            registerDateText = (TextView) view.findViewById(R.id.item_tv_zhuce_riqi);
            commentNumText = (TextView) view.findViewById(R.id.item_tv_xfz_num);
            shareNumText = (TextView) view.findViewById(R.id.item_tv_jkds_num);

        }
    }


    /**
     * Footer holder; its fields are package-private so onBindViewHolder can set them directly.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {

        AVLoadingIndicatorView loadingView;
        TextView footText;

        public FootViewHolder(View view) {
            super(view);
            loadingView = (AVLoadingIndicatorView) view.findViewById(R.id.avliv_foot);
            footText = (TextView) view.findViewById(R.id.tv_item_foot);
        }
    }
}
