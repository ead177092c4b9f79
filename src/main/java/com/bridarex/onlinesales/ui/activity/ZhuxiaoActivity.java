/*
 * Account cancellation screen: a button opens a confirmation dialog, and confirming runs a network
 * task that cancels the account. The task's callbacks dismiss a shared loading dialog. On success
 * they clear stored user preferences and return to MainActivity; on a server refusal or a failure
 * they only show an error toast. onDestroy cancels a still-running task and closes the loading
 * dialog so neither outlives the screen.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.user.UserCancelOffBean;
import com.bridarex.onlinesales.network.CancelAccountTask;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.ExitTipDialog;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

public class ZhuxiaoActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_zhuxiao)
    Button btnZhuxiao;

    /**
     * Held as a field so onDestroy can cancel it.
     */
    private CancelAccountTask cancelTask;
    private LayoutResDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuxiao);
        ButterKnife.bind(this);

        initDialog();
        setupToolbar();
    }

    private void initDialog() {
        // Built once in onCreate so that both task callbacks and onDestroy refer to the same
        // dialog instance.
        loadingDialog = new LayoutResDialog(this, R.style.MyDialogStyle, R.layout.dialog);
    }

    private void setupToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_zhuxiao)
    public void onViewClicked() {
        showConfirmDialog();
    }

    private void showConfirmDialog() {
        final ExitTipDialog exitDialog = new ExitTipDialog(this);
        exitDialog.setContent("确定要注销示例商城账号吗？");
        exitDialog.setListener(new ExitTipDialog.OnExitTipListener() {
            @Override
            public void onSure() {
                // The confirmation is closed before the request starts, so only the loading dialog
                // is visible during it.
                exitDialog.dismissTip();
                cancelAccount();
            }

            @Override
            public void onCancel() {
                exitDialog.dismissTip();
            }
        });
        exitDialog.showTip();
    }

    private void cancelAccount() {
        // Without a network, no dialog is shown and no task is created, so cancelTask keeps its
        // previous value.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showErrorToast(this, "无网络，请先进行网络设置！");
            return;
        }

        loadingDialog.show();
        cancelTask = new CancelAccountTask(this).setListener(new CancelAccountTask.CancelAccountCallback() {
            @Override
            public void onSuccess(UserCancelOffBean bean) {
                // The isShowing guard skips dismissing a dialog that is no longer on screen.
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                if (bean.getSuccess() == 1) {
                    // 注销成功，清除本地用户信息
                    UserInfoPrefs.clearPrefs(ZhuxiaoActivity.this);
                    ToastUtil.showSuccessToast(ZhuxiaoActivity.this, bean.getMessage());
                    // 跳转到主页
                    Intent intent = new Intent(ZhuxiaoActivity.this, MainActivity.class);
                    // CLEAR_TOP brings an existing MainActivity in the back stack to the front and
                    // finishes everything above it, this screen included. The screen is not
                    // finished explicitly here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    ToastUtil.showErrorToast(ZhuxiaoActivity.this, bean.getMessage());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                ToastUtil.showErrorToast(ZhuxiaoActivity.this, errorMsg);
            }
        });
        cancelTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a RUNNING task is cancelled, and cancel(true) also interrupts its worker thread; a
        // finished task is left alone.
        if (cancelTask != null && cancelTask.getStatus() == AsyncTask.Status.RUNNING) {
            cancelTask.cancel(true);
        }
        // Dismissing here keeps the dialog window from leaking when the activity is destroyed
        // while the request is still in flight.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
