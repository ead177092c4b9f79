/*
 * Balance reply; the balance arrives in data as a string, so callers must parse it before any
 * arithmetic.
 */
package com.bridarex.onlinesales.bean.bill;

/**
 * Description：账户余额bean，data为余额
 */
public class BillUserRemainerBean {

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
