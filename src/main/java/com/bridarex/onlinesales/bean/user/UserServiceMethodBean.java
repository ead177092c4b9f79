/*
 * Holds the customer-service contact reply: a success flag, a message, and a list of DataBean
 * entries. Each entry holds QQ, WEIXIN and PHONE strings, read through getters only.
 */
package com.bridarex.onlinesales.bean.user;

import java.util.List;

/**
 * Description：客服联系方式bean（QQ、微信、电话）
 */
public class UserServiceMethodBean {

    private int success;
    private String message;
    /**
     * Each element holds one set of contact values. This stays null when the reply has no data
     * field.
     */
    private List<DataBean> data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String QQ;
        private String WEIXIN;
        private String PHONE;

        public String getQQ() {
            return QQ;
        }

        public String getWEIXIN() {
            return WEIXIN;
        }

        public String getPHONE() {
            return PHONE;
        }
    }
}
