/*
 * Downloads an update file in a started, bound service while showing its progress in an ongoing
 * notification with id 1. A caller binds, receives a DownloadBinder and calls startDownload, which
 * posts the notification and then hands the UpdateInfo's URL to its FileDownloader with a
 * ProgressNotifier as callback. The notifier refreshes that notification as progress changes. On
 * success it installs the file and on error it shows the message, and both then clear the
 * notification, reset UpdateManager.isDownloading and stop the service. The builder and manager
 * fields are set only by showProgressNotification, which startDownload calls before the download
 * begins.
 */
package com.branelor.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.bridarex.onlinesales.R;

import java.io.File;

public class DownloadService extends Service {

    private DownloadBinder binder = new DownloadBinder();
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * The same id is used to create the channel, build the notification and delete the channel on
     * API 26 and later.
     */
    private String channelId = "1";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    class DownloadBinder extends Binder {
        public void startDownload(UpdateInfo info) {
            // This must come before download, because the callbacks dereference
            // notificationBuilder and notificationManager, which this call creates.
            showProgressNotification();
            info.getDownloader().download(info.getUrl(), new ProgressNotifier());
        }
    }

    private class ProgressNotifier implements FileDownloader.DownloadCallback {

        private int lastProgress = 0;

        @Override
        public void onProgress(float progress, long total) {
            int percent = Math.round(progress * 100);
            // Posts only when the rounded percent changes; e.g. fractions 0.496 and 0.504 both
            // round to 50, so the second call posts nothing.
            if (lastProgress != percent) {
                notificationBuilder.setProgress(100, percent, false)
                        .setContentText(percent + "%")
                        .setWhen(System.currentTimeMillis());
                notificationManager.notify(1, notificationBuilder.build());
                lastProgress = percent;
            }
        }

        @Override
        public void onSuccess(File file) {
            ApkInstaller.install(DownloadService.this, file);
            dismissNotification();
        }

        @Override
        public void onError(String msg) {
            Toast.makeText(DownloadService.this, msg, Toast.LENGTH_SHORT).show();
            dismissNotification();
        }
    }

    private void showProgressNotification() {
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

        // 8.0 create channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Channel1",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }

        notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setContentTitle("下载中")
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(),
                        R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_update_app)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .setOngoing(true);
        Notification notification = notificationBuilder.build();
        notificationManager.notify(1, notification);
    }

    private void dismissNotification() {
        // Lets UpdateManager.download accept a new request once this one has ended.
        UpdateManager.isDownloading = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel(channelId);
        }
        notificationManager.cancel(1);
        stopSelf();
    }
}
