/*
 * Models a reply listing, for each material, how much has been applied for, budgeted and bought so
 * far. Each DataBean holds one material's figures, and
 * PurchaseMaterialListBean.DataBean.RecordsBean.setInfo copies five of them into a purchase
 * material row.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of GET /orderdetail/getApplied: the purchase material info options, as a plain list.
 */
public class PurchaseMaterialInfoBean extends BaseResponse {

    /**
     * Stays null when the reply has no data array, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One material's figures. The five doubles default to 0.0 when the reply omits them. setInfo
     * copies those five into a row but never copies materialsId.
     */
    public static class DataBean {

        private String materialsId;
        /**
         * A double, so fractional applied quantities such as 2.5 are kept as sent.
         */
        private double applyNumber;
        private double budgetQuantity;
        private double budgetAmount;
        private double purchaseTotalQuantity;
        private double purchaseTotalAmount;

        public String getMaterialsId() {
            return materialsId;
        }

        public void setMaterialsId(String materialsId) {
            this.materialsId = materialsId;
        }

        public double getApplyNumber() {
            return applyNumber;
        }

        public void setApplyNumber(double applyNumber) {
            this.applyNumber = applyNumber;
        }

        public double getBudgetQuantity() {
            return budgetQuantity;
        }

        public void setBudgetQuantity(double budgetQuantity) {
            this.budgetQuantity = budgetQuantity;
        }

        public double getBudgetAmount() {
            return budgetAmount;
        }

        public void setBudgetAmount(double budgetAmount) {
            this.budgetAmount = budgetAmount;
        }

        public double getPurchaseTotalQuantity() {
            return purchaseTotalQuantity;
        }

        public void setPurchaseTotalQuantity(double purchaseTotalQuantity) {
            this.purchaseTotalQuantity = purchaseTotalQuantity;
        }

        public double getPurchaseTotalAmount() {
            return purchaseTotalAmount;
        }

        public void setPurchaseTotalAmount(double purchaseTotalAmount) {
            this.purchaseTotalAmount = purchaseTotalAmount;
        }
    }
}
