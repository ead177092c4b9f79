/*
 * Result of the send-verification-code call, carrying only an integer success flag and a server
 * message.
 */
package com.bridarex.onlinesales.bean.user;

/**
 * Description：发送验证码结果bean
 */
public class UserLoginSendCodeBean {

    private int success;
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
