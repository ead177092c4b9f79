/*
 * Lists past picking periods of a garden. Each row shows the product name and a start–end date
 * range; when the range wraps past the year's end, the end is marked as next year. Rows also show
 * a three-column image grid built from a comma-separated string, and a check label whose clicks
 * reach the listener with the row position. setHistories replaces the data and rebinds.
 * getHistories gives the live list for mapping a position back to its data.
 */
package com.bridarex.onlinesales.adapter.pickgarden;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.pick.PickGardenDetailHistoryBean;
import com.bridarex.onlinesales.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PickGardenHistoryAdapter extends RecyclerView.Adapter<PickGardenHistoryAdapter.HistoryViewHolder> {
    private Context context;
    /**
     * Owned by the adapter; setHistories copies entries in, so the caller's list can change freely
     * afterwards.
     */
    private List<PickGardenDetailHistoryBean.Data> histories;
    private OnItemClickListener listener;

    public PickGardenHistoryAdapter(Context context) {
        this.context = context;
        this.histories = new ArrayList<>();
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pick_garden_project_history, parent, false));
    }


    @Override
    public void onBindViewHolder(final HistoryViewHolder holder, int position) {
        holder.nameText.setText(histories.get(position).getPRODUCTNAME());
        String timeStart = histories.get(position).getTIMESTART();
        String timeEnd = histories.get(position).getTIMEEND();

        // Both dates are parsed with month and day only, so they compare within one year. For
        // start "11-20" and end "02-10" the start is later, so the text gets the next-year prefix
        // before "02-10". Equal dates count as the same year.
        if (DateUtils.parseDate(timeStart, "MM-dd").getTime() <= DateUtils.parseDate(timeEnd, "MM-dd").getTime()) {
            holder.timeText.setText(timeStart + " - " + timeEnd);
        } else {
            holder.timeText.setText(timeStart + " - 次年" + timeEnd);
        }


        // Only an exactly empty string means no images; otherwise "a.jpg,b.jpg" splits into two
        // URLs for a fresh inner adapter.
        if (!"".equals(histories.get(position).getPRODUCTTIMEIMG())) {
            List<String> imgs = Arrays.asList(histories.get(position).getPRODUCTTIMEIMG().split(","));
            ImageAdapter imageAdapter = new ImageAdapter(context);
            imageAdapter.setImageUrls(imgs);
            holder.imageList.setAdapter(imageAdapter);
        } else {
            // Clearing the adapter keeps a recycled holder from showing the images of the row it
            // displayed before.
            holder.imageList.setAdapter(null);
        }

        // Re-set on every bind. The position is read at click time, so it reflects where the row
        // is now. Nothing happens while no listener is set.
        holder.checkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }


    class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView timeText;
        TextView checkText;
        RecyclerView imageList;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_item_pick_garden_project_history_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_item_pick_garden_project_history_time);
            checkText = (TextView) itemView.findViewById(R.id.tv_item_pick_garden_project_history_info_check);
            imageList = (RecyclerView) itemView.findViewById(R.id.rv_item_pick_garden_project_history_info_img);


            // Three columns match ImageAdapter's limit of three images, keeping each grid to a
            // single row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
            imageList.setLayoutManager(gridLayoutManager);
        }
    }

    public void setHistories(List<PickGardenDetailHistoryBean.Data> histories) {
        this.histories.clear();
        this.histories.addAll(histories);
        notifyDataSetChanged();
    }

    /**
     * Live backing list, not a copy; edits need a notify call before the rows reflect them.
     */
    public List<PickGardenDetailHistoryBean.Data> getHistories() {
        return histories;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
