/*
 * Wraps delivery detail data, a company name and a list of material order rows, which parse
 * rewrites in place after deserialization.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.utils.Tools;

import java.util.List;

public class ProjectDeliveryDetailBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String company;
        private List<AcceptanceInventoryListBean.DataBean.RecordsBean> materialsOrderVOList;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public List<AcceptanceInventoryListBean.DataBean.RecordsBean> getMaterialsOrderVOList() {
            return materialsOrderVOList;
        }

        public void setMaterialsOrderVOList(List<AcceptanceInventoryListBean.DataBean.RecordsBean> materialsOrderVOList) {
            this.materialsOrderVOList = materialsOrderVOList;
        }

    }

    /**
     * Moves each item's id into materialsId, clears the id and copies the unit price
     * into the purchase price field.
     */
    public void parse() {
        // Skips all work when data is null or when Tools.listIsEmpty reports the list as empty, so
        // parse does nothing on an empty response.
        if (data != null && !Tools.listIsEmpty(data.getMaterialsOrderVOList())) {
            for (AcceptanceInventoryListBean.DataBean.RecordsBean recordsBean : data.getMaterialsOrderVOList()) {
                // This must run before the id is cleared; in the other order, materialsId would
                // receive null. A second call to parse sets materialsId to null for the same
                // reason, so call it once per response.
                recordsBean.setMaterialsId(recordsBean.getId());
                recordsBean.setId(null);
                recordsBean.setPurchaseUintPrice(recordsBean.getPurchaseUnitPrice());
            }
        }
    }
}
