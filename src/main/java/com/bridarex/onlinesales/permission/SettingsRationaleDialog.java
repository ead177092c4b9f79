/*
 * Shows a dialog that sends the user to this app's system details settings page so permissions can
 * be turned on there. SettingsRationaleBuilder gathers the Activity or support Fragment host,
 * request code and cancel callback, and build supplies a default prompt. The settings screen is
 * started for a result under the request code, so the host sees the return in its activity-result
 * handler and can recheck with PermissionUtils.hasPermissions. Cancel only calls the callback.
 */
package com.bridarex.onlinesales.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class SettingsRationaleDialog {
    private Object host;
    private Context context;
    private int requestCode;
    private String message;
    private SettingsRationaleCallback callback;

    public interface SettingsRationaleCallback {
        void onSettingsCancelled();
    }

    public SettingsRationaleDialog(Object host, int requestCode, String message, SettingsRationaleCallback callback) {
        this.bindHost(host);
        this.requestCode = requestCode;
        this.message = message;
        this.callback = callback;
    }

    /**
     * Other host types throw IllegalStateException. A Fragment must be attached, since the context
     * captured here is used later by show.
     */
    private void bindHost(Object host) {
        this.host = host;
        if (host instanceof Activity) {
            this.context = (Context) ((Activity) host);
        } else if (host instanceof Fragment) {
            this.context = ((Fragment) host).getContext();
        } else {
            throw new IllegalStateException("Unknown object: " + host);
        }
    }

    /**
     * The title reads "Grant permission" and the buttons "Cancel" and "Go". Back press and outside
     * touch do not close it, and the callback, called without a null check, is reached only
     * through Cancel.
     */
    public void show() {
        new AlertDialog.Builder(this.context).setCancelable(false).setTitle("授予权限").setMessage(this.message).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SettingsRationaleDialog.this.callback.onSettingsCancelled();
            }
        }).setPositiveButton("前往", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The package-scheme URI built from this app's package name picks which app the
                // details page shows.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", SettingsRationaleDialog.this.context.getPackageName(), null));
                SettingsRationaleDialog.this.startSettingsActivity(intent);
            }
        }).show();
    }

    /**
     * The request code lets the host tell this return apart from its other activity results.
     */
    private void startSettingsActivity(Intent intent) {
        if (this.host instanceof Activity) {
            ((Activity) this.host).startActivityForResult(intent, this.requestCode);
        } else if (this.host instanceof Fragment) {
            ((Fragment) this.host).startActivityForResult(intent, this.requestCode);
        }
    }

    public static class SettingsRationaleBuilder {
        private Object host;
        private String message;
        private int requestCode;
        private SettingsRationaleCallback callback;

        public SettingsRationaleBuilder(Activity activity) {
            this.host = activity;
        }

        public SettingsRationaleBuilder(Fragment fragment) {
            this.host = fragment;
        }

        public SettingsRationaleBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public SettingsRationaleBuilder setCallback(SettingsRationaleCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * With no message setter on the builder, build always uses the default text asking the
         * user to open settings and enable the needed permissions; the request code stays 0 unless
         * set.
         */
        public SettingsRationaleDialog build() {
            String str = TextUtils.isEmpty(this.message) ? "请前往设置页面开启必要权限，否则相关功能无法使用" : this.message;
            this.message = str;
            return new SettingsRationaleDialog(this.host, this.requestCode, str, this.callback);
        }
    }
}
