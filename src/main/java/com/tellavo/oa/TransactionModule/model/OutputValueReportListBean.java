/*
 * Holds a response whose data is a list of option rows, each an id plus a declaration date, name
 * and type, all stored as Strings. The outer class adds only that list to BaseResponse, and each
 * DataBean is a flat holder with getters and setters and no logic.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of POST /valueApproval/getInformationByProjectId: the output value report options, as a
 * plain list.
 */
public class OutputValueReportListBean extends BaseResponse {

    /**
     * Null until setData is called, so callers must handle both a null list and an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One option row; the date is a plain String too, so nothing here parses or checks it.
     */
    public static class DataBean {

        private String declarationDate;
        private String declarationName;
        private String declarationType;
        private String id;

        public String getDeclarationDate() {
            return declarationDate;
        }

        public void setDeclarationDate(String declarationDate) {
            this.declarationDate = declarationDate;
        }

        public String getDeclarationName() {
            return declarationName;
        }

        public void setDeclarationName(String declarationName) {
            this.declarationName = declarationName;
        }

        public String getDeclarationType() {
            return declarationType;
        }

        public void setDeclarationType(String declarationType) {
            this.declarationType = declarationType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
