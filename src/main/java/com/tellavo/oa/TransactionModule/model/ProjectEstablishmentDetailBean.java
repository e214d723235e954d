/*
 * Models one project establishment response: the outer bean wraps a DataBean of project fields
 * with nested beans for region, applicant, principal and a list of members, each member holding a
 * NameBean. Members and their names carry Gson @Expose marks on every field, so they survive a
 * Gson instance that keeps only exposed fields, while the other classes carry none. DataBean and
 * all nested classes are Serializable, and every method is a plain getter or setter with no checks
 * or links between fields.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /establishmentmain/detail: one project establishment document. DataBean goes to
 * the edit screen as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class ProjectEstablishmentDetailBean extends BaseResponse {

    /**
     * Null until filled; callers reading getData() fields must check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape; changing any
     * field changes it, and a copy written before the change fails to read back with
     * InvalidClassException.
     */
    public static class DataBean implements Serializable {

        /**
         * actualContractAmount and amountOfCapital are Strings, not numbers, so nothing here
         * parses or checks them; a caller doing arithmetic must parse them and handle text that is
         * not a number.
         */
        private String actualContractAmount;
        /**
         * Nested object, null when absent; reading its names needs a null check.
         */
        private AddressRegionCodeBean addressRegionCode;
        private String amountOfCapital;
        private ApplicantBean applicant;
        /**
         * Writing DataBean walks this list, so each element must be Serializable at run time or
         * NotSerializableException is thrown; an empty or null list writes without touching any
         * element.
         */
        private List<AttachmentBean.DataBean> attachVOList;
        private String completionDate;
        private String contactJob;
        /**
         * Contact name, job and phone are free strings stored without checks.
         */
        private String contactName;
        private String contactPhone;
        /**
         * cooperationType is a double while cooperationTypeName is a String; turning the code into
         * text gives a decimal form, for example String.valueOf(1.0) is "1.0", not "1", and the
         * name field is never derived from it here.
         */
        private double cooperationType;
        private String cooperationTypeName;
        private String description;
        private String detailAddress;
        private String establishmentDate;
        /**
         * fundSituation pairs with fundSituationId, as professionalType, projectNature and
         * projectType pair with their Id fields below; each setter writes only its own field, so
         * the caller must set both halves of a pair together.
         */
        private String fundSituation;
        private String fundSituationId;
        private String id;
        /**
         * id and identity are separate fields; setting one never changes the other.
         */
        private String identity;
        /**
         * Null until filled; each member carries its own NameBean, which may itself be null.
         */
        private List<MembersBean> members;
        private String ownersUnit;
        /**
         * PrincipalBean carries an id, unlike ApplicantBean, which holds only avatar and realName.
         */
        private PrincipalBean principal;
        /**
         * processStatus is a String with no check against a fixed set of values here.
         */
        private String processStatus;
        private String professionalType;
        private String professionalTypeId;
        private String projectName;
        private String projectNature;
        private String projectNatureId;
        /**
         * projectNumber and projectName are stored independently; no uniqueness or format rule is
         * applied here.
         */
        private String projectNumber;
        private String projectType;
        private String projectTypeId;
        private String remark;
        /**
         * Dates are unparsed Strings; nothing here checks that startDate comes before
         * completionDate or that either follows a set format.
         */
        private String startDate;
        /**
         * The supervision fields are five independent strings, with no format check on the phone
         * or mail values.
         */
        private String supervisionJob;
        private String supervisionMail;
        private String supervisionName;
        private String supervisionPhone;
        private String supervisionUnit;
        /**
         * tenderProjectId is stored as given; nothing here loads or checks the record it names.
         */
        private String tenderProjectId;

        public String getActualContractAmount() {
            return actualContractAmount;
        }

        public void setActualContractAmount(String actualContractAmount) {
            this.actualContractAmount = actualContractAmount;
        }

        public AddressRegionCodeBean getAddressRegionCode() {
            return addressRegionCode;
        }

        public void setAddressRegionCode(AddressRegionCodeBean addressRegionCode) {
            this.addressRegionCode = addressRegionCode;
        }

        public String getAmountOfCapital() {
            return amountOfCapital;
        }

        public void setAmountOfCapital(String amountOfCapital) {
            this.amountOfCapital = amountOfCapital;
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

        public String getCompletionDate() {
            return completionDate;
        }

        public void setCompletionDate(String completionDate) {
            this.completionDate = completionDate;
        }

        public String getContactJob() {
            return contactJob;
        }

        public void setContactJob(String contactJob) {
            this.contactJob = contactJob;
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

        public double getCooperationType() {
            return cooperationType;
        }

        public void setCooperationType(double cooperationType) {
            this.cooperationType = cooperationType;
        }

        public String getCooperationTypeName() {
            return cooperationTypeName;
        }

        public void setCooperationTypeName(String cooperationTypeName) {
            this.cooperationTypeName = cooperationTypeName;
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

        public String getEstablishmentDate() {
            return establishmentDate;
        }

        public void setEstablishmentDate(String establishmentDate) {
            this.establishmentDate = establishmentDate;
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

        public List<MembersBean> getMembers() {
            return members;
        }

        public void setMembers(List<MembersBean> members) {
            this.members = members;
        }

        public String getOwnersUnit() {
            return ownersUnit;
        }

        public void setOwnersUnit(String ownersUnit) {
            this.ownersUnit = ownersUnit;
        }

        public PrincipalBean getPrincipal() {
            return principal;
        }

        public void setPrincipal(PrincipalBean principal) {
            this.principal = principal;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getSupervisionJob() {
            return supervisionJob;
        }

        public void setSupervisionJob(String supervisionJob) {
            this.supervisionJob = supervisionJob;
        }

        public String getSupervisionMail() {
            return supervisionMail;
        }

        public void setSupervisionMail(String supervisionMail) {
            this.supervisionMail = supervisionMail;
        }

        public String getSupervisionName() {
            return supervisionName;
        }

        public void setSupervisionName(String supervisionName) {
            this.supervisionName = supervisionName;
        }

        public String getSupervisionPhone() {
            return supervisionPhone;
        }

        public void setSupervisionPhone(String supervisionPhone) {
            this.supervisionPhone = supervisionPhone;
        }

        public String getSupervisionUnit() {
            return supervisionUnit;
        }

        public void setSupervisionUnit(String supervisionUnit) {
            this.supervisionUnit = supervisionUnit;
        }

        public String getTenderProjectId() {
            return tenderProjectId;
        }

        public void setTenderProjectId(String tenderProjectId) {
            this.tenderProjectId = tenderProjectId;
        }

        /**
         * Only districtCode is a code; fullName is stored separately and is not built here from
         * the province, city and district names, so it can disagree with them.
         */
        public static class AddressRegionCodeBean implements Serializable {

            /**
             * All five fields are Strings set one by one, so a partly filled region, such as a
             * districtCode with no names, is kept as is.
             */
            private String cityName;
            private String districtCode;
            private String districtName;
            private String fullName;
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

            public String getFullName() {
                return fullName;
            }

            public void setFullName(String fullName) {
                this.fullName = fullName;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }
        }

        /**
         * Holds only avatar and realName, with no id; it must stay Serializable because DataBean
         * holds it.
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

        public static class MembersBean implements Serializable {

            @Expose(serialize = true, deserialize = true)
            private String id;
            @Expose(serialize = true, deserialize = true)
            private String job;
            /**
             * name is a nested NameBean, not a String; the display name sits in
             * getName().getRealName(), and name may be null.
             */
            @Expose(serialize = true, deserialize = true)
            private NameBean name;
            @Expose(serialize = true, deserialize = true)
            private String phone;
            @Expose(serialize = true, deserialize = true)
            private String remark;
            /**
             * job and jobId are set independently; setting one does not update the other.
             */
            @Expose(serialize = true, deserialize = true)
            private String jobId;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getJob() {
                return job;
            }

            public void setJob(String job) {
                this.job = job;
            }

            public NameBean getName() {
                return name;
            }

            public void setName(NameBean name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getJobId() {
                return jobId;
            }

            public void setJobId(String jobId) {
                this.jobId = jobId;
            }

            public static class NameBean implements Serializable {

                @Expose(serialize = true, deserialize = true)
                private String avatar;
                @Expose(serialize = true, deserialize = true)
                private String realName;
                @Expose(serialize = true, deserialize = true)
                private String id;

                /**
                 * Declaring the three-argument constructor removes Java's implicit no-argument
                 * one, so this empty one is written out; deleting it breaks every new NameBean()
                 * call.
                 */
                public NameBean() {
                }

                /**
                 * Arguments run id, realName, avatar, which is not the field order; all three are
                 * Strings, so swapping two still compiles and stores them in the wrong fields. new
                 * NameBean("u1", "N", "a.png") gives id "u1", realName "N", avatar "a.png".
                 */
                public NameBean(String id, String realName, String avatar) {
                    this.id = id;
                    this.realName = realName;
                    this.avatar = avatar;
                }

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

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }

        /**
         * Must stay Serializable, as must every nested class here, because serialization walks
         * into them; a non-null principal whose class lacked the interface would make writing
         * DataBean throw NotSerializableException.
         */
        public static class PrincipalBean implements Serializable {

            /**
             * The id here belongs to the principal and is independent of the DataBean id above.
             */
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
