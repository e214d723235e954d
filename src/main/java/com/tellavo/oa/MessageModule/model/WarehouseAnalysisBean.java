/*
 * Holds the monthly order and inbound series that MsgApi.getWarehouseAnalysis returns for a year
 * and projectId. Both series use FundingAnalysisBean's MonthlyAmountBean type.
 */
package com.tellavo.oa.MessageModule.model;

import com.tellavo.oa.common.service.BaseResponse;

public class WarehouseAnalysisBean extends BaseResponse{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both fields are null until set. The same two names also appear in
     * IncomeAnalysisBean.DataBean.
     */
    public static class DataBean {

        private FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyOrderAmount; //采购订单
        /**
         * The inbound series pairs with the order series above.
         */
        private FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyInboundAmount;

        public FundingAnalysisBean.DataBean.MonthlyAmountBean getMonthlyOrderAmount() {
            return monthlyOrderAmount;
        }

        public void setMonthlyOrderAmount(FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyOrderAmount) {
            this.monthlyOrderAmount = monthlyOrderAmount;
        }

        public FundingAnalysisBean.DataBean.MonthlyAmountBean getMonthlyInboundAmount() {
            return monthlyInboundAmount;
        }

        public void setMonthlyInboundAmount(FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyInboundAmount) {
            this.monthlyInboundAmount = monthlyInboundAmount;
        }
    }
}
