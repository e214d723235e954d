/*
 * Models one margin return document. The response wraps DataBean, which holds the applicant, the
 * project, account and payment details, the received and refunded amounts, attachments, finance
 * entries and a nested copy of the margin record being returned. DataBean and every class it nests
 * implement Serializable, so a whole DataBean can be written as one object graph. The attachment
 * and finance list element types come from other beans. Nothing here derives one value from
 * another.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /back/detail: one margin return document. DataBean goes to the edit screen as
 * the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class MarginReturnDetailBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Java serialization walks every non-transient field, so each value referenced here must
     * itself be Serializable; a field holding a non-Serializable object makes writeObject fail
     * with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private ApplicantBean applicant;
        /**
         * The element type is AttachmentBean.DataBean from the workbench module, and it is
         * serialized along with this bean, so it must be Serializable for this DataBean to
         * serialize.
         */
        private List<AttachmentBean.DataBean> attachVOList;
        private String depositAccount;
        /**
         * Reuses ProceedsDetailBean's nested type instead of declaring one here, so a change to
         * that class changes this field's shape too; the same Serializable requirement applies to
         * its elements.
         */
        private List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> finance;
        private String financialNotes;
        private String id;
        private String identity;
        /**
         * Typed as the nested MarginInfoVOBean below rather than MarginInfoBean.DataBean. Compared
         * with that type it adds id, marginName and marginStatusName and has no marginStatus
         * field.
         */
        private MarginInfoVOBean marginInfoVO;
        /**
         * Kept as a string like the other dates, with no format enforced here.
         */
        private String paymentDate;
        private String processStatus;
        private String projectId;
        private String projectName;
        private String projectNumber;
        private String receiveAccountName;
        /**
         * receiveAmount and refund are independent primitive doubles. Both read 0.0 until set, and
         * neither is checked against the other or against marginInfoVO.confirmPaymentAmount.
         */
        private double receiveAmount;
        private double refund;
        private String remark;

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

        public String getDepositAccount() {
            return depositAccount;
        }

        public void setDepositAccount(String depositAccount) {
            this.depositAccount = depositAccount;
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

        public MarginInfoVOBean getMarginInfoVO() {
            return marginInfoVO;
        }

        public void setMarginInfoVO(MarginInfoVOBean marginInfoVO) {
            this.marginInfoVO = marginInfoVO;
        }

        public String getPaymentDate() {
            return paymentDate;
        }

        public void setPaymentDate(String paymentDate) {
            this.paymentDate = paymentDate;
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

        public String getReceiveAccountName() {
            return receiveAccountName;
        }

        public void setReceiveAccountName(String receiveAccountName) {
            this.receiveAccountName = receiveAccountName;
        }

        public double getReceiveAmount() {
            return receiveAmount;
        }

        public void setReceiveAmount(double receiveAmount) {
            this.receiveAmount = receiveAmount;
        }

        public double getRefund() {
            return refund;
        }

        public void setRefund(double refund) {
            this.refund = refund;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * The return document's applicant; it is serialized together with DataBean, so it
         * implements Serializable as well.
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
         * Nested copy of the margin record. Its own fields and its applicant are serialized
         * together with the DataBean that holds it.
         */
        public static class MarginInfoVOBean implements Serializable {

            /**
             * Inside MarginInfoVOBean the simple name ApplicantBean resolves to the class nested
             * in MarginInfoVOBean, which shadows DataBean.ApplicantBean. This field therefore
             * takes MarginInfoVOBean.ApplicantBean, and the two types are not interchangeable
             * despite having the same fields.
             */
            private ApplicantBean applicant;
            private String applicationDate;
            /**
             * A primitive double that reads 0.0 when unset.
             */
            private double confirmPaymentAmount;
            private String confirmPaymentDate;
            private String estimatedReturnDate;
            private String id;
            private String marginName;
            private String marginStatusName;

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

            public String getEstimatedReturnDate() {
                return estimatedReturnDate;
            }

            public void setEstimatedReturnDate(String estimatedReturnDate) {
                this.estimatedReturnDate = estimatedReturnDate;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMarginName() {
                return marginName;
            }

            public void setMarginName(String marginName) {
                this.marginName = marginName;
            }

            public String getMarginStatusName() {
                return marginStatusName;
            }

            public void setMarginStatusName(String marginStatusName) {
                this.marginStatusName = marginStatusName;
            }

            /**
             * Declared again here rather than reusing DataBean.ApplicantBean; this inner
             * declaration is the type the applicant field above refers to.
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
        }
    }
}
