/*
 * Shows a screen with two tabs, each backed by a fragment in a ViewPager, and a toolbar whose
 * navigation button closes the screen. onCreate inflates the layout and calls ButterKnife.bind
 * before initViews, because the three bound fields stay null until binding has run.
 */
package com.bridarex.onlinesales.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.TabPagerAdapter;
import com.bridarex.onlinesales.ui.fragment.HaveBeenEvaluatedFragment;
import com.bridarex.onlinesales.ui.fragment.PendingEvaluationFragment;

public class GoodsEvaluateActivity extends AppCompatActivity {
    @BindView(R.id.tb_more_evaluate)
    Toolbar tbMoreEvaluate;
    @BindView(R.id.tl_goods_evaluate)
    TabLayout tlGoodsEvaluate;
    @BindView(R.id.vp_goods_evaluate)
    ViewPager vpGoodsEvaluate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_evaluate);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        tbMoreEvaluate.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsEvaluateActivity.this.finish();
            }
        });
        // The order of addFragment calls sets the page order: page 0 is the pending-evaluation
        // fragment and page 1 is the evaluated fragment.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(PendingEvaluationFragment.newInstance(),"待评价");
        adapter.addFragment(HaveBeenEvaluatedFragment.newInstance(),"已评价");
        vpGoodsEvaluate.setAdapter(adapter);
        tlGoodsEvaluate.addTab(tlGoodsEvaluate.newTab().setText("待评价"));
        tlGoodsEvaluate.addTab(tlGoodsEvaluate.newTab().setText("已评价"));
        // Links the TabLayout to the pager, so tapping a tab changes the page and swiping changes
        // the selected tab.
        tlGoodsEvaluate.setupWithViewPager(vpGoodsEvaluate);
    }
}
