/*
 * Province list response with a status code, a message and ID/name items; the fields have no
 * setters, so they can only be assigned reflectively from outside.
 */
package com.bridarex.onlinesales.bean;

import java.util.List;

/**
 * Description：省份列表bean
 */
public class ProvinceBean {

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

        private String ID;
        private String PROVINCE;

        public String getID() {
            return ID;
        }

        public String getPROVINCE() {
            return PROVINCE;
        }
    }
}
