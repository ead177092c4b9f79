/*
 * Shows a flat list of key/value rows, one row per LowerDataBean, with the record key and the
 * record value in two text views. RecyclerView's onCreateViewHolder and onBindViewHolder hand
 * straight off to createHolder and bindHolder. The holder caches the three views, so binding only
 * sets text and divider visibility. The list is stored as given, so a caller that changes it must
 * notify the adapter.
 */
package com.bridarex.onlinesales.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.distribution.ShareUpperUserBean;

import java.util.List;

/**
 * 佣金明细列表的Adapter类
 */
public class CommissionDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ShareUpperUserBean.DataBean.LowerDataBean> items;


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns what createHolder builds,
        // which is always a CommissionDetailHolder.
        bindHolder(((CommissionDetailHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CommissionDetailAdapter(Context context, List<ShareUpperUserBean.DataBean.LowerDataBean> items) {
        this.context = context;
        this.items = items;
    }


    public CommissionDetailHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_commission_detail_list,
                parent, false);
        return new CommissionDetailHolder(view);
    }


    public void bindHolder(final CommissionDetailHolder holder, final int position) {
        // The divider is hidden on every third row counting from zero: positions 0, 3 and 6 have
        // none, while 1, 2, 4 and 5 show it. Both branches set visibility because a recycled
        // holder keeps whatever the last bind left.
        if (position % 3 == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);

        }
        holder.typeNameText.setText(items.get(position).getRECORDKEY());
        holder.valueText.setText(items.get(position).getRECORDVALUE());
    }

    @Override
    public int getItemCount() {
        // There is no footer here, so the count is exactly the list size and an empty list shows
        // no rows.
        return items.size();
    }


    public class CommissionDetailHolder extends RecyclerView.ViewHolder {

        private TextView typeNameText;
        private TextView valueText;
        private View divider;

        public CommissionDetailHolder(View view) {
            super(view);
            typeNameText = (TextView) view.findViewById(R.id.tv_item_detail_type_name);
            valueText = (TextView) view.findViewById(R.id.tv_item_detail_type_value);
            divider = (View) view.findViewById(R.id.view_item_line);
        }
    }


}
