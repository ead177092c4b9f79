/*
 * Order count response: a list of objects, each holding counts for five order states as strings.
 */
package com.bridarex.onlinesales.bean.order;

import java.util.List;

/**
 * Description：各状态订单数量bean
 */
public class OrderSelectNumBean {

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

    /**
     * Each element holds all five counts; a null or empty list means no counts arrived, so callers
     * must check before reading an element.
     */
    public static class DataBean {

        /**
         * Counts are strings; a missing one stays null rather than zero.
         */
        private String DaiFuKuan;
        private String YiYuDing;
        private String DaiFaHuo;
        private String DaiShouHuo;
        private String DaiPingJia;

        public String getDaiFuKuan() {
            return DaiFuKuan;
        }

        public String getYiYuDing() {
            return YiYuDing;
        }

        public String getDaiFaHuo() {
            return DaiFaHuo;
        }

        public String getDaiShouHuo() {
            return DaiShouHuo;
        }

        public String getDaiPingJia() {
            return DaiPingJia;
        }
    }
}
