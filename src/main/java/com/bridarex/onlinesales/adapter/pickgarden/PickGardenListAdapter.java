package com.bridarex.onlinesales.adapter.pickgarden;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.pick.PickGardenListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Search result list with one footer row always appended after the data rows.
 */
public class PickGardenListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ListListener listener;

    /**
     * These values only need to differ. getItemViewType returns one of them and onCreateViewHolder
     * switches on it.
     */
    private int TYPE_ITEM = 0;
    private int TYPE_FOOT = 1;

    private boolean hasMore = true;
    private boolean isLoading = false;
    private Context context;
    private List<PickGardenListBean.Data> items;

    public PickGardenListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new SearchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_picking_garden_search_list, parent, false));
        } else {
            // The footer holds the loading indicator and footer text.
            return new PickGardenListAdapter.FootViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_view, parent, false));
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still reports one row.
        return items.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. With 10 items, positions 0 to 9 are items and 10
        // is the footer.
        return position == getItemCount() - 1 ? TYPE_FOOT : TYPE_ITEM;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView gardenNameText;
        TextView productNameText;
        TextView distanceText;

        public SearchViewHolder(View itemView) {
            super(itemView);
            gardenNameText = (TextView) itemView.findViewById(R.id.tv_item_picking_garden_search_list_garden_name);
            productNameText = (TextView) itemView.findViewById(R.id.tv_item_picking_garden_search_list_product_name);
            distanceText = (TextView) itemView.findViewById(R.id.tv_item_picking_garden_search_list_garden_distance);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {

        AVLoadingIndicatorView loadingIndicator;
        TextView footText;

        public FootViewHolder(View itemView) {
            super(itemView);
            loadingIndicator = (AVLoadingIndicatorView) itemView.findViewById(R.id.avliv_foot);
            footText = (TextView) itemView.findViewById(R.id.tv_item_foot);
        }
    }

    /**
     * Returns the backing list. Callers that change it must notify the adapter, keeping the footer
     * as the last position.
     */
    public List<PickGardenListBean.Data> getItems() {
        return items;
    }

    public interface ListListener {

    }

    public void setListListener(ListListener listener) {
        this.listener = listener;
    }
}
