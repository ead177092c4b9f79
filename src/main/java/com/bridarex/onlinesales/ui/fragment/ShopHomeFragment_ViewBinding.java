/*
 * Links ShopHomeFragment's rvShopHome field to the inflated layout and clears it on unbind. There
 * are no click handlers to register or remove.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class ShopHomeFragment_ViewBinding implements Unbinder {
    private ShopHomeFragment target;

    @UiThread
    public ShopHomeFragment_ViewBinding(ShopHomeFragment target, View source) {
        this.target = target;

        // Throws if the layout has no rv_shop_home id, or if that view is not a RecyclerView.
        target.rvShopHome = Utils.findRequiredViewAsType(source, R.id.rv_shop_home, "field 'rvShopHome'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopHomeFragment target = this.target;
        // A second unbind call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvShopHome = null;
    }
}
