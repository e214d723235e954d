package com.tellavo.oa.WorkbenchModule.model;

import com.tellavo.oa.common.service.BaseResponse;

/**
 * Answer to a file upload: name is the stored path of the file, attachId the id that forms send
 * back in attachIds.
 */
public class UploadResultBean extends BaseResponse {

    /**
     * Null when the response carries no data; check before reading attachId.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        /**
         * Kept as a string; one upload gives one id, and a form collects the ids of all its
         * uploads into attachIds.
         */
        private String attachId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAttachId() {
            return attachId;
        }

        public void setAttachId(String attachId) {
            this.attachId = attachId;
        }
    }
}
