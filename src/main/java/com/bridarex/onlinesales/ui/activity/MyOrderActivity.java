/*
 * Shows the user's orders in five tabs (all, awaiting payment, reserved, awaiting shipment,
 * awaiting receipt), each backed by its own fragment in a ViewPager. onCreate binds the views,
 * stores itself in the static instance field, reads the "flag" extra as the starting tab, then
 * calls setupTabs. setupTabs links the tab strip to the pager and opens the chosen page. onDestroy
 * clears instance only when it still points at this activity.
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
import com.bridarex.onlinesales.ui.fragment.AllFragment;
import com.bridarex.onlinesales.ui.fragment.ObligationsFragment;
import com.bridarex.onlinesales.ui.fragment.ReceiveGoodsFragment;
import com.bridarex.onlinesales.ui.fragment.ReservedGoodsFragment;
import com.bridarex.onlinesales.ui.fragment.SendGoodsFragment;

/**
 * 我的订单
 */

public class MyOrderActivity extends AppCompatActivity {

    @BindView(R.id.tb_order)
    Toolbar tbOrder;
    @BindView(R.id.tl_order)
    TabLayout tlOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    /**
     * Index of the page shown first; it comes from the "flag" extra and defaults to 0 (all orders)
     * when the extra is absent.
     */
    private int initialTab;//初始fragment，0全部，1待付款，2已预定，3待发货，4待收货

  /**
   * Static handle to the live screen so other code can reach it; it is set in onCreate and cleared
   * in onDestroy.
   */
  public static   MyOrderActivity instance=null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        instance = this;
        //获取传过来的订单参数
        initialTab = getIntent().getIntExtra("flag", 0);
        setupTabs();
    }

    private void setupTabs() {
        tbOrder.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The order of the addFragment calls sets each page's index, so it must stay in step with
        // the 0–4 codes that initialTab expects.
        TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        tabAdapter.addFragment(AllFragment.newInstance(2), "全部");
      tabAdapter.addFragment(ObligationsFragment.newInstance(), "待付款");
        tabAdapter.addFragment(ReservedGoodsFragment.newInstance(), "已预订");
        tabAdapter.addFragment(SendGoodsFragment.newInstance(), "待发货");
         tabAdapter.addFragment(ReceiveGoodsFragment.newInstance(), "待收货");
        vpOrder.setAdapter(tabAdapter);

        tlOrder.addTab(tlOrder.newTab().setText("全部"));
        tlOrder.addTab(tlOrder.newTab().setText("待付款"));
        tlOrder.addTab(tlOrder.newTab().setText("已预订"));
         tlOrder.addTab(tlOrder.newTab().setText("待发货"));
         tlOrder.addTab(tlOrder.newTab().setText("待收货"));
        // setupWithViewPager rebuilds the tab list from the adapter's pages, so the tabs must
        // already be added to the adapter and the adapter set on the pager.
        tlOrder.setupWithViewPager(vpOrder);
        // This runs after the adapter is attached so that the index maps to a page that exists.
        vpOrder.setCurrentItem(initialTab);

    }

    @Override
    protected void onDestroy() {
        // A newer MyOrderActivity may already have replaced instance before this one is destroyed,
        // so the field is cleared only when it still refers to this activity.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
