/*
 * Holds the invoice-analysis payload that both getInvoiceAnalysis overloads in MsgApi return. It
 * has an invoice series and a receipt series, both of FundingAnalysisBean's MonthlyAmountBean
 * type.
 */
package com.tellavo.oa.MessageModule.model;

import com.tellavo.oa.common.service.BaseResponse;

public class InvoiceAnalysisBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both fields are null until set. The same pair of names appears in
     * IncomeAnalysisBean.DataBean.
     */
    public static class DataBean {
        private FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyInvoiceAmount;
        private FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyReceiptAmount;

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
    }
}
