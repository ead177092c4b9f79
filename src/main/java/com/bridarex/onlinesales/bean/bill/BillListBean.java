/*
 * Bill list response whose items are Parcelable, so a single bill can travel between components in
 * an Intent or Bundle while the outer wrapper cannot.
 */
package com.bridarex.onlinesales.bean.bill;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description：账单列表bean
 */
public class BillListBean {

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

    public static class DataBean implements Parcelable {

        private String JLH;
        private String FLAG;
        private String PAY_NAME;
        private String FEE;
        private String TIME_WRITE;

        /**
         * Declaring the Parcel constructor removes the implicit no-arg one, so this keeps plain
         * construction available.
         */
        public DataBean() {
        }

        /**
         * Reads fields in the exact order writeToParcel writes them; swapping two reads, say FLAG
         * and PAY_NAME, would silently put each value in the other field.
         */
        protected DataBean(Parcel in) {
            JLH = in.readString();
            FLAG = in.readString();
            PAY_NAME = in.readString();
            FEE = in.readString();
            TIME_WRITE = in.readString();
        }

        public String getJLH() {
            return JLH;
        }

        public String getFLAG() {
            return FLAG;
        }

        public String getPAY_NAME() {
            return PAY_NAME;
        }

        public String getFEE() {
            return FEE;
        }

        public String getTIME_WRITE() {
            return TIME_WRITE;
        }

        /**
         * Android looks up this public static field by the name CREATOR when unmarshalling, so it
         * must keep that name.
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
            // Zero: no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(JLH);
            dest.writeString(FLAG);
            dest.writeString(PAY_NAME);
            dest.writeString(FEE);
            dest.writeString(TIME_WRITE);
        }
    }
}
