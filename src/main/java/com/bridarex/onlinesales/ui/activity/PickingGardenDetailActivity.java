/*
 * Shows the detail screen for one picking garden. Each time the activity starts, it re-reads the
 * intent and saved user info and fetches the garden detail from the server. The success callback
 * fills the text views, the video and image banner and the project list, and stores the branch id,
 * coordinates and detail bean that the click handlers later read. If the garden lists a camera, it
 * logs in to the first one and shows a captured snapshot. isStarted and hikDeviceInfo link the
 * async camera callbacks to onStart/onStop, so a session that finishes after the screen stops is
 * logged out instead of kept.
 */
package com.bridarex.onlinesales.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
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
import com.bridarex.onlinesales.adapter.pickgarden.PickGardenDetailProjectAdapter;
import com.bridarex.onlinesales.bean.pick.PickGardenDetailBean;
import com.bridarex.onlinesales.bean.pick.PickGardenDetailProjectBean;
import com.bridarex.onlinesales.bean.pick.PickGardenPhoneBean;
import com.bridarex.onlinesales.hik.CapturePictureTask;
import com.bridarex.onlinesales.hik.HikApi;
import com.bridarex.onlinesales.hik.HikDeviceInfo;
import com.bridarex.onlinesales.hik.LoginTask;
import com.bridarex.onlinesales.pick.tasks.PickGardenDetailTask;
import com.bridarex.onlinesales.pick.tasks.PickGardenPhoneTask;
import com.bridarex.onlinesales.utils.DateUtils;
import com.bridarex.onlinesales.utils.DensityUtils;
import com.bridarex.onlinesales.utils.DeviceIdUtils;
import com.bridarex.onlinesales.utils.MapNavigator;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.video_banner.BannerAdapter;
import com.bridarex.onlinesales.video_banner.ImageItem;
import com.bridarex.onlinesales.video_banner.MediaItem;
import com.bridarex.onlinesales.video_banner.VideoItem;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PickingGardenDetailActivity extends AppCompatActivity {

    @BindView(R.id.tb_picking_garden_detail_title)
    Toolbar tbPickingGardenDetailTitle;
    @BindView(R.id.tv_picking_garden_detail_views_number)
    TextView tvPickingGardenDetailViewsNumber;
    @BindView(R.id.tv_picking_garden_detail_garden_name)
    TextView tvPickingGardenDetailGardenName;
    @BindView(R.id.tv_picking_garden_detail_open_date)
    TextView tvPickingGardenDetailOpenDate;
    @BindView(R.id.tv_picking_garden_detail_open_time)
    TextView tvPickingGardenDetailOpenTime;
    @BindView(R.id.rv_picking_garden_detail_project)
    RecyclerView rvPickingGardenDetailProject;
    @BindView(R.id.vp_banner)
    ViewPager vpBanner;
    @BindView(R.id.tv_picking_garden_detail_address)
    TextView tvPickingGardenDetailAddress;
    @BindView(R.id.tv_picking_garden_detail_garden_introduction)
    TextView tvPickingGardenDetailGardenIntroduction;
    @BindView(R.id.nsv_details)
    NestedScrollView nsvDetails;
    @BindView(R.id.tv_banner_indicator)
    TextView tvBannerIndicator;
    @BindView(R.id.ll_picking_garden_detail_project)
    LinearLayout llPickingGardenDetailProject;
    @BindView(R.id.ll_picking_garden_detail_project_empty)
    LinearLayout llPickingGardenDetailProjectEmpty;
    @BindView(R.id.ll_picking_garden_detail_navigation)
    LinearLayout llPickingGardenDetailNavigation;
    @BindView(R.id.ll_picking_garden_detail_phone)
    LinearLayout llPickingGardenDetailPhone;
    @BindView(R.id.ll_picking_garden_detail_bottom)
    LinearLayout llPickingGardenDetailBottom;
    @BindView(R.id.rl_picking_garden_detail_hik_device)
    RelativeLayout rlPickingGardenDetailHikDevice;
    @BindView(R.id.iv_picking_garden_detail_hik_device_capture)
    ImageView ivPickingGardenDetailHikDeviceCapture;

    private Activity activity;
    /**
     * Garden to show, read from the intent on every onStart and passed to the detail, phone and
     * history requests.
     */
    private String gardenId;
    private String userCode;
    private String userId;
    private String phone;
    /**
     * Caller's starting coordinates. They are -1 when the intent lacks them and are sent as
     * strings to the detail request.
     */
    private double startLat;
    private double startLon;
    private String city;

    private PickGardenDetailProjectAdapter projectAdapter;
    private BannerAdapter bannerAdapter;
    private List<MediaItem> bannerItems;
    private PickGardenDetailBean.Data gardenDetail;

    /**
     * Set once the playing video has moved to the floating small window, so scrolling further does
     * not call showSmallVideo again on every scroll event.
     */
    private boolean isVideoInSmallWindow;
    /**
     * Screen width in pixels. It also serves as the banner height, because initViews makes the
     * banner square, so a scrollY above this value means the banner has scrolled fully out of
     * view.
     */
    private int screenWidth;
    /**
     * Set only by a successful detail load, so it is null if the history screen is opened before
     * that load completes.
     */
    private String branchId;
    /**
     * Garden coordinates as strings from the detail response. They stay null until it arrives, and
     * the navigation click does nothing while either is null.
     */
    private String lat;
    private String lon;
    /**
     * Current camera login. A userId of 0 or more is treated as a live session that must be logged
     * out before it is replaced and in onStop.
     */
    private HikDeviceInfo hikDeviceInfo;
    /**
     * True between onStart and onStop. Async camera callbacks check it and drop their result once
     * the screen has stopped.
     */
    private boolean isStarted;

    /**
     * Hides the "n/total" indicator while a video page is selected and shows it for image pages;
     * for example, selecting position 1 of 3 images shows "2/3".
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Checks the ViewPager child at the same index as the page position to decide whether
            // the page is a video.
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
     * Moves a playing banner video into a floating window when the user scrolls below the banner,
     * and brings it back when the user scrolls up again.
     */
    private NestedScrollView.OnScrollChangeListener scrollChangeListener = new NestedScrollView.OnScrollChangeListener() {

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            //滚出轮播区域时视频转为小窗播放，滚回时关闭小窗
            final View child = vpBanner.getChildAt(vpBanner.getCurrentItem());
            if(child instanceof StandardGSYVideoPlayer){
                // The video moves to the small window only if it is actually playing and not
                // already there; a paused video stays in the banner.
                if(scrollY > screenWidth && !isVideoInSmallWindow){
                    if(((StandardGSYVideoPlayer) child).getGSYVideoManager().isPlaying()){
                        isVideoInSmallWindow = true;
                        // Small window size is 160 by 90 dp, a 16:9 frame converted to pixels for
                        // this screen.
                        Point point = new Point(DensityUtils.dp2px(PickingGardenDetailActivity.this, 160), DensityUtils.dp2px(PickingGardenDetailActivity.this, 90));
                        ((StandardGSYVideoPlayer) child).showSmallVideo(point, true, true);
                    }
                }else if(scrollY <= screenWidth){
                    // The flag is reset only when a small window exists and is visible, so
                    // scrolling back over the banner without one changes nothing.
                    if(((StandardGSYVideoPlayer) child).getSmallWindowPlayer() != null && ((StandardGSYVideoPlayer) child).getSmallWindowPlayer().isShown()){
                        isVideoInSmallWindow = false;
                        // Posts the hide to the main thread with zero delay, so it runs after the
                        // current scroll callback returns instead of inside it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() { ((StandardGSYVideoPlayer) child).hideSmallVideo(); }
                        },0);
                    }
                }
            }
        }
    };

    private LayoutResDialog loadingDialog;
    private PickGardenDetailTask gardenTask;
    private PickGardenPhoneTask phoneTask;

    /**
     * Binds views and sets up adapters and listeners once. Data loading is left to onStart so it
     * repeats each time the screen becomes visible again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picking_garden_detail);
        ButterKnife.bind(this);

        activity = this;

        initViews();

        initListeners();
    }

    /**
     * Reloads intent data and the garden detail on every start, including a return from another
     * screen. onStop logs out the camera, so this also creates a fresh camera session.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isStarted = true;

        initIntentAndUser();

        loadGardenDetail();
    }

    /**
     * Reads the garden and caller data from the intent and the user fields saved under
     * "UserInfos". Missing strings become empty, not null.
     */
    private void initIntentAndUser() {
        //获取传入的数据
        Intent intent = getIntent();
        gardenId = intent.getStringExtra("gardenId");
        startLat = intent.getDoubleExtra("startLat", -1);
        startLon = intent.getDoubleExtra("startLon", -1);
        city = intent.getStringExtra("city");

        //获取用户信息
        SharedPreferences preferences = activity.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        userCode = preferences.getString("USERCODE", "");
        phone = preferences.getString("PHONE", "");
        userId = preferences.getString("ID", "");
        // Without a stored phone number, a device identifier is used instead, so the phone field
        // sent to the server is always filled.
        if("".equals(phone)){
            phone = DeviceIdUtils.getDeviceId2(this);
        }
    }

    /**
     * Prepares the project list and the banner pager before any data exists. Both start empty and
     * are filled by the detail callback.
     */
    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvPickingGardenDetailProject.setLayoutManager(linearLayoutManager);
        projectAdapter = new PickGardenDetailProjectAdapter(activity);
        rvPickingGardenDetailProject.setAdapter(projectAdapter);
        // The list sits inside the NestedScrollView, so its own nested scrolling is turned off and
        // it scrolls with the page.
        rvPickingGardenDetailProject.setHasFixedSize(true);
        rvPickingGardenDetailProject.setNestedScrollingEnabled(false);

        // The adapter is built on this same list object, and showBanner fills it in place before
        // notifying the adapter.
        bannerItems = new ArrayList<>();
        bannerAdapter = new BannerAdapter(this, bannerItems);
        vpBanner.setAdapter(bannerAdapter);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // Makes the banner as tall as the screen is wide, which is the threshold the scroll
        // listener compares against.
        vpBanner.getLayoutParams().height = screenWidth;

        loadingDialog = new LayoutResDialog(activity, R.style.MyDialogStyle, R.layout.dialog);

        // Initialises the camera SDK before any LoginTask can run, since the first login only
        // starts after the detail response arrives.
        HikApi.initSdk();
    }

    private void initListeners() {
        tbPickingGardenDetailTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the project screen with the branch id and project id of the tapped row, taken from
        // the adapter's current project list.
        projectAdapter.setOnItemClickListener(new PickGardenDetailProjectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(activity, PickGardenProjectInfoActivity.class);
                intent.putExtra("branchId", projectAdapter.getProjects().get(position).getBranchId());
                intent.putExtra("projectId", projectAdapter.getProjects().get(position).getId());
                startActivity(intent);
            }
        });

        vpBanner.addOnPageChangeListener(pageChangeListener);

        nsvDetails.setOnScrollChangeListener(scrollChangeListener);
    }

    /**
     * One handler for the four clickable areas. Each case relies on fields the detail callback
     * sets: branchId for history, lat/lon for navigation, gardenDetail for the camera list.
     */
    @OnClick({R.id.tv_picking_garden_detail_project_history, R.id.ll_picking_garden_detail_navigation,
            R.id.ll_picking_garden_detail_phone, R.id.iv_picking_garden_detail_hik_device_capture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_picking_garden_detail_project_history:
                //跳转到项目历史
                Intent intent = new Intent(activity, PickGardenProjectHistoryActivity.class);
                intent.putExtra("gardenId", gardenId);
                intent.putExtra("branchId", branchId);
                startActivity(intent);
                break;
            case R.id.ll_picking_garden_detail_navigation:
                //高德、百度导航
                if(lat == null || lon == null){
                    break;
                }
                // Chooses the map app by which one is installed. If only one of the two is
                // present, it opens directly; if both or neither are installed, the user picks in
                // a dialog.
                if(MapNavigator.isAppInstalled(this, "com.baidu.BaiduMap") && !MapNavigator.isAppInstalled(this, "com.autonavi.minimap")){
                    //仅安装百度
                    MapNavigator.navigateToBaidu(this, Double.parseDouble(lat), Double.parseDouble(lon), tvPickingGardenDetailGardenName.getText().toString());
                }else if(MapNavigator.isAppInstalled(this, "com.autonavi.minimap") && !MapNavigator.isAppInstalled(this, "com.baidu.BaiduMap")){
                    //仅安装高德
                    MapNavigator.navigateToAmap(this, Double.parseDouble(lat), Double.parseDouble(lon), tvPickingGardenDetailGardenName.getText().toString());
                }else{
                    //其余情况弹框选择
                    showNavigationSelectDialog();
                }
                break;
            case R.id.ll_picking_garden_detail_phone:
                //获取电话
                loadGardenPhone(gardenId);
                break;
            case R.id.iv_picking_garden_detail_hik_device_capture:
                // Opens the device list with page flag 2 and the whole detail bean, which is null
                // if the detail has not loaded yet.
                Intent intent1 = new Intent(activity, HikDeviceListActivity.class);
                intent1.putExtra("pageFlag", 2);
                intent1.putExtra("data", gardenDetail);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a small chooser dialog with one row per map app. Each row dismisses the dialog first
     * and then starts navigation to the stored garden coordinates, labelled with the garden name
     * on screen.
     */
    private void showNavigationSelectDialog() {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_navigation_select, null);
        final LinearLayout llDialogNavigationSelectBaidu = dialogView.findViewById(R.id.ll_dialog_navigation_select_baidu);
        final LinearLayout llDialogNavigationSelectGaode = dialogView.findViewById(R.id.ll_dialog_navigation_select_gaode);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.show();

        llDialogNavigationSelectBaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MapNavigator.navigateToBaidu(PickingGardenDetailActivity.this, Double.parseDouble(lat), Double.parseDouble(lon), tvPickingGardenDetailGardenName.getText().toString());
            }
        });

        llDialogNavigationSelectGaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MapNavigator.navigateToAmap(PickingGardenDetailActivity.this, Double.parseDouble(lat), Double.parseDouble(lon), tvPickingGardenDetailGardenName.getText().toString());
            }
        });
    }

    /**
     * Fetches the garden detail and, on success, fills every section of the screen from the first
     * data entry. The loading dialog is dismissed in both callbacks, so it never stays up after a
     * reply.
     */
    private void loadGardenDetail() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            loadingDialog.show();

            gardenTask = new PickGardenDetailTask("YOUR_APP_KEY", gardenId, phone, String.valueOf(startLat), String.valueOf(startLon))
                    .setListener(new PickGardenDetailTask.Callback() {
                @Override
                public void onSuccess(PickGardenDetailBean result) {
                    loadingDialog.dismiss();
                    // Only a success code of 1 counts as success; any other code shows the
                    // server's message and leaves the screen unchanged.
                    if (result.getSuccess() == 1) {
                        gardenDetail = result.getData().get(0);
                        branchId = result.getData().get(0).getBRANCHID();
                        tvPickingGardenDetailViewsNumber.setText("浏览量 " + result.getData().get(0).getVIEWS_NUMBER());
                        tvPickingGardenDetailGardenName.setText(result.getData().get(0).getGARDENNAME());
                        // Times are split on a space into a date part and a time part. For a value
                        // like "yyyy-MM-dd HH:mm:ss", substring(5) keeps "MM-dd" and the time is
                        // cut at its last colon to "HH:mm".
                        String[] start = result.getData().get(0).getTIMESTART().split(" ");
                        String[] end = result.getData().get(0).getTIMEEND().split(" ");
                        int startHourIndex = start[1].lastIndexOf(":");
                        int endHourIndex = end[1].lastIndexOf(":");
                        String startDate = start[0].substring(5);
                        String endDate = end[0].substring(5);
                        // The years are dropped, so dates are compared as month-day only. If the
                        // start falls after the end, the season crosses the new year and the end
                        // date gets a next-year marker.
                        if (DateUtils.parseDate(startDate, "MM-dd").getTime() <= DateUtils.parseDate(endDate, "MM-dd").getTime()) {
                            tvPickingGardenDetailOpenDate.setText(startDate + " - " + endDate);
                        } else {
                            tvPickingGardenDetailOpenDate.setText(startDate + " - " + "次年" + endDate);
                        }
                        tvPickingGardenDetailOpenTime.setText(start[1].substring(0, startHourIndex) + " - " + end[1].substring(0, endHourIndex));
                        if (result.getData().get(0).getINTRODUCTION() != null && !"".equals(result.getData().get(0).getINTRODUCTION())) {
                            tvPickingGardenDetailGardenIntroduction.setVisibility(View.VISIBLE);
                            tvPickingGardenDetailGardenIntroduction.setText(result.getData().get(0).getINTRODUCTION());
                        } else {
                            tvPickingGardenDetailGardenIntroduction.setVisibility(View.GONE);
                        }
                        if (result.getData().get(0).getAREADETAIL() != null && !"".equals(result.getData().get(0).getAREADETAIL())) {
                            tvPickingGardenDetailAddress.setVisibility(View.VISIBLE);
                            tvPickingGardenDetailAddress.setText(result.getData().get(0).getAREADETAIL());
                        } else {
                            tvPickingGardenDetailAddress.setVisibility(View.GONE);
                        }

                        // Runs after gardenDetail is assigned above, because showBanner reads the
                        // video and image fields from it.
                        showBanner();

                        // Product fields are parallel lists joined by "|", escaped in the regex
                        // because a bare pipe means alternation. Entry i of each list describes
                        // the same project.
                        if (!"".equals(result.getData().get(0).getPRODUCTNAME())) {
                            String[] projectIds = result.getData().get(0).getPRODUCTID().split("\\|");
                            String[] projectNames = result.getData().get(0).getPRODUCTNAME().split("\\|");
                            String[] projectStarts = result.getData().get(0).getPRODUCTTIMESTART().split("\\|");
                            String[] projectEnds = result.getData().get(0).getPRODUCTTIMEEND().split("\\|");
                            String[] productTimeImgs = result.getData().get(0).getPRODUCTTIMEIMG().split("\\|");
                            List<PickGardenDetailProjectBean> projects = new ArrayList<>();
                            // The loop length comes from the id list, so the name, start and end
                            // lists must have at least as many entries, or indexing throws.
                            for (int i = 0; i < projectIds.length; i++) {
                                PickGardenDetailProjectBean project = new PickGardenDetailProjectBean();
                                project.setId(projectIds[i]);
                                project.setName(projectNames[i]);
                                // Each project's season uses the same month-day check as the
                                // garden, adding the next-year marker when the start is later than
                                // the end.
                                if (DateUtils.parseDate(projectStarts[i], "MM-dd").getTime() <= DateUtils.parseDate(projectEnds[i], "MM-dd").getTime()) {
                                    project.setTime(projectStarts[i] + " - " + projectEnds[i]);
                                } else {
                                    project.setTime(projectStarts[i] + " - " + "次年" + projectEnds[i]);
                                }
                                project.setBranchId(result.getData().get(0).getBRANCHID());
                                // Image lists may be shorter, since String.split drops trailing
                                // empty entries. For example, ids "a|b" with images "x|" give the
                                // second project an empty image string.
                                if(i < productTimeImgs.length){
                                    project.setImgs(productTimeImgs[i]);
                                }else{
                                    project.setImgs("");
                                }
                                projects.add(project);
                            }
                            projectAdapter.setProjects(projects);
                        } else {
                            llPickingGardenDetailProjectEmpty.setVisibility(View.VISIBLE);
                        }

                        // Stored for the navigation handler; they stay null if the response lacks
                        // them.
                        lat = result.getData().get(0).getLAT();
                        lon = result.getData().get(0).getLON();

                        // Camera fields are also "|"-joined parallel lists. Only the first camera
                        // is used, and its port must parse as an integer.
                        if(!"".equals(result.getData().get(0).getCAMERAIP())){
                            String[] ips = result.getData().get(0).getCAMERAIP().split("\\|");
                            String[] ports = result.getData().get(0).getCAMERAPORT().split("\\|");
                            String[] usernames = result.getData().get(0).getUSERNAME().split("\\|");
                            String[] passwords = result.getData().get(0).getPASSWORD().split("\\|");
                            String[] names = result.getData().get(0).getCAMERANAME().split("\\|");
                            loadHikDevice(ips[0], Integer.parseInt(ports[0]), usernames[0], passwords[0]);
                        }
                    } else {
                        ToastUtil.showErrorToast(activity, result.getMessage());
                    }
                }

                @Override
                public void onFailure(String error) {
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(activity, error);
                }
            });
            gardenTask.execute();
        } else {
            ToastUtil.showErrorToast(activity, "无网络，请先进行网络设置！");
        }
    }

    private void showBanner() {
        bannerItems.clear();

        if (!TextUtils.isEmpty(gardenDetail.getVIDEO())) {
            bannerItems.add(new VideoItem(gardenDetail.getVIDEO(), gardenDetail.getVIDEOIMG(), ""));
        }

        if (!"".equals(gardenDetail.getIMAGEREALITY())) {
            final String[] split = gardenDetail.getIMAGEREALITY().split("\\|");
            for (int i = 0; i < split.length; i++) {
                bannerItems.add(new ImageItem(split[i]));
            }
        }

        bannerAdapter.notifyDataSetChanged();

        vpBanner.setOffscreenPageLimit(bannerItems.size());

        tvBannerIndicator.setText("1/" + bannerItems.size());

        if (vpBanner.getChildAt(vpBanner.getCurrentItem()) instanceof StandardGSYVideoPlayer) {
            tvBannerIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server for the garden's phone number and opens the dialer with it. ACTION_DIAL only
     * pre-fills the number; the user still has to press call.
     */
    private void loadGardenPhone(final String gardenId) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            loadingDialog.show();
            phoneTask = new PickGardenPhoneTask(userCode, phone, gardenId).setListener(new PickGardenPhoneTask.Callback() {
                @Override
                public void onSuccess(PickGardenPhoneBean result) {
                    loadingDialog.dismiss();
                    if (result.getSuccess() == 1) {
                        // A null or empty number counts as success with no phone on file and only
                        // shows a message.
                        if (result.getData() == null || "".equals(result.getData())) {
                            ToastUtil.showErrorToast(activity, "暂无此采摘园电话");
                        } else {
                            //拨打
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + result.getData()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.showErrorToast(activity, result.getMessage());
                    }
                }

                @Override
                public void onFailure(String error) {
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(activity, error);
                }
            });
            phoneTask.execute();
        } else {
            ToastUtil.showErrorToast(activity, "无网络，请先进行网络设置！");
        }
    }

    /**
     * Logs in to a camera in the background. On success it captures one picture into the app's
     * external cache "capture" folder, named by the current time in milliseconds.
     */
    private void loadHikDevice(String ip, int port, String username, String password){
        new LoginTask(ip, port, username, password).setListener(new LoginTask.LoginCallback() {
            @Override
            public void onLoginResult(HikDeviceInfo hikDeviceInfo) {
                // If the screen stopped while the login was running, the new session is logged out
                // and dropped, because onStop has already cleared the stored one.
                if(!isStarted){
                    if(hikDeviceInfo.getUserId() >= 0){
                        HikApi.logout(hikDeviceInfo.getUserId());
                    }
                    return;
                }
                // onStart reloads the detail each time, so an earlier session may still be stored;
                // it is logged out before the new one replaces it, leaving at most one open
                // session.
                HikDeviceInfo previous = PickingGardenDetailActivity.this.hikDeviceInfo;
                if(previous != null && previous.getUserId() >= 0){
                    HikApi.logout(previous.getUserId());
                }
                PickingGardenDetailActivity.this.hikDeviceInfo = hikDeviceInfo;
                if(hikDeviceInfo.getUserId() >= 0){
                    File dir = new File(getExternalCacheDir() + File.separator + "capture");
                    if(!dir.exists()){
                        dir.mkdirs();
                    }
                    File file = new File(dir, System.currentTimeMillis() + ".jpg");
                    showHikCapture(hikDeviceInfo.getUserId(), hikDeviceInfo.getChannel(), file.getAbsolutePath());
                }
            }
        }).execute();
    }

    /**
     * Grabs a picture from the logged-in camera into filePath. On success it shows the camera area
     * with the image loaded by Glide; on failure it hides the area and shows an error.
     */
    private void showHikCapture(int userId, int channel, final String filePath){
        new CapturePictureTask(userId, channel, filePath).setListener(new CapturePictureTask.CaptureCallback() {
            @Override
            public void onCaptureResult(boolean success) {
                // Ignores results that arrive after onStop, so views are not changed on a stopped
                // screen.
                if(!isStarted){
                    return;
                }
                if(!success){
                    rlPickingGardenDetailHikDevice.setVisibility(View.GONE);
                    ToastUtil.showErrorToast(activity, "设备抓图失败");
                }else{
                    rlPickingGardenDetailHikDevice.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(filePath).into(ivPickingGardenDetailHikDeviceCapture);
                }
            }
        }).execute();
    }

    /**
     * Pauses the shared video player together with the activity, and onResume resumes it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    /**
     * Ends the camera session whenever the screen leaves view. Clearing the field and the flag
     * makes late login or capture callbacks discard their results.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isStarted = false;
        if(hikDeviceInfo != null && hikDeviceInfo.getUserId() >= 0){
            HikApi.logout(hikDeviceInfo.getUserId());
        }
        hikDeviceInfo = null;
    }

    /**
     * Releases all videos and cancels detail and phone requests that are still running; pending or
     * finished tasks are left alone. The loading dialog is dismissed so it does not outlive the
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (gardenTask != null && gardenTask.getStatus() == AsyncTask.Status.RUNNING) {
            gardenTask.cancel(true);
        }
        if (phoneTask != null && phoneTask.getStatus() == AsyncTask.Status.RUNNING) {
            phoneTask.cancel(true);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Back first leaves a full-screen video if one is open, and only closes the screen when
     * backFromWindowFull reports nothing to exit.
     */
    @Override
    public void onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
