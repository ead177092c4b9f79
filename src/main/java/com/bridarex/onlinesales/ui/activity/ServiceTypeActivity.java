/*
 * Shows one ordered item, taken from the starting intent's extras, and lets the user choose an
 * after-sale type. Tapping a type starts ApplyActivity with the item details under new key names
 * plus a flag of "0", "1" or "2". It then finishes, so this screen does not stay on the back
 * stack. When the flagOrder extra is "1", only the refund-only option stays visible.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridarex.onlinesales.R;

/**
 *
 * 售后类型页面
 */

public class ServiceTypeActivity extends AppCompatActivity {

    @BindView(R.id.tb_type_back)
    Toolbar tbTypeBack;
    @BindView(R.id.sdv_type_img)
    SimpleDraweeView sdvTypeImg;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_type_price)
    TextView tvTypePrice;
    @BindView(R.id.tv_type_number)
    TextView tvTypeNumber;
    @BindView(R.id.tv_type_guige)
    TextView tvTypeGuige;
    @BindView(R.id.ll_exchange_goods)
    LinearLayout llExchangeGoods;
    @BindView(R.id.ll_only_refunds)
    LinearLayout llOnlyRefunds;
    @BindView(R.id.ll_refund_of_refunds)
    LinearLayout llRefundOfRefunds;
    /**
     * Copied from the intent in initViews and forwarded to ApplyActivity on click; flagOrder is
     * used only for the visibility check and is not forwarded.
     */
    private String imageUrl;
    private String goodsName;
    private String goodsPrice;
    private String transportPrice;
    private String goodsNum;
    private String goodsSpec;
    private String orderListId;
    private String flagOrder;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_type);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tbTypeBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Keys read here differ from those written in onViewClicked: "image" is forwarded as
        // "goodsImageUri", "name" as "goodsName", "price" as "goodsPrice" and "num" as "goodsNum".
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("image");
        goodsName = intent.getStringExtra("name");
        goodsPrice = intent.getStringExtra("price");
        transportPrice = intent.getStringExtra("transportPrice");
        goodsNum = intent.getStringExtra("num");
        goodsSpec = intent.getStringExtra("guige");
        orderListId = intent.getStringExtra("orderListID");
        flagOrder = intent.getStringExtra("flagOrder");

        sdvTypeImg.setImageURI(imageUrl);
        tvTypeName.setText(goodsName);
        tvTypePrice.setText("¥" + goodsPrice);
        tvTypeNumber.setText("×" + goodsNum);
        tvTypeGuige.setText("规格:" + goodsSpec);

        //为"1"时只显示仅退款，隐藏退货退款和换货
        if("1".equals(flagOrder)){
            llRefundOfRefunds.setVisibility(View.GONE);
            llExchangeGoods.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.ll_only_refunds, R.id.ll_refund_of_refunds, R.id.ll_exchange_goods})
    public void onViewClicked(View view) {
        // The item extras are added once before the switch; each case then adds only its own flag.
        Intent intent = new Intent(this, ApplyActivity.class);
        intent.putExtra("goodsImageUri", imageUrl);
        intent.putExtra("goodsName", goodsName);
        intent.putExtra("goodsPrice", goodsPrice);
        intent.putExtra("transportPrice", transportPrice);
        intent.putExtra("goodsNum", goodsNum);
        intent.putExtra("guige", goodsSpec);
        intent.putExtra("orderListID", orderListId);

        // Each case finishes after starting ApplyActivity, so backing out of the application form
        // skips this chooser.
        switch (view.getId()) {
            case R.id.ll_only_refunds://仅退款
                intent.putExtra("flag","0");
                startActivity(intent);
                finish();
                break;
            case R.id.ll_refund_of_refunds://退货退款
                intent.putExtra("flag","1");
                startActivity(intent);
                finish();
                break;
            case R.id.ll_exchange_goods://换货
                intent.putExtra("flag","2");
                startActivity(intent);
                finish();
                break;
        }
    }
}
