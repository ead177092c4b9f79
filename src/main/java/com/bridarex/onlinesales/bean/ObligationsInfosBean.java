/*
 * Holds a nested result made of a success value, a message and a list of DataBean entries, each
 * carrying two collections: k1, a list of lists of K1Bean goods rows, and k2, a flat list of
 * K2Bean records. Every class here is static or top-level and declares no constructor, so each is
 * made with the default no-argument constructor and filled through setters. All leaf values are
 * Strings, prices, quantities and times included. The toString methods of DataBean, K1Bean and
 * K2Bean nest, so printing a DataBean prints every row it holds.
 */
package com.bridarex.onlinesales.bean;

import java.util.List;

public class ObligationsInfosBean {

    /**
     * success is a String, not a boolean, so callers must compare its text; this class gives it no
     * meaning.
     */
    private String success;
    private String message;
    /**
     * Stays null until setData is called, so getData can return null on a fresh instance.
     */
    private List<DataBean> data;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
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

    /**
     * Stores the list passed in as is, so later changes the caller makes to that list are seen
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Shares its simple name with OrderBean.DataBean, so code that uses both has to qualify one of
     * them; the two are unrelated types.
     */
    public static class DataBean {

        /**
         * Two levels deep: a row is reached as k1.get(i).get(j). Nothing in this class ties an
         * index of k1 to an index of k2, so any pairing of a goods group with a K2Bean record is
         * up to the caller.
         */
        private List<List<K1Bean>> k1;
        /**
         * Each K2Bean is a flat record; unlike k1 there is no inner grouping list.
         */
        private List<K2Bean> k2;

        /**
         * Returns the stored outer list itself, not a copy; an empty outer list and a null one are
         * different states, and only the empty one can be iterated without a null check.
         */
        public List<List<K1Bean>> getK1() {
            return k1;
        }

        public void setK1(List<List<K1Bean>> k1) {
            this.k1 = k1;
        }

        public List<K2Bean> getK2() {
            return k2;
        }

        /**
         * Accepts null; DataBean.toString then prints k2=null rather than failing.
         */
        public void setK2(List<K2Bean> k2) {
            this.k2 = k2;
        }

        /**
         * Relies on List.toString, which calls each element's toString, so the output nests
         * K1Bean{...} and K2Bean{...} text; a null k1 or k2 prints as the word null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "k1=" + k1 +
                    ", k2=" + k2 +
                    '}';
        }

        /**
         * Its thirteen fields match, by name and order, the parameters of ObligationsGoodsBean's
         * thirteen-argument constructor, so a row can be turned into that class by passing its
         * getters in sequence.
         */
        public static class K1Bean {

            private String ORDERLIST_ID;
            private String SHANGPIN_ID;
            private String SHANGPIN_NAME;
            private String SHANGPIN_IMAGEURL;
            /**
             * Quantity and price are held as text; a caller computing a row total must parse both,
             * for example "2" and "9.90" giving 19.80.
             */
            private String SHANGPIN_NUM;
            private String SHANGPIN_PRICE;
            private String FLAGSTATE;
            private String SHOP_ID;
            private String ORDER_ID;
            private String SHOPNAME;
            private String TELEPHONE;
            private String BEIZHU;
            private String GUIGE;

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

            public String getSHANGPIN_NAME() {
                return SHANGPIN_NAME;
            }

            public void setSHANGPIN_NAME(String SHANGPIN_NAME) {
                this.SHANGPIN_NAME = SHANGPIN_NAME;
            }

            public String getSHANGPIN_IMAGEURL() {
                return SHANGPIN_IMAGEURL;
            }

            public void setSHANGPIN_IMAGEURL(String SHANGPIN_IMAGEURL) {
                this.SHANGPIN_IMAGEURL = SHANGPIN_IMAGEURL;
            }

            public String getSHANGPIN_NUM() {
                return SHANGPIN_NUM;
            }

            public void setSHANGPIN_NUM(String SHANGPIN_NUM) {
                this.SHANGPIN_NUM = SHANGPIN_NUM;
            }

            public String getSHANGPIN_PRICE() {
                return SHANGPIN_PRICE;
            }

