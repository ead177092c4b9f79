/*
 * Holds an int success, a message and a list of DataBean records, each made of String fields with
 * one getter and one setter apiece. No method checks or converts anything. The list passed to
 * setData is the one getData returns, and unset fields read back as null or 0.
 */
package com.bridarex.onlinesales.bean.user;

import java.util.List;

public class UserLoginBean {

    private int success;
    private String message;
    /**
     * Typed as a list, so a reader must choose which element to use and must handle null when
     * setData was never called, as well as an empty list.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String ID;
        private String PHONE;
        private String HEAD;
        private String NICK;
        private String PUBLICKEY;
        /**
         * IS_PHONE, IS_SHARE and IS_WXBIND are Strings rather than booleans, so tests on them are
         * string comparisons, and a null must be handled before calling equals on the field.
         */
        private String IS_PHONE;
        private String IS_SHARE;
        private String IS_WXBIND;
        /**
         * SHARE_NUMBER is also a String, so counting or arithmetic with it requires parsing by the
         * caller.
         */
        private String SHARE_NUMBER;
        private String USERCODE;
        private String DOWNURL;
        /**
         * Like every field here, FLAG_PAY_PASS stays null until its setter runs; a new DataBean
         * carries no defaults.
         */
        private String FLAG_PAY_PASS;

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

        public String getHEAD() {
            return HEAD;
        }

        public void setHEAD(String HEAD) {
            this.HEAD = HEAD;
        }

        public String getNICK() {
            return NICK;
        }

        public void setNICK(String NICK) {
            this.NICK = NICK;
        }

        public String getPUBLICKEY() {
            return PUBLICKEY;
        }

        public void setPUBLICKEY(String PUBLICKEY) {
            this.PUBLICKEY = PUBLICKEY;
        }

        public String getIS_SHARE() {
            return IS_SHARE;
        }

        public void setIS_SHARE(String IS_SHARE) {
            this.IS_SHARE = IS_SHARE;
        }

        public String getSHARE_NUMBER() {
            return SHARE_NUMBER;
        }

        public void setSHARE_NUMBER(String SHARE_NUMBER) {
            this.SHARE_NUMBER = SHARE_NUMBER;
        }

        public String getIS_PHONE() {
            return IS_PHONE;
        }

        public void setIS_PHONE(String IS_PHONE) {
            this.IS_PHONE = IS_PHONE;
        }

        public String getIS_WXBIND() {return IS_WXBIND;}

        public void setIS_WXBIND(String IS_WXBIND) {this.IS_WXBIND = IS_WXBIND;}

        public String getUSERCODE() {return USERCODE;}

        public void setUSERCODE(String USERCODE) {this.USERCODE = USERCODE;}

        public String getDOWNURL() {return DOWNURL;}

        public void setDOWNURL(String DOWNURL) {this.DOWNURL = DOWNURL;}

        public String getFLAG_PAY_PASS() {
            return FLAG_PAY_PASS;
        }

        public void setFLAG_PAY_PASS(String FLAG_PAY_PASS) {
            this.FLAG_PAY_PASS = FLAG_PAY_PASS;
        }
    }
}
