/*
 * Shows goods type names as buttons in a list and reports which one was tapped. addTypes replaces
 * the whole list and refreshes it. The listener set through setListener receives the tapped
 * position, and getTypes returns the same list, whose indices match those positions.
 */
package com.bridarex.onlinesales.adapter.cart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.shop.ShopInfoSPTypeBean;

import java.util.ArrayList;
import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Adapter-owned list; addTypes copies entries into it rather than keeping the caller's list.
     */
    private List<ShopInfoSPTypeBean.Data> types = new ArrayList<>();
    private OnTypeSelectListener listener;

    public interface OnTypeSelectListener {

        void onTypeSelected(int position);

    }

    public TypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TypeViewHolder) holder, position);
    }

    public TypeViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new TypeViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_rv_ppw_goods_type_list, parent, false));
    }

    public void bindItem(final TypeViewHolder holder, int position) {
        holder.nameButton.setText(types.get(position).getTYPENAME());
        holder.nameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time rather than captured when the row was
                    // bound.
                    int pos = holder.getLayoutPosition();
                    listener.onTypeSelected(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public List<ShopInfoSPTypeBean.Data> getTypes() {
        return types;
    }

    public void addTypes(List<ShopInfoSPTypeBean.Data> types) {
        // Clearing first makes each call a full replacement; an empty argument leaves the list
        // empty.
        this.types.clear();
        this.types.addAll(types);
        notifyDataSetChanged();
    }

    public class TypeViewHolder extends RecyclerView.ViewHolder {

        Button nameButton;

        public TypeViewHolder(View itemView) {
            super(itemView);
            nameButton = (Button) itemView.findViewById(R.id.btn_item_ppw_goods_type_list_name);

        }
    }


    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }
}
