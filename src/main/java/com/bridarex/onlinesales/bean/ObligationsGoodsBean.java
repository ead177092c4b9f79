/*
 * Holds one row of goods and shop data with every value kept as a String, counts and prices
 * included. Four constructors each fill a different subset of the fields and leave the rest null,
 * and setters fill the others afterwards. No no-argument constructor exists, so an instance can
 * only be made through one of the four.
 */
package com.bridarex.onlinesales.bean;

public class ObligationsGoodsBean {
    private String ORDERLIST_ID;
    private String SHANGPIN_ID;
    private String SHANGPIN_NAME;
    private String SHANGPIN_IMAGEURL;
    /**
     * SHANGPIN_NUM and SHANGPIN_PRICE are Strings, so any arithmetic needs parsing first, for
     * example "3" and "12.50" giving a line total of 37.50.
     */
    private String SHANGPIN_NUM;
    private String SHANGPIN_PRICE;
    private String FLAGSTATE;
    private String SHOP_ID;
    private String ORDER_ID;
    private String SHOPNAME;
    private String TELEPHONE;
    /**
     * No constructor sets TRANSPORTPRICE, so it stays null unless setTRANSPORTPRICE is called.
     */
    private String TRANSPORTPRICE;
    private String BEIZHU;
    /**
     * flag is filled only by the four- and nine-argument constructors; the other two leave it null
     * until setFlag is called.
     */
    private String flag;
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    private  String GUIGE;

    public String getORDERLIST_ID() {
        return ORDERLIST_ID;
    }

    public void setORDERLIST_ID(String ORDERLIST_ID) {
        this.ORDERLIST_ID = ORDERLIST_ID;
    }

    public String getSHANGPIN_ID() {
        return SHANGPIN_ID;
    }

    public void setSHANGPIN_ID(String SHANGPIN_ID) {
        this.SHANGPIN_ID = SHANGPIN_ID;
    }

    public String getSHANGPIN_NAME() {
        return SHANGPIN_NAME;
    }

    public void setSHANGPIN_NAME(String SHANGPIN_NAME) {
        this.SHANGPIN_NAME = SHANGPIN_NAME;
    }

    public String getSHANGPIN_IMAGEURL() {
        return SHANGPIN_IMAGEURL;
    }

    public void setSHANGPIN_IMAGEURL(String SHANGPIN_IMAGEURL) {
        this.SHANGPIN_IMAGEURL = SHANGPIN_IMAGEURL;
    }

    public String getSHANGPIN_NUM() {
        return SHANGPIN_NUM;
    }

    public void setSHANGPIN_NUM(String SHANGPIN_NUM) {
        this.SHANGPIN_NUM = SHANGPIN_NUM;
    }

    public String getSHANGPIN_PRICE() {
        return SHANGPIN_PRICE;
    }

    public void setSHANGPIN_PRICE(String SHANGPIN_PRICE) {
        this.SHANGPIN_PRICE = SHANGPIN_PRICE;
    }

    public String getFLAGSTATE() {
        return FLAGSTATE;
    }

    public void setFLAGSTATE(String FLAGSTATE) {
        this.FLAGSTATE = FLAGSTATE;
    }

    public String getSHOP_ID() {
        return SHOP_ID;
    }

