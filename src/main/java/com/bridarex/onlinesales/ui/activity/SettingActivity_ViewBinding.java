/*
 * Binds SettingActivity's four view fields and connects three clickable views, the quit button,
 * the update row and the QR image, to the activity's single onViewClicked handler through
 * debouncing listeners. unbind clears the fields and detaches the three listeners, and it throws
 * if called a second time.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

/**
 * 设置界面的视图绑定
 */

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;
    /**
     * The three clicked views are held here so unbind can remove their listeners.
     */
    private View viewRes2;
    private View viewRes3;
    private View viewRes4;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", Toolbar.class);
        target.tvSettingVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'tvSettingVersion'", TextView.class);
        // The quit button is both a field and a click target, so it is found once and then cast to
        // Button.
        View qita = Utils.findRequiredView(source, R.id.btn_setting_quit, "field 'btnSettingQuit' and method 'onViewClicked'");
        target.btnSettingQuit = Utils.castView(qita, R.id.btn_setting_quit, "field 'btnSettingQuit'", Button.class);
        viewRes2 = qita;
        qita.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The activity dispatches on the id of v to decide which action to run.
                target.onViewClicked(v);
            }
        });

        target.tvSettingCopyright = Utils.findRequiredViewAsType(source, R.id.tv_setting_copyright, "field 'tvSettingCopyright'", TextView.class);

        // The update row and QR image have no activity field, only a click method, so they are
        // found but never cast or assigned.
        View rl = Utils.findRequiredView(source, R.id.rl_setting_update, "method 'onViewClicked'");
        viewRes3 = rl;
        rl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View erweima = Utils.findRequiredView(source, R.id.iv_setting_erweima, "method 'onViewClicked'");
        viewRes4 = erweima;
        erweima.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second call finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.tvSettingVersion = null;
        target.btnSettingQuit = null;
        target.tvSettingCopyright = null;

        // Each listener captures target, so detaching them lets the activity be released.
        viewRes2.setOnClickListener(null);
        viewRes2 = null;
        viewRes3.setOnClickListener(null);
        viewRes3 = null;
        viewRes4.setOnClickListener(null);
        viewRes4 = null;
    }
}
