/*
 * Holds a paged list of storage records on top of BaseResponse, with the same layout as the review
 * list except that each record has a title instead of a review theme. data wraps the records and a
 * total count, and each record carries the applicant, creation time, process state and flow status
 * fields. setStatusInfo fills the four flow fields in one step after the list is loaded, leaving
 * the other fields as they are.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of GET /warehouse/list: a page of storage documents for the list screen. setStatusInfo
 * copies in the approval state fetched for each record afterwards.
 */
public class StorageListBean extends BaseResponse {

    /**
     * Null until setData runs, so getData() must be checked before reading records or total.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<RecordsBean> records;
        /**
         * An int, so it reads 0 until set. It is not derived from records, so a page of 10 rows
         * can sit beside any total.
         */
        private int total;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * Keeps the list it is given by reference, so later changes to that list appear here as
         * well.
         */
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

            private ApplicantBean applicant;
            /**
             * Separate from id and also written by setStatusInfo, so it can change while id stays
             * fixed.
             */
            private String businessId;
            private String createTime;
            private String flowWithdrawStatus;
            private String flowWithdrawStatusName;
            private String id;
            private String processStatus;
            private String title;
            /**
             * False by default, and setStatusInfo overwrites it with the flag it receives.
             */
            private boolean urgeFlag;

            public ApplicantBean getApplicant() {
                return applicant;
            }

            public void setApplicant(ApplicantBean applicant) {
                this.applicant = applicant;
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

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProcessStatus() {
                return processStatus;
            }

            public void setProcessStatus(String processStatus) {
                this.processStatus = processStatus;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public boolean isUrgeFlag() {
                return urgeFlag;
            }

            public void setUrgeFlag(boolean urgeFlag) {
                this.urgeFlag = urgeFlag;
            }

            /**
             * Copies the flow status of this record, taken from business-flow-status, in one call.
             */
            public void setStatusInfo(String businessId, boolean urgeFlag, String flowWithdrawStatus, String flowWithdrawStatusName) {
                // All four assignments run with no checks, so null strings replace earlier values
                // and a second call fully replaces the first. id, title, createTime and
                // processStatus are not touched.
                this.businessId = businessId;
                this.urgeFlag = urgeFlag;
                this.flowWithdrawStatus = flowWithdrawStatus;
                this.flowWithdrawStatusName = flowWithdrawStatusName;
            }

            /**
             * Has the same two fields as the applicant type in ReviewListBean, but the classes are
             * unrelated, so one cannot stand in for the other.
             */
            public static class ApplicantBean {

                private String avatar;
                private String realName;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getRealName() {
                    return realName;
                }

                public void setRealName(String realName) {
                    this.realName = realName;
                }
            }
        }
    }
}
