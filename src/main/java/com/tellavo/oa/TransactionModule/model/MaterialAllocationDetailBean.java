/*
 * Models one material allocation document. The response wraps DataBean, which names the applicant,
 * an assignor, two projects (projectInfoVO and transferProject), the attachments, a title,
 * description, remark and a transfer date. DataBean and every class it nests implement
 * Serializable, so the whole graph can be written as one object; the attachment elements come from
 * AttachmentBean. Fields are stored and returned without checks or derived values.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /transferform/detail: one material allocation document. DataBean goes to the
 * edit screen as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class MaterialAllocationDetailBean extends BaseResponse {

    /**
     * Null on a new instance until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Java serialization writes every non-transient field, so each referenced value must be
     * Serializable or writing fails with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private ApplicantBean applicant;
        /**
         * Unlike the applicant, the assignor carries an id besides avatar and realName.
         */
        private AssignorBean assignor;
        /**
         * The element type comes from the workbench module's AttachmentBean, and it must be
         * Serializable too for this DataBean to serialize.
         */
        private List<AttachmentBean.DataBean> attachVOList;
        private String description;
        private String id;
        private String identity;
        private String processStatus;
        /**
         * projectInfoVO and transferProject have the same two fields but distinct types, so a
         * value of one cannot be stored in the other. Copying between them means moving id and
         * projectName by hand.
         */
        private ProjectInfoVOBean projectInfoVO;
        private String remark;
        private String title;
        /**
         * Held as a string with no format enforced, so ordering or comparing dates requires
         * parsing.
         */
        private String transferDate;
        private TransferProjectBean transferProject;

        public ApplicantBean getApplicant() {
            return applicant;
        }

        public void setApplicant(ApplicantBean applicant) {
            this.applicant = applicant;
        }

        public AssignorBean getAssignor() {
            return assignor;
        }

        public void setAssignor(AssignorBean assignor) {
            this.assignor = assignor;
        }

        public List<AttachmentBean.DataBean> getAttachVOList() {
            return attachVOList;
        }

        public void setAttachVOList(List<AttachmentBean.DataBean> attachVOList) {
            this.attachVOList = attachVOList;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public ProjectInfoVOBean getProjectInfoVO() {
            return projectInfoVO;
        }

        public void setProjectInfoVO(ProjectInfoVOBean projectInfoVO) {
            this.projectInfoVO = projectInfoVO;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTransferDate() {
            return transferDate;
        }

        public void setTransferDate(String transferDate) {
            this.transferDate = transferDate;
        }

        public TransferProjectBean getTransferProject() {
            return transferProject;
        }

        public void setTransferProject(TransferProjectBean transferProject) {
            this.transferProject = transferProject;
        }

        /**
         * A two-field applicant type, separate from the one in MarginReturnDetailBean despite
         * having the same fields.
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
         * The only person type in this file that has an id alongside avatar and realName.
         */
        public static class AssignorBean implements Serializable {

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
         * The id and name pair read through getProjectInfoVO. It is declared separately from
         * TransferProjectBean even though its fields match.
         */
        public static class ProjectInfoVOBean implements Serializable {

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
         * Has the same fields as ProjectInfoVOBean but is kept a distinct class, so code handling
         * both projects needs two sets of calls or a manual copy.
         */
        public static class TransferProjectBean implements Serializable {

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
