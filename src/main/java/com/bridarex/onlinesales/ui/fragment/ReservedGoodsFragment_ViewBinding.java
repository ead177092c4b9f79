/*
 * Connects ReservedGoodsFragment's empty-state layout, list and swipe layout fields to views in
 * its inflated layout and releases them. ButterKnife.bind in the fragment creates this object. The
 * constructor finds each view by id, and unbind, called from onDestroyView, nulls the three fields
 * and the target.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class ReservedGoodsFragment_ViewBinding implements Unbinder {
    /**
     * Bound fragment; set to null by unbind so that a second call is detected.
     */
    private ReservedGoodsFragment target;

    @UiThread
    public ReservedGoodsFragment_ViewBinding(ReservedGoodsFragment target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is absent or the view is of a different type.
        target.llReservedGoods = Utils.findRequiredViewAsType(source, R.id.ll_reserved_goods, "field 'llReservedGoods'", LinearLayout.class);
        target.rvReservedGoods = Utils.findRequiredViewAsType(source, R.id.rv_reserved_goods, "field 'rvReservedGoods'", RecyclerView.class);
        target.srlReserved = Utils.findRequiredViewAsType(source, R.id.srl_reserved, "field 'srlReserved'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReservedGoodsFragment target = this.target;
        // Calling unbind twice throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llReservedGoods = null;
        target.rvReservedGoods = null;
        target.srlReserved = null;
    }
}
