package com.tellavo.oa.common.service;

/**
 * The envelope of every backend answer: {code, msg, subCode, data}. Each response bean extends
 * this class and adds its own data. Success is code 200 with an empty subCode or "10000" (see
 * ServiceErrorHandler.handlerCode).
 */
public class BaseResponse {

    /**
     * A code missing from the answer stays 0, which is not a success code.
     */
    private int code;
    private String msg;
    /**
     * Success needs this to be empty or "10000" together with code 200.
     */
    private String subCode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }
}
