/*
 * Pairs an ID with a NUM, both plain strings, set together by the constructor and replaceable
 * later through setters.
 */
package com.bridarex.onlinesales.bean;

public class CartGoodsNumBean {
    private String ID;
    /**
     * Stored as text, with no check that it holds a number.
     */
    private String NUM;

    public CartGoodsNumBean(String ID, String NUM) {
        this.ID = ID;
        this.NUM = NUM;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getNUM() {
        return NUM;
    }

    public void setNUM(String NUM) {
        this.NUM = NUM;
    }
}
