/*
 * Holds one product detail response: an int status code, a message, and a DataBean. The DataBean
 * carries the product's text fields plus four lists of nested rows: key/value details, labelled
 * images, camera entries and spec rows. Field names are spelled exactly like the keys in the
 * sample payloads in the comments. Every getter and setter reads or writes its field directly,
 * with no checks, defaults or copies. Only the camera row type implements Parcelable. Its Parcel
 * constructor and writeToParcel must keep the same field order, so that a round trip through a
 * Parcel puts each value back into its own field.
 */
package com.bridarex.onlinesales.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level envelope. Because success is a primitive int, an instance whose success was never set
 * reads 0 rather than the 1000 shown in the sample. Nothing here checks the code, so callers
 * decide which values count as success.
 */
public class SpDetailsGuiGeBean {

    /**
     * success : 1000
     * message : 成功
     */

    private int success;
    private String message;
    /**
     * The only route to the product fields. It stays null until setData runs, so callers must
     * null-check getData() before reading anything below it.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing SpDetailsGuiGeBean. Its
     * scalar fields are all Strings, even where the sample is blank. The four lists start as null
     * rather than empty, so iterating one before its setter runs throws a NullPointerException.
     */
    public static class DataBean {
        /**
         * NAME :
         * SHOP_ID :
         * IMAGEURL : group1/M00/00/E1/CkNj71qBPrmAG6kVAAAAAAAAAAA599.jpg
         * TRANPRICE :
         * ZS_STR :
         * ZS_URL :
         * IS_CHECK :
         * FAIL_MSG :
         * VIDEO_URL :
         * VIDEO_URL_CUT
         * GUIGE_RELATION_ID :
         * DETAILS : [{"ID":3,"KEY":"产地","DETAILS":"耒阳市","TXT":"耒阳市","IS_SWITCH":0},{"ID":7,"KEY":"零售模式","DETAILS":"生产商","TXT":"生产商","IS_SWITCH":1},{"ID":8,"KEY":"规格","DETAILS":"300g","TXT":"300g","IS_SWITCH":1},{"ID":11,"KEY":"重量","DETAILS":"0.3","TXT":"0.3","IS_SWITCH":2},{"ID":12,"KEY":"体积（m/m）","DETAILS":"1*1*1","TXT":"1*1*1","IS_SWITCH":2},{"ID":13,"KEY":"保质期","DETAILS":"7天","TXT":"7天","IS_SWITCH":0}]
         * IMAGEURLS : [{"KEY":"包装","IMAGEURL":"group1/M00/00/E1/CkNj71qBPiKARbdCAAAAAAAAAAA375.jpg"},{"KEY":"场景","IMAGEURL":"group1/M00/00/E1/CkNj71qBPiSAXH8AAAAAAAAAAAA404.png"}]
         * CAMERADATA : [{"CAMERANAME":"","CAMERAIP":"","CAMERAPORT":"","USERNAME":"","PASSWORD":""}]
         * GuiGeInfo : [{"ID":"991C8664-E68E-40D1-80A7-65A707994D9B","SHANGPINNAME":"","GUIGE":"","TYPE_ID":"4208FA6C-21E4-438A-B2E1-849AE23E0088","PRICE":"0","WEIGH":"0","TRANPOSTING":"0","VOLUME":"0","NAME":"0","FLAGSHANGJIA":"0","KUCUN":"9999","TIMEWRITE":"1760-12-31 12:00:00","TYPENAME":"","PRICE_SUPPLY":"0","IS_CHECK":"","LEIBIE":"","GUIGE_IMAGE":"","IS_GUIGE":"0","RETURN_MONEY":"0"}]
         */

        private String NAME;
        private String SHOP_ID;
        /**
         * The sample value is a storage path with no scheme or host, so this string alone cannot
         * be opened as a URL; joining it to a base address is left to whoever loads the image.
         */
        private String IMAGEURL;
        private String TRANPRICE;
        private String ZS_STR;
        private String ZS_URL;
        private String IS_CHECK;
        private String FAIL_MSG;

        private String VIDEO_URL;

        private String VIDEO_URL_CUT;
        private String GUIGE_RELATION_ID;
        private List<DETAILSBean> DETAILS;// 主表剩余参数
        private List<IMAGEURLSBean> IMAGEURLS;//商品规格 主图
        /**
         * Declared as the concrete ArrayList rather than List. Since its elements are Parcelable,
         * the list can be passed straight to Android Bundle or Intent methods that take an
         * ArrayList of Parcelables.
         */
        private ArrayList<CAMERADATABean> CAMERADATA;// 监控信息
        private List<GuiGeInfoBean> GuiGeInfo;// 其他表参数

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getSHOP_ID() {
            return SHOP_ID;
        }

