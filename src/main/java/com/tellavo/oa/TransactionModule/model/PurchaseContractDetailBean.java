/*
 * Holds one purchase contract under data: its name, number and dates, amounts and tax, pay and
 * settlement terms, and process status. Nested summaries describe the applicant, our contracting
 * company, our signatory, the project and the supplier, and a list of attachments rides along.
 * Coded fields such as payMethod and settlementMethod come with separate display name fields, and
 * the total is also kept as ready-made text in totalAmountCapital. Every nested class declared
 * here implements Serializable, which Java serialization of DataBean requires of each object it
 * reaches.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /purchase/detail: one purchase contract document. DataBean goes to the edit
 * screen as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class PurchaseContractDetailBean extends BaseResponse {

    /**
     * Null when the response carries no data. DataBean is the part declared Serializable here, so
     * pass getData() where a Serializable value is needed.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Fields are Strings, primitives, a List, or the nested classes below. Java serialization
     * fails at run time if any object reached, including the attachment list elements, is not
     * Serializable.
     */
    public static class DataBean implements Serializable {

        private ApplicantBean applicant;
        /**
         * Element type is AttachmentBean.DataBean from the workbench module, so changes to that
         * class change what this list holds and how it serializes.
         */
        private List<AttachmentBean.DataBean> attachVOList;
        /**
         * Category text and categoryId are separate, and setting one does not update the other.
         */
        private String category;
        private String categoryId;
        /**
         * Amounts are doubles, so decimal values such as 0.1 are not stored exactly; format them
         * when showing them.
         */
        private double contractAmount;
        /**
         * Contract dates are plain strings, with no parsing and no check that the end date follows
         * the start date.
         */
        private String contractEndDate;
        private String contractName;
        private String contractNumber;
        private String contractStartDate;
        private String id;
        private String identity;
        private String mainTerms;
        private OurContractedUnitBean ourContractedUnit;
        private OurSignatoryBean ourSignatory;
        /**
         * Code and display name are separate fields, so setPayMethod leaves payMethodName
         * unchanged; settlementMethod and settlementMethodName work the same way.
         */
        private String payMethod;
        private String payMethodName;
        private String paymentTerms;
        private String processStatus;
        private ProjectBean project;
        private String remark;
        private String settlementMethod;
        private String settlementMethodName;
        private String signingDate;
        private SupplierBean supplier;
        /**
         * tax, taxRate and totalAmount are stored as given and nothing here derives one from
         * another. For example, contractAmount 100 with taxRate 13 does not make tax 13 here, so
         * the three can disagree.
         */
        private double tax;
        /**
         * Whole-number int, so a fractional rate cannot be held, and a missing value reads as 0.
         */
        private int taxRate;
        private double totalAmount;
        /**
         * Text form of the total, kept apart from totalAmount and not recomputed when
         * setTotalAmount is called.
         */
        private String totalAmountCapital;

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

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public double getContractAmount() {
            return contractAmount;
        }

        public void setContractAmount(double contractAmount) {
            this.contractAmount = contractAmount;
        }

        public String getContractEndDate() {
            return contractEndDate;
        }

        public void setContractEndDate(String contractEndDate) {
            this.contractEndDate = contractEndDate;
        }

        public String getContractName() {
            return contractName;
        }

        public void setContractName(String contractName) {
            this.contractName = contractName;
        }

        public String getContractNumber() {
            return contractNumber;
        }

        public void setContractNumber(String contractNumber) {
            this.contractNumber = contractNumber;
        }

        public String getContractStartDate() {
            return contractStartDate;
        }

        public void setContractStartDate(String contractStartDate) {
            this.contractStartDate = contractStartDate;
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

        public String getMainTerms() {
            return mainTerms;
        }

        public void setMainTerms(String mainTerms) {
            this.mainTerms = mainTerms;
        }

        public OurContractedUnitBean getOurContractedUnit() {
            return ourContractedUnit;
        }

        public void setOurContractedUnit(OurContractedUnitBean ourContractedUnit) {
            this.ourContractedUnit = ourContractedUnit;
        }

        public OurSignatoryBean getOurSignatory() {
            return ourSignatory;
        }

        public void setOurSignatory(OurSignatoryBean ourSignatory) {
            this.ourSignatory = ourSignatory;
        }

        public String getPayMethod() {
            return payMethod;
        }

        public void setPayMethod(String payMethod) {
            this.payMethod = payMethod;
        }

        public String getPayMethodName() {
            return payMethodName;
        }

        public void setPayMethodName(String payMethodName) {
            this.payMethodName = payMethodName;
        }

        public String getPaymentTerms() {
            return paymentTerms;
        }

        public void setPaymentTerms(String paymentTerms) {
            this.paymentTerms = paymentTerms;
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

        public String getSettlementMethod() {
            return settlementMethod;
        }

        public void setSettlementMethod(String settlementMethod) {
            this.settlementMethod = settlementMethod;
        }

        public String getSettlementMethodName() {
            return settlementMethodName;
        }

        public void setSettlementMethodName(String settlementMethodName) {
            this.settlementMethodName = settlementMethodName;
        }

        public String getSigningDate() {
            return signingDate;
        }

        public void setSigningDate(String signingDate) {
            this.signingDate = signingDate;
        }

        public SupplierBean getSupplier() {
            return supplier;
        }

        public void setSupplier(SupplierBean supplier) {
            this.supplier = supplier;
        }

        public double getTax() {
            return tax;
        }

        public void setTax(double tax) {
            this.tax = tax;
        }

        public int getTaxRate() {
            return taxRate;
        }

        public void setTaxRate(int taxRate) {
            this.taxRate = taxRate;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getTotalAmountCapital() {
            return totalAmountCapital;
        }

        public void setTotalAmountCapital(String totalAmountCapital) {
            this.totalAmountCapital = totalAmountCapital;
        }

        /**
         * Applicant summary with no id, unlike OurSignatoryBean, so it cannot be matched to a user
         * by id from this class.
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
         * Our contracting company, given as an id plus a display name.
         */
        public static class OurContractedUnitBean implements Serializable {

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
         * Signatory summary that carries an id, unlike ApplicantBean.
         */
        public static class OurSignatoryBean implements Serializable {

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
         * Project reference holding only an id and a name.
         */
        public static class ProjectBean implements Serializable {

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
         * Supplier summary; companyName and the person's name are separate fields, and phone is
         * stored as given with no format check.
         */
        public static class SupplierBean implements Serializable {

            private String id;
            private String companyName;
            private String name;
            private String phone;

            /**
             * id has a getter but no setter, so code outside this class cannot change it once the
             * object is built or deserialized.
             */
            public String getId() {
                return id;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
