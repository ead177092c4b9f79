/*
 * Holds a success code, a message and a list of product records, each a Data object of nine
 * strings with plain accessors and no other behavior.
 */
package com.bridarex.onlinesales.bean.shop;

import java.util.List;

/**
 * Description: 分类商品列表实体类
 */
public class ShopInfoSPBean {

    private int success;
    private String message;
    /**
     * Null until setData is called; getData returns the same list object.
     */
    private List<Data> data;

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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Inner, not static, so it needs an enclosing ShopInfoSPBean instance. Its fields match the
     * item types in ShopInfoIntroduceBean minus DISCOUNT and PRICEORIGINAL, plus RN, but the types
     * are unrelated, so moving a record between them means copying each field.
     */
    public class Data {
        private String ID;
        private String SHANGPINNAME;
        private String PRICE;
        private String IMAGEURL;
        private String KUCUN;
        private String FLAGSHANGJIA;
        private String LEIBIE;
        private String RETURN_MONEY;
        /**
         * RN is stored as text, so sorting by it without parsing first would put "10" before "2".
         */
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

        public String getRN() {
            return RN;
        }

        public void setRN(String RN) {
            this.RN = RN;
        }
    }
}
