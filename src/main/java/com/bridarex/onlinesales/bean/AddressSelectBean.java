/*
 * Holds one address record as eight string fields that the single constructor fills, with a getter
 * and setter per field and a toString for display. Two static lists are shared by every caller in
 * the app process, so beans can be kept and read from anywhere without being passed around.
 * Nothing in this class fills or clears those lists.
 */
package com.bridarex.onlinesales.bean;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectBean {
    private String ID;
    private String PHONE;
    private String USERNAME;
    private String AREA_NAME;
    private String ADDRESSDETAILS;
    /**
     * Kept as a string like every other field, so any comparison a caller makes against a flag
     * value is a string match, not a boolean test.
     */
    private String FLAGDEFAULT;
    private String ZIPCODE;
    private String AREAID;

    /**
     * These are static and mutable, so their contents outlive any one instance and any one screen.
     * Neither the constructor nor the setters touch them, and stale entries stay until a caller
     * clears them.
     */
    public static List<AddressSelectBean> beanListDefault = new ArrayList<>();
    public static List<AddressSelectBean> beanList = new ArrayList<>();

    /**
     * Stores each argument exactly as given, with no checks, so null is accepted for any field.
     * All eight parameters are strings, so two swapped arguments still compile.
     */
    public AddressSelectBean(String ID, String PHONE, String USERNAME, String AREA_NAME, String ADDRESSDETAILS, String FLAGDEFAULT, String ZIPCODE, String AREAID) {
        this.ID = ID;
        this.PHONE = PHONE;
        this.USERNAME = USERNAME;
        this.AREA_NAME = AREA_NAME;
        this.ADDRESSDETAILS = ADDRESSDETAILS;
        this.FLAGDEFAULT = FLAGDEFAULT;
        this.ZIPCODE = ZIPCODE;
        this.AREAID = AREAID;

    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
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

    public String getFLAGDEFAULT() {
        return FLAGDEFAULT;
    }

    public void setFLAGDEFAULT(String FLAGDEFAULT) {
        this.FLAGDEFAULT = FLAGDEFAULT;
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

    @Override
    public String toString() {
        // Builds text such as AddressSelectBean{ID='7', PHONE='...', ...}, quoting each value in
        // single quotes. A null field prints inside the quotes, as ID='null'.
        return "AddressSelectBean{" +
                "ID='" + ID + '\'' +
                ", PHONE='" + PHONE + '\'' +
                ", USERNAME='" + USERNAME + '\'' +
                ", AREA_NAME='" + AREA_NAME + '\'' +
                ", ADDRESSDETAILS='" + ADDRESSDETAILS + '\'' +
                ", FLAGDEFAULT='" + FLAGDEFAULT + '\'' +
                ", ZIPCODE='" + ZIPCODE + '\'' +
                ", AREAID='" + AREAID + '\'' +
                '}';
    }
}
