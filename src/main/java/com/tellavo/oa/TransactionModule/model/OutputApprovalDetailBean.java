/*
 * Holds one output approval document as mutable beans. The response wraps a DataBean with money
 * totals, dates and text fields, nested declaration, project and reporter beans, and a list of
 * attachment entries typed by the workbench module's AttachmentBean.DataBean. DataBean and its
 * three nested classes implement Serializable, but Java serialization of the graph succeeds only
 * if each reachable object, attachment entries included, is serializable as well. No method
 * validates, derives or links values; each getter returns the last value set.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /valueApproval/detail: one output approval document. DataBean goes to the edit
 * screen as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class OutputApprovalDetailBean extends BaseResponse {

    /**
     * Null until it is set or parsed, so getData() needs a null check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * approvalAllMoney and declareAllMoney are independent doubles: nothing here checks one
         * against the other, and a missing value reads 0.0.
         */
        private double approvalAllMoney;
        private String approvalName;
        /**
         * attachIds holds AttachmentBean.DataBean entries rather than strings. The getter returns
         * this same list, so changes made through it alter the bean.
         */
        private List<AttachmentBean.DataBean> attachIds;
        private DeclarationNameVOBean declarationNameVO;
        private double declareAllMoney;
        /**
         * Kept as the raw response string; no date format is checked or parsed.
         */
        private String declareDate;
        private String id;
        private String identity;
        private String processStatus;
        /**
         * Null when the response has no project, so reading projectName needs a guard.
         */
        private ProjectBean project;
        private String remark;
        /**
         * Null when no reporter is present; check it before reading realName or avatar.
         */
        private ReporterBean reporter;

        public double getApprovalAllMoney() {
            return approvalAllMoney;
        }

        public void setApprovalAllMoney(double approvalAllMoney) {
            this.approvalAllMoney = approvalAllMoney;
        }

        public String getApprovalName() {
            return approvalName;
        }

        public void setApprovalName(String approvalName) {
            this.approvalName = approvalName;
        }

        public List<AttachmentBean.DataBean> getAttachIds() {
            return attachIds;
        }

        public void setAttachIds(List<AttachmentBean.DataBean> attachIds) {
            this.attachIds = attachIds;
        }

        public DeclarationNameVOBean getDeclarationNameVO() {
            return declarationNameVO;
        }

        public void setDeclarationNameVO(DeclarationNameVOBean declarationNameVO) {
            this.declarationNameVO = declarationNameVO;
        }

        public double getDeclareAllMoney() {
            return declareAllMoney;
        }

        public void setDeclareAllMoney(double declareAllMoney) {
            this.declareAllMoney = declareAllMoney;
        }

        public String getDeclareDate() {
            return declareDate;
        }

        public void setDeclareDate(String declareDate) {
            this.declareDate = declareDate;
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

        public ReporterBean getReporter() {
            return reporter;
        }

        public void setReporter(ReporterBean reporter) {
            this.reporter = reporter;
        }

        /**
         * All three fields are plain strings, so declarationType is not checked against any fixed
         * set of values here.
         */
        public static class DeclarationNameVOBean implements Serializable {

            private String declarationName;
            private String declarationType;
            private String id;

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

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * Has the same fields as MaterialTakeStockDetailBean's ProjectInfoVOBean but is a distinct
         * class, so values must be copied field by field between the two.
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
         * Has the same three fields as the take stock CheckerBean but is unrelated to it, so one
         * cannot stand in for the other.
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
