/*
 * Shows a list of goods to be evaluated in a RecyclerView, followed by one extra footer row that
 * reports paging state. getItemViewType picks view type 0 for a goods row and 1 for the footer,
 * and goods rows are bound from the shared data list and the evaluationType string. The footer
 * reads the loadingMore and showFooter flags, so callers change them with the setters and then ask
 * the adapter to rebind. Click callbacks go through OnEvaluationClickListener, which must be set
 * before rows are created because each goods holder wires its click handlers in its constructor.
 */
package com.bridarex.onlinesales.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wang.avi.AVLoadingIndicatorView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.GoodsEvaluationBean;

import java.util.List;

public class EvaluationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GoodsEvaluationBean.DataBean> data;
    private OnEvaluationClickListener listener;
    /**
     * Starts true, so the footer first shows the progress indicator with the loading-more text;
     * set it false to show the no-more-data text instead.
     */
    private boolean loadingMore = true;
    /**
     * Starts false, so the footer row exists but stays GONE until setShowFooter(true) is called
     * and the footer is rebound.
     */
    private boolean showFooter = false;
    /**
     * Compared with "0" and "1" in onBindViewHolder to choose the action button's text and
     * visibility.
     */
    private String evaluationType;

    public EvaluationAdapter(Context context, List<GoodsEvaluationBean.DataBean> data, String evaluationType) {
        this.context = context;
        this.data = data;
        this.evaluationType = evaluationType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // The cases match getItemViewType: 0 inflates a goods row and 1 the footer; any other
        // value returns a null holder.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_evaluation_table, parent, false);
                holder = new EvaluationViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_foot_view, parent, false);
                holder = new FootViewHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                ((EvaluationViewHolder) holder).icon.setImageURI(data.get(position).getSHANGPIN_IMAGEURL());
                ((EvaluationViewHolder) holder).nameView.setText(data.get(position).getSHANGPIN_NAME());
                ((EvaluationViewHolder) holder).priceView.setText("\u00a5" + data.get(position).getSHANGPIN_PRICE());
                ((EvaluationViewHolder) holder).guigeView.setText("规格:" + data.get(position).getGUIGE());
                // Type "0" shows the button with the 去评价 text for every row; under type "1" the
                // button shows only when the item's FLAG_ADD is "0"; for any other type this
                // method leaves the button's visibility and text as they were.
                if ("0".equals(evaluationType)) {
                    ((EvaluationViewHolder) holder).actionButton.setVisibility(View.VISIBLE);
                    ((EvaluationViewHolder) holder).actionButton.setText("去评价");
                } else if ("1".equals(evaluationType)) {
                    if ("0".equals(data.get(position).getFLAG_ADD())) {
                        ((EvaluationViewHolder) holder).actionButton.setVisibility(View.VISIBLE);
                        ((EvaluationViewHolder) holder).actionButton.setText("追加评价");
                    } else {
                        ((EvaluationViewHolder) holder).actionButton.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                // The footer keeps its position even when hidden, so GONE collapses the row rather
                // than removing it from the count.
                if (showFooter) {
                    ((FootViewHolder) holder).itemView.setVisibility(View.VISIBLE);
                } else {
                    ((FootViewHolder) holder).itemView.setVisibility(View.GONE);
                }
                if (loadingMore) {
                    ((FootViewHolder) holder).progress.setVisibility(View.VISIBLE);
                    ((FootViewHolder) holder).loadingText.setText("正在加载更多...");
                } else {
                    ((FootViewHolder) holder).progress.setVisibility(View.GONE);
                    ((FootViewHolder) holder).loadingText.setText("没有更多数据了...");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;  //列表长度+1
    }

    //重写方法，根据position返回ViewHolder类型
    @Override
    public int getItemViewType(int position) {
        // With 3 goods the count is 4; position 3 gives 3 + 1 == 4 and becomes the footer, while
        // positions 0 to 2 are goods. An empty list still yields one footer row at position 0.
        return (position + 1 == getItemCount()) ? 1 : 0;//判断最后一个加载脚布局
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    //商品
    public class EvaluationViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView nameView;
        TextView guigeView;
        TextView priceView;
        Button actionButton;

        public EvaluationViewHolder(View view) {
            super(view);
            icon = (SimpleDraweeView) view.findViewById(R.id.sdv_item_evaluation_icon);
            nameView = (TextView) view.findViewById(R.id.tv_item_evaluation_name);
            guigeView = (TextView) view.findViewById(R.id.tv_item_evaluation_guige);
            priceView = (TextView) view.findViewById(R.id.tv_item_evaluation_price_num);
            actionButton = (Button) view.findViewById(R.id.btn_item_evaluation);
            // The listener is read once here, so holders created before
            // setOnEvaluationClickListener is called get no click handlers.
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at construction,
                        // because one holder is rebound to many positions.
                        listener.onItemClick(getLayoutPosition());
                    }
                });
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onEvaluateClick(getLayoutPosition());
                    }
                });
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onIconClick(getLayoutPosition());
                    }
                });
            }
        }
    }

    //底部加载脚
    public class FootViewHolder extends RecyclerView.ViewHolder {
        TextView loadingText;
        AVLoadingIndicatorView progress;

        public FootViewHolder(View view) {
            super(view);
            progress = (AVLoadingIndicatorView) view.findViewById(R.id.avliv_foot);
            loadingText = (TextView) view.findViewById(R.id.tv_item_foot);
        }
    }

    public interface OnEvaluationClickListener {
        void onItemClick(int position);

        void onEvaluateClick(int position);

        void onIconClick(int position);
    }

    public void setOnEvaluationClickListener(OnEvaluationClickListener listener) {
        this.listener = listener;
    }
}
