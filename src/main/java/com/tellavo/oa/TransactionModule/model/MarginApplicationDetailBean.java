/*
 * Carries one margin application for display and editing. DataBean holds the amounts, expected and
 * confirmed payment dates, project fields, payer and payee account details and remarks, plus an
 * applicant bean and a finance list. Project data sit in three flat strings rather than a nested
 * bean, and the finance list reuses ProceedsDetailBean's element type. DataBean is Serializable
 * with no declared serialVersionUID, so Java derives one from its shape; adding, removing or
 * retyping a field stops older serialized copies from being read back.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /application/detail: one margin application document. DataBean goes to the edit
 * screen as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class MarginApplicationDetailBean extends BaseResponse {

    /**
     * Null until setData runs, so check it before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private ApplicantBean applicant;
        private String applicationDate;
        /**
         * applicationMarginAmount and confirmPaymentAmount are doubles that default to 0.0, so an
         * absent amount reads as zero. They hold decimal fractions only approximately; for
         * example, 0.1 + 0.2 gives 0.30000000000000004, so round them before comparing or
         * displaying.
         */
        private double applicationMarginAmount;
        private double confirmPaymentAmount;
        /**
         * All dates here, such as applicationDate and the estimated dates, are plain strings; no
         * format is parsed or checked.
         */
        private String confirmPaymentDate;
        private String estimatedAccountCycle;
        private String estimatedPaymentDate;
        private String estimatedReturnDate;
        /**
         * Uses the same element type as InvoiceDetailBean's approveFinanceId list. Writing
         * DataBean needs this list and each of its elements to be serializable at that time.
         */
        private List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> finance;
        private String financialNotes;
        private String id;
        private String identity;
        private String marginName;
        /**
         * marginType and marginTypeName are set separately, and this class never keeps them in
         * step.
         */
        private String marginType;
        private String marginTypeName;
        /**
         * paymentAccount and paymentAccountName are independent strings, so setting one leaves the
         * other unchanged.
         */
        private String paymentAccount;
        private String paymentAccountName;
        private String processStatus;
        /**
         * projectId, projectName and projectNumber are independent strings; setting the id does
         * not fill in the name or number.
         */
        private String projectId;
        private String projectName;
        private String projectNumber;
        /**
         * The three receive-account fields are set one by one, and nothing here checks that they
         * describe the same account.
         */
        private String receiveAccountBank;
        private String receiveAccountName;
        private String receiveAccountNumber;
        private String remark;

        public ApplicantBean getApplicant() {
            return applicant;
        }

        public void setApplicant(ApplicantBean applicant) {
            this.applicant = applicant;
        }

        public String getApplicationDate() {
            return applicationDate;
        }

        public void setApplicationDate(String applicationDate) {
            this.applicationDate = applicationDate;
        }

        public double getApplicationMarginAmount() {
            return applicationMarginAmount;
        }

        public void setApplicationMarginAmount(double applicationMarginAmount) {
            this.applicationMarginAmount = applicationMarginAmount;
        }

        public double getConfirmPaymentAmount() {
            return confirmPaymentAmount;
        }

        public void setConfirmPaymentAmount(double confirmPaymentAmount) {
            this.confirmPaymentAmount = confirmPaymentAmount;
        }

        public String getConfirmPaymentDate() {
            return confirmPaymentDate;
        }

        public void setConfirmPaymentDate(String confirmPaymentDate) {
            this.confirmPaymentDate = confirmPaymentDate;
        }

        public String getEstimatedAccountCycle() {
            return estimatedAccountCycle;
        }

        public void setEstimatedAccountCycle(String estimatedAccountCycle) {
            this.estimatedAccountCycle = estimatedAccountCycle;
        }

        public String getEstimatedPaymentDate() {
            return estimatedPaymentDate;
        }

        public void setEstimatedPaymentDate(String estimatedPaymentDate) {
            this.estimatedPaymentDate = estimatedPaymentDate;
        }

        public String getEstimatedReturnDate() {
            return estimatedReturnDate;
        }

        public void setEstimatedReturnDate(String estimatedReturnDate) {
            this.estimatedReturnDate = estimatedReturnDate;
        }

        public List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> getFinance() {
            return finance;
        }

        public void setFinance(List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> finance) {
            this.finance = finance;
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

        public String getMarginName() {
            return marginName;
        }

        public void setMarginName(String marginName) {
            this.marginName = marginName;
        }

        public String getMarginType() {
            return marginType;
        }

        public void setMarginType(String marginType) {
            this.marginType = marginType;
        }

        public String getMarginTypeName() {
            return marginTypeName;
        }

        public void setMarginTypeName(String marginTypeName) {
            this.marginTypeName = marginTypeName;
        }

        public String getPaymentAccount() {
            return paymentAccount;
        }

        public void setPaymentAccount(String paymentAccount) {
            this.paymentAccount = paymentAccount;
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

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Unlike the applicants in the list beans, this one carries an id as well as name and
         * avatar. It implements Serializable so that writing DataBean does not fail on it.
         */
        public static class ApplicantBean implements Serializable {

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

    }
}
