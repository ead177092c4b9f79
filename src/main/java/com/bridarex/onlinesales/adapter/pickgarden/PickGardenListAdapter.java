/*
 * Paged list of gardens with one footer row that shows the loading state. Data rows show garden
 * and product name, plus the straight-line distance to the garden once a user position has been
 * set. The footer's text and indicator follow isLoading and hasMore. The list returned by getItems
 * is the only way to add rows. setLoading, setHasMore and setStartPoint do not notify the adapter,
 * so callers must trigger a rebind for their changes to show. Row clicks report the position to
 * the ListListener.
 */
package com.bridarex.onlinesales.adapter.pickgarden;

import android.content.Context;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.pick.PickGardenListBean;

import java.util.ArrayList;
import java.util.List;

public class PickGardenListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ListListener listener;

    /**
     * Every position except the last is a data row; the last is the footer.
     */
    private int TYPE_ITEM = 0;
    private int TYPE_FOOT = 1;

    /**
     * Starts with hasMore true and isLoading false, so the footer stays hidden until loading
     * begins.
     */
    private boolean hasMore = true;
    private boolean isLoading = false;
    private Context context;
    private List<PickGardenListBean.Data> items;
    private String startLat; //用户所在位置，为空时不显示距离
    private String startLon;

    public PickGardenListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new SearchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_picking_garden_search_list, parent, false));
        } else {
            return new PickGardenListAdapter.FootViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_view, parent, false));
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchViewHolder) {
            PickGardenListBean.Data garden = items.get(position);
            ((SearchViewHolder) holder).gardenNameText.setText(garden.getGARDENNAME());
            ((SearchViewHolder) holder).productNameText.setText(garden.getPRODUCTNAME());
            // Without both coordinates the distance is cleared, so a recycled row does not keep an
            // old value.
            if (TextUtils.isEmpty(startLat) || TextUtils.isEmpty(startLon)) {
                ((SearchViewHolder) holder).distanceText.setText("");
            } else {
                float[] results = new float[1];
                // Both the user's and the garden's coordinates are strings parsed to doubles;
                // distanceBetween writes the distance in meters into results[0].
                Location.distanceBetween(Double.parseDouble(startLat), Double.parseDouble(startLon),
                        Double.parseDouble(garden.getLAT()), Double.parseDouble(garden.getLON()), results);
                // Under 1000 m the value is cut to whole meters, so 820.7 gives "820m". From 1000
                // m on it shows km with one decimal, so 1534 gives "1.5km".
                if (results[0] < 1000) {
                    ((SearchViewHolder) holder).distanceText.setText((int) results[0] + "m");
                } else {
                    ((SearchViewHolder) holder).distanceText.setText(String.format("%.1fkm", results[0] / 1000));
                }
            }
        }
        //底部加载的状态
        if (holder instanceof FootViewHolder) {
            // Not loading hides text and indicator. Loading with more pages shows the indicator
            // and the loading text. Loading with no more pages hides the indicator and shows the
            // no-more-data text.
            if (isLoading) {
                ((FootViewHolder) holder).footText.setVisibility(View.VISIBLE);
                if (hasMore) {
                    ((FootViewHolder) holder).loadingIndicator.setVisibility(View.VISIBLE);
                    ((FootViewHolder) holder).footText.setText("正在加载更多...");
                } else {
                    ((FootViewHolder) holder).loadingIndicator.setVisibility(View.GONE);
                    ((FootViewHolder) holder).footText.setText("没有更多数据了");
                }
            } else {
                ((FootViewHolder) holder).footText.setVisibility(View.GONE);
                ((FootViewHolder) holder).loadingIndicator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer, so even an empty list has one row.
        return items.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // With three items the count is four, so position 3 is the footer and positions 0–2 are
        // data rows.
        return position == getItemCount() - 1 ? TYPE_FOOT : TYPE_ITEM;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Takes effect only when the footer is rebound, so notify the adapter after changing it.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    /**
     * 设置用户所在位置，用于计算到采摘园的距离
     */
    public void setStartPoint(String latitude, String longitude) {
        // A null or empty value in either coordinate turns the distance display off.
        this.startLat = latitude;
        this.startLon = longitude;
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

            // Attached once per holder. getLayoutPosition at click time equals the index in items,
            // because the footer is always the last row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getLayoutPosition());
                    }
                }
            });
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
     * Live backing list; callers append each page here and then notify the adapter.
     */
    public List<PickGardenListBean.Data> getItems() {
        return items;
    }

    public interface ListListener {
        void onItemClick(int position);
    }

    public void setListListener(ListListener listener) {
        this.listener = listener;
    }
}
