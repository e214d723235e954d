/*
 * Models one page of budget line items: data holds the rows and a total count, and each row has an
 * amount, a remark and two category levels held as small objects carrying a cost name. parse() has
 * an effect only once data and its records are set; after it runs, every row has non-null oneBean
 * and twoBen objects, so reading getOneBean().getCostName() cannot fail on a missing category
 * object.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of GET /budgetdetails/getPage: a page of expense budget item rows (records and total).
 */
public class ExpenseBudgetItemListBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Gives rows without a category an empty one, so that their category names read as null instead
     * of failing.
     */
    public void parse() {
        // Returns with no change when no page or no records list is set, so calling parse() before
        // setData, or on a result without records, does nothing.
        if (data == null || data.getRecords() == null) {
            return;
        }
        // Fills in only null category objects and never replaces one already set, so a second
        // parse() call changes nothing. A filled-in object has a null costName, so for a row with
        // no first category getOneBean().getCostName() returns null.
        for (DataBean.RecordsBean bean : data.getRecords()) {
            if (bean.getOneBean() == null) {
                bean.setOneBean(new DataBean.RecordsBean.OneBeanBean());
            }
            if (bean.getTwoBen() == null) {
                bean.setTwoBen(new DataBean.RecordsBean.TwoBenBean());
            }
        }
    }

    public static class DataBean {

        private List<RecordsBean> records;
        /**
         * Kept apart from records.size(); it stays 0 when never set.
         */
        private int total;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class RecordsBean {

            private double budgetMoney;
            private String id;
            /**
             * Each row holds a category both as an object (oneBean, twoBen) and as a plain string
             * (oneCostMin, twoCostMin); parse() fills in only the objects, so the strings may
             * still be null.
             */
            private OneBeanBean oneBean;
            private String oneCostMin;
            private String remark;
            private TwoBenBean twoBen;
            private String twoCostMin;

            public double getBudgetMoney() {
                return budgetMoney;
            }

            public void setBudgetMoney(double budgetMoney) {
                this.budgetMoney = budgetMoney;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public OneBeanBean getOneBean() {
                return oneBean;
            }

            public void setOneBean(OneBeanBean oneBean) {
                this.oneBean = oneBean;
            }

            public String getOneCostMin() {
                return oneCostMin;
            }

            public void setOneCostMin(String oneCostMin) {
                this.oneCostMin = oneCostMin;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public TwoBenBean getTwoBen() {
                return twoBen;
            }

            public void setTwoBen(TwoBenBean twoBen) {
                this.twoBen = twoBen;
            }

            public String getTwoCostMin() {
                return twoCostMin;
            }

            public void setTwoCostMin(String twoCostMin) {
                this.twoCostMin = twoCostMin;
            }

            public static class OneBeanBean {

                private String costName;

                public String getCostName() {
                    return costName;
                }

                public void setCostName(String costName) {
                    this.costName = costName;
                }
            }

            public static class TwoBenBean {

                private String costName;

                public String getCostName() {
                    return costName;
                }

                public void setCostName(String costName) {
                    this.costName = costName;
                }
            }
        }
    }
}
