/*
 * Wraps the petty cash figures a server returns: a single data object with four amounts. Gson maps
 * them by field name, since no @Expose annotations are present.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

public class PettyCashInfoBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * All four amounts are primitive doubles, so a missing or null key leaves 0.0. Nothing
         * here checks how the surplus, offset and pay amounts relate to the total.
         */
        private double spareTotalAmount;

        private double surplusSpareAmount;

        private double offsetAmount;

        private double payAmount;

        public double getSpareTotalAmount() {
            return spareTotalAmount;
        }

        public void setSpareTotalAmount(double spareTotalAmount) {
            this.spareTotalAmount = spareTotalAmount;
        }

        public double getSurplusSpareAmount() {
            return surplusSpareAmount;
        }

        public void setSurplusSpareAmount(double surplusSpareAmount) {
            this.surplusSpareAmount = surplusSpareAmount;
        }

        public double getOffsetAmount() {
            return offsetAmount;
        }

        public void setOffsetAmount(double offsetAmount) {
            this.offsetAmount = offsetAmount;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }
    }
}
