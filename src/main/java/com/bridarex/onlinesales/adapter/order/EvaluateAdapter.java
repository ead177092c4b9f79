/*
 * Shows a list of order evaluations as RecyclerView rows. Each row has a masked phone, a time, an
 * avatar, optional text, an optional star rating, a three-column grid of video and image
 * thumbnails, and an optional follow-up evaluation with its own text and grid. Rows arrive through
 * addItems, which appends to the list. onBindViewHolder reads the DataBean at the position and
 * shows or hides each section depending on whether its fields are empty. Each holder sets up its
 * two nested grids once, and every bind gives them a new NineGridAdapter built from that row's
 * media.
 */
package com.bridarex.onlinesales.adapter.order;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.NineGridAdapter;
import com.bridarex.onlinesales.bean.NineGridBean;
import com.bridarex.onlinesales.bean.order.OrderSelectEvaluateDetailBean;

import java.util.ArrayList;
import java.util.List;

public class EvaluateAdapter extends RecyclerView.Adapter<EvaluateAdapter.EvaluateViewHolder> {

    /**
     * Only grows: addItems appends and nothing here removes entries, so reloading from scratch
     * needs a new adapter.
     */
    private List<OrderSelectEvaluateDetailBean.DataBean> evaluateList;
    /**
     * Kept for the nested grids' layout managers and NineGridAdapter instances; row inflation uses
     * the parent's context instead.
     */
    private Context context;

    public EvaluateAdapter(Context context) {
        this.context = context;
        evaluateList = new ArrayList<>();
    }

    @Override
    public EvaluateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new EvaluateViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_select_evaluate_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(EvaluateViewHolder holder, int position) {
        // Worked example of the masking below: an 11-character value keeps indices 0–2 and 9–10,
        // giving 3 + 6 asterisks + 2 = 11 characters.
        String phone = evaluateList.get(position).getPHONE();
        // Masked phone: first three and last two characters stay visible
        holder.phoneText.setText(phone.substring(0, 3) + "******" + phone.substring(phone.length() - 2, phone.length()));
        holder.timeText.setText(evaluateList.get(position).getTIMEEVALUATE());
        holder.avatar.setImageURI(evaluateList.get(position).getHEAD());
        // Visibility is set in both branches because holders are recycled and may still carry a
        // previous row's state; null text counts as empty too.
        if (TextUtils.isEmpty(evaluateList.get(position).getTXT())) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(evaluateList.get(position).getTXT());
        }

        // Only an exact empty string hides the bar; any other value is parsed as a float, so "4.5"
        // shows four and a half stars.
        if (!("").equals(evaluateList.get(position).getSTAR_SP())) {
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(Float.valueOf(evaluateList.get(position).getSTAR_SP()));
        } else {
            holder.ratingBar.setVisibility(View.GONE);
        }

        // Grid entries are built in display order: the video entry, tagged 1, comes first, then
        // image entries tagged 2.
        List<NineGridBean> list = new ArrayList<>();
        String[] images;
        String[] imageCuts;
        if (!("").equals(evaluateList.get(position).getVIDEO_IMG())) {
            list.add(new NineGridBean(evaluateList.get(position).getVIDEO_URL(), evaluateList.get(position).getVIDEO_IMG(), 1));
        }
        if (!("").equals(evaluateList.get(position).getIMAGEURL())) {
            // IMAGEURL and IMAGEURLCUT are pipe-separated lists paired by index, so "a.jpg|b.jpg"
            // with "a1.jpg|b1.jpg" gives (a.jpg, a1.jpg) and (b.jpg, b1.jpg). The pipe is escaped
            // because split takes a regex, and a bare "|" would match the empty string.
            images = evaluateList.get(position).getIMAGEURL().split("\\|");
            imageCuts = evaluateList.get(position).getIMAGEURLCUT().split("\\|");
            for (int i = 0; i < images.length; i++) {
                list.add(new NineGridBean(images[i], imageCuts[i], 2));
            }
        }
        // A new adapter on every bind makes a recycled grid show this row's media and not the last
        // row's.
        if (list.size() > 0) {
            holder.imageList.setVisibility(View.VISIBLE);
            holder.imageList.setAdapter(new NineGridAdapter(context, list));
        } else {
            holder.imageList.setVisibility(View.GONE);
        }

