/*
 * Shows the goods of one shop in the shopping cart and edits them in place, reading and writing
 * the static ShoppingCartListBean.cartList at index shopIndex. bindView fills each row from that
 * list, choosing a label image, an optional RETURN_MONEY figure that depends on the IS_SHARE
 * preference, and one of several stock states worked out from FLAGSHANGJIA, KUCUN and SHANGPINNUM.
 * The plus and minus buttons and the quantity dialog all go through updateGoodsNum, which sends a
 * one-entry JSON array through CartEditTask. Only after that request succeeds does it write the
 * new SHANGPINNUM back, rebind the rows and ask ShoppingCartFragment to recompute the totals.
 * Ticking a row recomputes the shop checkbox and the select-all checkbox, both passed in from the
 * surrounding layout, from the checked flags stored in cartList.
 */
package com.bridarex.onlinesales.adapter.cart;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.task.CartEditTask;
import com.bridarex.onlinesales.bean.CartGoodsNumBean;
import com.bridarex.onlinesales.bean.shop.ShoppingCartListBean;
import com.bridarex.onlinesales.listener.ItemClickListener;
import com.bridarex.onlinesales.ui.fragment.ShoppingCartFragment;
import com.bridarex.onlinesales.utils.IndentSpanHelper;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw RecyclerView.Adapter: onBindViewHolder casts every holder to CartViewHolder, which holds
 * because createCartViewHolder builds that type for any viewType.
 */
public class CartGoodsAdapter extends RecyclerView.Adapter {

    /**
     * Reused request buffer for updateGoodsNum. It is cleared and given exactly one
     * CartGoodsNumBean before it is serialized, so each edit request carries one goods entry.
     */
    private List<CartGoodsNumBean> goodsNumList = new ArrayList<>();

    /**
     * 购物车商品点击interface
     */
    private ItemClickListener itemClickListener;

    //上下文
    private Context context;

    //布局中店铺的checkbox控件
    private AppCompatCheckBox shopCheckBox;

    //布局中所有商品的checkbox控件
    private AppCompatCheckBox allCheckBox;

    //店铺在购物车中的序号
    private int shopIndex;

    //布局中价格总和的控件
    private TextView totalView;

    //已选中的商品数
    private int checkedCount;


    /**
     * 购物车商品展示适配器
     *
     * @param context     上下文
     * @param shopCheckBox  布局中店铺的ACCB控件
     * @param allCheckBox   布局中全选的ACCB控件
     * @param totalView   布局中展示价格总和的控件
     * @param shopIndex   店铺在列表中的序号
     */
    public CartGoodsAdapter(Context context, AppCompatCheckBox shopCheckBox, AppCompatCheckBox allCheckBox, TextView totalView, int shopIndex) {
        // The adapter keeps these widgets from the shop's own layout and changes them directly
        // from row clicks. shopIndex must be a valid index into cartList whenever that list is
        // non-empty, because every lookup uses cartList.get(shopIndex).
        this.context = context;
        this.shopCheckBox = shopCheckBox;
        this.allCheckBox = allCheckBox;
        this.shopIndex = shopIndex;
        this.totalView = totalView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed through but not used; every row is inflated from item_cart.
        return createCartViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast cannot fail, since onCreateViewHolder only ever returns CartViewHolder
        // instances.
        bindView((CartViewHolder) holder, position);
    }

