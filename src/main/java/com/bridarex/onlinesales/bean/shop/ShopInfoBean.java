/*
 * Shop info response whose payload is a single object with the shop name and average star rating,
 * the rating kept as a string that needs parsing.
 */
package com.bridarex.onlinesales.bean.shop;

/**
 * Description：商家信息bean
 */
public class ShopInfoBean {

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

        private String SHOP_NAME;
        private String STAR_AVG;

        public String getSHOP_NAME() {
            return SHOP_NAME;
        }

        public String getSTAR_AVG() {
            return STAR_AVG;
        }
    }
}
