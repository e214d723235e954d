/*
 * Models one expense budget document: BaseResponse carries the outer envelope, data carries the
 * document, and DataBean nests small beans for the applicant, the person on the plan and the
 * linked project. Only DataBean and its nested classes implement Serializable; the outer
 * ExpenseBudgetDetailBean does not, so code that passes the document on must take getData() rather
 * than the whole response. Every field starts null, or 0.0 for the amount, until its setter runs.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /budgetplan/detail: one expense budget document. DataBean goes to the edit
 * screen as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class ExpenseBudgetDetailBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializing a DataBean writes every non-null field, so each object it holds, including the
     * elements of attachVOS, must be serializable at run time, or writing fails with
     * NotSerializableException; a field of a new nested type needs that type to implement
     * Serializable too.
     */
    public static class DataBean implements Serializable {

        /**
         * Applicant and planPeople use separate types, and only PlanPeopleBean carries an id, so
         * the applicant can be shown by name and avatar but not identified from this bean.
         */
        private ApplicantBean applicant;
        /**
         * The element type comes from the workbench AttachmentBean, so a change there changes the
         * attachment shape here and in FeePaymentDetailBean as well.
         */
        private List<AttachmentBean.DataBean> attachVOS;
        /**
         * A primitive double, so it reads 0.0 when never set and is never null.
         */
        private double budgetAllMoney;
        private String id;
        private String identity;
        private String planDate;
        private String planName;
        private PlanPeopleBean planPeople;
        private String processStatus;
        /**
         * Holds the linked project as an object with an id and a name; getProjectMinVO() is null
         * until set, so read getProjectMinVO().getId() only after a null check.
         */
        private ProjectMinVOBean projectMinVO;
        private String remark;

        public ApplicantBean getApplicant() {
            return applicant;
        }

        public void setApplicant(ApplicantBean applicant) {
            this.applicant = applicant;
        }

        public List<AttachmentBean.DataBean> getAttachVOS() {
            return attachVOS;
        }

        public void setAttachVOS(List<AttachmentBean.DataBean> attachVOS) {
            this.attachVOS = attachVOS;
        }

        public double getBudgetAllMoney() {
            return budgetAllMoney;
        }

        public void setBudgetAllMoney(double budgetAllMoney) {
            this.budgetAllMoney = budgetAllMoney;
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

        public String getPlanDate() {
            return planDate;
        }

        public void setPlanDate(String planDate) {
            this.planDate = planDate;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public PlanPeopleBean getPlanPeople() {
            return planPeople;
        }

        public void setPlanPeople(PlanPeopleBean planPeople) {
            this.planPeople = planPeople;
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
         * Has the same avatar and realName fields as ApplicantBean plus an id, but the two types
         * are unrelated by inheritance, so one cannot be passed where the other is expected.
         */
        public static class PlanPeopleBean implements Serializable {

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
    }
}
