/*
 * Holds the parsed company invoice payload. It is four strings (bank, account, invoice header,
 * taxpayer number), filled from JSON and read back unchanged, with no checks or formatting.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

/**
 * Response of GET /invoicingApplication/getCompanyUnitVO: one company invoice.
 */
public class CompanyInvoiceDetailBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Does not implement Serializable, unlike the document detail payloads, so it cannot be passed
     * anywhere that needs a Serializable value.
     */
    public static class DataBean {

        private String bank;
        /**
         * Kept as text, so digits stay exactly as sent, including leading zeros. Nothing here
         * checks length or format.
         */
        private String bankAccount;
        private String invoiceHeader;
        private String taxpayerNumber;

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public String getInvoiceHeader() {
            return invoiceHeader;
        }

        public void setInvoiceHeader(String invoiceHeader) {
            this.invoiceHeader = invoiceHeader;
        }

        public String getTaxpayerNumber() {
            return taxpayerNumber;
        }

        public void setTaxpayerNumber(String taxpayerNumber) {
            this.taxpayerNumber = taxpayerNumber;
        }
    }
}
