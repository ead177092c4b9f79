/*
 * Holds a review-detail response: a status, a message and a list of DataBean reviews. Each review
 * may carry one nested EVALUATEADDBean with its own text, media, time and id fields. Both nested
 * classes are static, so each can be created on its own and then linked with setEVALUATE_ADD.
 * Every value is a string held as set, so star ratings and times stay text until a caller parses
 * them.
 */
package com.bridarex.onlinesales.bean.order;

import java.util.List;

/**
 * Description：查看评论bean类
 */

public class OrderSelectEvaluateDetailBean {

    private int success;
    private String message;
    /**
     * The setter stores the caller's list reference and the getter returns it unchanged, with no
     * copy. It is null until set.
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
     * Static nested class, so new DataBean() works without an outer instance. All fields start as
     * null.
     */
    public static class DataBean {

        private String ID;
        private String PHONE;
        private String TXT;
        private String IMAGEURL;
        private String TIMEEVALUATE;
        /**
         * The three STAR_ fields below are separate strings. Nothing here combines them into one
         * score or checks their range.
         */
        private String HEAD;
        private String STAR_SP;
        private String STAR_TRAN;
        private String STAR_SERVICE;
        private String VIDEO_URL;
        /**
         * Kept apart from IMAGEURL, and VIDEO_IMG is kept apart from VIDEO_URL. Setting one field
         * of a pair never updates the other.
         */
        private String IMAGEURLCUT;
        private String VIDEO_IMG;
        /**
         * Null until set, so readers must allow for a review that has no EVALUATE_ADD object.
         */
        private EVALUATEADDBean EVALUATE_ADD;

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
         * Reuses several of the parent review's field names but keeps its own separate storage, so
         * changing one never changes the other. Its time field is TIME_WRITE rather than
         * TIMEEVALUATE, and it has no star, phone or head fields.
         */
        public static class EVALUATEADDBean {

            private String TXT;
            private String IMAGEURL;
            private String VIDEO_URL;
            private String TIME_WRITE;
            private String IMAGEURLCUT;
            private String VIDEO_IMG;
            /**
             * Held as a string. Nothing here checks it against the enclosing DataBean's ID or
             * requires the two to match.
             */
            private String EVALUATE_ID;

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

            public String getVIDEO_URL() {
                return VIDEO_URL;
            }

            public void setVIDEO_URL(String VIDEO_URL) {
                this.VIDEO_URL = VIDEO_URL;
            }

            public String getTIME_WRITE() {
                return TIME_WRITE;
            }


            public void setTIME_WRITE(String TIME_WRITE) {
                this.TIME_WRITE = TIME_WRITE;
            }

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
        }
    }
}
