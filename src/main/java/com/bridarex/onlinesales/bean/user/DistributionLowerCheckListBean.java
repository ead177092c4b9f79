/*
 * Holds the list of lower-level applicants awaiting review, as returned by the server. Each
 * DataBean carries an ID, a PHONE and a TIMECREATE string, read through getters.
 */
package com.bridarex.onlinesales.bean.user;

import java.util.List;

/**
 * Description：待审核下级列表bean
 */
public class DistributionLowerCheckListBean {

    private int success;
    private String message;
    /**
     * One entry per pending applicant. When Gson parses a reply that lacks a data field, this
     * stays null rather than empty.
     */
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

        private String ID;
        private String PHONE;
        private String TIMECREATE;

        public String getID() {
            return ID;
        }

        public String getPHONE() {
            return PHONE;
        }

        public String getTIMECREATE() {
            return TIMECREATE;
        }
    }
}
