/*
 * Pairs a tab label with a flag string. The only constructor takes both values, and the setters
 * can change either one later.
 */
package com.bridarex.onlinesales.bean;

public class TabBean {

    private String tab;
    private String flag;

    public TabBean(String tab, String flag) {
        this.tab = tab;
        this.flag = flag;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
