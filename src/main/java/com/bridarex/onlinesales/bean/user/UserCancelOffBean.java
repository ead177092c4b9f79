/*
 * Result of the account-cancellation call, parsed by CancelAccountTask with Gson into a success
 * flag and a message.
 */
package com.bridarex.onlinesales.bean.user;

/**
 * Description：注销账号结果bean
 */
public class UserCancelOffBean {

    private int success;
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
