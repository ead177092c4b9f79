/*
 * Upper-level user response: one payload with the upper user's name and phone, three lower-level
 * counts and a list of key/value rows.
 */
package com.bridarex.onlinesales.bean.distribution;

import java.util.List;

/**
 * Description：上级用户及下级统计bean
 */
public class ShareUpperUserBean {

    private int success;
    private String message;
    private DataBean data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String UPPERNAME;
        private String UPPERPHONE;
        /**
         * Counts are strings; compare them numerically only after parsing.
         */
        private String LOWERNUM;
        private String LOWERCOMMENNUM;
        private String LOWERSHARENUM;
        /**
         * Rows of key/value text; null if never assigned, so check before iterating.
         */
        private List<LowerDataBean> lowerData;

        public String getUPPERNAME() {
            return UPPERNAME;
        }

        public String getUPPERPHONE() {
            return UPPERPHONE;
        }

        public String getLOWERNUM() {
            return LOWERNUM;
        }

        public String getLOWERCOMMENNUM() {
            return LOWERCOMMENNUM;
        }

        public String getLOWERSHARENUM() {
            return LOWERSHARENUM;
        }

        public List<LowerDataBean> getLowerData() {
            return lowerData;
        }

        /**
         * Same key/value shape as the distribution account records, but not Parcelable, so it
         * cannot be put in an Intent as is.
         */
        public static class LowerDataBean {

            private String RECORDKEY;
            private String RECORDVALUE;

            public String getRECORDKEY() {
                return RECORDKEY;
            }

            public String getRECORDVALUE() {
                return RECORDVALUE;
            }
        }
    }
}
