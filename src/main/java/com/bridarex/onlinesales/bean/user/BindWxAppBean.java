/*
 * Holds the parsed reply of a WeChat binding call: an integer success flag, a message, and a
 * nested DataBean with the HEAD and NICK strings. There are only getters, so values arrive only
 * when a parser such as Gson fills the fields directly.
 */
package com.bridarex.onlinesales.bean.user;

/**
 * Description：绑定微信结果bean
 */
public class BindWxAppBean {

    private int success;
    private String message;
    private DataBean data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Nested payload. It stays null when the reply has no data object.
     */
    public static class DataBean {

        private String HEAD;
        private String NICK;

        public String getHEAD() {
            return HEAD;
        }

        public String getNICK() {
            return NICK;
        }
    }
}
