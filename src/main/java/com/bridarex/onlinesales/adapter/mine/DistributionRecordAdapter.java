/*
 * Lists commission record entries as key/value rows, one per record, with a divider line hidden on
 * every third row. onCreateViewHolder and onBindViewHolder delegate to createHolder and
 * bindHolder, which inflate the record layout and fill its two texts from the record at that
 * position. The record list is held by reference and there is no footer, so the item count is
 * exactly its size.
 */
package com.bridarex.onlinesales.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.distribution.DistributionAccountBean;

import java.util.List;

public class DistributionRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DistributionAccountBean.DataBean.RECORDBean> records;

    public DistributionRecordAdapter(Context context, List<DistributionAccountBean.DataBean.RECORDBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever builds RecordHolder instances.
        bindHolder((RecordHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public RecordHolder createHolder(ViewGroup parent, int viewType) {
        View recordView = LayoutInflater.from(context).inflate(R.layout.item_commission_detail_list, parent, false);
        RecordHolder recordHolder = new RecordHolder(recordView);
        return recordHolder;
    }

    public void bindHolder(RecordHolder holder, int position) {
        // Positions 0, 3, 6 and so on hide the line; position 4 gives 4 % 3 = 1 and shows it. Both
        // branches set visibility so a recycled holder does not keep the previous row's state.
        if (position % 3 == 0) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        holder.keyText.setText(records.get(position).getRECORDKEY());
        holder.valueText.setText(records.get(position).getRECORDVALUE());
    }

    public class RecordHolder extends RecyclerView.ViewHolder {
        private TextView keyText;
        private TextView valueText;
        private View lineView;

        public RecordHolder(View itemView) {
            super(itemView);
            keyText = itemView.findViewById(R.id.tv_item_detail_type_name);
            valueText = itemView.findViewById(R.id.tv_item_detail_type_value);
            lineView = itemView.findViewById(R.id.view_item_line);
        }
    }

}
