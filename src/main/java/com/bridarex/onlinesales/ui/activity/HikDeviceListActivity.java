/*
 * Logs in to a set of network cameras, takes one snapshot from each, and lists the snapshots in a
 * two-column grid. Tapping a snapshot opens HikDevicePreviewActivity for that camera. Addresses
 * and credentials come either as a list of camera beans (pageFlag 1) or as pipe-separated strings
 * on a garden detail (pageFlag 2). Each login and capture runs as its own task whose callback
 * appends to shared lists, so entries appear in the order the tasks finish rather than input
 * order. loggedDevices lets onDestroy log out every session, and the destroyed flag makes late
 * logins log out instead of touching the screen.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.HikDeviceAdapter;
import com.bridarex.onlinesales.bean.HikDeviceListBean;
import com.bridarex.onlinesales.bean.SpDetailsGuiGeBean;
import com.bridarex.onlinesales.bean.pick.PickGardenDetailBean;
import com.bridarex.onlinesales.hik.CapturePictureTask;
import com.bridarex.onlinesales.hik.HikApi;
import com.bridarex.onlinesales.hik.HikDeviceInfo;
import com.bridarex.onlinesales.hik.LoginTask;
import com.bridarex.onlinesales.view.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头列表页面，所有摄像头进一个列表中，供客户进行立即获取摄像头数据；
 */
public class HikDeviceListActivity extends AppCompatActivity {
    @BindView(R.id.tb_hik_device_list)
    Toolbar tbHikDeviceList;
    @BindView(R.id.rv_hik_device_list)
    RecyclerView rvHikDeviceList;

    private List<SpDetailsGuiGeBean.DataBean.CAMERADATABean> cameraDataList;
    private PickGardenDetailBean.Data gardenDetail;
    /**
     * Grows only when a capture succeeds, in the order captures finish, and is handed whole to the
     * adapter each time.
     */
    private List<HikDeviceListBean> deviceBeans;
    /**
     * Holds every login result, failed ones included (loginId below 0); onDestroy walks it to log
     * out the successful ones.
     */
    private List<HikDeviceInfo> loggedDevices;
    private List<HikDeviceInfo> shownDevices;   /*与deviceBeans一一对应的已抓图设备*/
    private HikDeviceAdapter adapter;
    /**
     * Set in onDestroy so that login callbacks finishing afterwards end their session instead of
     * adding it to the lists.
     */
    private boolean destroyed;

    private int pageFlag;   /*页面来源的标识：从商品规格跳转1；从开始采摘跳转2*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hik_device_list);
        ButterKnife.bind(this);

        /*读取传递的数据*/
        readIntent();

        initViews();
        setListeners();

