/*
 * Lists plain strings, one per item_popupwindow row, and reports taps through its own nested
 * listener interface with the tapped row's layout position.
 */
package com.bridarex.onlinesales.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.onlinesales.R;

import java.util.List;

public class PopupTextAdapter extends RecyclerView.Adapter<PopupTextAdapter.PopupViewHolder> {

    private Context context;
    private List<String> items;
    private OnItemClickListener listener;

    public PopupTextAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PopupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_popupwindow, parent, false);
        PopupViewHolder holder = new PopupViewHolder(view);
        return holder;
    }



    @Override
    public void onBindViewHolder(final PopupViewHolder holder, int position) {
        holder.text.setText(items.get(position));
        // The click handler is attached only if a listener is already set at bind time. Rows bound
        // before setOnItemClickListener stay unclickable until they are bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read when the tap happens, so the position stays correct after rows move.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class PopupViewHolder extends RecyclerView.ViewHolder {

        TextView text;

        public PopupViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.item_data_error_text);
        }
    }

    /**
     * Receives the tapped row's view and its current layout position.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int layoutPosition);
    }
}
