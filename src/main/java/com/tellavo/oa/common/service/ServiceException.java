package com.tellavo.oa.common.service;

/**
 * An error answer of the backend, or one of the app's own codes: 65537 network error, 65538 empty
 * list, 65539 timeout. A code of 401 ends the session (BaseObserver).
 */
public class ServiceException extends RuntimeException {

    private int code;
    private String msg;

    public ServiceException(int code, String msg) {
        // The message goes to the superclass too, so getMessage gives the same text as getMsg.
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
