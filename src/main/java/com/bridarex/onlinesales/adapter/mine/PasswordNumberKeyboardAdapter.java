/*
 * Shows a twelve-key numeric keypad for password entry: digits 1 to 9, a blank key, 0, and a
 * delete key. bindKeyboardHolder chooses each key's content from its position alone. The view
 * holder reports taps with the layout position to the registered ItemClickListener, which must map
 * the position back to a key. The keypad holds no entered digits itself; the listener decides what
 * a tap does.
 */
package com.bridarex.onlinesales.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.listener.ItemClickListener;

/**
 * 密码数字小键盘
 */
public class PasswordNumberKeyboardAdapter extends RecyclerView.Adapter {

    private Context context;
    private ItemClickListener listener;

    public PasswordNumberKeyboardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createKeyboardHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindKeyboardHolder((NumberKeyboardHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Fixed at twelve keys, independent of any data.
        return 12;
    }

    public NumberKeyboardHolder createKeyboardHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_password_number_keyboard, parent, false);
        return new NumberKeyboardHolder(itemView);
    }

    public void bindKeyboardHolder(NumberKeyboardHolder holder, int position) {
        // Hides the line on positions 2, 5, 8 and 11; for position 5, (5 + 1) % 3 = 0.
        if ((position + 1) % 3 == 0) {
            holder.itemViewLine.setVisibility(View.GONE);
        } else {
            holder.itemViewLine.setVisibility(View.VISIBLE);
        }
        // Positions 0 to 8 show digits 1 to 9, so position 4 shows "5".
        if (position < 9) {
            String content = String.valueOf(position + 1);
            holder.itemTvNumber.setVisibility(View.VISIBLE);
            holder.itemIvDelete.setVisibility(View.GONE);
            holder.itemTvNumber.setText(content);
        } else if (position == 9) {
            holder.itemTvNumber.setVisibility(View.VISIBLE);
            holder.itemIvDelete.setVisibility(View.GONE);
            holder.itemTvNumber.setText("");
            holder.itemView.setBackgroundColor(Color.parseColor("#e6e5e5"));
        } else if (position == 10) {
            holder.itemTvNumber.setVisibility(View.VISIBLE);
            holder.itemIvDelete.setVisibility(View.GONE);
            holder.itemTvNumber.setText("0");
        } else if (position == 11) {
            holder.itemTvNumber.setVisibility(View.GONE);
            holder.itemIvDelete.setVisibility(View.VISIBLE);
            holder.itemTvNumber.setText("");
            holder.itemView.setBackgroundColor(Color.parseColor("#e6e5e5"));
        }
    }

    public class NumberKeyboardHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_tv_number)
        TextView itemTvNumber;
        @BindView(R.id.item_view_line)
        View itemViewLine;
        @BindView(R.id.item_iv_delete)
        ImageView itemIvDelete;

        public NumberKeyboardHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole key view is clickable, including the blank key at position 9; the
                    // listener sees only the position.
                    if (listener != null) {
                        listener.onItemClick(itemView, getLayoutPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

}
