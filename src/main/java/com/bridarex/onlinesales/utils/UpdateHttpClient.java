/*
 * Adapts OkGo to the FileDownloader interface. request fetches a URL's body as a string, and
 * download saves a file while reporting progress. Each result goes to the caller's callback, and
 * failures are reduced to fixed messages.
 */
package com.bridarex.onlinesales.utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.Map;

public class UpdateHttpClient implements com.branelor.update.FileDownloader {
    @Override
    public void request(String url, Map<String, String> params, final com.branelor.update.FileDownloader.RequestCallback callback) {
        // Tagging with this adapter lets pending requests be cancelled together through OkGo's
        // tag-based cancel.
        OkGo.<String>get(url)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callback.onSuccess(response.body());
                    }
                    @Override
                    public void onError(Response<String> response) {
                        callback.onError("获取新版本信息失败");
                    }
                });
    }

    @Override
    public void download(String url, final com.branelor.update.FileDownloader.DownloadCallback callback) {
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback("OnlineSales.apk") {
                    @Override
                    public void onSuccess(Response<File> response) {
                        callback.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<File> response) {
                        callback.onError("下载新版本失败");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // fraction runs from 0 to 1, and totalSize is the expected byte count.
                        callback.onProgress(progress.fraction, progress.totalSize);
                    }
                });
    }
}
