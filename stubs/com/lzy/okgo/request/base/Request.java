package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

/**
 * Stand-in for OkGo 3.x com.lzy.okgo.request.base.Request: the part every request shares. execute
 * hands the request to okhttp 3 (which follows the JVM proxy settings), converts the answer on
 * okhttp's worker thread and reports to the callback on the main thread: onSuccess for a 2xx answer
 * that converts, onError otherwise, then onFinish.
 */
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The okhttp request for this url; the callback is there for upload progress. */
    protected abstract okhttp3.Request.Builder generateRequest(Callback<T> callback);

    public void execute(final Callback<T> callback) {
        okhttp3.Request request = generateRequest(callback).tag(tag).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, false, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliver(callback, false, null);
                        return;
                    }
                    deliver(callback, true, callback.convertResponse(response));
                } catch (Throwable e) {
                    deliver(callback, false, null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final boolean success, final T body) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(new Response<>(body));
                } else {
                    callback.onError(new Response<T>(null));
                }
                callback.onFinish();
            }
        });
    }
}
