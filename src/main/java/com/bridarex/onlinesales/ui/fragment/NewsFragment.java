/*
 * Builds a two-page tabbed news screen: a TabLayout linked to a ViewPager whose pages are
 * HealthyLifeFragment and LighthouseFragment. Views are bound in onCreateView and unbound in
 * onDestroyView.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.TabPagerAdapter;

/**
 * 新闻
 */

public class NewsFragment extends Fragment {


    Unbinder unbinder;
    @BindView(R.id.tl_news)
    TabLayout tlNews;
    @BindView(R.id.vp_news)
    ViewPager vpNews;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_news, container, false);
        unbinder = ButterKnife.bind(this, inflate);

        setupTabs();

        return inflate;
    }

    private void setupTabs() {
        tlNews.addTab(tlNews.newTab().setText("健康生活"));
        tlNews.addTab(tlNews.newTab().setText("曝光台"));

        // The child fragment manager is used because the pages live inside this fragment. Pages
        // are added in order, so the LighthouseFragment page is at index 1.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new HealthyLifeFragment(), "健康生活");
        adapter.addFragment(new LighthouseFragment(), "曝光台");

        vpNews.setAdapter(adapter);
        // Linking the TabLayout to the pager keeps the selected tab and the visible page in step
        // both ways.
        tlNews.setupWithViewPager(vpNews);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView and clears tlNews and vpNews, so they must not be used
        // once the view is gone.
        unbinder.unbind();
    }
}
