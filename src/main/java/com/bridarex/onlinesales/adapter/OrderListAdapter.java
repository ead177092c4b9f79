/*
 * Lists a user's orders, one card per group of order rows, followed by a single footer row that
 * shows the load-more state. Each card takes its shop, status and order number from the first row
 * of its group, sums the group's amounts, and nests an OrderGoodsAdapter for the goods pictures.
 * Short taps on the nested goods list open the order detail screen, and taps on the shop bar open
 * the shop screen. The gesture state that tells taps from swipes lives in adapter fields shared by
 * all cards. The loading and showFooter flags, set from outside, decide what the footer shows.
 */
package com.bridarex.onlinesales.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.OrderBean;
import com.bridarex.onlinesales.listener.ItemClickListener;
import com.bridarex.onlinesales.ui.activity.OrderSelectDetailsActivity;
import com.bridarex.onlinesales.ui.activity.ShopActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单管理列表适配器
 */
public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows and to start the detail and shop activities.
     */
    private Context context;
    /**
     * One inner list per order card; every inner list is read at index 0, so none may be empty.
     */
    private List<List<OrderBean.DataBean>> orderGroups;
    /**
     * Scratch sum for the card being bound; because it is a field, it must be zeroed after each
     * card or the next card's total would include it.
     */
    private float totalAmount = 0;
    /**
     * Footer text flag: true shows the loading message, false the no-more-data message.
     */
    private boolean loading = true;
    /**
     * Footer visibility flag; when false, both spinner and text are hidden whatever loading is.
     */
    private boolean showFooter = false;
    /**
     * Distance in pixels a finger may move before a touch counts as a swipe, scaled for the device
     * by ViewConfiguration.
     */
    private int touchSlop;
    /**
     * Touch-down point and time, plus the swipe flag of the current gesture; one set is shared by
     * the touch listeners of all cards.
     */
    private int downX;
    private int downY;
    private boolean scrolled = false;
    private long touchDownTime;
    private ItemClickListener itemClickListener;
    /**
     * Text shown in place of the order number for orders with status 0.
     */
    private String pendingHint;

    public OrderListAdapter(Context context, List<List<OrderBean.DataBean>> orderGroups) {
        this.context = context;
        this.orderGroups = orderGroups;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View orderView = LayoutInflater.from(context).inflate(R.layout.item_my_order, parent, false);
                holder = new OrderListViewHolder(orderView);
                break;
            case 1:
                View footView = LayoutInflater.from(context).inflate(R.layout.item_foot_view, parent, false);
                holder = new OrderFootViewHolder(footView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case 0:
                final OrderListViewHolder orderHolder = (OrderListViewHolder) holder;
                Map<String, String> map = new HashMap<>();
                // Rows of the order group shown on this card.
                List<OrderBean.DataBean> orderList = orderGroups.get(position);

                // Keyed by order ID, so rows sharing an ID count once and a later row's amount
                // replaces an earlier one's.
                for (int i = 0; i < orderList.size(); i++) {
                    map.put(orderList.get(i).getID(), orderList.get(i).getALLPRICE());
                }
                // Sums the distinct amounts, e.g. rows A 10.00, A 10.00, B 5.5 give the map
                // {A=10.00, B=5.5} and a total of 15.5, shown as "总金额：¥15.50"; an amount that is
                // not a number makes parseFloat throw.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    totalAmount += (Float.parseFloat(entry.getValue()));
                }
                // String.format uses the default locale, so the decimal separator follows the
                // device settings.
                orderHolder.orderMoneyText.setText("总金额：¥" + String.format("%.2f", totalAmount));
                // The status code of the first row, 0 through 6, picks the label; any other code
                // leaves whatever text the recycled view already held.
                if ("0".equals(orderGroups.get(position).get(0).getFLAGORDER())) {
                    orderHolder.orderStatusText.setText("待付款");
                } else if ("1".equals(orderGroups.get(position).get(0).getFLAGORDER())) {
                    orderHolder.orderStatusText.setText("待发货");
                } else if ("2".equals(orderGroups.get(position).get(0).getFLAGORDER())) {
                    orderHolder.orderStatusText.setText("待收货");
                } else if ("3".equals(orderGroups.get(position).get(0).getFLAGORDER())) {
                    orderHolder.orderStatusText.setText("已完成");
                } else if ("4".equals(orderGroups.get(position).get(0).getFLAGORDER())) {
                    orderHolder.orderStatusText.setText("待评价");
                } else if ("5".equals(orderGroups.get(position).get(0).getFLAGORDER())) {
                    orderHolder.orderStatusText.setText("已取消");
                } else if ("6".equals(orderGroups.get(position).get(0).getFLAGORDER())) {
                    orderHolder.orderStatusText.setText("已关闭");
                }
                // Reset only after the total has been written, ready for the next card.
                totalAmount = 0;
                orderHolder.shopNameText.setText(orderGroups.get(position).get(0).getSHOPNAME());
                // Unpaid orders (status 0) show pendingHint instead of the order number.
                if ("0".equals(orderGroups.get(position).get(0).getFLAGORDER())) {
                    orderHolder.orderNumText.setText(pendingHint);
                } else {
                    orderHolder.orderNumText.setText("订单号：" + orderGroups.get(position).get(0).getID());
                }
                //商品图片
                LinearLayoutManager manager = new LinearLayoutManager(context);
                // A new horizontal layout manager and a new goods adapter are built on every bind,
                // so the nested list always matches this card's group.
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                orderHolder.goodsList.setLayoutManager(manager);
                OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(orderGroups.get(position));
                orderHolder.goodsList.setHasFixedSize(true);
                orderHolder.goodsList.setAdapter(goodsAdapter);
                // 商品列表上的短按跳转到订单详情，滑动不算点击
                final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                        int x = (int) e.getX();
                        int y = (int) e.getY();
                        switch (e.getAction()){
                            case MotionEvent.ACTION_DOWN:
                                downX = x;
                                downY = y;
                                touchDownTime = System.currentTimeMillis();
                                scrolled = false; // 重置标志
                                // Returning true claims the gesture from the down event on.
                                return true;
                            case MotionEvent.ACTION_MOVE:
                                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop){
                                    scrolled = true; // 移动超过最小滑动距离，记为滑动
                                    return false;
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                // Presses longer than 1000 ms fall through and return false
                                // without opening anything.
                                if (System.currentTimeMillis() - touchDownTime > 1000){
                                }else {
                                    if (scrolled){ // 滑动过则不当作点击
                                        return false;
                                    }else {
                                        final Intent intent = new Intent(context, OrderSelectDetailsActivity.class);
                                        // Reads the group at the holder's current layout position
                                        // and passes the ID, trade number and status of its first
                                        // row as extras.
                                        intent.putExtra("id",orderGroups.get(holder.getLayoutPosition()).get(0).getID());
                                        intent.putExtra("tradeno",orderGroups.get(holder.getLayoutPosition()).get(0).getTRADENO());
                                        intent.putExtra("flagOrder",orderGroups.get(holder.getLayoutPosition()).get(0).getFLAGORDER());
                                        context.startActivity(intent);
                                        return true;
                                    }
                                }
                                break;
                        }
                        return false;
                    }

                    @Override
                    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                    }


                };
                // The tag keyed by the goods list id holds the listener added on the previous
                // bind. Removing it first keeps one listener per recycled list; otherwise each
                // rebind would add another, and a single tap could start the detail screen several
                // times.
                Object oldListener = orderHolder.goodsList.getTag(R.id.rv_item_order_goods);
                if (oldListener instanceof RecyclerView.OnItemTouchListener) {
                    orderHolder.goodsList.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) oldListener);
                }
                orderHolder.goodsList.setTag(R.id.rv_item_order_goods, touchListener);
                orderHolder.goodsList.addOnItemTouchListener(touchListener);
                //商家跳转
                orderHolder.shopLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(context, ShopActivity.class);
                        // Uses the position captured when this card was bound.
                        intent.putExtra("shopId", orderGroups.get(position).get(0).getSHOP_ID());
                        intent.putExtra("shopName", orderGroups.get(position).get(0).getSHOPNAME());
                        context.startActivity(intent);
                    }
                });

                break;
            case 1:
                // Footer row: visibility first, then text.
                if (showFooter) {
                    ((OrderFootViewHolder)holder).loadingView.setVisibility(View.VISIBLE);
                    ((OrderFootViewHolder)holder).footText.setVisibility(View.VISIBLE);
                } else {
                    ((OrderFootViewHolder)holder).loadingView.setVisibility(View.GONE);
                    ((OrderFootViewHolder)holder).footText.setVisibility(View.GONE);
                }
                // Runs after the visibility step, so with showFooter true and loading false the
                // spinner is hidden but the no-more-data text stays visible.
                if (loading) {
                    ((OrderFootViewHolder) holder).footText.setText("正在加载更多...");
                } else {
                    ((OrderFootViewHolder) holder).loadingView.setVisibility(View.GONE);
                    ((OrderFootViewHolder) holder).footText.setText("没有更多数据了...");
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, e.g. 3 order groups give 4 rows.
        return orderGroups.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer (type 1); with 3 groups, position 3 is the footer
        // and 0 to 2 are cards.
        return position + 1 == getItemCount() ? 1 : 0;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Only stores the flag; the footer reflects it on its next bind, so the adapter has to be
     * notified before the change shows.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public class OrderListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView goodsList;
        TextView orderNumText;
        TextView orderMoneyText;
        TextView orderStatusText;
        TextView shopNameText;
        LinearLayout shopLayout;

        public OrderListViewHolder(View itemView) {
            super(itemView);
            goodsList = (RecyclerView) itemView.findViewById(R.id.rv_item_order_goods);
            orderNumText = (TextView) itemView.findViewById(R.id.tv_item_order_num);
            orderMoneyText = (TextView) itemView.findViewById(R.id.tv_item_order_monney);
            orderStatusText = (TextView) itemView.findViewById(R.id.tv_item_order_status);
            shopNameText = (TextView) itemView.findViewById(R.id.tv_item_shop_name);
            shopLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_shop);
            // Taps on the whole card go to itemClickListener, if set, with the position at tap
            // time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }

    public class OrderFootViewHolder extends RecyclerView.ViewHolder {
        AVLoadingIndicatorView loadingView;
        TextView footText;

        public OrderFootViewHolder(View itemView) {
            super(itemView);
            loadingView = (AVLoadingIndicatorView) itemView.findViewById(R.id.avliv_foot);
            footText = (TextView) itemView.findViewById(R.id.tv_item_foot);
        }
    }

}
