/*
 * Help-link list response with a status, a message and items pairing a display name with a path.
 */
package com.bridarex.onlinesales.bean;

import java.util.List;

/**
 * Description：帮助信息列表bean
 */
public class HelpInfoBean {

    private int success;
    private String message;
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

        private String URL_NAME;
        /**
         * Stored as given; nothing here checks or resolves the path.
         */
        private String URL_PATH;

        public String getURL_NAME() {
            return URL_NAME;
        }

        public String getURL_PATH() {
            return URL_PATH;
        }
    }
}