        public void setSHOP_ID(String SHOP_ID) {
            this.SHOP_ID = SHOP_ID;
        }

        public String getIMAGEURL() {
            return IMAGEURL;
        }

        public void setIMAGEURL(String IMAGEURL) {
            this.IMAGEURL = IMAGEURL;
        }

        public String getTRANPRICE() {
            return TRANPRICE;
        }

        public void setTRANPRICE(String TRANPRICE) {
            this.TRANPRICE = TRANPRICE;
        }

        public String getZS_STR() {
            return ZS_STR;
        }

        public void setZS_STR(String ZS_STR) {
            this.ZS_STR = ZS_STR;
        }

        public String getZS_URL() {
            return ZS_URL;
        }

        public void setZS_URL(String ZS_URL) {
            this.ZS_URL = ZS_URL;
        }

        public String getIS_CHECK() {
            return IS_CHECK;
        }

        public void setIS_CHECK(String IS_CHECK) {
            this.IS_CHECK = IS_CHECK;
        }

        public String getFAIL_MSG() {
            return FAIL_MSG;
        }

        public void setFAIL_MSG(String FAIL_MSG) {
            this.FAIL_MSG = FAIL_MSG;
        }

        public String getVIDEO_URL() {
            return VIDEO_URL;
        }

        public void setVIDEO_URL(String VIDEO_URL) {
            this.VIDEO_URL = VIDEO_URL;
        }

        public String getVIDEO_URL_CUT() {
            return VIDEO_URL_CUT;
        }

        public void setVIDEO_URL_CUT(String VIDEO_URL_CUT) {
            this.VIDEO_URL_CUT = VIDEO_URL_CUT;
        }

        public String getGUIGE_RELATION_ID() {
            return GUIGE_RELATION_ID;
        }

        public void setGUIGE_RELATION_ID(String GUIGE_RELATION_ID) {
            this.GUIGE_RELATION_ID = GUIGE_RELATION_ID;
        }

        public List<DETAILSBean> getDETAILS() {
            return DETAILS;
        }

        public void setDETAILS(List<DETAILSBean> DETAILS) {
            this.DETAILS = DETAILS;
        }

        public List<IMAGEURLSBean> getIMAGEURLS() {
            return IMAGEURLS;
        }

        public void setIMAGEURLS(List<IMAGEURLSBean> IMAGEURLS) {
            this.IMAGEURLS = IMAGEURLS;
        }

        public ArrayList<CAMERADATABean> getCAMERADATA() {
            return CAMERADATA;
        }

        public void setCAMERADATA(ArrayList<CAMERADATABean> CAMERADATA) {
            this.CAMERADATA = CAMERADATA;
        }

        public List<GuiGeInfoBean> getGuiGeInfo() {
            return GuiGeInfo;
        }

        /**
         * The parameter differs from the field only in letter case, so the unqualified assignment
         * still targets the field. The caller's list reference is stored as given, so later
         * changes to that list show through getGuiGeInfo().
         */
        public void setGuiGeInfo(List<GuiGeInfoBean> guiGeInfo) {
            GuiGeInfo = guiGeInfo;
        }

        /**
         * One labelled text row: KEY is the label, and DETAILS and TXT carry the text. In every
         * sample row DETAILS and TXT are identical.
         */
        public static class DETAILSBean {
            /**
             * ID : 3
             * KEY : 产地
             * DETAILS : 耒阳市
             * TXT : 耒阳市
             * IS_SWITCH : 0
             */

            private double ID;
            private String KEY;
            private String DETAILS;
            private String TXT;


            /**
             * ID is a double even though the sample IDs are whole numbers. A sample ID of 3
             * therefore comes back as 3.0, and (int) getID() turns it back into 3 when matching
             * against integer IDs.
             */
            public double getID() {
                return ID;
            }

            public void setID(double ID) {
                this.ID = ID;
            }

            public String getKEY() {
                return KEY;
            }

            public void setKEY(String KEY) {
                this.KEY = KEY;
            }

            public String getDETAILS() {
                return DETAILS;
            }

            public void setDETAILS(String DETAILS) {
                this.DETAILS = DETAILS;
            }

            public String getTXT() {
                return TXT;
            }

            public void setTXT(String TXT) {
                this.TXT = TXT;
            }


        }

        /**
         * Pairs a label with an image path. The sample holds two such rows, each path in the same
         * host-less form as DataBean's IMAGEURL.
         */
        public static class IMAGEURLSBean {
            /**
             * KEY : 包装
             * IMAGEURL : group1/M00/00/E1/CkNj71qBPiKARbdCAAAAAAAAAAA375.jpg
             */

