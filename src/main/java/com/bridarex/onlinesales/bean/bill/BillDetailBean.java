/*
 * Bill detail response: a status, a message and a list of line items carrying name, fee amounts,
 * payment flag, remark, write time and order ID.
 */
package com.bridarex.onlinesales.bean.bill;

import java.util.List;

/**
 * Description：账单详情bean
 */
public class BillDetailBean {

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

    /**
     * Every value, money included, is a string, so sums or comparisons need parsing first and must
     * handle null or non-numeric text.
     */
    public static class DataBean {

        private String ID;
        private String NAME;
        private String FEE;
        private String GIVEN_FEE;
        private String TOTAL_FEE;
        private String FLAG_PAYMENT;
        private String BEIZHU;
        /**
         * Time is kept as the raw text received; no date parsing happens here.
         */
        private String TIME_WRITE;
        private String ORDER_ID;

        public String getID() {
            return ID;
        }

        public String getNAME() {
            return NAME;
        }

        public String getFEE() {
            return FEE;
        }

        public String getGIVEN_FEE() {
            return GIVEN_FEE;
        }

        public String getTOTAL_FEE() {
            return TOTAL_FEE;
        }

        public String getFLAG_PAYMENT() {
            return FLAG_PAYMENT;
        }

        public String getBEIZHU() {
            return BEIZHU;
        }

        public String getTIME_WRITE() {
            return TIME_WRITE;
        }

        public String getORDER_ID() {
            return ORDER_ID;
        }
    }
}
