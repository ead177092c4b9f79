/*
 * Holds the data returned before an order is submitted: a status, a message and a single Data
 * object rather than a list. Data carries order-wide amounts, stock fields, the chosen address and
 * a list of ShopData entries. Each entry gives one shop's total, freight amount and freight rule
 * text. All amounts are strings, and nothing here checks that the shop totals add up to the order
 * total, so a caller who needs that must parse and sum them.
 */
package com.bridarex.onlinesales.bean.order;

import java.util.List;

/**
 * Description：提交订单前  数据
 */

public class OrderSubmitBeforeBean {

    private int success;
    private String message;
    /**
     * A single object, not a list, and null until set.
     */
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
     * Not static, so it is created through an existing bean as outer.new Data(). All its fields
     * start as null.
     */
    public class Data {
        /**
         * These order-wide amounts are stored separately from the ShopData fields of the same
         * names. Changing one side never updates the other.
         */
        private String ALLPRICE;
        private String ALL_RETURN_MONEY;
        private String TRANPRICE;
        /**
         * A String rather than a boolean, so callers must compare its text. Nothing here turns it
         * into true or false.
         */
        private String KUCUNBOOL;
        private String KUCUNDATA;
        /**
         * The caller's list reference is stored and returned as is, with no copy.
         */
        private List<ShopData> SHOPDATA;
        /**
         * The address fields are set one by one and not tied together. Setting ADDRESSID fills
         * none of the others.
         */
        private String ADDRESSID;
        private String PHONE;
        private String USERNAME;
        private String AREA_NAME;
        private String ADDRESSDETAILS;
        private String ZIPCODE;
        private String AREAID;

        public String getALLPRICE() {
            return ALLPRICE;
        }

        public void setALLPRICE(String ALLPRICE) {
            this.ALLPRICE = ALLPRICE;
        }

        public String getALL_RETURN_MONEY() {
            return ALL_RETURN_MONEY;
        }

        public void setALL_RETURN_MONEY(String ALL_RETURN_MONEY) {
            this.ALL_RETURN_MONEY = ALL_RETURN_MONEY;
        }

        public String getTRANPRICE() {
            return TRANPRICE;
        }

        public void setTRANPRICE(String TRANPRICE) {
            this.TRANPRICE = TRANPRICE;
        }

        public String getKUCUNBOOL() {
            return KUCUNBOOL;
        }

        public void setKUCUNBOOL(String KUCUNBOOL) {
            this.KUCUNBOOL = KUCUNBOOL;
        }

        public String getKUCUNDATA() {
            return KUCUNDATA;
        }

        public void setKUCUNDATA(String KUCUNDATA) {
            this.KUCUNDATA = KUCUNDATA;
        }

        public List<ShopData> getSHOPDATA() {
            return SHOPDATA;
        }

        public void setSHOPDATA(List<ShopData> SHOPDATA) {
            this.SHOPDATA = SHOPDATA;
        }

        public String getADDRESSID() {
            return ADDRESSID;
        }

        public void setADDRESSID(String ADDRESSID) {
            this.ADDRESSID = ADDRESSID;
        }

        public String getPHONE() {
            return PHONE;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public String getAREA_NAME() {
            return AREA_NAME;
        }

        public void setAREA_NAME(String AREA_NAME) {
            this.AREA_NAME = AREA_NAME;
        }

        public String getADDRESSDETAILS() {
            return ADDRESSDETAILS;
        }

        public void setADDRESSDETAILS(String ADDRESSDETAILS) {
            this.ADDRESSDETAILS = ADDRESSDETAILS;
        }

        public String getZIPCODE() {
            return ZIPCODE;
        }

        public void setZIPCODE(String ZIPCODE) {
            this.ZIPCODE = ZIPCODE;
        }

        public String getAREAID() {
            return AREAID;
        }

        public void setAREAID(String AREAID) {
            this.AREAID = AREAID;
        }
    }

    /**
     * Declared in OrderSubmitBeforeBean itself, not inside Data, and not static. Building one
     * needs an OrderSubmitBeforeBean instance, as outer.new ShopData(), even when it goes into a
     * Data's SHOPDATA list.
     */
    public class ShopData {
        private String ALLPRICE;//sp的总价格

        private String SHOP_ID;//店铺id
        private String TRANPRICE;//运费价格
        private String TRANRULE;//运费的描述  例如：固定运费，或当前订单已包邮等等

        public String getSHOP_ID() {
            return SHOP_ID;
        }

        public void setSHOP_ID(String SHOP_ID) {
            this.SHOP_ID = SHOP_ID;
        }

        public String getALLPRICE() {
            return ALLPRICE;
        }

        public void setALLPRICE(String ALLPRICE) {
            this.ALLPRICE = ALLPRICE;
        }

        public String getTRANPRICE() {
            return TRANPRICE;
        }

        public void setTRANPRICE(String TRANPRICE) {
            this.TRANPRICE = TRANPRICE;
        }

        public String getTRANRULE() {
            return TRANRULE;
        }

        public void setTRANRULE(String TRANRULE) {
            this.TRANRULE = TRANRULE;
        }
    }
}
