package com.tellavo.oa.MessageModule.model;

import com.tellavo.oa.common.service.BaseResponse;

/**
 * Monthly surplus of one project for one year, in the shared funding analysis monthly shape.
 */
public class MonthSurplusBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * This reuses the funding analysis monthly type. A change to that type also changes how
         * this response is read.
         */
        private FundingAnalysisBean.DataBean.MonthlyAmountBean monthlySurplus;

        public FundingAnalysisBean.DataBean.MonthlyAmountBean getMonthlySurplus() {
            return monthlySurplus;
        }

        public void setMonthlySurplus(FundingAnalysisBean.DataBean.MonthlyAmountBean monthlySurplus) {
            this.monthlySurplus = monthlySurplus;
        }
    }
}
