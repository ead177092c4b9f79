package com.bridarex.onlinesales.bean.user;

/**
 * Description：客服联系方式查询结果bean
 */
public class UserServiceMethodBean {

    private int success;
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
