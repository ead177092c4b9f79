/*
 * Holds a result in the same form as the other result beans here: an int success code, a message
 * and a list of DataBean rows. Each row keeps fourteen String fields behind plain getters and
 * setters, with no conversion or checks. Every field is null until its setter is called.
 */
package com.bridarex.onlinesales.bean;

import java.util.List;

public class SPDisplayNameBean {

    private int success;
    private String message;
    /**
     * Null until setData runs, and getData hands back the stored reference itself.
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
     * Has only the implicit no-argument constructor, so fields start null and come from setters.
     */
    public static class DataBean {

        private String ID;
        private String SHANGPINNAME;
        private String LOCATIONS;
        /**
         * PRICE, PRICEORIGINAL and DISCOUNT are separate text fields. Nothing here derives one
         * from the others, so they agree only if whoever sets them makes them agree.
         */
        private String PRICE;
        private String IMAGEURL;
        private String KUCUN;
        private String FLAGSHANGJIA;
        private String PRICEORIGINAL;
        private String DISCOUNT;
        /**
         * SHOP_ID, SHANGPINNAME, IMAGEURL, PRICE, KUCUN and RETURN_MONEY share their names and
         * String type with OrderSureBean fields, so their values can be passed across without
         * conversion.
         */
        private String SHOP_ID;
        private String SHOPNAME;
        private String LEIBIE;
        private String RETURN_MONEY;
        private String RN;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getSHANGPINNAME() {
            return SHANGPINNAME;
        }

        public void setSHANGPINNAME(String SHANGPINNAME) {
            this.SHANGPINNAME = SHANGPINNAME;
        }

        public String getLOCATIONS() {
            return LOCATIONS;
        }

        public void setLOCATIONS(String LOCATIONS) {
            this.LOCATIONS = LOCATIONS;
        }

        public String getPRICE() {
            return PRICE;
        }

        public void setPRICE(String PRICE) {
            this.PRICE = PRICE;
        }

        public String getIMAGEURL() {
            return IMAGEURL;
        }

        public void setIMAGEURL(String IMAGEURL) {
            this.IMAGEURL = IMAGEURL;
        }

        public String getKUCUN() {
            return KUCUN;
        }

        public void setKUCUN(String KUCUN) {
            this.KUCUN = KUCUN;
        }

        public String getFLAGSHANGJIA() {
            return FLAGSHANGJIA;
        }

        public void setFLAGSHANGJIA(String FLAGSHANGJIA) {
            this.FLAGSHANGJIA = FLAGSHANGJIA;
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

        /**
         * RN is returned as stored. Because it is a String, sorting rows by it compares text, so
         * "10" sorts before "9".
         */
        public String getRN() {
            return RN;
        }

        public void setRN(String RN) {
            this.RN = RN;
        }
    }
}
