/*
 * Lists the projects of a garden. Each row shows name and time, a nested three-column grid of
 * images taken from a comma-separated string, and a check label that reports the row position to
 * the registered listener. setProjects replaces the data and rebinds every row. getProjects
 * returns the adapter's own list, so a reported position can be mapped back to its bean.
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
import com.bridarex.onlinesales.bean.pick.PickGardenDetailProjectBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PickGardenDetailProjectAdapter extends RecyclerView.Adapter<PickGardenDetailProjectAdapter.ProjectViewHolder> {
    private Context context;
    private List<PickGardenDetailProjectBean> projects;
    /**
     * Optional; while it is null, clicks on the check label do nothing.
     */
    private OnItemClickListener listener;


    public PickGardenDetailProjectAdapter(Context context) {
        this.context = context;
        this.projects = new ArrayList<>();
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProjectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_picking_garden_detail_project, parent, false));
    }


    @Override
    public void onBindViewHolder(final ProjectViewHolder holder, int position) {
        holder.nameText.setText(projects.get(position).getName());
        holder.timeText.setText(projects.get(position).getTime());

        // Starts empty, so an exactly empty imgs string gives no images. Only "" counts as empty;
        // "a.jpg,b.jpg" splits into two URLs.
        List<String> imgs = new ArrayList<>();
        if (!"".equals(projects.get(position).getImgs())) {
            imgs = Arrays.asList(projects.get(position).getImgs().split(","));
        }
        // A fresh inner adapter is set on every bind, so a recycled holder never keeps the images
        // of the project it showed before.
        ImageAdapter imageAdapter = new ImageAdapter(context);
        imageAdapter.setImageUrls(imgs);
        holder.imageList.setAdapter(imageAdapter);
        // Re-set on each bind. The position is read at click time rather than taken from the bound
        // position, so it stays right if rows shift after binding.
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
        return projects.size();
    }


    class ProjectViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView timeText;
        TextView checkText;
        RecyclerView imageList;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_picking_garden_detail_project_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_picking_garden_detail_project_time);
            checkText = (TextView) itemView.findViewById(R.id.tv_picking_garden_detail_project_info_check);
            imageList = (RecyclerView) itemView.findViewById(R.id.rv_item_picking_garden_detail_project_info_img);

            // Three columns match ImageAdapter's cap of three images, so the images fit in one
            // row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
            imageList.setLayoutManager(gridLayoutManager);
        }
    }

    public void setProjects(List<PickGardenDetailProjectBean> projects) {
        this.projects.clear();
        this.projects.addAll(projects);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changing it without notifying the adapter leaves
     * the rows stale.
     */
    public List<PickGardenDetailProjectBean> getProjects() {
        return projects;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
