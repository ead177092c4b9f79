/*
 * Holds a result with a success value, a message and data as a list of lists of DataBean rows,
 * each row a flat set of eleven Strings mixing order, goods and shop values. None of the classes
 * declares a constructor or a toString, so instances start with every field null and print as the
 * class name with a hash code.
 */
package com.bridarex.onlinesales.bean;

import java.util.List;

public class OrderBean {

    private String success;
    private String message;
    /**
     * Unlike ObligationsInfosBean, data has no per-entry wrapper: rows are reached directly as
     * data.get(i).get(j).
     */
    private List<List<DataBean>> data;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<List<DataBean>> getData() {
        return data;
    }

    public void setData(List<List<DataBean>> data) {
        this.data = data;
    }

    /**
     * Not the same type as ObligationsInfosBean.DataBean despite the shared simple name, so a row
     * of one cannot be assigned to the other.
     */
    public static class DataBean {

        private String ID;
        private String TRADENO;
        /**
         * ALLPRICE, SHANGPIN_NUM and SHANGPIN_PRICE are text; totals need parsing first, for
         * example "5" and "4.00" give 20.00.
         */
        private String ALLPRICE;
        private String FLAGORDER;
        private String SHANGPIN_NAME;
        private String SHANGPIN_NUM;
        private String SHANGPIN_IMAGEURL;
        private String SHANGPIN_PRICE;
        /**
         * ORDER_ID and ID are distinct fields with separate accessors; this class does not derive
         * one from the other.
         */
        private String ORDER_ID;
        private String SHOP_ID;
        private String SHOPNAME;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTRADENO() {
            return TRADENO;
        }

        public void setTRADENO(String TRADENO) {
            this.TRADENO = TRADENO;
        }

        public String getALLPRICE() {
            return ALLPRICE;
        }

        public void setALLPRICE(String ALLPRICE) {
            this.ALLPRICE = ALLPRICE;
        }

        public String getFLAGORDER() {
            return FLAGORDER;
        }

        public void setFLAGORDER(String FLAGORDER) {
            this.FLAGORDER = FLAGORDER;
        }

        public String getSHANGPIN_NAME() {
            return SHANGPIN_NAME;
        }

        public void setSHANGPIN_NAME(String SHANGPIN_NAME) {
            this.SHANGPIN_NAME = SHANGPIN_NAME;
        }

        public String getSHANGPIN_NUM() {
            return SHANGPIN_NUM;
        }

        public void setSHANGPIN_NUM(String SHANGPIN_NUM) {
            this.SHANGPIN_NUM = SHANGPIN_NUM;
        }

        public String getSHANGPIN_IMAGEURL() {
            return SHANGPIN_IMAGEURL;
        }

        public void setSHANGPIN_IMAGEURL(String SHANGPIN_IMAGEURL) {
            this.SHANGPIN_IMAGEURL = SHANGPIN_IMAGEURL;
        }

        public String getSHANGPIN_PRICE() {
            return SHANGPIN_PRICE;
        }

        public void setSHANGPIN_PRICE(String SHANGPIN_PRICE) {
            this.SHANGPIN_PRICE = SHANGPIN_PRICE;
        }

        public String getORDER_ID() {
            return ORDER_ID;
        }

        public void setORDER_ID(String ORDER_ID) {
            this.ORDER_ID = ORDER_ID;
        }

        public String getSHOP_ID() {
            return SHOP_ID;
        }

        public void setSHOP_ID(String SHOP_ID) {
            this.SHOP_ID = SHOP_ID;
        }

        public String getSHOPNAME() {
            return SHOPNAME;
        }

        public void setSHOPNAME(String SHOPNAME) {
            this.SHOPNAME = SHOPNAME;
        }
    }
}
