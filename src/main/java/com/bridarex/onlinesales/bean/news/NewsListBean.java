/*
 * Holds one news-list response: an int status, a message string and a list of DataBean entries.
 * Each entry carries only string values, stored with no checks or conversion. Something fills the
 * fields through the setters and callers read them back through the getters; nothing here orders
 * those calls or derives one value from another.
 */
package com.bridarex.onlinesales.bean.news;

import java.util.List;

/**
 * Description：资讯列表bean类
 */
public class NewsListBean {

    /**
     * Defaults to 0 until set, and the class gives no meaning to any particular code.
     */
    private int success;
    private String message;

    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * later changes to the list show through this bean. It is null until set.
     */
    private List<DataBean> data;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so it can be created with new DataBean() without a NewsListBean instance. Every
     * value, including counts and times, is held as a String that the caller must parse.
     */
    public static class DataBean {
        private String ID;
        private String NEWS_TITLE;
        private String NEWS_IMAGE;
        private String FLAG_LINK_DECRIPTION;
        private String VIEWS_NUMBER;
        private String TIME_WRITE;
        private String NEWS_URL;
        private String RN;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getNEWS_TITLE() {
            return NEWS_TITLE;
        }

        public void setNEWS_TITLE(String NEWS_TITLE) {
            this.NEWS_TITLE = NEWS_TITLE;
        }

        public String getNEWS_IMAGE() {
            return NEWS_IMAGE;
        }

        public void setNEWS_IMAGE(String NEWS_IMAGE) {
            this.NEWS_IMAGE = NEWS_IMAGE;
        }

        public String getFLAG_LINK_DECRIPTION() {
            return FLAG_LINK_DECRIPTION;
        }

        public void setFLAG_LINK_DECRIPTION(String FLAG_LINK_DECRIPTION) {
            this.FLAG_LINK_DECRIPTION = FLAG_LINK_DECRIPTION;
        }

        public String getVIEWS_NUMBER() {
            return VIEWS_NUMBER;
        }

        public void setVIEWS_NUMBER(String VIEWS_NUMBER) {
            this.VIEWS_NUMBER = VIEWS_NUMBER;
        }

        public String getTIME_WRITE() {
            return TIME_WRITE;
        }

        public void setTIME_WRITE(String TIME_WRITE) {
            this.TIME_WRITE = TIME_WRITE;
        }

        public String getNEWS_URL() {
            return NEWS_URL;
        }

        public void setNEWS_URL(String NEWS_URL) {
            this.NEWS_URL = NEWS_URL;
        }

        public String getRN() {
            return RN;
        }

        public void setRN(String RN) {
            this.RN = RN;
        }
    }
}
