/*
 * Binds MainActivity's tab views from its layout and routes taps on all four tab containers to the
 * activity's onViewClicked. Each clickable view is stored so unbind can remove its listener;
 * ll_mine has a listener but no field, so it is kept only here. Each lookup fails with a message
 * naming the field and method when an id is missing or the view has the wrong type. unbind works
 * once: it clears target first, nulls the eleven view fields, detaches the four listeners and
 * throws if called again.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * These four views are kept only so unbind can detach their listeners.
     */
    private View llMainSupermarketClick;
    private View llMainPickClick;
    private View llMainNewsClick;
    private View llMineClick;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.ivMainSupermarket = Utils.findRequiredViewAsType(source, R.id.iv_main_supermarket, "field 'ivMainSupermarket'", ImageView.class);
        target.tvMainSupermarket = Utils.findRequiredViewAsType(source, R.id.tv_main_supermarket, "field 'tvMainSupermarket'", TextView.class);
        // Looked up as a plain View and then cast, because this view is both a field and a click
        // source. Casting separately lets the error message name the field on a type mismatch.
        View view = Utils.findRequiredView(source, R.id.ll_main_supermarket, "field 'llMainSupermarket' and method 'onViewClicked'");
        target.llMainSupermarket = Utils.castView(view, R.id.ll_main_supermarket, "field 'llMainSupermarket'", LinearLayout.class);
        llMainSupermarketClick = view;
        // Debounced so a burst of taps does not run onViewClicked repeatedly. All four tabs share
        // that handler, which tells them apart by the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivMainPick = Utils.findRequiredViewAsType(source, R.id.iv_main_pick, "field 'ivMainPick'", ImageView.class);
        target.tvMainPick = Utils.findRequiredViewAsType(source, R.id.tv_main_pick, "field 'tvMainPick'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.ll_main_pick, "field 'llMainPick' and method 'onViewClicked'");
        target.llMainPick = Utils.castView(view2, R.id.ll_main_pick, "field 'llMainPick'", LinearLayout.class);
        llMainPickClick = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
        target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
        target.ivMainNews = Utils.findRequiredViewAsType(source, R.id.iv_main_news, "field 'ivMainNews'", ImageView.class);
        target.tvMainNews = Utils.findRequiredViewAsType(source, R.id.tv_main_news, "field 'tvMainNews'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.ll_main_news, "field 'llMainNews' and method 'onViewClicked'");
        target.llMainNews = Utils.castView(view3, R.id.ll_main_news, "field 'llMainNews'", LinearLayout.class);
        llMainNewsClick = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ll_mine has no matching field in the activity, so only the listener is attached and the
        // message names just the method.
        View view4 = Utils.findRequiredView(source, R.id.ll_mine, "method 'onViewClicked'");
        llMineClick = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second call finds target already null and throws before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMainSupermarket = null;
        target.tvMainSupermarket = null;
        target.llMainSupermarket = null;
        target.ivMainPick = null;
        target.tvMainPick = null;
        target.llMainPick = null;
        target.ivMine = null;
        target.tvMine = null;
        target.ivMainNews = null;
        target.tvMainNews = null;
        target.llMainNews = null;

        // Detaching the listeners releases the anonymous listeners, each of which holds the
        // activity.
        llMainSupermarketClick.setOnClickListener(null);
        llMainSupermarketClick = null;
        llMainPickClick.setOnClickListener(null);
        llMainPickClick = null;
        llMainNewsClick.setOnClickListener(null);
        llMainNewsClick = null;
        llMineClick.setOnClickListener(null);
        llMineClick = null;
    }
}
