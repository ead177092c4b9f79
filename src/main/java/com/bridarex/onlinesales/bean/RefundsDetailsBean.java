/*
 * Holds a refund-details result: an int success code, a message and a list of DataBean rows, each
 * with thirteen String fields. Every accessor stores or returns the value unchanged. Nothing here
 * parses or checks a value, so each field is null until set.
 */
package com.bridarex.onlinesales.bean;

import java.util.List;

public class RefundsDetailsBean {

    /**
     * 0 until setSuccess runs, as the int default.
     */
    private int success;
    private String message;
    /**
     * Null until setData runs, and getData returns that same list reference, not a copy. Unlike
     * OrderDetailsBean, this class has no static shared list.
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
     * Has only the implicit no-argument constructor, so a row starts with every field null and is
     * filled through setters alone.
     */
    public static class DataBean {

        private String SHANGPIN_ID;
        private String SHANGPIN_NAME;
        private String SHANGPIN_IMAGEURL;
        /**
         * The name here has an underscore, unlike SHANGPINNUM in OrderDetailsBean.DataBean, so the
         * accessor names differ between the two classes.
         */
        private String SHANGPIN_NUM;
        private String SHANGPIN_PRICE;
        /**
         * FLAGSTATE and FLAGSTATENAME are stored independently, and nothing here keeps them
         * consistent with each other.
         */
        private String FLAGSTATE;
        private String TIMEREFUND;
        /**
         * An amount kept as text, like SHANGPIN_PRICE, so parse it before doing arithmetic.
         */
        private String REFUNDFEE;
        private String CAUSE;
        private String TIMEWRITE;
        private String FLAGSTATENAME;
        private String SECONDCANCEL;
        private String SHANGPIN_GUIGE;

        public String getSHANGPIN_ID() {
            return SHANGPIN_ID;
        }

        public void setSHANGPIN_ID(String SHANGPIN_ID) {
            this.SHANGPIN_ID = SHANGPIN_ID;
        }

        public String getSHANGPIN_NAME() {
            return SHANGPIN_NAME;
        }

        public void setSHANGPIN_NAME(String SHANGPIN_NAME) {
            this.SHANGPIN_NAME = SHANGPIN_NAME;
        }

        public String getSHANGPIN_IMAGEURL() {
            return SHANGPIN_IMAGEURL;
        }

        public void setSHANGPIN_IMAGEURL(String SHANGPIN_IMAGEURL) {
            this.SHANGPIN_IMAGEURL = SHANGPIN_IMAGEURL;
        }

        public String getSHANGPIN_NUM() {
            return SHANGPIN_NUM;
        }

        public void setSHANGPIN_NUM(String SHANGPIN_NUM) {
            this.SHANGPIN_NUM = SHANGPIN_NUM;
        }

        public String getSHANGPIN_PRICE() {
            return SHANGPIN_PRICE;
        }

        public void setSHANGPIN_PRICE(String SHANGPIN_PRICE) {
            this.SHANGPIN_PRICE = SHANGPIN_PRICE;
        }

        public String getFLAGSTATE() {
            return FLAGSTATE;
        }

        public void setFLAGSTATE(String FLAGSTATE) {
            this.FLAGSTATE = FLAGSTATE;
        }

        public String getTIMEREFUND() {
            return TIMEREFUND;
        }

        public void setTIMEREFUND(String TIMEREFUND) {
            this.TIMEREFUND = TIMEREFUND;
        }

        public String getREFUNDFEE() {
            return REFUNDFEE;
        }

        public void setREFUNDFEE(String REFUNDFEE) {
            this.REFUNDFEE = REFUNDFEE;
        }

        public String getCAUSE() {
            return CAUSE;
        }

        public void setCAUSE(String CAUSE) {
            this.CAUSE = CAUSE;
        }

        public String getTIMEWRITE() {
            return TIMEWRITE;
        }

        public void setTIMEWRITE(String TIMEWRITE) {
            this.TIMEWRITE = TIMEWRITE;
        }

        public String getFLAGSTATENAME() {
            return FLAGSTATENAME;
        }

        public void setFLAGSTATENAME(String FLAGSTATENAME) {
            this.FLAGSTATENAME = FLAGSTATENAME;
        }

        public String getSECONDCANCEL() {
            return SECONDCANCEL;
        }

        public void setSECONDCANCEL(String SECONDCANCEL) {
            this.SECONDCANCEL = SECONDCANCEL;
        }

        /**
         * Uses the name SHANGPIN_GUIGE, while the order beans call the matching field GUIGE, so
         * code copying values between them has to map the names by hand.
         */
        public String getSHANGPIN_GUIGE() {
            return SHANGPIN_GUIGE;
        }

        public void setSHANGPIN_GUIGE(String SHANGPIN_GUIGE) {
            this.SHANGPIN_GUIGE = SHANGPIN_GUIGE;
        }
    }
}
