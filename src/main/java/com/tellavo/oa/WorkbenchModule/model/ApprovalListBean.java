/*
 * Models one page of approvals. data holds a total and a list of records. Each record has ids, the
 * module code, status fields, an urge flag, an update time, the applicant and a typed businessVO
 * with the attendance fields the list shows. RecordsBean implements the adapter library's
 * MultiItemEntity, so a multi-type list adapter calls getItemType() on each record to pick its row
 * layout. Gson fills every field except itemType, which parse() derives from the code afterwards;
 * a record that never went through parse() keeps itemType 0 and so counts as TYPE_COMMON.
 */
package com.tellavo.oa.WorkbenchModule.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.utils.Tools;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the approval inbox. Call parse() before showing the records so each one knows its
 * row type.
 */
public class ApprovalListBean extends BaseResponse {

    /**
     * Row-type values handed to the adapter. TYPE_COMMON equals the int default, so an itemType
     * that was never set already counts as common, while 10001 cannot be confused with it.
     */
    public static final int TYPE_ATTENDANCE = 10001;
    public static final int TYPE_COMMON = 0;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Marks the attendance applications (leave, card re-issue, overtime, business trip, going out)
     * as TYPE_ATTENDANCE and every other record as TYPE_COMMON. Does nothing without records.
     */
    public void parse() {
        // A missing data object and an empty or null record list both end here, so parse() can be
        // called on any response without a prior check.
        if (data == null || Tools.listIsEmpty(data.getRecords())) return;
        // Each record is classified again from its code alone, so calling parse() a second time
        // gives the same types.
        for (DataBean.RecordsBean item : data.getRecords()) {
            String code = item.getCodeX();
            // The constants come first in equals(), so a record whose code is null does not throw
            // and falls to TYPE_COMMON. Matching is exact and case-sensitive, so a lower-case code
            // such as "qjsp" also counts as common.
            if ("QJSP".equals(code) || "BKSP".equals(code) || "JBSP".equals(code)
                    || "CCSP".equals(code) || "WCSP".equals(code)) {
                item.setItemType(TYPE_ATTENDANCE);
            } else {
                item.setItemType(TYPE_COMMON);
            }
        }
    }

    public static class DataBean {
        private int total;
        /**
         * Null when the page has no records key; parse() checks for this, and other readers must
         * too.
         */
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * One approval. id is the flow id, businessId the id of the record it approves. Times are
         * "yyyy-MM-dd HH:mm:ss" strings.
         */
        public static class RecordsBean implements MultiItemEntity {
            private String id;
            private String businessId;
            private String name;
            /**
             * The module code; the JSON key is "code", mapped to codeX as in ApplyListBean.
             */
            @SerializedName("code")
            private String codeX;
            private String processStatus;
            private String businessProcessStatus;
            /**
             * 0 when the key is missing; the matching display text comes in
             * flowWithdrawStatusName.
             */
            private int flowWithdrawStatus;
            private String flowWithdrawStatusName;
            /**
             * false when the key is absent, the same as an explicit false.
             */
            private boolean urgeFlag;
            private String updateTime;
            private ApplyUserBean applyUser;
            /**
             * Unlike ApprovalDetailBean, the list maps businessVO straight into a typed bean, so
             * Gson drops any key that BusinessVOBean does not declare.
             */
            private BusinessVOBean businessVO;
            /**
             * Set by ApprovalListBean.parse(), not sent by the server.
             */
            private int itemType;

            /**
             * Read by the multi-type adapter; returns 0, which is TYPE_COMMON, until parse() sets
             * it.
             */
            @Override
            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBusinessId() {
                return businessId;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCodeX() {
                return codeX;
            }

            public void setCodeX(String codeX) {
                this.codeX = codeX;
            }

            public String getProcessStatus() {
                return processStatus;
            }

            public void setProcessStatus(String processStatus) {
                this.processStatus = processStatus;
            }

            public String getBusinessProcessStatus() {
                return businessProcessStatus;
            }

            public void setBusinessProcessStatus(String businessProcessStatus) {
                this.businessProcessStatus = businessProcessStatus;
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

            public boolean isUrgeFlag() {
                return urgeFlag;
            }

            public void setUrgeFlag(boolean urgeFlag) {
                this.urgeFlag = urgeFlag;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public ApplyUserBean getApplyUser() {
                return applyUser;
            }

            public void setApplyUser(ApplyUserBean applyUser) {
                this.applyUser = applyUser;
            }

            public BusinessVOBean getBusinessVO() {
                return businessVO;
            }

            public void setBusinessVO(BusinessVOBean businessVO) {
                this.businessVO = businessVO;
            }

            /**
             * Also the type of BusinessVOBean.applicant, so both hold the same three fields.
             */
            public static class ApplyUserBean {
                private String id;
                private String realName;
                private String avatar;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getRealName() {
                    return realName;
                }

                public void setRealName(String realName) {
                    this.realName = realName;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
            }

            /**
             * The fields of an attendance application that the list shows. Which ones are set
             * depends on the code: time for a card re-issue, totalDuration (days) for a business
             * trip, duration (hours) otherwise, type for leave.
             */
            public static class BusinessVOBean {
                private ApplyUserBean applicant;
                private String startTime;
                private String endTime;
                /**
                 * Durations arrive as strings and are kept as sent, so any arithmetic or
                 * formatting needs a parse that allows for null or non-numeric text.
                 */
                private String duration;
                private String totalDuration;
                private String type;
                private String time;
                private String reason;

                public ApplyUserBean getApplicant() {
                    return applicant;
                }

                public void setApplicant(ApplyUserBean applicant) {
                    this.applicant = applicant;
                }

                public String getStartTime() {
                    return startTime;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public String getDuration() {
                    return duration;
                }

                public void setDuration(String duration) {
                    this.duration = duration;
                }

                public String getTotalDuration() {
                    return totalDuration;
                }

                public void setTotalDuration(String totalDuration) {
                    this.totalDuration = totalDuration;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getReason() {
                    return reason;
                }

                public void setReason(String reason) {
                    this.reason = reason;
                }
            }
        }
    }
}
