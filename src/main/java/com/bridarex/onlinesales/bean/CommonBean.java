/*
 * Status code and message only, for calls whose reply carries no data.
 */
package com.bridarex.onlinesales.bean;

/**
 * Description：通用返回结果bean（绑定手机、绑定微信等只有状态码和提示信息的接口）
 */
public class CommonBean {

    private int success;
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
