package com.tellavo.oa.MessageModule.model;

import com.tellavo.oa.common.service.BaseResponse;

/**
 * Yearly cost figures: monthly material cost and monthly fee cost, stacked in the cost bar chart.
 */
public class CostAnalysisBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private MonthlyCostBean monthlyMaterialCost;
        private MonthlyCostBean monthlyFeeCost;

        public MonthlyCostBean getMonthlyMaterialCost() {
            return monthlyMaterialCost;
        }

        public void setMonthlyMaterialCost(MonthlyCostBean monthlyMaterialCost) {
            this.monthlyMaterialCost = monthlyMaterialCost;
        }

        public MonthlyCostBean getMonthlyFeeCost() {
            return monthlyFeeCost;
        }

        public void setMonthlyFeeCost(MonthlyCostBean monthlyFeeCost) {
            this.monthlyFeeCost = monthlyFeeCost;
        }

        /**
         * One cost per calendar month, January to December.
         */
        public static class MonthlyCostBean {
            private float january;
            private float february;
            private float march;
            private float april;
            private float may;
            private float june;
            private float july;
            private float august;
            private float september;
            private float october;
            private float november;
            private float december;

            public float getJanuary() {
                return january;
            }

            public void setJanuary(float january) {
                this.january = january;
            }

            public float getFebruary() {
                return february;
            }

            public void setFebruary(float february) {
                this.february = february;
            }

            public float getMarch() {
                return march;
            }

            public void setMarch(float march) {
                this.march = march;
            }

            public float getApril() {
                return april;
            }

            public void setApril(float april) {
                this.april = april;
            }

            public float getMay() {
                return may;
            }

            public void setMay(float may) {
                this.may = may;
            }

            public float getJune() {
                return june;
            }

            public void setJune(float june) {
                this.june = june;
            }

            public float getJuly() {
                return july;
            }

            public void setJuly(float july) {
                this.july = july;
            }

            public float getAugust() {
                return august;
            }

            public void setAugust(float august) {
                this.august = august;
            }

            public float getSeptember() {
                return september;
            }

            public void setSeptember(float september) {
                this.september = september;
            }

            public float getOctober() {
                return october;
            }

            public void setOctober(float october) {
                this.october = october;
            }

            public float getNovember() {
                return november;
            }

            public void setNovember(float november) {
                this.november = november;
            }

            public float getDecember() {
                return december;
            }

            public void setDecember(float december) {
                this.december = december;
            }
        }
    }
}
