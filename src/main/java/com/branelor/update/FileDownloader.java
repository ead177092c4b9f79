/*
 * Pluggable network layer: request fetches update metadata as text and download fetches a file,
 * each reporting through its callback.
 */
package com.branelor.update;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public interface FileDownloader extends Serializable {

    void request(String url, Map<String, String> params, RequestCallback callback);

    void download(String url, DownloadCallback callback);

    interface DownloadCallback {

        /**
         * Receivers multiply progress by 100, so it is read as a fraction from 0 to 1.
         */
        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(String error);

    }

    interface RequestCallback {

        void onSuccess(String result);

        void onError(String error);

    }
}
