/*
 * Wraps a response made of a message, an integer success code and a list of nested DataBean
 * records. Each DataBean holds twelve string fields and implements Android's Parcelable. It writes
 * those fields to a Parcel in a fixed order and its Parcel constructor reads them back in that
 * same order. This lets a record be passed inside an Intent or Bundle. Only the nested records are
 * Parcelable; the outer wrapper is not.
 */
package com.bridarex.onlinesales.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsEvaluationBean {

    private String message;
    /**
     * An int, unlike the string fields of the records. No value of it is checked or interpreted
     * here.
     */
    private int success;
    /**
     * Null until setData runs. getData returns the stored list reference itself, so changes a
     * caller makes to it are visible through this bean.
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
     * Static nested, so a record can be created, and unparcelled by CREATOR, without an instance
     * of the outer class.
     */
    public static class DataBean implements Parcelable{

        private String ID;
        private String FLAG;
        private String SHOP_ID;
        private String SHANGPIN_ID;
        private String SHANGPIN_NAME;
        private String SHANGPIN_IMAGEURL;
        private String SHANGPIN_NUM;
        private String SHANGPIN_PRICE;
        private String SHOPNAME;
        private String GUIGE;
        private String FLAG_ADD;
        private String RN;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getFLAG() {
            return FLAG;
        }

        public void setFLAG(String FLAG) {
            this.FLAG = FLAG;
        }

        public String getSHOP_ID() {
            return SHOP_ID;
        }

        public void setSHOP_ID(String SHOP_ID) {
            this.SHOP_ID = SHOP_ID;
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

        public String getSHOPNAME() {
            return SHOPNAME;
        }

        public void setSHOPNAME(String SHOPNAME) {
            this.SHOPNAME = SHOPNAME;
        }

        public String getGUIGE() {
            return GUIGE;
        }

        public void setGUIGE(String GUIGE) {
            this.GUIGE = GUIGE;
        }

        public String getFLAG_ADD() {
            return FLAG_ADD;
        }

        public void setFLAG_ADD(String FLAG_ADD) {
            this.FLAG_ADD = FLAG_ADD;
        }

        public String getRN() {
            return RN;
        }

        public void setRN(String RN) {
            this.RN = RN;
        }



        /**
         * Reads twelve strings in exactly the order that writeToParcel writes them. If either side
         * is reordered, or a field is added on only one side, every later value shifts; for
         * example, FLAG would receive the SHOP_ID text. A null written with writeString comes back
         * as null.
         */
        protected DataBean(Parcel in) {
            ID = in.readString();
            FLAG = in.readString();
            SHOP_ID = in.readString();
            SHANGPIN_ID = in.readString();
            SHANGPIN_NAME = in.readString();
            SHANGPIN_IMAGEURL = in.readString();
            SHANGPIN_NUM = in.readString();
            SHANGPIN_PRICE = in.readString();
            SHOPNAME = in.readString();
            GUIGE = in.readString();
            FLAG_ADD = in.readString();
            RN = in.readString();
        }

        /**
         * Android locates this public static final field by its name CREATOR when it rebuilds a
         * record from a Parcel, so the name and modifiers must stay as they are.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of the requested size that holds only nulls; the framework
                // fills it.
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero tells the framework that the written data holds no file descriptors, which is
            // true here because only strings are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The flags argument is ignored. Writing starts with ID and follows the same order the
            // Parcel constructor reads.
            dest.writeString(ID);
            dest.writeString(FLAG);
            dest.writeString(SHOP_ID);
            dest.writeString(SHANGPIN_ID);
            dest.writeString(SHANGPIN_NAME);
            dest.writeString(SHANGPIN_IMAGEURL);
            dest.writeString(SHANGPIN_NUM);
            dest.writeString(SHANGPIN_PRICE);
            dest.writeString(SHOPNAME);
            dest.writeString(GUIGE);
            dest.writeString(FLAG_ADD);
            dest.writeString(RN);
        }
    }
}
