/*
 * Wraps a flow status response whose data is kept as an untyped Gson JsonElement, and supplies
 * StatusBean as a typed shape for one status record. Nothing in this file converts data into
 * StatusBean. A caller can do so with Gson's fromJson after checking whether the element is an
 * object, an array or JSON null.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;
import com.google.gson.JsonElement;

import java.util.List;

public class ProjectStatusBean extends BaseResponse {

    /**
     * Holding a JsonElement lets the response parse whatever shape data has. An absent key leaves
     * null, while a JSON null value may arrive as JsonNull, so callers should test for both.
     */
    private JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public static class StatusBean {

        private String id;
        private String processInstanceId;
        private String businessId;
        private String createTime;
        /**
         * Kept as a primitive int, so a missing key reads as 0, which cannot be told apart from a
         * served 0. The withdraw status beside it is text instead.
         */
        private int flowStatus;
        private String flowWithdrawStatus;
        private String flowWithdrawStatusName;
        private String withdrawProcessInstanceId;
        /**
         * Both flags default to false when the key is absent. Because the field names do not start
         * with is, the JSON keys are urgeFlag and ccFlag.
         */
        private boolean urgeFlag;
        private String urgeTime;
        private boolean ccFlag;
        /**
         * The element type is unknown, so Gson fills this list with generic maps and values rather
         * than typed history records.
         */
        private List<?> flowHistories;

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

        public String getFlowWithdrawStatus() {
            return flowWithdrawStatus;
        }

        public void setFlowWithdrawStatus(String flowWithdrawStatus) {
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

        public List<?> getFlowHistories() {
            return flowHistories;
        }

        public void setFlowHistories(List<?> flowHistories) {
            this.flowHistories = flowHistories;
        }
    }
}
