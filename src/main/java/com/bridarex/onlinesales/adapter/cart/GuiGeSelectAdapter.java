/*
 * Shows a list of GuiGeInfoBean entries as selectable text rows and reports taps back to the
 * owner. Each row's text is the entry's GUIGE value, and its selected state comes from IS_GUIGE. A
 * tap only calls the listener set through setListener with the row's position. The adapter never
 * changes IS_GUIGE itself, so the selected look changes only after the owner updates the data and
 * notifies the adapter.
 */
package com.bridarex.onlinesales.adapter.cart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.SpDetailsGuiGeBean;

import java.util.List;

public class GuiGeSelectAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes appear once the
     * adapter is notified.
     */
    private List<SpDetailsGuiGeBean.DataBean.GuiGeInfoBean> guiGeList;
    private OnItemSelectListener listener;

    public interface OnItemSelectListener {

        void onItemSelected(int position);

    }
    public GuiGeSelectAdapter(Context context, List<SpDetailsGuiGeBean.DataBean.GuiGeInfoBean> guiGeList) {
        this.context = context;
        this.guiGeList = guiGeList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public GuiGeViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new GuiGeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_guige_select, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GuiGeViewHolder) holder, position);
    }

    public void bindItem(GuiGeViewHolder holder, int position) {
        holder.nameView.setText(guiGeList.get(position).getGUIGE());
        // Only the exact string "1" marks the row selected; null or any other value clears it,
        // which also resets recycled rows.
        if ("1".equals(guiGeList.get(position).getIS_GUIGE())){
            holder.nameView.setSelected(true);
        }else {
            holder.nameView.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return guiGeList.size();
    }


    public class GuiGeViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public GuiGeViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_goods_guige_select_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at tap time rather than captured when the row was
                        // bound.
                        listener.onItemSelected(getLayoutPosition());
                    }
                }
            });
        }

    }


    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }
}
