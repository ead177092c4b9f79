/*
 * Lists order commission entries with order id, user, goods amount, commission amount and payment
 * time, followed by one footer row for paging status. The last position is the footer (view type
 * 1), and every other position is a data row bound from dataList at the same index. Whether the
 * commission amount row is shown depends on the static orderStatus field of
 * OrderCommissionDetailActivity, read on every bind, so that field must be set before binding. The
 * loading and showFooter flags only change what the footer shows on its next bind.
 */
package com.bridarex.onlinesales.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.distribution.OrderCommissionDetailListBean;
import com.bridarex.onlinesales.ui.activity.OrderCommissionDetailActivity;

import java.util.List;

public class OrderCommissionDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference; positions 0 to size-1 are data rows.
     */
    private List<OrderCommissionDetailListBean.DataBean> dataList;
    private boolean loading = true;
    private boolean showFooter = false;

    public OrderCommissionDetailListAdapter(Context context, List<OrderCommissionDetailListBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any view type other than 0 yields a footer holder.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_order_commission_detail_list, parent, false);
            holder = new ListHolder(itemView);
        } else {
            holder = new OrderFooterHolder (LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_view, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Amounts are set as received from the bean, while order id, user and time get a fixed
        // label prefix.
        if (holder instanceof ListHolder) {
            ((ListHolder) holder).itemTvCommissionMoney.setText(dataList.get(position).getSHARE_MONEY());
            ((ListHolder) holder).itemTvGoodsMoney.setText(dataList.get(position).getSHARE_MONEY_SALE());
            ((ListHolder) holder).itemTvOrderId.setText("订单号：" + dataList.get(position).getORDER_ID());
            ((ListHolder) holder).itemTvUser.setText("用户：" + dataList.get(position).getNAME());
            ((ListHolder) holder).itemTvPayTime.setText("下单时间：" + dataList.get(position).getTIME_PAY());
            // Shown only when the activity's status equals "down"; any other value hides it. Both
            // branches set visibility so recycled rows stay correct.
            if (OrderCommissionDetailActivity.orderStatus.equals("down")) {
                ((ListHolder) holder).llCommissionMoney.setVisibility(View.VISIBLE);
            } else {
                ((ListHolder) holder).llCommissionMoney.setVisibility(View.GONE);
            }
        }

        if (holder instanceof OrderFooterHolder) {
            if (showFooter) {
                ((OrderFooterHolder) holder).footText.setVisibility(View.VISIBLE);
                ((OrderFooterHolder) holder).loadingView.setVisibility(View.VISIBLE);
            } else {
                ((OrderFooterHolder) holder).footText.setVisibility(View.GONE);
                ((OrderFooterHolder) holder).loadingView.setVisibility(View.GONE);
            }
            // Applied after the visibility step, so with no more data the spinner stays hidden
            // even when showFooter is true.
            if (loading) {
                ((OrderFooterHolder) holder).footText.setText("正在加载更多...");
            } else {
                ((OrderFooterHolder) holder).footText.setText("没有更多数据了");
                ((OrderFooterHolder) holder).loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still produces one row, the footer.
        return dataList.size() + 1;
    }

    // 最后一项为底部加载提示
    @Override
    public int getItemViewType(int position) {
        // With 5 entries getItemCount is 6, so position 5 is the footer and positions 0 to 4 are
        // data.
        return position + 1 == getItemCount() ? 1 : 0;
    }

    public class ListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_tv_commission_money)
        TextView itemTvCommissionMoney;
        @BindView(R.id.ll_commission_money)
        LinearLayout llCommissionMoney;
        @BindView(R.id.item_tv_order_id)
        TextView itemTvOrderId;
        @BindView(R.id.item_tv_user)
        TextView itemTvUser;
        @BindView(R.id.item_tv_goods_money)
        TextView itemTvGoodsMoney;
        @BindView(R.id.item_tv_pay_time)
        TextView itemTvPayTime;
        @BindView(R.id.ll_detail)
        LinearLayout llDetail;

        public ListHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the matching binding class before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    public class OrderFooterHolder extends RecyclerView.ViewHolder {

        AVLoadingIndicatorView loadingView;
        TextView footText;

        public OrderFooterHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.avliv_foot);
            footText = itemView.findViewById(R.id.tv_item_foot);
        }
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
}
