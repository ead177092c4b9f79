/*
 * Lets the user complete a distributor real-name profile: a name, an ID number and photos of the
 * front and back of an ID card, which are then submitted. On creation it loads the existing record
 * through ShareInfoTask, fills the fields, saves IS_SHARE to the "UserInfos" preferences, shows
 * the audit status and downloads both stored photos with OkGo. Tapping an empty photo slot runs
 * the permission check, then the picker (201), then the UCrop cropper (69), and finally
 * showSelectedImage. Tapping a filled slot opens a preview (202) where the photo can be deleted.
 * isFrontSelected decides which of frontImages or backImages each result updates. Submitting
 * encrypts the name and ID JSON with a new DES key, encrypts that key with the RSA public key from
 * preferences, and uploads the result together with both photo lists.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.yalantis.ucrop.UCrop;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.UploadBean;
import com.bridarex.onlinesales.bean.user.UserShareInfoBean;
import com.bridarex.onlinesales.listener.UploadListener;
import com.bridarex.onlinesales.network.ShareInfoTask;
import com.bridarex.onlinesales.intent.PhotoPickerIntent;
import com.bridarex.onlinesales.intent.PhotoPreviewIntent;
import com.bridarex.onlinesales.permission.PermissionRequestDialog;
import com.bridarex.onlinesales.permission.PermissionUtils;
import com.bridarex.onlinesales.permission.SettingsRationaleDialog;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.FileUploader;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.SelectionMode;
import com.bridarex.onlinesales.view.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The three callback interfaces carry permission results and the cancel actions of the rationale
 * and settings dialogs, and both cancel actions close the screen.
 */
