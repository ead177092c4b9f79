/*
 * Shows recharge amounts as a single-choice list. Each row shows the fee and, when it is not "0",
 * the bonus amount, and the row's container is drawn selected from the bean's selected flag. A tap
 * moves the selection from the row at selectedPosition to the tapped row, rebinds both and passes
 * the new index and the adapter's own list to the SelectionListener. Entries come in through
 * setItems, which replaces the whole list.
 */
package com.bridarex.onlinesales.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.charge.ChargeFeeBean;

import java.util.ArrayList;
import java.util.List;

public class RechargeAmountAdapter extends RecyclerView.Adapter<RechargeAmountAdapter.RechargeViewHolder> {

    private List<ChargeFeeBean.Data> items;
    private Context context;
    /**
     * Index of the row treated as selected. It starts at 0 and setItems leaves it unchanged, so
     * the bean at this index is the one cleared on the next tap, whatever its own flag says.
     */
    private int selectedPosition = 0;
    private SelectionListener listener;

    public RechargeAmountAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public RechargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RechargeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_account_balance_recharge_cash_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final RechargeViewHolder holder, int position) {
        // The last entry's fee is shown without the currency suffix that every other row gets.
        if (position == items.size() - 1) {
            holder.realPriceText.setText(items.get(position).getFEE());
        } else {
            holder.realPriceText.setText(items.get(position).getFEE() + "元");
        }
        holder.givenText.setText("赠送" + items.get(position).getGIVEN() + "元");
        holder.container.setSelected(items.get(position).isSelected());
        // The bonus text is built first, then hidden when GIVEN is exactly "0". Any other value,
        // null included, leaves it visible.
        if ("0".equals(items.get(position).getGIVEN())) {
            holder.givenText.setVisibility(View.GONE);
        } else {
            holder.givenText.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with row 0 selected, tapping row 2 clears row 0, rebinds it, marks row
                // 2, rebinds it and reports index 2. The listener has no null check, so it must be
                // set before the first tap.
                items.get(selectedPosition).setSelected(false);
                notifyItemChanged(selectedPosition);
                selectedPosition = holder.getLayoutPosition();
                items.get(selectedPosition).setSelected(true);
                notifyItemChanged(selectedPosition);
                // The list passed is the adapter's internal list, so changes the listener makes to
                // it show on the next bind.
                listener.onItemSelected(selectedPosition, items);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<ChargeFeeBean.Data> list) {
        // Copies the entries into the adapter's own list instead of keeping the caller's, so later
        // edits to the argument do not reach the adapter.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onItemSelected(int selectedPosition, List<ChargeFeeBean.Data> items);
    }

    class RechargeViewHolder extends RecyclerView.ViewHolder {

        TextView realPriceText;
        TextView givenText;
        LinearLayout container;

        public RechargeViewHolder(View itemView) {
            super(itemView);
            realPriceText = itemView.findViewById(R.id.tv_item_account_balance_recharge_cash_list_real);
            givenText = itemView.findViewById(R.id.tv_item_account_balance_recharge_cash_list_given);
            container = itemView.findViewById(R.id.ll_item_account_balance_recharge_cash_list);
        }
    }
}
