/*
 * Models one petty cash document as data: applicant, creator and project as nested objects,
 * financial approvers and attachments as lists, and amounts, dates, receiving account details,
 * notes and status as plain fields. Every nested class declared here implements Serializable. The
 * financial list reuses ProceedsDetailBean's ApproveFinanceIdBean, so changes to that class change
 * this bean too. There is no logic beyond getters and setters, and all values are stored as given.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /spareapplication/detail: one petty cash document. DataBean goes to the edit
 * screen as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class PettyCashDetailBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Nested objects are null until set and the getters return them as is, so a chain such as
         * getApplicant().getRealName() needs a null check on the first step.
         */
        private ApplicantBean applicant;
        /**
         * A primitive double, so it reads 0.0 until set and an absent amount can't be told from a
         * zero one; confirmPaymentAmount below is a String and is not kept in step with it.
         */
        private double applicationAmount;
        private String applicationDate;
        /**
         * The element type lives in another package; serializing this bean with a non-empty list
         * requires AttachmentBean.DataBean to be Serializable as well.
         */
        private List<AttachmentBean.DataBean> attachVOList;
        /**
         * Confirmed amount and date are Strings, unlike applicationAmount, so any sum or
         * comparison must parse them and handle null or empty values first.
         */
        private String confirmPaymentAmount;
        private String confirmPaymentDate;
        private CreatorBean creator;
        private String description;
        /**
         * Shares its element type with ProceedsDetailBean, so renaming or changing that nested
         * class changes this bean's shape and serialized form as well.
         */
        private List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> financial;
        private String financialNotes;
        private String id;
        /**
         * identity and processStatus are stored as given; nothing in this class interprets or
         * checks their values.
         */
        private String identity;
        private String paymentAccountName;
        private String processStatus;
        private ProjectBean project;
        private String receiveAccountBank;
        private String receiveAccountName;
        private String receiveAccountNumber;
        private String spareName;

        public ApplicantBean getApplicant() {
            return applicant;
        }

        public void setApplicant(ApplicantBean applicant) {
            this.applicant = applicant;
        }

        public double getApplicationAmount() {
            return applicationAmount;
        }

        public void setApplicationAmount(double applicationAmount) {
            this.applicationAmount = applicationAmount;
        }

        public String getApplicationDate() {
            return applicationDate;
        }

        public void setApplicationDate(String applicationDate) {
            this.applicationDate = applicationDate;
        }

        public List<AttachmentBean.DataBean> getAttachVOList() {
            return attachVOList;
        }

        public void setAttachVOList(List<AttachmentBean.DataBean> attachVOList) {
            this.attachVOList = attachVOList;
        }

        public String getConfirmPaymentAmount() {
            return confirmPaymentAmount;
        }

        public void setConfirmPaymentAmount(String confirmPaymentAmount) {
            this.confirmPaymentAmount = confirmPaymentAmount;
        }

        public String getConfirmPaymentDate() {
            return confirmPaymentDate;
        }

        public void setConfirmPaymentDate(String confirmPaymentDate) {
            this.confirmPaymentDate = confirmPaymentDate;
        }

        public CreatorBean getCreator() {
            return creator;
        }

        public void setCreator(CreatorBean creator) {
            this.creator = creator;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> getFinancial() {
            return financial;
        }

        public void setFinancial(List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> financial) {
            this.financial = financial;
        }

        public String getFinancialNotes() {
            return financialNotes;
        }

        public void setFinancialNotes(String financialNotes) {
            this.financialNotes = financialNotes;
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

        public String getPaymentAccountName() {
            return paymentAccountName;
        }

        public void setPaymentAccountName(String paymentAccountName) {
            this.paymentAccountName = paymentAccountName;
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

        public String getReceiveAccountBank() {
            return receiveAccountBank;
        }

        public void setReceiveAccountBank(String receiveAccountBank) {
            this.receiveAccountBank = receiveAccountBank;
        }

        public String getReceiveAccountName() {
            return receiveAccountName;
        }

        public void setReceiveAccountName(String receiveAccountName) {
            this.receiveAccountName = receiveAccountName;
        }

        public String getReceiveAccountNumber() {
            return receiveAccountNumber;
        }

        public void setReceiveAccountNumber(String receiveAccountNumber) {
            this.receiveAccountNumber = receiveAccountNumber;
        }

        public String getSpareName() {
            return spareName;
        }

        public void setSpareName(String spareName) {
            this.spareName = spareName;
        }

        /**
         * Holds only avatar and realName, while CreatorBean below also carries an id; the two are
         * separate classes, so one can't be assigned to the other even where the fields match.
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

        public static class CreatorBean implements Serializable {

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
         * The project reference has id, name and number, all Strings; it differs from
         * ProceedsDetailBean's ProjectIdBean, which has no projectNumber.
         */
        public static class ProjectBean implements Serializable {

            private String id;
            private String projectName;
            private String projectNumber;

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

            public String getProjectNumber() {
                return projectNumber;
            }

            public void setProjectNumber(String projectNumber) {
                this.projectNumber = projectNumber;
            }
        }
    }
}
