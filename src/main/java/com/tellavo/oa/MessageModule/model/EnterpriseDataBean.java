package com.tellavo.oa.MessageModule.model;

import com.tellavo.oa.common.service.BaseResponse;

/**
 * Company-wide summary figures for the enterprise dashboard.
 */
public class EnterpriseDataBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private double remainingAmount;
        private int projectQuantity;
        private double contractAmount;
        private double changeAmount;
        private double totalAmount;
        private double outputValue;
        private double collectionAmount;
        private double notReceivedOutputValue;
        private double paymentAmount;
        private double invoiceAmount;
        private double receiptAmount;

        public double getRemainingAmount() {
            return remainingAmount;
        }

        public void setRemainingAmount(double remainingAmount) {
            this.remainingAmount = remainingAmount;
        }

        public int getProjectQuantity() {
            return projectQuantity;
        }

        public void setProjectQuantity(int projectQuantity) {
            this.projectQuantity = projectQuantity;
        }

        public double getContractAmount() {
            return contractAmount;
        }

        public void setContractAmount(double contractAmount) {
            this.contractAmount = contractAmount;
        }

        public double getChangeAmount() {
            return changeAmount;
        }

        public void setChangeAmount(double changeAmount) {
            this.changeAmount = changeAmount;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getOutputValue() {
            return outputValue;
        }

        public void setOutputValue(double outputValue) {
            this.outputValue = outputValue;
        }

        public double getCollectionAmount() {
            return collectionAmount;
        }

        public void setCollectionAmount(double collectionAmount) {
            this.collectionAmount = collectionAmount;
        }

        public double getNotReceivedOutputValue() {
            return notReceivedOutputValue;
        }

        public void setNotReceivedOutputValue(double notReceivedOutputValue) {
            this.notReceivedOutputValue = notReceivedOutputValue;
        }

        public double getPaymentAmount() {
            return paymentAmount;
        }

        public void setPaymentAmount(double paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public double getInvoiceAmount() {
            return invoiceAmount;
        }

        public void setInvoiceAmount(double invoiceAmount) {
            this.invoiceAmount = invoiceAmount;
        }

        public double getReceiptAmount() {
            return receiptAmount;
        }

        public void setReceiptAmount(double receiptAmount) {
            this.receiptAmount = receiptAmount;
        }
    }
}
