/*
 * Holds one cart line as eleven string fields and one boolean, all set through a single
 * constructor and changed later through setters. A static list shared by every caller in the app
 * process lets code keep cart beans without passing them around. Prices, counts and stock are kept
 * as text, so callers parse them before doing any arithmetic.
 */
package com.bridarex.onlinesales.bean;

import java.util.ArrayList;
import java.util.List;

public class CartBean {

    private String ID;
    private String SHANGPIN_ID;
    private String SHANGPINNUM;
    private String SHANGPINNAME;
    private String FLAGSHANGJIA;
    private String IMAGEURL;
    private String SHOP_ID;
    private String NAME;
    /**
     * PRICE, TRANPRICE and KUCUN are strings. A non-numeric value passes through here unchanged
     * and only fails where a caller parses it.
     */
    private String PRICE;
    private String TRANPRICE;
    private String KUCUN;
    /**
     * The only non-string field, so it can be flipped with setCBSTATUS without creating a new
     * bean.
     */
    private boolean CBSTATUS;

    /**
     * Static and mutable, so entries persist across screens until a caller clears them. The
     * constructor does not add the new bean to this list.
     */
    public static List<CartBean> list = new ArrayList<>();

    /**
     * The parameter order differs from the field declaration order: NAME comes third and SHOP_ID
     * fourth, and KUCUN comes before FLAGSHANGJIA. Callers must follow this order, because
     * swapping two adjacent String arguments compiles without error and silently stores values in
     * the wrong fields.
     */
    public CartBean(String ID, String SHANGPIN_ID, String NAME, String SHOP_ID, String IMAGEURL,String SHANGPINNAME,String PRICE,String SHANGPINNUM,
                    String TRANPRICE, String KUCUN,String FLAGSHANGJIA, boolean CBSTATUS) {
        this.ID = ID;
        this.SHANGPIN_ID = SHANGPIN_ID;
        this.NAME = NAME;
        this.SHOP_ID = SHOP_ID;
        this.IMAGEURL = IMAGEURL;
        this.SHANGPINNAME = SHANGPINNAME;
        this.PRICE = PRICE;
        this.SHANGPINNUM = SHANGPINNUM;
        this.TRANPRICE = TRANPRICE;
        this.KUCUN = KUCUN;
        this.FLAGSHANGJIA = FLAGSHANGJIA;
        this.CBSTATUS = CBSTATUS;
    }

    /**
     * Uses the is-prefix that Java bean conventions give boolean getters, unlike the get-prefixed
     * getters of the string fields.
     */
    public boolean isCBSTATUS() {
        return CBSTATUS;
    }

    public void setCBSTATUS(boolean CBSTATUS) {
        this.CBSTATUS = CBSTATUS;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSHANGPIN_ID() {
        return SHANGPIN_ID;
    }

    public void setSHANGPIN_ID(String SHANGPIN_ID) {
        this.SHANGPIN_ID = SHANGPIN_ID;
    }

    public String getSHANGPINNUM() {
        return SHANGPINNUM;
    }

    public void setSHANGPINNUM(String SHANGPINNUM) {
        this.SHANGPINNUM = SHANGPINNUM;
    }

    public String getSHANGPINNAME() {
        return SHANGPINNAME;
    }

    public void setSHANGPINNAME(String SHANGPINNAME) {
        this.SHANGPINNAME = SHANGPINNAME;
    }

    public String getFLAGSHANGJIA() {
        return FLAGSHANGJIA;
    }

    public void setFLAGSHANGJIA(String FLAGSHANGJIA) {
        this.FLAGSHANGJIA = FLAGSHANGJIA;
    }

    public String getIMAGEURL() {
        return IMAGEURL;
    }

    public void setIMAGEURL(String IMAGEURL) {
        this.IMAGEURL = IMAGEURL;
    }

    public String getSHOP_ID() {
        return SHOP_ID;
    }

    public void setSHOP_ID(String SHOP_ID) {
        this.SHOP_ID = SHOP_ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getPRICE() {
        return PRICE;
    }

    public void setPRICE(String PRICE) {
        this.PRICE = PRICE;
    }

    public String getTRANPRICE() {
        return TRANPRICE;
    }

    public void setTRANPRICE(String TRANPRICE) {
        this.TRANPRICE = TRANPRICE;
    }

    public String getKUCUN() {
        return KUCUN;
    }

    public void setKUCUN(String KUCUN) {
        this.KUCUN = KUCUN;
    }

    @Override
    public String toString() {
        // Prints CBSTATUS first and unquoted, for example CBSTATUS=true, then each string field in
        // single quotes. A null field shows as 'null'.
        return "CartBean{" +
                "CBSTATUS=" + CBSTATUS +
                ", ID='" + ID + '\'' +
                ", SHANGPIN_ID='" + SHANGPIN_ID + '\'' +
                ", SHANGPINNUM='" + SHANGPINNUM + '\'' +
                ", SHANGPINNAME='" + SHANGPINNAME + '\'' +
                ", FLAGSHANGJIA='" + FLAGSHANGJIA + '\'' +
                ", IMAGEURL='" + IMAGEURL + '\'' +
                ", SHOP_ID='" + SHOP_ID + '\'' +
                ", NAME='" + NAME + '\'' +
                ", PRICE='" + PRICE + '\'' +
                ", TRANPRICE='" + TRANPRICE + '\'' +
                ", KUCUN='" + KUCUN + '\'' +
                '}';
    }
}
