/*
 * Holds a success code, a message and a list of garden detail records, each a Data object of 26
 * string fields with plain getters and setters. Only Data implements Parcelable; the outer holder
 * does not, so only the records, not the holder, can be written to a Parcel. Data's Parcel
 * constructor and writeToParcel must visit the fields in the same order, because a Parcel stores
 * values by position with no field names.
 */
package com.bridarex.onlinesales.bean.pick;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description: 采摘园基地的信息实体类
 */
public class PickGardenDetailBean {

    /**
     * Stays 0 until setSuccess is called; this class gives its values no meaning.
     */
    private int success;
    private String message;
    /**
     * Null until setData is called; getData returns this same list reference, so edits made
     * through it change this object.
     */
    private List<Data> data;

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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Static nested, so a Data can exist without an outer PickGardenDetailBean, which CREATOR
     * relies on when it builds records from a Parcel.
     */
    public static class Data implements Parcelable{
        private String ID; //采摘园商品主键ID
        private String BRANCHID; //分行ID
        private String GARDENNAME; //采摘园基地名称
        private String PRODUCTID; //商品ID
        private String PRODUCTNAME; //采摘物名称
        private String PRODUCTTIMESTART; //作物有效期开始时间
        private String PRODUCTTIMEEND; //作物有效期结束时间
        private String LAT; //纬度
        private String LON; //经度
        private String AREAID; //县域id
        private String TIMESTART; //开始时间
        private String TIMEEND; //到期时间
        private String FLAGPICK; //是否在采摘季
        private String INTRODUCTION; //基地介绍
        private String IMAGEREALITY;//采摘园基地图片
        private String TIMEUPDATE; //基地信息更新时间
        private String AREADETAIL; //区域具体位置描述
        private String VIDEO; //关于采摘视频
        private String VIDEOIMG; //视频首页图片
        private String PRODUCTTIMEIMG; //农作物采摘图片
        private String CAMERANAME; //摄像头名称
        private String CAMERAIP; //摄像头IP
        private String CAMERAPORT; //摄像头端口号
        private String USERNAME; //摄像头用户名
        private String PASSWORD; //摄像头密码
        private String VIEWS_NUMBER; //摄像头流量

