package com.lzy.okgo.callback;

/**
 * Stand-in for OkGo 3.x com.lzy.okgo.callback.StringCallback: the body read as a string.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
