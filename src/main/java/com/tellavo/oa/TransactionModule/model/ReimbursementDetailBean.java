/*
 * Carries the detail of one reimbursement as a response body: a single DataBean with applicant and
 * creator, a project reference, payment figures, a nested block of four amounts, attachments and a
 * list of finance entries. Every class only stores and returns what it is given. None computes one
 * amount from another, so keeping totalPayment, confirmPaymentAmount and the SpareMinVOBean
 * amounts consistent rests with whoever fills them. DataBean and each of its nested beans
 * implement Serializable, so the whole detail can be handed on as one object. The outer class does
 * not declare Serializable itself.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ReimbursementDetailBean extends BaseResponse {

    /**
     * A single object rather than a list; null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Java serialization walks every non-transient field. Each nested bean and each element of
     * attachVOList and financial must therefore be serializable too, or writeObject throws
     * NotSerializableException. No serialVersionUID is declared, so the JVM derives one from the
     * class shape, and adding or removing a field makes copies serialized earlier unreadable.
     */
    public static class DataBean implements Serializable{

        private String identity;
        private String paymentAccountName;
        private String createUser;
        private ApplicantBean applicant;
        /**
         * Dates and times are plain strings that are never parsed here. Any ordering or comparison
         * needs the caller to parse them first.
         */
        private String applicationDate;
        private String createTime;
        private CreatorBean creator;
        private String id;
        private String number;
        private String paymentAccount;
        private String processStatus;
        private String reimbursementName;
        /**
         * Money fields are double and read as 0.0 when unset. Sums can carry binary rounding
         * error, so round before display or equality checks.
         */
        private double totalPayment;
        /**
         * Typed Object, so its runtime type depends on what was stored; check with instanceof
         * before casting.
         */
        private Object amountCapital;
        private String remark;
        private double confirmPaymentAmount;
        private String financialNotes;
        private String confirmPaymentDate;
        /**
         * A primitive boolean, so it is false when never set. The getter uses the isOffset form
         * that JavaBeans expects for boolean properties.
         */
        private boolean offset;
        private SpareMinVOBean spareMinVO;
        /**
         * The element types come from AttachmentBean and ProceedsDetailBean, so changing those
         * nested classes changes what these lists hold. Both lists are null until set.
         */
        private List<AttachmentBean.DataBean> attachVOList;
        /**
         * Reuses the finance entry type from ProceedsDetailBean.DataBean instead of declaring its
         * own.
         */
        private List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> financial;
        private ProjectBean project;
        private String projectStatusName;

        /**
         * Setters store values unchanged and perform no validation.
         */
        public String getPaymentAccountName() {
            return paymentAccountName;
        }

        public void setPaymentAccountName(String paymentAccountName) {
            this.paymentAccountName = paymentAccountName;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Held as a String rather than an enum, so any value is accepted, and comparisons must use
         * equals, not ==.
         */
        public String getProcessStatus() {
            return processStatus;
        }

        public void setProcessStatus(String processStatus) {
            this.processStatus = processStatus;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public ProjectBean getProject() {
            return project;
        }

        public void setProject(ProjectBean project) {
            this.project = project;
        }

        public String getProjectStatusName() {
            return projectStatusName;
        }

        public void setProjectStatusName(String projectStatusName) {
            this.projectStatusName = projectStatusName;
        }

        public ApplicantBean getApplicant() {
            return applicant;
        }

        public void setApplicant(ApplicantBean applicant) {
            this.applicant = applicant;
        }

        public CreatorBean getCreator() {
            return creator;
        }

        public void setCreator(CreatorBean creator) {
            this.creator = creator;
        }

        public String getApplicationDate() {
            return applicationDate;
        }

        public void setApplicationDate(String applicationDate) {
            this.applicationDate = applicationDate;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getReimbursementName() {
            return reimbursementName;
        }

        public void setReimbursementName(String reimbursementName) {
            this.reimbursementName = reimbursementName;
        }

        /**
         * totalPayment and confirmPaymentAmount are independent fields; setting one never changes
         * the other.
         */
        public double getTotalPayment() {
            return totalPayment;
        }

        public void setTotalPayment(double totalPayment) {
            this.totalPayment = totalPayment;
        }

        public Object getAmountCapital() {
            return amountCapital;
        }

        public void setAmountCapital(Object amountCapital) {
            this.amountCapital = amountCapital;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getConfirmPaymentDate() {
            return confirmPaymentDate;
        }

        public void setConfirmPaymentDate(String confirmPaymentDate) {
            this.confirmPaymentDate = confirmPaymentDate;
        }

        public String getPaymentAccount() {
            return paymentAccount;
        }

        public void setPaymentAccount(String paymentAccount) {
            this.paymentAccount = paymentAccount;
        }

        public double getConfirmPaymentAmount() {
            return confirmPaymentAmount;
        }

        public void setConfirmPaymentAmount(double confirmPaymentAmount) {
            this.confirmPaymentAmount = confirmPaymentAmount;
        }

        public String getFinancialNotes() {
            return financialNotes;
        }

        public void setFinancialNotes(String financialNotes) {
            this.financialNotes = financialNotes;
        }

        public boolean isOffset() {
            return offset;
        }

        public void setOffset(boolean offset) {
            this.offset = offset;
        }

        public SpareMinVOBean getSpareMinVO() {
            return spareMinVO;
        }

        public void setSpareMinVO(SpareMinVOBean spareMinVO) {
            this.spareMinVO = spareMinVO;
        }

        /**
         * Returns the stored list itself, not a copy, so modifying it changes this bean.
         */
        public List<AttachmentBean.DataBean> getAttachVOList() {
            return attachVOList;
        }

        public void setAttachVOList(List<AttachmentBean.DataBean> attachVOList) {
            this.attachVOList = attachVOList;
        }

        public List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> getFinancial() {
            return financial;
        }

        public void setFinancial(List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> financial) {
            this.financial = financial;
        }

        /**
         * Four amounts kept side by side. No relation among them is checked or derived here, so
         * any such rule must be enforced where the values are set.
         */
        public static class SpareMinVOBean implements Serializable {

            private double offsetAmount;
            private double payAmount;
            private double spareTotalAmount;
            private double surplusSpareAmount;

            public double getOffsetAmount() {
                return offsetAmount;
            }

            public void setOffsetAmount(double offsetAmount) {
                this.offsetAmount = offsetAmount;
            }

            public double getPayAmount() {
                return payAmount;
            }

            public void setPayAmount(double payAmount) {
                this.payAmount = payAmount;
            }

            public double getSpareTotalAmount() {
                return spareTotalAmount;
            }

            public void setSpareTotalAmount(double spareTotalAmount) {
                this.spareTotalAmount = spareTotalAmount;
            }

            public double getSurplusSpareAmount() {
                return surplusSpareAmount;
            }

            public void setSurplusSpareAmount(double surplusSpareAmount) {
                this.surplusSpareAmount = surplusSpareAmount;
            }
        }

        /**
         * Has the same three fields as ApplicantBean but is a separate type. A CreatorBean cannot
         * be assigned where an ApplicantBean is expected, so copying between them has to go field
         * by field.
         */
        public static class CreatorBean implements Serializable {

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
         * Null on DataBean until setApplicant is called.
         */
        public static class ApplicantBean implements Serializable {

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
         * Holds only the project's name, number and id. Project status is kept separately on
         * DataBean as projectStatusName.
         */
        public static class ProjectBean implements Serializable{

            private String projectName;
            private String projectNumber;
            private String id;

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

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
