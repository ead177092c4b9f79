/*
 * Notice list response; each item holds only the notice text, with no ID or time, and no field has
 * a setter.
 */
package com.bridarex.onlinesales.bean.sp;

import java.util.List;

/**
 * Description：公告列表bean
 */
public class NoticeListBean {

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

        private String NOTICE;

        public String getNOTICE() {
            return NOTICE;
        }
    }
}
