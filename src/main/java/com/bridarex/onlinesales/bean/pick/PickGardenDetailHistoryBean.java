/*
 * Past picking project list response; each item holds a product ID and name, start and end times
 * and an image string.
 */
package com.bridarex.onlinesales.bean.pick;

import java.util.List;

/**
 * Description：采摘园往期采摘项目bean
 */
public class PickGardenDetailHistoryBean {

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

        private String PRODUCTID;
        private String PRODUCTNAME;
        /**
         * Times are raw strings; nothing here checks that the start precedes the end.
         */
        private String TIMESTART;
        private String TIMEEND;
        /**
         * The image field is stored unchanged, one string per item.
         */
        private String PRODUCTTIMEIMG;

        public String getPRODUCTID() {
            return PRODUCTID;
        }

        public String getPRODUCTNAME() {
            return PRODUCTNAME;
        }

        public String getTIMESTART() {
            return TIMESTART;
        }

        public String getTIMEEND() {
            return TIMEEND;
        }

        public String getPRODUCTTIMEIMG() {
            return PRODUCTTIMEIMG;
        }
    }
}
