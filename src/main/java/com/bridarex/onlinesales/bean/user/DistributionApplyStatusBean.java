/*
 * Holds the reply to a distribution-application status query: a success value, a message, and a
 * DataBean carrying the IS_SHARE and FAIL_REASON strings. All of it is read through getters only.
 */
package com.bridarex.onlinesales.bean.user;

/**
 * Description：分销申请审核状态bean，success为字符串
 */
public class DistributionApplyStatusBean {

    /**
     * Unlike the int success of the sibling beans, this is text, so callers must compare strings
     * such as "1" rather than numbers.
     */
    private String success;
    private String message;
    private DataBean data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String IS_SHARE;
        private String FAIL_REASON;

        public String getIS_SHARE() {
            return IS_SHARE;
        }

        public String getFAIL_REASON() {
            return FAIL_REASON;
        }
    }
}
