/*
 * Shows bill records, one row per DataBean with pay name, fee and write time, and reports row taps
 * to an optional ItemClickListener. The holder is an inner class that reads the adapter's listener
 * field at tap time. Because of that, setItemClickListener works whether it is called before or
 * after rows exist.
 */
package com.bridarex.onlinesales.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.bill.BillListBean;
import com.bridarex.onlinesales.listener.ItemClickListener;

import java.util.List;

public class BillAdapter extends RecyclerView.Adapter<BillAdapter.BillViewHolder> {
    private Context context;
    /**
     * Held by reference, so changes to the caller's list show only after the caller notifies the
     * adapter.
     */
    private List<BillListBean.DataBean> bills;
    private ItemClickListener listener;

    public BillAdapter(Context context, List<BillListBean.DataBean> bills) {
        this.context = context;
        this.bills = bills;
    }

    @Override
    public BillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_account_balance_record, parent, false);
        return new BillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BillViewHolder holder, int position) {
        holder.nameText.setText(bills.get(position).getPAY_NAME());
        holder.priceText.setText(bills.get(position).getFEE());
        holder.timeText.setText(bills.get(position).getTIME_WRITE());

    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public class BillViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView timeText;
        TextView priceText;

        public BillViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_tv_account_name);
            timeText = itemView.findViewById(R.id.item_tv_account_time);
            priceText = itemView.findViewById(R.id.item_tv_account_price);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, taps are ignored. The position is the row's layout
                    // position at the moment of the tap.
                    if (listener != null)
                        listener.onItemClick(v, getLayoutPosition());
                }
            });
        }
    }
}
