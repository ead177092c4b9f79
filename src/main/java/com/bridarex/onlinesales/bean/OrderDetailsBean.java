/*
 * Holds an order-details result as plain mutable state: a success code, a message and a list of
 * DataBean rows. Each row keeps its fields as Strings behind matching getters and setters. Nothing
 * here parses, validates or converts a value, so every number, time and flag goes in and comes out
 * as text, and is null until something sets it. Rows come from one of two constructors that fill
 * different sets of fields. The remaining fields can be reached only through setters. A static
 * beanList sits beside the per-instance data list and is shared across the whole process.
 */
package com.bridarex.onlinesales.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsBean {

    /**
     * Stays 0 when never set, because int fields default to zero. The class gives no meaning to
     * any value, so callers decide what counts as success.
     */
    private int success;
    /**
     * Null until setMessage runs.
     */
    private String message;
    /**
     * Public and static, so every OrderDetailsBean and any code in the process share this one
     * list. It is created once at class load and never cleared here, so entries added elsewhere
     * stay until someone removes them. It is separate from the data field: setting data does not
     * touch it, and changing it does not touch data. ArrayList is not synchronized, so concurrent
     * writers need their own locking.
     */
    public static List<DataBean> beanList=new ArrayList<>();

    /**
     * Per-instance rows, null until setData runs; getData then returns null rather than an empty
     * list. The same reference is stored and returned, so changes made through either side are
     * seen by the other.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order row. Being static nested, it needs no OrderDetailsBean instance. No no-argument
     * constructor is declared, so new DataBean() does not compile and each row must come from one
     * of the two constructors below.
     */
    public static class DataBean {

        /**
         * These six GROUP_ and ORDER_ fields are set by neither constructor and stay null unless
         * their setters run.
         */
        private String GROUP_FLAG;
        private String GROUP_ORDER_ID;
        private String ORDER_FLAG;
        private String GROUP_TRAN_DESC;
        private String GROUP_TRAN_FLAG_DESC;
        private String GROUP_TRAN_FLAG;

        /**
         * No constructor fills any field from TRADENO through PHONE, so each of them is null until
         * its setter is called.
         */
        private String TRADENO;
        private String ID;
        /**
         * A price kept as text, so any sum or comparison needs parsing first. A parser such as
         * Double.parseDouble throws on null or non-numeric text.
         */
        private String ALLPRICE;
        private String TIMEORDER;
        private String TIMEPAYMENT;
        private String TIMECOMPLETE;
        private String TIMECANCEL;
        private String TIMECANCELCONFIRM;
        private String FLAGORDER;
        private String ADDRESS_PHONE;
        private String ADDRESS_NAME;
        private String ADDRESS_DETAILS;
        private String BEIZHU;
        private String BUILTUSER_ID;
        private String TELEPHONE;
        private String FLAGCONFIRM;
        private String PHONE;
        /**
         * ORDERLIST_ID through EVALUATE_ADD_FLAG are exactly the values the longer constructor
         * takes, besides flag and TRANSPORTPRICE.
         */
        private String ORDERLIST_ID;
        private String SHANGPIN_ID;
        private String SHANGPIN_PRICE;
        private String SHANGPIN_NAME;
        private String SHANGPINNUM;
        private String SHANGPIN_IMAGEURL;
        private String FLAGSTATE;
        private String GUIGE;
        private String EVALUATE_ID;
        private String EVALUATE_FLAG;
        private String EVALUATE_ADD_FLAG;

        /**
         * The only lowercase field and the only one both constructors set. Apart from flag, the
         * two constructors fill disjoint fields, so flag is the one value every constructed row is
         * handed. It can still be null if null was passed.
         */
        private String flag;

        /**
         * SHOPNAME and SHOP_ID are set only by the three-argument constructor.
         */
        private String SHOPNAME;

        private String SHOP_ID;

        /**
         * TIMEFAHUO, TRANSPOTNUM and TRANSPOTNAME are set by neither constructor.
         */
        private String TIMEFAHUO;

        /**
         * Set only by the longer constructor.
         */
        private String TRANSPORTPRICE;

        private String TRANSPOTNUM;

        private String TRANSPOTNAME;

        /**
         * The accessors below read and write fields directly, with no copying, trimming or checks.
         * A setter accepts null and empty strings alike, and a getter returns exactly what was
         * last stored.
         */
        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getSHOP_ID() {
            return SHOP_ID;
        }

        public void setSHOP_ID(String SHOP_ID) {
            this.SHOP_ID = SHOP_ID;
        }

        public String getTRADENO() {
            return TRADENO;
        }

        public void setTRADENO(String TRADENO) {
            this.TRADENO = TRADENO;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        /**
         * Returns the stored text as it is. For example, after setALLPRICE("12.50") this returns
         * "12.50" as a String, not a number.
         */
        public String getALLPRICE() {
            return ALLPRICE;
        }

        public void setALLPRICE(String ALLPRICE) {
            this.ALLPRICE = ALLPRICE;
        }

        public String getTRANSPORTPRICE() {
            return TRANSPORTPRICE;
        }

        public void setTRANSPORTPRICE(String TRANSPORTPRICE) {
            this.TRANSPORTPRICE = TRANSPORTPRICE;
        }

        public String getSHOPNAME() {
            return SHOPNAME;
        }

        public void setSHOPNAME(String SHOPNAME) {
            this.SHOPNAME = SHOPNAME;
        }

        public String getTRANSPOTNUM() {
            return TRANSPOTNUM;
        }

        public void setTRANSPOTNUM(String TRANSPOTNUM) {
            this.TRANSPOTNUM = TRANSPOTNUM;
        }

        public String getTRANSPOTNAME() {
            return TRANSPOTNAME;
        }

        public void setTRANSPOTNAME(String TRANSPOTNAME) {
            this.TRANSPOTNAME = TRANSPOTNAME;
        }

        public String getTIMEORDER() {
            return TIMEORDER;
        }

        public void setTIMEORDER(String TIMEORDER) {
            this.TIMEORDER = TIMEORDER;
        }

        public String getTIMEPAYMENT() {
            return TIMEPAYMENT;
        }

        public void setTIMEPAYMENT(String TIMEPAYMENT) {
            this.TIMEPAYMENT = TIMEPAYMENT;
        }

        public String getTIMECOMPLETE() {
            return TIMECOMPLETE;
        }

        public void setTIMECOMPLETE(String TIMECOMPLETE) {
            this.TIMECOMPLETE = TIMECOMPLETE;
        }

        public String getTIMEFAHUO() {
            return TIMEFAHUO;
        }

        public void setTIMEFAHUO(String TIMEFAHUO) {
            this.TIMEFAHUO = TIMEFAHUO;
        }

        public String getTIMECANCEL() {
            return TIMECANCEL;
        }

        public void setTIMECANCEL(String TIMECANCEL) {
            this.TIMECANCEL = TIMECANCEL;
        }

        public String getTIMECANCELCONFIRM() {
            return TIMECANCELCONFIRM;
        }

        public void setTIMECANCELCONFIRM(String TIMECANCELCONFIRM) {
            this.TIMECANCELCONFIRM = TIMECANCELCONFIRM;
        }

        public String getFLAGORDER() {
            return FLAGORDER;
        }

        public void setFLAGORDER(String FLAGORDER) {
            this.FLAGORDER = FLAGORDER;
        }

        public String getADDRESS_PHONE() {
            return ADDRESS_PHONE;
        }

        public void setADDRESS_PHONE(String ADDRESS_PHONE) {
            this.ADDRESS_PHONE = ADDRESS_PHONE;
        }

        public String getADDRESS_NAME() {
            return ADDRESS_NAME;
        }

        public void setADDRESS_NAME(String ADDRESS_NAME) {
            this.ADDRESS_NAME = ADDRESS_NAME;
        }

        public String getADDRESS_DETAILS() {
            return ADDRESS_DETAILS;
        }

        public void setADDRESS_DETAILS(String ADDRESS_DETAILS) {
            this.ADDRESS_DETAILS = ADDRESS_DETAILS;
        }

        public String getBEIZHU() {
            return BEIZHU;
        }

        public void setBEIZHU(String BEIZHU) {
            this.BEIZHU = BEIZHU;
        }

        public String getBUILTUSER_ID() {
            return BUILTUSER_ID;
        }

        public void setBUILTUSER_ID(String BUILTUSER_ID) {
            this.BUILTUSER_ID = BUILTUSER_ID;
        }

        public String getTELEPHONE() {
            return TELEPHONE;
        }

        public void setTELEPHONE(String TELEPHONE) {
            this.TELEPHONE = TELEPHONE;
        }

        public String getFLAGCONFIRM() {
            return FLAGCONFIRM;
        }

        public void setFLAGCONFIRM(String FLAGCONFIRM) {
            this.FLAGCONFIRM = FLAGCONFIRM;
        }

        public String getPHONE() {
            return PHONE;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }

        public String getORDERLIST_ID() {
            return ORDERLIST_ID;
        }

        public void setORDERLIST_ID(String ORDERLIST_ID) {
            this.ORDERLIST_ID = ORDERLIST_ID;
        }

        public String getSHANGPIN_ID() {
            return SHANGPIN_ID;
        }

        public void setSHANGPIN_ID(String SHANGPIN_ID) {
            this.SHANGPIN_ID = SHANGPIN_ID;
        }

        public String getSHANGPIN_PRICE() {
            return SHANGPIN_PRICE;
        }

        public void setSHANGPIN_PRICE(String SHANGPIN_PRICE) {
            this.SHANGPIN_PRICE = SHANGPIN_PRICE;
        }

        public String getSHANGPIN_NAME() {
            return SHANGPIN_NAME;
        }

        public void setSHANGPIN_NAME(String SHANGPIN_NAME) {
            this.SHANGPIN_NAME = SHANGPIN_NAME;
        }

        /**
         * A count kept as text, like the prices. Multiplying it by SHANGPIN_PRICE needs both
         * parsed first, and either may be null.
         */
        public String getSHANGPINNUM() {
            return SHANGPINNUM;
        }

        public void setSHANGPINNUM(String SHANGPINNUM) {
            this.SHANGPINNUM = SHANGPINNUM;
        }

        public String getSHANGPIN_IMAGEURL() {
            return SHANGPIN_IMAGEURL;
        }

        public void setSHANGPIN_IMAGEURL(String SHANGPIN_IMAGEURL) {
            this.SHANGPIN_IMAGEURL = SHANGPIN_IMAGEURL;
        }

        public String getFLAGSTATE() {
            return FLAGSTATE;
        }

        public void setFLAGSTATE(String FLAGSTATE) {
            this.FLAGSTATE = FLAGSTATE;
        }

        public String getGUIGE() {
            return GUIGE;
        }

        public void setGUIGE(String GUIGE) {
            this.GUIGE = GUIGE;
        }

        public String getEVALUATE_ID() {
            return EVALUATE_ID;
        }

        public void setEVALUATE_ID(String EVALUATE_ID) {
            this.EVALUATE_ID = EVALUATE_ID;
        }

        public String getEVALUATE_FLAG() {
            return EVALUATE_FLAG;
        }

        public void setEVALUATE_FLAG(String EVALUATE_FLAG) {
            this.EVALUATE_FLAG = EVALUATE_FLAG;
        }

        public String getEVALUATE_ADD_FLAG() {
            return EVALUATE_ADD_FLAG;
        }

        public void setEVALUATE_ADD_FLAG(String EVALUATE_ADD_FLAG) {
            this.EVALUATE_ADD_FLAG = EVALUATE_ADD_FLAG;
        }

        /**
         * Builds a row with only flag, SHOPNAME and SHOP_ID set. Every other field is left null,
         * including the item fields the longer constructor fills.
         */
        public DataBean(String flag, String SHOPNAME,String SHOP_ID) {
            this.flag = flag;
            this.SHOPNAME = SHOPNAME;
            this.SHOP_ID = SHOP_ID;
        }

        /**
         * Builds a row from flag, TRANSPORTPRICE and the item fields, leaving SHOPNAME and SHOP_ID
         * null. Arguments bind by position and all thirteen are Strings. Swapping two of them,
         * such as SHANGPIN_PRICE and SHANGPIN_NAME, still compiles and silently stores each value
         * in the other's field.
         */
        public DataBean(String flag, String TRANSPORTPRICE, String SHANGPIN_PRICE, String SHANGPIN_NAME, String SHANGPINNUM,
                        String SHANGPIN_IMAGEURL,String ORDERLIST_ID,String SHANGPIN_ID,String FLAGSTATE,
                        String GUIGE,String EVALUATE_ID,String EVALUATE_FLAG,String EVALUATE_ADD_FLAG) {
            this.flag = flag;
            this.TRANSPORTPRICE = TRANSPORTPRICE;
            this.SHANGPIN_PRICE = SHANGPIN_PRICE;
            this.SHANGPIN_NAME = SHANGPIN_NAME;
            this.SHANGPINNUM = SHANGPINNUM;
            this.SHANGPIN_IMAGEURL = SHANGPIN_IMAGEURL;
            this.ORDERLIST_ID=ORDERLIST_ID;
            this.SHANGPIN_ID=SHANGPIN_ID;
            this.FLAGSTATE=FLAGSTATE;
            this.GUIGE=GUIGE;
            this.EVALUATE_ID=EVALUATE_ID;
            this.EVALUATE_FLAG=EVALUATE_FLAG;
            this.EVALUATE_ADD_FLAG=EVALUATE_ADD_FLAG;
        }

        /**
         * The group accessors work like the others. No constructor sets these fields, so they
         * return null until their setters run.
         */
        public String getGROUP_FLAG() {
            return GROUP_FLAG;
        }

        public void setGROUP_FLAG(String GROUP_FLAG) {
            this.GROUP_FLAG = GROUP_FLAG;
        }

        public String getGROUP_ORDER_ID() {
            return GROUP_ORDER_ID;
        }

        public void setGROUP_ORDER_ID(String GROUP_ORDER_ID) {
            this.GROUP_ORDER_ID = GROUP_ORDER_ID;
        }

        public String getORDER_FLAG() {
            return ORDER_FLAG;
        }

        public void setORDER_FLAG(String ORDER_FLAG) {
            this.ORDER_FLAG = ORDER_FLAG;
        }

        public String getGROUP_TRAN_DESC() {
            return GROUP_TRAN_DESC;
        }

        public void setGROUP_TRAN_DESC(String GROUP_TRAN_DESC) {
            this.GROUP_TRAN_DESC = GROUP_TRAN_DESC;
        }

        public String getGROUP_TRAN_FLAG_DESC() {
            return GROUP_TRAN_FLAG_DESC;
        }

        public void setGROUP_TRAN_FLAG_DESC(String GROUP_TRAN_FLAG_DESC) {
            this.GROUP_TRAN_FLAG_DESC = GROUP_TRAN_FLAG_DESC;
        }

        public String getGROUP_TRAN_FLAG() {
            return GROUP_TRAN_FLAG;
        }

        public void setGROUP_TRAN_FLAG(String GROUP_TRAN_FLAG) {
            this.GROUP_TRAN_FLAG = GROUP_TRAN_FLAG;
        }
    }
}
