/*
 * Order logistics response whose payload is Parcelable: a delivery status code, its display name
 * and a list of time/status tracking entries. The payload writes two strings and then the entry
 * list, and the Parcel constructor must read them back in that order.
 */
package com.bridarex.onlinesales.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description：订单物流信息bean
 */
public class OrderSelectDetailsTranBean {

    private int success;
    private String message;
    private DataBean data;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String DELIVERY_STATUS;
        private String DELIVERY_STATUS_NAME;
        private List<LISTBean> LIST;

        /**
         * Keeps a no-arg constructor, which the Parcel constructor would otherwise remove.
         */
        public DataBean() {
        }

        protected DataBean(Parcel in) {
            DELIVERY_STATUS = in.readString();
            DELIVERY_STATUS_NAME = in.readString();
            // Rebuilds entries through LISTBean.CREATOR; a list written as null reads back as
            // null.
            LIST = in.createTypedArrayList(LISTBean.CREATOR);
        }

        public String getDELIVERY_STATUS() {
            return DELIVERY_STATUS;
        }

        public String getDELIVERY_STATUS_NAME() {
            return DELIVERY_STATUS_NAME;
        }

        public List<LISTBean> getLIST() {
            return LIST;
        }

        /**
         * Must stay public, static and named CREATOR so Android can unmarshal this type.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(DELIVERY_STATUS);
            dest.writeString(DELIVERY_STATUS_NAME);
            // Written last to match the read order; moving it ahead of the strings would make the
            // reader take list data as text.
            dest.writeTypedList(LIST);
        }

        /**
         * One tracking entry, Parcelable so the list can be written with writeTypedList.
         */
        public static class LISTBean implements Parcelable {

            private String time;
            private String status;

            public LISTBean() {
            }

            /**
             * Reads time then status, the same order writeToParcel uses.
             */
            protected LISTBean(Parcel in) {
                time = in.readString();
                status = in.readString();
            }

            /**
             * Time is raw text; no date parsing or ordering of entries happens here.
             */
            public String getTime() {
                return time;
            }

            public String getStatus() {
                return status;
            }

            public static final Creator<LISTBean> CREATOR = new Creator<LISTBean>() {
                @Override
                public LISTBean createFromParcel(Parcel in) {
                    return new LISTBean(in);
                }

                @Override
                public LISTBean[] newArray(int size) {
                    return new LISTBean[size];
                }
            };

            @Override
            public int describeContents() {
                // No file descriptors, so zero.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(time);
                dest.writeString(status);
            }
        }
    }
}
