/*
 * Lets a signed-in user change the password by entering the old one and the new one twice. Three
 * text watchers keep the submit button enabled only while all three fields hold text. On submit,
 * the code checks locally that the two new entries match and differ from the old one, then sends
 * ChangePasswordByOldPassRequest behind a loading dialog. A successful reply with at least one
 * user record overwrites the stored user preferences with the first record and closes the screen;
 * a failure flag, an error or no network shows an error toast and leaves the screen open.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.user.UserLoginBean;
import com.bridarex.onlinesales.network.ChangePasswordByOldPassRequest;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

public class ChangePasswordActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_new_password_again)
    EditText etNewPasswordAgain;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private ChangePasswordByOldPassRequest changePasswordRequest;
    /**
     * Initialized with the activity itself; used for the dialog, the request, the toasts and the
     * preferences.
     */
    private Context context = ChangePasswordActivity.this;
    private LayoutResDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding must precede initListeners, which attaches listeners to the bound views.
        ButterKnife.bind(this);


        initDialog();
        initListeners();
    }

    private void initDialog() {
        loadingDialog = new LayoutResDialog(context, R.style.MyDialogStyle, R.layout.dialog);
    }

    private void initListeners() {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The three watchers share one rule: whichever field changes, the button state is
        // recomputed from all three fields, so clearing only the confirmation field disables
        // submit even though the other two still hold text.
        etOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etOldPassword.getText()) || TextUtils.isEmpty(etNewPassword.getText()) ||
                        TextUtils.isEmpty(etNewPasswordAgain.getText())) {
                    btnSubmit.setEnabled(false);
                } else {
                    btnSubmit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etOldPassword.getText()) || TextUtils.isEmpty(etNewPassword.getText()) ||
                        TextUtils.isEmpty(etNewPasswordAgain.getText())) {
                    btnSubmit.setEnabled(false);
                } else {
                    btnSubmit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etNewPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etOldPassword.getText()) || TextUtils.isEmpty(etNewPassword.getText()) ||
                        TextUtils.isEmpty(etNewPasswordAgain.getText())) {
                    btnSubmit.setEnabled(false);
                } else {
                    btnSubmit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Starts disabled because the watchers fire only on later edits, so with empty fields
        // nothing else would disable it.
        btnSubmit.setEnabled(false);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = etOldPassword.getText().toString();
                String newPassword = etNewPassword.getText().toString();
                String newPasswordAgain = etNewPasswordAgain.getText().toString();
                // The checks run in order: the two new entries must match, then the new password
                // must differ from the old one; only input that passes both reaches the network.
                if (newPassword.equals(newPasswordAgain)) {
                    if (oldPassword.equals(newPassword)) {
                        ToastUtil.showErrorToast(ChangePasswordActivity.this, "新密码不能与原密码一致");
                    } else {
                        changePassword(oldPassword, newPassword);
                    }
                } else {
                    ToastUtil.showErrorToast(ChangePasswordActivity.this, "新密码两次输入不一致");
                    // On a mismatch all three fields are emptied, including the old password, and
                    // the watchers then disable the submit button.
                    etOldPassword.setText("");
                    etNewPassword.setText("");
                    etNewPasswordAgain.setText("");
                }
            }
        });
    }

    private void changePassword(String oldPassword, String password) {

        // Without a connection the request is not built and only a toast is shown.
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            // A new request object is made on each submit and kept in changePasswordRequest,
            // replacing any earlier one.
            changePasswordRequest = new ChangePasswordByOldPassRequest(context, oldPassword, password);
            changePasswordRequest.changePassword(new ChangePasswordByOldPassRequest.ChangePasswordCallback() {
                @Override
                public void onSuccess4(UserLoginBean result) {
                    // Both callbacks dismiss the dialog first, so it closes on every reply the
                    // request reports.
                    loadingDialog.dismiss();
                    // A success flag of 1 with an empty data list dismisses the dialog but shows
                    // no toast and keeps the screen open.
                    if (result.getSuccess() == 1) {
                        if (result.getData().size() > 0) {
                            ToastUtil.showSuccessToast(context, result.getMessage());
                            // Only the first user record is stored, and then the activity closes.
                            saveUserInfo(result.getData().get(0));
                            finish();
                        }
                    } else {
                        ToastUtil.showErrorToast(context, result.getMessage());
                    }
                }

                @Override
                public void onFailure(String result) {
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(context, result);
                }
            });
        } else {
            ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
        }
    }

    /**
     * Copies the user record into UserInfoPrefs key by key. PUBLICKEY is written only when
     * non-null and IS_WXBIND only when non-empty, so in those cases the previously stored value is
     * kept, while every other key is overwritten with whatever the record holds.
     */
    private void saveUserInfo(UserLoginBean.DataBean dataBean) {
        UserInfoPrefs.putPref(context, "ID", dataBean.getID());
        UserInfoPrefs.putPref(context, "PHONE", dataBean.getPHONE());
        UserInfoPrefs.putPref(context, "HEAD", dataBean.getHEAD());
        UserInfoPrefs.putPref(context, "NICK", dataBean.getNICK());
        if (null != dataBean.getPUBLICKEY()) {
            UserInfoPrefs.putPref(context, "PUBLICKEY", dataBean.getPUBLICKEY());
        }
        UserInfoPrefs.putPref(context, "IS_SHARE", dataBean.getIS_SHARE());
        UserInfoPrefs.putPref(context, "SHARE_NUMBER", dataBean.getSHARE_NUMBER());
        UserInfoPrefs.putPref(context, "IS_PHONE", dataBean.getIS_PHONE());
        if (!TextUtils.isEmpty(dataBean.getIS_WXBIND())) {
            UserInfoPrefs.putPref(context, "IS_WXBIND", dataBean.getIS_WXBIND());
        }
        UserInfoPrefs.putPref(context, "USERCODE", dataBean.getUSERCODE());
        UserInfoPrefs.putPref(context, "DOWNURL", dataBean.getDOWNURL());
        UserInfoPrefs.putPref(context, "FLAG_PAY_PASS", dataBean.getFLAG_PAY_PASS());
    }

}
