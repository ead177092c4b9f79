/*
 * Shows category names in a single-choice list. The row at selectedPosition gets the highlight
 * background and text colour, and all others get a white background with black text. A tap records
 * the tapped index, rebinds every row so the old highlight is cleared, and then reports the row to
 * the ItemClickListener.
 */
package com.bridarex.onlinesales.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.TypeBean;
import com.bridarex.onlinesales.listener.ItemClickListener;

import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.TypeViewHolder> {
    private Context context;
    private List<TypeBean> types;
    private ItemClickListener listener;
    /**
     * Defaults to 0, so the first row is highlighted until a tap or setSelectedPosition changes
     * it.
     */
    private int selectedPosition;

    public TypeAdapter(Context context,List<TypeBean> typeBeans) {
        this.context = context;
        this.types=typeBeans;
    }


    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type,parent,false);
        return new TypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TypeViewHolder holder, int position) {
        TypeBean bean=types.get(position);
        holder.nameText.setText(bean.getTYPENAME());
        // Both branches set background and text colour, so a recycled view never keeps the
        // highlight of the row it showed before.
        if (position==selectedPosition){
            holder.itemView.setBackgroundResource(R.color.greed);
            holder.nameText.setTextColor(0xffff831c);
        }else {
            holder.itemView.setBackgroundResource(R.color.white);
            holder.nameText.setTextColor(0xff000000);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition=holder.getLayoutPosition();
                // notifyDataSetChanged rebinds all rows. The listener is then called without a
                // null check, so it must be set before the first tap.
                notifyDataSetChanged();
                listener.onItemClick(holder.itemView,selectedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public class TypeViewHolder extends RecyclerView.ViewHolder{

        private TextView nameText;

        public TypeViewHolder(View itemView) {
            super(itemView);
            nameText= (TextView) itemView.findViewById(R.id.tv_type);
        }
    }

    public void setItemClickListener(ItemClickListener listener){
        this.listener=listener;
    }

    /**
     * Only stores the index; the highlight moves when rows are next bound, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
