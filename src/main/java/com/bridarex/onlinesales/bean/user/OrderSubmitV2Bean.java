/*
 * Holds the result of submitting an order: a success flag, a message, and a list of DataBean
 * entries. Each entry carries an order number, a body, a total fee and an attach string, which a
 * later payment step can use.
 */
package com.bridarex.onlinesales.bean.user;

import java.util.List;

/**
 * Description：提交订单结果bean
 */
public class OrderSubmitV2Bean {

    private int success;
    private String message;
    /**
     * A list even for one order, so callers usually read index 0 after checking for null or empty.
     */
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

        private String OrderSN;
        private String Body;
        /**
         * Kept as a String, so any arithmetic needs the caller to parse it first.
         */
        private String TotalFee;
        private String Attach;

        public String getOrderSN() {
            return OrderSN;
        }

        public String getBody() {
            return Body;
        }

        public String getTotalFee() {
            return TotalFee;
        }

        public String getAttach() {
            return Attach;
        }
    }
}
