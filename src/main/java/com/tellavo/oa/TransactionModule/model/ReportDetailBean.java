/*
 * Models the record-edit response for one report: DataBean carries the project's text fields,
 * contact details, address region, applicant, reporter and attachments. Every nested type is
 * static and implements Serializable, so serializing DataBean for the extra never pulls in the
 * outer ReportDetailBean. Several choices are held twice, as a display name and an id, and the two
 * halves are set independently with nothing keeping them in step. Dates, times and the bid amount
 * stay strings and are never parsed here.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of POST /recordmain/recordEdit: one report document. DataBean goes to the edit screen
 * as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class ReportDetailBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so Java serialization computes one from the class
     * structure, and any added field changes it. A new nested type stored in a field must also
     * implement Serializable, or writing the extra throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * addressRegionCode and detailAddress are separate fields; nothing here joins them into
         * one address string.
         */
        private AddressRegionCodeBean addressRegionCode;
        private ApplicantBean applicant;
        /**
         * The element type comes from AttachmentBean, so whether it serializes is decided there,
         * not here. The list is null unless set.
         */
        private List<AttachmentBean.DataBean> attachVOList;
        /**
         * contactJob, contactMail, contactName and contactPhone are raw strings with no format
         * checks here.
         */
        private String contactJob;
        private String contactMail;
        private String contactName;
        private String contactPhone;
        private String description;
        private String detailAddress;
        /**
         * Stored as text, unlike the reimbursement rows whose amounts are converted to double;
         * nothing here checks that it is a number.
         */
        private String estimatedBidAmount;
        /**
         * estimatedBiddingTime, expectedEndTime, expectedStartTime and reportTime are raw strings,
         * and nothing here checks their order, such as start before end.
         */
        private String estimatedBiddingTime;
        private String expectedEndTime;
        private String expectedStartTime;
        /**
         * fundSituation and fundSituationId are one choice held as a name and an id, and setting
         * one leaves the other unchanged, so changing the choice means setting both.
         * professionalType, projectNature and projectType pair with their Id fields in the same
         * way.
         */
        private String fundSituation;
        private String fundSituationId;
        private String id;
        private String identity;
        private String ownersUnit;
        /**
         * processStatus is kept as text. This detail response has no flow-withdraw or urge fields,
         * unlike the list rows.
         */
        private String processStatus;
        private String professionalType;
        private String professionalTypeId;
        /**
         * The completed-report options and ReviewDetailBean's ProjectBean each keep their own
         * projectName; nothing here links those copies to this one.
         */
        private String projectName;
        private String projectNature;
        private String projectNatureId;
        private String projectNumber;
        private String projectType;
        private String projectTypeId;
        private String reportTime;
        /**
         * reporter carries an id besides its name and avatar, while applicant carries only the
         * name and avatar.
         */
        private ReporterBean reporter;
        private String tenderAgency;

        public AddressRegionCodeBean getAddressRegionCode() {
            return addressRegionCode;
        }

        public void setAddressRegionCode(AddressRegionCodeBean addressRegionCode) {
            this.addressRegionCode = addressRegionCode;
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

        public String getContactJob() {
            return contactJob;
        }

        public void setContactJob(String contactJob) {
            this.contactJob = contactJob;
        }

        public String getContactMail() {
            return contactMail;
        }

        public void setContactMail(String contactMail) {
            this.contactMail = contactMail;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public String getEstimatedBidAmount() {
            return estimatedBidAmount;
        }

        public void setEstimatedBidAmount(String estimatedBidAmount) {
            this.estimatedBidAmount = estimatedBidAmount;
        }

        public String getEstimatedBiddingTime() {
            return estimatedBiddingTime;
        }

        public void setEstimatedBiddingTime(String estimatedBiddingTime) {
            this.estimatedBiddingTime = estimatedBiddingTime;
        }

        public String getExpectedEndTime() {
            return expectedEndTime;
        }

        public void setExpectedEndTime(String expectedEndTime) {
            this.expectedEndTime = expectedEndTime;
        }

        public String getExpectedStartTime() {
            return expectedStartTime;
        }

        public void setExpectedStartTime(String expectedStartTime) {
            this.expectedStartTime = expectedStartTime;
        }

        public String getFundSituation() {
            return fundSituation;
        }

        public void setFundSituation(String fundSituation) {
            this.fundSituation = fundSituation;
        }

        public String getFundSituationId() {
            return fundSituationId;
        }

        public void setFundSituationId(String fundSituationId) {
            this.fundSituationId = fundSituationId;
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

        public String getOwnersUnit() {
            return ownersUnit;
        }

        public void setOwnersUnit(String ownersUnit) {
            this.ownersUnit = ownersUnit;
        }

        public String getProcessStatus() {
            return processStatus;
        }

        public void setProcessStatus(String processStatus) {
            this.processStatus = processStatus;
        }

        public String getProfessionalType() {
            return professionalType;
        }

        public void setProfessionalType(String professionalType) {
            this.professionalType = professionalType;
        }

        public String getProfessionalTypeId() {
            return professionalTypeId;
        }

        public void setProfessionalTypeId(String professionalTypeId) {
            this.professionalTypeId = professionalTypeId;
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

        public String getProjectNatureId() {
            return projectNatureId;
        }

        public void setProjectNatureId(String projectNatureId) {
            this.projectNatureId = projectNatureId;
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

        public String getProjectTypeId() {
            return projectTypeId;
        }

        public void setProjectTypeId(String projectTypeId) {
            this.projectTypeId = projectTypeId;
        }

        public String getReportTime() {
            return reportTime;
        }

        public void setReportTime(String reportTime) {
            this.reportTime = reportTime;
        }

        public ReporterBean getReporter() {
            return reporter;
        }

        public void setReporter(ReporterBean reporter) {
            this.reporter = reporter;
        }

        public String getTenderAgency() {
            return tenderAgency;
        }

        public void setTenderAgency(String tenderAgency) {
            this.tenderAgency = tenderAgency;
        }

        /**
         * Only the district carries a code here; the province and city come as names alone.
         */
        public static class AddressRegionCodeBean implements Serializable {

            private String cityName;
            private String districtCode;
            private String districtName;
            private String provinceName;

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getDistrictCode() {
                return districtCode;
            }

            public void setDistrictCode(String districtCode) {
                this.districtCode = districtCode;
            }

            public String getDistrictName() {
                return districtName;
            }

            public void setDistrictName(String districtName) {
                this.districtName = districtName;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }
        }

        /**
         * Separate from the ApplicantBean types of the list responses, and Serializable where
         * those are not, so the classes can't stand in for each other.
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
         * Has the same id, realName and avatar fields as AggregatorBean in ReviewDetailBean, but
         * the two are distinct types.
         */
        public static class ReporterBean implements Serializable {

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
