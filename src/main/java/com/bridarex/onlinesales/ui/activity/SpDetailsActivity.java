/*
 * Shows one product's detail page and keeps it in step with the server and an optional camera.
 * Every onStart re-reads the product ID and the stored user ID, then loadGoodsDetails fetches the
 * product. Its success callback stores goodsDetail, starts the evaluation request and the banner,
 * renders the first spec flagged IS_GUIGE "1", sorts and shows the detail images, and may log in
 * to a camera for a snapshot. goodsDetail stays null until that first success, so click handlers
 * check it first. onStop logs out of the camera session, and onDestroy cancels any task still
 * running.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.DetailsImageAdapter;
import com.bridarex.onlinesales.adapter.cart.ProductEvaluateAdapter;
import com.bridarex.onlinesales.api.evaluate.SpEvaluateDetailTask;
import com.bridarex.onlinesales.network.SpecDetailsTask;
import com.bridarex.onlinesales.bean.SpDetailsGuiGeBean;
import com.bridarex.onlinesales.bean.sp.SpEvaluateBean;
import com.bridarex.onlinesales.hik.CapturePictureTask;
import com.bridarex.onlinesales.hik.HikApi;
import com.bridarex.onlinesales.hik.HikDeviceInfo;
import com.bridarex.onlinesales.hik.LoginTask;
import com.bridarex.onlinesales.intent.PhotoPreviewIntent;
import com.bridarex.onlinesales.listener.ItemClickListener;
import com.bridarex.onlinesales.utils.DateUtils;
import com.bridarex.onlinesales.utils.DensityUtils;
import com.bridarex.onlinesales.utils.IndentSpanHelper;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.video_banner.BannerAdapter;
import com.bridarex.onlinesales.video_banner.ImageItem;
import com.bridarex.onlinesales.video_banner.MediaItem;
import com.bridarex.onlinesales.video_banner.VideoItem;
import com.bridarex.onlinesales.view.SpecSelectPopup;
import com.bridarex.onlinesales.view.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 商品详情页
 */
public class SpDetailsActivity extends AppCompatActivity {

    /**
     * Set to the activity itself in onCreate after view binding; every callback, adapter and
     * Intent in this class uses it as its Context.
     */
    private Context context;

