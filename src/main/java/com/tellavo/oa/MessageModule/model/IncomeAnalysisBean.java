/*
 * Holds the income-analysis payload that both getIncomeAnalysis calls in MsgApi return, with or
 * without a projectId. It has eleven monthly series, all typed as FundingAnalysisBean's
 * MonthlyAmountBean. Code that reads one series can therefore read any other the same way. The
 * getters and setters only store and return references and do no checks.
 */
package com.tellavo.oa.MessageModule.model;

import com.tellavo.oa.common.service.BaseResponse;

public class IncomeAnalysisBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This payload contains every series that the smaller analysis beans carry, under the same
     * names. Payment and receipt match ExpenditureAnalysisBean, invoice and receipt match
     * InvoiceAnalysisBean, and order and inbound match WarehouseAnalysisBean. Each field starts as
     * null and stays null until its setter is called.
     */
    public static class DataBean {
        /**
         * The collection, payment and output-value series come first. None of them is linked to
         * another field in this class.
         */
        private FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyCollectionAmount;
        private FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyPaymentAmount;
        private FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyOutputValue;
        /**
         * The invoice series here has the same name as in InvoiceAnalysisBean.DataBean.
         */
        private FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyInvoiceAmount;
        private FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyReceiptAmount;
        /**
         * This field has no counterpart in the other analysis beans shown.
         */
        private FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyNotReceived;
        /**
         * The three series commented in Chinese are material cost, rental fee and profit. Nothing
         * in this class ties profit to the other series.
         */
        private FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyMaterialCost; //材料费
        private FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyFeeCost;      //租费
        private FundingAnalysisBean.DataBean.MonthlyAmountBean monthlySurplus;      //利润
        /**
         * The order and inbound series share their names with WarehouseAnalysisBean.DataBean,
         * which the project-level monthly-order endpoint returns.
         */
        private FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyOrderAmount;
        private FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyInboundAmount;



        /**
         * Like every getter below, this hands back the stored reference itself. A caller that
         * changes the returned object changes the object held here.
         */
        public FundingAnalysisBean.DataBean.MonthlyAmountBean getMonthlyCollectionAmount() {
            return monthlyCollectionAmount;
        }

        public void setMonthlyCollectionAmount(FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyCollectionAmount) {
            this.monthlyCollectionAmount = monthlyCollectionAmount;
        }
        public FundingAnalysisBean.DataBean.MonthlyAmountBean getMonthlyPaymentAmount() {
            return monthlyPaymentAmount;
        }

        public void setMonthlyPaymentAmount(FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyPaymentAmount) {
            this.monthlyPaymentAmount = monthlyPaymentAmount;
        }

        public FundingAnalysisBean.DataBean.MonthlyAmountBean getMonthlyOutputValue() {
            return monthlyOutputValue;
        }

        public void setMonthlyOutputValue(FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyOutputValue) {
            this.monthlyOutputValue = monthlyOutputValue;
        }

        public FundingAnalysisBean.DataBean.MonthlyAmountBean getMonthlyInvoiceAmount() {
            return monthlyInvoiceAmount;
        }

        public void setMonthlyInvoiceAmount(FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyInvoiceAmount) {
            this.monthlyInvoiceAmount = monthlyInvoiceAmount;
        }

        public FundingAnalysisBean.DataBean.MonthlyAmountBean getMonthlyReceiptAmount() {
            return monthlyReceiptAmount;
        }

        public void setMonthlyReceiptAmount(FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyReceiptAmount) {
            this.monthlyReceiptAmount = monthlyReceiptAmount;
        }

        public FundingAnalysisBean.DataBean.MonthlyAmountBean getMonthlyNotReceived() {
            return monthlyNotReceived;
        }

        public void setMonthlyNotReceived(FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyNotReceived) {
            this.monthlyNotReceived = monthlyNotReceived;
        }

        public FundingAnalysisBean.DataBean.MonthlyAmountBean getMonthlyMaterialCost() {
            return monthlyMaterialCost;
        }

        public void setMonthlyMaterialCost(FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyMaterialCost) {
            this.monthlyMaterialCost = monthlyMaterialCost;
        }

        public FundingAnalysisBean.DataBean.MonthlyAmountBean getMonthlyFeeCost() {
            return monthlyFeeCost;
        }

        public void setMonthlyFeeCost(FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyFeeCost) {
            this.monthlyFeeCost = monthlyFeeCost;
        }

        public FundingAnalysisBean.DataBean.MonthlyAmountBean getMonthlySurplus() {
            return monthlySurplus;
        }

        public void setMonthlySurplus(FundingAnalysisBean.DataBean.MonthlyAmountBean monthlySurplus) {
            this.monthlySurplus = monthlySurplus;
        }

        public FundingAnalysisBean.DataBean.MonthlyAmountBean getMonthlyOrderAmount() {
            return monthlyOrderAmount;
        }

        public void setMonthlyOrderAmount(FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyOrderAmount) {
            this.monthlyOrderAmount = monthlyOrderAmount;
        }

        /**
         * This getter returns null if the response left the inbound series unset.
         */
        public FundingAnalysisBean.DataBean.MonthlyAmountBean getMonthlyInboundAmount() {
            return monthlyInboundAmount;
        }

        public void setMonthlyInboundAmount(FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyInboundAmount) {
            this.monthlyInboundAmount = monthlyInboundAmount;
        }
    }
}
