/*
 * Holds the project invoice summary that MsgApi.getProjectInvoiceAnalysis returns for one
 * projectId. It has invoice and receipt amounts with their taxes, and splits each by whether a
 * contract is linked.
 */
package com.tellavo.oa.MessageModule.model;

import com.tellavo.oa.common.service.BaseResponse;

public class ProjectInvoiceAnalysisBean extends BaseResponse{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All eight fields are primitive doubles that default to 0.0, so a missing value reads as
     * zero. The class does no arithmetic. Nothing checks that the contract-related and no-contract
     * values add up to the matching amount.
     */
    public static class DataBean {

        /**
         * The invoice figures come in a pair: invoiceAmount and invoiceTax.
         */
        private double invoiceAmount;
        private double invoiceTax;
        /**
         * The receipt figures mirror the invoice pair.
         */
        private double receiptAmount;
        private double receiptTax;
        /**
         * These four fields split invoices and receipts by whether a contract is linked, with one
         * field per side.
         */
        private double contractRelatedInvoice;
        private double noContractInvoice;
        private double contractRelatedReceipt;
        private double noContractReceipt;

        public double getInvoiceAmount() {
            return invoiceAmount;
        }

        public void setInvoiceAmount(double invoiceAmount) {
            this.invoiceAmount = invoiceAmount;
        }

        public double getInvoiceTax() {
            return invoiceTax;
        }

        public void setInvoiceTax(double invoiceTax) {
            this.invoiceTax = invoiceTax;
        }

        public double getReceiptAmount() {
            return receiptAmount;
        }

        public void setReceiptAmount(double receiptAmount) {
            this.receiptAmount = receiptAmount;
        }

        public double getReceiptTax() {
            return receiptTax;
        }

        public void setReceiptTax(double receiptTax) {
            this.receiptTax = receiptTax;
        }

        public double getContractRelatedInvoice() {
            return contractRelatedInvoice;
        }

        public void setContractRelatedInvoice(double contractRelatedInvoice) {
            this.contractRelatedInvoice = contractRelatedInvoice;
        }

        public double getNoContractInvoice() {
            return noContractInvoice;
        }

        public void setNoContractInvoice(double noContractInvoice) {
            this.noContractInvoice = noContractInvoice;
        }

        public double getContractRelatedReceipt() {
            return contractRelatedReceipt;
        }

        public void setContractRelatedReceipt(double contractRelatedReceipt) {
            this.contractRelatedReceipt = contractRelatedReceipt;
        }

        public double getNoContractReceipt() {
            return noContractReceipt;
        }

        public void setNoContractReceipt(double noContractReceipt) {
            this.noContractReceipt = noContractReceipt;
        }
    }
}
