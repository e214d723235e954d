/*
 * Models the reply describing one approval flow instance. The BaseResponse envelope holds a single
 * DataBean with the flow's identifiers, numeric status codes, withdrawal details, urge and copy
 * flags, and its history list. No method computes anything: each getter returns what the
 * deserializer or a setter stored.
 */
package com.tellavo.oa.WorkbenchModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

public class CurFlowBean extends BaseResponse {
    /**
     * Null until filled, so callers must check it before reading any flow field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String processInstanceId;
        private String businessId;
        /**
         * Kept as the raw string from the reply, and the same holds for urgeTime. No date parsing
         * happens here, so formatting and comparison are up to the caller.
         */
        private String createTime;
        /**
         * A bare numeric code whose meanings are not defined in this class. The withdraw status
         * below has a readable companion in flowWithdrawStatusName, but this code has none.
         */
        private int flowStatus;
        private int flowWithdrawStatus;
        private String flowWithdrawStatusName;
        private String withdrawProcessInstanceId;
        /**
         * urgeFlag and urgeTime are separate fields with no link enforced between them. A true
         * flag may arrive without a time, and a time may arrive with a false flag.
         */
        private  boolean urgeFlag;
        private String urgeTime;
        private boolean ccFlag;
        /**
         * Reuses the history entry type nested in ApprovalDetailBean, so both replies share one
         * history model. The field is null, not an empty list, until something sets it.
         */
        private List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowHistories;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProcessInstanceId() {
            return processInstanceId;
        }

        public void setProcessInstanceId(String processInstanceId) {
            this.processInstanceId = processInstanceId;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getFlowStatus() {
            return flowStatus;
        }

        public void setFlowStatus(int flowStatus) {
            this.flowStatus = flowStatus;
        }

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

        public String getWithdrawProcessInstanceId() {
            return withdrawProcessInstanceId;
        }

        public void setWithdrawProcessInstanceId(String withdrawProcessInstanceId) {
            this.withdrawProcessInstanceId = withdrawProcessInstanceId;
        }

        public boolean isUrgeFlag() {
            return urgeFlag;
        }

        public void setUrgeFlag(boolean urgeFlag) {
            this.urgeFlag = urgeFlag;
        }

        public String getUrgeTime() {
            return urgeTime;
        }

        public void setUrgeTime(String urgeTime) {
            this.urgeTime = urgeTime;
        }

        public boolean isCcFlag() {
            return ccFlag;
        }

        public void setCcFlag(boolean ccFlag) {
            this.ccFlag = ccFlag;
        }

        public List<ApprovalDetailBean.DataBean.FlowHistoriesBean> getFlowHistories() {
            return flowHistories;
        }

        public void setFlowHistories(List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowHistories) {
            this.flowHistories = flowHistories;
        }

    }
}
