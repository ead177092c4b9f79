/*
 * Refund reason list: each item is an ID and a reason text, and unlike the other list responses
 * here it carries no status or message.
 */
package com.bridarex.onlinesales.bean;

import java.util.List;

/**
 * Description：退款原因列表bean
 */
public class CauseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String ID;
        private String CAUSE;

        public String getID() {
            return ID;
        }

        public String getCAUSE() {
            return CAUSE;
        }
    }
}
