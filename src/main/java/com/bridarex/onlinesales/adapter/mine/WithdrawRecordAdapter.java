/*
 * Lists withdrawal records, one row per DataBean, followed by a single footer row that reports
 * paging state. Positions below the list size are type 0 record rows and the final position is
 * type 1, the footer; onCreateViewHolder inflates the layout for each type. Each record row binds
 * amount, time, status text and withdrawal method. A reason line is shown only for two approval
 * flag values. The caller sets the loading and showFooter flags, and they take effect when the
 * footer is rebound.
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
import com.bridarex.onlinesales.bean.distribution.WithdrawRecordListBean;
import com.bridarex.onlinesales.listener.ItemClickListener;

import java.util.List;

/**
 * 提现记录的Adapter类
 */
public class WithdrawRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by each record row's click handler at click time; while null, clicks do nothing.
     */
    private ItemClickListener itemClickListener;
    private Context context;
    /**
     * True gives the footer the loading-more text; false gives the no-more-data text and forces
     * the spinner hidden.
     */
    private boolean loading = true;
    /**
     * False hides the footer text and spinner altogether; starts false.
     */
    private boolean showFooter = false;
    private List<WithdrawRecordListBean.DataBean> items;

    public WithdrawRecordAdapter(Context context, List<WithdrawRecordListBean.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Left null only for a viewType other than 0 or 1, which getItemViewType never produces.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_distribution_withdraw_record,
                    parent, false);
            holder = new WithdrawRecordHolder(view);
        } else if (viewType == 1) {
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_view,
                    parent, false);
            holder = new FootViewHolder(footView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position doubles as the list index, since the footer sits after all records.
        if (holder instanceof WithdrawRecordHolder) {
            ((WithdrawRecordHolder) holder).moneyText.setText(items.get(position).getFEE());
            ((WithdrawRecordHolder) holder).timeText.setText(items.get(position).getTIMECREATE());
            ((WithdrawRecordHolder) holder).statusText.setText(items.get(position).getDESCRIBE());
            // The reason line appears only when FLAGAPPROVED is exactly "2" or "4"; any other
            // value, including null, hides it. Hiding in the else branch matters because recycled
            // rows would otherwise keep an earlier record's reason.
            if ("2".equals(items.get(position).getFLAGAPPROVED())
                    || "4".equals(items.get(position).getFLAGAPPROVED())) {
                ((WithdrawRecordHolder) holder).failReasonText.setVisibility(View.VISIBLE);
                ((WithdrawRecordHolder) holder).failReasonText.setText(items.get(position).getREASON());
            } else {
                ((WithdrawRecordHolder) holder).failReasonText.setVisibility(View.GONE);
            }
            ((WithdrawRecordHolder) holder).withdrawWayText.setText(items.get(position).getFLAGCASH());
        }
        if (holder instanceof FootViewHolder) {
            // showFooter decides whether anything shows; the loading check below then picks the
            // text and may hide the spinner again.
            if (showFooter) {
                ((FootViewHolder) holder).footText.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).loadingView.setVisibility(View.VISIBLE);
            } else {
                ((FootViewHolder) holder).footText.setVisibility(View.GONE);
                ((FootViewHolder) holder).loadingView.setVisibility(View.GONE);
            }

            // Comes after the visibility step so that a finished load always ends with the spinner
            // gone, even if showFooter just made it visible.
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
        // Adds the footer row: 4 records give 5 rows, and an empty list still shows the footer
        // alone.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 records, positions 0–3 give 0 and position 4 gives 1.
        return position < items.size() ? 0 : 1;
    }

    /**
     * Reports the flag last set by setLoading; starts true.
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


    public class WithdrawRecordHolder extends RecyclerView.ViewHolder {

        TextView timeText;
        TextView moneyText;
        TextView statusText;
        TextView failReasonText;
        TextView withdrawWayText;

        public WithdrawRecordHolder(View view) {
            super(view);
            moneyText = (TextView) view.findViewById(R.id.item_tv_record_money);
            timeText = (TextView) view.findViewById(R.id.item_tv_record_time);
            statusText = (TextView) view.findViewById(R.id.item_tv_record_status);
            failReasonText = (TextView) view.findViewById(R.id.item_tv_record_fail_reason);
            withdrawWayText = (TextView) view.findViewById(R.id.item_tv_record_withdraw_way);
            // Only record rows get a click handler; the footer row has none.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // getLayoutPosition is the row's place in the latest layout, which for a
                        // record row matches its list index.
                        itemClickListener.onItemClick(view, getLayoutPosition());
                    }
                }
            });
        }
    }


    /**
     * Footer holder with the spinner and text that onBindViewHolder toggles.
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
