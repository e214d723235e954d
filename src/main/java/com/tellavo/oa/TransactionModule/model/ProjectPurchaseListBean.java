/*
 * Maps data to a flat list of purchase applications, each holding an id, a name, a purchase code
 * and a numeric module id.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of GET /material-purchase-apply/listPurchaseApplyByProjectId: the project purchase
 * options, as a plain list.
 */
public class ProjectPurchaseListBean extends BaseResponse {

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
         * Primitive int, so a missing value reads as 0 and cannot be told apart from a real 0.
         */
        private int moduleId;
        private String name;
        /**
         * Held apart from name, and either one may be null.
         */
        private String purchaseCode;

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

        public String getPurchaseCode() {
            return purchaseCode;
        }

        public void setPurchaseCode(String purchaseCode) {
            this.purchaseCode = purchaseCode;
        }
    }
}