            private String KEY;
            private String IMAGEURL;

            public String getKEY() {
                return KEY;
            }

            public void setKEY(String KEY) {
                this.KEY = KEY;
            }

            public String getIMAGEURL() {
                return IMAGEURL;
            }

            public void setIMAGEURL(String IMAGEURL) {
                this.IMAGEURL = IMAGEURL;
            }
        }

        /**
         * The only Parcelable type in this file, so a single camera entry, or the whole CAMERADATA
         * list, can be placed in an Intent or Bundle. The other beans here implement neither
         * Parcelable nor Serializable.
         */
        public static class CAMERADATABean implements Parcelable {
            /**
             * CAMERANAME :
             * CAMERAIP :
             * CAMERAPORT :
             * USERNAME :
             * PASSWORD :
             */

            private String CAMERANAME;
            private String CAMERAIP;
            private String CAMERAPORT;
            private String USERNAME;
            private String PASSWORD;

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

            /**
             * Written out because declaring the Parcel constructor removes Java's implicit default
             * constructor. Without it, new CAMERADATABean() would not compile.
             */
            public CAMERADATABean() {

            }

            /**
             * Reads the five strings in exactly the order writeToParcel writes them. Reordering
             * either side would silently shift values, for example putting the port into the IP
             * field. readString returns null for any field that was null when written.
             */
            protected CAMERADATABean(Parcel in) {
                CAMERANAME = in.readString();
                CAMERAIP = in.readString();
                CAMERAPORT = in.readString();
                USERNAME = in.readString();
                PASSWORD = in.readString();
            }

            /**
             * Android looks up a public static final field with exactly this name when rebuilding
             * the object from a Parcel, so renaming it or making it non-static breaks unparceling.
             */
            public static final Creator<CAMERADATABean> CREATOR = new Creator<CAMERADATABean>() {
                @Override
                public CAMERADATABean createFromParcel(Parcel in) {
                    return new CAMERADATABean(in);
                }

                @Override
                public CAMERADATABean[] newArray(int size) {
                    // Returns an array of the requested size whose slots all start as null; for
                    // example, newArray(3) yields three empty slots.
                    return new CAMERADATABean[size];
                }
            };

            @Override
            public int describeContents() {
                // 0 means the contents hold no file descriptors, which fits a type made only of
                // strings.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(CAMERANAME);
                parcel.writeString(CAMERAIP);
                parcel.writeString(CAMERAPORT);
                parcel.writeString(USERNAME);
                parcel.writeString(PASSWORD);
            }
        }

        /**
         * ID : 991C8664-E68E-40D1-80A7-65A707994D9B
         * SHANGPINNAME :
         * GUIGE :
         * TYPE_ID : 4208FA6C-21E4-438A-B2E1-849AE23E0088
         * PRICE : 0
         * WEIGH : 0
         * TRANPOSTING : 0
         * VOLUME : 0
         * NAME : 0
         * FLAGSHANGJIA : 0
         * KUCUN : 9999
         * TIMEWRITE : 1760-12-31 12:00:00
         * TYPENAME :
         * PRICE_SUPPLY : 0
         * IS_CHECK :
         * LEIBIE :
         * GUIGE_IMAGE :
         * IS_GUIGE : 0
         * RETURN_MONEY : 0
         */


        public static class GuiGeInfoBean {
            /**
             * Every field in a spec row is a String, including prices, weights and the stock count
             * (the sample has KUCUN "9999"). Arithmetic needs parsing first, and a blank value
             * such as the sample's empty GUIGE makes Integer.parseInt or Double.parseDouble throw
             * NumberFormatException.
             */
            private String PRICEORIGINAL;
            private String DISCOUNT;
            private String TIME_RESERVE_START;
            private String TIME_RESERVE_END;
            private String TIME_SALE;
            /**
             * A separate field from DataBean's IS_CHECK, so each spec row can carry a value
             * different from the product-level one.
             */
            private String IS_CHECK;

            /**
             * Held as an opaque string in the same hyphenated form as TYPE_ID in the sample.
             * Compare it with equals, not ==.
             */
            private String ID;
            private String SHANGPINNAME;
            private String GUIGE;
            private String TYPE_ID;
            private String PRICE;
            private String WEIGH;
            private String TRANPOSTING;
            private String VOLUME;
            private String NAME;
            private String FLAGSHANGJIA;
            private String KUCUN;
            /**
             * A date-time kept as text in the sample's yyyy-MM-dd HH:mm:ss layout; nothing in this
             * class parses or validates it.
             */
            private String TIMEWRITE;
            private String TYPENAME;
            private String PRICE_SUPPLY;

