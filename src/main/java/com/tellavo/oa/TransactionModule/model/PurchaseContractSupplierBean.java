/*
 * Wraps a single supplier, made of an id and a company name, in the data field of a response;
 * nothing is checked, and data and both strings stay null until set.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

/**
 * Response of GET /purchase/getSupplierByPurchaseId: one purchase contract supplier.
 */
public class PurchaseContractSupplierBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Same two fields as SupplierVOBean in PurchaseDetailBean, but a distinct type, so neither can
     * be assigned to the other.
     */
    public static class DataBean {

        private String companyName;
        private String id;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
