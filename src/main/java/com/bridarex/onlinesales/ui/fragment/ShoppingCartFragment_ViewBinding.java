/*
 * Connects each view field of ShoppingCartFragment to its view in the inflated layout by resource
 * ID, and clears the fields again on unbind. The constructor looks up every view with
 * Utils.findRequiredViewAsType, which requires the view to exist with the given type and names the
 * field in its error text. unbind sets the same nine fields to null and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind. Its null value is how a repeated unbind
     * is detected.
     */
    private ShoppingCartFragment target;

    @UiThread
    public ShoppingCartFragment_ViewBinding(ShoppingCartFragment target, View source) {
        this.target = target;

        target.llEmptyCart = Utils.findRequiredViewAsType(source, R.id.ll_empty_cart, "field 'llEmptyCart'", LinearLayout.class);
        target.btnCartClear = Utils.findRequiredViewAsType(source, R.id.btn_cart_clear, "field 'btnCartClear'", Button.class);
        target.accbCart = Utils.findRequiredViewAsType(source, R.id.accb_cart, "field 'accbCart'", AppCompatCheckBox.class);
        target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
        target.btnCartSureOrder = Utils.findRequiredViewAsType(source, R.id.btn_cart_sure_order, "field 'btnCartSureOrder'", Button.class);
        target.rvCart = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'rvCart'", RecyclerView.class);
        target.srlCart = Utils.findRequiredViewAsType(source, R.id.srl_cart, "field 'srlCart'", SwipeRefreshLayout.class);
        target.rlCartTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_cart_top_layout, "field 'rlCartTopLayout'", RelativeLayout.class);
        target.llCartBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_cart_bottom_layout, "field 'llCartBottomLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingCartFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so even the first unbind leaves no
        // reference to the fragment.
        this.target = null;

        target.llEmptyCart = null;
        target.btnCartClear = null;
        target.accbCart = null;
        target.tvCartNum = null;
        target.btnCartSureOrder = null;
        target.rvCart = null;
        target.srlCart = null;
        target.rlCartTopLayout = null;
        target.llCartBottomLayout = null;
    }
}
