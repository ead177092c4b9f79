/*
 * Holds one media entry as a main URL, a cover URL and an int type code; TYPE_VIDEO and TYPE_IMAGE
 * name the two codes listed on TYPE.
 */
package com.bridarex.onlinesales.bean;

public class NineGridBean {

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;

    private String URL; //原图/缩略图
    private String URL_CUT;//封面
    private int TYPE; //1视频,2图片


    /**
     * Stores all three values as given, with no check that TYPE is one of the two constants.
     */
    public NineGridBean(String URL, String URL_CUT, int TYPE) {
        this.URL = URL;
        this.URL_CUT = URL_CUT;
        this.TYPE = TYPE;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getURL_CUT() {
        return URL_CUT;
    }

    public void setURL_CUT(String URL_CUT) {
        this.URL_CUT = URL_CUT;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

}
