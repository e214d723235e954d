package com.tellavo.oa.WorkbenchModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Every flow a record went through: the application flow (first node "发起申请") and, once a
 * withdrawal was asked for, the withdrawal flow (first node "发起撤回").
 */
public class AllFlowBean extends BaseResponse {

    /**
     * Null when the response carries no data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Gson leaves flowWithdrawStatus at 0 when the key is absent, so a sent 0 cannot be told apart
     * from a missing value.
     */
    public static class DataBean {
        private int flowWithdrawStatus;
        private String flowWithdrawStatusName;
        /**
         * Reuses the history item type of ApprovalDetailBean, so both render in ApprovalFlowAdapter.
         */
        private List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowHistories;

        public int getFlowWithdrawStatus() {
            return flowWithdrawStatus;
        }

        public void setFlowWithdrawStatus(int flowWithdrawStatus) {
            this.flowWithdrawStatus = flowWithdrawStatus;
        }

        public String getFlowWithdrawStatusName() {
            return flowWithdrawStatusName;
        }

        public void setFlowWithdrawStatusName(String flowWithdrawStatusName) {
            this.flowWithdrawStatusName = flowWithdrawStatusName;
        }

        public List<ApprovalDetailBean.DataBean.FlowHistoriesBean> getFlowHistories() {
            return flowHistories;
        }

        public void setFlowHistories(List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowHistories) {
            this.flowHistories = flowHistories;
        }
    }
}
