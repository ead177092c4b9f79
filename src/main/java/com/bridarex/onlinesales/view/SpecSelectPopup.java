/*
 * Bottom popup for choosing one spec of a product and then adding it to the cart, buying it now or
 * reserving it. setSpecs loads the list and makes the entry whose getIS_GUIGE() is "1" the current
 * selectedSpec. show records the anchor and a mode that decides which buttons appear. Tapping a
 * list row moves the "1" flag, refreshes details and buttons and notifies the listener. Buy and
 * reserve put the selected spec into the static OrderSureBean.beanList and open OrderSureActivity.
 * While shown, the activity window is dimmed to 0.7 alpha, and dismiss restores it to 1.
 */
package com.bridarex.onlinesales.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.cart.GuiGeSelectAdapter;
import com.bridarex.onlinesales.bean.OrderSureBean;
import com.bridarex.onlinesales.bean.SpDetailsGuiGeBean;
import com.bridarex.onlinesales.task.CartAddTask;
import com.bridarex.onlinesales.ui.activity.OrderSureActivity;
import com.bridarex.onlinesales.utils.DateUtils;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格选择弹窗
 */

public class SpecSelectPopup extends PopupWindow {
    //数据源和适配器
    private List<SpDetailsGuiGeBean.DataBean.GuiGeInfoBean> specList = new ArrayList<>();
    /**
     * Built over the same specList instance, so the list is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private GuiGeSelectAdapter guiGeAdapter;

    //控件声明
    private ImageView specImage;
    private TextView priceText;
    private TextView originalPriceText;
    private TextView returnMoneyText;
    private TextView stockText;
    private TextView weightText;
    private LinearLayout weightLayout;
    private ImageView reserveStatusImage;
    private LinearLayout reserveInfoLayout;
    private TextView buyNumberText;
    private Button cartButton;
    private Button buyNowButton;
    private Button reserveButton;
    private Button unavailableButton;

    /**
     * Used for inflation, Glide loads, resources, starting activities and changing the window
     * alpha.
     */
    private Activity activity;

    //当前选中的规格信息
    private SpDetailsGuiGeBean.DataBean.GuiGeInfoBean selectedSpec;

    //下单时使用的ID
    private String sourceId;
    //规格选择监听器
    private OnSpecSelectListener selectListener;
    //底部弹窗对齐的视图
    private View anchorView;

    /**
     * Written only by show() from its mode argument and read by the set*Buttons helpers. It starts
     * at 0, the full layout with cart plus buy or reserve.
     */
    private int buttonState = 0;

    /**
     * 规格选择回调接口
     */
    public interface OnSpecSelectListener {
        /**
         * 规格选中时的回调
         * @param spec 选中的规格数据
         */
        void onSelected(SpDetailsGuiGeBean.DataBean.GuiGeInfoBean spec);
    }

    /**
     * Views are built at once, but the list is empty and selectedSpec is null until setSpecs finds
     * a flagged entry.
     */
    public SpecSelectPopup(Activity activity) {
        super();
        this.activity = activity;
        initView();
    }

    /**
     * 初始化视图和事件
     */
    private void initView() {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_goods_guige_select, null);

        //绑定控件
        ImageView closeBtn = popupView.findViewById(R.id.iv_guige_close);
        specImage = popupView.findViewById(R.id.iv_guige_img);
        priceText = popupView.findViewById(R.id.tv_guige_price);
        originalPriceText = popupView.findViewById(R.id.tv_guige_price_original);
        returnMoneyText = popupView.findViewById(R.id.tv_guige_return_money);
        stockText = popupView.findViewById(R.id.tv_guige_kucun);
        weightText = popupView.findViewById(R.id.tv_guige_weight);
        weightLayout = popupView.findViewById(R.id.ll_guige_weight);
        reserveStatusImage = popupView.findViewById(R.id.iv_guige_reserve_status);
        reserveInfoLayout = popupView.findViewById(R.id.ll_guige_reserve_info);
        buyNumberText = popupView.findViewById(R.id.tv_guige_buy_number);
        ImageView quantityReduceBtn = popupView.findViewById(R.id.iv_guige_buy_number_minus);
        ImageView quantityAddBtn = popupView.findViewById(R.id.iv_guige_buy_number_plus);
        RecyclerView specListView = popupView.findViewById(R.id.rv_guige_list);
        cartButton = popupView.findViewById(R.id.btn_guige_shopping_cart);
        buyNowButton = popupView.findViewById(R.id.btn_guige_buy_now);
        reserveButton = popupView.findViewById(R.id.btn_guige_reserve);
        unavailableButton = popupView.findViewById(R.id.btn_guige_cannot_buy);

