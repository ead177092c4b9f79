/*
 * Shows a shop page. The shop id and name arrive as intent extras, the name fills the title
 * immediately, and the home and goods tabs each get a fragment built for that shop id. When the
 * network is available, a ShopInfoTask fetches shop details, replaces the title, and shows or
 * hides the rating row depending on whether an average star value came back. Tapping the search
 * card opens ShopSearchActivity for the same shop, and a running task is cancelled when the
 * activity is destroyed.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.TabPagerAdapter;
import com.bridarex.onlinesales.bean.shop.ShopInfoBean;
import com.bridarex.onlinesales.shoptask.ShopInfoTask;
import com.bridarex.onlinesales.ui.fragment.ShopGoodsFragment;
import com.bridarex.onlinesales.ui.fragment.ShopHomeFragment;
import com.bridarex.onlinesales.utils.NetworkUtils;

/**
 * 商家详情界面
 */
public class ShopActivity extends AppCompatActivity {

    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.cv_shop_search)
    CardView cvShopSearch;
    @BindView(R.id.tl_shop)
    TabLayout tlShop;
    @BindView(R.id.vp_shop)
    ViewPager vpShop;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.tv_shop_star)
    TextView tvShopStar;
    @BindView(R.id.ll_shop_evaluate)
    LinearLayout llShopEvaluate;

    /**
     * Read from the intent; getStringExtra gives null when the caller left a key out, and that
     * null is passed along as is.
     */
    private String shopId;
    private String shopName;
    /**
     * Kept so onDestroy can cancel it; it stays null when the device is offline.
     */
    private ShopInfoTask shopInfoTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);
        setupSoftInputMode();
        // Must run before setupTabs and loadShopInfo, since both read shopId and shopName.
        readIntentExtras();
        setupTabs();
        loadShopInfo();
    }

    /**
     * 根据商家id查询商家信息
     */
    private void loadShopInfo() {
        // Offline, no request is made and the rating row keeps its layout visibility.
        if (NetworkUtils.isNetworkAvailable(this)) {
            shopInfoTask = (ShopInfoTask) new ShopInfoTask(shopId)
                    .setListener(new ShopInfoTask.ShopInfoListener() {
                        @Override
                        public void onSuccess(ShopInfoBean shopInfoBean) {
                            // A success value of 1 means the data is usable; any other value hides
                            // the rating row.
                            if (shopInfoBean.getSuccess() == 1) {
                                tvShopName.setText(shopInfoBean.getData().getSHOP_NAME());
                                final String star = shopInfoBean.getData().getSTAR_AVG();
                                // A null or empty average hides the row instead of being parsed.
                                if (TextUtils.isEmpty(star)) {
                                    llShopEvaluate.setVisibility(View.GONE);
                                } else {
                                    llShopEvaluate.setVisibility(View.VISIBLE);
                                    // A value of "4.5" sets the bar to 4.5 and is shown unchanged
                                    // as the text beside it.
                                    final float rating = Float.parseFloat(shopInfoBean.getData().getSTAR_AVG());
                                    ratingBar.setRating(rating);
                                    tvShopStar.setText(shopInfoBean.getData().getSTAR_AVG());
                                }
                            } else {
                                llShopEvaluate.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            // A failure only hides the rating, and the title keeps the name from
                            // the intent.
                            llShopEvaluate.setVisibility(View.GONE);
                        }
                    }).execute();
        }
    }

    /**
     * 设置软键盘模式
     */
    private void setupSoftInputMode() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * 读取intent包裹的信息，包括商家的id，商家的名称
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopId");
        shopName = intent.getStringExtra("shopName");
    }

    /**
     * 设置Tab和ViewPager
     */
    private void setupTabs() {
        tvShopName.setText(shopName);
        //定义Tab的名称
        tlShop.addTab(tlShop.newTab().setText("首页"));
        tlShop.addTab(tlShop.newTab().setText("商品"));

        //定义ViewPager适配器
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // The order of addFragment fixes the page order: page 0 is home and page 1 is goods.
        adapter.addFragment(ShopHomeFragment.newInstance(shopId), "首页");
        adapter.addFragment(ShopGoodsFragment.newInstance(shopId), "商品");

        vpShop.setAdapter(adapter);

        tlShop.setupWithViewPager(vpShop);
    }

    /**
     * 开启搜索商品界面
     */
    @OnClick(R.id.cv_shop_search)
    public void onViewClicked() {
        Intent intent = new Intent(this, ShopSearchActivity.class);
        // Only the shop id is passed, under the key "shopId".
        intent.putExtra("shopId", shopId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a task still in RUNNING is cancelled; cancel(true) also allows interrupting its
        // worker thread.
        if (shopInfoTask != null && shopInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
            shopInfoTask.cancel(true);
        }
    }

}
