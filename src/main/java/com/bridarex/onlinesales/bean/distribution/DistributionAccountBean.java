/*
 * Distribution account response whose payload is one Parcelable object holding name, share
 * amounts, bank details, remaining cash and a list of key/value records. The payload and its
 * records share one Parcel layout: six strings followed by a typed list, and the read constructor
 * must mirror writeToParcel step for step.
 */
package com.bridarex.onlinesales.bean.distribution;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description：分销账户信息bean
 */
public class DistributionAccountBean {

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

        private String NAME;
        private String SHARE_MONEY;
        private String SHARE_MONEY_PERIOD_LEVEL;
        private String BANKACCOUNT;
        private String BANKCASH;
        private String REMAINERCASH;
        private List<RECORDBean> RECORD;

        /**
         * Kept because declaring the Parcel constructor removes the implicit no-arg one.
         */
        public DataBean() {
        }

        protected DataBean(Parcel in) {
            NAME = in.readString();
            SHARE_MONEY = in.readString();
            SHARE_MONEY_PERIOD_LEVEL = in.readString();
            BANKACCOUNT = in.readString();
            BANKCASH = in.readString();
            REMAINERCASH = in.readString();
            // Uses the record CREATOR to rebuild each element; a null list written by
            // writeTypedList comes back as null, not empty.
            RECORD = in.createTypedArrayList(RECORDBean.CREATOR);
        }

        public String getNAME() {
            return NAME;
        }

        public String getSHARE_MONEY() {
            return SHARE_MONEY;
        }

        public String getSHARE_MONEY_PERIOD_LEVEL() {
            return SHARE_MONEY_PERIOD_LEVEL;
        }

        public String getBANKACCOUNT() {
            return BANKACCOUNT;
        }

        /**
         * The only setter on this class, so the bank account is the one field a caller can change
         * after it is filled.
         */
        public void setBANKACCOUNT(String BANKACCOUNT) {
            this.BANKACCOUNT = BANKACCOUNT;
        }

        public String getBANKCASH() {
            return BANKCASH;
        }

        public String getREMAINERCASH() {
            return REMAINERCASH;
        }

        public List<RECORDBean> getRECORD() {
            return RECORD;
        }

        /**
         * Must stay public, static and named CREATOR for Android to unmarshal this type.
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
            // Zero: no file descriptors in the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order here defines the Parcel layout; adding a field means adding it at the
            // same position in both this method and the Parcel constructor, or later fields shift.
            dest.writeString(NAME);
            dest.writeString(SHARE_MONEY);
            dest.writeString(SHARE_MONEY_PERIOD_LEVEL);
            dest.writeString(BANKACCOUNT);
            dest.writeString(BANKCASH);
            dest.writeString(REMAINERCASH);
            dest.writeTypedList(RECORD);
        }

        /**
         * Key/value record row, itself Parcelable so the list can be written as a typed list.
         */
        public static class RECORDBean implements Parcelable {

            private String RECORDKEY;
            private String RECORDVALUE;

            public RECORDBean() {
            }

            /**
             * Reads key then value, matching writeToParcel.
             */
            protected RECORDBean(Parcel in) {
                RECORDKEY = in.readString();
                RECORDVALUE = in.readString();
            }

            public String getRECORDKEY() {
                return RECORDKEY;
            }

            public String getRECORDVALUE() {
                return RECORDVALUE;
            }

            public static final Creator<RECORDBean> CREATOR = new Creator<RECORDBean>() {
                @Override
                public RECORDBean createFromParcel(Parcel in) {
                    return new RECORDBean(in);
                }

                @Override
                public RECORDBean[] newArray(int size) {
                    return new RECORDBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(RECORDKEY);
                dest.writeString(RECORDVALUE);
            }
        }
    }
}
