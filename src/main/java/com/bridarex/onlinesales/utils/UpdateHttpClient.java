package com.bridarex.onlinesales.utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.Map;

public class UpdateHttpClient implements com.branelor.update.c_2 {
    @Override
    public void a(String url, Map<String, String> params, final com.branelor.update.c_2.b_2 callback) {
        OkGo.<String>get(url)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callback.a(response.body());
                    }
                    @Override
                    public void onError(Response<String> response) {
                        callback.b("获取新版本信息失败");
                    }
                });
    }

    @Override
    public void a(String url, final com.branelor.update.c_2.a_2 callback) {
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback("OnlineSales.apk") {
                    @Override
                    public void onSuccess(Response<File> response) {
                        callback.a(response.body());
                    }

                    @Override
                    public void onError(Response<File> response) {
                        callback.a("下载新版本失败");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        callback.a(progress.fraction, progress.totalSize);
                    }
                });
    }
}
