/*
 * Wraps a response made of a message, an integer success code and a list of nested DataBean
 * records. Each record carries twenty-three string fields with a getter and setter for each, plus
 * a toString. No constructor is declared, so every field of a new record is null until a setter or
 * a reflection-based parser fills it. Unlike the records in GoodsEvaluationBean, these records are
 * not Parcelable and cannot be placed in a Bundle as they stand.
 */
package com.bridarex.onlinesales.bean;

import java.util.List;

public class HistoryBean {

    private String message;
    /**
     * Kept as an int and never interpreted here; what each value means is decided by callers.
     */
    private int success;
    /**
     * Null until setData runs. getData hands back this same list reference, not a copy.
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

    /**
     * Replaces the whole list reference; nothing is merged with the previous list.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so records can be created without an outer HistoryBean instance.
     */
    public static class DataBean {

        private String ID;
        private String USER_ID;
        private String SHOP_ID;
        private String ORDERLIST_ID;
        private String REFUNFLAG;
        private String SHANGPINSTATE;
        private String CAUSE;
        /**
         * Kept as text, so a caller that totals or compares refunds must parse it first, and a
         * non-numeric value fails only at that point.
         */
        private String REFUNDFEE;
        /**
         * REFUNDIMG and REFUNDIMGCUT are separate strings; nothing here ties one to the other.
         */
        private String REFUNDIMG;
        private String TRANNAME;
        private String TRANNUM;
        private String ADDRESS_PHONE;
        private String ADDRESS_NAME;
        private String ADDRESS_DETAILS;
        private String BEIZHU;
        private String FLAGORDERREFUND;
        /**
         * Stored as the raw string it arrives as, with no date parsing or format check.
         */
        private String TIMEWRITE;
        private String USER_PHONE;
        private String SHOP_NAME;
        private String FLAGSHOW;
        private String REFUNDIMGCUT;
        private String FLAGSTATE;
        /**
         * The last field, and it is also printed last by toString.
         */
        private String HEAD;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getUSER_ID() {
            return USER_ID;
        }

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }

        public String getSHOP_ID() {
            return SHOP_ID;
        }

        public void setSHOP_ID(String SHOP_ID) {
            this.SHOP_ID = SHOP_ID;
        }

        public String getORDERLIST_ID() {
            return ORDERLIST_ID;
        }

        public void setORDERLIST_ID(String ORDERLIST_ID) {
            this.ORDERLIST_ID = ORDERLIST_ID;
        }

        public String getREFUNFLAG() {
            return REFUNFLAG;
        }

        /**
         * Like every setter in this record, stores the value as given, with no validation, and
         * accepts null.
         */
        public void setREFUNFLAG(String REFUNFLAG) {
            this.REFUNFLAG = REFUNFLAG;
        }

        public String getSHANGPINSTATE() {
            return SHANGPINSTATE;
        }

        public void setSHANGPINSTATE(String SHANGPINSTATE) {
            this.SHANGPINSTATE = SHANGPINSTATE;
        }

        public String getCAUSE() {
            return CAUSE;
        }

        public void setCAUSE(String CAUSE) {
            this.CAUSE = CAUSE;
        }

        public String getREFUNDFEE() {
            return REFUNDFEE;
        }

        public void setREFUNDFEE(String REFUNDFEE) {
            this.REFUNDFEE = REFUNDFEE;
        }

        public String getREFUNDIMG() {
            return REFUNDIMG;
        }

        public void setREFUNDIMG(String REFUNDIMG) {
            this.REFUNDIMG = REFUNDIMG;
        }

        public String getTRANNAME() {
            return TRANNAME;
        }

        public void setTRANNAME(String TRANNAME) {
            this.TRANNAME = TRANNAME;
        }

        public String getTRANNUM() {
            return TRANNUM;
        }

        public void setTRANNUM(String TRANNUM) {
            this.TRANNUM = TRANNUM;
        }

        public String getADDRESS_PHONE() {
            return ADDRESS_PHONE;
        }

        public void setADDRESS_PHONE(String ADDRESS_PHONE) {
            this.ADDRESS_PHONE = ADDRESS_PHONE;
        }

        public String getADDRESS_NAME() {
            return ADDRESS_NAME;
        }

        public void setADDRESS_NAME(String ADDRESS_NAME) {
            this.ADDRESS_NAME = ADDRESS_NAME;
        }

