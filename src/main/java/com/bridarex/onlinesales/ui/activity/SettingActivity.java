package com.bridarex.onlinesales.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branelor.update.UpdateDialog;
import com.branelor.update.UpdateManager;
import com.branelor.update.XmlUpdateChecker;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.permission.PermissionRequestDialog;
import com.bridarex.onlinesales.permission.PermissionUtils;
import com.bridarex.onlinesales.permission.SettingsRationaleDialog;
import com.bridarex.onlinesales.utils.DateUtils;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UpdateHttpClient;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.List;

/**
 * 设置界面
 */
public class SettingActivity extends AppCompatActivity
        implements SettingsRationaleDialog.SettingsRationaleCallback, PermissionUtils.PermissionCallbacks, PermissionRequestDialog.PermissionRationaleCallback {

    @BindView(R.id.tb_title)
    Toolbar tbTitle;
    @BindView(R.id.tv_setting_version)
    TextView tvSettingVersion;
    @BindView(R.id.btn_setting_quit)
    Button btnSettingQuit;
    @BindView(R.id.tv_setting_copyright)
    TextView tvSettingCopyright;

    /**
     * Set only in checkUpdate, and the permission callbacks call download() on it, so they depend
     * on an update check having run first.
     */
    private UpdateManager updateManager;
    /**
     * Both storage permissions are requested together, and the download goes ahead only when
     * hasPermissions reports all of them held.
     */
    private String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView because the bindings search the
        // just-inflated layout, and the setup calls after it use the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setupToolbar();
        showVersionAndCopyright();
    }

    /**
     *设置导航栏
     */
    private void setupToolbar() {
        tbTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow just closes the screen.
                finish();
            }
        });
    }

    /**
     * 获取版本号并填充到界面
     */
    private void showVersionAndCopyright() {
        try {
            PackageManager packageManager = getPackageManager();
            // Flag 0 asks only for basic package info, which already includes versionName; a
            // versionName of "1.2.0" is shown as "V 1.2.0".
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String version = packInfo.versionName;
            tvSettingVersion.setText("V " + version);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version text keeps whatever the layout set.
            e.printStackTrace();
        }

        // An empty stored ID, which is also the default when the key is absent, counts as logged
        // out and hides the quit button.
        if (!"".equals(UserInfoPrefs.getPref(SettingActivity.this, "ID", ""))) {
            btnSettingQuit.setVisibility(View.VISIBLE);
        } else {
            btnSettingQuit.setVisibility(View.GONE);
        }

        // The end year is read from the device clock each time the screen opens, so the range
        // advances without a code change.
        String copyright = "Copyright©2017-" +
                DateUtils.formatNow("yyyy") +
                "\n示例集团";
        tvSettingCopyright.setText(copyright);
    }

    @OnClick({R.id.btn_setting_quit, R.id.rl_setting_update, R.id.iv_setting_erweima})
    public void onViewClicked(View view) {
        // One handler serves the three ids bound in SettingActivity_ViewBinding; the QR image case
        // does nothing.
        switch (view.getId()) {
            case R.id.rl_setting_update:
                // Connectivity is checked before building the manager, so an offline tap only
                // shows an error toast.
                boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(this);
                if (isNetworkAvailable) {
                    checkUpdate();
                } else {
                    ToastUtil.showErrorToast(SettingActivity.this, "无网络，请先进行网络设置！");
                }
                break;
            case R.id.btn_setting_quit:
                showLogoutDialog();
                break;
            case R.id.iv_setting_erweima:
                break;
        }
    }

    /**
     * 检查版本更新
     */
    private void checkUpdate() {
        // A new UpdateManager is built on every tap and replaces any earlier one held in the
        // field; the confirm listener is the only route into requestStoragePermission.
        updateManager = new UpdateManager.UpdateManagerBuilder()
                .setActivity(this)
                .setUrl("http://update.example/downloadApk/ds/version.xml")
                .setDownloader(new UpdateHttpClient())
                .setChecker(new XmlUpdateChecker())
                .setManual(true)
                .setListener(new UpdateDialog.UpdateDialogListener() {
                    @Override
                    public void onUpdateConfirmed() {
                        // The download waits until storage permission is confirmed.
                        requestStoragePermission();
                    }
                })
                .build();
        updateManager.start();
    }

    /**
     * 显示询问是否退出的对话框
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("用户退出");
        builder.setMessage("你确定要退出当前用户吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only these twelve keys are removed; any other stored preference survives logout.
                UserInfoPrefs.removePref(SettingActivity.this, "ID");
                UserInfoPrefs.removePref(SettingActivity.this, "PHONE");
                UserInfoPrefs.removePref(SettingActivity.this, "HEAD");
                UserInfoPrefs.removePref(SettingActivity.this, "NICK");
                UserInfoPrefs.removePref(SettingActivity.this, "PUBLICKEY");
                UserInfoPrefs.removePref(SettingActivity.this, "IS_SHARE");
                UserInfoPrefs.removePref(SettingActivity.this, "SHARE_NUMBER");
                UserInfoPrefs.removePref(SettingActivity.this, "IS_PHONE");
                UserInfoPrefs.removePref(SettingActivity.this, "IS_WXBIND");
                UserInfoPrefs.removePref(SettingActivity.this, "USERCODE");
                UserInfoPrefs.removePref(SettingActivity.this, "DOWNURL");
                UserInfoPrefs.removePref(SettingActivity.this, "FLAG_PAY_PASS");
                dialog.dismiss();
                // The quit button's visibility is computed only in onCreate, so finishing is what
                // leaves the logged-in state behind.
                SettingActivity.this.finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 判断用户是否授予了权限
     * 进行不同的操作
     */
    private void requestStoragePermission() {
        // Request code 19204 tags this request so its result can be matched when it comes back
        // through onRequestPermissionsResult.
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            PermissionUtils.requestPermissions(this, 19204, permissions);
        } else {
            // A storage permission has previously been enabled
            updateManager.download();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are handed to PermissionUtils with this activity as the callbacks receiver,
        // leading to onPermissionsGranted or onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to PermissionUtils
        PermissionUtils.handlePermissionResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Storage permission granted
        updateManager.download();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Check if app settings dialog should be shown or rationale dialog should be shown.
        if (PermissionUtils.shouldShowRationale(this, perms)) {
            // Show rationale dialog.
            new PermissionRequestDialog.PermissionRequestBuilder(this)
                    .setRequestCode(requestCode)
                    .setPermissions(permissions)
                    .setCallback(this)
                    .build()
                    .show();
        } else {
            // Show the app settings dialog.
            new SettingsRationaleDialog.SettingsRationaleBuilder(this)
                    .setRequestCode(19205)
                    .setCallback(this)
                    .build()
                    .show();
        }
    }

    /**
     * Cancelling either dialog ends the flow with no download.
     */
    @Override
    public void onCancelled() {

    }

    @Override
    public void onSettingsCancelled() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 19205 is acted on; other request codes reach nothing beyond super.
        switch (requestCode) {
            case 19205:
                // Check the permission again after returning from the app settings screen.
                requestStoragePermission();
                break;
        }
    }
}
