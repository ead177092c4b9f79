/*
 * City list response with a status code, a message and ID/name items. No setters exist, so outside
 * this class the fields can only be assigned reflectively.
 */
package com.bridarex.onlinesales.bean;

import java.util.List;

/**
 * Description：城市列表bean
 */
public class CityBean {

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
        private String CITY;

        public String getID() {
            return ID;
        }

        public String getCITY() {
            return CITY;
        }
    }
}
