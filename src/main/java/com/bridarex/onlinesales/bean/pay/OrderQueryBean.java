/*
 * Payment query reply with only a status code and a message.
 */
package com.bridarex.onlinesales.bean.pay;

/**
 * Description：支付结果查询bean
 */
public class OrderQueryBean {

    private int success;
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
