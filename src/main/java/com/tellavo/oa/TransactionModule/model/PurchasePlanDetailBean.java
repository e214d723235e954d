/*
 * Models one purchase plan document: its applicant, planner, project, attachments and plan fields.
 * DataBean and the three classes nested in it implement Serializable, but the outer response class
 * does not, so only DataBean is meant to be passed on whole. All values are plain data set by JSON
 * mapping or setters, and none are computed here.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /procurementplan/detail: one purchase plan document. DataBean goes to the edit
 * screen as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class PurchasePlanDetailBean extends BaseResponse {

    /**
     * Null until a reply is parsed; getData() returns null when the reply has no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Java serialization of DataBean also writes attachVOList, so each element there must itself
     * be serializable or writeObject throws NotSerializableException. applicant, planner and
     * project are Serializable in this file.
     */
    public static class DataBean implements Serializable {

        private ApplicantBean applicant;
        /**
         * Null when the reply omits it, and empty when the reply sends an empty array.
         */
        private List<AttachmentBean.DataBean> attachVOList;
        private String id;
        private String identity;
        private String name;
        /**
         * Kept as the raw text sent. Any date parsing or formatting happens outside this class.
         */
        private String planDate;
        private String planId;
        private String planName;
        /**
         * An int code that defaults to 0 when absent, so a sent 0 cannot be told apart from a
         * missing value.
         */
        private int planType;
        private PlannerBean planner;
        /**
         * A status code kept as a String, the same way PurchasePlanListBean records hold it.
         */
        private String processStatus;
        private ProjectBean project;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPlanDate() {
            return planDate;
        }

        public void setPlanDate(String planDate) {
            this.planDate = planDate;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public int getPlanType() {
            return planType;
        }

        public void setPlanType(int planType) {
            this.planType = planType;
        }

        public PlannerBean getPlanner() {
            return planner;
        }

        public void setPlanner(PlannerBean planner) {
            this.planner = planner;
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

        /**
         * Holds only avatar and realName. PlannerBean below also carries an id, so only the
         * planner can be identified by id.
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

        public static class PlannerBean implements Serializable {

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
         * Project reference holding id and projectName exactly as sent.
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