        // The follow-up section shows only when EVALUATE_ADD exists and has a non-empty
        // EVALUATE_ID; otherwise its title, text and grid are all hidden.
        OrderSelectEvaluateDetailBean.DataBean.EVALUATEADDBean evaluate_add = evaluateList.get(position).getEVALUATE_ADD();
        if (evaluate_add != null && !TextUtils.isEmpty(evaluate_add.getEVALUATE_ID())) {
            holder.addTitleLayout.setVisibility(View.VISIBLE);
            holder.addText.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(evaluate_add.getTXT())) {
                holder.addText.setVisibility(View.GONE);
            } else {
                holder.addText.setVisibility(View.VISIBLE);
                holder.addText.setText(evaluate_add.getTXT());
            }
            List<NineGridBean> list1 = new ArrayList<>();
            // Here the video entry depends on VIDEO_URL rather than VIDEO_IMG, and TextUtils also
            // treats null as empty.
            if (!TextUtils.isEmpty(evaluate_add.getVIDEO_URL())) {
                list1.add(new NineGridBean(evaluate_add.getVIDEO_URL(), evaluate_add.getVIDEO_IMG(), 1));
            }
            if (!TextUtils.isEmpty(evaluate_add.getIMAGEURL())) {
                images = evaluate_add.getIMAGEURL().split("\\|");
                imageCuts = evaluate_add.getIMAGEURLCUT().split("\\|");
                for (int i = 0; i < images.length; i++) {
                    list1.add(new NineGridBean(images[i], imageCuts[i], 2));
                }
            }
            if (list1.size() > 0) {
                holder.addImageList.setVisibility(View.VISIBLE);
                holder.addImageList.setAdapter(new NineGridAdapter(context, list1));
            } else {
                holder.addImageList.setVisibility(View.GONE);
            }
        } else {
            holder.addTitleLayout.setVisibility(View.GONE);
            holder.addText.setVisibility(View.GONE);
            holder.addImageList.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return evaluateList.size();
    }

    /**
     * Appends after existing rows and redraws them all; items passed twice appear twice.
     */
    public void addItems(List<OrderSelectEvaluateDetailBean.DataBean> list) {
        evaluateList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Inner class so the constructor can reach the adapter's context for the grid layout managers.
     */
    class EvaluateViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatar;
        TextView phoneText;
        TextView timeText;
        TextView contentText;
        AppCompatRatingBar ratingBar;
        RecyclerView imageList;

        LinearLayout addTitleLayout;
        TextView addText;
        RecyclerView addImageList;

        public EvaluateViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_item_evaluation_details_content_avatar);
            phoneText = view.findViewById(R.id.tv_item_evaluation_details_content_phone);
            timeText = view.findViewById(R.id.tv_item_evaluation_details_content_time);
            contentText = view.findViewById(R.id.tv_item_evaluation_details_content_txt);
            ratingBar = view.findViewById(R.id.rating_bar);
            imageList = view.findViewById(R.id.rv_img_video);
            // Both grids get three columns once per holder; later binds only swap their adapters.
            imageList.setLayoutManager(new GridLayoutManager(context, 3));
            imageList.setFocusableInTouchMode(false);
            imageList.requestFocus();

            addTitleLayout = view.findViewById(R.id.ll_add_title);
            addText = view.findViewById(R.id.tv_add_txt);
            addImageList = view.findViewById(R.id.rv_add_img_video);
            addImageList.setLayoutManager(new GridLayoutManager(context, 3));
            addImageList.setFocusableInTouchMode(false);
            addImageList.requestFocus();
        }
    }

}
