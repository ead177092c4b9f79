/*
 * Pairs a cash string with a selected flag. With no constructor declared, a new instance starts
 * with cash null and selected false until the setters run.
 */
package com.bridarex.onlinesales.bean;

public class CashTypeBean {
    private String cash;
    private boolean selected;

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
