/*
 * Holds the payload of the spend-analysis responses that MsgApi's two getExpenditureAnalysis calls
 * return, on top of what BaseResponse carries. The payload is two monthly series of the same
 * MonthlyAmountBean type that FundingAnalysisBean defines.
 */
package com.tellavo.oa.MessageModule.model;

import com.tellavo.oa.common.service.BaseResponse;

public class ExpenditureAnalysisBean extends BaseResponse{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Two series under the same names also appear in IncomeAnalysisBean.DataBean. Either getter
     * returns null for a series that was never set.
     */
    public static class DataBean {

        private FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyPaymentAmount;
        private FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyReceiptAmount;

        public FundingAnalysisBean.DataBean.MonthlyAmountBean getMonthlyPaymentAmount() {
            return monthlyPaymentAmount;
        }

        public void setMonthlyPaymentAmount(FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyPaymentAmount) {
            this.monthlyPaymentAmount = monthlyPaymentAmount;
        }

        public FundingAnalysisBean.DataBean.MonthlyAmountBean getMonthlyReceiptAmount() {
            return monthlyReceiptAmount;
        }

        public void setMonthlyReceiptAmount(FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyReceiptAmount) {
            this.monthlyReceiptAmount = monthlyReceiptAmount;
        }

    }
}
