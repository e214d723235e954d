/*
 * Holds one fee payment line for upload, linking an applied amount to two cost category ids, a
 * cost budget and a plan. Under Gson's @Expose filtering, the eight id, amount and text fields go
 * to and from JSON. The two category names, the budget amount and addUsedMoney stay in memory. The
 * constructor fills both groups from a fetched detail record, taking the category data from the
 * first entry of each cost list in its budget details.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.utils.NumberUtils;
import com.google.gson.annotations.Expose;

public class FeePaymentItemUploadBean {

    /**
     * id :
     * applyMoney : 52
     * oneCostId : 13
     * twoCostId : 33
     * costBudgetId : 1
     * purpose : 用途
     * remark : 备注
     * planId : 2
     */

    @Expose(serialize = true, deserialize = true)
    private String id;
    @Expose(serialize = true, deserialize = true)
    private String applyMoney;
    @Expose(serialize = true, deserialize = true)
    private String oneCostId;
    @Expose(serialize = false, deserialize = false)
    private String oneCategoryName;
    @Expose(serialize = true, deserialize = true)
    private String twoCostId;
    @Expose(serialize = false, deserialize = false)
    private String twoCategoryName;
    @Expose(serialize = true, deserialize = true)
    private String costBudgetId;
    @Expose(serialize = true, deserialize = true)
    private String purpose;
    @Expose(serialize = true, deserialize = true)
    private String remark;
    @Expose(serialize = true, deserialize = true)
    private String planId;
    /**
     * Here budgetMoney is an unexposed double, unlike the exposed string budgetMoney of
     * ExpenseBudgetItemUploadBean. It carries the budget total copied from the budget details.
     */
    @Expose(serialize = false, deserialize = false)
    private double budgetMoney;
    @Expose(serialize = false, deserialize = false)
    private double addUsedMoney; //已分配金额

    public FeePaymentItemUploadBean() {
    }


    /**
     * bean.getBudgetDetailsVO() is called for many fields and must be non-null. Its oneCost and
     * twoCost lists must each hold at least one entry, or get(0) throws IndexOutOfBoundsException.
     */
    public FeePaymentItemUploadBean(FeePaymentDetailBean.DataBean.DetailedVOListBean bean) {
        id = bean.getId();
        // applyMoney is stored as the "0.##"-formatted text of the record's amount; unlike the
        // budget amount below, no raw copy of it is kept.
        applyMoney = NumberUtils.numberFormat("0.##", bean.getApplyMoney());
        // Only entry 0 of oneCost supplies both the id and the name; any further entries are
        // ignored.
        oneCostId = bean.getBudgetDetailsVO().getOneCost().get(0).getId();
        oneCategoryName = bean.getBudgetDetailsVO().getOneCost().get(0).getCostName();
        // twoCostId and twoCategoryName are filled from twoCost element 0.
        twoCostId = bean.getBudgetDetailsVO().getTwoCost().get(0).getId();
        twoCategoryName = bean.getBudgetDetailsVO().getTwoCost().get(0).getCostName();
        // costBudgetId is the id of the budget details object itself, not of either cost category.
        costBudgetId = bean.getBudgetDetailsVO().getId();
        purpose = bean.getPurpose();
        remark = bean.getRemark();
        planId = bean.getPlanId();
        // These two amounts come from the budget details, not from the payment line, and because
        // they are unexposed they are never sent back in JSON.
        budgetMoney = bean.getBudgetDetailsVO().getBudgetMoney();
        addUsedMoney = bean.getBudgetDetailsVO().getAddUsedMoney();
    }

    public double getBudgetMoney() {
        return budgetMoney;
    }

    public void setBudgetMoney(double budgetMoney) {
        this.budgetMoney = budgetMoney;
    }

    public double getAddUsedMoney() {
        return addUsedMoney;
    }

    public void setAddUsedMoney(double addUsedMoney) {
        this.addUsedMoney = addUsedMoney;
    }

    public String getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(String applyMoney) {
        this.applyMoney = applyMoney;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCostBudgetId() {
        return costBudgetId;
    }

    public void setCostBudgetId(String costBudgetId) {
        this.costBudgetId = costBudgetId;
    }

    public String getOneCostId() {
        return oneCostId;
    }

    public void setOneCostId(String oneCostId) {
        this.oneCostId = oneCostId;
    }

    public String getTwoCostId() {
        return twoCostId;
    }

    public void setTwoCostId(String twoCostId) {
        this.twoCostId = twoCostId;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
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
}
