/*
 * Return logistics company list response; each item holds just the company name string, with no ID
 * field.
 */
package com.bridarex.onlinesales.bean.order;

import java.util.List;

/**
 * Description：退货物流公司列表bean
 */
public class OrderRefundTranCompanyBean {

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

        private String TRANCOMPANY;

        public String getTRANCOMPANY() {
            return TRANCOMPANY;
        }
    }
}
