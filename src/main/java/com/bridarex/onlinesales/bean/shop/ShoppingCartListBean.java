/*
 * Holds an int success, a message and a list of DataBean groups, each group carrying its own list
 * of SHANGPINBean entries, so the data nests three levels deep. Every method only reads or stores
 * one field, with no checking, parsing or copying. A list passed to a setter is the same object
 * later returned by the getter, so changes made through either side are seen by both. Fields left
 * unset stay null, 0 or false. A separate static cartList belongs to the class rather than to any
 * instance.
 */
package com.bridarex.onlinesales.bean.shop;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartListBean {

    /**
     * Defaults to 0 until setSuccess is called; the class attaches no meaning to any particular
     * value.
     */
    private int success;
    private String message;
    /**
     * Null until setData is called, so getData can return null; a reader has to treat a missing
     * list and an empty list as separate cases.
     */
    private List<DataBean> data;

    /**
     * One list for the whole class, created empty when the class loads and shared by every caller
     * in the process. It is independent of the data field, so setData neither fills nor clears it,
     * and any add or reassignment is visible to every other reader.
     */
    public static List<DataBean> cartList = new ArrayList<>();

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
     * One group within data: a shop identifier and name, a checked flag and the SHANGPIN list of
     * entries that belong to it.
     */
    public static class DataBean {

        private String SHOP_ID;
        private String SHOPNAME;
        /**
         * A primitive, so a new DataBean starts unchecked (false); its accessors are named
         * isShopChecked and setShopChecked rather than after the field.
         */
        private boolean isShopChecked;
        private List<SHANGPINBean> SHANGPIN;

        public String getSHOP_ID() {
            return SHOP_ID;
        }

        public void setSHOP_ID(String SHOP_ID) {
            this.SHOP_ID = SHOP_ID;
        }

        public String getSHOPNAME() {
            return SHOPNAME;
        }

        public void setSHOPNAME(String SHOPNAME) {
            this.SHOPNAME = SHOPNAME;
        }

        public boolean isShopChecked() {return isShopChecked;}

        public void setShopChecked(boolean shopChecked) {isShopChecked = shopChecked;}

        public List<SHANGPINBean> getSHANGPIN() {
            return SHANGPIN;
        }

        public void setSHANGPIN(List<SHANGPINBean> SHANGPIN) {
            this.SHANGPIN = SHANGPIN;
        }

        public static class SHANGPINBean {

            private String ID;
            private String SHANGPIN_ID;
            private String SHANGPINNUM;
            private String SHANGPINNAME;
            private String FLAGSHANGJIA;
            private String IMAGEURL;
            /**
             * Held here in addition to the enclosing DataBean's SHOP_ID; nothing in these classes
             * keeps the two equal, so an entry can name a different shop from the group it sits
             * in.
             */
            private String SHOP_ID;
            private String SHOPNAME;
            /**
             * PRICE, TRANPRICE and the values after them are Strings, so any sum or comparison
             * needs the caller to parse them and to handle a null or non-numeric value there.
             */
            private String PRICE;
            private String TRANPRICE;
            private String KUCUN;
            private String GUIGE;
            private String LEIBIE;
            /**
             * Starts false for each new entry and is set independently of the group's
             * isShopChecked, so checking a group does not mark its entries.
             */
            private boolean isGoodsChecked;
            private String RETURN_MONEY;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getSHANGPIN_ID() {
                return SHANGPIN_ID;
            }

            public void setSHANGPIN_ID(String SHANGPIN_ID) {
                this.SHANGPIN_ID = SHANGPIN_ID;
            }

            public String getSHANGPINNUM() {
                return SHANGPINNUM;
            }

            public void setSHANGPINNUM(String SHANGPINNUM) {
                this.SHANGPINNUM = SHANGPINNUM;
            }

            public String getSHANGPINNAME() {
                return SHANGPINNAME;
            }

            public void setSHANGPINNAME(String SHANGPINNAME) {
                this.SHANGPINNAME = SHANGPINNAME;
            }

            public String getFLAGSHANGJIA() {
                return FLAGSHANGJIA;
            }

            public void setFLAGSHANGJIA(String FLAGSHANGJIA) {
                this.FLAGSHANGJIA = FLAGSHANGJIA;
            }

            public String getIMAGEURL() {
                return IMAGEURL;
            }

            public void setIMAGEURL(String IMAGEURL) {
                this.IMAGEURL = IMAGEURL;
            }

            public String getSHOP_ID() {
                return SHOP_ID;
            }

            public void setSHOP_ID(String SHOP_ID) {
                this.SHOP_ID = SHOP_ID;
            }

            public String getSHOPNAME() {
                return SHOPNAME;
            }

            public void setSHOPNAME(String SHOPNAME) {
                this.SHOPNAME = SHOPNAME;
            }

            public String getPRICE() {
                return PRICE;
            }

            public void setPRICE(String PRICE) {
                this.PRICE = PRICE;
            }

            public String getTRANPRICE() {
                return TRANPRICE;
            }

            public void setTRANPRICE(String TRANPRICE) {
                this.TRANPRICE = TRANPRICE;
            }

            public String getKUCUN() {return KUCUN;}

            public void setKUCUN(String KUCUN) {this.KUCUN = KUCUN;}

            public boolean isGoodsChecked() {return isGoodsChecked;}

            public void setGoodsChecked(boolean goodsChecked) {isGoodsChecked = goodsChecked;}

            public String getGUIGE() {return GUIGE;}

            public void setGUIGE(String GUIGE) {this.GUIGE = GUIGE;}

            public String getLEIBIE() {return LEIBIE;}

            public void setLEIBIE(String LEIBIE) {this.LEIBIE = LEIBIE;}

            public String getRETURN_MONEY() {return RETURN_MONEY;}

            public void setRETURN_MONEY(String RETURN_MONEY) {this.RETURN_MONEY = RETURN_MONEY;}
        }
    }
}
