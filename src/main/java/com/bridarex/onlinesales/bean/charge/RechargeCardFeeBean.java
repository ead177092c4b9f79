/*
 * Read-only holder of a recharge response's integer success code, message and data string; nothing
 * shown here assigns the fields, and only getters expose them.
 */
package com.bridarex.onlinesales.bean.charge;

/**
 * Description：充值卡面值/充值结果bean，data为面值
 */
public class RechargeCardFeeBean {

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
