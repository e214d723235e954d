/*
 * Holds one expense budget line for upload, with each field marked by Gson's @Expose to separate
 * what goes to JSON from what stays in memory. When Gson is built to honor @Expose, only id,
 * budgetMoney, oneCategoryId, twoCategoryId and remark are read and written. The edit flag, raw
 * amount, category names and processStatus stay local. One constructor copies a fetched record,
 * formatting its amount as text while also keeping the raw number.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.utils.NumberUtils;
import com.google.gson.annotations.Expose;

public class ExpenseBudgetItemUploadBean {

    @Expose(serialize = false, deserialize = false)
    private boolean isEdit;

    /**
     * id :
     * budgetMoney : 321
     * oneCategoryId : 13
     * twoCategoryId : 58
     * remark : 耗时
     * processStatus : 2
     */

    @Expose(serialize = true, deserialize = true)
    private String id;
    @Expose(serialize = true, deserialize = true)
    private String budgetMoney;
    @Expose(serialize = false, deserialize = false)
    private double budgetMoneyRaw;
    @Expose(serialize = true, deserialize = true)
    private String oneCategoryId;
    @Expose(serialize = false, deserialize = false)
    private String oneCategoryName;
    @Expose(serialize = true, deserialize = true)
    private String twoCategoryId;
    @Expose(serialize = false, deserialize = false)
    private String twoCategoryName;
    @Expose(serialize = true, deserialize = true)
    private String remark;
    @Expose(serialize = false, deserialize = false)
    private String processStatus;

    public ExpenseBudgetItemUploadBean() {
    }

    /**
     * Every nested bean is dereferenced. So recordsBean and the results of getOneBean and
     * getTwoBen must be non-null, or a NullPointerException is thrown.
     */
    public ExpenseBudgetItemUploadBean(ExpenseBudgetItemListBean.DataBean.RecordsBean recordsBean) { // convert from RecordsBean
        id = recordsBean.getId();
        // In DecimalFormat notation the "0.##" pattern keeps the whole part and at most two
        // optional decimals. budgetMoneyRaw on the next line keeps the unformatted number
        // alongside this text.
        budgetMoney = NumberUtils.numberFormat("0.##", recordsBean.getBudgetMoney());
        budgetMoneyRaw = recordsBean.getBudgetMoney();

        oneCategoryId = recordsBean.getOneCostMin();
        oneCategoryName = recordsBean.getOneBean().getCostName();
        twoCategoryId = recordsBean.getTwoCostMin();
        twoCategoryName = recordsBean.getTwoBen().getCostName();
        remark = recordsBean.getRemark();
    }

    public double getBudgetMoneyRaw() {
        return budgetMoneyRaw;
    }

    public void setBudgetMoneyRaw(double budgetMoneyRaw) {
        this.budgetMoneyRaw = budgetMoneyRaw;
    }

    public String getOneCategoryName() {
        return oneCategoryName;
    }

    public void setOneCategoryName(String oneCategoryName) {
        this.oneCategoryName = oneCategoryName;
    }

    public String getTwoCategoryName() {
        return twoCategoryName;
    }

    public void setTwoCategoryName(String twoCategoryName) {
        this.twoCategoryName = twoCategoryName;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public String getBudgetMoney() {
        return budgetMoney;
    }

    public void setBudgetMoney(String budgetMoney) {
        this.budgetMoney = budgetMoney;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOneCategoryId() {
        return oneCategoryId;
    }

    public void setOneCategoryId(String oneCategoryId) {
        this.oneCategoryId = oneCategoryId;
    }

    public String getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(String processStatus) {
        this.processStatus = processStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTwoCategoryId() {
        return twoCategoryId;
    }

    public void setTwoCategoryId(String twoCategoryId) {
        this.twoCategoryId = twoCategoryId;
    }
}
