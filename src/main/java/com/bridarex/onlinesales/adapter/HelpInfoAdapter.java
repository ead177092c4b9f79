/*
 * Lists help entries in a RecyclerView, one text row per element of helpInfos showing its URL_NAME
 * value. onCreateViewHolder and onBindViewHolder only delegate to createItemHolder and
 * bindItemHolder, and each row reports taps through HelpInfoClickListener.
 */
package com.bridarex.onlinesales.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.HelpInfoBean;

import java.util.List;

public class HelpInfoAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, so changes to the caller's list appear only after the adapter is
     * notified.
     */
    private List<HelpInfoBean.DataBean> helpInfos;
    private HelpInfoClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // There is only one view type, so every holder here is a HelpInfoViewHolder and the cast
        // holds.
        bindItemHolder((HelpInfoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public HelpInfoAdapter(Context context, List<HelpInfoBean.DataBean> helpInfos) {
        this.context = context;
        this.helpInfos = helpInfos;
    }

    public HelpInfoViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new HelpInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_info_list, parent, false));
    }

    public void bindItemHolder(HelpInfoViewHolder itemHolder, int position) {
        itemHolder.nameView.setText(helpInfos.get(position).getURL_NAME());
    }

    public class HelpInfoViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public HelpInfoViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_item_help_info_name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up at click time, so it can be set before or after
                    // rows are created; with none set, taps do nothing.
                    if (listener != null) {
                        // The layout position at tap time is passed on as the index into
                        // helpInfos.
                        listener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return helpInfos.size();
    }

    public void setOnItemClickListener(HelpInfoClickListener listener) {
        this.listener = listener;
    }

    public interface HelpInfoClickListener {
        void onItemClick(int i);
    }
}
