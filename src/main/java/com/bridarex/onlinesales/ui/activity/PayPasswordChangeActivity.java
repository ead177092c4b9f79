/*
 * Walks the user through changing a six-digit payment password in three stages on one screen: the
 * old password, checked by a server task, then a new one, then the same new one again. An
 * on-screen number keyboard adds digits to or deletes them from passwordDigits, the one list
 * shared by all three stages and drawn by the frame adapter. The confirm button reads that list,
 * and each stage that succeeds clears it before the next begins. Two boolean stage flags pick the
 * branch in onViewClicked, and the oldPassword saved in the first stage is sent with the confirmed
 * new password when the change task runs.
 */
package com.bridarex.onlinesales.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.mine.PasswordFrameAdapter;
import com.bridarex.onlinesales.adapter.mine.PasswordNumberKeyboardAdapter;
import com.bridarex.onlinesales.listener.ItemClickListener;
import com.bridarex.onlinesales.password.ChangePayPassTask;
import com.bridarex.onlinesales.password.OldPayPassVerifyTask;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 修改支付密码
 */
public class PayPasswordChangeActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_password_destribe)
    TextView tvPasswordDestribe;
    @BindView(R.id.rv_pay_password)
    RecyclerView rvPayPassword;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.ll_pull_down)
    LinearLayout llPullDown;
    @BindView(R.id.rv_password_keyboard)
    RecyclerView rvPasswordKeyboard;
    @BindView(R.id.ll_number_keyboard)
    LinearLayout llNumberKeyboard;

    /**
     * Kept in fields only so the tasks can be referenced after they start; their results come back
     * through the listeners set in onViewClicked and changePassword.
     */
    private OldPayPassVerifyTask verifyTask;
    private ChangePayPassTask changeTask;

    /**
     * Holds one digit string per element, at most six. The frame adapter is given this same list
     * instance, so it must be changed in place rather than reassigned, and notifyDataSetChanged
     * redraws the frame after each change.
     */
    private List<String> passwordDigits;//支付密码数组
    private PasswordFrameAdapter passwordFrameAdapter;
    private PasswordNumberKeyboardAdapter keyboardAdapter;

    /**
     * Stage is read from both flags: both true means the old password, old false and new true
     * means the first new entry, and both false means the confirmation. Nothing here sets either
     * flag back to true.
     */
    private boolean oldPasswordStage = true;
    private boolean newPasswordStage = true;
    /**
     * Saved when the old password is submitted, so changePassword can send it along with the
     * confirmed new password.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password_change);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        rvPasswordKeyboard.setNestedScrollingEnabled(false);
        // Three columns lay the keyboard adapter's twelve positions (0 to 11) out as four rows of
        // three keys.
        GridLayoutManager keyboardLayout = new GridLayoutManager(PayPasswordChangeActivity.this, 3);
        rvPasswordKeyboard.setLayoutManager(keyboardLayout);
        keyboardAdapter = new PasswordNumberKeyboardAdapter(PayPasswordChangeActivity.this);
        rvPasswordKeyboard.setAdapter(keyboardAdapter);

        // Six columns give one cell per digit of the password.
        GridLayoutManager passwordFrameLayout = new GridLayoutManager(PayPasswordChangeActivity.this, 6);
        rvPayPassword.setLayoutManager(passwordFrameLayout);
        passwordDigits = new ArrayList<>();
        passwordFrameAdapter = new PasswordFrameAdapter(PayPasswordChangeActivity.this, passwordDigits);
        rvPayPassword.setAdapter(passwordFrameAdapter);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        keyboardAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Maps key positions to input: positions 0 to 8 add "1" to "9" (for example pos 4
                // adds "5"), pos 10 adds "0", pos 11 removes the last digit, and pos 9 changes
                // nothing.
                if (pos == 11) {//删除按钮
                    if (passwordDigits.size() > 0) {
                        passwordDigits.remove(passwordDigits.size() - 1);
                    }
                } else if (pos < 9) {
                    // Caps the entry at six digits; a press on a full frame is ignored.
                    if (passwordDigits.size() < 6) {
                        passwordDigits.add(String.valueOf(pos + 1));
                    }
                } else {
                    if (pos == 10) {
                        if (passwordDigits.size() < 6) {
                            passwordDigits.add("0");
                        }
                    }
                }
                // Redraws even when nothing changed, such as a delete on an empty list.
                passwordFrameAdapter.notifyDataSetChanged();
            }
        });

        passwordFrameAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Tapping any cell of the frame brings the number keyboard back with a slide-in
                // animation.
                llNumberKeyboard.setVisibility(View.VISIBLE);//显示软键盘
                llNumberKeyboard.setAnimation(AnimationUtils.loadAnimation(PayPasswordChangeActivity.this, R.anim.push_bottom_in));
            }
        });
    }

    @OnClick({R.id.ll_pull_down, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_pull_down:
                // The pull-down bar hides the keyboard with a slide-out animation; the digits
                // entered so far are kept.
                llNumberKeyboard.setVisibility(View.GONE);
                llNumberKeyboard.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_bottom_out));
                break;
            case R.id.btn_sure:
                // Stage one: the old password must have all six digits and a network must be
                // available before the verify task runs.
                if (oldPasswordStage) {
                    if (passwordDigits.size() == 6) {
                        if (NetworkUtils.isNetworkAvailable(PayPasswordChangeActivity.this)) {
                            // getInputPassword joins the digits in order, so
                            // ["1","2","3","4","5","6"] becomes "123456".
                            oldPassword = getInputPassword();
                            verifyTask = new OldPayPassVerifyTask(PayPasswordChangeActivity.this, oldPassword)
                                    .setListener(new OldPayPassVerifyTask.OldPayPassVerifyListener() {
                                        @Override
                                        public void onSuccess(String msg) {
                                            // The stage only moves on when the server accepts the
                                            // old password; on failure the toast shows and the
                                            // digits stay so the user can correct them.
                                            oldPasswordStage = false;//更改为第二次输入密码阶段
                                            passwordDigits.clear();
                                            passwordFrameAdapter.notifyDataSetChanged();
                                            //修改提示文案
                                            tvPasswordDestribe.setText("请输入新支付密码");
                                            //显示数字键盘
                                            if (llNumberKeyboard.getVisibility() == View.GONE) {
                                                llNumberKeyboard.setVisibility(View.VISIBLE);
                                                llNumberKeyboard.setAnimation(AnimationUtils.loadAnimation(PayPasswordChangeActivity.this, R.anim.push_bottom_in));
                                            }
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            ToastUtil.showErrorToast(PayPasswordChangeActivity.this, msg);
                                        }
                                    });
                            // The task's result arrives through the listener above, so this method
                            // returns before the stage changes.
                            verifyTask.execute();
                        } else {
                            ToastUtil.showErrorToast(PayPasswordChangeActivity.this, "无网络，请先进行网络设置！");
                        }
                    } else {
                        ToastUtil.showErrorToast(PayPasswordChangeActivity.this, "请将支付密码填写完整");
                    }
                } else if (newPasswordStage) {//新密码第一次输入
                    if (passwordDigits.size() == 6) {
                        newPassword = getInputPassword();
                        passwordDigits.clear();
                        passwordFrameAdapter.notifyDataSetChanged();
                        tvPasswordDestribe.setText("请再次输入新支付密码");//修改提示文案
                        // From here every confirm press goes to the final branch, which compares
                        // against newPassword.
                        newPasswordStage = false;
                        //显示数字键盘
                        if (llNumberKeyboard.getVisibility() == View.GONE) {
                            llNumberKeyboard.setVisibility(View.VISIBLE);
                            llNumberKeyboard.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_bottom_in));
                        }
                    } else {
                        ToastUtil.showErrorToast(PayPasswordChangeActivity.this, "请将支付密码填写完整");
                    }
                } else {
                    // Stage three: newPassword is always set by now, because stage two assigns it
                    // before clearing the flag.
                    if (passwordDigits.size() == 6) {
                        confirmPassword = getInputPassword();
                        // On a mismatch the screen stays in this stage with the repeated digits
                        // still shown; the first new entry is not asked for again.
                        if (newPassword.equals(confirmPassword)) {//提交修改密码请求
                            changePassword(confirmPassword);
                        } else {
                            ToastUtil.showErrorToast(PayPasswordChangeActivity.this, "两次密码不一致，请重输");
                        }
                    } else {
                        ToastUtil.showErrorToast(PayPasswordChangeActivity.this, "请将支付密码填写完整");
                    }
                }
                break;
            default:
                break;
        }
    }

    /*提交密码*/
    private void changePassword(String confirmPassword) {
        // Runs the change request only when a network is available; on success it closes the
        // screen, and on failure it shows the server message and stays in the confirm stage.
        if (NetworkUtils.isNetworkAvailable(PayPasswordChangeActivity.this)) {
            changeTask = new ChangePayPassTask(PayPasswordChangeActivity.this, oldPassword, confirmPassword)
                    .setListener(new ChangePayPassTask.ChangePayPassListener() {
                        @Override
                        public void onSuccess(String msg) {
                            ToastUtil.showSuccessToast(PayPasswordChangeActivity.this, msg);
                            finish();
                        }

                        @Override
                        public void onFailure(String msg) {
                            ToastUtil.showErrorToast(PayPasswordChangeActivity.this, msg);
                        }
                    });
            changeTask.execute();
        } else {
            ToastUtil.showErrorToast(PayPasswordChangeActivity.this, "无网络，请先进行网络设置！");
        }
    }

    /**
     * Concatenates passwordDigits in list order; callers use it only after checking that the list
     * holds six digits.
     */
    private String getInputPassword() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < passwordDigits.size(); i++) {
            buffer.append(passwordDigits.get(i));
        }
        String password = buffer.toString();
        return password;
    }
}