    @BindView(R.id.vp_banner)
    ViewPager vpBanner;
    @BindView(R.id.tv_banner_indicator)
    TextView tvBannerIndicator;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    @BindView(R.id.tv_details_name)
    TextView tvDetailsName;
    @BindView(R.id.tv_details_price)
    TextView tvDetailsPrice;
    @BindView(R.id.tv_details_reverse_time)
    TextView tvDetailsReverseTime;
    @BindView(R.id.tv_details_original_price)
    TextView tvDetailsOriginalPrice;
    @BindView(R.id.ll_original_price)
    LinearLayout llOriginalPrice;
    @BindView(R.id.tv_details_specifications)
    TextView tvDetailsSpecifications;
    @BindView(R.id.tv_details_shop)
    TextView tvDetailsShop;
    @BindView(R.id.ll_details_sy)
    LinearLayout llDetailsSy;
    @BindView(R.id.tv_details_return_money)
    TextView tvDetailsReturnMoney;
    @BindView(R.id.tv_details_ku_cun)
    TextView tvDetailsKuCun;
    @BindView(R.id.tv_details_freight)
    TextView tvDetailsFreight;
    @BindView(R.id.tv_details_add_cart)
    TextView tvDetailsAddCart;
    @BindView(R.id.rv_details_evaluate)
    RecyclerView rvDetailsEvaluate;
    @BindView(R.id.tv_details_more_evaluate)
    TextView tvDetailsMoreEvaluate;
    @BindView(R.id.ll_sale_time)
    LinearLayout llSaleTime;
    @BindView(R.id.tv_details_sale_time)
    TextView tvDetailsSaleTime;
    @BindView(R.id.iv_details_hik_device_capture)
    ImageView ivDetailsHikDeviceCapture;
    @BindView(R.id.rl_details_hik_device)
    RelativeLayout rlDetailsHikDevice;
    @BindView(R.id.tv_no_goods_detail_pic)
    TextView tvNoGoodsDetailPic;
    @BindView(R.id.rv_details_goods_default)
    RecyclerView rvDetailsGoodsDefault;
    @BindView(R.id.tv_details_weigh)
    TextView tvDetailsWeigh;
    @BindView(R.id.rl_detail_price)
    RelativeLayout rlDetailPrice;
    @BindView(R.id.ll_no_evaluate)
    LinearLayout llNoEvaluate;
    @BindView(R.id.tv_no_evaluate)
    TextView tvNoEvaluate;
    @BindView(R.id.tv_details_goto_shop)
    TextView tvDetailsGotoShop;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ll_cart)
    LinearLayout llCart;
    @BindView(R.id.tv_details_submit)
    TextView tvDetailsSubmit;
    @BindView(R.id.iv_goods_type)
    ImageView ivGoodsType;
    @BindView(R.id.ll_goods_weight)
    LinearLayout llGoodsWeight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_details_reserve)
    TextView tvDetailsReserve;
    @BindView(R.id.srl_goods_details)
    SwipeRefreshLayout srlGoodsDetails;
    @BindView(R.id.nsv_details)
    NestedScrollView nsvDetails;

    /**
     * Read from the "ID" Intent extra in readIntent and sent with both the detail and the
     * evaluation requests.
     */
    private String goodsId;
    /**
     * An empty string here means no stored user, which sends add-to-cart, reserve and buy clicks
     * to the login screen instead of the spec popup.
     */
    private String userId;

    /**
     * The same list object is handed to detailsAdapter, so reloads clear and refill it in place
     * rather than replace it, and the adapter sees the new rows.
     */
    private List<SpDetailsGuiGeBean.DataBean.DETAILSBean> detailsList;
    private DetailsImageAdapter detailsAdapter;
    private ProductEvaluateAdapter evaluateAdapter;

    /**
     * Shared with evaluateAdapter in the same way as detailsList: cleared and refilled on each
     * successful evaluation load.
     */
    private List<SpEvaluateBean.DataBean> evaluates;

    /**
     * Null until the first successful detail response; later responses replace it.
     */
    private SpDetailsGuiGeBean.DataBean goodsDetail;

    private BannerAdapter bannerAdapter;
    private SpecSelectPopup specPopup;

    /**
     * Backing list of bannerAdapter, rebuilt by loadBanner on each detail load.
     */
    private List<MediaItem> bannerItems;
    /**
     * Kept from the last camera login so onStop can log that session out when its user id is
     * non-negative.
     */
    private HikDeviceInfo deviceInfo;

    /**
     * Records that the scroll listener opened the floating video, so crossing the threshold again
     * does not open it a second time until scrolling back resets it.
     */
    private boolean smallWindowShown;

    /**
     * Screen width in pixels, used both as the banner height and as the scroll offset past which
     * the video moves to a small window.
     */
    private int screenWidth;

    private ArrayList<String> imageUrls = new ArrayList<>();


    /**
     * Views must be bound before initViews and setListeners touch them; no data is loaded here,
     * because onStart triggers the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sp_details);
        ButterKnife.bind(this);
        context = this;

        initViews();
        setListeners();
    }

    /**
     * Runs on every onStart, so a user ID stored while this screen was stopped is picked up before
     * the next load.
     */
    private void readIntent() {
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("ID");

        SharedPreferences sp = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        // A missing "ID" key yields an empty string, which the purchase handlers treat as not
        // logged in.
        userId = sp.getString("ID", "");
    }

    /**
     * Creates both lists with their adapters, the spec popup and the banner, and initialises the
     * camera SDK before any LoginTask can run.
     */
    private void initViews() {
        evaluates = new ArrayList<>();
        evaluateAdapter = new ProductEvaluateAdapter(context, evaluates, 1);
        LinearLayoutManager evaluateLayoutManager = new LinearLayoutManager(context);
        evaluateLayoutManager.setSmoothScrollbarEnabled(true);
        evaluateLayoutManager.setAutoMeasureEnabled(true);
        rvDetailsEvaluate.setLayoutManager(evaluateLayoutManager);
        rvDetailsEvaluate.setHasFixedSize(true);
        // Nested scrolling is turned off so both lists scroll together with the outer
        // NestedScrollView instead of inside their own bounds.
        rvDetailsEvaluate.setNestedScrollingEnabled(false);
        rvDetailsEvaluate.setAdapter(evaluateAdapter);

        detailsList = new ArrayList<>();
        detailsAdapter = new DetailsImageAdapter(context, detailsList);
        LinearLayoutManager detailsLayoutManager = new LinearLayoutManager(context);
        detailsLayoutManager.setSmoothScrollbarEnabled(true);
        detailsLayoutManager.setAutoMeasureEnabled(true);
        rvDetailsGoodsDefault.setLayoutManager(detailsLayoutManager);
        rvDetailsGoodsDefault.setHasFixedSize(true);
        rvDetailsGoodsDefault.setNestedScrollingEnabled(false);
        rvDetailsGoodsDefault.setAdapter(detailsAdapter);

        srlGoodsDetails.setColorSchemeResources(R.color.m_orange, R.color.green);

        // The camera SDK is initialised here, ahead of the LoginTask that a later detail load may
        // start.
        HikApi.initSdk();

        specPopup = new SpecSelectPopup(this);

        bannerItems = new ArrayList<>();
        bannerAdapter = new BannerAdapter(this, bannerItems);
        vpBanner.setAdapter(bannerAdapter);

        // The banner height is set to the screen width in pixels, making it square; e.g. a 1080 px
        // wide screen gives a 1080 px tall banner.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        vpBanner.getLayoutParams().height = screenWidth;
    }

    private void setListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llDetailsSy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until details have loaded there is no traceability URL to open, so the tap is
                // ignored.
                if (goodsDetail == null) {
                    return;
                }
                Intent intent = new Intent(context, SuYuanInfosActivity.class);
                intent.putExtra("URL", goodsDetail.getZS_URL());
                context.startActivity(intent);
            }
        });

        srlGoodsDetails.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        llCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                intent = new Intent(SpDetailsActivity.this, CartActivity.class);
                intent.putExtra("flag", "GoodsDetails");
                startActivity(intent);
            }
        });
        // The photo list is built from detailsList in its current sorted order, so the tapped
        // position opens the same image in the preview.
        detailsAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ArrayList<String> photos = new ArrayList<>();
                for (int i = 0; i < detailsList.size(); i++) {
                    photos.add(detailsList.get(i).getDETAILS());
                }
                PhotoPreviewIntent previewIntent = new PhotoPreviewIntent(context);
                previewIntent.setCurrentItem(position);
                previewIntent.setPhotos(photos);
                previewIntent.setCanDelete(false);
                startActivity(previewIntent);
            }
        });

        // A spec picked in the popup re-renders the price block through the same showGuiGeInfo
        // used on first load.
        specPopup.setOnSpecSelectListener(new SpecSelectPopup.OnSpecSelectListener() {
            @Override
            public void onSelected(SpDetailsGuiGeBean.DataBean.GuiGeInfoBean guiGe) {
                showGuiGeInfo(guiGe);
            }
        });

        vpBanner.addOnPageChangeListener(pageChangeListener);
        // The scroll listener drives the small-window video once the banner has scrolled out of
        // view.
        nsvDetails.setOnScrollChangeListener(scrollListener);
    }

    /**
     * Shared entry point for pull-to-refresh and onStart; when offline the spinner must be stopped
     * here, since no request will do it.
     */
    private void refreshData() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadGoodsDetails();
        } else {
            ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
            srlGoodsDetails.setRefreshing(false);
        }
    }

    /**
     * Turns the spinner on when called from onStart, where it is not yet showing. Each call
     * creates a new task and overwrites specDetailsTask, so onDestroy can only cancel the latest
     * one.
     */
    private void loadGoodsDetails() {
        if(!srlGoodsDetails.isRefreshing()){
            srlGoodsDetails.setRefreshing(true);
        }
        specDetailsTask = new SpecDetailsTask("YOUR_API_KEY", goodsId, userId).setListener(new SpecDetailsTask.SpecDetailsCallback() {

            @Override
            public void onSuccess(SpDetailsGuiGeBean response) {
                srlGoodsDetails.setRefreshing(false);
                // Any success value other than 1 shows the server message and leaves the current
                // page content untouched.
                if(response.getSuccess() == 1){
                    goodsDetail = response.getData();
                    // goodsDetail must be assigned before this call, because loadEvaluates reads
                    // its GUIGE_RELATION_ID.
                    loadEvaluates();
                    loadBanner();
                    //显示规格及商品信息
                    for(int i=0;i<goodsDetail.getGuiGeInfo().size();i++){
                        if("1".equals(goodsDetail.getGuiGeInfo().get(i).getIS_GUIGE())){
                            SpDetailsGuiGeBean.DataBean.GuiGeInfoBean guigeInfo = goodsDetail.getGuiGeInfo().get(i);
                            showGuiGeInfo(guigeInfo);
                            break;
                        }
                    }
                    tvDetailsShop.setText(goodsDetail.getNAME());
                    tvDetailsFreight.setText("¥" + goodsDetail.getTRANPRICE());
                    if (TextUtils.isEmpty(goodsDetail.getZS_URL())) {
                        llDetailsSy.setVisibility(View.GONE);
                    } else {
                        llDetailsSy.setVisibility(View.VISIBLE);
                    }
                    //详情信息
                    detailsList.clear();
                    detailsList.addAll(goodsDetail.getDETAILS());
                    //进行比较排序
                    Collections.sort(detailsList, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareDetails((SpDetailsGuiGeBean.DataBean.DETAILSBean) o1, (SpDetailsGuiGeBean.DataBean.DETAILSBean) o2);
                        }

                        public int compareDetails(SpDetailsGuiGeBean.DataBean.DETAILSBean p1, SpDetailsGuiGeBean.DataBean.DETAILSBean p2) {
                            return Integer.parseInt(p1.getKEY()) > Integer.parseInt(p2.getKEY()) ? 1 : Integer.parseInt(p1.getKEY()) == Integer.parseInt(p2.getKEY()) ? 0 : -1;
                        }
                    });
                    // An empty detail list shows the no-pictures message in place of the list.
                    if (detailsList.size() == 0) {
                        tvNoGoodsDetailPic.setVisibility(View.VISIBLE);
                    } else {
                        tvNoGoodsDetailPic.setVisibility(View.GONE);
                    }
                    detailsAdapter.notifyDataSetChanged();
                    //监控数据
                    if (!"".equals(goodsDetail.getCAMERADATA()) && goodsDetail.getCAMERADATA().size() > 0) {
                        SpDetailsGuiGeBean.DataBean.CAMERADATABean cameradata = goodsDetail.getCAMERADATA().get(0);
                        loginAndCapture(cameradata.getCAMERAIP(), Integer.parseInt(cameradata.getCAMERAPORT()), cameradata.getUSERNAME(), cameradata.getPASSWORD());
                    }

                    // The popup receives the full spec list and the shop ID after every successful
                    // load, replacing what it had.
                    specPopup.setSpecs(goodsDetail.getGuiGeInfo(), goodsDetail.getSHOP_ID());
                } else {
                    ToastUtil.showErrorToast(context, response.getMessage());
                }
            }

            // Network or parse failures only stop the spinner and show the message; previously
            // loaded content stays on screen.
            @Override
            public void onFailure(String errorMessage) {
                srlGoodsDetails.setRefreshing(false);
                ToastUtil.showErrorToast(context, errorMessage);
            }
        });
        specDetailsTask.execute();
    }

    /**
     * When offline this returns without touching the placeholder or the list, so old evaluations
     * remain visible.
     */
    private void loadEvaluates() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Kept in evaluateTask so onDestroy can cancel it while it runs.
            evaluateTask = (SpEvaluateDetailTask) new SpEvaluateDetailTask(
                    goodsId, goodsDetail.getGUIGE_RELATION_ID()
            ).setListener(new SpEvaluateDetailTask.SpEvaluateDetailListener() {

                @Override
                public void onSuccess(SpEvaluateBean resultBean) {
                    if (resultBean.getSuccess() == 1) {
                        evaluates.clear();
                        evaluates.addAll(resultBean.getData());
                        evaluateAdapter.notifyDataSetChanged();

                        // An empty result shows the placeholder with its text and hides the link
                        // to all evaluations.
                        if (resultBean.getData().size() == 0) {
                            llNoEvaluate.setVisibility(View.VISIBLE);
                            tvDetailsMoreEvaluate.setVisibility(View.GONE);
                            tvNoEvaluate.setText("暂无评价");
                        } else {
                            llNoEvaluate.setVisibility(View.GONE);
                            tvDetailsMoreEvaluate.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On a non-1 success value the server message goes into the placeholder,
                        // while the all-evaluations link keeps its previous visibility.
                        llNoEvaluate.setVisibility(View.VISIBLE);
                        tvNoEvaluate.setText(resultBean.getMessage());
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    llNoEvaluate.setVisibility(View.VISIBLE);
                    tvNoEvaluate.setText(errorMessage);
                }
            }).execute();
        }
    }

    /**
     * Renders one spec into the price block. It runs both at load time and on each popup
     * selection, so every view it touches must be set on every path, or values from the previously
     * shown spec would remain.
     */
    private void showGuiGeInfo(SpDetailsGuiGeBean.DataBean.GuiGeInfoBean guigeItem) {
        tvDetailsPrice.setText("¥" + guigeItem.getPRICE());
        tvDetailsSpecifications.setText(guigeItem.getGUIGE());
        tvDetailsKuCun.setText(guigeItem.getKUCUN() + "件");
        tvDetailsWeigh.setText(guigeItem.getWEIGH() + "kg");
        // The return-money row appears only when the stored IS_SHARE is "1", "4", "5" or "6" and
        // RETURN_MONEY is positive: "2.5" shows "¥2.5", while "0" or an empty value hides it. A
        // non-numeric RETURN_MONEY makes parseFloat throw.
        String isShare = (String) UserInfoPrefs.getPref(this, "IS_SHARE", "");
        if("1".equals(isShare) || "4".equals(isShare) || "5".equals(isShare) || "6".equals(isShare)){
            if(TextUtils.isEmpty(guigeItem.getRETURN_MONEY()) || !(Float.parseFloat(guigeItem.getRETURN_MONEY()) > 0)){
                tvDetailsReturnMoney.setVisibility(View.GONE);
            } else {
                tvDetailsReturnMoney.setVisibility(View.VISIBLE);
                tvDetailsReturnMoney.setText("¥" + guigeItem.getRETURN_MONEY());
            }
        } else {
            tvDetailsReturnMoney.setVisibility(View.GONE);
        }
        // An empty LEIBIE or the value checked here hides the badge and shows the plain name. The
        // two values handled below show a badge and an indented name. Any other value matches no
        // branch, so badge and name keep their previous state.
        if(TextUtils.isEmpty(guigeItem.getLEIBIE()) || "其他".equals(guigeItem.getLEIBIE())){
            ivGoodsType.setVisibility(View.GONE);
            tvDetailsName.setText(guigeItem.getSHANGPINNAME());
        } else {
            if("有机".equals(guigeItem.getLEIBIE())){
                ivGoodsType.setVisibility(View.VISIBLE);
                ivGoodsType.setImageResource(R.drawable.ic_label_youji_hor);
                // The two badge cases differ only in the drawable; both pass the name through
                // IndentSpanHelper with the same value 40.
                tvDetailsName.setText(IndentSpanHelper.createIndentedText(this, 40, guigeItem.getSHANGPINNAME()));
            } else if("生态".equals(guigeItem.getLEIBIE())){
                ivGoodsType.setVisibility(View.VISIBLE);
                ivGoodsType.setImageResource(R.drawable.ic_label_shengtai_hor);
                tvDetailsName.setText(IndentSpanHelper.createIndentedText(this, 40, guigeItem.getSHANGPINNAME()));
            }
        }

        // DISCOUNT "1" shows the original price struck through. The strike flag is OR'd onto the
        // existing paint flags so other flags survive, and the whole row is hidden for any other
        // value.
        if("1".equals(guigeItem.getDISCOUNT())){
            llOriginalPrice.setVisibility(View.VISIBLE);
            tvDetailsOriginalPrice.setText("¥" + guigeItem.getPRICEORIGINAL());
            tvDetailsOriginalPrice.getPaint().setFlags(tvDetailsOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            llOriginalPrice.setVisibility(View.GONE);
        }

        // The weight row is hidden when WEIGH is null or empty, even though the text above was
        // already set.
        if(guigeItem.getWEIGH() == null || "".equals(guigeItem.getWEIGH())){
            llGoodsWeight.setVisibility(View.GONE);
        } else {
            llGoodsWeight.setVisibility(View.VISIBLE);
        }

        applyButtonStates(guigeItem);
    }

    /**
     * Chooses the bottom buttons and price colours for one spec. An empty or "0" KUCUN wins over
     * everything else and shows a grey, unclickable label. Otherwise FLAGSHANGJIA picks the case:
     * "0" gives another unclickable grey label, "1" shows buy and add-to-cart, and "2" shows the
     * reserve timing. Any other FLAGSHANGJIA value changes nothing.
     */
    private void applyButtonStates(SpDetailsGuiGeBean.DataBean.GuiGeInfoBean guigeItem) {
        if (TextUtils.isEmpty(guigeItem.getKUCUN()) || "0".equals(guigeItem.getKUCUN())) {
            tvDetailsAddCart.setVisibility(View.GONE);
            tvDetailsReserve.setVisibility(View.GONE);
            tvDetailsSubmit.setVisibility(View.VISIBLE);
            tvDetailsReverseTime.setVisibility(View.GONE);
            llSaleTime.setVisibility(View.GONE);
            tvDetailsSubmit.setText("已售罄");
            tvDetailsSubmit.setBackgroundResource(R.color.gray);
            tvDetailsSubmit.setClickable(false);
            rlDetailPrice.setBackgroundResource(R.color.white);
            tvDetailsPrice.setTextColor(ContextCompat.getColor(this, R.color.red));
        } else {//有库存
            // The "0" and "1" branches reset the price block to white with red text, undoing the
            // orange styling the "2" branch may have applied for an earlier spec.
            if ("0".equals(guigeItem.getFLAGSHANGJIA())) {
                tvDetailsAddCart.setVisibility(View.GONE);
                tvDetailsReserve.setVisibility(View.GONE);
                tvDetailsSubmit.setVisibility(View.VISIBLE);
                tvDetailsReverseTime.setVisibility(View.GONE);
                llSaleTime.setVisibility(View.GONE);
                tvDetailsSubmit.setText("已下架");
                tvDetailsSubmit.setBackgroundResource(R.color.gray);
                tvDetailsSubmit.setClickable(false);
                rlDetailPrice.setBackgroundResource(R.color.white);
                tvDetailsPrice.setTextColor(ContextCompat.getColor(this, R.color.red));
            } else if ("1".equals(guigeItem.getFLAGSHANGJIA())) {
                tvDetailsReserve.setVisibility(View.GONE);
                tvDetailsAddCart.setVisibility(View.VISIBLE);
                tvDetailsSubmit.setVisibility(View.VISIBLE);
                tvDetailsReverseTime.setVisibility(View.GONE);
                llSaleTime.setVisibility(View.GONE);
                tvDetailsSubmit.setText("立即购买");
                tvDetailsSubmit.setBackgroundResource(R.color.red);
                tvDetailsSubmit.setClickable(true);
                rlDetailPrice.setBackgroundResource(R.color.white);
                tvDetailsPrice.setTextColor(ContextCompat.getColor(this, R.color.red));
            } else if ("2".equals(guigeItem.getFLAGSHANGJIA())) {
                // Start, end and now are all compared as strings in the "yyyy-MM-dd HH:mm:ss"
                // pattern, so the server times must use that same pattern.
                String startTime = guigeItem.getTIME_RESERVE_START();
                String endTime = guigeItem.getTIME_RESERVE_END();
                String nowStr = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
                int isReserved = DateUtils.compareDates(startTime, nowStr, "yyyy-MM-dd HH:mm:ss");
                int isReserveFinished = DateUtils.compareDates(nowStr, endTime, "yyyy-MM-dd HH:mm:ss");
                //预售
                tvDetailsReverseTime.setVisibility(View.VISIBLE);
                llSaleTime.setVisibility(View.VISIBLE);
                tvDetailsSaleTime.setText(guigeItem.getTIME_SALE());
                // Only this branch colours the price block light orange with white text; the other
                // branches set it back, so each branch must set both the background and the text
                // colour.
                rlDetailPrice.setBackgroundResource(R.color.light_orange);
                tvDetailsPrice.setTextColor(ContextCompat.getColor(this, R.color.white));
                // Only results 1, 2 and 3 of the first comparison are handled; any other result
                // leaves the submit, reserve and add-to-cart visibility from the previous call.
                if (isReserved == 1) {//当前时间小于预售起始时间
                    tvDetailsSubmit.setVisibility(View.GONE);
                    tvDetailsReserve.setVisibility(View.GONE);
                    tvDetailsAddCart.setVisibility(View.VISIBLE);
                    tvDetailsReverseTime.setText("预售开始时间：" + startTime);
                } else if (isReserved == 2 || isReserved == 3) {//当前时间已过预售起始时间
                    // Inside the started window the second comparison decides: 1 shows the ended
                    // text with only add-to-cart, and anything else shows reserve plus add-to-cart
                    // with the end time.
                    if (isReserveFinished == 1) {//当前时间大于预售结束时间
                        tvDetailsSubmit.setVisibility(View.GONE);
                        tvDetailsReserve.setVisibility(View.GONE);
                        tvDetailsAddCart.setVisibility(View.VISIBLE);
                        tvDetailsReverseTime.setText("预售已结束");
                    } else {//当前时间小于预售结束时间，即预售中
                        tvDetailsSubmit.setVisibility(View.GONE);
                        tvDetailsReserve.setVisibility(View.VISIBLE);
                        tvDetailsAddCart.setVisibility(View.VISIBLE);
                        tvDetailsReverseTime.setText("预售截止时间：" + guigeItem.getTIME_RESERVE_END());
                    }
                }
            }
        }
    }

    /*******************
     * banner视频播放
     ******************/
    private void loadBanner() {
        // The video, when VIDEO_URL is set, is added before the images, so it is always page 0.
        bannerItems.clear();

        if (!TextUtils.isEmpty(goodsDetail.getVIDEO_URL())) {
            bannerItems.add(new VideoItem(goodsDetail.getVIDEO_URL(), goodsDetail.getVIDEO_URL_CUT(), ""));
        }
        if (goodsDetail.getIMAGEURLS() != null) {
            for (int i = 0; i < goodsDetail.getIMAGEURLS().size(); i++) {
                bannerItems.add(new ImageItem(goodsDetail.getIMAGEURLS().get(i).getIMAGEURL()));
            }
        }

        bannerAdapter.notifyDataSetChanged();
        // Using the item count as the offscreen limit keeps every page attached, which is what
        // lets getChildAt look up a page by its index here and in both listeners.
        vpBanner.setOffscreenPageLimit(bannerItems.size());
        tvBannerIndicator.setText("1/" + bannerItems.size());
        // The indicator is hidden when the current page is the video player; pageChangeListener
        // shows it again once an image page is selected.
        if (vpBanner.getChildAt(vpBanner.getCurrentItem()) instanceof StandardGSYVideoPlayer) {
            tvBannerIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * On selection, video pages hide the indicator and image pages show position plus one over the
     * total; e.g. position 2 of 5 items shows "3/5".
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (vpBanner.getChildAt(position) instanceof StandardGSYVideoPlayer) {
                tvBannerIndicator.setVisibility(View.GONE);
            } else {
                tvBannerIndicator.setVisibility(View.VISIBLE);
                tvBannerIndicator.setText((position + 1) + "/" + bannerItems.size());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Uses screenWidth, the banner height, as the threshold. Scrolling below it while the current
     * page's video is playing opens a floating player once. Scrolling back within the banner hides
     * that player, but only if it is showing.
     */
    private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            View view = vpBanner.getChildAt(vpBanner.getCurrentItem());
            if(view instanceof StandardGSYVideoPlayer){
                if(scrollY > screenWidth && !smallWindowShown && ((StandardGSYVideoPlayer) view).getGSYVideoManager().isPlaying()){
                    smallWindowShown = true;
                    // The small window is 160 by 90 dp, converted to pixels for the current screen
                    // density.
                    Point location = new Point(DensityUtils.dp2px(context, 160), DensityUtils.dp2px(context, 90));
                    ((StandardGSYVideoPlayer) view).showSmallVideo(location, true, true);
                } else if(scrollY <= screenWidth && ((StandardGSYVideoPlayer) view).getSmallWindowPlayer() != null && ((StandardGSYVideoPlayer) view).getSmallWindowPlayer().isShown()){
                    smallWindowShown = false;
                    // Hiding is posted through a Handler with zero delay, so it runs after the
                    // current scroll callback has returned rather than inside it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((StandardGSYVideoPlayer) view).hideSmallVideo();
                        }
                    }, 0);
                }
            }
        }
    };

    /**
     * 加载监控
     */
    private void loginAndCapture(String deviceIp, int port, String username, String password) {
        // The login runs in the background. Its result is stored in deviceInfo even on failure,
        // and a negative user id skips the capture without any message.
        loginTask = new LoginTask(deviceIp, port, username, password).setListener(new LoginTask.LoginCallback() {
            @Override
            public void onLoginResult(HikDeviceInfo loginInfo) {
                deviceInfo = loginInfo;
                if (loginInfo.getUserId() >= 0) {
                    // Snapshots go into a "capture" folder under the external cache directory,
                    // which is created on first use.
                    File cameraDir = new File(getExternalCacheDir() + File.separator + "capture");
                    if (!cameraDir.exists()) {
                        cameraDir.mkdirs();
                    }
                    // Naming the file by the current milliseconds gives each capture its own file,
                    // so a reload does not overwrite the previous image.
                    File imageFile = new File(cameraDir, System.currentTimeMillis() + ".jpg");
                    captureDeviceSnapshot(loginInfo.getUserId(), loginInfo.getChannelNum(), imageFile.getAbsolutePath());
                }
            }
        });
        loginTask.execute();
    }

    private void captureDeviceSnapshot(int userId, int iChannelNum, String imagePath) {
        // On success the camera block is shown and Glide loads the saved file path. On failure the
        // block is hidden and an error toast appears.
        capturePictureTask = new CapturePictureTask(userId, iChannelNum, imagePath).setListener(new CapturePictureTask.CaptureCallback() {
            @Override
            public void onCaptureResult(boolean success) {
                if (!success) {
                    rlDetailsHikDevice.setVisibility(View.GONE);
                    ToastUtil.showErrorToast(context, "设备抓图失败");
                } else {
                    rlDetailsHikDevice.setVisibility(View.VISIBLE);
                    Glide.with(context).load(imagePath).into(ivDetailsHikDeviceCapture);
                }
            }
        });
        capturePictureTask.execute();
    }

    /*********************
     * 按钮点击事件
     *******************/

    @OnClick({R.id.iv_details_hik_device_capture, R.id.ll_shop, R.id.ll_sp_details_guige,
            R.id.tv_details_add_cart, R.id.tv_details_goto_shop, R.id.tv_details_more_evaluate,
            R.id.tv_details_reserve, R.id.tv_details_submit})
    public void onViewClicked(View view) {
        Intent intent;
        // A single handler serves every view listed in the @OnClick annotation and branches on the
        // view id.
        switch (view.getId()) {
            case R.id.iv_details_hik_device_capture://进入监控
                intent = new Intent(context, HikDeviceListActivity.class);
                intent.putExtra("pageFlag", 1);
                // The camera list activity receives the whole CAMERADATA list, not just the first
                // entry used for the snapshot.
                intent.putParcelableArrayListExtra("cameradata", goodsDetail.getCAMERADATA());
                startActivity(intent);
                break;
            case R.id.ll_shop://商品对应的商店
            case R.id.tv_details_goto_shop://进入店铺
                // The shop link is ignored when details are missing or SHOP_ID is null, empty or
                // the literal text "null".
                if (goodsDetail == null || goodsDetail.getSHOP_ID() == null || "".equals(goodsDetail.getSHOP_ID()) || "null".equals(goodsDetail.getSHOP_ID())) {
                    return;
                }
                //启动一个商店页
                intent = new Intent(context, ShopActivity.class);
                intent.putExtra("shopId", goodsDetail.getSHOP_ID());
                intent.putExtra("shopName", goodsDetail.getNAME());
                startActivity(intent);
                break;
            case R.id.ll_sp_details_guige://商品规格
                // Each popup entry point passes its own anchor view and number: 0 for the spec
                // row, 1 for add-to-cart, 2 for buy and 3 for reserve.
                specPopup.show(tvDetailsSpecifications, 0);
                break;
            case R.id.tv_details_add_cart://加入购物车
                // Without a stored user ID, the login screen opens with flag "1" instead of the
                // popup; reserve and buy below check the same way.
                if (TextUtils.isEmpty(userId)) {
                    Intent intent1 = new Intent(context, LoginActivity.class);
                    intent1.putExtra("flag", "1");
                    context.startActivity(intent1);
                } else {
                    specPopup.show(tvDetailsAddCart, 1);
                }
                break;
            case R.id.tv_details_more_evaluate://全部评价
                // The shop-ID guard is applied here too, although only goodsId and
                // GUIGE_RELATION_ID are sent to the evaluation list.
                if (goodsDetail == null || goodsDetail.getSHOP_ID() == null || "".equals(goodsDetail.getSHOP_ID()) || "null".equals(goodsDetail.getSHOP_ID())) {
                    return;
                }
                intent = new Intent(context, DetailsEvaluateActivity.class);
                intent.putExtra("shangpinId", goodsId);
                intent.putExtra("guigeRelationId", goodsDetail.getGUIGE_RELATION_ID());
                startActivity(intent);
                break;
            case R.id.tv_details_reserve://预售
                if (TextUtils.isEmpty(userId)) {
                    Intent intent1 = new Intent(context, LoginActivity.class);
                    intent1.putExtra("flag", "1");
                    context.startActivity(intent1);
                } else {
                    specPopup.show(tvDetailsSubmit, 3);
                }
                break;
            case R.id.tv_details_submit://立即购买
                if (TextUtils.isEmpty(userId)) {
                    Intent intent1 = new Intent(context, LoginActivity.class);
                    intent1.putExtra("flag", "1");
                    context.startActivity(intent1);
                } else {
                    specPopup.show(tvDetailsSubmit, 2);
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The product is reloaded on every start, so returning from login, cart or shop screens
        // refreshes the page and the user ID.
        readIntent();
        // Posting to the refresh layout delays refreshData until the view is attached, so the
        // spinner can be shown.
        srlGoodsDetails.post(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Video playback is paused while the screen is not in the foreground and resumed in
        // onResume.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The camera session is logged out on every stop; the reload in the next onStart logs in
        // again if camera data is present.
        if (deviceInfo != null && deviceInfo.getUserId() >= 0) {
            HikApi.logout(deviceInfo.getUserId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases all players, then cancels only the tasks whose status is RUNNING; a task still
        // PENDING is not cancelled.
        GSYVideoManager.releaseAllVideos();
        if (specDetailsTask != null && specDetailsTask.getStatus() == AsyncTask.Status.RUNNING) {
            specDetailsTask.cancel(true);
        }
        if (evaluateTask != null && evaluateTask.getStatus() == AsyncTask.Status.RUNNING) {
            evaluateTask.cancel(true);
        }
        if (loginTask != null && loginTask.getStatus() == AsyncTask.Status.RUNNING) {
            loginTask.cancel(true);
        }
        if (capturePictureTask != null && capturePictureTask.getStatus() == AsyncTask.Status.RUNNING) {
            capturePictureTask.cancel(true);
        }
        // Stops the spinner so a callback that was not cancelled does not leave it running.
        if(srlGoodsDetails != null && srlGoodsDetails.isRefreshing()){
            srlGoodsDetails.setRefreshing(false);
        }
    }

    @Override
    public void onBackPressed() {
        // A full-screen video is closed first, and the activity finishes only when no full-screen
        // player handled the back press.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The most recent instance of each background task, kept only so onDestroy can cancel it.
     */
    private SpecDetailsTask specDetailsTask;
    private SpEvaluateDetailTask evaluateTask;
    private LoginTask loginTask;
    private CapturePictureTask capturePictureTask;
}
