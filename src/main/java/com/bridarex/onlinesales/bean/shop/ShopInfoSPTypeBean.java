/*
 * Shop product category list response; each item pairs a type ID with a type name, both strings,
 * and no field has a setter.
 */
package com.bridarex.onlinesales.bean.shop;

import java.util.List;

/**
 * Description：商家商品分类列表bean
 */
public class ShopInfoSPTypeBean {

    private int success;
    private String message;
    private List<Data> data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String W_TYPE_ID;
        private String TYPENAME;

        public String getW_TYPE_ID() {
            return W_TYPE_ID;
        }

        public String getTYPENAME() {
            return TYPENAME;
        }
    }
}
