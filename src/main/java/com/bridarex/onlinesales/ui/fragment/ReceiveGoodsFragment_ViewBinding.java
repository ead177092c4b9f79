/*
 * Connects ReceiveGoodsFragment's swipe layout, empty-state layout and list fields to views in the
 * inflated layout and releases them. ButterKnife.bind in the fragment creates this object. The
 * constructor looks up each view by id, and unbind, called from onDestroyView, nulls the fields.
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

public class ReceiveGoodsFragment_ViewBinding implements Unbinder {
    /**
     * Bound fragment; cleared by unbind so a second call can be detected.
     */
    private ReceiveGoodsFragment target;

    @UiThread
    public ReceiveGoodsFragment_ViewBinding(ReceiveGoodsFragment target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is missing or the view has a different type.
        target.srlReceive = Utils.findRequiredViewAsType(source, R.id.srl_receive, "field 'srlReceive'", SwipeRefreshLayout.class);
        target.llReceiveGoods = Utils.findRequiredViewAsType(source, R.id.ll_receive_goods, "field 'llReceiveGoods'", LinearLayout.class);
        target.rvReceiveGoods = Utils.findRequiredViewAsType(source, R.id.rv_receive_goods, "field 'rvReceiveGoods'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiveGoodsFragment target = this.target;
        // A repeated unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srlReceive = null;
        target.llReceiveGoods = null;
        target.rvReceiveGoods = null;
    }
}
