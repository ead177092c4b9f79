/*
 * Holds a response made of an int status code, a message, and a Data object with four lists, TYPE1
 * to TYPE4, that all share the same Type item. Every item field is a String, including price,
 * stock and discount values. The getters and setters only read and write fields, so parsing and
 * null handling fall to callers.
 */
package com.bridarex.onlinesales.bean;

import java.util.List;

public class SpDisplayHomeBean {

    /**
     * Defaults to 0 when never set, so a 0 read here can mean either a zero status or that no
     * status was stored.
     */
    private int success;
    private String message;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is an inner, non-static class, so each instance is tied to an enclosing
     * SpDisplayHomeBean. Outside the outer class it must be created as outer.new Data(). Type
     * below is static and has no such tie.
     */
    public class Data {
        /**
         * The four lists share one item type and are distinguished only by field name. Each stays
         * null, not empty, until its setter is called.
         */
        private List<Type> TYPE1;
        private List<Type> TYPE2;
        private List<Type> TYPE3;
        private List<Type> TYPE4;

        public List<Type> getTYPE1() {
            return TYPE1;
        }

        public void setTYPE1(List<Type> TYPE1) {
            this.TYPE1 = TYPE1;
        }

        public List<Type> getTYPE2() {
            return TYPE2;
        }

        public void setTYPE2(List<Type> TYPE2) {
            this.TYPE2 = TYPE2;
        }

        public List<Type> getTYPE3() {
            return TYPE3;
        }

        public void setTYPE3(List<Type> TYPE3) {
            this.TYPE3 = TYPE3;
        }

        public List<Type> getTYPE4() {
            return TYPE4;
        }

        public void setTYPE4(List<Type> TYPE4) {
            this.TYPE4 = TYPE4;
        }
    }

    /**
     * Every value is text, even those the sample shows as numbers (PRICEORIGINAL 0, DISCOUNT 1).
     * For example, comparing DISCOUNT against 1 needs Integer.parseInt or a string equals check
     * first.
     */
    public static class Type {
        /**
         * FLAGTYPE :
         * IMAGEURL :
         * SHANGPINNAME :
         * PRICE :
         * FLAGSHANGJIA :
         * KUCUN :
         * PRICEORIGINAL : 0
         * DISCOUNT : 1
         * ID :
         */

        private String FLAGTYPE;
        private String IMAGEURL;
        private String SHANGPINNAME;
        private String PRICE;
        private String FLAGSHANGJIA;
        private String KUCUN;
        private String PRICEORIGINAL;
        private String DISCOUNT;
        private String ID;// 商品id

        public String getFLAGTYPE() {
            return FLAGTYPE;
        }

        public void setFLAGTYPE(String FLAGTYPE) {
            this.FLAGTYPE = FLAGTYPE;
        }

        public String getIMAGEURL() {
            return IMAGEURL;
        }

        public void setIMAGEURL(String IMAGEURL) {
            this.IMAGEURL = IMAGEURL;
        }

        public String getSHANGPINNAME() {
            return SHANGPINNAME;
        }

        public void setSHANGPINNAME(String SHANGPINNAME) {
            this.SHANGPINNAME = SHANGPINNAME;
        }

        public String getPRICE() {
            return PRICE;
        }

        public void setPRICE(String PRICE) {
            this.PRICE = PRICE;
        }

        public String getFLAGSHANGJIA() {
            return FLAGSHANGJIA;
        }

        public void setFLAGSHANGJIA(String FLAGSHANGJIA) {
            this.FLAGSHANGJIA = FLAGSHANGJIA;
        }

        public String getKUCUN() {
            return KUCUN;
        }

        public void setKUCUN(String KUCUN) {
            this.KUCUN = KUCUN;
        }

        public String getPRICEORIGINAL() {
            return PRICEORIGINAL;
        }

        public void setPRICEORIGINAL(String PRICEORIGINAL) {
            this.PRICEORIGINAL = PRICEORIGINAL;
        }

        public String getDISCOUNT() {
            return DISCOUNT;
        }

        public void setDISCOUNT(String DISCOUNT) {
            this.DISCOUNT = DISCOUNT;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }
}
