/*
 * Holds an int success, a message and a list of DataBean records, each with eight String fields
 * that have a plain getter and setter. Nothing is validated, trimmed or copied: setData keeps the
 * caller's list, and every field that is not set reads back as null.
 */
package com.bridarex.onlinesales.bean.user;

import java.util.List;

public class UserShareInfoBean {

    private int success;
    private String message;
    /**
     * Null until setData runs, so readers check for null and for an empty list before taking an
     * element.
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

        private String NAME;
        private String IDNO;
        /**
         * A String, like IS_SHARE in UserLoginBean's records, but the two are separate fields in
         * separate classes and nothing here keeps them in step.
         */
        private String IS_SHARE;
        private String IDIMAGEON;
        private String IDIMAGEOFF;
        private String BANKNAME;
        private String BANKACCOUNT;
        /**
         * Stays null unless set, so code that shows it must cope with a missing value.
         */
        private String FAIL_REASON;

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getIDNO() {
            return IDNO;
        }

        public void setIDNO(String IDNO) {
            this.IDNO = IDNO;
        }

        public String getIS_SHARE() {
            return IS_SHARE;
        }

        public void setIS_SHARE(String IS_SHARE) {
            this.IS_SHARE = IS_SHARE;
        }

        public String getIDIMAGEON() {
            return IDIMAGEON;
        }

        public void setIDIMAGEON(String IDIMAGEON) {
            this.IDIMAGEON = IDIMAGEON;
        }

        public String getIDIMAGEOFF() {
            return IDIMAGEOFF;
        }

        public void setIDIMAGEOFF(String IDIMAGEOFF) {
            this.IDIMAGEOFF = IDIMAGEOFF;
        }

        public String getBANKNAME() {
            return BANKNAME;
        }

        public void setBANKNAME(String BANKNAME) {
            this.BANKNAME = BANKNAME;
        }

        public String getBANKACCOUNT() {
            return BANKACCOUNT;
        }

        public void setBANKACCOUNT(String BANKACCOUNT) {
            this.BANKACCOUNT = BANKACCOUNT;
        }

        public String getFAIL_REASON() {return FAIL_REASON;}

        public void setFAIL_REASON(String FAIL_REASON) {this.FAIL_REASON = FAIL_REASON;}
    }
}
