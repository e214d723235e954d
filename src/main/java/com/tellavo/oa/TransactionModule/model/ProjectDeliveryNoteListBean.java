/*
 * Holds a response whose data is a bare list of options, each with a String id, an int moduleId
 * and a name, with no paging total.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of GET /acceptanceform/nameList and GET /acceptanceform/notice-list: the project
 * delivery note options, as a plain list.
 */
public class ProjectDeliveryNoteListBean extends BaseResponse {

    /**
     * Null until the response or setData fills it, so check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        /**
         * Primitive int: it reads 0 when never set, so 0 cannot be told apart from a missing
         * value.
         */
        private int moduleId;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getModuleId() {
            return moduleId;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
