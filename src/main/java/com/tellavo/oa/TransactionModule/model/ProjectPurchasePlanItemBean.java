/*
 * Wraps a server response whose data is a flat list of purchase plan rows, reusing the row type
 * nested in PurchasePlanItemBean.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

public class ProjectPurchasePlanItemBean extends BaseResponse {

    private List<PurchasePlanItemBean.DataBean.RecordsBean> data;

    public List<PurchasePlanItemBean.DataBean.RecordsBean> getData() {
        return data;
    }

    public void setData(List<PurchasePlanItemBean.DataBean.RecordsBean> data) {
        this.data = data;
    }
}
