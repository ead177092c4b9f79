/*
 * Order commission detail list response; each item holds an order ID, a name, a payment time and
 * two share amounts, all as strings.
 */
package com.bridarex.onlinesales.bean.distribution;

import java.util.List;

/**
 * Description：订单佣金明细列表bean
 */
public class OrderCommissionDetailListBean {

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

        private String ORDER_ID;
        private String NAME;
        private String TIME_PAY;
        /**
         * SHARE_MONEY and SHARE_MONEY_SALE are separate strings; nothing here relates or totals
         * them, and both need parsing before arithmetic.
         */
        private String SHARE_MONEY;
        private String SHARE_MONEY_SALE;

        public String getORDER_ID() {
            return ORDER_ID;
        }

        public String getNAME() {
            return NAME;
        }

        public String getTIME_PAY() {
            return TIME_PAY;
        }

        public String getSHARE_MONEY() {
            return SHARE_MONEY;
        }

        public String getSHARE_MONEY_SALE() {
            return SHARE_MONEY_SALE;
        }
    }
}
