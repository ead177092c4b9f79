/*
 * Builds the supermarket tab as a ViewPager of three pages, home, categories and cart, linked to a
 * TabLayout. Each tab switches the pager and follows it as the user swipes.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.TabPagerAdapter;

/**
 * 超市：首页、分类、购物车三个页面
 */
public class SupermarketFragment extends Fragment {

    TabLayout tlSupermarket;
    ViewPager vpSupermarket;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_supermarket, container, false);
        tlSupermarket = (TabLayout) inflate.findViewById(R.id.tl_supermarket);
        vpSupermarket = (ViewPager) inflate.findViewById(R.id.vp_supermarket);

        setupTabs();

        return inflate;
    }

    private void setupTabs() {
        // The pages belong to this fragment, so they are managed by the child fragment manager.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        // Pages appear, and get their tabs, in the order they are added.
        adapter.addFragment(new HomeFragment(), "首页");
        adapter.addFragment(new ClassificationFragment(), "分类");
        // Any flag other than "Cart" makes the cart page read no arguments.
        adapter.addFragment(new ShoppingCartFragment("Supermarket"), "购物车");

        // The tabs are built from the pager's adapter, so the adapter is set before the two are
        // linked.
        vpSupermarket.setAdapter(adapter);
        tlSupermarket.setupWithViewPager(vpSupermarket);
    }
}
