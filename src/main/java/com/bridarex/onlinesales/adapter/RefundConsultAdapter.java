/*
 * Renders a refund negotiation history as a RecyclerView with six row layouts. getItemViewType
 * maps each entry's FLAGORDERREFUND string to a view type from 1 to 6, onCreateViewHolder inflates
 * the matching layout into a TypeN holder, and onBindViewHolder picks its binding branch by the
 * holder's class. Every branch fills the sender name and avatar from FLAGSHOW, then the time and
 * remark, then the fields of its own layout. Data enters only through setData, which replaces the
 * adapter's own list and refreshes all rows.
 */
package com.bridarex.onlinesales.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.HistoryBean;

import java.util.ArrayList;
import java.util.List;

public class RefundConsultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Owned by the adapter; setData copies entries in, so later edits to the caller's list do not
     * reach it.
     */
    private List<HistoryBean.DataBean> items;

    /**
     * Starts empty, so getItemCount is 0 until setData is called.
     */
    public RefundConsultAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type outside 1 to 6, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case 1:
                holder = new Type1ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_consultative_history_01,parent,false));
                break;
            case 2:
                holder = new Type2ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_consultative_history_02,parent,false));
                break;
            case 3:
                holder = new Type3ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_consultative_history_03,parent,false));
                break;
            case 4:
                holder = new Type4ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_consultative_history_04,parent,false));
                break;
            case 5:
                holder = new Type5ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_consultative_history_05,parent,false));
                break;
            case 6:
                holder = new Type6ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_consultative_history_06,parent,false));
                break;
        }

        // A new view type needs a case here, a value from getItemViewType and a branch in
        // onBindViewHolder, all three kept in step.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch is by holder class, so each branch must match the layout created for that view
        // type in onCreateViewHolder.
        if (holder instanceof Type1ViewHolder) {
            // FLAGSHOW selects the sender: "0" shows USER_PHONE with the remote HEAD image, "1"
            // shows SHOP_NAME with a local shop icon, "2" shows a fixed system label with a local
            // icon; any other value leaves name and avatar as the holder last showed them.
            if ("0".equals(items.get(position).getFLAGSHOW())){
                ((Type1ViewHolder) holder).userName.setText(items.get(position).getUSER_PHONE());
                ((Type1ViewHolder) holder).avatar.setImageURI(items.get(position).getHEAD());
            }else if ("1".equals(items.get(position).getFLAGSHOW())){
                ((Type1ViewHolder) holder).userName.setText(items.get(position).getSHOP_NAME());
                ((Type1ViewHolder) holder).avatar.setImageResource(R.drawable.ic_shop_head);
            }else if ("2".equals(items.get(position).getFLAGSHOW())){
                ((Type1ViewHolder) holder).userName.setText("系统信息");
                ((Type1ViewHolder) holder).avatar.setImageResource(R.drawable.ic_system_head);
            }
            ((Type1ViewHolder) holder).time.setText(items.get(position).getTIMEWRITE());
            ((Type1ViewHolder) holder).refundFlag.setText(items.get(position).getREFUNFLAG());
            // Only "0" and "1" set the goods-state text; any other value leaves whatever text the
            // holder had before.
            switch (items.get(position).getSHANGPINSTATE()){
                case "0":
                    ((Type1ViewHolder) holder).shangpinState.setText("已收到货");
                    break;
                case "1":
                    ((Type1ViewHolder) holder).shangpinState.setText("未收到货");
                    break;
            }
            ((Type1ViewHolder) holder).cause.setText(items.get(position).getCAUSE());
            ((Type1ViewHolder) holder).remark.setText(items.get(position).getBEIZHU());
            ((Type1ViewHolder) holder).refundFee.setText("¥" + items.get(position).getREFUNDFEE());

            // A new grid adapter is built from this list on every bind, so a recycled row does not
            // keep the previous entry's images.
            List<ImageInfo> imageInfos = new ArrayList<>();
            // An empty REFUNDIMG string gives an empty list, so the grid receives no entries.
            if (!"".equals(items.get(position).getREFUNDIMG())){
                // The pipe is escaped because split takes a regex; "a.jpg|b.jpg" becomes two large
                // images, each paired with the thumbnail at the same index of REFUNDIMGCUT.
                String[] refundImg = items.get(position).getREFUNDIMG().split("\\|");
                String[] refundImgCut = items.get(position).getREFUNDIMGCUT().split("\\|");

                if (refundImg.length > 0){
                    for (int i = 0; i < refundImg.length; i++){
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setBigImageUrl(refundImg[i]);
                        // Requires REFUNDIMGCUT to have at least as many pipe-separated parts as
                        // REFUNDIMG, since both arrays share the index i.
                        imageInfo.setThumbnailUrl(refundImgCut[i]);
                        imageInfos.add(imageInfo);
                    }
                }
            }

            ((Type1ViewHolder) holder).refundImages.setAdapter(new NineGridViewClickAdapter(context, imageInfos));
        } else if (holder instanceof Type2ViewHolder) {
            // Same sender logic as the first branch; this layout adds only time and remark.
            if ("0".equals(items.get(position).getFLAGSHOW())){
                ((Type2ViewHolder) holder).userName.setText(items.get(position).getUSER_PHONE());
                ((Type2ViewHolder) holder).avatar.setImageURI(items.get(position).getHEAD());
            }else if ("1".equals(items.get(position).getFLAGSHOW())){
                ((Type2ViewHolder) holder).userName.setText(items.get(position).getSHOP_NAME());
                ((Type2ViewHolder) holder).avatar.setImageResource(R.drawable.ic_shop_head);
            }else if ("2".equals(items.get(position).getFLAGSHOW())){
                ((Type2ViewHolder) holder).userName.setText("系统信息");
                ((Type2ViewHolder) holder).avatar.setImageResource(R.drawable.ic_system_head);
            }
            ((Type2ViewHolder) holder).time.setText(items.get(position).getTIMEWRITE());

            ((Type2ViewHolder) holder).remark.setText(items.get(position).getBEIZHU());
        } else if (holder instanceof Type3ViewHolder) {
            // Same sender logic; this layout adds the CAUSE text before the remark.
            if ("0".equals(items.get(position).getFLAGSHOW())){
                ((Type3ViewHolder) holder).userName.setText(items.get(position).getUSER_PHONE());
                ((Type3ViewHolder) holder).avatar.setImageURI(items.get(position).getHEAD());
            }else if ("1".equals(items.get(position).getFLAGSHOW())){
                ((Type3ViewHolder) holder).userName.setText(items.get(position).getSHOP_NAME());
                ((Type3ViewHolder) holder).avatar.setImageResource(R.drawable.ic_shop_head);
            }else if ("2".equals(items.get(position).getFLAGSHOW())){
                ((Type3ViewHolder) holder).userName.setText("系统信息");
                ((Type3ViewHolder) holder).avatar.setImageResource(R.drawable.ic_system_head);
            }
            ((Type3ViewHolder) holder).time.setText(items.get(position).getTIMEWRITE());
            ((Type3ViewHolder) holder).cause.setText(items.get(position).getCAUSE());
            ((Type3ViewHolder) holder).remark.setText(items.get(position).getBEIZHU());
        } else if (holder instanceof Type4ViewHolder) {
            // Same sender logic; this layout adds ADDRESS_NAME, ADDRESS_DETAILS and ADDRESS_PHONE.
            if ("0".equals(items.get(position).getFLAGSHOW())){
                ((Type4ViewHolder) holder).userName.setText(items.get(position).getUSER_PHONE());
                ((Type4ViewHolder) holder).avatar.setImageURI(items.get(position).getHEAD());
            }else if ("1".equals(items.get(position).getFLAGSHOW())){
                ((Type4ViewHolder) holder).userName.setText(items.get(position).getSHOP_NAME());
                ((Type4ViewHolder) holder).avatar.setImageResource(R.drawable.ic_shop_head);
            }else if ("2".equals(items.get(position).getFLAGSHOW())){
                ((Type4ViewHolder) holder).userName.setText("系统信息");
                ((Type4ViewHolder) holder).avatar.setImageResource(R.drawable.ic_system_head);
            }
            ((Type4ViewHolder) holder).time.setText(items.get(position).getTIMEWRITE());
            ((Type4ViewHolder) holder).addressName.setText(items.get(position).getADDRESS_NAME());
            ((Type4ViewHolder) holder).addressDetail.setText(items.get(position).getADDRESS_DETAILS());
            ((Type4ViewHolder) holder).addressPhone.setText(items.get(position).getADDRESS_PHONE());
            ((Type4ViewHolder) holder).remark.setText(items.get(position).getBEIZHU());
        } else if (holder instanceof Type5ViewHolder) {
            // Same sender logic; this layout adds TRANNAME and TRANNUM.
            if ("0".equals(items.get(position).getFLAGSHOW())){
                ((Type5ViewHolder) holder).userName.setText(items.get(position).getUSER_PHONE());
                ((Type5ViewHolder) holder).avatar.setImageURI(items.get(position).getHEAD());
            }else if ("1".equals(items.get(position).getFLAGSHOW())){
                ((Type5ViewHolder) holder).userName.setText(items.get(position).getSHOP_NAME());
                ((Type5ViewHolder) holder).avatar.setImageResource(R.drawable.ic_shop_head);
            }else if ("2".equals(items.get(position).getFLAGSHOW())){
                ((Type5ViewHolder) holder).userName.setText("系统信息");
                ((Type5ViewHolder) holder).avatar.setImageResource(R.drawable.ic_system_head);
            }
            ((Type5ViewHolder) holder).time.setText(items.get(position).getTIMEWRITE());
            ((Type5ViewHolder) holder).tranName.setText(items.get(position).getTRANNAME());
            ((Type5ViewHolder) holder).tranNum.setText(items.get(position).getTRANNUM());
            ((Type5ViewHolder) holder).remark.setText(items.get(position).getBEIZHU());
        } else if (holder instanceof Type6ViewHolder) {
            // Same sender logic; binds the same fields as the second branch, but into the type 6
            // layout's views.
            if ("0".equals(items.get(position).getFLAGSHOW())){
                ((Type6ViewHolder) holder).userName.setText(items.get(position).getUSER_PHONE());
                ((Type6ViewHolder) holder).avatar.setImageURI(items.get(position).getHEAD());
            }else if ("1".equals(items.get(position).getFLAGSHOW())){
                ((Type6ViewHolder) holder).userName.setText(items.get(position).getSHOP_NAME());
                ((Type6ViewHolder) holder).avatar.setImageResource(R.drawable.ic_shop_head);
            }else if ("2".equals(items.get(position).getFLAGSHOW())){
                ((Type6ViewHolder) holder).userName.setText("系统信息");
                ((Type6ViewHolder) holder).avatar.setImageResource(R.drawable.ic_system_head);
            }
            ((Type6ViewHolder) holder).time.setText(items.get(position).getTIMEWRITE());
            ((Type6ViewHolder) holder).remark.setText(items.get(position).getBEIZHU());
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry, with no header or footer rows.
        return items.size();
    }

    /**
     * 根据退款标记（FLAGORDERREFUND）返回对应的布局类型，未知标记使用类型2
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Worked cases: "1" gives type 1, "12" type 2, "9" type 4, "14" type 6; a null flag
        // matches nothing because each literal is the receiver of equals, so it falls through to
        // the default.
        String flag = items.get(position).getFLAGORDERREFUND();
        if ("0".equals(flag) || "1".equals(flag) || "2".equals(flag)){
            return 1;
        }else if ("3".equals(flag) || "8".equals(flag) || "12".equals(flag) || "15".equals(flag)){
            return 2;
        }else if ("4".equals(flag) || "6".equals(flag) || "13".equals(flag)){
            return 3;
        }else if ("5".equals(flag) || "9".equals(flag)){
            return 4;
        }else if ("7".equals(flag) || "10".equals(flag) || "11".equals(flag)){
            return 5;
        }else if ("14".equals(flag)){
            return 6;
        }
        return 2;
    }

    public void setData(List<HistoryBean.DataBean> list){
        // Clearing first means a null argument leaves the adapter empty.
        items.clear();
        if (list != null){
            items.addAll(list);
        }
        // Rebinds every visible row, so view types are recomputed from the new flags.
        notifyDataSetChanged();
    }


    /**
     * Created for FLAGORDERREFUND "0", "1" and "2"; the only layout with an image grid.
     */
    class Type1ViewHolder extends RecyclerView.ViewHolder { // 退款信息

        TextView userName;
        TextView time;
        TextView refundFlag;
        TextView shangpinState;
        TextView cause;
        TextView remark;
        TextView refundFee;
        /**
         * Receives a fresh NineGridViewClickAdapter on each bind.
         */
        NineGridView refundImages;
        /**
         * Takes a URI string for user senders and a local drawable for shop and system senders.
         */
        SimpleDraweeView avatar;

        public Type1ViewHolder(View itemView) {
            // Every id here must exist in item_consultative_history_01; findViewById returns null
            // otherwise, and the bind branch would then throw on its first setText.
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_01_user);
            time = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_01_time);
            refundFlag = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_01_refund_flag);
            shangpinState = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_01_shangpin_state);
            cause = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_01_cause);
            remark = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_01_beizhu);
            refundFee = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_01_refund_fee);
            refundImages = (NineGridView) itemView.findViewById(R.id.ngv_item_refund_consult_list_01_refund_img);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_refund_consult_list_01_avatar);
        }
    }

    /**
     * Created for "3", "8", "12" and "15", and also for any unrecognised flag, since
     * getItemViewType defaults to 2.
     */
    class Type2ViewHolder extends RecyclerView.ViewHolder { // 备注消息

        TextView userName;
        TextView time;
        TextView remark;
        SimpleDraweeView avatar;

        /**
         * Ids must exist in item_consultative_history_02, or the matching field stays null.
         */
        public Type2ViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_02_user);
            time = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_02_time);
            remark = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_02_beizhu);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_refund_consult_list_02_avatar);
        }
    }

    /**
     * Created for "4", "6" and "13".
     */
    class Type3ViewHolder extends RecyclerView.ViewHolder { // 退款理由

        TextView userName;
        TextView time;
        TextView cause;
        TextView remark;
        SimpleDraweeView avatar;

        /**
         * Ids must exist in item_consultative_history_03, or the matching field stays null.
         */
        public Type3ViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_03_user);
            time = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_03_time);
            cause = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_03_cause);
            remark = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_03_beizhu);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_refund_consult_list_03_avatar);
        }
    }

    /**
     * Created for "5" and "9".
     */
    class Type4ViewHolder extends RecyclerView.ViewHolder { // 填写地址信息

        TextView userName;
        TextView time;
        TextView addressName;
        TextView addressDetail;
        TextView addressPhone;
        TextView remark;
        SimpleDraweeView avatar;

        /**
         * Ids must exist in item_consultative_history_04, or the matching field stays null.
         */
        public Type4ViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_04_user);
            time = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_04_time);
            addressName = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_04_address_name);
            addressDetail = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_04_address_detail);
            addressPhone = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_04_address_phone);
            remark = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_04_beizhu);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_refund_consult_list_04_avatar);
        }
    }

    /**
     * Created for "7", "10" and "11".
     */
    class Type5ViewHolder extends RecyclerView.ViewHolder { // 填写物流信息

        TextView userName;
        TextView time;
        TextView tranName;
        TextView tranNum;
        TextView remark;
        SimpleDraweeView avatar;

        /**
         * Ids must exist in item_consultative_history_05, or the matching field stays null.
         */
        public Type5ViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_05_user);
            time = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_05_time);
            tranName = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_05_tran_name);
            tranNum = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_05_tran_num);
            remark = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_05_beizhu);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_refund_consult_list_05_avatar);
        }
    }

    /**
     * Created only for "14"; holds the same fields as Type2ViewHolder but is inflated from its own
     * layout with its own ids.
     */
    class Type6ViewHolder extends RecyclerView.ViewHolder {

        TextView userName;
        TextView time;
        TextView remark;
        SimpleDraweeView avatar;

        /**
         * Ids must exist in item_consultative_history_06, or the matching field stays null.
         */
        public Type6ViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_06_user);
            time = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_06_time);
            remark = (TextView) itemView.findViewById(R.id.tv_item_refund_consult_list_06_beizhu);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_refund_consult_list_06_avatar);
        }
    }

}
