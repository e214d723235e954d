/*
 * Models the purchase orders a payment can be raised against. Each order carries running money
 * figures and a nested supplier summary with bank details. data is a plain list rather than a
 * page, so no total count comes with it. Values are filled only by JSON mapping or setters, and
 * none are derived here.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of POST /emptionrequisition/getPurchase: the purchase payment purchase order options,
 * as a plain list.
 */
public class PurchasePaymentPurchaseOrderListBean extends BaseResponse {

    /**
     * Null when the reply has no data array.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * cumulativeAmount, purchaseTotalMoney and ticketsReceivedMoney are each stored as sent.
         * Nothing here subtracts one from another or checks that they agree.
         */
        private double cumulativeAmount;
        private String id;
        private String moduleId;
        private String purchaseOrderName;
        private double purchaseTotalMoney;
        /**
         * May be null when the reply omits it, so check it before reading accountBank,
         * bankCardNumber or companyName.
         */
        private SupplierMinVOBean supplierMinVO;
        private double ticketsReceivedMoney;

        public double getCumulativeAmount() {
            return cumulativeAmount;
        }

        public void setCumulativeAmount(double cumulativeAmount) {
            this.cumulativeAmount = cumulativeAmount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getPurchaseOrderName() {
            return purchaseOrderName;
        }

        public void setPurchaseOrderName(String purchaseOrderName) {
            this.purchaseOrderName = purchaseOrderName;
        }

        public double getPurchaseTotalMoney() {
            return purchaseTotalMoney;
        }

        public void setPurchaseTotalMoney(double purchaseTotalMoney) {
            this.purchaseTotalMoney = purchaseTotalMoney;
        }

        public SupplierMinVOBean getSupplierMinVO() {
            return supplierMinVO;
        }

        public void setSupplierMinVO(SupplierMinVOBean supplierMinVO) {
            this.supplierMinVO = supplierMinVO;
        }

        public double getTicketsReceivedMoney() {
            return ticketsReceivedMoney;
        }

        public void setTicketsReceivedMoney(double ticketsReceivedMoney) {
            this.ticketsReceivedMoney = ticketsReceivedMoney;
        }

        /**
         * Supplier summary. bankCardNumber is a String, so leading zeros and long digit runs
         * survive exactly as sent, which a numeric type could not guarantee.
         */
        public static class SupplierMinVOBean {

            private String accountBank;
            private String bankCardNumber;
            private String companyName;

            public String getAccountBank() {
                return accountBank;
            }

            public void setAccountBank(String accountBank) {
                this.accountBank = accountBank;
            }

            public String getBankCardNumber() {
                return bankCardNumber;
            }

            public void setBankCardNumber(String bankCardNumber) {
                this.bankCardNumber = bankCardNumber;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }
        }
    }
}
