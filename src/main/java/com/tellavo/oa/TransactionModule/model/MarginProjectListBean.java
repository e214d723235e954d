/*
 * Holds the project options as a list placed directly in data, with no page wrapper or total
 * count. Each entry pairs an id with a project name and a project number.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of POST /application/project-list, POST /back/projectName-list and POST
 * /establishmentmain/projectList: the margin project options, as a plain list.
 */
public class MarginProjectListBean extends BaseResponse {

    /**
     * Null until setData runs; the list's size is the only count available here.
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
        private String projectName;
        /**
         * A String, so leading zeros or letters in the number are kept exactly as they come.
         */
        private String projectNumber;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectNumber() {
            return projectNumber;
        }

        public void setProjectNumber(String projectNumber) {
            this.projectNumber = projectNumber;
        }
    }
}
