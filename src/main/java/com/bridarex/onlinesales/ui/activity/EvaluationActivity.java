/*
 * Lets a user rate and review one purchased item with up to five photos and one video, then upload
 * the review. onCreate reads the item fields from the launching Intent and sets up a three-column
 * photo grid. The grid's adapter shares the imagePaths and videoPaths lists with this activity, so
 * those lists are changed in place and the adapter is then notified. Adding photos or a video
 * first passes a permission check, then starts a picker, preview or recorder, and their results
 * come back through onActivityResult. Submitting builds a JSON map, encrypts it with a fresh DES
 * key, wraps that key with the stored RSA public key, and hands the fields and files to
 * FileUploader.
 */
package com.bridarex.onlinesales.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.cart.PhotoAdapter;
import com.bridarex.onlinesales.bean.UploadBean;
import com.bridarex.onlinesales.intent.PhotoPickerIntent;
import com.bridarex.onlinesales.intent.PhotoPreviewIntent;
import com.bridarex.onlinesales.listener.UploadListener;
import com.bridarex.onlinesales.permission.PermissionUtils;
import com.bridarex.onlinesales.permission.SettingsRationaleDialog;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.FileSizeUtils;
import com.bridarex.onlinesales.utils.FileUploader;
import com.bridarex.onlinesales.utils.LogUtils;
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
 * Implements the permission-helper and settings-dialog callbacks, so PermissionUtils and
 * SettingsRationaleDialog report back to this activity directly.
 */
public class EvaluationActivity extends AppCompatActivity implements SettingsRationaleDialog.SettingsRationaleCallback, PermissionUtils.PermissionCallbacks {

