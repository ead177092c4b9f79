/*
 * Binds ShopActivity's seven view fields from the inflated layout. It also connects clicks on the
 * search card, through a debouncing listener, to the activity's no-argument onViewClicked. unbind
 * clears every field and the card's listener, and throws if called twice.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

/**
 * 商家详情界面的视图绑定
 */

public class ShopActivity_ViewBinding implements Unbinder {
    private ShopActivity target;
    /**
     * The search card is the only view given a listener, so it is the only one kept for unbind.
     */
    private View viewRes;

    @UiThread
    public ShopActivity_ViewBinding(final ShopActivity target, View source) {
        this.target = target;

        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        // The card is both a field and a click target, so it is found once and then cast to
        // CardView.
        View sou = Utils.findRequiredView(source, R.id.cv_shop_search, "field 'cvShopSearch' and method 'onViewClicked'");
        target.cvShopSearch = Utils.castView(sou, R.id.cv_shop_search, "field 'cvShopSearch'", CardView.class);
        viewRes = sou;
        sou.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no view because only this one view routes to it.
                target.onViewClicked();
            }
        });

        target.tlShop = Utils.findRequiredViewAsType(source, R.id.tl_shop, "field 'tlShop'", TabLayout.class);
        target.vpShop = Utils.findRequiredViewAsType(source, R.id.vp_shop, "field 'vpShop'", ViewPager.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
        target.tvShopStar = Utils.findRequiredViewAsType(source, R.id.tv_shop_star, "field 'tvShopStar'", TextView.class);
        // findRequiredViewAsType throws when an id is absent, so the layout must contain every
        // bound view.
        target.llShopEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_shop_evaluate, "field 'llShopEvaluate'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopActivity target = this.target;
        // A second call finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvShopName = null;
        target.cvShopSearch = null;
        target.tlShop = null;
        target.vpShop = null;
        target.ratingBar = null;
        target.tvShopStar = null;
        target.llShopEvaluate = null;

        // The listener captures target, so removing it lets the activity be released.
        viewRes.setOnClickListener(null);
        viewRes = null;
    }
}
