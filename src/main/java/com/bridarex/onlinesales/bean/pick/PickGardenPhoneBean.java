/*
 * Picking garden phone reply; the number arrives in data as a string, so leading zeros and symbols
 * are kept.
 */
package com.bridarex.onlinesales.bean.pick;

/**
 * Description：采摘园联系电话bean，data为电话号码
 */
public class PickGardenPhoneBean {

    private int success;
    private String message;
    private String data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
