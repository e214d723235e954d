package com.tellavo.oa.common.service;

/**
 * A message posted on the RxBus. Types in use: 1003 logged out or password changed, 1004 user
 * info refreshed, 1005 company switched, 1006 company name or logo changed, 1007 approval done,
 * 1008 lists need a refresh.
 */
public class EventMsg {

    private int msgType;
    /**
     * An optional text payload; it may be null.
     */
    private String data;

    public EventMsg(int msgType, String data) {
        this.msgType = msgType;
        this.data = data;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getData() {
        return data;
    }
}
