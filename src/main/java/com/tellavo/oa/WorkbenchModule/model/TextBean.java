package com.tellavo.oa.WorkbenchModule.model;

import com.tellavo.oa.common.service.BaseResponse;

/**
 * Response whose data is a single string (a flag such as "true", a count or a duration), read
 * by the caller as it needs.
 */
public class TextBean extends BaseResponse {

    /**
     * Null when the server sends no data; callers must check before parsing, for example with
     * Boolean.parseBoolean(data).
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
