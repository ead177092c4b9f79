/*
 * Sets a payment password for the first time by having the user type six digits twice, each into
 * its own frame, and enter the account login password in a text field. One number keyboard feeds
 * either firstPassword or secondPassword, chosen by the firstStage flag that the two frames set
 * when tapped; tapping the login field hides that keyboard and highlights the field instead. The
 * confirm button joins both digit lists and requires them to match. submitPassword then checks the
 * network and the login field and runs the set task behind a loading dialog, stores a preference
 * on success and closes. onDestroy cancels a running task and dismisses the dialog.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.mine.PasswordFrameAdapter;
import com.bridarex.onlinesales.adapter.mine.PasswordNumberKeyboardAdapter;
import com.bridarex.onlinesales.listener.ItemClickListener;
import com.bridarex.onlinesales.password.SetPayPassTask;
import com.bridarex.onlinesales.utils.InputFilters;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.ClearEditText;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 设置支付密码
 */
public class PayPasswordSetActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_password_destribe)
    TextView tvPasswordDestribe;
    @BindView(R.id.rv_pay_password)
    RecyclerView rvPayPassword;
    @BindView(R.id.rv_pay_password_second)
    RecyclerView rvPayPasswordSecond;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.ll_pull_down)
    LinearLayout llPullDown;
    @BindView(R.id.rv_password_keyboard)
    RecyclerView rvPasswordKeyboard;
    @BindView(R.id.ll_number_keyboard)
    LinearLayout llNumberKeyboard;
    @BindView(R.id.iv_login_pwd_hide_or_show)
    ImageView ivLoginPwdHideOrShow;
    @BindView(R.id.et_password_login)
    ClearEditText etPasswordLogin;
    @BindView(R.id.ll_login_password)
    LinearLayout llLoginPassword;

    /*第一次输入密码*/
    private List<String> firstPassword;
    /**
     * Each frame adapter is given its own digit list instance, so the lists must be changed in
     * place for the frames to redraw them.
     */
    private PasswordFrameAdapter firstFrameAdapter;
    /*第二次输入密码*/
    private List<String> secondPassword;
    private PasswordFrameAdapter secondFrameAdapter;

    /**
     * A single keyboard serves both frames; firstStage decides which list its keys change.
     */
    private PasswordNumberKeyboardAdapter keyboardAdapter;

    private SetPayPassTask setTask;
    /**
     * True sends keys to the first frame. It starts true, so typing goes there until the second
     * frame is tapped.
     */
    private boolean firstStage = true;
    /**
     * Shown while the set task runs and dismissed in both of its callbacks and again in onDestroy.
     */
    private LayoutResDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password_set);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        loadingDialog = new LayoutResDialog(PayPasswordSetActivity.this, R.style.MyDialogStyle, R.layout.dialog);
        // Restricts what can be typed into the login password field to the pattern from
        // InputFilters.createPatternFilter.
        etPasswordLogin.setFilters(new InputFilter[]{InputFilters.createPatternFilter()});

        rvPasswordKeyboard.setNestedScrollingEnabled(false);
        // Three columns arrange the twelve keyboard positions as four rows of three.
        GridLayoutManager keyboardLayout = new GridLayoutManager(PayPasswordSetActivity.this, 3);
        rvPasswordKeyboard.setLayoutManager(keyboardLayout);
        keyboardAdapter = new PasswordNumberKeyboardAdapter(PayPasswordSetActivity.this);
        rvPasswordKeyboard.setAdapter(keyboardAdapter);

        // Six columns give one cell per digit; the second frame below is laid out the same way.
        GridLayoutManager firstPasswordLayout = new GridLayoutManager(PayPasswordSetActivity.this, 6);
        rvPayPassword.setLayoutManager(firstPasswordLayout);
        firstPassword = new ArrayList<>();
        firstFrameAdapter = new PasswordFrameAdapter(PayPasswordSetActivity.this, firstPassword);
        rvPayPassword.setAdapter(firstFrameAdapter);

        GridLayoutManager secondPasswordLayout = new GridLayoutManager(PayPasswordSetActivity.this, 6);
        rvPayPasswordSecond.setLayoutManager(secondPasswordLayout);
        secondPassword = new ArrayList<>();
        secondFrameAdapter = new PasswordFrameAdapter(PayPasswordSetActivity.this, secondPassword);
        rvPayPasswordSecond.setAdapter(secondFrameAdapter);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        keyboardAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The key mapping is the same for both lists: positions 0 to 8 add "1" to "9", pos
                // 10 adds "0", pos 11 deletes the last digit, pos 9 does nothing, and a full
                // six-digit list ignores more digits.
                if (firstStage) {//输入第一次密码
                    if (pos == 11) {//删除按钮
                        if (firstPassword.size() > 0) {
                            firstPassword.remove(firstPassword.size() - 1);
                        }
                    } else if (pos < 9) {
                        if (firstPassword.size() < 6) {
                            firstPassword.add(String.valueOf(pos + 1));
                        }
                    } else {
                        if (pos == 10) {
                            if (firstPassword.size() < 6) {
                                firstPassword.add("0");
                            }
                        }
                    }
                    // Only the adapter of the list that changed is redrawn.
                    firstFrameAdapter.notifyDataSetChanged();
                } else {//输入第二次密码
                    if (pos == 11) {//删除按钮
                        if (secondPassword.size() > 0) {
                            secondPassword.remove(secondPassword.size() - 1);
                        }
                    } else if (pos < 9) {
                        if (secondPassword.size() < 6) {
                            secondPassword.add(String.valueOf(pos + 1));
                        }
                    } else {
                        if (pos == 10) {
                            if (secondPassword.size() < 6) {
                                secondPassword.add("0");
                            }
                        }
                    }
                    secondFrameAdapter.notifyDataSetChanged();
                }
            }
        });

        firstFrameAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Tapping the first frame makes it the keyboard target, highlights it in orange
                // and grays the other two inputs.
                firstStage = true;
                etPasswordLogin.setCursorVisible(false);
                rvPayPassword.setBackgroundResource(R.drawable.bg_orange_frame);
                rvPayPasswordSecond.setBackgroundResource(R.drawable.bg_light_gray_frame);
                llLoginPassword.setBackgroundResource(R.drawable.bg_light_gray_frame);
                //点击时收起键盘
                InputMethodManager imm = (InputMethodManager) PayPasswordSetActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                //显示数字键盘
                if (llNumberKeyboard.getVisibility() == View.GONE) {
                    llNumberKeyboard.setVisibility(View.VISIBLE);
                    llNumberKeyboard.setAnimation(AnimationUtils.loadAnimation(PayPasswordSetActivity.this, R.anim.push_bottom_in));
                }
            }
        });

        secondFrameAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Mirror of the first frame's handler: the keyboard now fills secondPassword and
                // the second frame gets the orange highlight.
                firstStage = false;
                etPasswordLogin.setCursorVisible(false);
                rvPayPassword.setBackgroundResource(R.drawable.bg_light_gray_frame);
                rvPayPasswordSecond.setBackgroundResource(R.drawable.bg_orange_frame);
                llLoginPassword.setBackgroundResource(R.drawable.bg_light_gray_frame);
                //点击时收起键盘
                InputMethodManager imm = (InputMethodManager) PayPasswordSetActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                //显示数字键盘
                if (llNumberKeyboard.getVisibility() == View.GONE) {
                    llNumberKeyboard.setVisibility(View.VISIBLE);
                    llNumberKeyboard.setAnimation(AnimationUtils.loadAnimation(PayPasswordSetActivity.this, R.anim.push_bottom_in));
                }
            }
        });

        etPasswordLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the login field hides the number keyboard, which lets the system
                // keyboard take its place, and moves the orange highlight to the field.
                if (llNumberKeyboard.getVisibility() == View.VISIBLE) {
                    llNumberKeyboard.setVisibility(View.GONE);//隐藏数字键盘
                    llNumberKeyboard.setAnimation(AnimationUtils.loadAnimation(PayPasswordSetActivity.this, R.anim.push_bottom_out));
                }
                rvPayPassword.setBackgroundResource(R.drawable.bg_light_gray_frame);
                rvPayPasswordSecond.setBackgroundResource(R.drawable.bg_light_gray_frame);
                etPasswordLogin.setCursorVisible(true);
                llLoginPassword.setBackgroundResource(R.drawable.bg_orange_frame);
            }
        });
    }

    @OnClick({R.id.iv_login_pwd_hide_or_show, R.id.ll_pull_down, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_login_pwd_hide_or_show:
                // The comparison matches only the exact value set in the else branch, so the first
                // tap, whatever the starting input type, switches to visible text and the next tap
                // masks it again.
                if (etPasswordLogin.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    ivLoginPwdHideOrShow.setImageResource(R.drawable.login_btn_hide_pwd);
                    etPasswordLogin.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Moves the cursor to the end of the current text after the input type change.
                    etPasswordLogin.setSelection(etPasswordLogin.getText().toString().length());
                } else {
                    ivLoginPwdHideOrShow.setImageResource(R.drawable.login_btn_show_pwd);
                    etPasswordLogin.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etPasswordLogin.setSelection(etPasswordLogin.getText().toString().length());
                }
                break;
            case R.id.ll_pull_down:
                llNumberKeyboard.setVisibility(View.GONE);
                llNumberKeyboard.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_bottom_out));
                break;
            case R.id.btn_sure:
                // Both entries must be complete; the loop can index both lists with
                // firstPassword's size because both hold six digits here.
                if (firstPassword.size() == 6 && secondPassword.size() == 6) {
                    StringBuffer firstBuffer = new StringBuffer();
                    StringBuffer secondBuffer = new StringBuffer();
                    for (int i = 0; i < firstPassword.size(); i++) {
                        firstBuffer.append(firstPassword.get(i));
                        secondBuffer.append(secondPassword.get(i));
                    }
                    String first = firstBuffer.toString();
                    String second = secondBuffer.toString();
                    // Digit by digit, "123456" against "123465" fails, which shows a toast and
                    // keeps both lists so the user can edit either frame.
                    if (first.equals(second)) {
                        // 提交支付密码数据
                        submitPassword(second);
                    } else {
                        ToastUtil.showErrorToast(PayPasswordSetActivity.this, "两次密码不一致，请重输");
                    }
                } else {
                    ToastUtil.showErrorToast(PayPasswordSetActivity.this, "请将支付密码填写完整");
                }
                break;
            default:
                break;
        }
    }

    /*提交支付密码*/
    private void submitPassword(String payPassword) {
        if (NetworkUtils.isNetworkAvailable(PayPasswordSetActivity.this)) {
            // The login password is checked only at submit time, after the two digit entries
            // already match.
            if (TextUtils.isEmpty(etPasswordLogin.getText())) {
                ToastUtil.showErrorToast(PayPasswordSetActivity.this, "请输入登录密码");
            } else if (firstPassword.size() >= 6 && secondPassword.size() >= 6) {
                loadingDialog.show();
                setTask = new SetPayPassTask(PayPasswordSetActivity.this, etPasswordLogin.getText().toString(), payPassword)
                        .setListener(new SetPayPassTask.SetPayPassListener() {
                            @Override
                            public void onSuccess(String msg) {
                                loadingDialog.dismiss();
                                ToastUtil.showSuccessToast(PayPasswordSetActivity.this, msg);
                                // Stores "1" under FLAG_PAY_PASS in the user preferences before
                                // closing.
                                UserInfoPrefs.putPref(PayPasswordSetActivity.this, "FLAG_PAY_PASS", "1");
                                finish();
                            }

                            @Override
                            public void onFailure(String msg) {
                                // On failure the dialog closes and the entries stay, so the user
                                // can retry without retyping.
                                loadingDialog.dismiss();
                                ToastUtil.showErrorToast(PayPasswordSetActivity.this, msg);
                            }
                        });
                setTask.execute();
            } else {
                ToastUtil.showErrorToast(PayPasswordSetActivity.this, "请将支付密码填写完整");
            }
        } else {
            ToastUtil.showErrorToast(PayPasswordSetActivity.this, "无网络，请先进行网络设置！");
        }
    }

    /*生命周期*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the set task only while it is still running; a finished or pending task is left
        // alone.
        if (setTask != null) {
            if (setTask.getStatus() == AsyncTask.Status.RUNNING) {
                setTask.cancel(true);
            }
        }
        // Dismissing a dialog that is still showing when its activity is destroyed avoids a
        // leaked-window error.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
