/*
 * Shows one already-evaluated product, passed in the Intent, and loads its evaluation entries into
 * a vertical list. onCreate runs loadUserInfo first, because initViews reads dataBean and
 * loadEvaluateDetail uses userCode, phone, dataBean, the adapter and the dialog.
 * loadEvaluateDetail sends a request keyed by the user and the evaluation id and adds the returned
 * entries to the adapter. Tapping any part of the product header opens the product detail screen.
 */
package com.bridarex.onlinesales.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.order.OrderEvaluateDetailTask;
import com.bridarex.onlinesales.adapter.order.EvaluateAdapter;
import com.bridarex.onlinesales.bean.GoodsEvaluationBean;
import com.bridarex.onlinesales.bean.order.OrderSelectEvaluateDetailBean;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

// 已评价详情界面
public class HaveBeenEvaluateDetailActivity extends AppCompatActivity {
    @BindView(R.id.tb_have_been_evaluate_detail_title)
    Toolbar tbHaveBeenEvaluateDetailTitle;
    @BindView(R.id.iv_evaluate_details_goods_img)
    SimpleDraweeView ivEvaluateDetailsGoodsImg;
    @BindView(R.id.tv_evaluate_details_goods_name)
    TextView tvEvaluateDetailsGoodsName;
    @BindView(R.id.tv_evaluate_details_goods_guige)
    TextView tvEvaluateDetailsGoodsGuige;
    @BindView(R.id.tv_evaluate_details_goods_price)
    TextView tvEvaluateDetailsGoodsPrice;
    @BindView(R.id.rv_have_been_evaluate_detail_list)
    RecyclerView rvHaveBeenEvaluateDetailList;

    private String userCode;
    private String phone;
    private EvaluateAdapter adapter;
    private Activity activity;
    private LayoutResDialog loadingDialog;
    /**
     * Comes from the "dataBean" Parcelable extra; callers must supply it, since initViews reads it
     * without a check.
     */
    private GoodsEvaluationBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_have_been_evaluate_detail);
        ButterKnife.bind(this);
        activity = this;
        loadUserInfo();
        initViews();
        initToolbar();
        loadEvaluateDetail();
    }

    private void loadUserInfo() {
        // Both values default to an empty string when not stored and are sent to the request as
        // they are.
        SharedPreferences pref = getSharedPreferences("UserInfos",MODE_PRIVATE);
        userCode = pref.getString("USERCODE","");
        phone = pref.getString("PHONE", "");
        dataBean = (GoodsEvaluationBean.DataBean) getIntent().getParcelableExtra("dataBean");
    }

    private void initViews() {
        ivEvaluateDetailsGoodsImg.setImageURI(dataBean.getSHANGPIN_IMAGEURL());
        tvEvaluateDetailsGoodsName.setText(dataBean.getSHANGPIN_NAME());
        tvEvaluateDetailsGoodsGuige.setText("规格:" + dataBean.getGUIGE());
        tvEvaluateDetailsGoodsPrice.setText(dataBean.getSHANGPIN_PRICE());
        adapter = new EvaluateAdapter(activity);
        rvHaveBeenEvaluateDetailList.setLayoutManager(new LinearLayoutManager(activity));
        rvHaveBeenEvaluateDetailList.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        rvHaveBeenEvaluateDetailList.setAdapter(adapter);
        loadingDialog =new LayoutResDialog(activity,
                R.style.MyDialogStyle, R.layout.dialog);
    }

    private void initToolbar() {
        tbHaveBeenEvaluateDetailTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HaveBeenEvaluateDetailActivity.this.finish();
            }
        });
    }

    private void loadEvaluateDetail() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            loadingDialog.show();
            // The request is keyed by dataBean.getID(), while the header click below uses the
            // product id from getSHANGPIN_ID().
            new OrderEvaluateDetailTask(userCode, phone, dataBean.getID()).setCallback(new OrderEvaluateDetailTask.OrderEvaluateDetailCallback() {
                @Override
                public void onSuccess(OrderSelectEvaluateDetailBean bean) {
                    // The dialog is closed in both callbacks, so it never stays up after a reply.
                    loadingDialog.dismiss();
                    if (bean.getSuccess()==1){
                        // A success with null data adds nothing and shows no message, leaving the
                        // list empty.
                        if (bean.getData()!=null){
                            adapter.addItems(bean.getData());
                        }
                    }else {
                        ToastUtil.showErrorToast(activity, bean.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(activity, info);
                }
            }).execute();
        } else {
            // Without a network no request is made and nothing retries; the list stays empty.
            ToastUtil.showErrorToast(activity, "无网络，请先进行网络设置！");
        }
    }

    /**
     * All four header views share this handler and lead to the same place, so the clicked view
     * isn't needed.
     */
    @OnClick({R.id.iv_evaluate_details_goods_img,
            R.id.tv_evaluate_details_goods_name,
            R.id.tv_evaluate_details_goods_guige,
            R.id.tv_evaluate_details_goods_price})
    public void onViewClicked() {
        // 跳转到商品信息界面
        Intent intent =new Intent(activity,SpDetailsActivity.class);
        // Passes the product id under "ID", the same extra key GoodsSearchActivity uses when
        // opening SpDetailsActivity.
        intent.putExtra("ID",dataBean.getSHANGPIN_ID());
        startActivity(intent);
    }
}
