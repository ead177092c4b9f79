/*
 * Lets the user add a follow-up evaluation to a goods item. It shows the item from intent extras
 * and collects up to five photos and one recorded video through picker, preview, camera and
 * recorder activities, then posts the text and files to a web service. Each media action first
 * passes a permission check, and the grant callback resumes the same action by request code.
 * Results come back through onActivityResult and are written into the paths and videoPaths lists.
 * PhotoAdapter shares those lists by reference, so they must be changed in place, never replaced.
 * Submission encrypts the text fields and uploads the files in one request.
 */
package com.bridarex.onlinesales.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.cart.PhotoAdapter;
import com.bridarex.onlinesales.bean.GoodsEvaluationBean;
import com.bridarex.onlinesales.bean.UploadBean;
import com.bridarex.onlinesales.intent.PhotoPickerIntent;
import com.bridarex.onlinesales.intent.PhotoPreviewIntent;
import com.bridarex.onlinesales.listener.UploadListener;
import com.bridarex.onlinesales.permission.PermissionUtils;
import com.bridarex.onlinesales.permission.SettingsRationaleDialog;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.FileSizeUtils;
import com.bridarex.onlinesales.utils.FileUploader;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.PhotoCaptureHelper;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.view.SelectionMode;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 追加评价
 */
