/*
 * Holds a response with an int status code, a message, and a Data object of four lists. TYPE1
 * holds Type1 entries made of an image path and a link, while TYPE2 to TYPE4 hold Type items. The
 * envelope has the same shape as SpDisplayHomeBean, but Type here adds LEIBIE and RETURN_MONEY.
 * All nested types are declared separately in each class, so an item from one cannot be stored in
 * the other's lists.
 */
package com.bridarex.onlinesales.bean;

import java.util.List;

public class SpDisplayHomeBeanV1_3 {

    /**
     * Defaults to 0 when never set, which cannot be told apart from a stored status of 0.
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
     * Data is inner, not static, so it can only be created from an instance of
     * SpDisplayHomeBeanV1_3, for example outer.new Data().
     */
    public class Data {
        /**
         * Unlike the other three lists, this one is typed to Type1, so code that walks all four
         * lists cannot handle them as one List<Type>.
         */
        private List<Type1> TYPE1;
        private List<Type> TYPE2;
        private List<Type> TYPE3;
        private List<Type> TYPE4;

        public List<Type1> getTYPE1() {
            return TYPE1;
        }

        public void setTYPE1(List<Type1> TYPE1) {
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
     * All fields are Strings, including prices, stock and discount (the sample shows PRICEORIGINAL
     * 0 and DISCOUNT 1), so numeric use needs parsing first.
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
         * LEIBIE : 商品类别
         * RETURN_MONEY 返利
         */

        private String FLAGTYPE;
        private String IMAGEURL;
        private String SHANGPINNAME;
        private String PRICE;
        private String FLAGSHANGJIA;
        private String KUCUN;
        private String PRICEORIGINAL;
        private String DISCOUNT;
        private String ID;
        /**
         * These two are the only fields this Type has beyond SpDisplayHomeBean.Type. Both stay
         * null until their setters run.
         */
        private String LEIBIE;
        private String RETURN_MONEY;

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

        public String getLEIBIE() {
            return LEIBIE;
        }

        public void setLEIBIE(String LEIBIE) {
            this.LEIBIE = LEIBIE;
        }

        public String getRETURN_MONEY() {
            return RETURN_MONEY;
        }

        public void setRETURN_MONEY(String RETURN_MONEY) {
            this.RETURN_MONEY = RETURN_MONEY;
        }
    }

    /**
     * Carries just an image path and a link string. Nothing here checks that LINKURL is a
     * well-formed address, and both fields are null until set.
     */
    public static class Type1 {
        /**
         * IMAGEURL :
         * LINKURL :
         */

        private String IMAGEURL;
        private String LINKURL;

        public String getIMAGEURL() {
            return IMAGEURL;
        }

        public void setIMAGEURL(String IMAGEURL) {
            this.IMAGEURL = IMAGEURL;
        }

        public String getLINKURL() {
            return LINKURL;
        }

        public void setLINKURL(String LINKURL) {
            this.LINKURL = LINKURL;
        }
    }
}
