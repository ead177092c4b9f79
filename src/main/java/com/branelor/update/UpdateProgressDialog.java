/*
 * Shows download progress for a mandatory update in a horizontal ProgressDialog and starts that
 * download itself. The fragment is retained across activity recreation, so onCreateDialog may run
 * again. downloadStarted keeps the download to a single start, and the inner listener reads the
 * progressDialog field, so progress goes to the current dialog. On success it installs the file,
 * clears UpdateManager.isDownloading and finishes the activity; on error it shows a toast and
 * clears the flag.
 */
package com.branelor.update;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import java.io.File;

public class UpdateProgressDialog extends DialogFragment {

    private UpdateInfo updateInfo;
    private ProgressDialog progressDialog;
    private boolean downloadStarted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept when the activity is recreated, so the running download reports to this fragment.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // UpdateManager puts the info here with its downloader already attached.
        updateInfo = (UpdateInfo) getArguments().getSerializable("update_app");
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("版本更新");
        progressDialog.setMessage("努力下载中...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        if (!downloadStarted) {
            downloadStarted = true;
            updateInfo.getDownloader().download(updateInfo.getUrl(), new DialogProgressListener());
        }
        return progressDialog;
    }

    @Override
    public void onDestroyView() {
        // The old dialog's dismissal would otherwise remove the retained fragment.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    private class DialogProgressListener implements FileDownloader.DownloadCallback {

        private int lastProgress = 0;

        @Override
        public void onProgress(float progress, long total) {
            int percent = Math.round(progress * 100);
            // Updates only when the rounded percent changes; e.g. 0.42 and 0.424 both stay 42.
            if (lastProgress != percent) {
                progressDialog.setProgress(percent);
                lastProgress = percent;
            }
        }

        @Override
        public void onSuccess(File file) {
            ApkInstaller.install(getActivity(), file);
            // Cleared after installing, so UpdateManager.download can start again.
            UpdateManager.isDownloading = false;
            progressDialog.dismiss();
            getActivity().finish();
        }

        @Override
        public void onError(String msg) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            UpdateManager.isDownloading = false;
        }
    }
}
