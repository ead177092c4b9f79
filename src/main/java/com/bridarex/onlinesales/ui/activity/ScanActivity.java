/*
 * Runs a full-screen QR code scanner and returns the decoded text to its caller. Camera preview
 * and recognition start in onStart and stop in onStop. A non-empty decode, from the live preview
 * or from a gallery picture, ends the activity with RESULT_OK and the text under the SCAN_RESULT
 * extra, while an empty one only shows a toast. Camera permission is requested in onCreate; on
 * denial the activity either closes or shows a settings dialog, and returning from that dialog
 * requests the permission again through onActivityResult.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.permission.PermissionUtils;
import com.bridarex.onlinesales.permission.SettingsRationaleDialog;
import com.bridarex.onlinesales.utils.UriUtils;

import java.util.List;

public class ScanActivity extends AppCompatActivity implements View.OnClickListener, QRCodeView.Delegate, SettingsRationaleDialog.SettingsRationaleCallback, PermissionUtils.PermissionCallbacks {
    private QRCodeView qrCodeView;
    private ImageView backView, flashView;
    private TextView albumView;
    private Context context;
    /**
     * final with a constant value, so it can serve as a case label in onActivityResult.
     */
    private final int pickRequestCode = 2;//选择相片的请求码
    private String picturePath;//图片的地址
    private String[] permissions = new String[]{android.Manifest.permission.CAMERA};//相机打开的权限
    private int flashState = 0;//0表示红灯关闭，1表示红灯打开

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //充满屏幕
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_scan);
        context = this;

        initViews();

        //请求开启相机的权限
        requestCameraPermission();
    }

    private void initViews() {
        // The layout's view is a ZXingView, held through the QRCodeView type that declares the
        // scan and flashlight calls used here.
        qrCodeView = (ZXingView) findViewById(R.id.zxingview);//句柄
        backView = (ImageView) findViewById(R.id.actscan_back);
        flashView = (ImageView) findViewById(R.id.actscan_open);
        albumView = (TextView) findViewById(R.id.actscan_bt_xiangce);

        //初始化监听
        qrCodeView.setDelegate(this);
        backView.setOnClickListener(this);
        flashView.setOnClickListener(this);
        albumView.setOnClickListener(this);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty result only shows a toast; the activity stays open.
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(context, "扫描或解析二维码失败", Toast.LENGTH_SHORT).show();
        } else {
            // The caller reads the text from the SCAN_RESULT extra; gallery decodes use the same
            // key.
            Intent intent = new Intent();
            intent.putExtra("SCAN_RESULT", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Toast.makeText(context, "打开相机出错", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actscan_back://返回按钮
                onBackPressed();
                break;
            case R.id.actscan_bt_xiangce://从相册选择
                // The chosen image comes back to onActivityResult under pickRequestCode (2).
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, pickRequestCode);
                break;
            case R.id.actscan_open://红灯打开
                // flashState mirrors the light: a tap while 0 switches icon and light on and sets
                // 1, a tap while 1 reverses all three.
                if (flashState == 0) {//0表示红灯关闭
                    flashView.setImageResource(R.drawable.kaideng1);
                    qrCodeView.openFlashlight();
                    flashState = 1;
                } else if (flashState == 1) {//1表示红灯打开
                    flashView.setImageResource(R.drawable.kaideng);
                    qrCodeView.closeFlashlight();
                    flashState = 0;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case pickRequestCode:
                // A cancelled pick or a null intent falls through without any message, leaving the
                // scanner as it was.
                if (resultCode == RESULT_OK && data != null) {//从相册获取到了图片
                    Uri uri = data.getData();//取得图片uri
                    // The path helper is chosen by API level, with 19 and above using the KitKat
                    // variant.
                    if (Build.VERSION.SDK_INT >= 19) {
                        picturePath = UriUtils.getRealPathFromUriKitKat(ScanActivity.this, uri);//kitkat 4.4及以上的版本
                    } else {
                        picturePath = UriUtils.getRealPathFromUri(uri, ScanActivity.this);//低版本
                    }
                    // Decoding runs synchronously on the calling thread; TextUtils.isEmpty below
                    // covers both a null and an empty result.
                    String result = cn.bingoogolapple.qrcode.zxing.QRCodeDecoder.syncDecodeQRCode(picturePath);//从相册里获取照片并解析二维码
                    if (TextUtils.isEmpty(result)) {
                        Toast.makeText(context, "扫描或解析二维码失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("SCAN_RESULT", result);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
            // 19213 is the request code given to the settings dialog in onPermissionsDenied;
            // returning from it asks for the permission again.
            case 19213:
                requestCameraPermission();
                break;
        }
    }

    /**
     * Starting here means scanning resumes each time the screen becomes visible; if the permission
     * is still pending, onPermissionsGranted repeats these three calls once it is granted.
     */
    @Override
    protected void onStart() {
        super.onStart();

        qrCodeView.startCamera();// 打开后置摄像头开始预览，但是并未开始识别
        qrCodeView.startSpot();// 开始识别二维码
        // 显示扫描框
        qrCodeView.showScanRect();
    }

    @Override
    protected void onStop() {
        qrCodeView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        // The toggle is reset to off together with the camera, so the icon and flashState agree
        // when onStart runs again.
        flashView.setImageResource(R.drawable.kaideng);
        flashState = 0;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view's resources before the activity is torn down.
        qrCodeView.onDestroy();
        super.onDestroy();
    }

    private void requestCameraPermission() {
        // Requests only when the permission is missing, under code 19212; the answer reaches
        // onRequestPermissionsResult, which hands it to PermissionUtils with this activity as
        // callback.
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            PermissionUtils.requestPermissions(this, 19212, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    /**
     * On grant the preview and scanning are started again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        qrCodeView.startCamera();
        qrCodeView.startSpot();
        qrCodeView.showScanRect();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When PermissionUtils reports that a rationale can be shown, the activity just closes;
        // otherwise the settings dialog is shown with code 19213, which onActivityResult answers
        // with a new request.
        if (PermissionUtils.shouldShowRationale(this, perms)) {
            //关闭当前页面
            finish();
        } else {
            new SettingsRationaleDialog.SettingsRationaleBuilder(this)
                    .setRequestCode(19213)
                    .setCallback(this)
                    .build()
                    .show();
        }
    }

    /**
     * Cancelling the settings dialog closes the scanner, which has no camera access to work with.
     */
    @Override
    public void onSettingsCancelled() {
        //关闭当前页面
        finish();
    }
}
