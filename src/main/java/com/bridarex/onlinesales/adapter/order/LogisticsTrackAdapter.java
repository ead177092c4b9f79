/*
 * Shows a parcel's tracking history as RecyclerView rows that join into one rounded white card.
 * setData stores the whole DataBean and replaces the row list, and each bind reads its row's time
 * and status text. Status keywords of six or more characters are colored orange and made
 * clickable, and a click passes the keyword to the listener registered through setListener.
 * Position decides the row's shape: the first row, or a lone row, shows the delivery-status header
 * through bindDeliveryStatus. The last row gets bottom rounding and middle rows stay plain, each
 * with matching margins and connector visibility.
 */
package com.bridarex.onlinesales.adapter.order;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.order.OrderSelectDetailsTranBean;
import com.bridarex.onlinesales.utils.DensityUtils;
import com.bridarex.onlinesales.utils.KeywordUtils;

import java.util.ArrayList;
import java.util.List;

public class LogisticsTrackAdapter extends RecyclerView.Adapter<LogisticsTrackAdapter.TrackViewHolder> {

    private Context context;
    /**
     * Filled only by setData; its size decides which branch styles each row.
     */
    private List<OrderSelectDetailsTranBean.DataBean.LISTBean> trackList;
    /**
     * May stay null, in which case keyword clicks do nothing.
     */
    private OnTextClickListener listener;
    /**
     * Read only by bindDeliveryStatus. It is set in the same setData call that fills trackList, so
     * it is non-null whenever rows exist.
     */
    private OrderSelectDetailsTranBean.DataBean dataBean;

