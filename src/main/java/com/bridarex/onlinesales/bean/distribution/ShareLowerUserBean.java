/*
 * Lower-level user list response; each item describes one user with name, phone, two count fields,
 * a share amount and a creation time.
 */
package com.bridarex.onlinesales.bean.distribution;

import java.util.List;

/**
 * Description：下级用户列表bean
 */
public class ShareLowerUserBean {

    private int success;
    private String message;
    private List<DataBean> data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String NAME;
        /**
         * Phone is stored as received, with no masking or formatting here.
         */
        private String PHONE;
        /**
         * Counts come as strings, so numeric sorting or summing needs parsing; string order would
         * put "10" before "9".
         */
        private String LOWER_COMMEN_NUMS;
        private String LOWER_SHARE_NUMS;
        private String SHARE_MONEY_PERIOD;
        private String TIMECREATE;

        public String getNAME() {
            return NAME;
        }

        public String getPHONE() {
            return PHONE;
        }

        public String getLOWER_COMMEN_NUMS() {
            return LOWER_COMMEN_NUMS;
        }

        public String getLOWER_SHARE_NUMS() {
            return LOWER_SHARE_NUMS;
        }

        public String getSHARE_MONEY_PERIOD() {
            return SHARE_MONEY_PERIOD;
        }

        public String getTIMECREATE() {
            return TIMECREATE;
        }
    }
}
