/*
 * Describes one follow document for display and editing. The response wraps a DataBean holding the
 * contact, method, theme and timing fields as Strings and flags. It also holds the applicant,
 * current follower, next follower and project as nested beans, plus an attachment list of
 * AttachmentBean.DataBean entries. Every class in the DataBean tree is declared Serializable, so
 * the whole follow can be written out and read back as one object when handed to another screen.
 * The classes only store values and check none of them.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /businessflow/detail: one follow document. DataBean goes to the edit screen as
 * the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class FollowDetailBean extends BaseResponse {

    /**
     * Stays null until setData is called; getData returns this reference unchanged, so callers
     * check it before reading any follow field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializing this bean writes every non-transient field reachable from it, so each nested
     * type, including the attachment entries held in attachVOList, must also be Serializable or
     * writing throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private ApplicantBean applicant;
        /**
         * The setter stores the list it is given, not a copy, so changes made through
         * getAttachVOList show up in this bean and in anything else sharing that list.
         */
        private List<AttachmentBean.DataBean> attachVOList;
        /**
         * Primitive, so it reads false when never set; the four contact fields below are plain
         * Strings and are stored whether this flag is true or false.
         */
        private boolean changeContact;
        private String contactJob;
        private String contactMail;
        private String contactName;
        private String contactPhone;
        private String description;
        /**
         * Code and display name live in two fields with separate setters, so changing followMethod
         * leaves followMethodName as it was.
         */
        private String followMethod;
        private String followMethodName;
        private String followTheme;
        /**
         * Held as a String with no parsing or format check, so ordering followTime against
         * nextFollowTime needs parsing outside this class.
         */
        private String followTime;
        private FollowerBean follower;
        private String id;
        private String identity;
        /**
         * Its accessors are isIsKeep and setIsKeep, and tools that derive bean properties from
         * accessor names see a property called isKeep.
         */
        private boolean isKeep;
        private String nextFollowTime;
        /**
         * Same three fields as follower (avatar, id, realName) but a separate class, so a
         * FollowerBean cannot be assigned here without copying its fields one by one.
         */
        private NextFollowerBean nextFollower;
        /**
         * A single String status code; unlike the records of FollowListBean this bean has no urge
         * flag, withdraw status or setStatusInfo.
         */
        private String processStatus;
        private ProjectBean project;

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

        public boolean isChangeContact() {
            return changeContact;
        }

        public void setChangeContact(boolean changeContact) {
            this.changeContact = changeContact;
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

        public String getFollowMethod() {
            return followMethod;
        }

        public void setFollowMethod(String followMethod) {
            this.followMethod = followMethod;
        }

        public String getFollowMethodName() {
            return followMethodName;
        }

        public void setFollowMethodName(String followMethodName) {
            this.followMethodName = followMethodName;
        }

        public String getFollowTheme() {
            return followTheme;
        }

        public void setFollowTheme(String followTheme) {
            this.followTheme = followTheme;
        }

        public String getFollowTime() {
            return followTime;
        }

        public void setFollowTime(String followTime) {
            this.followTime = followTime;
        }

        public FollowerBean getFollower() {
            return follower;
        }

        public void setFollower(FollowerBean follower) {
            this.follower = follower;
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

        public boolean isIsKeep() {
            return isKeep;
        }

        public void setIsKeep(boolean isKeep) {
            this.isKeep = isKeep;
        }

        public String getNextFollowTime() {
            return nextFollowTime;
        }

        public void setNextFollowTime(String nextFollowTime) {
            this.nextFollowTime = nextFollowTime;
        }

        public NextFollowerBean getNextFollower() {
            return nextFollower;
        }

        public void setNextFollower(NextFollowerBean nextFollower) {
            this.nextFollower = nextFollower;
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

        /**
         * Unlike FollowerBean and NextFollowerBean it has no id, so the applicant can be shown by
         * name and avatar but not matched to a user through this bean alone.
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
         * The current follower, with an id beside the display fields so the edit screen can keep
         * the selected person as well as show them.
         */
        public static class FollowerBean implements Serializable {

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

        public static class NextFollowerBean implements Serializable {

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
         * All eight project fields, id included, are Strings that this class neither converts nor
         * validates, and the project reference itself is null until setProject is called.
         */
        public static class ProjectBean implements Serializable {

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
    }
}