    public LogisticsTrackAdapter(Context context) {
        this.context = context;
        trackList = new ArrayList<>();
    }

    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrackViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_wuliu_check_list, parent, false));
    }

    @Override
    public void onBindViewHolder(TrackViewHolder holder, int position) {
        holder.timeText.setText(trackList.get(position).getTime());

        // KeywordUtils decides which parts of the status text are candidates; the loop below
        // styles them.
        String info = trackList.get(position).getStatus();
        SpannableString spannableString = new SpannableString(info);
        List<String> keywords = KeywordUtils.getKeywords(info);
        if (keywords.size() > 0) {
            // Keywords are located in the order returned. The first search starts at 0 and each
            // later one a character past the previous match's start, so a repeated keyword maps to
            // its next occurrence.
            int end = -1;
            for (int i = 0; i < keywords.size(); i++) {
                String keyword = keywords.get(i);
                // Keywords shorter than six characters are skipped without advancing end. In "Call
                // 123456 or 123456" with both keywords "123456", end goes -1→0, the match is at 5
                // and the span covers 5..11; next end=6, the match is at 15 and the span covers
                // 15..21.
                if (keyword.length() >= 6) {
                    end++;
                    end = info.indexOf(keyword, end);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat
                            .getColor(context, R.color.orange)), end, end + keyword.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The span captures its own keyword, so each highlighted run reports its own
                    // text on click.
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onTextClick(keyword);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Removes the default link underline, leaving the orange color as the
                            // only marker.
                            ds.setUnderlineText(false);
                        }
                    }, end, end + keywords.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Without LinkMovementMethod the TextView would not send touches to the
            // ClickableSpan's onClick.
            holder.processInfoText.setMovementMethod(LinkMovementMethod.getInstance());
            holder.processInfoText.setText(spannableString);
        } else {
            holder.processInfoText.setText(info);
        }

        // A single row is checked before position 0 so it gets both top and bottom rounding and
        // margins, not just the header's top shape.
        if (trackList.size() == 1) {
            holder.line01.setVisibility(View.INVISIBLE);
            holder.pointIcon.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.VISIBLE);
            holder.line02.setVisibility(View.GONE);
            holder.line03.setVisibility(View.GONE);
            holder.processIcon.setVisibility(View.GONE);
            holder.line04.setVisibility(View.GONE);
            holder.line05.setVisibility(View.GONE);
            // Only this branch and the position-0 branch bind the status header; other rows hide
            // pointIcon and titleText.
            bindDeliveryStatus(holder);

            holder.itemView.setBackgroundResource(R.drawable.bg_white_corner_8dp);
            // All four margins are set in every branch because a recycled holder would otherwise
            // keep margins from its last position.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.topMargin = DensityUtils.dpToPx(context, 10);
            params.bottomMargin = DensityUtils.dpToPx(context, 10);
            params.rightMargin = DensityUtils.dpToPx(context, 10);
            params.leftMargin = DensityUtils.dpToPx(context, 10);
            holder.itemView.setLayoutParams(params);

        } else if (position == 0) {
            holder.line01.setVisibility(View.INVISIBLE);
            holder.pointIcon.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.VISIBLE);
            holder.line02.setVisibility(View.VISIBLE);
            holder.line03.setVisibility(View.VISIBLE);
            holder.processIcon.setVisibility(View.GONE);
            holder.line04.setVisibility(View.VISIBLE);
            holder.line05.setVisibility(View.VISIBLE);
            bindDeliveryStatus(holder);

            // Top row: rounded top, 10 top margin and 0 bottom margin, so it sits flush against
            // the row below.
            holder.itemView.setBackgroundResource(R.drawable.bg_white_corner_top_8dp);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.topMargin = DensityUtils.dpToPx(context, 10);
            params.bottomMargin = DensityUtils.dpToPx(context, 0);
            params.rightMargin = DensityUtils.dpToPx(context, 10);
            params.leftMargin = DensityUtils.dpToPx(context, 10);
            holder.itemView.setLayoutParams(params);

        } else if (position + 1 == trackList.size()) {
            holder.line01.setVisibility(View.VISIBLE);
            holder.pointIcon.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.GONE);
            holder.line02.setVisibility(View.GONE);
            holder.line03.setVisibility(View.VISIBLE);
            holder.processIcon.setVisibility(View.VISIBLE);
            holder.line04.setVisibility(View.INVISIBLE);
            holder.line05.setVisibility(View.GONE);

            holder.itemView.setBackgroundResource(R.drawable.bg_white_corner_bottom_8dp);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.topMargin = DensityUtils.dpToPx(context, 0);
            params.bottomMargin = DensityUtils.dpToPx(context, 10);
            params.rightMargin = DensityUtils.dpToPx(context, 10);
            params.leftMargin = DensityUtils.dpToPx(context, 10);
            holder.itemView.setLayoutParams(params);

        } else {
            holder.line01.setVisibility(View.VISIBLE);
            holder.pointIcon.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.GONE);
            holder.line02.setVisibility(View.GONE);
            holder.line03.setVisibility(View.VISIBLE);
            holder.processIcon.setVisibility(View.VISIBLE);
            holder.line04.setVisibility(View.VISIBLE);
            holder.line05.setVisibility(View.VISIBLE);
            // Middle rows get a plain white background and zero vertical margins, joining the
            // card's top and bottom pieces.
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.topMargin = DensityUtils.dpToPx(context, 0);
            params.bottomMargin = DensityUtils.dpToPx(context, 0);
            params.rightMargin = DensityUtils.dpToPx(context, 10);
            params.leftMargin = DensityUtils.dpToPx(context, 10);
            holder.itemView.setLayoutParams(params);
        }
    }

    // Sets the point icon character and title for the current delivery status code
    private void bindDeliveryStatus(TrackViewHolder holder) {
        // Codes "0" to "7" each set a one-character label, except "4", which clears the text and
        // sets the to_cha drawable background. Any other code leaves pointIcon and titleText
        // unchanged.
        switch (dataBean.getDELIVERY_STATUS()) {
            case "0":
                holder.pointIcon.setText("揽");
                holder.titleText.setText(dataBean.getDELIVERY_STATUS_NAME());
                break;
            case "1":
                holder.pointIcon.setText("途");
                holder.titleText.setText(dataBean.getDELIVERY_STATUS_NAME());
                break;
            case "2":
                holder.pointIcon.setText("派");
                holder.titleText.setText(dataBean.getDELIVERY_STATUS_NAME());
                break;
            case "3":
                holder.pointIcon.setText("签");
                holder.titleText.setText(dataBean.getDELIVERY_STATUS_NAME());
                break;
            case "4":
                holder.pointIcon.setText("");
                holder.pointIcon.setBackgroundResource(R.drawable.to_cha);
                holder.titleText.setText(dataBean.getDELIVERY_STATUS_NAME());
                break;
            case "5":
                holder.pointIcon.setText("疑");
                holder.titleText.setText(dataBean.getDELIVERY_STATUS_NAME());
                break;
            case "6":
                holder.pointIcon.setText("退");
                holder.titleText.setText(dataBean.getDELIVERY_STATUS_NAME());
                break;
            case "7":
                holder.pointIcon.setText("运");
                holder.titleText.setText(dataBean.getDELIVERY_STATUS_NAME());
                break;
        }
    }

    /**
     * Replaces the rows rather than appending, and must run before any row binds because the
     * header reads dataBean.
     */
    public void setData(OrderSelectDetailsTranBean.DataBean dataBean) {
        this.dataBean = dataBean;
        trackList.clear();
        trackList.addAll(dataBean.getLIST());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return trackList.size();
    }

    public void setListener(OnTextClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the exact keyword substring that was tapped.
     */
    public interface OnTextClickListener {
        void onTextClick(String text);
    }

    /**
     * Looks up the row's views once. line01–line05 are the connector pieces whose visibility
     * onBindViewHolder changes by position.
     */
    public class TrackViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView processInfoText;
        TextView timeText;
        TextView pointIcon;
        TextView processIcon;
        RelativeLayout line01;
        RelativeLayout line02;
        View line03;
        View line04;
        RelativeLayout line05;

        public TrackViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_item_point_title);
            processInfoText = view.findViewById(R.id.tv_item_process_info);
            timeText = view.findViewById(R.id.tv_item_time);
            pointIcon = view.findViewById(R.id.tv_item_point_icon);
            processIcon = view.findViewById(R.id.tv_item_process_icon);
            line01 = view.findViewById(R.id.view_item_line_01);
            line02 = view.findViewById(R.id.view_item_line_02);
            line03 = view.findViewById(R.id.view_item_line_03);
            line04 = view.findViewById(R.id.view_item_line_04);
            line05 = view.findViewById(R.id.view_item_line_05);
        }
    }
}
