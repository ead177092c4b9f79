/*
 * Binds a list of address beans to rows that show name, phone and area plus detail text, with a
 * checkbox marking the default address. Checking a row's box sets that bean's FLAGDEFAULT to "1"
 * and every other bean's to "0", changing the shared list in place. Edit, delete, whole-row and
 * checkbox taps go to a CartItemActionListener as the first, second, third and fourth actions,
 * each with the row's layout position. Each holder is given the listener when it is created, so
 * setActionListener must be called before the RecyclerView creates its rows.
 */
package com.bridarex.onlinesales.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.AddressSelectBean;
import com.bridarex.onlinesales.listener.CartItemActionListener;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
    /**
     * The caller's list is held by reference, not copied, and the checkbox handler writes
     * FLAGDEFAULT values straight into these beans.
     */
    private List<AddressSelectBean> addresses;
    private CartItemActionListener actionListener;

    public AddressAdapter(List<AddressSelectBean> addresses) {
        this.addresses = addresses;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_select,parent,false);
        // The holder keeps the listener value that is current at creation time, so holders created
        // while the field is null never report taps.
        return new AddressViewHolder(view,actionListener);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, final int position) {
        holder.nameText.setText(addresses.get(position).getUSERNAME());
        holder.phoneText.setText(addresses.get(position).getPHONE());
        // Area name and details are joined with no separator between them.
        holder.addressText.setText(addresses.get(position).getAREA_NAME()+addresses.get(position).getADDRESSDETAILS());

        // Removes the listener before the checked state is set. A recycled holder still carries
        // the listener bound for its old position, and setChecked would fire it and rewrite
        // FLAGDEFAULT for the wrong row.
        holder.defaultCheckBox.setOnCheckedChangeListener(null);
        // Only the exact string "1" counts as default. Null or any other value shows the unchecked
        // box with the set-as-default label.
        if ("1".equals(addresses.get(position).getFLAGDEFAULT())){
            holder.defaultCheckBox.setChecked(true);
            holder.defaultCheckBox.setText("默认地址");
        }else {
            holder.defaultCheckBox.setChecked(false);
            holder.defaultCheckBox.setText("设为默认");
        }

        // Only a check does anything; unchecking leaves every flag as it is. Example with three
        // rows: checking row 2 gives flags 0, 0, 1 whatever they were before. Only the beans
        // change here, and the other rows' boxes show the new flags when they are next bound.
        holder.defaultCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    //选中
                    addresses.get(position).setFLAGDEFAULT("1");
                    for (int i=0;i<addresses.size();i++){
                        if (i!=position){
                            addresses.get(i).setFLAGDEFAULT("0");
                        }
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder{

        TextView nameText;
        TextView phoneText;
        TextView addressText;
        AppCompatCheckBox defaultCheckBox;
        TextView editButton;
        TextView deleteButton;

        /**
         * Copied in the constructor, so later calls to setActionListener do not reach this holder.
         */
        CartItemActionListener actionListener;

        public AddressViewHolder(View itemView,CartItemActionListener actionListener) {
            super(itemView);
            nameText=(TextView)itemView.findViewById(R.id.tv_address_name);
            phoneText=(TextView)itemView.findViewById(R.id.tv_address_phone);
            addressText=(TextView)itemView.findViewById(R.id.tv_address);
            defaultCheckBox=(AppCompatCheckBox)itemView.findViewById(R.id.accb_default);
            editButton=(TextView) itemView.findViewById(R.id.tv_address_edit);
            deleteButton=(TextView) itemView.findViewById(R.id.tv_address_delete);
            this.actionListener = actionListener;

            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at tap time, so the reported index follows the
                    // row's current place in the layout, not the position it was bound at.
                    if (AddressViewHolder.this.actionListener != null)
                        AddressViewHolder.this.actionListener.onFirstAction(v, AddressViewHolder.this.getLayoutPosition());
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AddressViewHolder.this.actionListener != null)
                        AddressViewHolder.this.actionListener.onSecondAction(v, AddressViewHolder.this.getLayoutPosition());
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AddressViewHolder.this.actionListener != null)
                        AddressViewHolder.this.actionListener.onThirdAction(v, AddressViewHolder.this.getLayoutPosition());
                }
            });

            // This click listener runs alongside the checked-change listener set in
            // onBindViewHolder. The toggle, and with it the flag update, happens inside the box's
            // performClick before this handler reports the fourth action.
            defaultCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AddressViewHolder.this.actionListener != null)
                        AddressViewHolder.this.actionListener.onFourthAction(v, AddressViewHolder.this.getLayoutPosition());
                }
            });
        }
    }

    /**
     * Affects only holders created after this call, since each holder keeps its own copy.
     */
    public void setActionListener(CartItemActionListener listener) {
        this.actionListener = listener;
    }
}
