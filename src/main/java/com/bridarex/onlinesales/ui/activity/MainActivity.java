/*
 * Hosts the app's bottom-tab shell: four tabs, each backed by a fragment in real_tab_content. On
 * every tab click all icons and label colours are reset and the chosen tab is highlighted.
 * onCreate binds the views, publishes the activity through the static instance field, shows a
 * forced-logout dialog when the launching intent asks for it, creates the fragments and loads the
 * supermarket tab. It may also start an update check gated by DebugConfig.enabled. Confirming the
 * update leads through a storage permission request, with rationale or settings dialogs on
 * refusal, to updateManager.download. Two back presses within two seconds exit the process.
 */
package com.bridarex.onlinesales.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.bridarex.onlinesales.ui.fragment.MyFragment;
import com.bridarex.onlinesales.ui.fragment.NewsFragment;
import com.bridarex.onlinesales.ui.fragment.PlaceholderFragment;
import com.bridarex.onlinesales.ui.fragment.SupermarketFragment;
import com.bridarex.onlinesales.utils.DebugConfig;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UpdateHttpClient;
import com.bridarex.onlinesales.utils.UserInfoPrefs;

import java.util.List;

public class MainActivity extends AppCompatActivity implements SettingsRationaleDialog.SettingsRationaleCallback, PermissionUtils.PermissionCallbacks, PermissionRequestDialog.PermissionRationaleCallback{

