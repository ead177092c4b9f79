/*
 * Shows six password cells whose text comes from a list of entered characters, one per cell in
 * order. Cells beyond the entered count show empty text, and the last cell hides its line. Taps on
 * a cell's text go to the registered ItemClickListener with that cell's position.
 */
package com.bridarex.onlinesales.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.listener.ItemClickListener;

import java.util.List;

/**
 * 六位密码框
 */
public class PasswordFrameAdapter extends RecyclerView.Adapter {

    /**
     * These adapter-level fields are the targets of PasswordFrameAdapter_ViewBinding, not of the
     * holder below.
     */
    @BindView(R.id.item_tv_password)
    TextView itemTvPassword;
    @BindView(R.id.item_view_line)
    View itemViewLine;

    private Context context;
    /**
     * Held by reference, so characters the caller adds or removes show after a refresh; it may
     * hold fewer than six entries.
     */
    private List<String> passwords;
    private ItemClickListener listener;

    public PasswordFrameAdapter(Context context, List<String> data) {
        this.context = context;
        this.passwords = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPasswordHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPasswordHolder((PasswordCellHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Always six cells, however many characters passwords holds.
        return 6;
    }

    public PasswordCellHolder createPasswordHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_password_frame, parent, false);
        return new PasswordCellHolder(itemView);
    }

    public void bindPasswordHolder(PasswordCellHolder holder, int position) {
        // Position 5 is the last of the six cells.
        if (position == 5) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        //  已输入的位数可能少于格子数，未输入的格子显示为空
        if (position < passwords.size()) {
            holder.passwordText.setText(passwords.get(position));
        } else {
            holder.passwordText.setText("");
        }
    }

    public class PasswordCellHolder extends RecyclerView.ViewHolder {

        TextView passwordText;
        View lineView;

        public PasswordCellHolder(final View itemView) {
            super(itemView);
            passwordText = (TextView) itemView.findViewById(R.id.item_tv_password);
            lineView = itemView.findViewById(R.id.item_view_line);

            //  设置文字不可长按复制
            passwordText.setLongClickable(false);

            // Clicks are taken on the text view rather than the whole cell, and the listener is
            // checked at click time.
            passwordText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
