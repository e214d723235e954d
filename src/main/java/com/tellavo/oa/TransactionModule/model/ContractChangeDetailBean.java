/*
 * Carries the single contract change record returned by the detail call. The wrapper holds one
 * DataBean, which has plain text fields, an amount, two attachment lists, and small nested records
 * for the applicant, the change leader and the project. Nothing here computes or checks a value;
 * every getter returns exactly what was set, null included. Because DataBean travels between
 * screens in serialized form, every object reachable from it must be Serializable for that
 * hand-off to succeed.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /engineeringchange/detail: one contract change document. DataBean goes to the
 * edit screen as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class ContractChangeDetailBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Java serialization writes every field of this object, so the AttachmentBean.DataBean
     * elements in both lists must be Serializable too; otherwise writing throws
     * NotSerializableException. Any field added here needs a Serializable type for the same
     * reason.
     */
    public static class DataBean implements Serializable {

        private ApplicantBean applicant;
        /**
         * attachIds and changeEnclosure are two independent lists of the same element type. Either
         * may be null when unset, so check before iterating; nothing here merges them.
         */
        private List<AttachmentBean.DataBean> attachIds;
        private String changeContent;
        /**
         * The date is kept as the raw text received. No parsing or formatting happens, so any
         * comparison depends on that text.
         */
        private String changeDate;
        private List<AttachmentBean.DataBean> changeEnclosure;
        private String changeForm;
        private ChangeLeaderBean changeLeader;
        /**
         * The amount is a primitive, so a missing amount reads 0 rather than null.
         */
        private double changeMoney;
        private String changeName;
        private String changeType;
        /**
         * This id is a separate field from changeLeader.getId() and projectMinVO.getId(); the
         * three are never linked or copied here.
         */
        private String id;
        private String identity;
        /**
         * processStatus is plain text with no fixed set of values enforced in this class.
         */
        private String processStatus;
        private ProjectMinVOBean projectMinVO;
        private String remark;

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

        public String getChangeContent() {
            return changeContent;
        }

        public void setChangeContent(String changeContent) {
            this.changeContent = changeContent;
        }

        public String getChangeDate() {
            return changeDate;
        }

        public void setChangeDate(String changeDate) {
            this.changeDate = changeDate;
        }

        public List<AttachmentBean.DataBean> getChangeEnclosure() {
            return changeEnclosure;
        }

        public void setChangeEnclosure(List<AttachmentBean.DataBean> changeEnclosure) {
            this.changeEnclosure = changeEnclosure;
        }

        public String getChangeForm() {
            return changeForm;
        }

        public void setChangeForm(String changeForm) {
            this.changeForm = changeForm;
        }

        public ChangeLeaderBean getChangeLeader() {
            return changeLeader;
        }

        public void setChangeLeader(ChangeLeaderBean changeLeader) {
            this.changeLeader = changeLeader;
        }

        public double getChangeMoney() {
            return changeMoney;
        }

        public void setChangeMoney(double changeMoney) {
            this.changeMoney = changeMoney;
        }

        public String getChangeName() {
            return changeName;
        }

        public void setChangeName(String changeName) {
            this.changeName = changeName;
        }

        public String getChangeType() {
            return changeType;
        }

        public void setChangeType(String changeType) {
            this.changeType = changeType;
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

        /**
         * The applicant keeps only display data, avatar and name, and has no id, unlike
         * ChangeLeaderBean.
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
         * Keeps an id alongside the same avatar and name fields that ApplicantBean has. The two
         * are still separate classes, so one cannot be assigned to the other.
         */
        public static class ChangeLeaderBean implements Serializable {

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
         * A minimal project view made of an id plus a name and a number, all held as text.
         */
        public static class ProjectMinVOBean implements Serializable {

            private String id;
            private String projectName;
            private String projectNumber;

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

            public String getProjectNumber() {
                return projectNumber;
            }

            public void setProjectNumber(String projectNumber) {
                this.projectNumber = projectNumber;
            }
        }
    }
}
