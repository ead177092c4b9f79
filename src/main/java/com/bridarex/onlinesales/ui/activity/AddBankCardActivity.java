/*
 * Collects a bank card number, the bank's name and an optional card photo, then uploads them to a
 * bank-card web service after a confirmation dialog. Launch extras choose between adding and
 * updating (flag "update") and supply the holder's name for the header. Picking a photo needs
 * storage and camera permissions. The permission result, the rationale dialogs and returns from
 * settings all lead back to choosePhoto or openPhotoPicker, and the picked path is kept in
 * selectedPaths for the upload. The form values are sent as DES-encrypted JSON with an
 * RSA-encrypted key, and the masked card number is returned to the caller on success.
 */
package com.bridarex.onlinesales.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.UploadBean;
import com.bridarex.onlinesales.intent.PhotoPickerIntent;
import com.bridarex.onlinesales.listener.UploadListener;
import com.bridarex.onlinesales.permission.PermissionRequestDialog;
import com.bridarex.onlinesales.permission.PermissionUtils;
import com.bridarex.onlinesales.permission.SettingsRationaleDialog;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.FileUploader;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.view.ExitTipDialog;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.SelectionMode;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加银行卡
 */

public class AddBankCardActivity extends AppCompatActivity implements SettingsRationaleDialog.SettingsRationaleCallback, PermissionUtils.PermissionCallbacks, PermissionRequestDialog.PermissionRationaleCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_add_bank_card_username)
    TextView tvAddBankCardUsername;
    @BindView(R.id.et_bank_card_id_num)
    EditText etBankCardIdNum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.iv_bank_card_pic)
    ImageView ivBankCardPic;

    /**
     * flag holds the launch-mode extra. bankCardId is read from the intent in update mode and
     * later overwritten with the masked number returned on success.
     */
    private String flag, bankCardId = "";

    private LayoutResDialog loadingDialog;
    private String realName;


    /**
     * Both permissions are passed together to the permission check, the request and the rationale
     * dialog.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Starts empty, so an upload without a chosen photo sends an empty file list under tmp_img; it
     * is replaced by the picker's result list.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        ButterKnife.bind(this);
        initData();
        initListeners();
    }

    private void initData() {
        flag = getIntent().getStringExtra("flag");
        realName = getIntent().getStringExtra("realName");
        // The prefix "请添加 " is four characters long, so the name starts at index 4. For a
        // two-character name, the orange span covers indices 4 to 6, which is the name alone.
        if (!"".equals(realName)) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("请添加 " + realName + " 的银行卡");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange));
            stringBuilder.setSpan(colorSpan, 4, 4 + realName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAddBankCardUsername.setText(stringBuilder);
        } else {
            tvAddBankCardUsername.setText("请添加银行卡");
        }
        // In update mode the number field is cleared, so the full new number must be typed. Any
        // other flag value, including a missing one, means adding.
        if ("update".equals(flag)) {
            bankCardId = getIntent().getStringExtra("bankCardId");
            etBankCardIdNum.setText("");
            tvTitle.setText("修改银行卡");
        } else {
            tvTitle.setText("添加银行卡");
        }
        //初始化对话框
        loadingDialog = new LayoutResDialog(this, R.style.MyDialogStyle, R.layout.dialog);
    }

    private void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow closes the screen without any unsaved-changes check.
                finish();
            }
        });
        ivBankCardPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhoto();
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the fields, so with no network the empty-field
                // toasts never show.
                if (NetworkUtils.isNetworkAvailable(AddBankCardActivity.this)) {
                    if (TextUtils.isEmpty(etBankCardIdNum.getText())) {
                        ToastUtil.showErrorToast(AddBankCardActivity.this, "请输入银行卡号");
                    } else if (TextUtils.isEmpty(etBankName.getText())) {
                        ToastUtil.showErrorToast(AddBankCardActivity.this, "请输入开户行名称");
                    } else {
                        showConfirmDialog();
                    }
                } else {
                    ToastUtil.showErrorToast(AddBankCardActivity.this, "无网络，请先进行网络设置！");
                }
            }
        });

    }

    /**
     * Submission happens only from the confirm button; cancel just closes the tip and leaves the
     * form as it is.
     */
    private void showConfirmDialog() {
        final ExitTipDialog dialog = new ExitTipDialog(this);
        dialog.setCancelText("取消");
        dialog.setSureText("确定");
        dialog.setContent("确定要提交吗？");
        dialog.setListener(new ExitTipDialog.OnExitTipListener() {
            @Override
            public void onSure() {
                dialog.dismissTip();
                submitBankCard();
            }

            @Override
            public void onCancel() {
                dialog.dismissTip();
            }
        });
        dialog.showTip();
    }

    private void submitBankCard() {
        // Values come from the UserInfos preferences and default to empty strings when absent.
        SharedPreferences preferences = getSharedPreferences("UserInfos", MODE_PRIVATE);
        String usercode = preferences.getString("USERCODE", "");
        String phone = preferences.getString("PHONE", "");
        String publicKey = preferences.getString("PUBLICKEY", "");

        Map<String, String> map = new HashMap<>();
        map.put("tmp_usercode", usercode);
        map.put("tmp_bankAccount", etBankCardIdNum.getText().toString());
        map.put("tmp_bankAccountName", etBankName.getText().toString());

        // The three form values are serialized into one JSON object and DES-encrypted with a key
        // generated for this request only.
        String json = new Gson().toJson(map);
        String desKey = DesUtils.generateDesKey();
        String tmpParams = DesUtils.encryptDes(json, desKey);
        String tmpKey = null;
        try {
            // The DES key is sent RSA-encrypted with the Base64 public key from preferences. If
            // that step throws, the trace is printed and tmp_key is put into the request as null.
            tmpKey = RsaUtil.encryptRsa(desKey, RsaUtil.publicKeyFromBase64(publicKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();

        // The phone is sent in plain form next to the encrypted parameters and the encrypted key.
        params.put("tmp_phone", phone);
        params.put("tmp_params", tmpParams);
        params.put("tmp_key", tmpKey);
        // The picked photo paths travel as a file part named tmp_img alongside the text
        // parameters.
        Map<String, List<String>> filesMap = new HashMap<>();
        filesMap.put("tmp_img", selectedPaths);
        // Only onUploaded is implemented here; it closes the screen with a result.
        FileUploader.upload(this, "AddBankCardActivity", 1, "http://api.example/WebService/PhoneDS/BankEdit.ashx", params, filesMap, new UploadListener() {
            @Override
            public void onUploaded(UploadBean uploadBean) {
                bankCardId = etBankCardIdNum.getText().toString();
                // Masks the number down to its first and last four characters; for example,
                // 6222021234567890 becomes "6222 **** **** 7890".
                bankCardId = bankCardId.substring(0, 4) + " **** **** " +
                        bankCardId.substring(bankCardId.length() - 4, bankCardId.length());
                ToastUtil.showSuccessToast(AddBankCardActivity.this, uploadBean.getMessage());
                Intent intent = new Intent();
                intent.putExtra("bankCashIdChanged", bankCardId);
                // Result code 1 carries the masked number back to the caller under
                // bankCashIdChanged.
                setResult(1, intent);
                finish();
            }
        });
    }

    /**
     * 选择照片，授权。
     */
    private void choosePhoto() {
        // With the permissions held, the picker opens directly. Otherwise request code 101 is
        // used, and the grant callback reopens the picker only for that code.
        if (PermissionUtils.hasPermissions(this, permissions)) {
            openPhotoPicker();
        } else {
            // Do not have permissions, request them now
            PermissionUtils.requestPermissions(this, 101, permissions);
        }
    }

    private void openPhotoPicker() {
        PhotoPickerIntent intent = new PhotoPickerIntent(AddBankCardActivity.this);
        // Single selection with a maximum of one; the current paths are handed over as the default
        // result.
        intent.setSelectCountMode(SelectionMode.SINGLE);
        intent.setShowCamera(true);
        intent.setMaxSelectCount(1);
        intent.setDefaultResult(selectedPaths);
        // Request code 201 is matched in onActivityResult.
        startActivityForResult(intent, 201);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils receives this activity as its callbacks, which leads to
        // onPermissionsGranted or onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to PermissionUtils
        PermissionUtils.handlePermissionResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 101) {
            openPhotoPicker();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied
        if (PermissionUtils.shouldShowRationale(this, perms)) {
            // When a rationale should be shown, the request dialog is built with the same request
            // code and the full permissions field, not just the denied list.
            new PermissionRequestDialog.PermissionRequestBuilder(this)
                    .setRequestCode(requestCode)
                    .setPermissions(permissions)
                    .setCallback(this)
                    .build()
                    .show();
        } else {
            // Otherwise the settings dialog uses request code 102, which onActivityResult answers
            // by calling choosePhoto again to recheck the permissions.
            new SettingsRationaleDialog.SettingsRationaleBuilder(this)
                    .setRequestCode(102)
                    .setCallback(this)
                    .build()
                    .show();
        }
    }


    /**
     * Declining either rationale dialog closes the whole screen, not just the photo pick.
     */
    @Override
    public void onCancelled() {
        finish();
    }

    @Override
    public void onSettingsCancelled() {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
                choosePhoto();
                break;
            case 201:
                // -1 is Activity.RESULT_OK, so a cancelled pick keeps the previous selection and
                // image; on success the first path is shown in the image view.
                if (resultCode == -1) {
                    selectedPaths = data.getStringArrayListExtra("select_result");
                    Glide.with(AddBankCardActivity.this)
                            .load(selectedPaths.get(0)).into(ivBankCardPic);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here if still showing, so it is not left attached to the destroyed activity's
        // window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
