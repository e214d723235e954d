/*
 * Carries one output reporting document as plain fields with getters and setters and no logic of
 * its own. The fields cover title, type and its display name, date, total money, process status,
 * remark, applicant, sponsor, project and attachments. Every nested class is Serializable so the
 * whole DataBean graph can go through Java serialization. A non-empty attachment list only
 * serializes if AttachmentBean.DataBean is Serializable too; otherwise Java throws
 * NotSerializableException.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /declarationInformation/detail: one output reporting document. DataBean goes to
 * the edit screen as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class OutputReportingDetailBean extends BaseResponse {

    /**
     * Null when the response has no payload, so callers have to check it before reading from it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The document itself; none of its fields is transient, so all of them, nested beans included,
     * are written when it is serialized.
     */
    public static class DataBean implements Serializable {

        private ApplicantBean applicant;
        /**
         * Holds full AttachmentBean.DataBean entries rather than strings.
         */
        private List<AttachmentBean.DataBean> attachIds;
        /**
         * Kept as the server's text; nothing in this class parses or formats the date.
         */
        private String declarationDate;
        private String declarationName;
        /**
         * declarationType and declarationTypeName are set separately, and changing one does not
         * update the other.
         */
        private String declarationType;
        private String declarationTypeName;
        private String id;
        private String identity;
        /**
         * A double, so sums of money carry binary rounding; it reads 0.0 when never set.
         */
        private double informationAllMoney;
        /**
         * Raw status text; this class does no mapping to labels.
         */
        private String processStatus;
        /**
         * Holds only the project's id and name.
         */
        private ProjectMinVOBean projectMinVO;
        private String remark;
        /**
         * The sponsor carries an id as well as an avatar and name, while the applicant has no id.
         */
        private SponsorBean sponsor;

        public ApplicantBean getApplicant() {
            return applicant;
        }

        public void setApplicant(ApplicantBean applicant) {
            this.applicant = applicant;
        }

        public List<AttachmentBean.DataBean> getAttachIds() {
            return attachIds;
        }

        public void setAttachIds(List<AttachmentBean.DataBean> attachIds) {
            this.attachIds = attachIds;
        }

        public String getDeclarationDate() {
            return declarationDate;
        }

        public void setDeclarationDate(String declarationDate) {
            this.declarationDate = declarationDate;
        }

        public String getDeclarationName() {
            return declarationName;
        }

        public void setDeclarationName(String declarationName) {
            this.declarationName = declarationName;
        }

        public String getDeclarationType() {
            return declarationType;
        }

        public void setDeclarationType(String declarationType) {
            this.declarationType = declarationType;
        }

        public String getDeclarationTypeName() {
            return declarationTypeName;
        }

        public void setDeclarationTypeName(String declarationTypeName) {
            this.declarationTypeName = declarationTypeName;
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

        public double getInformationAllMoney() {
            return informationAllMoney;
        }

        public void setInformationAllMoney(double informationAllMoney) {
            this.informationAllMoney = informationAllMoney;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public SponsorBean getSponsor() {
            return sponsor;
        }

        public void setSponsor(SponsorBean sponsor) {
            this.sponsor = sponsor;
        }

        /**
         * Avatar and real name of the applicant, with no id.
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
         * A minimal project reference, Serializable like the other nested beans so that the
         * DataBean graph serializes.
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
         * Same fields as ApplicantBean plus an id; the two classes are separate types and cannot
         * stand in for each other.
         */
        public static class SponsorBean implements Serializable {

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
