/*
 * Shows a list of account strings in a RecyclerView, one row each with a text and a delete icon,
 * and forwards taps on either to a RowActionListener. The listener is handed to each holder when
 * it is created, so setOnItemClickListener must be called before the RecyclerView creates its
 * rows; holders made earlier keep the listener they were given, possibly null.
 */
package com.bridarex.onlinesales.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.listener.RowActionListener;

import java.util.List;

public class LoginAccountAdapter extends RecyclerView.Adapter {
    private Context context;
    private RowActionListener listener;
    /**
     * Held by reference; getItemCount and bindAccount read it directly, so changes made to it
     * elsewhere appear only after a notify call on this adapter.
     */
    private List<String> accounts;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates AccountViewHolder.
        bindAccount((AccountViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAccountHolder(parent,viewType);
    }

    public LoginAccountAdapter(Context context,List<String> accounts){
        this.context = context;
        this.accounts = accounts;
    }

    //创建并返回ViewHolder
    public AccountViewHolder createAccountHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login,parent,false);
        // Captures the listener value current at this moment.
        AccountViewHolder holder = new AccountViewHolder(view,listener);
        return holder;
    }

    //填充item
    public void bindAccount(AccountViewHolder holder, int position){
        holder.accountText.setText(accounts.get(position));
    }

    //返回item的数量
    @Override
    public int getItemCount() {
        return accounts.size();
    }

    //监听
    public void setOnItemClickListener(RowActionListener listener) {
        this.listener = listener;
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView accountText;
        ImageView deleteIcon;
        RowActionListener listener;

        public AccountViewHolder(View itemView,RowActionListener listener) {
            super(itemView);
            accountText = (TextView) itemView.findViewById(R.id.item_landing_zhanghao);
            deleteIcon = (ImageView) itemView.findViewById(R.id.item_landing_shanchu);
            this.listener = listener;
            accountText.setOnClickListener(this);
            deleteIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tapped view's id picks the callback: the account text goes to the first action,
            // the delete icon to the second.
            switch (v.getId()){
                case R.id.item_landing_zhanghao:
                    if (listener != null){
                        // getLayoutPosition reports the row's position in the current layout,
                        // which indexes accounts.
                        listener.onFirstRowAction(v,getLayoutPosition());
                    }
                    break;
                case R.id.item_landing_shanchu:
                    if (listener != null){
                        listener.onSecondRowAction(v,getLayoutPosition());
                    }
                    break;
            }
        }
    }
}
