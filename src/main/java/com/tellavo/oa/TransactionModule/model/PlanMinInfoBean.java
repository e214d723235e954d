/*
 * Carries a single String, contractBrand, inside data; data is null until set, and there is no
 * other field or logic.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

/**
 * Response of GET /inquirybid/getPlanMinInfo: one plan min info.
 */
public class PlanMinInfoBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stored as given, with no check.
         */
        private String contractBrand;

        public String getContractBrand() {
            return contractBrand;
        }

        public void setContractBrand(String contractBrand) {
            this.contractBrand = contractBrand;
        }
    }
}
