/*
 * Models the review detail response: DataBean holds the review's text answers, the aggregator, the
 * applicant, the linked project and the attachments. The whole graph is Serializable and its
 * nested types are static, so the extra carries no reference to the outer ReviewDetailBean.
 * Assessment answers come in pairs of a verdict string and an explanation string. The project
 * arrives as a nested ProjectBean holding names only, without the name-and-id pairs of
 * ReportDetailBean, and nothing here parses dates or checks any value.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /evaluationreview/detail: one review document. DataBean goes to the edit screen
 * as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class ReviewDetailBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so Java serialization computes one from the class
     * structure, and adding a field changes it. A new nested type stored in a field must also
     * implement Serializable, or writing the extra throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * aggregateDate is a raw string; nothing here parses it or ties it to the aggregator.
         */
        private String aggregateDate;
        private AggregatorBean aggregator;
        private ApplicantBean applicant;
        /**
         * The element type comes from AttachmentBean, so whether this list serializes is decided
         * there. It is null unless set.
         */
        private List<AttachmentBean.DataBean> attachVOList;
        private String bidAggregateExplanation;
        /**
         * bidAggregateWhole and bidAggregateExplanation form a pair, as do conditionConform with
         * conditionExplanation and economicReasonable with economicExplanation. Each part has its
         * own setter, and nothing here keeps a verdict and its explanation in step.
         */
        private String bidAggregateWhole;
        private String bidEvaluationMethod;
        /**
         * cancellationClause and contractObjectionClause are free text kept exactly as sent.
         */
        private String cancellationClause;
        private String conditionConform;
        private String conditionExplanation;
        private String contractObjectionClause;
        private String economicExplanation;
        private String economicReasonable;
        /**
         * This id belongs to the review; the linked project has its own id in ProjectBean, and the
         * two are separate fields.
         */
        private String id;
        private String identity;
        private String processStatus;
        /**
         * project is null unless set. ProjectBean keeps the project's type, nature and
         * professional type as names only, with no matching id fields, unlike ReportDetailBean.
         */
        private ProjectBean project;
        private String remark;
        private String reviewTheme;

        public String getAggregateDate() {
            return aggregateDate;
        }

        public void setAggregateDate(String aggregateDate) {
            this.aggregateDate = aggregateDate;
        }

        public AggregatorBean getAggregator() {
            return aggregator;
        }

        public void setAggregator(AggregatorBean aggregator) {
            this.aggregator = aggregator;
        }

        public ApplicantBean getApplicant() {
            return applicant;
        }

        public void setApplicant(ApplicantBean applicant) {
            this.applicant = applicant;
        }

        public List<AttachmentBean.DataBean> getAttachVOList() {
            return attachVOList;
        }

        public void setAttachVOList(List<AttachmentBean.DataBean> attachVOList) {
            this.attachVOList = attachVOList;
        }

        public String getBidAggregateExplanation() {
            return bidAggregateExplanation;
        }

        public void setBidAggregateExplanation(String bidAggregateExplanation) {
            this.bidAggregateExplanation = bidAggregateExplanation;
        }

        public String getBidAggregateWhole() {
            return bidAggregateWhole;
        }

        public void setBidAggregateWhole(String bidAggregateWhole) {
            this.bidAggregateWhole = bidAggregateWhole;
        }

        public String getBidEvaluationMethod() {
            return bidEvaluationMethod;
        }

        public void setBidEvaluationMethod(String bidEvaluationMethod) {
            this.bidEvaluationMethod = bidEvaluationMethod;
        }

        public String getCancellationClause() {
            return cancellationClause;
        }

        public void setCancellationClause(String cancellationClause) {
            this.cancellationClause = cancellationClause;
        }

        public String getConditionConform() {
            return conditionConform;
        }

        public void setConditionConform(String conditionConform) {
            this.conditionConform = conditionConform;
        }

        public String getConditionExplanation() {
            return conditionExplanation;
        }

        public void setConditionExplanation(String conditionExplanation) {
            this.conditionExplanation = conditionExplanation;
        }

        public String getContractObjectionClause() {
            return contractObjectionClause;
        }

        public void setContractObjectionClause(String contractObjectionClause) {
            this.contractObjectionClause = contractObjectionClause;
        }

        public String getEconomicExplanation() {
            return economicExplanation;
        }

        public void setEconomicExplanation(String economicExplanation) {
            this.economicExplanation = economicExplanation;
        }

        public String getEconomicReasonable() {
            return economicReasonable;
        }

        public void setEconomicReasonable(String economicReasonable) {
            this.economicReasonable = economicReasonable;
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

        public String getProcessStatus() {
            return processStatus;
        }

        public void setProcessStatus(String processStatus) {
            this.processStatus = processStatus;
        }

        public ProjectBean getProject() {
            return project;
        }

        public void setProject(ProjectBean project) {
            this.project = project;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getReviewTheme() {
            return reviewTheme;
        }

        public void setReviewTheme(String reviewTheme) {
            this.reviewTheme = reviewTheme;
        }

        /**
         * Carries an id besides the name and avatar, while ApplicantBean carries only the name and
         * avatar.
         */
        public static class AggregatorBean implements Serializable {

            private String avatar;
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
         * Distinct from the ApplicantBean in ReportDetailBean despite having the same fields; the
         * two are not interchangeable.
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

        /**
         * Serializable like its parent, so it can travel inside the extra. A field of a
         * non-serializable type added here would make writing the extra fail.
         */
        public static class ProjectBean implements Serializable {

            private String id;
            private String ownersUnit;
            private String professionalType;
            private String projectName;
            private String projectNature;
            private String projectNumber;
            private String projectType;
            /**
             * tenderAgency and ownersUnit are plain text, as they are in ReportDetailBean.
             */
            private String tenderAgency;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOwnersUnit() {
                return ownersUnit;
            }

            public void setOwnersUnit(String ownersUnit) {
                this.ownersUnit = ownersUnit;
            }

            public String getProfessionalType() {
                return professionalType;
            }

            public void setProfessionalType(String professionalType) {
                this.professionalType = professionalType;
            }

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public String getProjectNature() {
                return projectNature;
            }

            public void setProjectNature(String projectNature) {
                this.projectNature = projectNature;
            }

            public String getProjectNumber() {
                return projectNumber;
            }

            public void setProjectNumber(String projectNumber) {
                this.projectNumber = projectNumber;
            }

            public String getProjectType() {
                return projectType;
            }

            public void setProjectType(String projectType) {
                this.projectType = projectType;
            }

            public String getTenderAgency() {
                return tenderAgency;
            }

            public void setTenderAgency(String tenderAgency) {
                this.tenderAgency = tenderAgency;
            }
        }
    }
}
