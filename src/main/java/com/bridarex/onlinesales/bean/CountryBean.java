/*
 * District list response; each item holds an ID, a district name and a postal code, all as
 * strings.
 */
package com.bridarex.onlinesales.bean;

import java.util.List;

/**
 * Description：区县列表bean
 */
public class CountryBean {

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
        private String COUNTRY;
        /**
         * Kept as a string, so a code with leading zeros is stored unchanged.
         */
        private String ZIPCODE;

        public String getID() {
            return ID;
        }

        public String getCOUNTRY() {
            return COUNTRY;
        }

        public String getZIPCODE() {
            return ZIPCODE;
        }
    }
}
