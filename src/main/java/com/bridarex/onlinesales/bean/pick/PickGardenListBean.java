/*
 * Holds a success code, a message and a list of garden list entries, each a Data object with seven
 * string fields and an equals that compares entries by content.
 */
package com.bridarex.onlinesales.bean.pick;

import java.util.List;

/**
 * Description: 采摘园列表的信息实体类
 */
public class PickGardenListBean {

    private int success;
    private String message;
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
     * An inner class, not static, so creating a Data needs an enclosing PickGardenListBean
     * instance.
     */
    public class Data {
        private String ID; //采摘园ID
        private String GARDENNAME; //采摘园基地名称
        private String LAT; //纬度
        private String LON; //经度
        private String PRODUCTNAME; //采摘物名称
        private String FLAG; //是否在采摘季
        private String RN; //条目
        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getGARDENNAME() {
            return GARDENNAME;
        }

        public void setGARDENNAME(String GARDENNAME) {
            this.GARDENNAME = GARDENNAME;
        }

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

        public String getPRODUCTNAME() {
            return PRODUCTNAME;
        }

        public void setPRODUCTNAME(String PRODUCTNAME) {
            this.PRODUCTNAME = PRODUCTNAME;
        }

        public String getFLAG() {
            return FLAG;
        }

        public void setFLAG(String FLAG) {
            this.FLAG = FLAG;
        }

        public String getRN() {
            return RN;
        }

        public void setRN(String RN) {
            this.RN = RN;
        }

        /**
         * Compares six fields and ignores RN, so entries with the same ID, GARDENNAME, LAT, LON,
         * PRODUCTNAME and FLAG but RN "1" and "5" are equal. Each compared field of this object
         * must be non-null or a NullPointerException is thrown, while a null field in obj just
         * gives false.
         */
        @Override
        public boolean equals(Object obj) {
            boolean result = false;
            if (obj instanceof PickGardenListBean.Data) {
                Data data = (Data) obj;
                if (this.ID.equals(data.ID) && this.GARDENNAME.equals(data.GARDENNAME) &&
                        this.LAT.equals(data.LAT) && this.LON.equals(data.LON) &&
                        this.PRODUCTNAME.equals(data.PRODUCTNAME) && this.FLAG.equals(data.FLAG)) {
                    result = true;
                }
            } else {
                // obj is not a Data here, so Object's identity check always returns false,
                // including when obj is null.
                result = super.equals(obj);
            }
            return result;
        }
    }
}
