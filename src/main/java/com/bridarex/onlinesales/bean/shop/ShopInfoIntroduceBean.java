/*
 * Holds a success code, a message and one Data object that groups a single InfoShop with three
 * lists of item records: InfoRecent, InfoSold and InfoDiscount. The three item types declare the
 * same ten string fields and accessors but share no supertype, so code written for one list cannot
 * take the others without converting, and a field added to one is absent from the other two.
 * InfoShop holds text fields plus lists of InfoPhoto and InfoVideo wrappers, each wrapping one
 * string. Every nested type is an inner class, so creating one needs an outer
 * ShopInfoIntroduceBean instance.
 */
package com.bridarex.onlinesales.bean.shop;

import java.util.List;

/**
 * Description: 商品详情介绍实体类
 */
public class ShopInfoIntroduceBean {
    private int success;
    private String message;
    /**
     * A single object rather than a list, unlike the data fields of the other holders; it stays
     * null until setData is called, so getData().getInfoShop() on an unset holder throws a
     * NullPointerException.
     */
    private Data data;

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Returns the stored Data reference, not a copy.
     */
    public Data getData() {
        return data;
    }

    /**
     * Field names equal their type names, so inside Data a bare InfoShop in an expression means
     * the field, while in a declaration it means the type; renaming either one requires checking
     * both uses.
     */
    public class Data {
        private InfoShop InfoShop;

        /**
         * Each list is null until it is set, and the getters return the stored reference, so
         * callers see a missing list differently from an empty one.
         */
        private List<InfoRecent> InfoRecent;

        private List<InfoSold> InfoSold; //最近销售

        private List<InfoDiscount> InfoDiscount;

        public InfoShop getInfoShop() {
            return InfoShop;
        }

        public void setInfoShop(InfoShop InfoShop) {
            this.InfoShop = InfoShop;
        }

        public void setInfoRecent(List<InfoRecent> InfoRecent) {
            this.InfoRecent = InfoRecent;
        }

        public List<InfoRecent> getInfoRecent() {
            return InfoRecent;
        }

        public void setInfoSold(List<InfoSold> InfoSold) {
            this.InfoSold = InfoSold;
        }

        public List<InfoSold> getInfoSold() {
            return InfoSold;
        }

        public List<InfoDiscount> getInfoDiscount() {
            return InfoDiscount;
        }

        public void setInfoDiscount(List<InfoDiscount> InfoDiscount) {
            this.InfoDiscount = InfoDiscount;
        }
    }

    /**
     * Same ten fields as InfoRecent and InfoSold. All values, including PRICE, PRICEORIGINAL,
     * DISCOUNT and KUCUN, are strings, so any arithmetic on them needs parsing, which fails on
     * null or non-numeric text.
     */
    public class InfoDiscount {
        private String ID;
        private String SHANGPINNAME;
        private String PRICE;
        private String IMAGEURL;
        private String KUCUN;
        private String DISCOUNT;
        private String FLAGSHANGJIA;
        private String PRICEORIGINAL;
        private String LEIBIE;
        private String RETURN_MONEY;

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

        /**
         * Returned as stored; this class enforces no number format.
         */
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
    }

    /**
     * Its fields and accessors match InfoDiscount one for one, so a change to them has to be
     * repeated in InfoDiscount and InfoSold if the three lists are to keep the same shape.
     */
    public class InfoRecent {
        private String ID;
        private String SHANGPINNAME;
        private String PRICE;
        private String IMAGEURL;
        private String KUCUN;
        private String DISCOUNT;
        private String FLAGSHANGJIA;
        private String PRICEORIGINAL;
        private String LEIBIE;
        private String RETURN_MONEY;

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setSHANGPINNAME(String SHANGPINNAME) {
            this.SHANGPINNAME = SHANGPINNAME;
        }

        public String getSHANGPINNAME() {
            return SHANGPINNAME;
        }

        public void setPRICE(String PRICE) {
            this.PRICE = PRICE;
        }

