/*
 * Holds a success code, a message and a list of crop information records, each a Data object of
 * seven strings with plain getters and setters and no other behavior.
 */
package com.bridarex.onlinesales.bean.pick;

import java.util.List;

/**
 * Description: 某种作物的信息实体类
 */
public class PickGardenProductInfoBean {

    private int success;
    private String message;
    /**
     * Null until setData is called; getData hands back this same list, so callers must handle
     * null, and their edits change this object.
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
     * Inner, not static, so a Data needs an enclosing PickGardenProductInfoBean instance;
     * INFOPHOTO and INFOPHOTOCUT have separate setters, so nothing here keeps them in step.
     */
    public class Data {
        private String JLH; //记录号
        private String INFOTEXT; //农作物信息
        private String INFOPHOTO; //农作物介绍图片
        private String INFOPHOTOCUT; //农作物介绍图片略缩图
        private String INFOVIDEO; //农作物介绍视频
        private String INFOVIDEOIMG; //农作物介绍视频图片
        private String TIMECREATE; //记录创建时间
        public String getJLH() {
            return JLH;
        }

        public void setJLH(String JLH) {
            this.JLH = JLH;
        }

        public String getINFOTEXT() {
            return INFOTEXT;
        }

        public void setINFOTEXT(String INFOTEXT) {
            this.INFOTEXT = INFOTEXT;
        }

        public String getINFOPHOTO() {
            return INFOPHOTO;
        }

        public void setINFOPHOTO(String INFOPHOTO) {
            this.INFOPHOTO = INFOPHOTO;
        }

        public String getINFOVIDEO() {
            return INFOVIDEO;
        }

        public void setINFOVIDEO(String INFOVIDEO) {
            this.INFOVIDEO = INFOVIDEO;
        }

        public String getINFOVIDEOIMG() {
            return INFOVIDEOIMG;
        }

        public void setINFOVIDEOIMG(String INFOVIDEOIMG) {
            this.INFOVIDEOIMG = INFOVIDEOIMG;
        }

        public String getTIMECREATE() {
            return TIMECREATE;
        }

        public void setTIMECREATE(String TIMECREATE) {
            this.TIMECREATE = TIMECREATE;
        }

        /**
         * Declared after the other accessors although its field is the fourth one declared;
         * accessor order has no effect on behavior.
         */
        public String getINFOPHOTOCUT() {
            return INFOPHOTOCUT;
        }

        public void setINFOPHOTOCUT(String INFOPHOTOCUT) {
            this.INFOPHOTOCUT = INFOPHOTOCUT;
        }
    }
}
