/*
 * Wraps one proceeds contract record returned by the server: its id, contract amount, payer and
 * two running money totals, with no logic beyond accessors.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

public class ProceedsContractDetailBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        /**
         * Stored as a double that defaults to 0.0 when absent, while the two totals below are
         * Strings that default to null. Callers comparing collected or invoiced money against this
         * amount must parse those Strings first.
         */
        private double contractAmount;
        private String payer;
        private String cumulativeCollectionMoney;
        private String invoicedMoney;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getContractAmount() {
            return contractAmount;
        }

        public void setContractAmount(double contractAmount) {
            this.contractAmount = contractAmount;
        }

        public String getPayer() {
            return payer;
        }

        public void setPayer(String payer) {
            this.payer = payer;
        }

        public String getCumulativeCollectionMoney() {
            return cumulativeCollectionMoney;
        }

        public void setCumulativeCollectionMoney(String cumulativeCollectionMoney) {
            this.cumulativeCollectionMoney = cumulativeCollectionMoney;
        }

        public String getInvoicedMoney() {
            return invoicedMoney;
        }

        public void setInvoicedMoney(String invoicedMoney) {
            this.invoicedMoney = invoicedMoney;
        }
    }
}
