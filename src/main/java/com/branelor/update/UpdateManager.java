/*
 * Coordinates an update check and the download that may follow. start asks the FileDownloader to
 * fetch the configured URL and the UpdateChecker parses the response. The resulting UpdateInfo
 * then decides between a blocking notice that exits the app, an UpdateDialog, or a toast in manual
 * mode. download then runs a mandatory update in an UpdateProgressDialog and any other update in
 * DownloadService. The static isDownloading flag is shared by every instance and cleared by
 * DownloadService and UpdateProgressDialog when a download ends, so download() starts one download
 * at a time.
 */
package com.branelor.update;

import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.Map;

public class UpdateManager {

    private AppCompatActivity activity;
    private FileDownloader downloader;
    private String url;
    private UpdateChecker checker;
    private Map<String, String> params;
    /**
     * True for a check the user asked for. Only then are errors and the up-to-date case reported
     * by toast; automatic checks stay silent.
     */
    private boolean manual;
    /**
     * Passed to every UpdateDialog shown; its onUpdateConfirmed runs on the positive button.
     */
    private UpdateDialog.UpdateDialogListener listener;
    /**
     * Set by the checker callback, null until a check succeeds, and read by download.
     */
    private UpdateInfo updateInfo;
    /**
     * Starts the download as soon as the binder arrives, then unbinds at once. The service keeps
     * running because download also started it with startService, and it stops itself when the
     * download ends.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((DownloadService.DownloadBinder) service).startDownload(updateInfo);
            activity.getApplicationContext().unbindService(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    // if downloading
    public static boolean isDownloading = false;

    /**
     * Copies the builder's values; when called from build, the required ones have already been
     * checked.
     */
    public UpdateManager(UpdateManagerBuilder builder) {
        this.activity = builder.getActivity();
        this.downloader = builder.getDownloader();
        this.url = builder.getUrl();
        this.checker = builder.getChecker();
        this.params = builder.getParams();
        this.manual = builder.isManual();
        this.listener = builder.getListener();
    }

    public void start() {
        checkUpdate();
    }

    /**
     * Needs updateInfo from a completed check with its downloader attached, as done by
     * showUpdateDialog. A call made while isDownloading is set only shows a toast.
     */
    public void download() {
        if (!isDownloading) {
            isDownloading = true;
            // Mandatory updates download inside a non-cancelable progress dialog; others run in
            // the background service.
            if (updateInfo.getMust() == 1) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("update_app", updateInfo);
                UpdateProgressDialog updateProgressDialog = new UpdateProgressDialog();
                updateProgressDialog.setArguments(bundle);
                updateProgressDialog.show(activity.getSupportFragmentManager(), "");
                updateProgressDialog.setCancelable(false);
            } else {
                Intent intent = new Intent(activity.getApplicationContext(), DownloadService.class);
                // Starting before binding keeps the service alive after the unbind in
                // onServiceConnected; BIND_AUTO_CREATE also creates it if needed.
                activity.getApplicationContext().startService(intent);
                activity.getApplicationContext().bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
            }
        } else {
            Toast.makeText(activity, "正在下载中...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the request and then the parse. Each stage's error reaches the user only in manual
     * mode, and a null response body is dropped without any message.
     */
    private void checkUpdate() {
        downloader.request(url, params, new FileDownloader.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    checker.checkUpdate(result, new UpdateChecker.UpdateCheckCallback() {
                        @Override
                        public void onUpdateFound(UpdateInfo useThis) {
                            updateInfo = useThis;
                            // An unusable version blocks the app before any version comparison or
                            // update dialog.
                            if (useThis.getUsable() == 0) {
                                showForceUpdateDialog();
                                return;
                            }
                            // E.g. remote 12 against installed 11 shows the dialog, while 11
                            // against 11 only toasts in manual mode. A failed package lookup
                            // yields -1, so any remote version of 0 or more counts as newer.
                            if (updateInfo.getVersionCode() > getCurrentVersionCode()) {
                                // 版本大于，更新
                                showUpdateDialog();
                            } else {
                                // 版本一致
                                if (manual) {
                                    Toast.makeText(activity.getApplicationContext(), "已是最新版本", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onError(String error) {
                            // 解析失败
                            if (manual) {
                                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
                // 请求失败
                if (manual) {
                    Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showForceUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("系统提示");
        builder.setMessage(updateInfo.getUsableTips());
        builder.setCancelable(false);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ends the whole process, so the app cannot be used past this notice.
                System.exit(0);
            }
        });
        builder.show();
    }

    private int getCurrentVersionCode() {
        int versionCode = -1;
        try {
            PackageInfo pi = activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void showUpdateDialog() {
        // The response can arrive after the activity has begun finishing, and in that case nothing
        // is shown.
        if (activity != null && !activity.isFinishing()) {
            // The downloader is attached here rather than by the parser, so the service path and
            // the progress dialog both find it on updateInfo.
            attachDownloader();
            Bundle bundle = new Bundle();
            bundle.putSerializable("update_app", updateInfo);

            UpdateDialog updateDialog = new UpdateDialog();
            updateDialog.setArguments(bundle);
            updateDialog.setListener(listener);
            updateDialog.show(activity.getSupportFragmentManager(), "dialog");
            updateDialog.setCancelable(false);
        }
    }

    private void attachDownloader() {
        if (updateInfo != null) {
            updateInfo.setDownloader(downloader);
        }
    }

    /**
     * Fluent builder whose setters return this for chaining; params and listener are optional.
     */
    public static class UpdateManagerBuilder {

        private AppCompatActivity activity;
        private FileDownloader downloader;
        private String url;
        private UpdateChecker checker;
        private Map<String, String> params;
        private boolean manual;
        private UpdateDialog.UpdateDialogListener listener;

        public AppCompatActivity getActivity() {
            return activity;
        }

        public UpdateManagerBuilder setActivity(AppCompatActivity activity) {
            this.activity = activity;
            return this;
        }

        public FileDownloader getDownloader() {
            return downloader;
        }

        public UpdateManagerBuilder setDownloader(FileDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public UpdateManagerBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public UpdateChecker getChecker() {
            return checker;
        }

        public UpdateManagerBuilder setChecker(UpdateChecker checker) {
            this.checker = checker;
            return this;
        }

        public Map<String, String> getParams() {
            return params;
        }


        public boolean isManual() {
            return manual;
        }

        public UpdateManagerBuilder setManual(boolean manual) {
            this.manual = manual;
            return this;
        }

        public UpdateDialog.UpdateDialogListener getListener() {
            return listener;
        }

        public UpdateManagerBuilder setListener(UpdateDialog.UpdateDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public UpdateManager build() {
            // activity, downloader, url and checker are required, so a null among them fails here
            // instead of later during the check.
            if (getActivity() == null || getDownloader() == null || getUrl() == null || getChecker() == null) {
                throw new NullPointerException("必要参数不能为空");
            }
            return new UpdateManager(this);
        }
    }


}
