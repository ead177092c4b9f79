/*
 * Connects the seven view fields of HomeFragment to views in its inflated layout for ButterKnife
 * and sets them back to null on unbind, which the fragment calls from onDestroyView.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.view.FlyBanner;
import com.bridarex.onlinesales.view.PageIndicatorView;
import com.bridarex.onlinesales.view.PageRecyclerView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each field is looked up by id and checked against its declared type, so the layout must use
    // FlyBanner, PageRecyclerView and PageIndicatorView where the fragment expects them, or
    // binding fails here.
    target.firstBanner1 = Utils.findRequiredViewAsType(source, R.id.first_banner_1, "field 'firstBanner1'", FlyBanner.class);
    target.tvHomeShangJia = Utils.findRequiredViewAsType(source, R.id.tv_home_shangjia, "field 'tvHomeShangJia'", TextView.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", PageRecyclerView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PageIndicatorView.class);
    target.rvHome1 = Utils.findRequiredViewAsType(source, R.id.rv_home1, "field 'rvHome1'", RecyclerView.class);
    target.nsvHome = Utils.findRequiredViewAsType(source, R.id.nsv_home, "field 'nsvHome'", NestedScrollView.class);
    target.srlHome = Utils.findRequiredViewAsType(source, R.id.srl_home, "field 'srlHome'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the references from the fragment to its destroyed view hierarchy.
    target.firstBanner1 = null;
    target.tvHomeShangJia = null;
    target.rvHome = null;
    target.indicator = null;
    target.rvHome1 = null;
    target.nsvHome = null;
    target.srlHome = null;
  }
}