        public String getPRICE() {
            return PRICE;
        }

        public void setIMAGEURL(String IMAGEURL) {
            this.IMAGEURL = IMAGEURL;
        }

        public String getIMAGEURL() {
            return IMAGEURL;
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
    }

    /**
     * Carries the text fields INFOTEXT, TELEPHONE and TIMESHOP plus two media lists. Here
     * INFOPHOTO and INFOVIDEO are lists of wrapper objects rather than strings, so each string is
     * reached through a second getter, for example getINFOPHOTO().get(0).getINFOPHOTO().
     */
    public class InfoShop {
        private String INFOTEXT;
        /**
         * get(0) on this list throws IndexOutOfBoundsException when the list is empty, and
         * NullPointerException when it was never set.
         */
        private List<InfoPhoto> INFOPHOTO;
        private List<InfoVideo> INFOVIDEO;
        /**
         * TELEPHONE and TIMESHOP are free strings; no format is checked when they are set.
         */
        private String TELEPHONE;
        private String TIMESHOP;

        public void setINFOTEXT(String INFOTEXT) {
            this.INFOTEXT = INFOTEXT;
        }

        public String getINFOTEXT() {
            return INFOTEXT;
        }

        public List<InfoPhoto> getINFOPHOTO() {
            return INFOPHOTO;
        }

        public void setINFOPHOTO(List<InfoPhoto> INFOPHOTO) {
            this.INFOPHOTO = INFOPHOTO;
        }

        public List<InfoVideo> getINFOVIDEO() {
            return INFOVIDEO;
        }

        public void setINFOVIDEO(List<InfoVideo> INFOVIDEO) {
            this.INFOVIDEO = INFOVIDEO;
        }

        public void setTELEPHONE(String TELEPHONE) {
            this.TELEPHONE = TELEPHONE;
        }

        public String getTELEPHONE() {
            return TELEPHONE;
        }

        public void setTIMESHOP(String TIMESHOP) {
            this.TIMESHOP = TIMESHOP;
        }

        public String getTIMESHOP() {
            return TIMESHOP;
        }
    }

    /**
     * A third type with the ten-field layout; equals is not overridden, so two InfoSold objects
     * holding the same values count as different in list lookups such as contains.
     */
    public class InfoSold {
        private String ID;
        private String SHANGPINNAME;
        private String PRICE;
        private String IMAGEURL;
        private String KUCUN;
        private String DISCOUNT;
        private String FLAGSHANGJIA;
        private String PRICEORIGINAL;
        private String LEIBIE;
        private String RETURN_MONEY;

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setSHANGPINNAME(String SHANGPINNAME) {
            this.SHANGPINNAME = SHANGPINNAME;
        }

        public String getSHANGPINNAME() {
            return SHANGPINNAME;
        }

        public void setPRICE(String PRICE) {
            this.PRICE = PRICE;
        }

        public String getPRICE() {
            return PRICE;
        }

        public void setIMAGEURL(String IMAGEURL) {
            this.IMAGEURL = IMAGEURL;
        }

        public String getIMAGEURL() {
            return IMAGEURL;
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
    }

    /**
     * Wraps one string so that each element of InfoShop's INFOPHOTO list is an object with its own
     * INFOPHOTO field; the field repeats the list's name but holds a single value.
     */
    public class InfoPhoto{
        private String INFOPHOTO;

        public String getINFOPHOTO() {
            return INFOPHOTO;
        }

        public void setINFOPHOTO(String INFOPHOTO) {
            this.INFOPHOTO = INFOPHOTO;
        }
    }

    /**
     * Same one-string wrapper pattern, used for InfoShop's INFOVIDEO list.
     */
    public class InfoVideo{
        private String INFOVIDEO;

        public String getINFOVIDEO() {
            return INFOVIDEO;
        }

        public void setINFOVIDEO(String INFOVIDEO) {
            this.INFOVIDEO = INFOVIDEO;
        }
    }
}