public class InfoPerfectForDistributorActivity extends AppCompatActivity implements
        SettingsRationaleDialog.SettingsRationaleCallback
        , PermissionUtils.PermissionCallbacks
        , PermissionRequestDialog.PermissionRationaleCallback {

    @BindView(R.id.tb_title)
    Toolbar tbTitle;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.iv_ic_card_front)
    ImageView ivIcCardFront;
    @BindView(R.id.iv_ic_card_back)
    ImageView ivIcCardBack;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_apply_for_distributor_status)
    TextView tvApplyForDistributorStatus;
    // 当前是否在选择身份证正面照
    private boolean isFrontSelected;
    /**
     * Image paths for the front side. showSelectedImage and the download callback clear the list
     * before adding, so they leave one path. A preview result replaces the whole list. An empty
     * list means no photo and keeps submit disabled.
     */
    private ArrayList<String> frontImages;
    /**
     * Image paths for the back side, kept under the same rules as frontImages.
     */
    private ArrayList<String> backImages;
    /**
     * Both permissions must be granted before the picker opens. They are requested together under
     * code 101.
     */
    private String[] permissions = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    /**
     * Shown while loadUserInfo runs. It is dismissed in both listener callbacks and again in
     * onDestroy if still showing.
     */
    private LayoutResDialog progressDialog;
    /**
     * Held so that onDestroy can cancel the task while it is still running.
     */
    private ShareInfoTask userShareInfoTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_perfect_for_distributor);
        // Binding must come first because every later step touches the bound views.
        ButterKnife.bind(this);
        // The lists must exist before loadUserInfo, because its setText calls fire the text
        // watchers, which read the list sizes.
        initLists();
        // Created before loadUserInfo, which shows it at once.
        initDialog();
        setupListeners();
        loadUserInfo();
    }

    /**
     * Description: 初始化列表
     */
    private void initLists() {
        frontImages = new ArrayList<>();
        backImages = new ArrayList<>();
    }

    /**
     * Description: 初始化加载进度对话框
     */
    private void initDialog() {
        progressDialog = new LayoutResDialog(this, R.style.MyDialogStyle, R.layout.dialog);
    }

    /**
     * Description: 设置组件监听器
     */
    private void setupListeners() {
        // The toolbar navigation icon closes the screen without submitting.
        tbTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        etRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Submit is enabled only when both text fields are non-empty and both sides have a
                // photo. For example, with a name, an ID number and only the front photo, it stays
                // disabled. The etIdCard watcher and showSelectedImage apply the same rule.
                if (TextUtils.isEmpty(etRealName.getText())
                        || TextUtils.isEmpty(etIdCard.getText())
                        || frontImages.size() == 0
                        || backImages.size() == 0) {
                    btnSubmit.setEnabled(false);
                } else {
                    btnSubmit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        etIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule as the name watcher, so editing either field updates the button.
                if (TextUtils.isEmpty(etRealName.getText())
                        || TextUtils.isEmpty(etIdCard.getText())
                        || frontImages.size() == 0
                        || backImages.size() == 0) {
                    btnSubmit.setEnabled(false);
                } else {
                    btnSubmit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @OnClick({R.id.iv_ic_card_front, R.id.iv_ic_card_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Called through the ButterKnife binding for the two photo slots and the submit button.
        switch (view.getId()) {
            case R.id.iv_ic_card_front:
                // Set before any picker or preview starts, because their results arrive later in
                // onActivityResult and read this flag to pick the side to update.
                isFrontSelected = true;
                // An empty slot starts the pick-and-crop flow. A filled slot opens a preview where
                // the photo can be viewed or deleted.
                if (frontImages.size() == 0) {
                    checkStoragePermission();
                } else {
                    openPhotoPreview();
                }
                break;
            case R.id.iv_ic_card_back:
                isFrontSelected = false;
                if (backImages.size() == 0) {
                    checkStoragePermission();
                } else {
                    openPhotoPreview();
                }
                break;
            case R.id.btn_submit:
                // With no connection nothing is uploaded and an error toast is shown.
                if (NetworkUtils.isConnected(this)) {
                    submit();
                } else {
                    ToastUtil.showErrorToast(this, "无网络，请先进行网络设置！");
                }
                break;
        }
    }

    /**
     * Description: 提交信息
     */
    private void submit() {
        // Phone, user code and public key come from the "UserInfos" preferences. Any missing value
        // defaults to an empty string.
        SharedPreferences sharedPreferences = getSharedPreferences("UserInfos", MODE_PRIVATE);
        String phone = sharedPreferences.getString("PHONE", "");
        String userCode = sharedPreferences.getString("USERCODE", "");
        String publicKey = sharedPreferences.getString("PUBLICKEY", "");
        // Only user code, name and ID number go into the encrypted payload. The phone number is
        // sent as a plain form field.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tmp_usercode", userCode);
        paramsMap.put("tmp_name", etRealName.getText().toString());
        paramsMap.put("tmp_cardNo", etIdCard.getText().toString());
        Gson gson = new Gson();
        String jsonString = gson.toJson(paramsMap);
        // A DES key is generated for each submission and used to encrypt the JSON payload. That
        // key is then RSA-encrypted with the stored public key, so only the key holder can recover
        // it.
        String desKey = DesUtils.generateDesKey();
        String paramsJson = DesUtils.encryptDes(jsonString, desKey);
        String encryptedKey = null;
        // If parsing the key or RSA encryption throws, the stack trace is printed, encryptedKey
        // stays null and the upload still goes ahead.
        try {
            encryptedKey = RsaUtil.encryptRsa(desKey, RsaUtil.publicKeyFromBase64(publicKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> param = new HashMap<>();
        param.put("tmp_phone", phone);
        param.put("tmp_params", paramsJson);
        param.put("tmp_key", encryptedKey);
        // The front photo list is sent under "on" and the back under "off", matching the IDIMAGEON
        // and IDIMAGEOFF fields read in loadUserInfo.
        Map<String, List<String>> files = new HashMap<>();
        files.put("on", frontImages);
        files.put("off", backImages);
        FileUploader.upload(this, "InfoPerfectForDistributorActivity", 1,
                "http://service.example/WebService/PhoneDS/UserRealName.ashx",
                param, files, new UploadListener() {
                    // Only success is handled here: a toast is shown and the screen closes.
                    @Override
                    public void onUploaded(UploadBean uploadBean) {
                        ToastUtil.showSuccessToast(InfoPerfectForDistributorActivity.this, "提交成功");
                        finish();
                    }
                });
    }

    /**
     * Description: 加载用户的账户信息经销商信息
     */
    private void loadUserInfo() {
        // The dialog stays up until either onSuccess or onError dismisses it.
        progressDialog.show();
        final SharedPreferences sharedPreferences = getSharedPreferences("UserInfos", MODE_PRIVATE);
        String userCode = sharedPreferences.getString("USERCODE", "");
        String phone = sharedPreferences.getString("PHONE", "");
        userShareInfoTask = (ShareInfoTask) new ShareInfoTask(phone, userCode)
                .setListener(new ShareInfoTask.ShareInfoListener() {
                    @Override
                    public void onSuccess(UserShareInfoBean userShareInfoBean) {
                        progressDialog.dismiss();
                        // A success value of 1 marks a found record. Every field is then read from
                        // the first element of data.
                        if (userShareInfoBean.getSuccess() == 1) {
                            etRealName.setText(userShareInfoBean.getData().get(0).getNAME());
                            etIdCard.setText(userShareInfoBean.getData().get(0).getIDNO());
                            // Places the cursor at the end of the filled-in name.
                            etRealName.setSelection(etRealName.getText().toString().length());
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("IS_SHARE", userShareInfoBean.getData().get(0).getIS_SHARE());
                            editor.apply();
                            // IS_SHARE selects the status label. FAIL_REASON is shown only for
                            // status "6".
                            showAuditStatus(userShareInfoBean.getData().get(0).getIS_SHARE()
                                    , userShareInfoBean.getData().get(0).getFAIL_REASON());
                            // 加载身份证正面照
                            OkGo.<File>get(userShareInfoBean.getData().get(0).getIDIMAGEON())
                                    .tag(InfoPerfectForDistributorActivity.this)
                                    .execute(new FileCallback(getExternalCacheDir().getAbsolutePath(), null) {
                                        @Override
                                        public void onSuccess(Response<File> response) {
                                            // Once the activity is finishing, the downloaded file
                                            // is not shown and the list is left unchanged.
                                            if (!isFinishing()) {
                                                // Clearing first keeps a single path even if this
                                                // callback runs more than once.
                                                frontImages.clear();
                                                frontImages.add(response.body().getAbsolutePath());
                                                Glide.with(InfoPerfectForDistributorActivity.this)
                                                        .load(frontImages.get(0)).centerCrop()
                                                        .error(R.drawable.shibai)
                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                        .into(ivIcCardFront);
                                                // Unlike the text watchers, this check looks only at
                                                // the two photo lists.
                                                if (frontImages.size() > 0 && backImages.size() > 0) {
                                                    btnSubmit.setEnabled(true);
                                                } else {
                                                    btnSubmit.setEnabled(false);
                                                }
                                            }
                                        }
                                    });
                            // 加载身份证反面照
                            OkGo.<File>get(userShareInfoBean.getData().get(0).getIDIMAGEOFF())
                                    .tag(InfoPerfectForDistributorActivity.this)
                                    .execute(new FileCallback(getExternalCacheDir().getAbsolutePath(), null) {
                                        @Override
                                        public void onSuccess(Response<File> response) {
                                            if (!isFinishing()) {
                                                backImages.clear();
                                                backImages.add(response.body().getAbsolutePath());
                                                Glide.with(InfoPerfectForDistributorActivity.this)
                                                        .load(backImages.get(0)).centerCrop()
                                                        .error(R.drawable.shibai)
                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                        .into(ivIcCardBack);
                                                if (frontImages.size() > 0 && backImages.size() > 0) {
                                                    btnSubmit.setEnabled(true);
                                                } else {
                                                    btnSubmit.setEnabled(false);
                                                }
                                            }
                                        }
                                    });
                        } else {
                            // A non-success response shows the server's message, and the fields
                            // stay as they were.
                            ToastUtil.showErrorToast(InfoPerfectForDistributorActivity.this, userShareInfoBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Transport or task errors are shown as a toast, with nothing else
                        // changed.
                        progressDialog.dismiss();
                        ToastUtil.showErrorToast(InfoPerfectForDistributorActivity.this, message);
                    }
                }).execute();
    }

    /**
     * Description: 显示经销商信息审核状态
     */
    private void showAuditStatus(String isShare, String failReason) {
        // Codes "0" to "3" hide the label. "4" shows in review, "5" approved, and "6" rejected
        // with the reason. Any other code leaves the label as it was.
        switch (isShare) {
            case "0":
                tvApplyForDistributorStatus.setVisibility(View.GONE);
                break;
            case "1":
                tvApplyForDistributorStatus.setVisibility(View.GONE);
                break;
            case "2":
                tvApplyForDistributorStatus.setVisibility(View.GONE);
                break;
            case "3":
                tvApplyForDistributorStatus.setVisibility(View.GONE);
                break;
            case "4":
                tvApplyForDistributorStatus.setVisibility(View.VISIBLE);
                tvApplyForDistributorStatus.setText("审核中");
                break;
            case "5":
                tvApplyForDistributorStatus.setVisibility(View.VISIBLE);
                tvApplyForDistributorStatus.setText("审核通过");
                break;
            case "6":
                tvApplyForDistributorStatus.setVisibility(View.VISIBLE);
                // Spans from index 5, the length of "审核未通过", so the newline, "原因：" and the reason
                // are drawn at 12dp. For example, a four-character reason gives a 13-character
                // string with the span covering 5 to 13.
                SpannableString applyForDistributorStatus = new SpannableString("审核未通过" + '\n' + "原因：" + failReason);
                applyForDistributorStatus.setSpan(new AbsoluteSizeSpan(12, true),
                        5, applyForDistributorStatus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvApplyForDistributorStatus.setText(applyForDistributorStatus);
                break;
        }
    }

    /**
     * Description: 检测存储和相机权限
     */
    private void checkStoragePermission() {
        // With both permissions granted the picker opens at once. Otherwise the result comes back
        // through onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied.
        if (PermissionUtils.hasPermissions(this, permissions)) {
            openPhotoPicker();
        } else {
            PermissionUtils.requestPermissions(this, 101, permissions);
        }
    }

    /**
     * Description: 打开相册
     */
    private void openPhotoPicker() {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        // Multi-select mode with a maximum of 1 limits the user to one photo. The side's current
        // list is passed in as the preselection.
        intent.setSelectCountMode(SelectionMode.MULTI);
        intent.setShowCamera(true);
        intent.setMaxSelectCount(1);
        if (isFrontSelected) {
            intent.setDefaultResult(frontImages);
        } else {
            intent.setDefaultResult(backImages);
        }
        // Handled under case 201 in onActivityResult.
        startActivityForResult(intent, 201);
    }

    /**
     * Description: 打开预览界面
     */
    private void openPhotoPreview() {
        PhotoPreviewIntent intent = new PhotoPreviewIntent(this);
        // The preview opens on the side's first photo and allows deletion. Under 202 it returns
        // the remaining paths as "preview_result".
        intent.setCurrentItem(0);
        if (isFrontSelected) {
            intent.setPhotos(frontImages);
        } else {
            intent.setPhotos(backImages);
        }
        intent.setCanDelete(true);
        startActivityForResult(intent, 202);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to PermissionUtils, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        PermissionUtils.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the storage and camera request (101) continues to the picker.
        if (requestCode == 101) {
            openPhotoPicker();
        }
    }

    @Override
    public void onPermissionsDenied(final int requestCode, @NonNull List<String> perms) {
        // If a rationale can still be shown, a dialog asks again with the same request code and
        // the full permission array. Otherwise the user is sent to a settings dialog with code
        // 102.
        if (PermissionUtils.shouldShowRationale(this, perms)) {
            new PermissionRequestDialog.PermissionRequestBuilder(this)
                    .setRequestCode(requestCode)
                    .setPermissions(permissions)
                    .setCallback(this)
                    .build()
                    .show();
        } else {
            new SettingsRationaleDialog.SettingsRationaleBuilder(this)
                    .setRequestCode(102)
                    .setCallback(this)
                    .build()
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes: 102 is the return from settings and re-runs the permission check, 201 is the
        // picker, 69 is UCrop's crop result, and 202 is the preview.
        switch (requestCode) {
            case 102:
                checkStoragePermission();
                break;
            case 201:
                if (resultCode == RESULT_OK) {
                    // Only the first selected path is used, which matches the picker's maximum of
                    // 1.
                    List<String> pathList = data.getStringArrayListExtra("select_result");
                    Uri source;
                    if (Build.VERSION.SDK_INT >= 24) {
                        Context context = getApplicationContext();
                        source = FileProvider.getUriForFile(context,
                                context.getPackageName() + ".fileprovider", new File(pathList.get(0)));
                    } else {
                        source = Uri.fromFile(new File(pathList.get(0)));
                    }
                    startCrop(source);
                }
                break;
            case 69:
                if (resultCode == RESULT_OK) {
                    try {
                        // The crop output is a file URI in the external cache. Its path becomes
                        // the side's single image. Any failure is shown as a toast.
                        Uri resultUri = UCrop.getOutput(data);
                        showSelectedImage(resultUri.getPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showErrorToast(this, e.getMessage());
                    }

                } else if (resultCode == UCrop.RESULT_ERROR) {
                    ToastUtil.showErrorToast(this, UCrop.getError(data).getMessage());
                }
                break;
            case 202:
                if (resultCode == RESULT_OK) {
                    if (isFrontSelected) {
                        // The preview's list replaces the field. If every photo was deleted, the
                        // add_img placeholder is loaded back. Otherwise the image view is left
                        // unchanged.
                        frontImages = data.getStringArrayListExtra("preview_result");
                        if (frontImages.size() == 0) {
                            Glide.with(this)
                                    .load(R.drawable.add_img)
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(ivIcCardFront);
                        }
                    } else {
                        backImages = data.getStringArrayListExtra("preview_result");
                        if (backImages.size() == 0) {
                            Glide.with(this)
                                    .load(R.drawable.add_img)
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(ivIcCardBack);
                        }
                    }
                    // This check uses only the photo lists, not the text fields.
                    if (frontImages.size() > 0 && backImages.size() > 0) {
                        btnSubmit.setEnabled(true);
                    } else {
                        btnSubmit.setEnabled(false);
                    }
                }
                break;
        }
    }

    /**
     * Description: 显示已选择的图片
     */
    private void showSelectedImage(final String path) {
        if (isFrontSelected) {
            // Clear-then-add keeps exactly one path for the side being edited.
            frontImages.clear();
            frontImages.add(path);
            // Loads with a 0.3 thumbnail first, shows shibai on failure and skips Glide's disk
            // cache.
            Glide.with(this)
                    .load(frontImages.get(0)).centerCrop().thumbnail(0.3f)
                    .error(R.drawable.shibai)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ivIcCardFront);
        } else {
            backImages.clear();
            backImages.add(path);
            Glide.with(this)
                    .load(backImages.get(0)).centerCrop().thumbnail(0.3f)
                    .error(R.drawable.shibai)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ivIcCardBack);
        }
        // Same full enable rule as the text watchers: both texts and both photos must be present.
        if (!TextUtils.isEmpty(etRealName.getText())
                && !TextUtils.isEmpty(etIdCard.getText())
                && frontImages.size() != 0
                && backImages.size() != 0) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
    }

    /**
     * Description: 开启图片裁剪
     */
    private void startCrop(Uri mToBeCroppedUri) {
        // A millisecond timestamp gives each crop its own file in the external cache dir.
        Uri mDestinationUri = Uri.fromFile(
                new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg"));
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(this, R.color.m_orange));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.orange1));
        options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.m_orange));
        options.setFreeStyleCropEnabled(true);
        // Free-style crop lets the user change the frame's aspect ratio. Output is limited to 1080
        // by 1920. The result returns under request code 69.
        UCrop.of(mToBeCroppedUri, mDestinationUri)
                .withOptions(options)
                .withMaxResultSize(1080, 1920)
                .start(this);
    }

    @Override
    public void onCancelled() {
        finish();
    }

    @Override
    public void onSettingsCancelled() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a still-running info task, cancels both photo downloads tagged with this
        // activity, and dismisses a showing dialog so nothing reaches a destroyed activity.
        if (userShareInfoTask != null && userShareInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
            userShareInfoTask.cancel(true);
        }
        OkGo.getInstance().cancelTag(this);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