        //设置弹窗样式
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rounded-top white background; the popup spans the screen width and wraps its content
        // height.
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_white_corner_top_10dp));
        setOutsideTouchable(true);
        setFocusable(true);

        //初始化规格列表适配器
        AutoLineFeedLayoutManager layoutManager = new AutoLineFeedLayoutManager();
        // Auto-measure lets the RecyclerView size itself to its rows inside the WRAP_CONTENT
        // popup.
        layoutManager.setAutoMeasureEnabled(true);
        specListView.setLayoutManager(layoutManager);
        guiGeAdapter = new GuiGeSelectAdapter(activity, specList);
        specListView.setAdapter(guiGeAdapter);

        //规格列表点击回调
        guiGeAdapter.setListener(new GuiGeSelectAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                //取消所有选中状态
                for (int i = 0; i < specList.size(); i++) {
                    // Clears every "1" flag so that, after this click, exactly one row holds "1".
                    // Example: three rows with row 0 flagged; clicking row 2 sets row 0 to "0" and
                    // row 2 to "1".
                    if ("1".equals(specList.get(i).getIS_GUIGE())) {
                        specList.get(i).setIS_GUIGE("0");
                    }
                }
                //标记当前选中
                specList.get(position).setIS_GUIGE("1");
                // Refreshes the whole list because both the old and the new row change appearance.
                guiGeAdapter.notifyDataSetChanged();
                //更新当前选中规格数据
                selectedSpec = specList.get(position);
                //刷新UI展示
                showSpecDetails();
                // The mode-aware variant, as used by setSpecs and
                // show().
                applyButtonStatesByMode();

                //回调选中监听
                if (selectListener != null) {
                    // The listener receives the same object that is stored in specList, not a
                    // copy.
                    selectListener.onSelected(selectedSpec);
                }
            }
        });

        //规格图点击预览
        specImage.setOnClickListener(v -> {
            // Needs selectedSpec and anchorView set, meaning setSpecs and show must have run; the
            // preview is centred over the anchor's window.
            new ImagePreviewPopup(activity, selectedSpec.getGUIGE_IMAGE()).showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        });

        //关闭按钮点击
        closeBtn.setOnClickListener(v -> {
            dismiss();
        });

        //数量减少点击
        quantityReduceBtn.setOnClickListener(v -> {
            // The displayed text is the only store of the quantity, so it is parsed on each tap.
            // At 1 a tap does nothing, which keeps the minimum at 1.
            int currentCount = Integer.parseInt(buyNumberText.getText().toString());
            if (currentCount > 1) {
                currentCount--;
                buyNumberText.setText(String.valueOf(currentCount));
            }
        });

        //数量增加点击
        quantityAddBtn.setOnClickListener(v -> {
            int currentCount = Integer.parseInt(buyNumberText.getText().toString());
            // The upper bound is getKUCUN() parsed as an int. With "3", taps go 1→2→3 and further
            // taps are ignored; with no selection nothing changes.
            if (selectedSpec != null && currentCount < Integer.parseInt(selectedSpec.getKUCUN())) {
                currentCount++;
                buyNumberText.setText(String.valueOf(currentCount));
            }
        });

        //加入购物车点击
        cartButton.setOnClickListener(v -> {
            addToCart();
        });

        //立即购买点击
        buyNowButton.setOnClickListener(v -> {
            // Clearing first leaves the static list holding only this one item for
            // OrderSureActivity to read.
            OrderSureBean.beanList.clear();
            Intent orderIntent = new Intent(activity, OrderSureActivity.class);
            OrderSureBean.beanList.add(new OrderSureBean(sourceId, selectedSpec.getID(), selectedSpec.getNAME(), selectedSpec.getGUIGE_IMAGE(),
                    selectedSpec.getSHANGPINNAME(), selectedSpec.getPRICE(), buyNumberText.getText().toString(), selectedSpec.getKUCUN(), selectedSpec.getGUIGE(),
                    selectedSpec.getRETURN_MONEY()));
            // "2" marks a buy-now order; the reserve handler builds the same payload and differs
            // only in sending "3".
            orderIntent.putExtra("flag", "2");
            activity.startActivity(orderIntent);
            // Closes at once through the overridden dismiss, which also restores the window alpha.
            dismiss();
        });

        //立即预订点击
        reserveButton.setOnClickListener(v -> {
            OrderSureBean.beanList.clear();
            Intent reserveIntent = new Intent(activity, OrderSureActivity.class);
            OrderSureBean.beanList.add(new OrderSureBean(sourceId, selectedSpec.getID(), selectedSpec.getNAME(), selectedSpec.getGUIGE_IMAGE(),
                    selectedSpec.getSHANGPINNAME(), selectedSpec.getPRICE(), buyNumberText.getText().toString(), selectedSpec.getKUCUN(), selectedSpec.getGUIGE(),
                    selectedSpec.getRETURN_MONEY()));
            reserveIntent.putExtra("flag", "3");
            activity.startActivity(reserveIntent);
            dismiss();
        });
    }

    /**
     * 加入购物车操作（校验网络并提交）
     */
    private void addToCart() {
        // Without a network a toast is shown, no task starts and the popup stays open.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showErrorToast(activity, "无网络，请先进行网络设置！");
            return;
        }
        // Sends the spec ID and the quantity text as shown. The popup closes right away without
        // waiting for the task.
        new CartAddTask(activity, selectedSpec.getID(), buyNumberText.getText().toString()).execute();
        dismiss();
    }

    /**
     * 根据商品状态，设置按钮显示的逻辑
     */
    private void applyButtonStates() {
        //库存为空或0，显示已售罄
        if (TextUtils.isEmpty(selectedSpec.getKUCUN()) || "0".equals(selectedSpec.getKUCUN())) {
            cartButton.setVisibility(View.GONE);
            buyNowButton.setVisibility(View.GONE);
            reserveButton.setVisibility(View.GONE);
            unavailableButton.setVisibility(View.VISIBLE);
            unavailableButton.setText("已售罄");
            return;
        }

        //flagShangjia：0-已下架，1-在售，2-预订
        if ("0".equals(selectedSpec.getFLAGSHANGJIA())) {
            cartButton.setVisibility(View.GONE);
            buyNowButton.setVisibility(View.GONE);
            reserveButton.setVisibility(View.GONE);
            unavailableButton.setVisibility(View.VISIBLE);
            unavailableButton.setText("已下架");
        } else if ("1".equals(selectedSpec.getFLAGSHANGJIA())) {
            cartButton.setVisibility(View.VISIBLE);
            buyNowButton.setVisibility(View.VISIBLE);
            reserveButton.setVisibility(View.GONE);
            unavailableButton.setVisibility(View.GONE);
            cartButton.setText("加入购物车");
            cartButton.setBackgroundResource(R.drawable.bg_orange_corner_left_20dp);
            buyNowButton.setText("立即购买");
            buyNowButton.setBackgroundResource(R.drawable.bg_red_corner_right_20dp);
        } else if ("2".equals(selectedSpec.getFLAGSHANGJIA())) {
            buyNowButton.setVisibility(View.GONE);
            unavailableButton.setVisibility(View.GONE);

            String startTime = selectedSpec.getTIME_RESERVE_START();
            String endTime = selectedSpec.getTIME_RESERVE_END();
            String nowTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");

            //比较当前时间与预订开始/结束时间
            int startCompare = DateUtils.compareDates(startTime, nowTime, "yyyy-MM-dd HH:mm:ss");
            int endCompare = DateUtils.compareDates(nowTime, endTime, "yyyy-MM-dd HH:mm:ss");

            if (startCompare == 1) { //未到预订开始时间
                cartButton.setVisibility(View.VISIBLE);
                reserveButton.setVisibility(View.GONE);
                cartButton.setText("加入购物车");
                cartButton.setBackgroundResource(R.drawable.bg_orange_corner_20dp);
            } else if (endCompare == 1) { //超过预订结束时间
                cartButton.setVisibility(View.VISIBLE);
                reserveButton.setVisibility(View.GONE);
                cartButton.setText("加入购物车");
                cartButton.setBackgroundResource(R.drawable.bg_orange_corner_20dp);
            } else { //正在预订时间内
                cartButton.setVisibility(View.VISIBLE);
                reserveButton.setVisibility(View.VISIBLE);
                cartButton.setText("加入购物车");
                cartButton.setBackgroundResource(R.drawable.bg_orange_corner_left_20dp);
                reserveButton.setText("立即预订");
                reserveButton.setBackgroundResource(R.drawable.bg_red_corner_right_20dp);
            }
        }
    }

    /**
     * 根据按钮模式+商品状态，设置按钮展示
     * 模式0-加购/购买，1-仅加购，2-仅购买，3-仅预订
     */
    private void applyButtonStatesByMode() {
        //库存为空或0，显示已售罄
        if (TextUtils.isEmpty(selectedSpec.getKUCUN()) || "0".equals(selectedSpec.getKUCUN())) {
            cartButton.setVisibility(View.GONE);
            buyNowButton.setVisibility(View.GONE);
            reserveButton.setVisibility(View.GONE);
            unavailableButton.setVisibility(View.VISIBLE);
            unavailableButton.setText("已售罄");
            return;
        }

        //flagShangjia：0-已下架，1-在售，2-预订
        if ("0".equals(selectedSpec.getFLAGSHANGJIA())) {
            cartButton.setVisibility(View.GONE);
            buyNowButton.setVisibility(View.GONE);
            reserveButton.setVisibility(View.GONE);
            unavailableButton.setVisibility(View.VISIBLE);
            unavailableButton.setText("已下架");
        } else if ("1".equals(selectedSpec.getFLAGSHANGJIA())) {
            setOnSaleButtons();
        } else if ("2".equals(selectedSpec.getFLAGSHANGJIA())) {
            // Hidden here because the three reserve helpers only touch the cart and reserve
            // buttons.
            buyNowButton.setVisibility(View.GONE);
            unavailableButton.setVisibility(View.GONE);

            String startTime = selectedSpec.getTIME_RESERVE_START();
            String endTime = selectedSpec.getTIME_RESERVE_END();
            String nowTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");

            int startCompare = DateUtils.compareDates(startTime, nowTime, "yyyy-MM-dd HH:mm:ss");
            int endCompare = DateUtils.compareDates(nowTime, endTime, "yyyy-MM-dd HH:mm:ss");

            if (startCompare == 1) {
                setReserveStartButtons();
            } else if (endCompare == 1) {
                setEndedReserveButtons();
            } else {
                setReserveButtons();
            }
        }
    }

    /**
     * 设置预订结束后的按钮状态
     */
    private void setEndedReserveButtons() {
        // Any non-zero mode, including 2 and 3, shows a single full-width cart button labelled 确定.
        // Only the label changes, so the button still runs addToCart.
        switch (buttonState) {
            case 0:
                cartButton.setVisibility(View.VISIBLE);
                reserveButton.setVisibility(View.GONE);
                cartButton.setText("加入购物车");
                cartButton.setBackgroundResource(R.drawable.bg_orange_corner_20dp);
                break;
            default:
                cartButton.setVisibility(View.VISIBLE);
                reserveButton.setVisibility(View.GONE);
                cartButton.setText("确定");
                cartButton.setBackgroundResource(R.drawable.bg_orange_corner_20dp);
                break;
        }
    }

    /**
     * 设置预订中的按钮状态
     */
    private void setReserveButtons() {
        // Mode 0 pairs cart and reserve, mode 1 keeps only cart, and mode 3 keeps only reserve
        // labelled 确定, which still opens the reserve order. For mode 2 nothing here changes, so
        // cart and reserve keep their earlier visibility.
        switch (buttonState) {
            case 0:
                cartButton.setVisibility(View.VISIBLE);
                reserveButton.setVisibility(View.VISIBLE);
                cartButton.setText("加入购物车");
                cartButton.setBackgroundResource(R.drawable.bg_orange_corner_left_20dp);
                reserveButton.setText("立即预订");
                reserveButton.setBackgroundResource(R.drawable.bg_red_corner_right_20dp);
                break;
            case 1:
                cartButton.setVisibility(View.VISIBLE);
                reserveButton.setVisibility(View.GONE);
                cartButton.setText("确定");
                cartButton.setBackgroundResource(R.drawable.bg_orange_corner_20dp);
                break;
            default:
                if (buttonState == 3) {
                    cartButton.setVisibility(View.GONE);
                    reserveButton.setVisibility(View.VISIBLE);
                    reserveButton.setText("确定");
                    reserveButton.setBackgroundResource(R.drawable.bg_orange_corner_20dp);
                }
                break;
        }
    }

    /**
     * 设置未到预订开始时间的按钮状态
     */
    private void setReserveStartButtons() {
        // Same result as setEndedReserveButtons: any non-zero mode gets a single cart button
        // labelled 确定.
        switch (buttonState) {
            case 0:
                cartButton.setVisibility(View.VISIBLE);
                reserveButton.setVisibility(View.GONE);
                cartButton.setText("加入购物车");
                cartButton.setBackgroundResource(R.drawable.bg_orange_corner_20dp);
                break;
            default:
                cartButton.setVisibility(View.VISIBLE);
                reserveButton.setVisibility(View.GONE);
                cartButton.setText("确定");
                cartButton.setBackgroundResource(R.drawable.bg_orange_corner_20dp);
                break;
        }
    }

    /**
     * 设置在售状态的按钮状态
     */
    private void setOnSaleButtons() {
        // Mode 1 leaves only cart and mode 2 only buy-now, each relabelled 确定 but keeping its
        // original click action. A mode without a case, such as 3, changes no button.
        switch (buttonState) {
            case 0:
                cartButton.setVisibility(View.VISIBLE);
                buyNowButton.setVisibility(View.VISIBLE);
                reserveButton.setVisibility(View.GONE);
                unavailableButton.setVisibility(View.GONE);
                cartButton.setText("加入购物车");
                cartButton.setBackgroundResource(R.drawable.bg_orange_corner_left_20dp);
                buyNowButton.setText("立即购买");
                buyNowButton.setBackgroundResource(R.drawable.bg_red_corner_right_20dp);
                break;
            case 1:
                cartButton.setVisibility(View.VISIBLE);
                buyNowButton.setVisibility(View.GONE);
                reserveButton.setVisibility(View.GONE);
                unavailableButton.setVisibility(View.GONE);
                cartButton.setText("确定");
                cartButton.setBackgroundResource(R.drawable.bg_orange_corner_20dp);
                break;
            case 2:
                cartButton.setVisibility(View.GONE);
                buyNowButton.setVisibility(View.VISIBLE);
                reserveButton.setVisibility(View.GONE);
                unavailableButton.setVisibility(View.GONE);
                buyNowButton.setText("确定");
                buyNowButton.setBackgroundResource(R.drawable.bg_orange_corner_20dp);
                break;
        }
    }

    /**
     * 刷新当前选中规格的UI展示
     */
    private void showSpecDetails() {
        //重置购买数量
        buyNumberText.setText("1");
        //加载规格图
        Glide.with(activity)
                .load(selectedSpec.getGUIGE_IMAGE())
                .into(specImage);
        //设置价格
        priceText.setText(selectedSpec.getPRICE());
        //设置库存
        stockText.setText(selectedSpec.getKUCUN() + "件");
        //设置重量
        weightText.setText(selectedSpec.getWEIGH() + "kg");

        //判断是否需要显示返利金额
        String isShare = (String) UserInfoPrefs.getPref(activity, "IS_SHARE", "");
        // The rebate appears only when the stored IS_SHARE pref is "1", "4", "5" or "6" and the
        // value parses to a non-zero float. For example, "2.5" shows ¥2.5 and "0.00" hides it. A
        // non-numeric value makes Float.parseFloat throw.
        if ("1".equals(isShare) || "4".equals(isShare) || "5".equals(isShare) || "6".equals(isShare)) {
            if (!TextUtils.isEmpty(selectedSpec.getRETURN_MONEY()) && Float.parseFloat(selectedSpec.getRETURN_MONEY()) != 0) {
                returnMoneyText.setVisibility(View.VISIBLE);
                returnMoneyText.setText("¥" + selectedSpec.getRETURN_MONEY());
            } else {
                returnMoneyText.setVisibility(View.GONE);
            }
        } else {
            returnMoneyText.setVisibility(View.GONE);
        }

        //显示原价（打折商品）
        if ("1".equals(selectedSpec.getDISCOUNT())) {
            originalPriceText.setVisibility(View.VISIBLE);
            originalPriceText.setText("¥" + selectedSpec.getPRICEORIGINAL());
            // ORs the strike-through bit into the existing paint flags so the other flags are
            // kept.
            originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            originalPriceText.setVisibility(View.GONE);
        }

        //控制重量展示
        if (selectedSpec.getWEIGH() != null && !"".equals(selectedSpec.getWEIGH())) {
            weightLayout.setVisibility(View.VISIBLE);
        } else {
            weightLayout.setVisibility(View.GONE);
        }

        //预订商品展示逻辑
        if ("2".equals(selectedSpec.getFLAGSHANGJIA())) {
            reserveInfoLayout.setVisibility(View.VISIBLE);
            String startTime = selectedSpec.getTIME_RESERVE_START();
            String endTime = selectedSpec.getTIME_RESERVE_END();
            String nowTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");

            //比较时间，不同状态展示不同图标
            int startCompare = DateUtils.compareDates(startTime, nowTime, "yyyy-MM-dd HH:mm:ss");
            int endCompare = DateUtils.compareDates(nowTime, endTime, "yyyy-MM-dd HH:mm:ss");
            // Uses the same comparison order as the button logic, so the status icon and the
            // buttons always pick the same of the three time cases.
            if (startCompare == 1) {
                reserveStatusImage.setImageResource(R.drawable.ic_label_reserve_01);
            } else if (endCompare == 1) {
                reserveStatusImage.setImageResource(R.drawable.ic_label_reserve_03);
            } else {
                reserveStatusImage.setImageResource(R.drawable.ic_label_reserve_02);
            }
        } else {
            reserveInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 对外暴露：设置规格列表数据
     * @param specs 规格数据列表
     * @param sourceId 下单时使用的ID
     */
    public void setSpecs(List<SpDetailsGuiGeBean.DataBean.GuiGeInfoBean> specs, String sourceId) {
        // Stored even when the list is null or empty, and in that case nothing else changes.
        this.sourceId = sourceId;
        if (specs != null && specs.size() > 0) {
            //找到默认选中的规格
            for (int i = 0; i < specs.size(); i++) {
                // Takes the first flagged entry. If none is flagged, selectedSpec keeps its
                // previous value, initially null, and details and buttons are not refreshed; show
                // would then fail on the null spec.
                if ("1".equals(specs.get(i).getIS_GUIGE())) {
                    selectedSpec = specs.get(i);
                    showSpecDetails();
                    applyButtonStatesByMode();
                    break;
                }
            }
            //刷新列表数据
            specList.clear();
            // addAll copies references, so later flag changes from clicks modify the caller's
            // objects too.
            specList.addAll(specs);
            guiGeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 对外暴露：显示规格选择弹窗
     * @param anchor 对齐的视图
     * @param mode 按钮显示模式
     */
    public void show(View anchor, int mode) {
        // Updated on both open and close calls, and read by the image preview.
        anchorView = anchor;
        // Acts as a toggle: a second call while showing closes the popup. buttonState is only
        // taken from mode when opening.
        if (!this.isShowing()) {
            buttonState = mode;
            applyButtonStatesByMode();
            //在底部显示，并调暗背景
            this.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            // Alpha applies to the whole activity window, dimming everything behind the popup.
            setBackgroundAlpha(0.7f);
        } else {
            dismiss();
        }
    }

    /**
     * 关闭弹窗，恢复透明度
     */
    @Override
    public void dismiss() {
        // Every close path inside this class ends here, so the dimming is always undone after the
        // popup hides.
        super.dismiss();
        setBackgroundAlpha(1);
    }

    /**
     * 设置屏幕背景透明度
     * @param alpha 透明度（0-1）
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * 对外设置规格选择监听器
     * @param listener 回调监听
     */
    public void setOnSpecSelectListener(OnSpecSelectListener listener) {
        // May be null; the item-click handler checks before calling it.
        this.selectListener = listener;
    }
}
