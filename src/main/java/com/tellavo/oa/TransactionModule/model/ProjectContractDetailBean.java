/*
 * Models one project contract response: the outer bean wraps a DataBean of contract fields plus
 * nested ApplicantBean, OurSignatoryBean and ProjectBean, and an attachment list typed by
 * AttachmentBean.DataBean. Every member is a plain getter or setter with no checks, conversions or
 * links between fields, so values stay exactly as parsed or set. Because DataBean is
 * Java-serialized, every object reachable from it, including the attachment entries and the List
 * holding them, must be Serializable at run time.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /revenue/detail: one project contract document. DataBean goes to the edit screen
 * as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class ProjectContractDetailBean extends BaseResponse {

    /**
     * Held as a single object, not a list; null until the response or setData fills it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
     * removing or retyping a field changes it, and a copy written before the change would fail to
     * read back with InvalidClassException.
     */
    public static class DataBean implements Serializable {

        private ApplicantBean applicant;
        /**
         * Each element must be Serializable at run time, or writing DataBean throws
         * NotSerializableException when the list has entries; an empty or null list writes fine.
         */
        private List<AttachmentBean.DataBean> attachVOList;
        /**
         * Amounts are doubles, which hold binary fractions: 0.1 + 0.2 gives 0.30000000000000004,
         * so round before display or equality checks. Being primitive, an unset amount reads 0.0,
         * not null, so a missing value cannot be told from zero.
         */
        private double bidTotalAmount;
        private double contactTotalAmount;
        /**
         * contractAmount, bidTotalAmount and contactTotalAmount are independent; no getter adds
         * them or checks one against another.
         */
        private double contractAmount;
        /**
         * The contractDuration start and end dates are stored separately from contractStartDate
         * and contractEndDate; nothing here keeps the two pairs in agreement or checks that a
         * start precedes its end.
         */
        private String contractDurationEndDate;
        private String contractDurationStartDate;
        private String contractEndDate;
        private String contractName;
        private String contractNumber;
        /**
         * contractPricingMethod has no matching name field, unlike payMethod and settlementMethod
         * below.
         */
        private String contractPricingMethod;
        private String contractStartDate;
        private String contractType;
        /**
         * id and identity are separate fields; setting one never touches the other.
         */
        private String id;
        private String identity;
        private String mainTerms;
        /**
         * ourSignatory and project are nested objects, so a null check is needed before reading
         * their fields.
         */
        private OurSignatoryBean ourSignatory;
        /**
         * Party names, leaders and phone numbers are free strings with no validation or
         * formatting.
         */
        private String partyA;
        private String partyALeader;
        private String partyALeaderPhone;
        private String partyB;
        private String partyBLeader;
        private String partyBLeaderPhone;
        /**
         * payMethod and payMethodName are set independently; changing one leaves the other as it
         * was unless the caller sets both.
         */
        private String payMethod;
        private String payMethodName;
        private String paymentTerms;
        /**
         * processStatus is a String and is not checked against any set of values here.
         */
        private String processStatus;
        private ProjectBean project;
        private String remark;
        /**
         * Same pairing as payMethod: settlementMethod and settlementMethodName must be kept in
         * step by the caller.
         */
        private String settlementMethod;
        private String settlementMethodName;
        /**
         * Dates here are plain Strings with no parsing or format check, so any text is stored and
         * returned as is; comparing them as strings orders them correctly only if they share one
         * fixed-width format.
         */
        private String signingDate;
        /**
         * tax is a double while taxRate is an int, so taxRate holds whole numbers only; nothing
         * here computes one from the other or from contractAmount.
         */
        private double tax;
        private int taxRate;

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

        public double getBidTotalAmount() {
            return bidTotalAmount;
        }

        public void setBidTotalAmount(double bidTotalAmount) {
            this.bidTotalAmount = bidTotalAmount;
        }

        public double getContactTotalAmount() {
            return contactTotalAmount;
        }

        public void setContactTotalAmount(double contactTotalAmount) {
            this.contactTotalAmount = contactTotalAmount;
        }

        public double getContractAmount() {
            return contractAmount;
        }

        public void setContractAmount(double contractAmount) {
            this.contractAmount = contractAmount;
        }

        public String getContractDurationEndDate() {
            return contractDurationEndDate;
        }

        public void setContractDurationEndDate(String contractDurationEndDate) {
            this.contractDurationEndDate = contractDurationEndDate;
        }

        public String getContractDurationStartDate() {
            return contractDurationStartDate;
        }

        public void setContractDurationStartDate(String contractDurationStartDate) {
            this.contractDurationStartDate = contractDurationStartDate;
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

        public String getContractPricingMethod() {
            return contractPricingMethod;
        }

        public void setContractPricingMethod(String contractPricingMethod) {
            this.contractPricingMethod = contractPricingMethod;
        }

        public String getContractStartDate() {
            return contractStartDate;
        }

        public void setContractStartDate(String contractStartDate) {
            this.contractStartDate = contractStartDate;
        }

        public String getContractType() {
            return contractType;
        }

        public void setContractType(String contractType) {
            this.contractType = contractType;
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

        public OurSignatoryBean getOurSignatory() {
            return ourSignatory;
        }

        public void setOurSignatory(OurSignatoryBean ourSignatory) {
            this.ourSignatory = ourSignatory;
        }

        public String getPartyA() {
            return partyA;
        }

        public void setPartyA(String partyA) {
            this.partyA = partyA;
        }

        public String getPartyALeader() {
            return partyALeader;
        }

        public void setPartyALeader(String partyALeader) {
            this.partyALeader = partyALeader;
        }

        public String getPartyALeaderPhone() {
            return partyALeaderPhone;
        }

        public void setPartyALeaderPhone(String partyALeaderPhone) {
            this.partyALeaderPhone = partyALeaderPhone;
        }

        public String getPartyB() {
            return partyB;
        }

        public void setPartyB(String partyB) {
            this.partyB = partyB;
        }

        public String getPartyBLeader() {
            return partyBLeader;
        }

        public void setPartyBLeader(String partyBLeader) {
            this.partyBLeader = partyBLeader;
        }

        public String getPartyBLeaderPhone() {
            return partyBLeaderPhone;
        }

        public void setPartyBLeaderPhone(String partyBLeaderPhone) {
            this.partyBLeaderPhone = partyBLeaderPhone;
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

        /**
         * Carries only avatar and realName, with no id, unlike OurSignatoryBean; it must stay
         * Serializable because DataBean holds it.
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
         * Must stay Serializable: serialization walks into nested objects, so dropping the
         * interface makes writing DataBean throw NotSerializableException whenever ourSignatory is
         * non-null.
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
         * Holds only the project's id and name; like the other nested beans it must stay
         * Serializable, and a null project field is written as null without error.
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
    }
}
