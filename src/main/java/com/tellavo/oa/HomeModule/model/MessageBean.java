package com.tellavo.oa.HomeModule.model;

/**
 * The extras of a push notification, parsed from the "startInfo" JSON in MainActivity.
 */
public class MessageBean {

    /**
     * "01".."05" open a message list, "12" a warning detail.
     */
    private String pageCode;
    /**
     * Read with pageCode "12", the warning detail.
     */
    private String warningMessageId;

    /**
     * Codes are compared as strings, so "1" does not match "01".
     */
    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public String getWarningMessageId() {
        return warningMessageId;
    }

    public void setWarningMessageId(String warningMessageId) {
        this.warningMessageId = warningMessageId;
    }
}
