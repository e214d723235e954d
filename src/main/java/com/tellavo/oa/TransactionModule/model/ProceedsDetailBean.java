/*
 * Models one proceeds document as data: who applied and who was paid, the project and contract it
 * belongs to, the collection itself (date, mode, type, amount, remark), the finance side
 * (approvers, confirmation date and money, remark, attachments), and status fields. Mode and type
 * each arrive as a code and a separate name string, both stored as given. Every nested class here
 * implements Serializable. ApproveFinanceIdBean is also used by PettyCashDetailBean for its
 * financial list, so it is shared between the two beans.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /collectionregister/detail: one proceeds document. DataBean goes to the edit
 * screen as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class ProceedsDetailBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private ApplicantBean applicant;
        /**
         * Holds approver objects with avatar and realName, not ids, and the list can carry several
         * approvers; it is null until set.
         */
        private List<ApproveFinanceIdBean> approveFinanceId;
        /**
         * Two attachment lists exist, attachIds for the document and financeAttachIds for the
         * finance step; both hold AttachmentBean.DataBean rows, which must also be Serializable
         * for this bean to serialize with non-empty lists.
         */
        private List<AttachmentBean.DataBean> attachIds;
        /**
         * A nested contract object rather than a bare id: contract amount, name, accumulated
         * collection, invoiced money and payer.
         */
        private CollectionContractIdBean collectionContractId;
        private String collectionDate;
        /**
         * collectionMode and collectionModeName are separate fields and are not kept in step, so
         * setting one leaves the other unchanged; the same holds for collectionType and
         * collectionTypeName.
         */
        private String collectionMode;
        private String collectionModeName;
        private String collectionType;
        private String collectionTypeName;
        private String confirmPaymentDate;
        /**
         * The confirmed money is a String while thisCollectionMoney is a double, so comparing them
         * needs a parse that handles null and empty values.
         */
        private String confirmPaymentMoney;
        private List<AttachmentBean.DataBean> financeAttachIds;
        private String financeRemark;
        private String id;
        private String identity;
        /**
         * Payee carries an id while applicant does not, so payee is the person reference here that
         * can be matched by id.
         */
        private PayeeBean payee;
        private String paymentAccountName;
        private String processStatus;
        /**
         * Holds a project object with id and name, not a bare id; getProjectId().getId() gives the
         * actual id.
         */
        private ProjectIdBean projectId;
        private String registerName;
        private String remark;
        /**
         * A primitive double, 0.0 until set, so an absent amount and a zero amount look the same.
         */
        private double thisCollectionMoney;

        public ApplicantBean getApplicant() {
            return applicant;
        }

        public void setApplicant(ApplicantBean applicant) {
            this.applicant = applicant;
        }

        public List<ApproveFinanceIdBean> getApproveFinanceId() {
            return approveFinanceId;
        }

        public void setApproveFinanceId(List<ApproveFinanceIdBean> approveFinanceId) {
            this.approveFinanceId = approveFinanceId;
        }

        public List<AttachmentBean.DataBean> getAttachIds() {
            return attachIds;
        }

        public void setAttachIds(List<AttachmentBean.DataBean> attachIds) {
            this.attachIds = attachIds;
        }

        public CollectionContractIdBean getCollectionContractId() {
            return collectionContractId;
        }

        public void setCollectionContractId(CollectionContractIdBean collectionContractId) {
            this.collectionContractId = collectionContractId;
        }

        public String getCollectionDate() {
            return collectionDate;
        }

        public void setCollectionDate(String collectionDate) {
            this.collectionDate = collectionDate;
        }

        public String getCollectionMode() {
            return collectionMode;
        }

        public void setCollectionMode(String collectionMode) {
            this.collectionMode = collectionMode;
        }

        public String getCollectionModeName() {
            return collectionModeName;
        }

        public void setCollectionModeName(String collectionModeName) {
            this.collectionModeName = collectionModeName;
        }

        public String getCollectionType() {
            return collectionType;
        }

        public void setCollectionType(String collectionType) {
            this.collectionType = collectionType;
        }

        public String getCollectionTypeName() {
            return collectionTypeName;
        }

        public void setCollectionTypeName(String collectionTypeName) {
            this.collectionTypeName = collectionTypeName;
        }

        public String getConfirmPaymentDate() {
            return confirmPaymentDate;
        }

        public void setConfirmPaymentDate(String confirmPaymentDate) {
            this.confirmPaymentDate = confirmPaymentDate;
        }

        public String getConfirmPaymentMoney() {
            return confirmPaymentMoney;
        }

        public void setConfirmPaymentMoney(String confirmPaymentMoney) {
            this.confirmPaymentMoney = confirmPaymentMoney;
        }

        public List<AttachmentBean.DataBean> getFinanceAttachIds() {
            return financeAttachIds;
        }

        public void setFinanceAttachIds(List<AttachmentBean.DataBean> financeAttachIds) {
            this.financeAttachIds = financeAttachIds;
        }

        public String getFinanceRemark() {
            return financeRemark;
        }

        public void setFinanceRemark(String financeRemark) {
            this.financeRemark = financeRemark;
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

        public PayeeBean getPayee() {
            return payee;
        }

        public void setPayee(PayeeBean payee) {
            this.payee = payee;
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

        public ProjectIdBean getProjectId() {
            return projectId;
        }

        public void setProjectId(ProjectIdBean projectId) {
            this.projectId = projectId;
        }

        public String getRegisterName() {
            return registerName;
        }

        public void setRegisterName(String registerName) {
            this.registerName = registerName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public double getThisCollectionMoney() {
            return thisCollectionMoney;
        }

        public void setThisCollectionMoney(double thisCollectionMoney) {
            this.thisCollectionMoney = thisCollectionMoney;
        }

        /**
         * Same two fields as ApproveFinanceIdBean below but a separate class, so values of one
         * type can't be used as the other.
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
         * Also the element type of PettyCashDetailBean.DataBean.financial; adding, removing or
         * renaming a field here changes both beans and the serialized form of both.
         */
        public static class ApproveFinanceIdBean implements Serializable {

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

        public static class CollectionContractIdBean implements Serializable {

            /**
             * contractAmount is a double while cumulativeCollectionMoney and invoicedMoney are
             * Strings, so a remaining amount such as 1000.0 minus "400" giving 600.0 needs the
             * string parsed first, with null or empty handled.
             */
            private double contractAmount;
            private String contractName;
            private String cumulativeCollectionMoney;
            private String id;
            private String invoicedMoney;
            /**
             * payer is a plain name String, not a person object with an id like payee.
             */
            private String payer;

            public double getContractAmount() {
                return contractAmount;
            }

            public void setContractAmount(double contractAmount) {
                this.contractAmount = contractAmount;
            }

            public String getContractName() {
                return contractName;
            }

            public void setContractName(String contractName) {
                this.contractName = contractName;
            }

            public String getCumulativeCollectionMoney() {
                return cumulativeCollectionMoney;
            }

            public void setCumulativeCollectionMoney(String cumulativeCollectionMoney) {
                this.cumulativeCollectionMoney = cumulativeCollectionMoney;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getInvoicedMoney() {
                return invoicedMoney;
            }

            public void setInvoicedMoney(String invoicedMoney) {
                this.invoicedMoney = invoicedMoney;
            }

            public String getPayer() {
                return payer;
            }

            public void setPayer(String payer) {
                this.payer = payer;
            }
        }

        /**
         * Avatar, id and name of the person paid; the id is what separates it from the applicant
         * and approver types.
         */
        public static class PayeeBean implements Serializable {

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
         * Only id and name; unlike PettyCashDetailBean's ProjectBean, it has no projectNumber.
         */
        public static class ProjectIdBean implements Serializable {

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
    }
}
