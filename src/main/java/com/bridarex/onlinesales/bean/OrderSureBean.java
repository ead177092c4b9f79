/*
 * Holds one line of an order-confirmation list: text fields plus an int flag. Three constructors
 * fill different subsets of the fields, and the getters and setters store values unchanged. A
 * public static beanList holds OrderSureBean items for the whole process. toString prints a fixed
 * subset of the fields.
 */
package com.bridarex.onlinesales.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderSureBean {

    /**
     * Shared by every caller in the process and never reset here, so added items stay until they
     * are removed elsewhere. ArrayList has no locking of its own.
     */
    public static List<OrderSureBean> beanList=new ArrayList<>();

    private String SHOP_ID;

    private String SHANGPIN_ID;

    /**
     * 商品数量
     */
    private String SHANGPINNUM;

    private String SHANGPINNAME;

    private String IMAGEURL;

    private String NAME;

    /**
     * Distinct from BEIZHU below, because Java names are case-sensitive. getBeizhu and setBeizhu
     * use this field, while getBEIZHU, setBEIZHU and the three-argument constructor use the other
     * one. toString prints only this one.
     */
    private String  beizhu;

    private String PRICE;

    private String KUCUN;

    private String BEIZHU;

    private String GUIGE;

    private String RETURN_MONEY;

    /**
     * An int, so it is 0 for objects built by the ten-argument constructor, which never sets it.
     */
    private int flag;



    /**
     * Fills every text field except the two remarks. All ten parameters are Strings bound by
     * position, so the argument order must match exactly.
     */
    public OrderSureBean(String SHOP_ID,String SHANGPIN_ID,String NAME,
                         String IMAGEURL,String SHANGPINNAME,String PRICE,
                         String SHANGPINNUM,String KUCUN,String GUIGE,String RETURN_MONEY) {

        this.SHOP_ID = SHOP_ID;
        this.SHANGPIN_ID = SHANGPIN_ID;
        this.NAME = NAME;
        this.IMAGEURL = IMAGEURL;
        this.SHANGPINNAME = SHANGPINNAME;
        this.PRICE = PRICE;
        this.SHANGPINNUM=SHANGPINNUM;
        this.KUCUN = KUCUN;
        this.GUIGE = GUIGE;
        this.RETURN_MONEY = RETURN_MONEY;
    }

    /**
     * Sets only flag, NAME and BEIZHU; all item fields stay null.
     */
    public OrderSureBean(int flag,String NAME,String BEIZHU) {
        this.flag = flag;
        this.NAME = NAME;
        this.BEIZHU = BEIZHU;
    }

    /**
     * The SPDisplayID argument is stored in SHOP_ID, so getSHOP_ID returns it. NAME, KUCUN and
     * both remarks stay null.
     */
    public OrderSureBean(int flag, String IMAGEURL,String SHANGPIN_ID,String SHANGPINNAME,
                         String PRICE,String SHANGPINNUM,String SPDisplayID,String GUIGE,
                         String RETURN_MONEY) {
        this.flag = flag;
        this.IMAGEURL = IMAGEURL;
        this.SHANGPIN_ID = SHANGPIN_ID;
        this.SHANGPINNAME = SHANGPINNAME;
        this.PRICE = PRICE;
        this.SHANGPINNUM=SHANGPINNUM;
        this.SHOP_ID=SPDisplayID;
        this.GUIGE = GUIGE;
        this.RETURN_MONEY = RETURN_MONEY;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getSHOP_ID() {
        return SHOP_ID;
    }

    public void setSHOP_ID(String SHOP_ID) {
        this.SHOP_ID = SHOP_ID;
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

    public String getIMAGEURL() {
        return IMAGEURL;
    }

    public void setIMAGEURL(String IMAGEURL) {
        this.IMAGEURL = IMAGEURL;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getBEIZHU() {
        return BEIZHU;
    }

    public void setBEIZHU(String BEIZHU) {
        this.BEIZHU = BEIZHU;
    }

    public String getPRICE() {
        return PRICE;
    }

    public void setPRICE(String PRICE) {
        this.PRICE = PRICE;
    }

    public String getKUCUN() {
        return KUCUN;
    }

    public void setKUCUN(String KUCUN) {
        this.KUCUN = KUCUN;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getGUIGE() {
        return GUIGE;
    }

    public void setGUIGE(String GUIGE) {
        this.GUIGE = GUIGE;
    }

    public String getRETURN_MONEY() {
        return RETURN_MONEY;
    }

    public void setRETURN_MONEY(String RETURN_MONEY) {
        this.RETURN_MONEY = RETURN_MONEY;
    }

    /**
     * Lists ten fields and leaves out SHOP_ID, flag and uppercase BEIZHU. A null field prints as
     * the word null inside the quotes, for example NAME='null'.
     */
    @Override
    public String toString() {
        return "OrderSureBean{" +
                "SHANGPIN_ID='" + SHANGPIN_ID + '\'' +
                ", SHANGPINNUM='" + SHANGPINNUM + '\'' +
                ", SHANGPINNAME='" + SHANGPINNAME + '\'' +
                ", IMAGEURL='" + IMAGEURL + '\'' +
                ", NAME='" + NAME + '\'' +
                ", PRICE='" + PRICE + '\'' +
                ", KUCUN='" + KUCUN + '\'' +
                ", beizhu='" + beizhu + '\'' +
                ", GUIGE='" + GUIGE + '\'' +
                ", RETURN_MONEY='" + RETURN_MONEY + '\'' +
                '}';
    }
}
