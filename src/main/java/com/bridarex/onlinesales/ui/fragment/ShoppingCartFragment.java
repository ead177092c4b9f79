/*
 * Loads the cart from the server and shows it grouped by shop. It lets the user check single
 * items, shops or everything, deletes the checked items, and sends the checked items to
 * OrderSureActivity for checkout. The cart contents live in the static list
 * ShoppingCartListBean.cartList, which this fragment and the static updateTotalPrice read and
 * change. Checkout fills the static OrderSureBean.beanList and OrderSureActivity.shopNames.
 * loadCartData runs from pull-to-refresh, from the loadDataIfVisible override and after each
 * successful delete. onCreateView must bind the views before the init steps run, because every
 * later step uses the bound fields.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.task.CartDeleteTask;
import com.bridarex.onlinesales.shoptask.ShoppingCartListTask;
import com.bridarex.onlinesales.adapter.cart.ShoppingCartAdapter;
import com.bridarex.onlinesales.bean.ObligationsGoodsBean;
import com.bridarex.onlinesales.bean.OrderSureBean;
import com.bridarex.onlinesales.bean.shop.ShoppingCartListBean;
import com.bridarex.onlinesales.ui.activity.OrderSureActivity;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.BaseFragment;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */

@SuppressLint("ValidFragment")
public class ShoppingCartFragment extends BaseFragment {

    Unbinder unbinder;
    private View rootView;
    /**
     * Set only through the constructor. Only the value "Cart" makes initArguments read the
     * fragment arguments.
     */
    private String flag;
    @BindView(R.id.ll_empty_cart)
    LinearLayout llEmptyCart;
    @BindView(R.id.btn_cart_clear)
    Button btnCartClear;
    @BindView(R.id.accb_cart)
    AppCompatCheckBox accbCart;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;
    @BindView(R.id.btn_cart_sure_order)
    Button btnCartSureOrder;
    @BindView(R.id.rv_cart)
    RecyclerView rvCart;
    @BindView(R.id.srl_cart)
    SwipeRefreshLayout srlCart;
    @BindView(R.id.rl_cart_top_layout)
    RelativeLayout rlCartTopLayout;
    @BindView(R.id.ll_cart_bottom_layout)
    LinearLayout llCartBottomLayout;

    private ShoppingCartAdapter cartAdapter;
    private ShoppingCartListTask cartLoadTask;
    private CartDeleteTask deleteTask;
    /**
     * Read from the arguments only in "Cart" mode. When it is "BuyAgain", the next successful load
     * checks the goods listed in buyAgainGoods.
     */
    private String flagIntent;
    /**
     * Starts empty and is replaced by the list parsed from the "goodsInfo" argument. loadCartData
     * clears it after one use.
     */
    private List<ObligationsGoodsBean> buyAgainGoods;
    private String goodsInfo;

