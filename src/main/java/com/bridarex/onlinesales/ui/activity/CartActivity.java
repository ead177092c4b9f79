/*
 * Hosts a ShoppingCartFragment in the fl_cart container and passes it the launching intent's flag,
 * plus the goodsInfo extra when that flag is BuyAgain; the toolbar's navigation button closes the
 * screen.
 */
package com.bridarex.onlinesales.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.ui.fragment.ShoppingCartFragment;

public class CartActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ShoppingCartFragment shoppingCartFragment;
    private String flag;
    private String goodsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // Binding must come before initToolbar, which uses the toolbar field.
        ButterKnife.bind(this);


        // The extras are read before addCartFragment, which copies flag and goodsInfo into the
        // fragment arguments.
        initIntentData();
        initToolbar();
        addCartFragment();
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartActivity.this.finish();
            }
        });
    }

    private void initIntentData() {
        // A missing extra leaves flag null; the equals checks are written on the constant, so null
        // simply counts as not BuyAgain and goodsInfo stays null.
        flag = getIntent().getStringExtra("flag");
        if ("BuyAgain".equals(flag)) {
            goodsInfo = getIntent().getStringExtra("goodsInfo");
        }
    }

    private void addCartFragment() {
        shoppingCartFragment = new ShoppingCartFragment("Cart");
        Bundle bundleFlag = new Bundle();
        // flagIntent is always put, even when null, so the fragment receives the key for every
        // launch mode.
        bundleFlag.putString("flagIntent", flag);
        if ("BuyAgain".equals(flag)) {
            bundleFlag.putString("goodsInfo", goodsInfo);
        }
        shoppingCartFragment.setArguments(bundleFlag);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fl_cart, shoppingCartFragment);
        transaction.commit();
    }
}
