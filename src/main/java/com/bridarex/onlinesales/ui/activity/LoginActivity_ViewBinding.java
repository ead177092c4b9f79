/*
 * Connects LoginActivity's annotated fields and click handler to the inflated layout, and undoes
 * that connection on unbind. The constructor finds each view by id, with a message naming the
 * field or method for when an id is missing, and stores the typed view in the activity. For every
 * clickable id it installs a debouncing listener that forwards to onViewClicked. The clickable
 * views are also kept in private fields so unbind can detach their listeners. unbind then nulls
 * every bound field and may run only once.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.view.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; a null value marks the bindings as
     * already released.
     */
    private LoginActivity target;

    /**
     * The clickable views are kept only so that unbind can remove their listeners.
     */
    private View viewIvLoginBg;
    private View viewIvLoginPwdHideOrShow;
    private View viewChooseLogin;
    private View viewSubmitLogin;
    private View viewUserNameLogin;
    private View viewRegisterLogin;
    private View viewForgetLogin;
    private View viewCodeLogin;
    private View viewWeixinLogin;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife's findRequiredView throws at bind time when the id is absent. This
        // description names both the field and the method, so the error points at the annotation
        // that needs the view.
        view = Utils.findRequiredView(source, R.id.iv_login_bg, "field 'ivLoginBg' and method 'onViewClicked'");
        target.ivLoginBg = Utils.castView(view, R.id.iv_login_bg, "field 'ivLoginBg'", ImageView.class);
        viewIvLoginBg = view;
        // Every such listener calls the same onViewClicked, which branches on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are found and cast in one call and are not kept in this
        // class.
        target.tbLogin = Utils.findRequiredViewAsType(source, R.id.tb_login, "field 'tbLogin'", Toolbar.class);
        target.sdvLogin = Utils.findRequiredViewAsType(source, R.id.sdv_login, "field 'sdvLogin'", SimpleDraweeView.class);
        view = Utils.findRequiredView(source, R.id.userName_login, "field 'userNameLogin' and method 'onViewClicked'");
        target.userNameLogin = Utils.castView(view, R.id.userName_login, "field 'userNameLogin'", ClearEditText.class);
        viewUserNameLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_login, "field 'chooseLogin' and method 'onViewClicked'");
        target.chooseLogin = Utils.castView(view, R.id.choose_login, "field 'chooseLogin'", ImageView.class);
        viewChooseLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.passWordLogin = Utils.findRequiredViewAsType(source, R.id.passWord_login, "field 'passWordLogin'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.submit_login, "field 'submitLogin' and method 'onViewClicked'");
        target.submitLogin = Utils.castView(view, R.id.submit_login, "field 'submitLogin'", Button.class);
        viewSubmitLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_login, "field 'registerLogin' and method 'onViewClicked'");
        target.registerLogin = Utils.castView(view, R.id.register_login, "field 'registerLogin'", TextView.class);
        viewRegisterLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_login, "field 'forgetLogin' and method 'onViewClicked'");
        target.forgetLogin = Utils.castView(view, R.id.forget_login, "field 'forgetLogin'", TextView.class);
        viewForgetLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvLogin = Utils.findRequiredViewAsType(source, R.id.rv_login, "field 'rvLogin'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_login_pwd_hide_or_show, "field 'ivLoginPwdHideOrShow' and method 'onViewClicked'");
        target.ivLoginPwdHideOrShow = Utils.castView(view, R.id.iv_login_pwd_hide_or_show, "field 'ivLoginPwdHideOrShow'", ImageView.class);
        viewIvLoginPwdHideOrShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
        // These two ids have no field in LoginActivity, so only the listener is bound and the view
        // is kept for unbind.
        view = Utils.findRequiredView(source, R.id.ll_login_code_login, "method 'onViewClicked'");
        viewCodeLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_login_weixin_login, "method 'onViewClicked'");
        viewWeixinLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // target is read and checked before it is cleared, so a second unbind throws instead of
        // running on fields already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each view field that the constructor filled is set back to null in the activity.
        target.ivLoginBg = null;
        target.tbLogin = null;
        target.sdvLogin = null;
        target.userNameLogin = null;
        target.chooseLogin = null;
        target.passWordLogin = null;
        target.submitLogin = null;
        target.registerLogin = null;
        target.forgetLogin = null;
        target.rvLogin = null;
        target.ivLoginPwdHideOrShow = null;
        target.cbAgreement = null;

        // Each stored view has its listener set to null, so it no longer calls into the activity,
        // and then the reference is dropped.
        viewIvLoginBg.setOnClickListener(null);
        viewIvLoginBg = null;
        viewUserNameLogin.setOnClickListener(null);
        viewUserNameLogin = null;
        viewChooseLogin.setOnClickListener(null);
        viewChooseLogin = null;
        viewSubmitLogin.setOnClickListener(null);
        viewSubmitLogin = null;
        viewRegisterLogin.setOnClickListener(null);
        viewRegisterLogin = null;
        viewForgetLogin.setOnClickListener(null);
        viewForgetLogin = null;
        viewIvLoginPwdHideOrShow.setOnClickListener(null);
        viewIvLoginPwdHideOrShow = null;
        viewCodeLogin.setOnClickListener(null);
        viewCodeLogin = null;
        viewWeixinLogin.setOnClickListener(null);
        viewWeixinLogin = null;
    }
}
