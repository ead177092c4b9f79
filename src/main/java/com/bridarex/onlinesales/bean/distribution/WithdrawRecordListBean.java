/*
 * Withdrawal record list response; each item holds an amount, two flag strings, a description, a
 * reason and a creation time.
 */
package com.bridarex.onlinesales.bean.distribution;

import java.util.List;

/**
 * Description：提现记录列表bean
 */
public class WithdrawRecordListBean {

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

        private String FEE;
        /**
         * Both flags are raw strings; their values are not interpreted here, so any mapping to
         * display text lives with the caller.
         */
        private String FLAGCASH;
        private String FLAGAPPROVED;
        private String DESCRIBE;
        /**
         * Text stays null when never assigned, so display code should not assume it is present.
         */
        private String REASON;
        private String TIMECREATE;

        public String getFEE() {
            return FEE;
        }

        public String getFLAGCASH() {
            return FLAGCASH;
        }

        public String getFLAGAPPROVED() {
            return FLAGAPPROVED;
        }

        public String getDESCRIBE() {
            return DESCRIBE;
        }

        public String getREASON() {
            return REASON;
        }

        public String getTIMECREATE() {
            return TIMECREATE;
        }
    }
}