            public void setSHANGPIN_PRICE(String SHANGPIN_PRICE) {
                this.SHANGPIN_PRICE = SHANGPIN_PRICE;
            }

            public String getFLAGSTATE() {
                return FLAGSTATE;
            }

            public void setFLAGSTATE(String FLAGSTATE) {
                this.FLAGSTATE = FLAGSTATE;
            }

            public String getSHOP_ID() {
                return SHOP_ID;
            }

            public void setSHOP_ID(String SHOP_ID) {
                this.SHOP_ID = SHOP_ID;
            }

            public String getORDER_ID() {
                return ORDER_ID;
            }

            public void setORDER_ID(String ORDER_ID) {
                this.ORDER_ID = ORDER_ID;
            }

            public String getSHOPNAME() {
                return SHOPNAME;
            }

            public void setSHOPNAME(String SHOPNAME) {
                this.SHOPNAME = SHOPNAME;
            }

            public String getTELEPHONE() {
                return TELEPHONE;
            }

            public void setTELEPHONE(String TELEPHONE) {
                this.TELEPHONE = TELEPHONE;
            }

            public String getBEIZHU() {
                return BEIZHU;
            }

            public void setBEIZHU(String BEIZHU) {
                this.BEIZHU = BEIZHU;
            }

            public String getGUIGE() {
                return GUIGE;
            }

            public void setGUIGE(String GUIGE) {
                this.GUIGE = GUIGE;
            }

            /**
             * Each value is wrapped in single quotes, but string concatenation turns a null field
             * into the text null, so ORDERLIST_ID='null' looks the same whether the field is null
             * or holds those four letters.
             */
            @Override
            public String toString() {
                return "K1Bean{" +
                        "ORDERLIST_ID='" + ORDERLIST_ID + '\'' +
                        ", SHANGPIN_ID='" + SHANGPIN_ID + '\'' +
                        ", SHANGPIN_NAME='" + SHANGPIN_NAME + '\'' +
                        ", SHANGPIN_IMAGEURL='" + SHANGPIN_IMAGEURL + '\'' +
                        ", SHANGPIN_NUM='" + SHANGPIN_NUM + '\'' +
                        ", SHANGPIN_PRICE='" + SHANGPIN_PRICE + '\'' +
                        ", FLAGSTATE='" + FLAGSTATE + '\'' +
                        ", SHOP_ID='" + SHOP_ID + '\'' +
                        ", ORDER_ID='" + ORDER_ID + '\'' +
                        ", SHOPNAME='" + SHOPNAME + '\'' +
                        ", TELEPHONE='" + TELEPHONE + '\'' +
                        ", BEIZHU='" + BEIZHU + '\'' +
                        ", GUIGE='" + GUIGE + '\'' +
                        '}';
            }
        }

        /**
         * Holds one record of twenty-five String fields; none is parsed, validated or given a
         * default, so each stays null until its setter runs.
         */
        public static class K2Bean {
            private String ID;
            private String ALLPRICE;
            /**
             * TRANSPORTPRICE and the TRANSPOTNUM and TRANSPOTNAME pair differ in spelling; each
             * accessor pair follows its own field's spelling, so a search for one spelling misses
             * the other.
             */
            private String TRANSPORTPRICE;
            private String TRANSPOTNUM;
            private String TRANSPOTNAME;
            /**
             * The time fields are plain Strings, so ordering or comparing them depends on whatever
             * text format they carry; this class neither parses nor checks it.
             */
            private String TIMEORDER;
            private String TIMEPAYMENT;
            private String TIMECOMPLETE;
            private String TIMEFAHUO;
            private String TIMECANCEL;
            private String TIMECANCELCONFIRM;
            /**
             * FLAGORDER and FLAGCONFIRM are text codes with no constants in this class, so any
             * check of them compares raw strings.
             */
            private String FLAGORDER;
            private String ADDRESS_PHONE;
            private String ADDRESS_NAME;
            private String ADDRESS_DETAILS;
            /**
             * K2Bean and K1Bean each have their own BEIZHU and SHOPNAME fields; they live in
             * separate objects, so one DataBean can hold different values in each.
             */
            private String BEIZHU;
            private String SHOPNAME;
            private String SHOP_ID;
            private String FLAGCONFIRM;
            /**
             * OrderSN, Body, TotalFee and Attach use mixed case unlike the other fields, and their
             * getters keep that case, as in getOrderSN and getBody, so code reading them must use
             * these exact names.
             */
            private String OrderSN;
            private String Body;
            private String TotalFee;
            private String Attach;
            private String ORDERCANCELTIME;
            /**
             * Like every other field here, this one appears in toString; a field added to this
             * class must also be added there or it will not be printed.
             */
            private String SECONDCANCEL;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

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