        /**
         * Rebuilds a record by reading 26 strings in exactly the order writeToParcel wrote them.
         * Reading one out of place shifts every later field; for example, swapping the LAT and LON
         * reads would put the longitude into LAT. A null written by writeString comes back as
         * null. This is the only declared constructor and it is protected, so
         * CREATOR.createFromParcel is the public way to get instances outside this package.
         */
        protected Data(Parcel in) {
            ID = in.readString();
            BRANCHID = in.readString();
            GARDENNAME = in.readString();
            PRODUCTID = in.readString();
            PRODUCTNAME = in.readString();
            PRODUCTTIMESTART = in.readString();
            PRODUCTTIMEEND = in.readString();
            // LAT and LON stay strings here; turning them into numbers is left to callers and
            // fails on null or non-numeric text.
            LAT = in.readString();
            LON = in.readString();
            AREAID = in.readString();
            TIMESTART = in.readString();
            TIMEEND = in.readString();
            FLAGPICK = in.readString();
            INTRODUCTION = in.readString();
            IMAGEREALITY = in.readString();
            TIMEUPDATE = in.readString();
            AREADETAIL = in.readString();
            VIDEO = in.readString();
            VIDEOIMG = in.readString();
            PRODUCTTIMEIMG = in.readString();
            CAMERANAME = in.readString();
            CAMERAIP = in.readString();
            CAMERAPORT = in.readString();
            USERNAME = in.readString();
            PASSWORD = in.readString();
            // This is the last value read; a new field must be read here and written in
            // writeToParcel at the same position in both, or every record passed through a Parcel
            // comes back misaligned.
            VIEWS_NUMBER = in.readString();
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getBRANCHID() {
            return BRANCHID;
        }

        public void setBRANCHID(String BRANCHID) {
            this.BRANCHID = BRANCHID;
        }

        public String getGARDENNAME() {
            return GARDENNAME;
        }

        public void setGARDENNAME(String GARDENNAME) {
            this.GARDENNAME = GARDENNAME;
        }

        public String getPRODUCTID() {
            return PRODUCTID;
        }

        public void setPRODUCTID(String PRODUCTID) {
            this.PRODUCTID = PRODUCTID;
        }

        public String getPRODUCTNAME() {
            return PRODUCTNAME;
        }

        public void setPRODUCTNAME(String PRODUCTNAME) {
            this.PRODUCTNAME = PRODUCTNAME;
        }

        public String getPRODUCTTIMESTART() {
            return PRODUCTTIMESTART;
        }

        public void setPRODUCTTIMESTART(String PRODUCTTIMESTART) {
            this.PRODUCTTIMESTART = PRODUCTTIMESTART;
        }

        public String getPRODUCTTIMEEND() {
            return PRODUCTTIMEEND;
        }

        public void setPRODUCTTIMEEND(String PRODUCTTIMEEND) {
            this.PRODUCTTIMEEND = PRODUCTTIMEEND;
        }

        /**
         * Returns the stored text as is; no range check or conversion happens on the way in or
         * out.
         */
        public String getLAT() {
            return LAT;
        }

        public void setLAT(String LAT) {
            this.LAT = LAT;
        }

        public String getLON() {
            return LON;
        }

        public void setLON(String LON) {
            this.LON = LON;
        }

        public String getAREAID() {
            return AREAID;
        }

        public void setAREAID(String AREAID) {
            this.AREAID = AREAID;
        }

        public String getTIMESTART() {
            return TIMESTART;
        }

        public void setTIMESTART(String TIMESTART) {
            this.TIMESTART = TIMESTART;
        }

        public String getTIMEEND() {
            return TIMEEND;
        }

        public void setTIMEEND(String TIMEEND) {
            this.TIMEEND = TIMEEND;
        }

        /**
         * FLAGPICK is kept as a string, so any test of it must compare text; this class does not
         * define its possible values.
         */
        public String getFLAGPICK() {
            return FLAGPICK;
        }

        public void setFLAGPICK(String FLAGPICK) {
            this.FLAGPICK = FLAGPICK;
        }

        public String getINTRODUCTION() {
            return INTRODUCTION;
        }

        public void setINTRODUCTION(String INTRODUCTION) {
            this.INTRODUCTION = INTRODUCTION;
        }

        public String getIMAGEREALITY() {
            return IMAGEREALITY;
        }

        public void setIMAGEREALITY(String IMAGEREALITY) {
            this.IMAGEREALITY = IMAGEREALITY;
        }

        public String getTIMEUPDATE() {
            return TIMEUPDATE;
        }

        public void setTIMEUPDATE(String TIMEUPDATE) {
            this.TIMEUPDATE = TIMEUPDATE;
        }

        public String getAREADETAIL() {
            return AREADETAIL;
        }

        public void setAREADETAIL(String AREADETAIL) {
            this.AREADETAIL = AREADETAIL;
        }

        public String getVIDEO() {
            return VIDEO;
        }

        public void setVIDEO(String VIDEO) {
            this.VIDEO = VIDEO;
        }

        public String getVIDEOIMG() {
            return VIDEOIMG;
        }

        public void setVIDEOIMG(String VIDEOIMG) {
            this.VIDEOIMG = VIDEOIMG;
        }

        public String getPRODUCTTIMEIMG() {
            return PRODUCTTIMEIMG;
        }

        public void setPRODUCTTIMEIMG(String PRODUCTTIMEIMG) {
            this.PRODUCTTIMEIMG = PRODUCTTIMEIMG;
        }

        public String getCAMERANAME() {
            return CAMERANAME;
        }

        public void setCAMERANAME(String CAMERANAME) {
            this.CAMERANAME = CAMERANAME;
        }

        public String getCAMERAIP() {
            return CAMERAIP;
        }

        public void setCAMERAIP(String CAMERAIP) {
            this.CAMERAIP = CAMERAIP;
        }

        public String getCAMERAPORT() {
            return CAMERAPORT;
        }

        public void setCAMERAPORT(String CAMERAPORT) {
            this.CAMERAPORT = CAMERAPORT;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public String getPASSWORD() {
            return PASSWORD;
        }

        public void setPASSWORD(String PASSWORD) {
            this.PASSWORD = PASSWORD;
        }

        public String getVIEWS_NUMBER() {
            return VIEWS_NUMBER;
        }

        public void setVIEWS_NUMBER(String VIEWS_NUMBER) {
            this.VIEWS_NUMBER = VIEWS_NUMBER;
        }

        /**
         * Lets Parcel recreate Data objects; the Android Parcelable contract requires a public
         * static field with exactly this name, which is looked up by reflection when a Parcel is
         * read.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                // Delegates to the Parcel constructor, which consumes the next 26 strings from the
                // Parcel's current position.
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                // Returns an array of the given size with every slot null; Parcel fills the slots
                // when it reads typed arrays.
                return new Data[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 declares that the contents hold no special objects such as file descriptors, which
            // holds because every field is a String.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the constructor's read order. flags is ignored because only
            // strings are written, and a null field is written as a null marker rather than
            // skipped, so positions stay aligned.
            dest.writeString(ID);
            dest.writeString(BRANCHID);
            dest.writeString(GARDENNAME);
            dest.writeString(PRODUCTID);
            dest.writeString(PRODUCTNAME);
            dest.writeString(PRODUCTTIMESTART);
            dest.writeString(PRODUCTTIMEEND);
            dest.writeString(LAT);
            dest.writeString(LON);
            dest.writeString(AREAID);
            dest.writeString(TIMESTART);
            dest.writeString(TIMEEND);
            dest.writeString(FLAGPICK);
            dest.writeString(INTRODUCTION);
            dest.writeString(IMAGEREALITY);
            dest.writeString(TIMEUPDATE);
            dest.writeString(AREADETAIL);
            dest.writeString(VIDEO);
            dest.writeString(VIDEOIMG);
            dest.writeString(PRODUCTTIMEIMG);
            dest.writeString(CAMERANAME);
            dest.writeString(CAMERAIP);
            dest.writeString(CAMERAPORT);
            dest.writeString(USERNAME);
            dest.writeString(PASSWORD);
            dest.writeString(VIEWS_NUMBER);
        }
    }
}
