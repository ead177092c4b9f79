/*
 * Runs one JPEG capture through HikApi.capturePicture on the AsyncTask worker thread and reports
 * whether it worked to an optional callback on the main thread. The outcome is held in success
 * between the background step and onPostExecute. setListener returns the task so it can be chained
 * before execute.
 */
package com.bridarex.onlinesales.hik;

import android.os.AsyncTask;

public class CapturePictureTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... params) {
        return this.captureInBackground(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        this.notifyResult(aVoid);
    }

    public interface CaptureCallback {
        void onCaptureResult(boolean success);
    }

    private int userId;
    private int channel;
    private String filePath;
    private boolean success;
    private CaptureCallback listener;

    public CapturePictureTask(int userId, int channel, String filePath) {
        this.userId = userId;
        this.channel = channel;
        this.filePath = filePath;
    }

    protected Void captureInBackground(Void... params) {
        success = HikApi.capturePicture(this.userId, this.channel, this.filePath);
        return null;
    }

    /**
     * With no listener set, the result is dropped without notice.
     */
    protected void notifyResult(Void aVoid) {
        super.onPostExecute(aVoid);
        if (this.listener != null) {
            this.listener.onCaptureResult(this.success);
        }
    }

    public CapturePictureTask setListener(CaptureCallback listener) {
        this.listener = listener;
        return this;
    }
}
