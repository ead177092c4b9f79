/*
 * Bill type list response; each item holds only a type name string, with no separate ID, and no
 * field has a setter.
 */
package com.bridarex.onlinesales.bean.bill;

import java.util.List;

/**
 * Description：账单类型列表bean
 */
public class BillTypeBean {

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

        private String BILLTYPE;

        public String getBILLTYPE() {
            return BILLTYPE;
        }
    }
}