    public void setSHOP_ID(String SHOP_ID) {
        this.SHOP_ID = SHOP_ID;
    }

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }

    public String getSHOPNAME() {
        return SHOPNAME;
    }

    public void setSHOPNAME(String SHOPNAME) {
        this.SHOPNAME = SHOPNAME;
    }

    public String getTELEPHONE() {
        return TELEPHONE;
    }

    public void setTELEPHONE(String TELEPHONE) {
        this.TELEPHONE = TELEPHONE;
    }

    public String getTRANSPORTPRICE() {
        return TRANSPORTPRICE;
    }

    public void setTRANSPORTPRICE(String TRANSPORTPRICE) {
        this.TRANSPORTPRICE = TRANSPORTPRICE;
    }

    public String getBEIZHU() {
        return BEIZHU;
    }

    public void setBEIZHU(String BEIZHU) {
        this.BEIZHU = BEIZHU;
    }

    public String getGUIGE() {
        return GUIGE;
    }

    public void setGUIGE(String GUIGE) {
        this.GUIGE = GUIGE;
    }

    /**
     * Sets flag and three shop values; every goods field, ORDER_ID and BEIZHU stay null. Since
     * every parameter is a String, arguments passed in the wrong order still compile and land in
     * the wrong field.
     */
    public ObligationsGoodsBean(String flag, String SHOPNAME, String SHOP_ID, String TELEPHONE) {
        this.flag = flag;
        this.SHOPNAME = SHOPNAME;
        this.SHOP_ID = SHOP_ID;
        this.TELEPHONE = TELEPHONE;
    }

    /**
     * Takes the thirteen values in the same order as the K1Bean fields of ObligationsInfosBean, so
     * one K1Bean's getters can be passed through in sequence; flag and TRANSPORTPRICE stay null.
     */
    public ObligationsGoodsBean(String ORDERLIST_ID, String SHANGPIN_ID, String SHANGPIN_NAME, String SHANGPIN_IMAGEURL, String SHANGPIN_NUM, String SHANGPIN_PRICE, String FLAGSTATE, String SHOP_ID, String ORDER_ID, String SHOPNAME, String TELEPHONE, String BEIZHU,String GUIGE) {
        this.ORDERLIST_ID = ORDERLIST_ID;
        this.SHANGPIN_ID = SHANGPIN_ID;
        this.SHANGPIN_NAME = SHANGPIN_NAME;
        this.SHANGPIN_IMAGEURL = SHANGPIN_IMAGEURL;
        this.SHANGPIN_NUM = SHANGPIN_NUM;
        this.SHANGPIN_PRICE = SHANGPIN_PRICE;
        this.FLAGSTATE = FLAGSTATE;
        this.SHOP_ID = SHOP_ID;
        this.ORDER_ID = ORDER_ID;
        this.SHOPNAME = SHOPNAME;
        this.TELEPHONE = TELEPHONE;
        this.BEIZHU = BEIZHU;
        this.GUIGE = GUIGE;
    }

    /**
     * ORDER_ID comes before SHANGPIN_ID here, unlike the thirteen-argument constructor, so callers
     * moving between the two must reorder those arguments. SHOP_ID, SHOPNAME, TELEPHONE,
     * FLAGSTATE, ORDERLIST_ID and TRANSPORTPRICE stay null.
     */
    public ObligationsGoodsBean(String flag, String SHANGPIN_NAME, String SHANGPIN_IMAGEURL, String SHANGPIN_NUM, String SHANGPIN_PRICE, String ORDER_ID, String SHANGPIN_ID, String BEIZHU, String GUIGE) {
        this.flag = flag;
        this.SHANGPIN_NAME = SHANGPIN_NAME;
        this.SHANGPIN_IMAGEURL = SHANGPIN_IMAGEURL;
        this.SHANGPIN_NUM = SHANGPIN_NUM;
        this.SHANGPIN_PRICE = SHANGPIN_PRICE;
        this.ORDER_ID = ORDER_ID;
        this.SHANGPIN_ID = SHANGPIN_ID;
        this.BEIZHU = BEIZHU;
        this.GUIGE = GUIGE;
    }

    /**
     * Keeps only goods id, quantity and shop id; every other field, flag included, stays null.
     */
    public ObligationsGoodsBean(String SHANGPIN_ID,String SHANGPIN_NUM,String SHOP_ID){
        this.SHANGPIN_ID = SHANGPIN_ID;
        this.SHANGPIN_NUM = SHANGPIN_NUM;
        this.SHOP_ID = SHOP_ID;
    }
}