    @BindView(R.id.iv_main_supermarket)
    ImageView ivMainSupermarket;
    @BindView(R.id.tv_main_supermarket)
    TextView tvMainSupermarket;
    @BindView(R.id.ll_main_supermarket)
    LinearLayout llMainSupermarket;
    @BindView(R.id.iv_main_pick)
    ImageView ivMainPick;
    @BindView(R.id.tv_main_pick)
    TextView tvMainPick;
    @BindView(R.id.ll_main_pick)
    LinearLayout llMainPick;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.iv_main_news)
    ImageView ivMainNews;
    @BindView(R.id.tv_main_news)
    TextView tvMainNews;
    @BindView(R.id.ll_main_news)
    LinearLayout llMainNews;

    /**
     * Same object as this; used where a Context is needed inside listeners and colour lookups.
     */
    private Context context;

    /**
     * Static reference set to the most recently created MainActivity in onCreate.
     */
    public static MainActivity instance = null;

    private SupermarketFragment supermarketFragment;
    private PlaceholderFragment pickFragment;
    private MyFragment mineFragment;
    private NewsFragment newsFragment;
    private Fragment currentFragment; //当前Fragment
    /**
     * Storage permissions needed before an update download. The same array is passed again to the
     * rationale dialog when a request is retried.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Built only in checkUpdate. The permission callbacks call download on it, so the permission
     * flow must start only after checkUpdate has built it.
     */
    private UpdateManager updateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        context = this;
        instance = this;

        //监听登录是否失效
        checkLoginExpired();
        //初始化Fragment
        initFragments();
        //设置默认加载的Tab
        showDefaultTab();
        //检查更新
        if (NetworkUtils.isNetworkAvailable(context) && DebugConfig.enabled) {
            // The flag is cleared before the check starts, so later onCreate calls skip the check
            // while the flag stays false, for example after the activity is recreated.
            DebugConfig.enabled = false;
            checkUpdate();
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // setManual(false) marks this as an automatic check. The only hook used is the confirm
        // callback, which starts the permission step that ends in download.
        updateManager = new UpdateManager.UpdateManagerBuilder().setActivity(this)
                .setUrl("http://update.example/downloadApk/ds/version.xml")
                .setDownloader(new UpdateHttpClient())
                .setChecker(new XmlUpdateChecker())
                .setManual(false)
                .setListener(new UpdateDialog.UpdateDialogListener() {
                    @Override
                    public void onUpdateConfirmed() {
                        requestStoragePermission();
                    }
                })
                .build();
        updateManager.start();
    }

    /**
     * 监听登录是否失效
     */
    private void checkLoginExpired() {
        // A missing extra reads as 0. Only the value -8 triggers the password-changed dialog.
        int expired = getIntent().getIntExtra("success", 0);
        if (expired == -8) {
            showPasswordChangedDialog();
        }
    }

    /**
     * 显示密码修改的Dialog
     */
    private void showPasswordChangedDialog() {
        // The dialog cannot be cancelled, so the only way out is the button, which logs the user
        // out.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("密码已修改请重新登录，若非本人操作请尽快找回密码");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes the twelve stored login and profile keys one by one before opening the
                // login screen.
                UserInfoPrefs.removePref(MainActivity.this, "ID");
                UserInfoPrefs.removePref(MainActivity.this, "PHONE");
                UserInfoPrefs.removePref(MainActivity.this, "HEAD");
                UserInfoPrefs.removePref(MainActivity.this, "NICK");
                UserInfoPrefs.removePref(MainActivity.this, "PUBLICKEY");
                UserInfoPrefs.removePref(MainActivity.this, "IS_SHARE");
                UserInfoPrefs.removePref(MainActivity.this, "SHARE_NUMBER");
                UserInfoPrefs.removePref(MainActivity.this, "IS_PHONE");
                UserInfoPrefs.removePref(MainActivity.this, "IS_WXBIND");
                UserInfoPrefs.removePref(MainActivity.this, "USERCODE");
                UserInfoPrefs.removePref(MainActivity.this, "DOWNURL");
                UserInfoPrefs.removePref(MainActivity.this, "FLAG_PAY_PASS");

                // This activity is not finished here, so it stays beneath the login screen.
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                intent.putExtra("flag", "1");
                startActivity(intent);
            }
        });

        builder.show();
    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        // All four fragments are created up front. Only the supermarket fragment is attached now;
        // each of the others is added on its first tab click.
        supermarketFragment = new SupermarketFragment();
        pickFragment = new PlaceholderFragment();
        mineFragment = new MyFragment();
        newsFragment = new NewsFragment();
    }

    /**
     * 设置默认加载的Fragment
     */
    private void showDefaultTab() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        //加载默认展示的Fragment
        ft.replace(R.id.real_tab_content, supermarketFragment);
        //提交事务
        ft.commit();
        // Must match the fragment just placed, because switchFragment hides currentFragment.
        currentFragment = supermarketFragment;
    }



    @OnClick({R.id.ll_main_news, R.id.ll_main_pick, R.id.ll_mine, R.id.ll_main_supermarket})
    public void onViewClicked(View view) {
        // Each case creates its fragment if absent, switches to it, then resets all tabs before
        // highlighting the tapped one. The reset must come before the highlight, or the chosen tab
        // would be turned grey again.
        switch (view.getId()) {
            case R.id.ll_main_news:
                if(newsFragment==null){
                    newsFragment = new NewsFragment();
                }
                switchFragment(newsFragment);
                resetTabIcons();
                ivMainNews.setImageResource(R.drawable.ic_news_select);
                tvMainNews.setTextColor(ContextCompat.getColor(context, R.color.m_orange));
                break;
            case R.id.ll_main_pick:
                if(pickFragment==null){
                    pickFragment = new PlaceholderFragment();
                }
                switchFragment(pickFragment);
                resetTabIcons();
                ivMainPick.setImageResource(R.drawable.ic_pick_select);
                tvMainPick.setTextColor(ContextCompat.getColor(context, R.color.m_orange));
                break;
            case R.id.ll_main_supermarket:
                if(supermarketFragment==null){
                    supermarketFragment = new SupermarketFragment();
                }
                switchFragment(supermarketFragment);
                resetTabIcons();
                ivMainSupermarket.setImageResource(R.drawable.second);
                tvMainSupermarket.setTextColor(ContextCompat.getColor(context, R.color.m_orange));
                break;
            case R.id.ll_mine:
                if(mineFragment==null){
                    mineFragment = new MyFragment();
                }
                switchFragment(mineFragment);
                resetTabIcons();
                ivMine.setImageResource(R.drawable.my);
                tvMine.setTextColor(ContextCompat.getColor(context, R.color.m_orange));
                break;
        }
    }

    /**
     * 根据传入的参数切换Fragment
     */
    private void switchFragment(Fragment fragment) {
        // Tapping the tab already shown does nothing here, though onViewClicked still refreshes
        // the icons.
        if (currentFragment != fragment) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (!fragment.isAdded()){
                //隐藏当前的Fragment,添加下一个Fragment
                ft.hide(currentFragment).add(R.id.real_tab_content, fragment).commit();
            }else {
                //隐藏当前的Fragment，显示下一个Fragment
                ft.hide(currentFragment).show(fragment).commit();
            }
            //赋值给当前的
            currentFragment = fragment;
        }
    }

    /**
     * 重置icon为默认值
     */
    private void resetTabIcons() {
        // Sets the unselected drawable and grey text colour for all four tabs.
        ivMainSupermarket.setImageResource(R.drawable.second1);
        tvMainSupermarket.setTextColor(ContextCompat.getColor(context, R.color.gray1));
        ivMainPick.setImageResource(R.drawable.ic_pick_normal);
        tvMainPick.setTextColor(ContextCompat.getColor(context, R.color.gray1));
        ivMine.setImageResource(R.drawable.my1);
        tvMine.setTextColor(ContextCompat.getColor(context, R.color.gray1));
        ivMainNews.setImageResource(R.drawable.ic_news_normal);
        tvMainNews.setTextColor(ContextCompat.getColor(context, R.color.gray1));
    }

    /**
     * Time of the last back press that showed the exit hint. 0 means none yet, so the first press
     * always shows the hint.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses at t=10000 and t=11500 ms. The first stores 10000 and shows the
            // toast; the second finds 1500 not greater than 2000 and exits. A press at 12500
            // instead finds 2500, shows the toast again and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(context, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                return true;
            }

            System.exit(0);
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void requestStoragePermission() {
        // 检查存储空间访问权限
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            // The request code 19200 tags this request so onPermissionsDenied can recognise its
            // own refusals.
            PermissionUtils.requestPermissions(this, 19200, permissions);
        } else {
            updateManager.download();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils is given this activity as the callback, so a result arrives in
        // onPermissionsGranted or onPermissionsDenied.
        PermissionUtils.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Any grant reaching here starts the download; the request code is not checked.
        updateManager.download();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // If a rationale can still be shown, a dialog offers to request again. Otherwise the
        // settings dialog is shown, tagged 19201 so that returning from settings lands in
        // onActivityResult.
        if (requestCode == 19200) {
            if (PermissionUtils.shouldShowRationale(this, list)) {
                PermissionRequestDialog.PermissionRequestBuilder requestBuilder = new PermissionRequestDialog.PermissionRequestBuilder(this);
                requestBuilder.setRequestCode(requestCode)
                        .setPermissions(permissions)
                        .setCallback(this)
                        .build().show();
            } else {
                SettingsRationaleDialog.SettingsRationaleBuilder rationaleBuilder = new SettingsRationaleDialog.SettingsRationaleBuilder(this);
                rationaleBuilder.setRequestCode(19201)
                        .setCallback(this)
                        .build().show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 19201:
                // 从设置页返回后重新检查权限
                requestStoragePermission();
                break;
        }
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onSettingsCancelled() {

    }
}
