/*
 * Balance payment reply with only a status code and a message.
 */
package com.bridarex.onlinesales.bean.order;

/**
 * Description：余额支付订单结果bean
 */
public class OrderPayRemainerBean {

    private int success;
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
