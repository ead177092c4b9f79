/*
 * Shows a list of lower-level members, each row with a phone number and a creation time, followed
 * by one extra footer row for paging status. getItemCount adds one to the member count, and
 * getItemViewType marks that last slot as type 1. onCreateViewHolder turns type 1 into a footer
 * holder, and onBindViewHolder fills it from the showFooter and loadingMore flags. The member list
 * is held by reference and the flag setters only store values, so the caller changes the list or
 * the flags and then asks the adapter to refresh before rows reflect it. Row taps go to the
 * registered ItemClickListener with the row's layout position.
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
import com.bridarex.onlinesales.bean.user.DistributionLowerCheckListBean;
import com.bridarex.onlinesales.listener.ItemClickListener;

import java.util.List;

public class DistributionLowerCheckAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference from the constructor; every position below its size is a member row.
     */
    private List<DistributionLowerCheckListBean.DataBean> members;
    private Context context;
    private ItemClickListener itemClickListener;
    /**
     * True selects the loading text in the footer; false selects the no-more-data text and hides
     * the spinner.
     */
    private boolean loadingMore = true;
    /**
     * False hides both footer views, whatever loadingMore says.
     */
    private boolean showFooter = false;

    public DistributionLowerCheckAdapter(Context context, List<DistributionLowerCheckListBean.DataBean> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0 or 1, but getItemViewType only returns those
        // two.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_distribution_lower_check_list, parent, false);
            holder = new LowerMemberHolder(itemView);
        } else if (viewType == 1) {
            holder = new LowerListFooterHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_view, parent, false)
            );
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Member rows read the bean at the same position, which getItemViewType keeps below
        // members.size().
        if (holder instanceof LowerMemberHolder) {
            ((LowerMemberHolder)holder).phoneText.setText(members.get(position).getPHONE());
            ((LowerMemberHolder)holder).dateText.setText(members.get(position).getTIMECREATE());
        }
        if (holder instanceof LowerListFooterHolder) {
            if (showFooter) {
                ((LowerListFooterHolder) holder).footText.setVisibility(View.VISIBLE);
                ((LowerListFooterHolder) holder).loadingView.setVisibility(View.VISIBLE);
            } else {
                ((LowerListFooterHolder) holder).footText.setVisibility(View.GONE);
                ((LowerListFooterHolder) holder).loadingView.setVisibility(View.GONE);
            }
            // Runs after the visibility step, so with showFooter true and loadingMore false the
            // text shows but the spinner is hidden again.
            if (loadingMore) {
                ((LowerListFooterHolder) holder).footText.setText("正在加载更多...");
            } else {
                ((LowerListFooterHolder) holder).footText.setText("没有更多数据了");
                ((LowerListFooterHolder) holder).loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One slot more than the data, for the footer; an empty list still yields one footer row.
        return members.size() + 1;
    }

    // 数据之后的一项为底部加载提示
    @Override
    public int getItemViewType(int position) {
        // With 3 members, positions 0 to 2 give 0 and position 3 gives 1, the footer.
        return (position < members.size()) ? 0 : 1;
    }

    public class LowerMemberHolder extends RecyclerView.ViewHolder {
        private TextView phoneText;
        private TextView dateText;

        public LowerMemberHolder(final View itemView) {
            super(itemView);
            this.phoneText = itemView.findViewById(R.id.item_tv_user_phone);
            dateText = itemView.findViewById(R.id.item_tv_zhuce_riqi);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set after rows are created.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(itemView, getLayoutPosition());
                    }
                }
            });
        }
    }

    public class LowerListFooterHolder extends RecyclerView.ViewHolder {
        AVLoadingIndicatorView loadingView;
        TextView footText;

        public LowerListFooterHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.avliv_foot);
            footText = itemView.findViewById(R.id.tv_item_foot);
        }
    }

    public boolean getLoadingMore() {
        return loadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
