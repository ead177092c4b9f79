/*
 * Commission totals response with a single payload object, not a list.
 */
package com.bridarex.onlinesales.bean.distribution;

/**
 * Description：订单佣金合计bean
 */
public class OrderCommissionTotalBean {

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

        /**
         * The count and both sums arrive as strings; any field never assigned stays null, so
         * callers should check before parsing.
         */
        private String SHARENUM;
        private String SHARESALESUM;
        private String SHARESUM;

        public String getSHARENUM() {
            return SHARENUM;
        }

        public String getSHARESALESUM() {
            return SHARESALESUM;
        }

        public String getSHARESUM() {
            return SHARESUM;
        }
    }
}