        loadDevices();
    }

    /**
     * 获取前页传递的数据。
     */
    private void readIntent(){
        Intent intent = getIntent();
        pageFlag = intent.getIntExtra("pageFlag",0);

        // For a pageFlag other than 1 or 2, including the default 0 when the extra is missing,
        // neither source is read, and loadDevices finds nothing to log in to.
        switch (pageFlag){
            case 1:
                cameraDataList = intent.getParcelableArrayListExtra("cameradata");
                break;
            case 2:
                gardenDetail = intent.getParcelableExtra("data");
                break;
        }
    }

    /**
     * 初始化界面。
     */
    private void initViews(){
        adapter = new HikDeviceAdapter(this);
        rvHikDeviceList.setLayoutManager(new GridLayoutManager(this,2));
        rvHikDeviceList.setAdapter(adapter);
    }

    /**
     * 设置监听器。
     */
    private void setListeners(){
        tbHikDeviceList.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter.setOnItemClickListener(new HikDeviceAdapter.DeviceClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(HikDeviceListActivity.this,HikDevicePreviewActivity.class);
                // pos is the adapter position; it indexes shownDevices because each successful
                // capture appends to deviceBeans and shownDevices in the same callback.
                intent.putExtra("hikDeviceInfo", shownDevices.get(pos));
                startActivity(intent);
            }
        });
    }

    /**
     * 登录设备并获取预览图片。
     */
    private void loadDevices(){
        deviceBeans = new ArrayList<>();
        loggedDevices = new ArrayList<>();
        shownDevices = new ArrayList<>();

        // The SDK is initialised before any login task below is started.
        HikApi.initSdk();

        switch (pageFlag){
            case 1:
                for (int i = 0;i < cameraDataList.size();i++){
                    // A non-numeric port makes Integer.parseInt throw NumberFormatException, which
                    // propagates out of onCreate.
                    loginDevice(cameraDataList.get(i).getCAMERAIP(),Integer.parseInt(cameraDataList.get(i).getCAMERAPORT()),
                            cameraDataList.get(i).getUSERNAME(),cameraDataList.get(i).getPASSWORD(),
                            cameraDataList.get(i).getCAMERANAME());
                }
                break;
            case 2:
                // split takes a regex, so the pipe is escaped; e.g. "a|b" gives ["a", "b"]. The
                // other arrays are indexed with the same i, so each needs at least as many parts
                // as the IP string, or an ArrayIndexOutOfBoundsException is thrown.
                String[] devicesip = gardenDetail.getCAMERAIP().split("\\|");
                String[] devicesport = gardenDetail.getCAMERAPORT().split("\\|");
                String[] devicesusername = gardenDetail.getUSERNAME().split("\\|");
                String[] devicespwd = gardenDetail.getPASSWORD().split("\\|");
                String[] deviceswz = gardenDetail.getCAMERANAME().split("\\|");

                for (int i = 0;i < devicesip.length;i++){
                    loginDevice(devicesip[i],Integer.parseInt(devicesport[i]),devicesusername[i],devicespwd[i],deviceswz[i]);
                }
                break;
        }

    }

    /**
     * 登录摄像头。
     * @param ip        摄像头Ip地址
     * @param port      摄像头端口号
     * @param username  摄像头用户名
     * @param pwd       摄像头密码
     * @param wzname    摄像头名字
     */
    private void loginDevice(String ip,int port,String username,String pwd,String wzname){
        new LoginTask(ip,port,username,pwd)
                .setListener(new LoginTask.LoginCallback() {
                    @Override
                    public void onLoginResult(HikDeviceInfo hikDeviceInfo) {
                        // onDestroy has already walked loggedDevices by now, and this result was
                        // never added to it, so its session has to be ended here.
                        if (destroyed){
                            if (hikDeviceInfo.getLoginId() >= 0){
                                HikApi.logout(hikDeviceInfo.getLoginId());
                            }
                            return;
                        }
                        /*放入已登录设备列表，便于后面退出所有设备*/
                        loggedDevices.add(hikDeviceInfo);

                        /*判断设备是否登录成功*/
                        if (hikDeviceInfo.getLoginId() < 0){
                            ToastUtil.showErrorToast(HikDeviceListActivity.this,"登录失败");
                            return;
                        }else {
                            /*获取抓取的图片路径*/
                            File cacheDir = new File(getExternalCacheDir() + File.separator + "capture");
                            // mkdirs also creates any missing parent folders.
                            if (!cacheDir.exists()){
                                cacheDir.mkdirs();
                            }
                            // The file is named after the current time in milliseconds with a .jpg
                            // suffix.
                            File jpegFile = new File(cacheDir,System.currentTimeMillis()+".jpg");

                            /*摄像头抓图*/
                            captureSnapshot(hikDeviceInfo.getLoginId(), hikDeviceInfo.getChannel(),
                                    jpegFile.getAbsolutePath(),wzname);
                        }
                    }
                }).execute();
    }

    /**
     * 摄像头抓图。
     * @param loginId       登录句柄id
     * @param channel       通道号
     * @param filePath      文件保存路径
     * @param deviceName    设备名称
     */
    private void captureSnapshot(int loginId,int channel,String filePath,String deviceName){
        new CapturePictureTask(loginId,channel,filePath)
                .setListener(new CapturePictureTask.CaptureCallback() {
                    @Override
                    public void onCaptureResult(boolean b) {
                        /*判断摄像头是否抓图成功*/
                        if (b){
                            HikDeviceListBean deviceListBean = new HikDeviceListBean();
                            // The bean holds only the snapshot path and label; the login session
                            // for the same entry is tracked in shownDevices.
                            deviceListBean.setOutPath(filePath);
                            deviceListBean.setDeviceName(deviceName);

                            /*添加到摄像头集合*/
                            deviceBeans.add(deviceListBean);
                            // Finds the logged-in device by its handle so the preview screen can
                            // reuse that session. Every entry whose loginId matches is appended.
                            for (HikDeviceInfo info : loggedDevices) {
                                if (info.getLoginId() == loginId) {
                                    shownDevices.add(info);
                                }
                            }

                            adapter.setDevices(deviceBeans);
                        }else {
                            // A failed capture adds no entry, but its login stays in loggedDevices
                            // and is logged out in onDestroy.
                            ToastUtil.showErrorToast(HikDeviceListActivity.this,"设备抓图失败");
                        }
                    }
                }).execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        for (int i = 0;i < loggedDevices.size();i++){
            // A negative loginId marks a failed login, which has no session to end.
            if (loggedDevices.get(i).getLoginId() >= 0){
                HikApi.logout(loggedDevices.get(i).getLoginId());  /*注销摄像机*/
            }
        }

    }
}
