/*
 * Upload reply holding a status code, a message and a data string; every field has a setter, so a
 * caller can also fill one in by hand.
 */
package com.bridarex.onlinesales.bean;

/**
 * Description：上传文件返回结果bean
 */
public class UploadBean {

    private int success;
    private String message;
    private String data;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(String data) {
        this.data = data;
    }
}