    @BindView(R.id.tb_goods_evaluate)
    Toolbar tbGoodsEvaluate;
    @BindView(R.id.sdv_evaluation_icon)
    SimpleDraweeView sdvEvaluationIcon;
    @BindView(R.id.tv_evaluation_goods_name)
    TextView tvEvaluationGoodsName;
    @BindView(R.id.tv_evaluation_goods_guige)
    TextView tvEvaluationGoodsGuige;
    @BindView(R.id.tv_evaluation_goods_price)
    TextView tvEvaluationGoodsPrice;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.et_evaluation)
    EditText etEvaluation;
    @BindView(R.id.btn_evaluation_submit)
    Button btnEvaluationSubmit;
    @BindView(R.id.ratingbar_goods)
    RatingBar ratingbarGoods;
    @BindView(R.id.ratingbar_tran)
    RatingBar ratingbarTran;
    @BindView(R.id.ratingbar_service)
    RatingBar ratingbarService;

    private Context context;
    /**
     * Checked before opening the photo picker; it includes CAMERA because the picker is opened
     * with its camera entry shown.
     */
    private String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    /**
     * Same set plus RECORD_AUDIO, checked before starting the video recorder.
     */
    private String[] recordPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};
    /**
     * Passed both to the adapter and to the picker's max select count, so the grid and the picker
     * share the same limit of five.
     */
    private int maxImageCount = 5;

    private PhotoAdapter photoAdapter;
    /**
     * The adapter holds this same list object, so setSelectedImages clears and refills it instead
     * of assigning a new list.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();//已选择的照片集合
    /**
     * Holds at most one path, because a new recording clears it before adding; the adapter shares
     * this list too.
     */
    private ArrayList<String> videoPaths = new ArrayList<>();//已选视频

    private String goodsId;
    private String imageUrl;
    private String goodsName;
    private String goodsSpec;
    private String goodsPrice;
    private String evaluationId;
    /**
     * Keeps the path of the last captured photo, which is read when a result with request code 1
     * arrives.
     */
    private PhotoCaptureHelper cameraHelper = new PhotoCaptureHelper(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        ButterKnife.bind(this);

        // Must be set before initData, which builds the adapter and the launch intents with it.
        context = this;
        initData();
        adjustInputMode();
    }

    /**
     * A missing extra leaves its field null, and string concatenation then shows the word null in
     * the spec and price labels.
     */
    private void initData() {
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsID");
        imageUrl = intent.getStringExtra("imageURL");
        goodsName = intent.getStringExtra("goodsName");
        goodsSpec = intent.getStringExtra("goodsGuige");
        goodsPrice = intent.getStringExtra("goodsPrice");
        evaluationId = intent.getStringExtra("evaluationID");

        sdvEvaluationIcon.setImageURI(imageUrl);
        tvEvaluationGoodsName.setText(goodsName);
        tvEvaluationGoodsGuige.setText("规格:" + goodsSpec);
        tvEvaluationGoodsPrice.setText("¥" + goodsPrice);

        // The navigation icon goes through onBackPressed, so the discard-draft confirmation also
        // applies to the toolbar arrow.
        tbGoodsEvaluate.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //初始化RecyclerView
        GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(context, 3);
        photoAdapter = new PhotoAdapter(context, imagePaths, maxImageCount, videoPaths);
        staggeredGridLayoutManager.setSmoothScrollbarEnabled(true);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        rvImg.setLayoutManager(staggeredGridLayoutManager);
        rvImg.setHasFixedSize(true);
        rvImg.setNestedScrollingEnabled(false);
        rvImg.setAdapter(photoAdapter);

        // Tapping a photo opens a preview with delete enabled, and the remaining list returns as
        // request 22. The add and video taps both pass a permission check before their screens
        // open.
        photoAdapter.setListener(new PhotoAdapter.PhotoActionListener() {
            @Override
            public void onPhotoClick(int position) {
                PhotoPreviewIntent photoPreviewIntent = new PhotoPreviewIntent(context);
                photoPreviewIntent.setCurrentItem(position);
                photoPreviewIntent.setPhotos(imagePaths);
                photoPreviewIntent.setCanDelete(true);
                startActivityForResult(photoPreviewIntent, 22);
            }

            @Override
            public void onAddClick(int resultCode) {
                requestImagePermission();
            }

            @Override
            public void onVideoClick() {
                requestVideoPermission();
            }
        });
    }

    /**
     * Request 33; onActivityResult expects result code 12 with the file path under "resultpath"
     * for this request.
     */
    private void startVideoRecord() {
        Intent intent = new Intent(this, RecordVedioActivity.class);
        startActivityForResult(intent, 33);
    }

    /**
     * Passing the current imagePaths as the default result preselects them. The picker returns the
     * full selection under "select_result", which replaces the list rather than appending to it.
     */
    private void startPhotoPicker() {
        PhotoPickerIntent intent = new PhotoPickerIntent(context);
        intent.setSelectCountMode(SelectionMode.MULTI);
        intent.setShowCamera(true);
        intent.setMaxSelectCount(maxImageCount);
        intent.setDefaultResult(imagePaths);
        startActivityForResult(intent, 11);
    }

    private void adjustInputMode() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @OnClick({R.id.btn_evaluation_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_evaluation_submit:
                submitEvaluation();
                break;
        }
    }

    /**
     * Reads the user's identity and the server public key from the "UserInfos" preferences; any
     * missing entry becomes an empty string.
     */
    private void submitEvaluation() {
        if (NetworkUtils.isNetworkAvailable(EvaluationActivity.this)) {
            SharedPreferences sharedPreferences = getSharedPreferences("UserInfos", MODE_PRIVATE);
            String tmpUserCode = sharedPreferences.getString("USERCODE", "");
            String tmpPhone = sharedPreferences.getString("PHONE", "");
            String tmpUserID = sharedPreferences.getString("ID", "");
            String publicKey = sharedPreferences.getString("PUBLICKEY", "");

            // Ratings are sent as float strings: four stars gives "4.0".
            Map<String, String> dataparams = new HashMap<>();
            dataparams.put("tmp_usercode", tmpUserCode);
            dataparams.put("tmp_userID", tmpUserID);
            dataparams.put("tmp_shangpinID", goodsId);
            dataparams.put("tmp_evaluateTxt", etEvaluation.getText().toString());
            dataparams.put("tmp_evaluateID", evaluationId);
            dataparams.put("tmp_starSp", String.valueOf(ratingbarGoods.getRating()));
            dataparams.put("tmp_startTran", String.valueOf(ratingbarTran.getRating()));
            dataparams.put("tmp_starService", String.valueOf(ratingbarService.getRating()));
            String params = new Gson().toJson(dataparams);
            LogUtils.log(params);

            // 用随机DES密钥加密参数，再用RSA公钥加密该密钥
            String randomDesKey = DesUtils.generateDesKey();
            String encryptedData = DesUtils.encryptDes(params, randomDesKey);
            // If RSA wrapping throws, the stack trace is printed and key stays null, and that null
            // is what goes into tmp_key.
            String key = null;
            try {
                key = RsaUtil.encryptRsa(randomDesKey, RsaUtil.publicKeyFromBase64(publicKey));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the phone travels unencrypted; every other field is inside tmp_params.
            Map<String, String> params2 = new HashMap<>();
            params2.put("tmp_phone", tmpPhone);
            params2.put("tmp_params", encryptedData);
            params2.put("tmp_key", key);

            // The keys are the multipart field names for the files. The lists are passed as they
            // are and may be empty.
            Map<String, List<String>> filesMap = new HashMap<>();
            filesMap.put("EvaluationImage", imagePaths);
            filesMap.put("video", videoPaths);

            // Only a successful upload is handled here: it shows a toast and closes the screen.
            FileUploader.upload(context,
                    "EvaluationActivity",
                    1,
                    "http://sales.example/WebService/PhoneDS/SP_EvaluateAddAppV1_3.ashx",
                    params2,
                    filesMap,
                    new UploadListener() {
                        @Override
                        public void onUploaded(UploadBean bean) {
                            ToastUtil.showSuccessToast(context, "上传成功");
                            EvaluationActivity.this.finish();
                        }
                    });
        } else {
            ToastUtil.showErrorToast(EvaluationActivity.this, "无网络，请先进行网络设置！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo-related requests report RESULT_OK, while the video recorder reports the custom
        // code 12, so the two are handled in separate branches.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // A null path means no capture is pending. Otherwise the photo is registered
                    // with the gallery and replaces the whole current selection as a one-item
                    // list.
                    if (cameraHelper.getCurrentPhotoPath() != null) {
                        cameraHelper.addToGallery();
                        ArrayList<String> list = new ArrayList<>();
                        list.add(cameraHelper.getCurrentPhotoPath());
                        setSelectedImages(list);
                    }
                    break;

                case 11:
                    setSelectedImages(data.getStringArrayListExtra("select_result"));
                    break;

                case 22:
                    // The preview returns the photos left after deletions, so deleting in the
                    // preview shrinks the grid.
                    setSelectedImages(data.getStringArrayListExtra("preview_result"));
                    break;
            }
        } else if (resultCode == 12) {
            switch (requestCode) {
                case 33:
                    String filePath = data.getStringExtra("resultpath");
                    // The size is checked against 0 and 40, matching the error messages given in
                    // megabytes. For example, 12.5 passes and replaces any earlier video.
                    double fileSize = FileSizeUtils.getFileSize(filePath, 3);
                    if (fileSize == 0) {
                        ToastUtil.showErrorToast(context, "文件大小不能为0M");
                        return;
                    }
                    if (fileSize > 40) {
                        ToastUtil.showErrorToast(context, "文件不能大于40M");
                        return;
                    }
                    // Clearing before adding keeps the grid at a single video.
                    videoPaths.clear();
                    videoPaths.add(filePath);
                    photoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    //显示选择的照片
    private void setSelectedImages(ArrayList<String> list) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        imagePaths.clear();
        imagePaths.addAll(list);
        if (photoAdapter == null) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            photoAdapter = new PhotoAdapter(context, imagePaths, maxImageCount, videoPaths);
            rvImg.setLayoutManager(staggeredGridLayoutManager);
            rvImg.setAdapter(photoAdapter);
        } else {
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes at once only when the text, photos and video are all empty; star ratings alone do
        // not count as a draft.
        if (TextUtils.isEmpty(etEvaluation.getText().toString()) && imagePaths.size() == 0 && videoPaths.size() == 0) {
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("确认取消发布吗？");
            builder.setPositiveButton("确认取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });

            builder.setNegativeButton("继续发布", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Request code 19206 comes back to onPermissionsGranted, which then opens the picker.
     */
    private void requestImagePermission() {
        if (!PermissionUtils.hasPermissions(this, storagePermissions)) {
            PermissionUtils.requestPermissions(this, 19206, storagePermissions);
        } else {
            startPhotoPicker();
        }
    }

    /**
     * Request code 19207 comes back to onPermissionsGranted, which then starts the recorder.
     */
    private void requestVideoPermission() {
        if (!PermissionUtils.hasPermissions(this, recordPermissions)) {
            PermissionUtils.requestPermissions(this, 19207, recordPermissions);
        } else {
            startVideoRecord();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this activity as the callback lets PermissionUtils route the outcome to
        // onPermissionsGranted or onPermissionsDenied.
        PermissionUtils.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    //请求权限监听回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 19206:
                startPhotoPicker();
                break;

            case 19207:
                startVideoRecord();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when no rationale should be shown. Otherwise the denial
        // is silent and the user can tap again to be asked again.
        if (!PermissionUtils.shouldShowRationale(this, perms)) {
            //如果权限被拒绝并且不再询问，显示自定义dialog
            new SettingsRationaleDialog.SettingsRationaleBuilder(this)
                    .setRequestCode(19208)
                    .setCallback(EvaluationActivity.this)
                    .build().show();

        }
    }

    /**
     * Cancelling the settings dialog does nothing; the user stays on the form.
     */
    @Override
    public void onSettingsCancelled() {

    }
}
