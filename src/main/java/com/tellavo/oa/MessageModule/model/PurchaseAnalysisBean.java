/*
 * Holds the company-wide purchase figures that MsgApi.getPurchaseAnalysis returns for one year. It
 * has five float amounts: contract, order, payment, invoice and warehouse.
 */
package com.tellavo.oa.MessageModule.model;

import com.tellavo.oa.common.service.BaseResponse;

public class PurchaseAnalysisBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a primitive float that reads as 0.0f when unset. A float keeps about seven
     * significant digits, so an amount such as 12345678.91 reads back as 12345679.0. The
     * project-level counterpart, ProjectPurchaseAnalysisBean, stores the same names as double.
     */
    public static class DataBean {

        private float purchaseContractAmount;
        private float purchaseOrderAmount;
        private float purchasePaymentAmount;
        private float purchaseInvoiceAmount;
        /**
         * This field is declared last, but its getter and setter sit third among the accessors.
         * The order of fields and accessors has no effect on behavior.
         */
        private float purchaseWarehouseAmount;

        public float getPurchaseContractAmount() {
            return purchaseContractAmount;
        }

        public void setPurchaseContractAmount(float purchaseContractAmount) {
            this.purchaseContractAmount = purchaseContractAmount;
        }

        public float getPurchaseOrderAmount() {
            return purchaseOrderAmount;
        }

        public void setPurchaseOrderAmount(float purchaseOrderAmount) {
            this.purchaseOrderAmount = purchaseOrderAmount;
        }

        public float getPurchaseWarehouseAmount() {
            return purchaseWarehouseAmount;
        }

        public void setPurchaseWarehouseAmount(float purchaseWarehouseAmount) {
            this.purchaseWarehouseAmount = purchaseWarehouseAmount;
        }

        public float getPurchasePaymentAmount() {
            return purchasePaymentAmount;
        }

        public void setPurchasePaymentAmount(float purchasePaymentAmount) {
            this.purchasePaymentAmount = purchasePaymentAmount;
        }

        public float getPurchaseInvoiceAmount() {
            return purchaseInvoiceAmount;
        }

        public void setPurchaseInvoiceAmount(float purchaseInvoiceAmount) {
            this.purchaseInvoiceAmount = purchaseInvoiceAmount;
        }
    }
}
