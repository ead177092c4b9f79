/*
 * Holds a refund-info response: an int status, a message and a list of Data rows. Each row
 * describes one item by order id, name, image, quantity, prices and a spec string. All row values
 * are strings kept exactly as set, with no parsing or checks, so whoever reads numeric fields such
 * as quantity or price must convert them.
 */
package com.bridarex.onlinesales.bean.order;

import java.util.List;

/**
 * Description：获取退款信息bean
 */

public class OrderRefundInfoBean {

    private int success;
    private String message;
    /**
     * The same list reference goes in and comes out, so edits made through either side are shared.
     * It is null until set, and readers must handle that case.
     */
    private List<Data> data;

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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Not static, so a Data row can only be built through an existing OrderRefundInfoBean, as
     * outer.new Data(). Each row's fields start as null and stay null until their setters run.
     */
    public class Data {
        private String ORDER_ID;
        private String SHANGPIN_NAME;
        private String SHANGPIN_IMAGEURL;
        private String SHANGPIN_NUM;
        private String SHANGPIN_PRICE;
        private String TRANSPORTPRICE;
        private String SHANGPIN_GUIGE;

        public String getSHANGPIN_NAME() {
            return SHANGPIN_NAME;
        }

        public void setSHANGPIN_NAME(String SHANGPIN_NAME) {
            this.SHANGPIN_NAME = SHANGPIN_NAME;
        }

        public String getORDER_ID() {
            return ORDER_ID;
        }

        public void setORDER_ID(String ORDER_ID) {
            this.ORDER_ID = ORDER_ID;
        }

        public String getSHANGPIN_IMAGEURL() {
            return SHANGPIN_IMAGEURL;
        }

        public void setSHANGPIN_IMAGEURL(String SHANGPIN_IMAGEURL) {
            this.SHANGPIN_IMAGEURL = SHANGPIN_IMAGEURL;
        }

        public String getSHANGPIN_NUM() {
            return SHANGPIN_NUM;
        }

        public void setSHANGPIN_NUM(String SHANGPIN_NUM) {
            this.SHANGPIN_NUM = SHANGPIN_NUM;
        }

        public String getSHANGPIN_PRICE() {
            return SHANGPIN_PRICE;
        }

        public void setSHANGPIN_PRICE(String SHANGPIN_PRICE) {
            this.SHANGPIN_PRICE = SHANGPIN_PRICE;
        }

        public String getTRANSPORTPRICE() {
            return TRANSPORTPRICE;
        }

        public void setTRANSPORTPRICE(String TRANSPORTPRICE) {
            this.TRANSPORTPRICE = TRANSPORTPRICE;
        }

        public String getSHANGPIN_GUIGE() {
            return SHANGPIN_GUIGE;
        }

        public void setSHANGPIN_GUIGE(String SHANGPIN_GUIGE) {
            this.SHANGPIN_GUIGE = SHANGPIN_GUIGE;
        }
    }
}
