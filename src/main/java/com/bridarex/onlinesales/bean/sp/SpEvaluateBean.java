/*
 * Carries an int success, a message and a list of evaluation records, using plain fields with one
 * getter and one setter each and no other logic. Each DataBean record may hold one nested
 * EVALUATEADDBean through EVALUATE_ADD. That nested object repeats several field names of its
 * parent (TXT, IMAGEURL, IMAGEURLCUT, VIDEO_URL, VIDEO_IMG) but keeps its own separate values.
 * Setters store the given reference directly and getters return it, so an unset field reads back
 * as null and an unset success as 0.
 */
package com.bridarex.onlinesales.bean.sp;

import java.util.List;

public class SpEvaluateBean {

    private int success;
    private String message;
    /**
     * Null until setData runs, so callers iterating it need a null check as well as handling an
     * empty list.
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

    /**
     * Its fields are declared in two places, before and after the first accessors. Java does not
     * depend on that placement for instance fields, so all of them start null together when an
     * object is created.
     */
    public static class DataBean {

        private String ID;
        private String PHONE;
        private String TXT;
        private String IMAGEURL;
        private String IMAGEURLCUT;

        private String VIDEO_IMG;

        public String getIMAGEURLCUT() {
            return IMAGEURLCUT;
        }

        public void setIMAGEURLCUT(String IMAGEURLCUT) {
            this.IMAGEURLCUT = IMAGEURLCUT;
        }

        public String getVIDEO_IMG() {
            return VIDEO_IMG;
        }

        public void setVIDEO_IMG(String VIDEO_IMG) {
            this.VIDEO_IMG = VIDEO_IMG;
        }

        private String TIMEEVALUATE;
        private String HEAD;
        private String ORDER_ID;
        private String SHANGPIN_ID;
        private String SHANGPIN_GUIGE;
        /**
         * STAR_SP, STAR_TRAN and STAR_SERVICE are Strings, so any numeric use requires parsing by
         * the caller, and a null or non-numeric value reaches that parse unchanged.
         */
        private String STAR_SP;
        private String STAR_TRAN;
        private String STAR_SERVICE;
        private String VIDEO_URL;
        /**
         * A single object, not a list, so each record holds at most one nested EVALUATEADDBean; it
         * stays null when none is set, and getEVALUATE_ADD returns that null.
         */
        private EVALUATEADDBean EVALUATE_ADD;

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

        public String getTXT() {
            return TXT;
        }

        public void setTXT(String TXT) {
            this.TXT = TXT;
        }

        public String getIMAGEURL() {
            return IMAGEURL;
        }

        public void setIMAGEURL(String IMAGEURL) {
            this.IMAGEURL = IMAGEURL;
        }

        public String getTIMEEVALUATE() {
            return TIMEEVALUATE;
        }

        public void setTIMEEVALUATE(String TIMEEVALUATE) {
            this.TIMEEVALUATE = TIMEEVALUATE;
        }

        public String getHEAD() {
            return HEAD;
        }

        public void setHEAD(String HEAD) {
            this.HEAD = HEAD;
        }

        public String getORDER_ID() {
            return ORDER_ID;
        }

        public void setORDER_ID(String ORDER_ID) {
            this.ORDER_ID = ORDER_ID;
        }

        public String getSHANGPIN_ID() {
            return SHANGPIN_ID;
        }

        public void setSHANGPIN_ID(String SHANGPIN_ID) {
            this.SHANGPIN_ID = SHANGPIN_ID;
        }

        public String getSHANGPIN_GUIGE() {
            return SHANGPIN_GUIGE;
        }

        public void setSHANGPIN_GUIGE(String SHANGPIN_GUIGE) {
            this.SHANGPIN_GUIGE = SHANGPIN_GUIGE;
        }

        public String getSTAR_SP() {
            return STAR_SP;
        }

        public void setSTAR_SP(String STAR_SP) {
            this.STAR_SP = STAR_SP;
        }

        public String getSTAR_TRAN() {
            return STAR_TRAN;
        }

        public void setSTAR_TRAN(String STAR_TRAN) {
            this.STAR_TRAN = STAR_TRAN;
        }

        public String getSTAR_SERVICE() {
            return STAR_SERVICE;
        }

        public void setSTAR_SERVICE(String STAR_SERVICE) {
            this.STAR_SERVICE = STAR_SERVICE;
        }

        public String getVIDEO_URL() {
            return VIDEO_URL;
        }

        public void setVIDEO_URL(String VIDEO_URL) {
            this.VIDEO_URL = VIDEO_URL;
        }

        public EVALUATEADDBean getEVALUATE_ADD() {
            return EVALUATE_ADD;
        }

        public void setEVALUATE_ADD(EVALUATEADDBean EVALUATE_ADD) {
            this.EVALUATE_ADD = EVALUATE_ADD;
        }

        /**
         * Its TXT, IMAGEURL, IMAGEURLCUT and video fields are independent of the same-named fields
         * on the enclosing record, so setting one never changes the other.
         */
        public static class EVALUATEADDBean {

            private String EVALUATE_ID;
            private String TXT;
            private String IMAGEURL;
            private String IMAGEURLCUT;
            private String VIDEO_URL;
            private String VIDEO_IMG;
            /**
             * Stored as a String with no format enforced, separately from the parent's
             * TIMEEVALUATE; comparing or ordering the two requires parsing by the caller.
             */
            private String TIME_WRITE;

            public String getEVALUATE_ID() {
                return EVALUATE_ID;
            }

            public void setEVALUATE_ID(String EVALUATE_ID) {
                this.EVALUATE_ID = EVALUATE_ID;
            }

            public String getTXT() {
                return TXT;
            }

            public void setTXT(String TXT) {
                this.TXT = TXT;
            }

            public String getIMAGEURL() {
                return IMAGEURL;
            }

            public void setIMAGEURL(String IMAGEURL) {
                this.IMAGEURL = IMAGEURL;
            }

            public String getIMAGEURLCUT() {
                return IMAGEURLCUT;
            }

            public void setIMAGEURLCUT(String IMAGEURLCUT) {
                this.IMAGEURLCUT = IMAGEURLCUT;
            }

            public String getVIDEO_URL() {return VIDEO_URL;}

            public void setVIDEO_URL(String VIDEO_URL) {this.VIDEO_URL = VIDEO_URL;}

            public String getVIDEO_IMG() {return VIDEO_IMG;}

            public void setVIDEO_IMG(String VIDEO_IMG) {this.VIDEO_IMG = VIDEO_IMG;}

            public String getTIME_WRITE() {
                return TIME_WRITE;
            }

            public void setTIME_WRITE(String TIME_WRITE) {
                this.TIME_WRITE = TIME_WRITE;
            }
        }
    }
}