        public String getADDRESS_DETAILS() {
            return ADDRESS_DETAILS;
        }

        /**
         * ADDRESS_PHONE, ADDRESS_NAME and ADDRESS_DETAILS are held separately, so a caller that
         * shows a full address joins them itself.
         */
        public void setADDRESS_DETAILS(String ADDRESS_DETAILS) {
            this.ADDRESS_DETAILS = ADDRESS_DETAILS;
        }

        public String getBEIZHU() {
            return BEIZHU;
        }

        public void setBEIZHU(String BEIZHU) {
            this.BEIZHU = BEIZHU;
        }

        public String getFLAGORDERREFUND() {
            return FLAGORDERREFUND;
        }

        public void setFLAGORDERREFUND(String FLAGORDERREFUND) {
            this.FLAGORDERREFUND = FLAGORDERREFUND;
        }

        public String getTIMEWRITE() {
            return TIMEWRITE;
        }

        public void setTIMEWRITE(String TIMEWRITE) {
            this.TIMEWRITE = TIMEWRITE;
        }

        public String getUSER_PHONE() {
            return USER_PHONE;
        }

        public void setUSER_PHONE(String USER_PHONE) {
            this.USER_PHONE = USER_PHONE;
        }

        public String getSHOP_NAME() {
            return SHOP_NAME;
        }

        public void setSHOP_NAME(String SHOP_NAME) {
            this.SHOP_NAME = SHOP_NAME;
        }

        public String getFLAGSHOW() {
            return FLAGSHOW;
        }

        /**
         * Flag fields such as FLAGSHOW and FLAGSTATE are strings, so callers test them with string
         * comparison, not boolean logic.
         */
        public void setFLAGSHOW(String FLAGSHOW) {
            this.FLAGSHOW = FLAGSHOW;
        }

        public String getREFUNDIMGCUT() {
            return REFUNDIMGCUT;
        }

        public void setREFUNDIMGCUT(String REFUNDIMGCUT) {
            this.REFUNDIMGCUT = REFUNDIMGCUT;
        }

        public String getFLAGSTATE() {
            return FLAGSTATE;
        }

        public void setFLAGSTATE(String FLAGSTATE) {
            this.FLAGSTATE = FLAGSTATE;
        }

        public String getHEAD() {
            return HEAD;
        }

        public void setHEAD(String HEAD) {
            this.HEAD = HEAD;
        }

        @Override
        public String toString() {
            // Prints all twenty-three fields in declaration order, each value in single quotes, as
            // DataBean{ID='5', USER_ID='...', ...}. A null field prints as 'null'.
            return "DataBean{" +
                    "ID='" + ID + '\'' +
                    ", USER_ID='" + USER_ID + '\'' +
                    ", SHOP_ID='" + SHOP_ID + '\'' +
                    ", ORDERLIST_ID='" + ORDERLIST_ID + '\'' +
                    ", REFUNFLAG='" + REFUNFLAG + '\'' +
                    ", SHANGPINSTATE='" + SHANGPINSTATE + '\'' +
                    ", CAUSE='" + CAUSE + '\'' +
                    ", REFUNDFEE='" + REFUNDFEE + '\'' +
                    ", REFUNDIMG='" + REFUNDIMG + '\'' +
                    ", TRANNAME='" + TRANNAME + '\'' +
                    ", TRANNUM='" + TRANNUM + '\'' +
                    ", ADDRESS_PHONE='" + ADDRESS_PHONE + '\'' +
                    ", ADDRESS_NAME='" + ADDRESS_NAME + '\'' +
                    ", ADDRESS_DETAILS='" + ADDRESS_DETAILS + '\'' +
                    ", BEIZHU='" + BEIZHU + '\'' +
                    ", FLAGORDERREFUND='" + FLAGORDERREFUND + '\'' +
                    ", TIMEWRITE='" + TIMEWRITE + '\'' +
                    ", USER_PHONE='" + USER_PHONE + '\'' +
                    ", SHOP_NAME='" + SHOP_NAME + '\'' +
                    ", FLAGSHOW='" + FLAGSHOW + '\'' +
                    ", REFUNDIMGCUT='" + REFUNDIMGCUT + '\'' +
                    ", FLAGSTATE='" + FLAGSTATE + '\'' +
                    ", HEAD='" + HEAD + '\'' +
                    '}';
        }
    }
}
