/*
 * Holds one requisition document as deserialized. The response wraps a DataBean that nests the
 * applicant, the outbound reviewer, the recipient and the linked project next to plain string
 * fields. DataBean and its nested classes are static and Serializable, and every field among them
 * is either a String or one of those classes. The whole graph can therefore be written with Java
 * serialization with no further requirement. No field is checked or defaulted, so any of them may
 * be null.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;

/**
 * Response of GET /receiveform/detail: one material requisition document. DataBean goes to the
 * edit screen as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class MaterialRequisitionDetailBean extends BaseResponse {

    /**
     * Null until set. Only the inner DataBean is Serializable; the response wrapper is not.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so serializing it brings along no reference to an enclosing
     * MaterialRequisitionDetailBean.
     */
    public static class DataBean implements Serializable {

        private ApplicantBean applicant;
        private String description;
        private String id;
        private String identity;
        /**
         * The reviewer and recipient classes have the same three fields but are distinct types.
         * One cannot be assigned to the other without copying field by field.
         */
        private OutboundReviewerBean outboundReviewer;
        private String processStatus;
        private ProjectInfoVOBean projectInfoVO;
        private RecipientBean recipient;
        /**
         * Plain text; no date format is parsed or checked here.
         */
        private String requisitionDate;
        private String title;

        public ApplicantBean getApplicant() {
            return applicant;
        }

        public void setApplicant(ApplicantBean applicant) {
            this.applicant = applicant;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public OutboundReviewerBean getOutboundReviewer() {
            return outboundReviewer;
        }

        public void setOutboundReviewer(OutboundReviewerBean outboundReviewer) {
            this.outboundReviewer = outboundReviewer;
        }

        public String getProcessStatus() {
            return processStatus;
        }

        public void setProcessStatus(String processStatus) {
            this.processStatus = processStatus;
        }

        public ProjectInfoVOBean getProjectInfoVO() {
            return projectInfoVO;
        }

        public void setProjectInfoVO(ProjectInfoVOBean projectInfoVO) {
            this.projectInfoVO = projectInfoVO;
        }

        public RecipientBean getRecipient() {
            return recipient;
        }

        public void setRecipient(RecipientBean recipient) {
            this.recipient = recipient;
        }

        public String getRequisitionDate() {
            return requisitionDate;
        }

        public void setRequisitionDate(String requisitionDate) {
            this.requisitionDate = requisitionDate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Name and avatar only, with no id, unlike the reviewer and the recipient.
         */
        public static class ApplicantBean implements Serializable {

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

        public static class OutboundReviewerBean implements Serializable {

            private String avatar;
            /**
             * Id of the outbound reviewer; avatar and realName are held beside it with no link
             * between them.
             */
            private String id;
            private String realName;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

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
        }

        /**
         * A separate type from the ProjectInfoVOBean in MaterialDisposalDetailBean even though
         * both hold an id and a projectName, so a value of one cannot be passed where the other is
         * expected.
         */
        public static class ProjectInfoVOBean implements Serializable {

            private String id;
            private String projectName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }
        }

        public static class RecipientBean implements Serializable {

            private String avatar;
            /**
             * Identifies the recipient. realName is a separate copy and is not derived from the id
             * here.
             */
            private String id;
            private String realName;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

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
        }
    }
}
