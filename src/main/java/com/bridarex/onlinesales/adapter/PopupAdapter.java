/*
 * Shows a list of strings as tappable text rows from the item_popup layout. onCreateViewHolder and
 * onBindViewHolder hand off to createPopupViewHolder and bindViewHolder, which inflate the row and
 * fill its text. A tap on a row's text reports that row's position to an optional
 * ItemClickListener.
 */
package com.bridarex.onlinesales.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.listener.ItemClickListener;

import java.util.List;

public class PopupAdapter extends RecyclerView.Adapter {
    private List<String> items;
    private ItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns holders from
        // createPopupViewHolder.
        bindViewHolder((PopupViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPopupViewHolder(parent, viewType);
    }

    public PopupViewHolder createPopupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup, null);
        return new PopupViewHolder(view);
    }

    public PopupAdapter(List<String> items) {
        this.items = items;
    }

    /**
     * Passes the position captured at bind time; the listener field is read at tap time, so it may
     * be set after rows are bound.
     */
    public void bindViewHolder(PopupViewHolder holder, final int position) {
        holder.contentText.setText(items.get(position));
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class PopupViewHolder extends RecyclerView.ViewHolder {

        TextView contentText;

        public PopupViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_popup_content);
        }
    }
}
