/*
 * Holds one display record of up to fourteen string fields, including an optional title. Four
 * constructors each fill a different subset of those fields, and any field a constructor skips
 * stays null until its setter runs. A static list shared by every caller in the app process can
 * hold these beans without passing them around.
 */
package com.bridarex.onlinesales.bean;

import java.util.ArrayList;
import java.util.List;

public class DisplayBean {

    /**
     * Static and mutable, so it keeps its contents across screens. None of the constructors add to
     * it.
     */
    public static List<DisplayBean> displayLists = new ArrayList<>();

    private String ID;
    private String SHANGPINNAME;
    private String LOCATION;
    private String PRICE;
    private String IMAGEURL;
    private String FLAGSHANGJIA;
    private String KUCUN;
    private String PRICEORIGINAL;
    private String DISCOUNT;
    private String SHOP_ID;
    private String SHOPNAME;
    private String LEIBIE;
    private String RETURN_MONEY;

    /**
     * Filled by three of the four constructors; the eleven-argument constructor leaves it null.
     */
    private String title;


    /**
     * Eleven arguments and no title, so title, LEIBIE and RETURN_MONEY stay null.
     */
    public DisplayBean(String ID, String SHANGPINNAME, String LOCATION, String PRICE, String IMAGEURL, String FLAGSHANGJIA, String KUCUN, String PRICEORIGINAL, String DISCOUNT, String SHOP_ID, String SHOPNAME) {
        this.ID = ID;
        this.SHANGPINNAME = SHANGPINNAME;
        this.LOCATION = LOCATION;
        this.PRICE = PRICE;
        this.IMAGEURL = IMAGEURL;
        this.FLAGSHANGJIA = FLAGSHANGJIA;
        this.KUCUN = KUCUN;
        this.PRICEORIGINAL = PRICEORIGINAL;
        this.DISCOUNT = DISCOUNT;
        this.SHOP_ID = SHOP_ID;
        this.SHOPNAME = SHOPNAME;
    }

    /**
     * Ten arguments, with title first. SHOP_ID, SHOPNAME, LEIBIE and RETURN_MONEY stay null. Java
     * picks between this constructor and the eleven-argument one only by argument count. Passing
     * ID first here would shift every value one field over, and the code would still compile
     * because every parameter is a String.
     */
    public DisplayBean(String title, String ID, String SHANGPINNAME, String LOCATION, String PRICE, String IMAGEURL, String FLAGSHANGJIA, String KUCUN, String PRICEORIGINAL, String DISCOUNT) {
        this.title = title;
        this.ID = ID;
        this.SHANGPINNAME = SHANGPINNAME;
        this.LOCATION = LOCATION;
        this.PRICE = PRICE;
        this.IMAGEURL = IMAGEURL;
        this.FLAGSHANGJIA = FLAGSHANGJIA;
        this.KUCUN = KUCUN;
        this.PRICEORIGINAL = PRICEORIGINAL;
        this.DISCOUNT = DISCOUNT;
    }

    /**
     * The only constructor that sets all fourteen fields, with title first and RETURN_MONEY last.
     */
    public DisplayBean(String title, String ID, String SHANGPINNAME, String LOCATION, String PRICE, String IMAGEURL, String FLAGSHANGJIA, String KUCUN, String PRICEORIGINAL, String DISCOUNT, String SHOP_ID, String SHOPNAME, String LEIBIE,String RETURN_MONEY) {
        this.title = title;
        this.ID = ID;
        this.SHANGPINNAME = SHANGPINNAME;
        this.LOCATION = LOCATION;
        this.PRICE = PRICE;
        this.IMAGEURL = IMAGEURL;
        this.FLAGSHANGJIA = FLAGSHANGJIA;
        this.KUCUN = KUCUN;
        this.PRICEORIGINAL = PRICEORIGINAL;
        this.DISCOUNT = DISCOUNT;
        this.SHOP_ID = SHOP_ID;
        this.SHOPNAME = SHOPNAME;
        this.LEIBIE = LEIBIE;
        this.RETURN_MONEY = RETURN_MONEY;
    }

    /**
     * Sets only title and SHANGPINNAME. Every other getter returns null, for example getPRICE() on
     * a bean built this way.
     */
    public DisplayBean(String title, String SHANGPINNAME) {
        this.title = title;
        this.SHANGPINNAME = SHANGPINNAME;
    }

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

    public String getLOCATION() {
        return LOCATION;
    }

    public void setLOCATION(String LOCATION) {
        this.LOCATION = LOCATION;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Lists every field except SHOP_ID and SHOPNAME, with title last. Two beans that differ
        // only in those two fields therefore print identically.
        return "DisplayBean{" +
                "ID='" + ID + '\'' +
                ", SHANGPINNAME='" + SHANGPINNAME + '\'' +
                ", LOCATION='" + LOCATION + '\'' +
                ", PRICE='" + PRICE + '\'' +
                ", IMAGEURL='" + IMAGEURL + '\'' +
                ", FLAGSHANGJIA='" + FLAGSHANGJIA + '\'' +
                ", KUCUN='" + KUCUN + '\'' +
                ", PRICEORIGINAL='" + PRICEORIGINAL + '\'' +
                ", DISCOUNT='" + DISCOUNT + '\'' +
                ", LEIBIE='" + LEIBIE + '\'' +
                ", RETURN_MONEY='" + RETURN_MONEY + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
