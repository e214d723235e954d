/*
 * Carries one invoice document for display and editing. DataBean holds flat fields for the bill,
 * tax, bank and mailing details, plus two attachment lists and nested beans for the applicant,
 * creator, billing company, contract, project and receipt party. DataBean is Serializable and
 * declares no serialVersionUID, so Java derives one from the class's shape; adding, removing or
 * retyping a field changes it, and older serialized copies then fail to read back. Java
 * serialization writes every non-transient field, so each nested object and list element must be
 * serializable when DataBean is written.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /invoicingApplication/detail: one invoice document. DataBean goes to the edit
 * screen as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class InvoiceDetailBean extends BaseResponse {

    /**
     * Null until setData runs, so check it before reading any field of the document.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Null when absent; this ApplicantBean keeps only name and avatar, while EstablishUserBean
         * below adds an id.
         */
        private ApplicantBean applicant;
        private String applyDate;
        /**
         * Uses the same element type as MarginApplicationDetailBean's finance list, taken from
         * ProceedsDetailBean, so a change to that class reshapes both; writing DataBean needs the
         * list and each element to be serializable.
         */
        private List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> approveFinanceId;
        /**
         * attachVOList and financeEnclosure share one element type but are separate lists, so
         * adding to one never touches the other.
         */
        private List<AttachmentBean.DataBean> attachVOList;
        private String bank;
        private String bankAccount;
        private String billName;
        private String billSketch;
        /**
         * Holds a nested object with a company name and an id, not a plain string.
         */
        private BillingCompanyNameBean billingCompanyName;
        /**
         * Dates such as applyDate and confirmCollectionDate are plain strings: no format is parsed
         * or checked here, and comparing them needs parsing first.
         */
        private String confirmCollectionDate;
        /**
         * Amounts are doubles that start at 0.0, so a missing amount and a true zero look the
         * same. Doubles also hold most decimal fractions only approximately; for example, 0.1 +
         * 0.2 evaluates to 0.30000000000000004, so totals built from these fields need rounding
         * before they are shown.
         */
        private double confirmCollectionMoney;
        /**
         * Holds a nested contract object with a name and three amounts, not a bare id string.
         */
        private ContractIdBean contractId;
        private double currentInvoicedAmount;
        private EstablishUserBean establishUser;
        private List<AttachmentBean.DataBean> financeEnclosure;
        private String financeRemarks;
        private String id;
        private String identity;
        private String invoiceHeader;
        /**
         * invoiceType and invoiceTypeName are separate strings; setting one never updates the
         * other, so both must be set together to stay in step.
         */
        private String invoiceType;
        private String invoiceTypeName;
        private String mailingInformation;
        /**
         * A plain string; this class defines no set of allowed values for it.
         */
        private String processStatus;
        private ProjectMinVOBean projectMinVO;
        private ReceiptMinVOBean receiptMinVO;
        private String remark;
        /**
         * taxAmount is a double while taxRate is a String, so any tax arithmetic must parse
         * taxRate first; Double.parseDouble throws NumberFormatException on a blank or non-numeric
         * rate.
         */
        private double taxAmount;
        private String taxRate;
        private String taxpayerNumber;

        public ApplicantBean getApplicant() {
            return applicant;
        }

        public void setApplicant(ApplicantBean applicant) {
            this.applicant = applicant;
        }

        public String getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(String applyDate) {
            this.applyDate = applyDate;
        }

        public List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> getApproveFinanceId() {
            return approveFinanceId;
        }

        public void setApproveFinanceId(List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> approveFinanceId) {
            this.approveFinanceId = approveFinanceId;
        }

        public List<AttachmentBean.DataBean> getAttachVOList() {
            return attachVOList;
        }

        public void setAttachVOList(List<AttachmentBean.DataBean> attachVOList) {
            this.attachVOList = attachVOList;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public String getBillName() {
            return billName;
        }

        public void setBillName(String billName) {
            this.billName = billName;
        }

        public String getBillSketch() {
            return billSketch;
        }

        public void setBillSketch(String billSketch) {
            this.billSketch = billSketch;
        }

        public BillingCompanyNameBean getBillingCompanyName() {
            return billingCompanyName;
        }

        public void setBillingCompanyName(BillingCompanyNameBean billingCompanyName) {
            this.billingCompanyName = billingCompanyName;
        }

        public String getConfirmCollectionDate() {
            return confirmCollectionDate;
        }

        public void setConfirmCollectionDate(String confirmCollectionDate) {
            this.confirmCollectionDate = confirmCollectionDate;
        }

        public double getConfirmCollectionMoney() {
            return confirmCollectionMoney;
        }

        public void setConfirmCollectionMoney(double confirmCollectionMoney) {
            this.confirmCollectionMoney = confirmCollectionMoney;
        }

        public ContractIdBean getContractId() {
            return contractId;
        }

        public void setContractId(ContractIdBean contractId) {
            this.contractId = contractId;
        }

        public double getCurrentInvoicedAmount() {
            return currentInvoicedAmount;
        }

        public void setCurrentInvoicedAmount(double currentInvoicedAmount) {
            this.currentInvoicedAmount = currentInvoicedAmount;
        }

        public EstablishUserBean getEstablishUser() {
            return establishUser;
        }

        public void setEstablishUser(EstablishUserBean establishUser) {
            this.establishUser = establishUser;
        }

        public List<AttachmentBean.DataBean> getFinanceEnclosure() {
            return financeEnclosure;
        }

        public void setFinanceEnclosure(List<AttachmentBean.DataBean> financeEnclosure) {
            this.financeEnclosure = financeEnclosure;
        }

        public String getFinanceRemarks() {
            return financeRemarks;
        }

        public void setFinanceRemarks(String financeRemarks) {
            this.financeRemarks = financeRemarks;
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

        public String getInvoiceHeader() {
            return invoiceHeader;
        }

        public void setInvoiceHeader(String invoiceHeader) {
            this.invoiceHeader = invoiceHeader;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getInvoiceTypeName() {
            return invoiceTypeName;
        }

        public void setInvoiceTypeName(String invoiceTypeName) {
            this.invoiceTypeName = invoiceTypeName;
        }

        public String getMailingInformation() {
            return mailingInformation;
        }

        public void setMailingInformation(String mailingInformation) {
            this.mailingInformation = mailingInformation;
        }

        public String getProcessStatus() {
            return processStatus;
        }

        public void setProcessStatus(String processStatus) {
            this.processStatus = processStatus;
        }

        public ProjectMinVOBean getProjectMinVO() {
            return projectMinVO;
        }

        public void setProjectMinVO(ProjectMinVOBean projectMinVO) {
            this.projectMinVO = projectMinVO;
        }

        public ReceiptMinVOBean getReceiptMinVO() {
            return receiptMinVO;
        }

        public void setReceiptMinVO(ReceiptMinVOBean receiptMinVO) {
            this.receiptMinVO = receiptMinVO;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public double getTaxAmount() {
            return taxAmount;
        }

        public void setTaxAmount(double taxAmount) {
            this.taxAmount = taxAmount;
        }

        public String getTaxRate() {
            return taxRate;
        }

        public void setTaxRate(String taxRate) {
            this.taxRate = taxRate;
        }

        public String getTaxpayerNumber() {
            return taxpayerNumber;
        }

        public void setTaxpayerNumber(String taxpayerNumber) {
            this.taxpayerNumber = taxpayerNumber;
        }

        /**
         * Every nested bean implements Serializable so that writing DataBean does not fail on it;
         * this one holds only name and avatar.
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
         * Has the same two fields as ReceiptMinVOBean but is a separate class, so an instance of
         * one cannot be assigned where the other is expected.
         */
        public static class BillingCompanyNameBean implements Serializable {

            private String companyName;
            private String id;

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * contractAmount, cumulativeCollectionMoney and invoicedMoney are doubles that default to
         * 0.0 when absent, and no relation between them is enforced here.
         */
        public static class ContractIdBean implements Serializable {

            private double contractAmount;
            private String contractName;
            private double cumulativeCollectionMoney;
            private String id;
            private double invoicedMoney;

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

            public double getCumulativeCollectionMoney() {
                return cumulativeCollectionMoney;
            }

            public void setCumulativeCollectionMoney(double cumulativeCollectionMoney) {
                this.cumulativeCollectionMoney = cumulativeCollectionMoney;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public double getInvoicedMoney() {
                return invoicedMoney;
            }

            public void setInvoicedMoney(double invoicedMoney) {
                this.invoicedMoney = invoicedMoney;
            }
        }

        /**
         * Like ApplicantBean but with an id as well, so the creator can be identified and not just
         * displayed.
         */
        public static class EstablishUserBean implements Serializable {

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
         * Project reference holding only id and name; both are null when unset.
         */
        public static class ProjectMinVOBean implements Serializable {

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

        /**
         * Receipt party reference holding a company name and an id, kept separate from the billing
         * company.
         */
        public static class ReceiptMinVOBean implements Serializable {

            private String companyName;
            private String id;

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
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
