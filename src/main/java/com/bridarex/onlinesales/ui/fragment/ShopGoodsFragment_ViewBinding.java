/*
 * Links ShopGoodsFragment's view fields to views in the inflated layout and routes clicks on the
 * type row to onViewClicked. unbind undoes all of this, and a second unbind call throws.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class ShopGoodsFragment_ViewBinding implements Unbinder {
    private ShopGoodsFragment target;

    private View shopGoodsTypeView;

    @UiThread
    public ShopGoodsFragment_ViewBinding(final ShopGoodsFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, with a message naming the field or method, if the layout lacks the
        // id or the view has the wrong type.
        target.ivShopGoodsType = Utils.findRequiredViewAsType(source, R.id.iv_shop_goods_type, "field 'ivShopGoodsType'", ImageView.class);
        target.rvShopGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_shop_goods_list, "field 'rvShopGoodsList'", RecyclerView.class);
        target.tvShopGoodsChoosedType = Utils.findRequiredViewAsType(source, R.id.tv_shop_goods_choosed_type, "field 'tvShopGoodsChoosedType'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_shop_goods_type, "method 'onViewClicked'");
        // The clickable view is kept so unbind can remove its listener.
        shopGoodsTypeView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so rapid
        // taps do not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopGoodsFragment target = this.target;
        // Calling unbind a second time fails here because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivShopGoodsType = null;
        target.rvShopGoodsList = null;
        target.tvShopGoodsChoosedType = null;
        target.llNoData = null;

        // Removing the listener releases the fragment, which the listener's closure holds through
        // target.
        shopGoodsTypeView.setOnClickListener(null);
        shopGoodsTypeView = null;
    }
}