    /**
     * Takes its mode as a constructor argument instead of through arguments, which is why the
     * ValidFragment lint check is suppressed.
     */
    @SuppressLint("ValidFragment")
    public ShoppingCartFragment(String flag) {
        this.flag = flag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root takes no layout params from container.
        rootView = inflater.inflate(R.layout.frg_cart, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Order matters: initViews creates cartAdapter before setListeners registers handlers that
        // call notifyDataSetChanged on it.
        initArguments();
        initViews();
        setListeners();
        return rootView;
    }

    private void initArguments() {
        buyAgainGoods = new ArrayList<>();
        if ("Cart".equals(flag)) {
            // getArguments() is dereferenced directly, so arguments must be set whenever flag is
            // "Cart".
            flagIntent = getArguments().getString("flagIntent");
            if ("BuyAgain".equals(flagIntent)) {
                goodsInfo = (String) getArguments().get("goodsInfo");
                // The TypeToken keeps the generic element type, so Gson builds
                // ObligationsGoodsBean objects rather than generic maps.
                buyAgainGoods = new Gson().fromJson(goodsInfo, new TypeToken<List<ObligationsGoodsBean>>() {
                }.getType());
            }
        }
    }

    private void setListeners() {
        //下拉刷新的监听
        srlCart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCartData();
            }
        });

        //删除按钮
        btnCartClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelectedGoods();
            }
        });

        //全选
        accbCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box. Its new state is copied to every shop
                // entry and to every item under each shop, so the shop and item flags agree with
                // select-all.
                accbCart.setChecked(accbCart.isChecked());
                //改变商家的选中状态
                for (int i = 0; i < ShoppingCartListBean.cartList.size(); i++) {
                    ShoppingCartListBean.cartList.get(i).setShopChecked(accbCart.isChecked());
                    //同时改变该商家下的商品
                    for (int j = 0; j < ShoppingCartListBean.cartList.get(i).getSHANGPIN().size(); j++) {
                        ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).setGoodsChecked(accbCart.isChecked());
                    }
                }
                // The total is recomputed from the static list before the adapter redraws. For
                // example, checked items at 12.50 x 2 and 3.00 x 1 show ¥28.00.
                updateTotalPrice(tvCartNum);
                cartAdapter.notifyDataSetChanged();
            }
        });

        //去结算
        btnCartSureOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both static checkout lists are cleared first so an earlier checkout leaves
                // nothing behind. They are then filled in step, one entry per checked item.
                OrderSureBean.beanList.clear();
                OrderSureActivity.shopNames.clear();
                // onSaleFlag counts checked items whose getFLAGSHANGJIA() is "1", and reserveFlag
                // counts those with "2". Together the two counts pick the checkout mode.
                int onSaleFlag = 0;//正在销售专用标记
                int reserveFlag = 0;//预售专用标记
                //遍历当前所有商品购物车list
                for (int i = 0; i < ShoppingCartListBean.cartList.size(); i++) {
                    //遍历该商家下的商品
                    for (int j = 0; j < ShoppingCartListBean.cartList.get(i).getSHANGPIN().size(); j++) {
                        //若商品被选中，则添加到订单实体类
                        if (ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).isGoodsChecked()) {
                            // Each checked item is copied into an OrderSureBean before its checks
                            // run, so the lists already hold it if a check below returns early.
                            OrderSureBean.beanList.add(new OrderSureBean(ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).getSHOP_ID(),
                                    ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).getSHANGPIN_ID(),
                                    ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).getSHOPNAME(),
                                    ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).getIMAGEURL(),
                                    ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).getSHANGPINNAME(),
                                    ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).getPRICE(),
                                    ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).getSHANGPINNUM(),
                                    ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).getKUCUN(),
                                    ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).getGUIGE(),
                                    ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).getRETURN_MONEY()));

                            // shopNames receives the item's getID(), one per added bean, in the
                            // same order as beanList.
                            OrderSureActivity.shopNames.add(ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).getID());

                            //同时处理相应状态
                            if ("1".equals(ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).getFLAGSHANGJIA())) {
                                onSaleFlag++;
                            } else if ("2".equals(ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).getFLAGSHANGJIA())) {
                                reserveFlag++;
                            }

                            //判断是否选中已下架商品
                            if ("0".equals(ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).getFLAGSHANGJIA())) {
                                // A "0" flag stops the whole checkout at the first such item, with
                                // an error toast, and no activity is started.
                                ToastUtil.showErrorToast(getActivity(), "您所选商品中有已下架商品");
                                return;
                            }

                            //判断是否存在已售罄商品
                            if ("0".equals(ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).getKUCUN())) {
                                // A stock value of "0" also aborts the checkout.
                                ToastUtil.showErrorToast(getActivity(), "您所选商品中有已售罄商品");
                                return;
                            }

                            //判断商品的购买数量是否超过库存量
                            if (Integer.parseInt(ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).getSHANGPINNUM())
                                    > Integer.parseInt(ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).getKUCUN())) {
                                // Quantity and stock are parsed as ints, so "3" against "2" aborts
                                // here. A non-numeric string throws NumberFormatException.
                                ToastUtil.showErrorToast(getActivity(), "您所选商品中有库存不足商品");
                                return;
                            }
                        }
                    }
                }

                //如果没有选中任何商品
                if (OrderSureBean.beanList == null || OrderSureBean.beanList.size() <= 0) {
                    // Reached only if every checked item passed the checks. An empty list means
                    // nothing was checked.
                    ToastUtil.showErrorToast(getActivity(), "您还没有选择商品哦");
                    return;
                }

                //判断选中的商品是预售商品还是正在销售商品
                if (onSaleFlag > 0 && reserveFlag > 0) {//都算0不需处理
                    // A selection that mixes both counts is refused.
                    ToastUtil.showErrorToast(getActivity(), "预售商品和正在销售商品不能一起结算");
                    return;
                } else {
                    // Only two cases start the activity: only "1" items, sent as "onSale", or
                    // exactly one "2" item, sent as "reserve". Both also pass flag "1". If neither
                    // count is positive, for example when the checked items have some other flag,
                    // no branch matches and nothing happens.
                    Intent intentSure = new Intent(getActivity(), OrderSureActivity.class);
                    if (onSaleFlag > 0 && reserveFlag == 0) {
                        intentSure.putExtra("flagSaleWay", "onSale");
                        intentSure.putExtra("flag", "1");
                        startActivity(intentSure);
                    } else if (onSaleFlag == 0 && reserveFlag > 0) {
                        // reserveFlag counts checked items, so any two checked "2" items end up
                        // here.
                        if (reserveFlag > 1) {
                            ToastUtil.showErrorToast(getActivity(), "不同种类的预售商品不能一起结算");
                            return;
                        } else {
                            intentSure.putExtra("flagSaleWay", "reserve");
                            intentSure.putExtra("flag", "1");
                            startActivity(intentSure);
                        }
                    }
                }

            }
        });

        // Keeps pull-to-refresh enabled only while the list is at its top, so a downward swipe in
        // a scrolled list scrolls instead of refreshing.
        rvCart.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //0 表示内容置顶
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // getTop() of the first visible child is 0 at the top and negative once the list
                // scrolls. An empty or null list counts as at the top.
                srlCart.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void initViews() {
        // The refresh spinner cycles through these two colours.
        srlCart.setColorSchemeResources(R.color.m_orange, R.color.green);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvCart.setLayoutManager(manager);
        // The adapter is given the select-all box and the total text view along with the context.
        cartAdapter = new ShoppingCartAdapter(getActivity(), accbCart, tvCartNum);
        rvCart.setAdapter(cartAdapter);
    }

    /**
     * Without network it only shows a toast and stops the spinner, and the current list stays as
     * it is.
     */
    private void loadCartData() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            srlCart.setRefreshing(true);
            // A new task is built on each call because an AsyncTask instance can execute only
            // once.
            cartLoadTask = new ShoppingCartListTask(getActivity()).setListener(new ShoppingCartListTask.ShoppingCartListListener() {
                @Override
                public void onSuccess(ShoppingCartListBean cartListBean) {
                    srlCart.setRefreshing(false);
                    // Select-all is reset on every successful load. The buy-again branch below may
                    // set it again.
                    accbCart.setChecked(false);
                    if (cartListBean.getData().size() > 0) {
                        ShoppingCartListBean.cartList.clear();
                        // The static list is refilled in place, so code holding the same list
                        // object sees the new data.
                        ShoppingCartListBean.cartList.addAll(cartListBean.getData());

                        llEmptyCart.setVisibility(View.GONE);
                        rlCartTopLayout.setVisibility(View.VISIBLE);
                        llCartBottomLayout.setVisibility(View.VISIBLE);

                        //再次购买时，选中订单中的商品
                        if ("BuyAgain".equals(flagIntent)) {
                            // For each shop entry, every buy-again good whose shop ID matches
                            // checks the cart items with the same goods ID. count tallies these
                            // matches.
                            for (int i = 0; i < ShoppingCartListBean.cartList.size(); i++) {
                                String id = ShoppingCartListBean.cartList.get(i).getSHOP_ID();
                                int count = 0;
                                for (int j = 0; j < buyAgainGoods.size(); j++) {
                                    if (id.equals(buyAgainGoods.get(j).getSHOP_ID())) {
                                        String goodsId = buyAgainGoods.get(j).getSHANGPIN_ID();
                                        for (int k = 0; k < ShoppingCartListBean.cartList.get(i).getSHANGPIN().size(); k++) {
                                            if (goodsId.equals(ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(k).getSHANGPIN_ID())) {
                                                ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(k).setGoodsChecked(true);
                                                count++;
                                            }
                                        }
                                    }
                                }

                                // A shop with 3 items of which 2 matched gets count 2 and stays
                                // unchecked. If all 3 match, it becomes checked. A count above the
                                // size, for example from repeated buy-again entries, also leaves
                                // the shop unchecked.
                                if (count == ShoppingCartListBean.cartList.get(i).getSHANGPIN().size()) {
                                    ShoppingCartListBean.cartList.get(i).setShopChecked(true);
                                } else {
                                    ShoppingCartListBean.cartList.get(i).setShopChecked(false);
                                }

                                // Checked shops are recounted after each shop is handled. Only the
                                // last pass decides select-all, which is set only if every shop is
                                // checked.
                                int duoCount = 0;
                                for (int j = 0; j < ShoppingCartListBean.cartList.size(); j++) {
                                    if (ShoppingCartListBean.cartList.get(j).isShopChecked()) {
                                        duoCount += 1;
                                    }
                                }

                                if (duoCount == ShoppingCartListBean.cartList.size()) {
                                    accbCart.setChecked(true);
                                } else {
                                    accbCart.setChecked(false);
                                }
                            }
                            // Cleared so that later refreshes and post-delete reloads do not
                            // reapply the selection. flagIntent stays "BuyAgain", but the loops
                            // then match nothing.
                            buyAgainGoods.clear();
                        }

                        cartAdapter.notifyDataSetChanged();

                    } else {
                        // An empty result clears the list, and the empty-cart view replaces the
                        // top and bottom bars.
                        ShoppingCartListBean.cartList.clear();
                        cartAdapter.notifyDataSetChanged();

                        llEmptyCart.setVisibility(View.VISIBLE);
                        rlCartTopLayout.setVisibility(View.GONE);
                        llCartBottomLayout.setVisibility(View.GONE);
                    }
                    // Runs in both branches so the total matches the new contents. An emptied cart
                    // shows ¥0.00.
                    updateTotalPrice(tvCartNum);
                }

                @Override
                public void onFailure(String msg) {
                    // On failure the list and the layout visibility stay as they were.
                    srlCart.setRefreshing(false);
                    ToastUtil.showErrorToast(getActivity(), msg);
                }
            });
            cartLoadTask.execute();
        } else {
            ToastUtil.showErrorToast(getActivity(), "无网络，请先进行网络设置！");
            srlCart.setRefreshing(false);
        }
    }

    private void deleteSelectedGoods() {
        // IDs of checked items are joined with a "|" after each one, for example "a|b|". idList is
        // used only to count them.
        String delectIDs = "";
        List<String> idList = new ArrayList<>();
        for (int i = 0; i < ShoppingCartListBean.cartList.size(); i++) {
            for (int j = 0; j < ShoppingCartListBean.cartList.get(i).getSHANGPIN().size(); j++) {
                if (ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).isGoodsChecked()) {
                    delectIDs += ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).getID() + "|";
                    idList.add(ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).getID());
                }
            }
        }

        if (idList.size() == 0) {
            ToastUtil.showErrorToast(getActivity(), "请选择要删除的商品");
        } else {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("确定要将所选商品从购物车移除吗？");
                builder.setCancelable(false);
                // A final copy lets the anonymous listener capture the joined IDs.
                final String ids = delectIDs;
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A confirm tap while an earlier delete task is still running does
                        // nothing.
                        if (deleteTask == null || deleteTask.getStatus() != AsyncTask.Status.RUNNING) {
                            deleteTask = new CartDeleteTask(getActivity(), ids).setCallback(new CartDeleteTask.CartDeleteCallback() {
                                @Override
                                public void onDeleted() {
                                    ToastUtil.showSuccessToast(getActivity(), "删除成功");
                                    // A successful delete reloads the cart, which also recomputes
                                    // the total.
                                    loadCartData();
                                }

                                @Override
                                public void onFailure(String msg) {
                                    ToastUtil.showErrorToast(getActivity(), msg);
                                }
                            });
                            deleteTask.execute();
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else {
                ToastUtil.showErrorToast(getActivity(), "无网络，请先进行网络设置！");
            }
        }
    }

    //计算总金额
    public static void updateTotalPrice(TextView tvNum) {
        // Static, and reads only the static list, so it needs no fragment instance. It sums price
        // times quantity over every checked item.
        float total = 0.00f;
        //遍历当前所有商品购物车list
        for (int i = 0; i < ShoppingCartListBean.cartList.size(); i++) {
            //遍历该商家下的商品
            for (int j = 0; j < ShoppingCartListBean.cartList.get(i).getSHANGPIN().size(); j++) {
                //若商品被选中，则计数
                if (ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).isGoodsChecked()) {
                    // Prices are parsed as float and quantities as int. "19.90" with "2" adds
                    // about 39.8, and a non-numeric string throws NumberFormatException.
                    float price = Float.parseFloat(ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).getPRICE());
                    int num = Integer.parseInt(ShoppingCartListBean.cartList.get(i).getSHANGPIN().get(j).getSHANGPINNUM());
                    total += price * num;
                }
            }
        }

        // Formatted to two decimals. A total of zero or below prints ¥0.00.
        if (total > 0.00f) {
            tvNum.setText("¥" + String.format("%.2f", total));
        } else {
            tvNum.setText("¥0.00");
        }
    }

    @Override
    protected boolean useLazyLoad() {
        // Returns true to BaseFragment, which goes with the loadDataIfVisible override below.
        return true;
    }

    @Override
    protected void loadDataIfVisible() {
        // Posted to the refresh layout so the spinner can show once the view is attached. It is
        // skipped while a load task is still running.
        srlCart.post(new Runnable() {
            @Override
            public void run() {
                if (cartLoadTask == null || cartLoadTask.getStatus() != AsyncTask.Status.RUNNING) {
                    loadCartData();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Running tasks are cancelled before unbinding because their callbacks use bound views
        // that unbind sets to null.
        if (cartLoadTask != null && cartLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            cartLoadTask.cancel(true);
        }
        if (deleteTask != null && deleteTask.getStatus() == AsyncTask.Status.RUNNING) {
            deleteTask.cancel(true);
        }
        if (srlCart != null && srlCart.isRefreshing()) {
            srlCart.setRefreshing(false);
        }
        // Must come last, since the steps above still read srlCart.
        unbinder.unbind();
    }
}
