/*
 * Holds one register document as parsed from JSON. The outer object wraps a single DataBean with
 * string fields for theme, date, remark, bid result and status, an attachment list, and three
 * nested holders: applicant, recordMain with project details, and register. All classes are plain
 * field holders with implicit no-argument constructors and a getter and setter per field, and
 * nothing converts or checks values, so dates, ids and status codes stay the strings the server
 * sent.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of POST /resultmain/resultEditInfo: one register document. DataBean goes to the edit
 * screen as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class RegisterDetailBean extends BaseResponse {

    /**
     * Null if the JSON has no data member; check it before reading any field through getData().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Java serialization writes every non-transient field, so any new field must have a
     * serializable type or writing the bean fails with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * Holds only avatar and realName; the register holder below adds an id, so an id for a
         * person has to come from there.
         */
        private ApplicantBean applicant;
        /**
         * Null when the member is absent and empty for an empty array; both cases need handling.
         */
        private List<AttachmentBean.DataBean> attachVOList;
        /**
         * Raw string with no fixed set of values enforced here.
         */
        private String bidResult;
        private String id;
        private String identity;
        private String processStatus;
        /**
         * Nested project description of eight plain strings. Its id belongs to that project and is
         * separate from this document's id.
         */
        private RecordMainBean recordMain;
        private RegisterBean register;
        /**
         * Date stays the raw response string; nothing parses it or checks its format.
         */
        private String registerDate;
        private String registerTheme;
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

        public String getBidResult() {
            return bidResult;
        }

        public void setBidResult(String bidResult) {
            this.bidResult = bidResult;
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

        public String getProcessStatus() {
            return processStatus;
        }

        public void setProcessStatus(String processStatus) {
            this.processStatus = processStatus;
        }

        public RecordMainBean getRecordMain() {
            return recordMain;
        }

        public void setRecordMain(RecordMainBean recordMain) {
            this.recordMain = recordMain;
        }

        public RegisterBean getRegister() {
            return register;
        }

        public void setRegister(RegisterBean register) {
            this.register = register;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public void setRegisterDate(String registerDate) {
            this.registerDate = registerDate;
        }

        public String getRegisterTheme() {
            return registerTheme;
        }

        public void setRegisterTheme(String registerTheme) {
            this.registerTheme = registerTheme;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Same fields as RegisterListBean's applicant, but a distinct, Serializable type, so one
         * cannot stand in for the other.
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
         * All eight fields are free text or codes taken as sent, with no lookups or validation.
         */
        public static class RecordMainBean implements Serializable {

            private String id;
            private String ownersUnit;
            private String professionalType;
            private String projectName;
            private String projectNature;
            private String projectNumber;
            private String projectType;
            private String tenderAgency;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOwnersUnit() {
                return ownersUnit;
            }

            public void setOwnersUnit(String ownersUnit) {
                this.ownersUnit = ownersUnit;
            }

            public String getProfessionalType() {
                return professionalType;
            }

            public void setProfessionalType(String professionalType) {
                this.professionalType = professionalType;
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

            public String getTenderAgency() {
                return tenderAgency;
            }

            public void setTenderAgency(String tenderAgency) {
                this.tenderAgency = tenderAgency;
            }
        }

        /**
         * Same shape as the purchase detail's ApplyUserBean and ReceiverUserBean, yet a separate
         * type, so values are copied field by field between them.
         */
        public static class RegisterBean implements Serializable {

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
