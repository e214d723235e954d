package com.tellavo.oa.WorkbenchModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Attachments of a record. link is the file address without a scheme, so callers put "http://"
 * in front of it.
 */
public class AttachmentBean extends BaseResponse {

    /**
     * Stays null until set; a response without the field leaves it null, not empty.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Nested in detail beans that travel as Intent extras, so it is Serializable.
     */
    public static class DataBean implements Serializable {
        /**
         * Serializable carries every field with it, so a field added here must be Serializable
         * too, as String and long are.
         */
        private String id;
        private String link;
        private long attachSize;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public long getAttachSize() {
            return attachSize;
        }

        public void setAttachSize(long attachSize) {
            this.attachSize = attachSize;
        }
    }
}