    public CartViewHolder createCartViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart, parent, false);
        //返回自定义 ViewHolder
        return new CartViewHolder(view);
    }

    /**
     * Each bind reads the goods at position in this shop, sets the row's views and installs new
     * click listeners. Those listeners capture position as it was at this bind and look the goods
     * up again when clicked.
     */
    public void bindView(final CartViewHolder holder, final int position) {
        // The IMAGEURL string goes straight to the SimpleDraweeView, which loads it as a URI.
        holder.iconView.setImageURI(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getIMAGEURL());
        holder.numView.setText(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getSHANGPINNUM());
        holder.checkBox.setChecked(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).isGoodsChecked());
        // Spec text is shown with the fixed prefix 规格: before the GUIGE value.
        holder.guigeView.setText("规格:" + ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getGUIGE());

        String leibie = ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getLEIBIE();
        String shangpinname = ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getSHANGPINNAME();
        // An empty LEIBIE or "其他" hides the label image and shows the plain name. "有机" and "生态"
        // each show their own label drawable and set the name through
        // IndentSpanHelper.createIndentedText with the value 32.
        if (!TextUtils.isEmpty(leibie) && !"其他".equals(leibie)) {
            if ("有机".equals(leibie)) {
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setImageResource(R.drawable.ic_label_youji_hor);
                holder.nameView.setText(IndentSpanHelper.createIndentedText(context, 32, shangpinname));
            } else if ("生态".equals(leibie)) {
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setImageResource(R.drawable.ic_label_shengtai_hor);
                holder.nameView.setText(IndentSpanHelper.createIndentedText(context, 32, shangpinname));
            }
        } else {
            holder.typeView.setVisibility(View.GONE);
            holder.nameView.setText(shangpinname);
        }
        // IS_SHARE comes from UserInfoPrefs with "" as the default and is cast to String.
        String isShare = (String) UserInfoPrefs.getPref(context, "IS_SHARE", "");
        // Only IS_SHARE values "1", "4", "5" and "6" can show RETURN_MONEY. Any other value,
        // including the empty default, hides the view.
        if ("1".equals(isShare) || "4".equals(isShare) || "5".equals(isShare) || "6".equals(isShare)) {
            // RETURN_MONEY is shown only when it is non-empty and parses to a nonzero float. For
            // example, "0.00" parses to 0 and hides the view, while "2.5" shows ¥2.5. A
            // non-numeric string makes parseFloat throw NumberFormatException during binding.
            if (!TextUtils.isEmpty(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getRETURN_MONEY()) && Float.parseFloat(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getRETURN_MONEY()) != 0) {
                holder.returnMoneyView.setVisibility(View.VISIBLE);
                holder.returnMoneyView.setText("¥" + ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getRETURN_MONEY());
            } else {
                holder.returnMoneyView.setVisibility(View.GONE);
            }
        } else {
            holder.returnMoneyView.setVisibility(View.GONE);
        }
        // States are checked in this order: FLAGSHANGJIA "0", then KUCUN at or below 0, then
        // quantity above KUCUN, then KUCUN from 1 to 5, then the plain case. The first two show an
        // overlay image, hide the quantity controls and print the price as ¥price×quantity. The
        // rest show ¥price alone.
        if ("0".equals(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getFLAGSHANGJIA())) {
            holder.noGoodsImage.setImageResource(R.drawable.bg_xiajia);
            holder.noGoodsImage.setVisibility(View.VISIBLE);
            holder.flagView.setVisibility(View.GONE);
            holder.numChangeLayout.setVisibility(View.GONE);
            holder.reserveFlagView.setVisibility(View.GONE);
            holder.priceView.setText("¥" + ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getPRICE() + "×" + ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getSHANGPINNUM());
        } else {
            // From here on KUCUN is parsed as an int, so a non-numeric value throws while binding.
            if (Integer.parseInt(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getKUCUN()) <= 0) {
                holder.noGoodsImage.setImageResource(R.drawable.bg_shouqing);
                holder.noGoodsImage.setVisibility(View.VISIBLE);
                holder.flagView.setVisibility(View.GONE);
                holder.numChangeLayout.setVisibility(View.GONE);
                holder.reserveFlagView.setVisibility(View.GONE);
                holder.priceView.setText("¥" + ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getPRICE() + "×" + ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getSHANGPINNUM());
            } else {
                // For example, SHANGPINNUM 8 with KUCUN 3 lands here and shows 仅剩3件. The quantity
                // controls stay visible so the amount can be lowered.
                if (Integer.parseInt(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getSHANGPINNUM()) > Integer.parseInt(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getKUCUN())) {
                    holder.noGoodsImage.setVisibility(View.GONE);
                    holder.flagView.setVisibility(View.VISIBLE);
                    holder.numChangeLayout.setVisibility(View.VISIBLE);
                    holder.flagView.setText("仅剩" + ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getKUCUN() + "件");
                    holder.priceView.setText("¥" + ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getPRICE());
                    if ("2".equals(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getFLAGSHANGJIA())) {
                        holder.reserveFlagView.setVisibility(View.VISIBLE);
                    } else {
                        holder.reserveFlagView.setVisibility(View.GONE);
                    }
                } else if (Integer.parseInt(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getKUCUN()) > 0 && Integer.parseInt(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getKUCUN()) <= 5) {
                    holder.noGoodsImage.setVisibility(View.GONE);
                    holder.flagView.setVisibility(View.VISIBLE);
                    holder.numChangeLayout.setVisibility(View.VISIBLE);
                    holder.flagView.setText("仅剩" + ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getKUCUN() + "件");
                    holder.priceView.setText("¥" + ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getPRICE());
                    if ("2".equals(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getFLAGSHANGJIA())) {
                        holder.reserveFlagView.setVisibility(View.VISIBLE);
                    } else {
                        holder.reserveFlagView.setVisibility(View.GONE);
                    }
                } else {
                    // With KUCUN above 5 and quantity within it, flagView is hidden and only the
                    // reserve flag varies, shown just for FLAGSHANGJIA "2".
                    if ("2".equals(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getFLAGSHANGJIA())) {
                        holder.noGoodsImage.setVisibility(View.GONE);
                        holder.flagView.setVisibility(View.GONE);
                        holder.numChangeLayout.setVisibility(View.VISIBLE);
                        holder.reserveFlagView.setVisibility(View.VISIBLE);
                        holder.priceView.setText("¥" + ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getPRICE());
                    } else {
                        holder.noGoodsImage.setVisibility(View.GONE);
                        holder.flagView.setVisibility(View.GONE);
                        holder.numChangeLayout.setVisibility(View.VISIBLE);
                        holder.reserveFlagView.setVisibility(View.GONE);
                        holder.priceView.setText("¥" + ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getPRICE());
                    }
                }

            }
        }

        //数量+
        holder.numAddView.setOnClickListener(new View.OnClickListener() {
            // Checks run in this order: FLAGSHANGJIA "0", then KUCUN equal to the text "0", then
            // network availability, then the KUCUN limit. The first failing check shows a toast
            // and nothing is sent.
            @Override
            public void onClick(View v) {
                //检查商品是否已下架（已下架商品不能进行修改）
                if ("0".equals(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getFLAGSHANGJIA())) {
                    ToastUtil.showErrorToast(context, "此商品已下架");
                } else {
                    //检查商品是否已售磬（已售磬商品不能进行修改）
                    if ("0".equals(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getKUCUN())) {
                        ToastUtil.showErrorToast(context, "此商品已售罄");
                    } else {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            // Quantity grows only while it is below KUCUN. For example, 2 with
                            // KUCUN 3 sends 3, while 3 with KUCUN 3 shows the limit toast instead.
                            int goodsNum = Integer.parseInt(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getSHANGPINNUM());
                            if (goodsNum < Integer.parseInt(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getKUCUN())) {
                                // The row's SHANGPINNUM is not touched here; updateGoodsNum writes
                                // it only after the server edit succeeds.
                                updateGoodsNum(position, String.valueOf(goodsNum + 1));
                            } else {
                                ToastUtil.showErrorToast(context, "此商品库存仅有" + ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getKUCUN() + "件");
                            }
                        } else {
                            ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
                        }
                    }
                }
            }
        });

        //数量-
        holder.numMinusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查商品是否已下架（已下架商品不能进行修改）
                if ("0".equals(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getFLAGSHANGJIA())) {
                    ToastUtil.showErrorToast(context, "此商品已下架");
                } else {
                    //检查商品是否已售磬（已售磬商品不能进行修改）
                    if ("0".equals(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getKUCUN())) {
                        ToastUtil.showErrorToast(context, "此商品已售罄");
                    } else {
                        // The quantity is parsed before the network check, so it must be numeric
                        // even when offline.
                        int goodsNum = Integer.parseInt(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getSHANGPINNUM());
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            // At quantity 1 the value stays 1, and the request below is still sent
                            // with 1.
                            if (goodsNum > 1) {
                                if (goodsNum > Integer.parseInt(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getKUCUN())) {// 若当前购买数大于库存数则改为库存数
                                    // For example, quantity 8 with KUCUN 3 sends 3 in one step
                                    // rather than 7.
                                    goodsNum = Integer.parseInt(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getKUCUN());
                                } else {//若当前购买数小于等于库存数则-1
                                    goodsNum--;
                                }
                            }
                            updateGoodsNum(position, String.valueOf(goodsNum));
                        } else {
                            ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
                        }
                    }
                }
            }
        });

        //是否选中当前商品
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the model's flag rather than from the widget's own state, then
                // writes the same value to both so they stay in step.
                if (ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).isGoodsChecked()) {
                    holder.checkBox.setChecked(false);
                    ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).setGoodsChecked(false);
                } else {
                    holder.checkBox.setChecked(true);
                    ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).setGoodsChecked(true);
                }
                // checkedCount is the number of ticked goods in this shop. When it equals the number of
                // goods in this shop, the shop box is ticked. Example: 3 goods, the third tick
                // makes 3, and the shop is checked.
                checkedCount = 0;
                for (ShoppingCartListBean.DataBean.SHANGPINBean goods : ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN()) {
                    if (goods.isGoodsChecked()) {
                        checkedCount++;
                    }
                }
                if (checkedCount == ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().size()) {//当前店铺下的所有商品都被选中时
                    shopCheckBox.setChecked(true);
                    ShoppingCartListBean.cartList.get(shopIndex).setShopChecked(true);
                } else {
                    shopCheckBox.setChecked(false);
                    ShoppingCartListBean.cartList.get(shopIndex).setShopChecked(false);
                }
                // shopId counts shops across the whole cart whose shopChecked flag is set. The
                // select-all box is ticked only when that count equals the number of shops, so 2
                // checked out of 3 clears it.
                int shopId = 0;
                for (int i = 0; i < ShoppingCartListBean.cartList.size(); i++) {
                    if (ShoppingCartListBean.cartList.get(i).isShopChecked()) {
                        shopId++;
                    }
                }
                if (shopId == ShoppingCartListBean.cartList.size()) {//当所有商铺都被选中时
                    allCheckBox.setChecked(true);
                } else {
                    allCheckBox.setChecked(false);
                }

                //更新购物车底部价格与总数控件
                ShoppingCartFragment.updateTotalPrice(totalView);
            }
        });

        //点击对话框填写购买数量
        holder.numView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity edits from the number field open a dialog and end in updateGoodsNum,
                // like the plus and minus buttons.
                showNumDialog(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        //当前列表中保存的数量
        return ShoppingCartListBean.cartList.size() == 0 ? 0 : ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().size();
    }

    /**
     * The listener is read on each click, so it can be set or replaced after rows are bound. While
     * it is null, row clicks do nothing.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    //自定 ViewHolder
    public class CartViewHolder extends RecyclerView.ViewHolder {

        //商品是否被选中
        AppCompatCheckBox checkBox;
        //商品的图片
        SimpleDraweeView iconView;
        //商品的名字
        TextView nameView;
        //商品的价格
        TextView priceView;
        //商品的数量——减
        ImageView numMinusView;
        //商品的数量
        TextView numView;
        //商品的数量——加
        ImageView numAddView;
        //预定标签控件
        ImageView reserveFlagView;
        //无货图片
        ImageView noGoodsImage;
        //商品标识
        TextView flagView;
        //商品数量变化的布局
        LinearLayout numChangeLayout;
        //商品的规格
        TextView guigeView;
        //商品的消费分红
        TextView returnMoneyView;
        //商品的标签
        ImageView typeView;

        public CartViewHolder(View itemView) {
            super(itemView);
            // Each ID must exist in item_cart with the cast type, or the holder fails when it is
            // created.
            checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.accb_item_cart);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_item_cart_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_cart_goods_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_cart_goods_price);
            numMinusView = (ImageView) itemView.findViewById(R.id.iv_cart_goods_num_jian);
            numView = (TextView) itemView.findViewById(R.id.cart_goods_num);
            numAddView = (ImageView) itemView.findViewById(R.id.iv_cart_goods_num_add);
            reserveFlagView = (ImageView) itemView.findViewById(R.id.iv_reserve_flag);
            noGoodsImage = (ImageView) itemView.findViewById(R.id.iv_cart_no_goods_image);
            flagView = (TextView) itemView.findViewById(R.id.tv_cart_goods_flag);
            numChangeLayout = (LinearLayout) itemView.findViewById(R.id.item_ll_num_change);
            guigeView = (TextView) itemView.findViewById(R.id.tv_cart_goods_guige);
            returnMoneyView = (TextView) itemView.findViewById(R.id.tv_cart_goods_return_money);
            typeView = (ImageView) itemView.findViewById(R.id.iv_cart_goods_type);
            //整个Item的点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // getLayoutPosition reports the row's current position at click time,
                        // unlike the bind-time position captured by the listeners in bindView.
                        itemClickListener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }

    /**
     * 修改商品数量
     */
    private void updateGoodsNum(final int position, final String num) {
        // Builds a one-element list of (goods ID, new quantity), serializes it with Gson and runs
        // CartEditTask. Nothing in cartList changes until onEdited is called.
        goodsNumList.clear();
        goodsNumList.add(new CartGoodsNumBean(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getID(), num));
        Gson gson = new Gson();
        String goodsShopNumJsonArray = gson.toJson(goodsNumList);
        new CartEditTask(context, goodsShopNumJsonArray).setCallback(new CartEditTask.CartEditCallback() {
            @Override
            public void onEdited() {
                goodsNumList.clear();
                // The model is updated only on success, so SHANGPINNUM always matches what the
                // server accepted. num is the text that was sent.
                ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).setSHANGPINNUM(num);
                // notifyDataSetChanged rebinds every row of this shop, so the quantity, the
                // remaining-count text and the price form all follow the new value. The totals are
                // then recomputed from the updated model.
                notifyDataSetChanged();
                //更新购物车底部价格与总数控件
                ShoppingCartFragment.updateTotalPrice(totalView);
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure the model keeps the old quantity and only errorMsg is shown. The
                // request buffer is cleared at the start of the next call in any case.
                ToastUtil.showErrorToast(context, errorMsg);
            }
        }).execute();
    }

    /**
     * 弹出填写购买数量的对话框
     */
    private void showNumDialog(final int position) {
        //检查商品是否已下架（已下架商品不能进行修改）
        if ("0".equals(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getFLAGSHANGJIA())) {
            ToastUtil.showErrorToast(context, "此商品已下架");
        } else {
            //检查商品是否已售磬（已售磬商品不能进行修改）
            if ("0".equals(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getKUCUN())) {
                ToastUtil.showErrorToast(context, "此商品已售罄");
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);// 自定义对话框
                // The dialog layout is inflated without a parent and handed to the builder as its
                // content view.
                View inflate = LinearLayout.inflate(context, R.layout.dialog_goods_num, null);
                builder.setView(inflate);
                final AlertDialog dialog = builder.create();
                // The dialog is shown before its views are wired, but those views come from the
                // inflated layout and are already reachable through inflate.
                dialog.show();
                ImageView jianShopNum = (ImageView) inflate.findViewById(R.id.dialog_goods_num_jian);
                ImageView addShopNum = (ImageView) inflate.findViewById(R.id.dialog_goods_num_add);
                final EditText editNum = (EditText) inflate.findViewById(R.id.dialog_goods_num);
                AppCompatButton btnCancel = (AppCompatButton) inflate.findViewById(R.id.acbtn_cancel);
                AppCompatButton btnYes = (AppCompatButton) inflate.findViewById(R.id.acbtn_sure);
                // The field starts at the current SHANGPINNUM, and the cursor is placed at the end
                // of that text.
                editNum.setText(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getSHANGPINNUM());
                editNum.setSelection(editNum.getText().toString().length());
                editNum.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Typing "0" clears the field, and a value above KUCUN is replaced by
                        // KUCUN, e.g. 12 with KUCUN 9 becomes 9. setText here fires this watcher
                        // again. That second pass sees either an empty field or a value within
                        // KUCUN and changes nothing.
                        if (!"".equals(s.toString())) {
                            if ("0".equals(s.toString())) {
                                editNum.setText("");
                            } else {
                                // Both the typed text and KUCUN are parsed as ints, so text that
                                // does not parse as an int throws here.
                                if (Integer.parseInt(s.toString()) > Integer.parseInt(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getKUCUN())) {
                                    editNum.setText(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getKUCUN());
                                    // After the replacement, the cursor moves back to the end so
                                    // further typing appends.
                                    editNum.setSelection(editNum.getText().toString().length());
                                }
                            }
                        }
                    }
                });
                addShopNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty field becomes 1. Otherwise the value rises by one until it
                        // reaches KUCUN, so 9 with KUCUN 9 stays 9.
                        if (!"".equals(editNum.getText().toString())) {
                            int goodsNum = Integer.parseInt(editNum.getText().toString());
                            if (goodsNum < Integer.parseInt(ShoppingCartListBean.cartList.get(shopIndex).getSHANGPIN().get(position).getKUCUN())) {
                                editNum.setText(String.valueOf(goodsNum + 1));
                                editNum.setSelection(editNum.getText().toString().length());
                            }
                        } else {
                            editNum.setText("1");
                            editNum.setSelection(editNum.getText().toString().length());
                        }
                    }
                });
                jianShopNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The minus button never goes below 1, and it also turns an empty field
                        // into 1.
                        if (!"".equals(editNum.getText().toString())) {
                            int goodsNum = Integer.parseInt(editNum.getText().toString());
                            if (goodsNum > 1) {
                                editNum.setText(String.valueOf(goodsNum - 1));
                                editNum.setSelection(editNum.getText().toString().length());
                            }
                        } else {
                            editNum.setText("1");
                            editNum.setSelection(editNum.getText().toString().length());
                        }
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog; no request is sent and the model keeps
                        // its quantity.
                        dialog.dismiss();
                    }
                });
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty field is refused with a toast and the dialog stays open.
                        // Otherwise the text goes to updateGoodsNum and the dialog closes before
                        // the request finishes, so a failure appears only as a toast.
                        if ("".equals(editNum.getText().toString())) {
                            ToastUtil.showErrorToast(context, "购买商品的数量最少为1");
                        } else {
                            updateGoodsNum(position, String.valueOf(editNum.getText().toString()));
                            dialog.dismiss();
                        }
                    }
                });
            }
        }
    }
}
