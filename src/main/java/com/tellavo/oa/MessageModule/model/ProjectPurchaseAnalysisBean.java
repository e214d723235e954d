/*
 * Holds the purchase figures that MsgApi.getProjectPurchaseAnalysis returns. That call hits the
 * same purchase-analysis path as the yearly PurchaseAnalysisBean but sends projectId instead of
 * year. It has the same five amounts under the same names, stored as double rather than float.
 */
package com.tellavo.oa.MessageModule.model;

import com.tellavo.oa.common.service.BaseResponse;

public class ProjectPurchaseAnalysisBean extends BaseResponse{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The doubles default to 0.0 when not set. Because the names match
     * PurchaseAnalysisBean.DataBean, code can read both beans with the same accessor names,
     * although the types differ.
     */
    public static class DataBean {

        /**
         * The amounts in order are contract, order, warehouse, payment and invoice. The class does
         * not relate them to one another.
         */
        private double purchaseContractAmount;
        private double purchaseOrderAmount;
        private double purchaseWarehouseAmount;
        private double purchasePaymentAmount;
        private double purchaseInvoiceAmount;

        public double getPurchaseContractAmount() {
            return purchaseContractAmount;
        }

        public void setPurchaseContractAmount(double purchaseContractAmount) {
            this.purchaseContractAmount = purchaseContractAmount;
        }

        public double getPurchaseOrderAmount() {
            return purchaseOrderAmount;
        }

        public void setPurchaseOrderAmount(double purchaseOrderAmount) {
            this.purchaseOrderAmount = purchaseOrderAmount;
        }

        public double getPurchaseWarehouseAmount() {
            return purchaseWarehouseAmount;
        }

        public void setPurchaseWarehouseAmount(double purchaseWarehouseAmount) {
            this.purchaseWarehouseAmount = purchaseWarehouseAmount;
        }

        public double getPurchasePaymentAmount() {
            return purchasePaymentAmount;
        }

        public void setPurchasePaymentAmount(double purchasePaymentAmount) {
            this.purchasePaymentAmount = purchasePaymentAmount;
        }

        public double getPurchaseInvoiceAmount() {
            return purchaseInvoiceAmount;
        }

        public void setPurchaseInvoiceAmount(double purchaseInvoiceAmount) {
            this.purchaseInvoiceAmount = purchaseInvoiceAmount;
        }
    }
}
