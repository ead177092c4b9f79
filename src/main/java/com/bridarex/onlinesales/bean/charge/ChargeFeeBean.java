/*
 * Recharge amount list response; items carry ID, FEE and GIVEN strings plus a selection flag, and
 * every item field has a setter.
 */
package com.bridarex.onlinesales.bean.charge;

import java.util.List;

/**
 * Description：充值金额列表bean
 */
public class ChargeFeeBean {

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
        private String FEE;
        private String GIVEN;
        /**
         * As a primitive it starts false, so no item counts as selected until setSelected(true) is
         * called; nothing here limits selection to one item.
         */
        private boolean selected; //列表中是否选中

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getFEE() {
            return FEE;
        }

        public void setFEE(String FEE) {
            this.FEE = FEE;
        }

        public String getGIVEN() {
            return GIVEN;
        }

        public void setGIVEN(String GIVEN) {
            this.GIVEN = GIVEN;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
