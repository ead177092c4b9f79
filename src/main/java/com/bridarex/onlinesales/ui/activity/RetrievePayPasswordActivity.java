/*
 * Drives the screen for setting or resetting the balance payment password: the user types a
 * six-digit password twice on an in-app number pad, enters a verification code in a text field,
 * and submits. setupViews wires three inputs. Keypad taps edit whichever digit list
 * isFirstPasswordActive selects, tapping a password row makes that row the target and shows the
 * pad, and tapping the code field hides the pad. The code button runs SendResetCodeTask and, when
 * the server accepts, starts a 60-second countdown that blocks the button. The confirm button
 * joins both lists, compares them and hands the string to ResetPayPassTask, and onDestroy cancels
 * running tasks, the timer and the dialog.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.mine.PasswordFrameAdapter;
import com.bridarex.onlinesales.adapter.mine.PasswordNumberKeyboardAdapter;
import com.bridarex.onlinesales.bean.user.UserLoginSendCodeBean;
import com.bridarex.onlinesales.listener.ItemClickListener;
import com.bridarex.onlinesales.password.ResetPayPassTask;
import com.bridarex.onlinesales.password.SendResetCodeTask;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.ClearEditText;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 找回支付密码
 */
public class RetrievePayPasswordActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_verification_code)
    ClearEditText etVerificationCode;
    @BindView(R.id.btn_get_verification_code)
    Button btnGetVerificationCode;
    @BindView(R.id.ll_verification_code)
    LinearLayout llVerificationCode;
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
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    /**
     * Each adapter is built over the list that the keypad handler edits in place, so every edit
     * must be followed by a notify on the matching adapter.
     */
    private PasswordFrameAdapter payPasswordAdapter;
    private PasswordFrameAdapter payPasswordSecondAdapter;
    /**
     * Digits typed so far, one single-character string per digit; the keypad handler never lets
     * either list grow past six.
     */
    private List<String> payPasswordList;
    private List<String> payPasswordSecondList;
    private PasswordNumberKeyboardAdapter keyboardAdapter;
    /**
     * Kept as fields so onDestroy can cancel whichever of them is still running.
     */
    private SendResetCodeTask sendCodeTask;
    private ResetPayPassTask submitTask;
    private SendCodeTimer sendCodeTimer;
    private LayoutResDialog loadingDialog;
    /**
     * Read from preferences in setupViews; only the exact value "0" selects the first-time
     * wording, and any other value gets the reset wording.
     */
    private String payFlag;//是否设置过支付密码
    /**
     * Routes keypad input: true edits payPasswordList, false edits payPasswordSecondList. It
     * starts on the first row and changes only when a password row is tapped.
     */
    private boolean isFirstPasswordActive = true;//标记当前哪个Item被选中


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before binding, because the binding looks every view up in
        // it by id.
        setContentView(R.layout.activity_retrieve_pay_password);
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * 设置View
     */
    private void setupViews() {
        // An absent key yields the "" default, which is not "0", so the reset title and text are
        // shown below.
        payFlag = (String) UserInfoPrefs.getPref(RetrievePayPasswordActivity.this, "FLAG_PAY_PASS", "");
        loadingDialog = new LayoutResDialog(this, R.style.MyDialogStyle,R.layout.dialog);
        //初始化键盘
        rvPasswordKeyboard.setNestedScrollingEnabled(false);
        // Three columns lay the keypad cells out as a grid.
        GridLayoutManager gridLayoutManagerKeyboard = new GridLayoutManager(this, 3);
        rvPasswordKeyboard.setLayoutManager(gridLayoutManagerKeyboard);
        keyboardAdapter = new PasswordNumberKeyboardAdapter(this);
        rvPasswordKeyboard.setAdapter(keyboardAdapter);
        //初始化密码框
        //第一次密码
        GridLayoutManager gridLayoutManagerPassword = new GridLayoutManager(this, 6);
        // Six columns, one per password digit, so all six cells sit in a single row.
        rvPayPassword.setLayoutManager(gridLayoutManagerPassword);
        payPasswordList = new ArrayList<>();
        payPasswordAdapter = new PasswordFrameAdapter(this, payPasswordList);
        rvPayPassword.setAdapter(payPasswordAdapter);
        //第二次密码
        GridLayoutManager gridLayoutManagerPasswordSecond = new GridLayoutManager(this, 6);
        rvPayPasswordSecond.setLayoutManager(gridLayoutManagerPasswordSecond);
        payPasswordSecondList = new ArrayList<>();
        payPasswordSecondAdapter = new PasswordFrameAdapter(this, payPasswordSecondList);
        rvPayPasswordSecond.setAdapter(payPasswordSecondAdapter);
        if ("0".equals(payFlag)) {//未设置过密码
            tvToolbarTitle.setText("设置支付密码");
            tvPasswordDestribe.setText("请设置账户余额的支付密码");
        }else{
            tvToolbarTitle.setText("重置支付密码");
            tvPasswordDestribe.setText("请重置账户余额的支付密码");
        }
        //返回
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //密码键盘
        keyboardAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Keypad mapping: positions 0 to 8 append digits 1 to 9 (position 4 appends "5"),
                // position 10 appends "0", and position 11 removes the last digit. A seventh digit
                // and a delete on an empty list are both ignored, and position 9 or any other
                // position changes nothing.
                if (isFirstPasswordActive) {//当前输入第一个密码框
                    if (position == 11) {//删除键
                        if (payPasswordList.size() > 0) {
                            payPasswordList.remove(payPasswordList.size() - 1);
                        }
                    } else {
                        if (position < 9) {//1-9
                            if (payPasswordList.size() < 6) {
                                payPasswordList.add(String.valueOf(position + 1));
                            }
                        } else if (position == 10) {
                            if (payPasswordList.size() < 6) {
                                payPasswordList.add("0");
                            }
                        }
                    }
                    // Notifies after every tap, including taps that changed nothing.
                    payPasswordAdapter.notifyDataSetChanged();
                }else{
                    if (position == 11) {//删除键
                        if (payPasswordSecondList.size() > 0) {
                            payPasswordSecondList.remove(payPasswordSecondList.size() - 1);
                        }
                    } else {
                        if (position < 9) {//1-9
                            if (payPasswordSecondList.size() < 6) {
                                payPasswordSecondList.add(String.valueOf(position + 1));
                            }
                        } else if (position == 10) {
                            if (payPasswordSecondList.size() < 6) {
                                payPasswordSecondList.add("0");
                            }
                        }
                    }
                    payPasswordSecondAdapter.notifyDataSetChanged();
                }
            }
        });
        // Tapping any cell of the first row makes it the keypad target, highlights it orange,
        // greys the other row and the code field, and hides the system soft keyboard so that only
        // the in-app pad takes input.
        payPasswordAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                isFirstPasswordActive = true;
                etVerificationCode.setCursorVisible(false);
                rvPayPassword.setBackgroundResource(R.drawable.bg_orange_frame);
                rvPayPasswordSecond.setBackgroundResource(R.drawable.bg_light_gray_frame);
                llVerificationCode.setBackgroundResource(R.drawable.bg_light_gray_frame);
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                //显示键盘
                if (llNumberKeyboard.getVisibility() == View.GONE) {
                    llNumberKeyboard.setVisibility(View.VISIBLE);
                    Animation animUp = AnimationUtils.loadAnimation(RetrievePayPasswordActivity.this, R.anim.push_bottom_in);
                    llNumberKeyboard.setAnimation(animUp);
                }
            }
        });
        // Mirror of the first-row handler: keypad input now goes to the confirmation row.
        payPasswordSecondAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                isFirstPasswordActive = false;
                etVerificationCode.setCursorVisible(false);
                rvPayPassword.setBackgroundResource(R.drawable.bg_light_gray_frame);
                rvPayPasswordSecond.setBackgroundResource(R.drawable.bg_orange_frame);
                llVerificationCode.setBackgroundResource(R.drawable.bg_light_gray_frame);
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                //显示键盘
                if (llNumberKeyboard.getVisibility() == View.GONE) {
                    llNumberKeyboard.setVisibility(View.VISIBLE);
                    Animation animUp = AnimationUtils.loadAnimation(RetrievePayPasswordActivity.this, R.anim.push_bottom_in);
                    llNumberKeyboard.setAnimation(animUp);
                }
            }
        });
        // Hides the pad and moves the highlight to the code field. isFirstPasswordActive is left
        // unchanged, so the next pad input still goes to the row chosen last.
        etVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                if (llNumberKeyboard.getVisibility() == View.VISIBLE) {
                    llNumberKeyboard.setVisibility(View.GONE);
                    Animation animDown = AnimationUtils.loadAnimation(RetrievePayPasswordActivity.this, R.anim.push_bottom_out);
                    llNumberKeyboard.setAnimation(animDown);
                }
                rvPayPassword.setBackgroundResource(R.drawable.bg_light_gray_frame);
                rvPayPasswordSecond.setBackgroundResource(R.drawable.bg_light_gray_frame);
                etVerificationCode.setCursorVisible(true);
                llVerificationCode.setBackgroundResource(R.drawable.bg_orange_frame);
            }
        });
    }

    /**
     * Disables the code button while counting down and shows the seconds left on it; onFinish
     * re-enables it.
     */
    private class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetVerificationCode.setClickable(false);
            // Integer division truncates, so 59,400 ms left shows as "59秒".
            btnGetVerificationCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btnGetVerificationCode.setText("重新验证");
            btnGetVerificationCode.setClickable(true);
        }
    }

    /**
     * One handler for the three clickable views; the binding class routes all of them here, and
     * the view id selects the branch.
     */
    @OnClick({R.id.btn_get_verification_code, R.id.btn_sure, R.id.ll_pull_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_verification_code:
                sendVerificationCode();//发送验证码
                break;
            case R.id.btn_sure:
                // Both rows must hold exactly six digits; otherwise the "fill in completely" toast
                // is shown.
                if (payPasswordList.size() == 6 && payPasswordSecondList.size() == 6) {
                    StringBuffer firstPassword = new StringBuffer();
                    StringBuffer secondPassword = new StringBuffer();
                    // Iterating by the first list's size also covers the second list, because both
                    // sizes are six here.
                    for (int i = 0;i < payPasswordList.size();i ++ ) {
                        firstPassword.append(payPasswordList.get(i));
                        secondPassword.append(payPasswordSecondList.get(i));
                    }
                    String first = firstPassword.toString();
                    String second = secondPassword.toString();
                    // The lists [1,2,3,4,5,6] and [1,2,3,4,5,6] both join to "123456", so "123456"
                    // is submitted; a single differing digit shows the mismatch toast.
                    if (first.equals(second)) {
                        submitPayPassword(second);
                    }else{
                        ToastUtil.showErrorToast(this,"两次密码不一致，请重输");
                    }
                }else{
                    ToastUtil.showErrorToast(this,"请将支付密码填写完整");
                }
                break;
            case R.id.ll_pull_down:
                // Hides the pad only; the highlights on the password rows are left as they were.
                llNumberKeyboard.setVisibility(View.GONE);
                Animation animDown = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
                llNumberKeyboard.setAnimation(animDown);
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        // Without a network connection, no dialog is shown and no task is created.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The dialog opens before the request and is dismissed in both callbacks.
            loadingDialog.show();
            sendCodeTask = new SendResetCodeTask(this).setListener(new SendResetCodeTask.SendResetCodeListener() {
                @Override
                public void onCodeSent(UserLoginSendCodeBean result) {
                    loadingDialog.dismiss();
                    // Only success == 1 starts the countdown; any other value shows the server
                    // message and leaves the button usable.
                    if (result.getSuccess() == 1) {
                        // 60,000 ms with 1,000 ms ticks gives about sixty onTick calls before
                        // onFinish.
                        sendCodeTimer = new SendCodeTimer(60 * 1000, 1000);
                        sendCodeTimer.start();
                        ToastUtil.showSuccessToast(RetrievePayPasswordActivity.this, result.getMessage());
                    } else {
                        ToastUtil.showErrorToast(RetrievePayPasswordActivity.this, result.getMessage());
                    }
                }

                @Override
                public void onCodeError(String errorMsg) {
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(RetrievePayPasswordActivity.this, errorMsg);
                }
            });
            // An AsyncTask instance can be executed only once, which is why a new task is built on
            // every press.
            sendCodeTask.execute();
        } else {
            ToastUtil.showErrorToast(this, "无网络，请先进行网络设置！");
        }
    }

    /**
     * 提交密码
     */
    private void submitPayPassword(String payPassword){
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The code is checked before the digit counts, so an empty code is rejected without
            // any request.
            if (TextUtils.isEmpty(etVerificationCode.getText())) {
                ToastUtil.showErrorToast(this,"请输入验证码");
            } else if (payPasswordList.size() >= 6 && payPasswordSecondList.size() >= 6) {
                loadingDialog.show();
                 // The code field text and the joined password go to the task together.
                 submitTask = new ResetPayPassTask(this, etVerificationCode.getText().toString(), payPassword).setListener(new ResetPayPassTask.ResetPayPassListener() {
                    @Override
                    public void onSuccess(String successMsg) {
                        loadingDialog.dismiss();
                        ToastUtil.showSuccessToast(RetrievePayPasswordActivity.this,successMsg);
                        // Stores "1" so that the next time this screen opens it shows the reset
                        // wording instead of the first-time wording; then the screen closes.
                        UserInfoPrefs.putPref(RetrievePayPasswordActivity.this, "FLAG_PAY_PASS", "1");
                        finish();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        loadingDialog.dismiss();
                        ToastUtil.showErrorToast(RetrievePayPasswordActivity.this,errorMsg);
                    }
                });
                submitTask.execute();
            } else {
                ToastUtil.showErrorToast(this, "请将支付密码填写完整");
            }
        }else {
            ToastUtil.showErrorToast(this,"无网络，请先进行网络设置！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only tasks in the RUNNING state are cancelled; cancel(true) allows the worker thread to
        // be interrupted.
        if (sendCodeTask != null && sendCodeTask.getStatus() == AsyncTask.Status.RUNNING) {
            sendCodeTask.cancel(true);
        }
        if (submitTask != null && submitTask.getStatus() == AsyncTask.Status.RUNNING) {
            submitTask.cancel(true);
        }
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // gone.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
        // Dismisses a dialog left open by a request still in flight.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