public class AdditionalEvaluateActivity extends AppCompatActivity implements
        SettingsRationaleDialog.SettingsRationaleCallback,
        PermissionUtils.PermissionCallbacks {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sdv_goods_pic)
    SimpleDraweeView sdvGoodsPic;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_guige)
    TextView tvGoodsGuige;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.et_additional_evaluation)
    EditText etAdditionalEvaluation;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Permissions required before opening the photo picker, which can also show the camera.
     */
    private String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * The same set plus RECORD_AUDIO, required before starting the video recorder.
     */
    private String[] storageAndAudioPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    private PhotoAdapter photoAdapter;
    private Context context;
    /**
     * Cap passed both to the photo picker and to PhotoAdapter.
     */
    private int maxImageCount = 5;
    /**
     * Selected image paths; this same list instance is handed to PhotoAdapter and to the preview,
     * so showImages clears and refills it instead of reassigning it.
     */
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * Filled by initData from either intent shape and sent as tmp_evaluateID.
     */
    private String evaluationId;
    /**
     * Holds at most one recorded video path, because the video result handler clears it before
     * adding.
     */
    private ArrayList<String> videoPaths = new ArrayList<>();
    /**
     * Supplies the path of a captured photo when a result with request code 1 arrives.
     */
    private PhotoCaptureHelper cameraHelper = new PhotoCaptureHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_evaluate);
        // Binding must come before initData and setListeners, since both use the bound views.
        ButterKnife.bind(this);
        context = this;
        initData();
        setListeners();
    }

    private void initData() {
        // Two intent shapes: with flag "HaveBeenEvaluate" the item arrives as a parcelable bean,
        // otherwise as separate string extras.
        String flag = getIntent().getStringExtra("flag");
        if ("HaveBeenEvaluate".equals(flag)) {
            GoodsEvaluationBean.DataBean dataBean = getIntent().getParcelableExtra("dataBean");
            tvGoodsName.setText(dataBean.getSHANGPIN_NAME());
            tvGoodsGuige.setText("规格:" + dataBean.getGUIGE());
            tvGoodsPrice.setText("¥" + dataBean.getSHANGPIN_PRICE());
            sdvGoodsPic.setImageURI(dataBean.getSHANGPIN_IMAGEURL());
            evaluationId = dataBean.getID();
        } else {
            String imageURL = getIntent().getStringExtra("imageURL");
            String goodsName = getIntent().getStringExtra("goodsName");
            String goodsGuige = getIntent().getStringExtra("goodsGuige");
            String goodsPrice = getIntent().getStringExtra("goodsPrice");
            evaluationId = getIntent().getStringExtra("evaluationID");
            tvGoodsName.setText(goodsName);
            tvGoodsGuige.setText("规格:" + goodsGuige);
            tvGoodsPrice.setText("¥" + goodsPrice);
            sdvGoodsPic.setImageURI(imageURL);
        }
        // Three-column grid of photo thumbnails plus the add and video cells that PhotoAdapter
        // reports through its listener.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        photoAdapter = new PhotoAdapter(context, paths, maxImageCount, videoPaths);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvImg.setLayoutManager(layoutManager);
        rvImg.setHasFixedSize(true);
        rvImg.setNestedScrollingEnabled(false);
        rvImg.setAdapter(photoAdapter);
        photoAdapter.setListener(new PhotoAdapter.PhotoActionListener() {
            @Override
            public void onPhotoClick(int position) {
                PhotoPreviewIntent intent = new PhotoPreviewIntent(context);
                intent.setCurrentItem(position);
                intent.setPhotos(paths);
                intent.setCanDelete(true);
                // The preview allows deleting photos; its result under code 22 replaces the whole
                // list.
                startActivityForResult(intent, 22);
            }

            @Override
            public void onAddClick(int position) {
                checkPhotoPermission();
            }

            @Override
            public void onVideoClick() {
                checkVideoPermission();
            }
        });
    }

    /**
     * 录制视频
     */
    private void startVideoRecord() {

        Intent intent = new Intent(this, RecordVedioActivity.class);
        // The recorder's result comes back under request code 33 with result code 12 and is
        // handled in the else branch of onActivityResult.
        startActivityForResult(intent, 33);


    }


    /**
     * 打开照片选取器
     */
    private void openPhotoPicker() {
        PhotoPickerIntent intent = new PhotoPickerIntent(context);
        intent.setSelectCountMode(SelectionMode.MULTI);
        intent.setShowCamera(true);
        intent.setMaxSelectCount(maxImageCount);
        intent.setDefaultResult(paths);
        // Current paths are passed as the default result so existing choices stay selected; the
        // list returned under code 11 replaces paths wholesale.
        startActivityForResult(intent, 11);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo results need RESULT_OK, whereas the video result is accepted only with result code
        // 12.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11:
                    ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                    showImages(photos);
                    break;
                case 22:
                    ArrayList<String> ps = data.getStringArrayListExtra("preview_result");
                    showImages(ps);
                    break;
                case 1:
                    // Camera result: the photo is added to the gallery and then becomes the only
                    // entry in paths, because showImages replaces rather than appends.
                    String currentPhotoPath = cameraHelper.getCurrentPhotoPath();
                    if (currentPhotoPath != null) {
                        //刷新图库
                        cameraHelper.addToGallery();
                        ArrayList<String> photo = new ArrayList<>();
                        photo.add(cameraHelper.getCurrentPhotoPath());
                        showImages(photo);

                    }
                    break;


            }
        } else if (resultCode == 12) {

            switch (requestCode) {
                case 33:
                    String videoPath = data.getStringExtra("resultpath");
                    // A size of exactly 0 or above 40 shows a toast and leaves videoPaths
                    // unchanged; for example 40.0 passes and 40.5 is rejected.
                    double fileSize = FileSizeUtils.getFileSize(videoPath, 3);
                    if (fileSize == 0) {
                        ToastUtil.showErrorToast(context,"文件大小不能为0M");
                        break;
                    }
                    if (fileSize > 40) {
                        ToastUtil.showErrorToast(context,"文件不能大于40M");
                        break;
                    }
                    // Clearing first keeps a single video, so a new recording replaces the old
                    // one.
                    videoPaths.clear();
                    videoPaths.add(videoPath);
                    photoAdapter.notifyDataSetChanged();
                    break;
            }


        }
    }

    private void showImages(ArrayList<String> photos) {
        if (paths == null) {
            paths = new ArrayList<>();
        }
        // Clearing and refilling keeps the adapter's list instance, so notifyDataSetChanged shows
        // the new content.
        paths.clear();
        paths.addAll(photos);
        if (photoAdapter == null) {
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3,
                    StaggeredGridLayoutManager.VERTICAL);
            photoAdapter = new PhotoAdapter(context, paths, maxImageCount, videoPaths);
            rvImg.setLayoutManager(layoutManager);
            rvImg.setAdapter(photoAdapter);
        } else {
            photoAdapter.notifyDataSetChanged();
        }
    }


    private void setListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any one of text, a photo or a video is enough; for example, empty text with one
                // photo still submits.
                if (TextUtils.isEmpty(etAdditionalEvaluation.getText()) && paths.size() == 0 && videoPaths.size() == 0) {
                    ToastUtil.showErrorToast(AdditionalEvaluateActivity.this, "请填写评价后提交");
                } else {
                    submitEvaluation();
                }
            }
        });
    }

    private void submitEvaluation() {
        // Without a network nothing is built or sent; only a toast is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            String serviceUrl = "http://shop.example/WebService/PhoneDS/SP_EvaluateAddAppReview.ashx";
            SharedPreferences sharedPreferences = getSharedPreferences("UserInfos", MODE_PRIVATE);
            String userCode = sharedPreferences.getString("USERCODE", "");
            String phone = sharedPreferences.getString("PHONE", "");
            String userId = sharedPreferences.getString("ID", "");
            // Base64 RSA public key read from the user's stored info, used to encrypt the
            // per-request DES key.
            String publicKey = sharedPreferences.getString("PUBLICKEY", "");
            Map<String, String> params = new HashMap<>();
            params.put("tmp_usercode", userCode);
            params.put("tmp_evaluateTxt", etAdditionalEvaluation.getText().toString());
            params.put("tmp_evaluateID", evaluationId);
            // The JSON of the three text parameters is encrypted with a freshly generated DES key,
            // and that key is then encrypted with RSA. The receiver recovers the DES key first and
            // then the parameters.
            String serializeParams = new Gson().toJson(params);
            String key = DesUtils.generateDesKey();
            String data = DesUtils.encryptDes(serializeParams, key);
            String finalKey = null;
            // If RSA encryption throws, the stack trace is printed and finalKey remains null when
            // put as tmp_key.
            try {
                finalKey = RsaUtil.encryptRsa(key, RsaUtil.publicKeyFromBase64(publicKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Map<String, String> params2 = new HashMap<>();
            params2.put("tmp_phone", phone);
            params2.put("tmp_params", data);
            params2.put("tmp_key", finalKey);
            // File parts keyed by field name, holding the live path lists; empty lists go in
            // unchanged.
            Map<String, List<String>> params3 = new HashMap<>();

            params3.put("EvaluationImage", paths);
            params3.put("video", videoPaths);
            // On a successful upload a toast is shown and the activity finishes.
            FileUploader.upload(context, "AdditionalEvaluateActivity", 1, serviceUrl, params2, params3, new UploadListener() {
                @Override
                public void onUploaded(UploadBean uploadBean) {
                    ToastUtil.showSuccessToast(context, "上传成功");
                    finish();
                }
            });

        } else {
            ToastUtil.showErrorToast(this, "无网络，请先进行网络设置！");
        }

    }

    /**
     * 检查读写权限
     */
    private void checkPhotoPermission() {
        // If permissions are missing, they are requested with code 19209, and onPermissionsGranted
        // later opens the picker; otherwise the picker opens at once.
        if (!PermissionUtils.hasPermissions(this, storagePermissions)) {
            PermissionUtils.requestPermissions(this, 19209, storagePermissions);
        } else {
            openPhotoPicker();
        }
    }

    private void checkVideoPermission() {
        // Same pattern with code 19210, ending in startVideoRecord.
        if (!PermissionUtils.hasPermissions(this, storageAndAudioPermissions)) {
            PermissionUtils.requestPermissions(this, 19210, storageAndAudioPermissions);
        } else {
            startVideoRecord();
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to PermissionUtils, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        PermissionUtils.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onSettingsCancelled() {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Resumes the action whose request code was granted; other codes are ignored.
        switch (requestCode) {
            case 19209:
                openPhotoPicker();
                break;
            case 19210:
                startVideoRecord();
                break;

        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When PermissionUtils reports that no rationale should be shown, a settings dialog with
        // its own code 19211 is offered; otherwise the denial passes silently.
        if (!PermissionUtils.shouldShowRationale(this, perms)) {
            new SettingsRationaleDialog.SettingsRationaleBuilder(this)
                    .setRequestCode(19211)
                    .setCallback(this)
                    .build()
                    .show();
        }
    }
}
