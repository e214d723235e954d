package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of POST /budgetplan/getOneCategory, POST /budgetplan/getTwoCategory, POST
 * /expenseapplication/getOneCategory and POST /expenseapplication/getTwoCategory: the expense
 * category options, as a plain list.
 */
public class ExpenseCategoryListBean extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One option. It has the same two fields, costName and id, as OneCostBean and TwoCostBean in
     * FeePaymentDetailBean, so both category levels come back in this one shape.
     */
    public static class DataBean {

        private String costName;
        private String id;

        public String getCostName() {
            return costName;
        }

        public void setCostName(String costName) {
            this.costName = costName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