            private String LEIBIE;
            private String GUIGE_IMAGE;
            private String IS_GUIGE;
            private String RETURN_MONEY;

            public String getPRICEORIGINAL() {
                return PRICEORIGINAL;
            }

            public void setPRICEORIGINAL(String PRICEORIGINAL) {
                this.PRICEORIGINAL = PRICEORIGINAL;
            }

            public String getDISCOUNT() {
                return DISCOUNT;
            }

            public void setDISCOUNT(String DISCOUNT) {
                this.DISCOUNT = DISCOUNT;
            }

            public String getTIME_RESERVE_START() {
                return TIME_RESERVE_START;
            }

            public void setTIME_RESERVE_START(String TIME_RESERVE_START) {
                this.TIME_RESERVE_START = TIME_RESERVE_START;
            }

            public String getTIME_RESERVE_END() {
                return TIME_RESERVE_END;
            }

            public void setTIME_RESERVE_END(String TIME_RESERVE_END) {
                this.TIME_RESERVE_END = TIME_RESERVE_END;
            }

            public String getTIME_SALE() {
                return TIME_SALE;
            }

            public void setTIME_SALE(String TIME_SALE) {
                this.TIME_SALE = TIME_SALE;
            }

            public String getIS_CHECK() {
                return IS_CHECK;
            }

            public void setIS_CHECK(String IS_CHECK) {
                this.IS_CHECK = IS_CHECK;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getSHANGPINNAME() {
                return SHANGPINNAME;
            }

            public void setSHANGPINNAME(String SHANGPINNAME) {
                this.SHANGPINNAME = SHANGPINNAME;
            }

            public String getGUIGE() {
                return GUIGE;
            }

            public void setGUIGE(String GUIGE) {
                this.GUIGE = GUIGE;
            }

            public String getTYPE_ID() {
                return TYPE_ID;
            }

            public void setTYPE_ID(String TYPE_ID) {
                this.TYPE_ID = TYPE_ID;
            }

            public String getPRICE() {
                return PRICE;
            }

            public void setPRICE(String PRICE) {
                this.PRICE = PRICE;
            }

            public String getWEIGH() {
                return WEIGH;
            }

            public void setWEIGH(String WEIGH) {
                this.WEIGH = WEIGH;
            }

            public String getTRANPOSTING() {
                return TRANPOSTING;
            }

            public void setTRANPOSTING(String TRANPOSTING) {
                this.TRANPOSTING = TRANPOSTING;
            }

            public String getVOLUME() {
                return VOLUME;
            }

            public void setVOLUME(String VOLUME) {
                this.VOLUME = VOLUME;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public String getFLAGSHANGJIA() {
                return FLAGSHANGJIA;
            }

            public void setFLAGSHANGJIA(String FLAGSHANGJIA) {
                this.FLAGSHANGJIA = FLAGSHANGJIA;
            }

            public String getKUCUN() {
                return KUCUN;
            }

            public void setKUCUN(String KUCUN) {
                this.KUCUN = KUCUN;
            }

            public String getTIMEWRITE() {
                return TIMEWRITE;
            }

            public void setTIMEWRITE(String TIMEWRITE) {
                this.TIMEWRITE = TIMEWRITE;
            }

            public String getTYPENAME() {
                return TYPENAME;
            }

            public void setTYPENAME(String TYPENAME) {
                this.TYPENAME = TYPENAME;
            }

            public String getPRICE_SUPPLY() {
                return PRICE_SUPPLY;
            }

            public void setPRICE_SUPPLY(String PRICE_SUPPLY) {
                this.PRICE_SUPPLY = PRICE_SUPPLY;
            }

            public String getLEIBIE() {
                return LEIBIE;
            }

            public void setLEIBIE(String LEIBIE) {
                this.LEIBIE = LEIBIE;
            }

            public String getGUIGE_IMAGE() {
                return GUIGE_IMAGE;
            }

            public void setGUIGE_IMAGE(String GUIGE_IMAGE) {
                this.GUIGE_IMAGE = GUIGE_IMAGE;
            }

            public String getIS_GUIGE() {
                return IS_GUIGE;
            }

            public void setIS_GUIGE(String IS_GUIGE) {
                this.IS_GUIGE = IS_GUIGE;
            }

            public String getRETURN_MONEY() {
                return RETURN_MONEY;
            }

            public void setRETURN_MONEY(String RETURN_MONEY) {
                this.RETURN_MONEY = RETURN_MONEY;
            }
        }
    }
}
