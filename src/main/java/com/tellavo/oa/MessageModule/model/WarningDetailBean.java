/*
 * Holds the response for a single warning: its name and status, the viewer's roles, the
 * responsible person and the project, the warning text and time, and the handling record with
 * attached files. The principal is a nested bean with a name and an avatar, the project is one
 * with just a name, and attachments reuse the workbench attachment row type.
 */
package com.tellavo.oa.MessageModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * One warning in full. identity lists the current user's roles on it ("reviewer", "principal");
 * resolveDesc, resolveTime and attachIds are what the principal sent when handling it.
 */
public class WarningDetailBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        /**
         * processStatus is free text rather than an enum, so comparisons must match the server's
         * exact strings.
         */
        private String processStatus;
        /**
         * identity is a list, so one user can hold both roles at once. Test it with contains
         * rather than reading the first entry, and expect null when it was never set.
         */
        private List<String> identity;
        /**
         * principal and project are nested objects left null until set, so a call like
         * getPrincipal().getRealName() needs a null check first.
         */
        private PrincipalBean principal;
        private ProjectBean project;
        private String warningMsgDesc;
        /**
         * warningTime and resolveTime are kept as strings, so any date comparison or arithmetic
         * must parse them first.
         */
        private String warningTime;
        private String resolveDesc;
        private String resolveTime;
        /**
         * This reuses AttachmentBean.DataBean, so any change to that class also changes how
         * attachments are read here.
         */
        private List<AttachmentBean.DataBean> attachIds;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProcessStatus() {
            return processStatus;
        }

        public void setProcessStatus(String processStatus) {
            this.processStatus = processStatus;
        }

        public List<String> getIdentity() {
            return identity;
        }

        public void setIdentity(List<String> identity) {
            this.identity = identity;
        }

        public PrincipalBean getPrincipal() {
            return principal;
        }

        public void setPrincipal(PrincipalBean principal) {
            this.principal = principal;
        }

        public ProjectBean getProject() {
            return project;
        }

        public void setProject(ProjectBean project) {
            this.project = project;
        }

        public String getWarningMsgDesc() {
            return warningMsgDesc;
        }

        public void setWarningMsgDesc(String warningMsgDesc) {
            this.warningMsgDesc = warningMsgDesc;
        }

        public String getWarningTime() {
            return warningTime;
        }

        public void setWarningTime(String warningTime) {
            this.warningTime = warningTime;
        }

        public String getResolveDesc() {
            return resolveDesc;
        }

        public void setResolveDesc(String resolveDesc) {
            this.resolveDesc = resolveDesc;
        }

        public String getResolveTime() {
            return resolveTime;
        }

        public void setResolveTime(String resolveTime) {
            this.resolveTime = resolveTime;
        }

        public List<AttachmentBean.DataBean> getAttachIds() {
            return attachIds;
        }

        public void setAttachIds(List<AttachmentBean.DataBean> attachIds) {
            this.attachIds = attachIds;
        }

        public static class PrincipalBean {
            private String realName;
            private String avatar;

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        public static class ProjectBean {
            private String projectName;

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }
        }
    }
}
