package com.lzy.okgo.model;

/**
 * Stand-in for OkGo 3.x com.lzy.okgo.model.Response: what a callback receives; body() holds the
 * converted body on success and null on error.
 */
public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