            public String getSHOPNAME() {
                return SHOPNAME;
            }

            public void setSHOPNAME(String SHOPNAME) {
                this.SHOPNAME = SHOPNAME;
            }

            public String getSHOP_ID() {
                return SHOP_ID;
            }

            public void setSHOP_ID(String SHOP_ID) {
                this.SHOP_ID = SHOP_ID;
            }

            public String getFLAGCONFIRM() {
                return FLAGCONFIRM;
            }

            public void setFLAGCONFIRM(String FLAGCONFIRM) {
                this.FLAGCONFIRM = FLAGCONFIRM;
            }

            public String getOrderSN() {
                return OrderSN;
            }

            public void setOrderSN(String OrderSN) {
                this.OrderSN = OrderSN;
            }

            public String getBody() {
                return Body;
            }

            public void setBody(String Body) {
                this.Body = Body;
            }

            public String getTotalFee() {
                return TotalFee;
            }

            public void setTotalFee(String TotalFee) {
                this.TotalFee = TotalFee;
            }

            public String getAttach() {
                return Attach;
            }

            public void setAttach(String Attach) {
                this.Attach = Attach;
            }

            public String getORDERCANCELTIME() {
                return ORDERCANCELTIME;
            }

            public void setORDERCANCELTIME(String ORDERCANCELTIME) {
                this.ORDERCANCELTIME = ORDERCANCELTIME;
            }

            public String getSECONDCANCEL() {
                return SECONDCANCEL;
            }

            public void setSECONDCANCEL(String SECONDCANCEL) {
                this.SECONDCANCEL = SECONDCANCEL;
            }

            /**
             * Lists all twenty-five fields in declaration order in the same quoted form as
             * K1Bean.toString, so a null field again shows as 'null'.
             */
            @Override
            public String toString() {
                return "K2Bean{" +
                        "ID='" + ID + '\'' +
                        ", ALLPRICE='" + ALLPRICE + '\'' +
                        ", TRANSPORTPRICE='" + TRANSPORTPRICE + '\'' +
                        ", TRANSPOTNUM='" + TRANSPOTNUM + '\'' +
                        ", TRANSPOTNAME='" + TRANSPOTNAME + '\'' +
                        ", TIMEORDER='" + TIMEORDER + '\'' +
                        ", TIMEPAYMENT='" + TIMEPAYMENT + '\'' +
                        ", TIMECOMPLETE='" + TIMECOMPLETE + '\'' +
                        ", TIMEFAHUO='" + TIMEFAHUO + '\'' +
                        ", TIMECANCEL='" + TIMECANCEL + '\'' +
                        ", TIMECANCELCONFIRM='" + TIMECANCELCONFIRM + '\'' +
                        ", FLAGORDER='" + FLAGORDER + '\'' +
                        ", ADDRESS_PHONE='" + ADDRESS_PHONE + '\'' +
                        ", ADDRESS_NAME='" + ADDRESS_NAME + '\'' +
                        ", ADDRESS_DETAILS='" + ADDRESS_DETAILS + '\'' +
                        ", BEIZHU='" + BEIZHU + '\'' +
                        ", SHOPNAME='" + SHOPNAME + '\'' +
                        ", SHOP_ID='" + SHOP_ID + '\'' +
                        ", FLAGCONFIRM='" + FLAGCONFIRM + '\'' +
                        ", OrderSN='" + OrderSN + '\'' +
                        ", Body='" + Body + '\'' +
                        ", TotalFee='" + TotalFee + '\'' +
                        ", Attach='" + Attach + '\'' +
                        ", ORDERCANCELTIME='" + ORDERCANCELTIME + '\'' +
                        ", SECONDCANCEL='" + SECONDCANCEL + '\'' +
                        '}';
            }
        }
    }
}
