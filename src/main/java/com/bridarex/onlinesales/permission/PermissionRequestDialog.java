/*
 * Shows a dialog explaining why permissions are needed, and on OK asks the system for them on
 * behalf of an Activity or support Fragment. PermissionRequestBuilder collects the host, request
 * code, permissions and cancel callback. build fills in a default prompt and creates the dialog,
 * which binds its Context right then. OK goes through PermissionUtils.requestPermissions with the
 * same host, so the answer reaches that host's permission-result handler under the given request
 * code. Cancel only calls the callback.
 */
package com.bridarex.onlinesales.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class PermissionRequestDialog {
    private Object host;
    private Context context;
    private int requestCode;
    private String[] permissions;
    private String message;
    private PermissionRationaleCallback callback;

    public interface PermissionRationaleCallback {
        void onCancelled();
    }

    public PermissionRequestDialog(Object host, int requestCode, String[] permissions, String message, PermissionRationaleCallback callback) {
        this.bindHost(host);
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.message = message;
        this.callback = callback;
    }

    /**
     * Any host other than an Activity or support Fragment makes the constructor throw
     * IllegalStateException. A Fragment must be attached here, since its context is read once and
     * used later by show.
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
     * setCancelable(false) means back press and outside touch do not close it, so the user ends it
     * with Cancel or OK. The callback is called without a null check, so it must be set whenever
     * Cancel can be pressed.
     */
    public void show() {
        new AlertDialog.Builder(this.context).setCancelable(false).setMessage(this.message).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PermissionRequestDialog.this.callback.onCancelled();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PermissionRequestDialog.this.requestPermissions();
            }
        }).show();
    }

    /**
     * bindHost already rejected other host types, so one of these branches matches.
     */
    private void requestPermissions() {
        if (this.host instanceof Activity) {
            PermissionUtils.requestPermissions((Activity) this.host, this.requestCode, this.permissions);
        } else if (this.host instanceof Fragment) {
            PermissionUtils.requestPermissions((Fragment) this.host, this.requestCode, this.permissions);
        }
    }

    public static class PermissionRequestBuilder {
        private Object host;
        private int requestCode;
        private String[] permissions;
        private String message;
        private PermissionRationaleCallback callback;

        public PermissionRequestBuilder(Activity activity) {
            this.host = activity;
        }

        public PermissionRequestBuilder(Fragment fragment) {
            this.host = fragment;
        }

        public PermissionRequestBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public PermissionRequestBuilder setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionRequestBuilder setCallback(PermissionRationaleCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * An empty or null message is replaced by the default prompt asking the user to allow the
         * needed permissions; the builder has no message setter, so build always uses that
         * default. The request code stays 0 unless set.
         */
        public PermissionRequestDialog build() {
            String str = TextUtils.isEmpty(this.message) ? "请允许应用访问必要权限，否则相关功能无法使用" : this.message;
            this.message = str;
            return new PermissionRequestDialog(this.host, this.requestCode, this.permissions, str, this.callback);
        }
    }
}
