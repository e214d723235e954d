/*
 * Holds the parsed reply for one cancelling stocks document. DataBean keeps the title,
 * description, remark, return date, status and attachment rows, plus nested objects for the
 * applicant, the project, the person returning and the reviewer. The fields are filled from JSON
 * and read back through plain getters and setters, with no checks or derived values. Because the
 * payload may be serialized whole, every nested type follows the Serializable rule.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /returnform/detail: one cancelling stocks document. DataBean goes to the edit
 * screen as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class CancellingStocksDetailBean extends BaseResponse {

    /**
     * Null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serialization walks each field, so the four nested types implement Serializable. Any field
     * type added later must too, along with the runtime list in attachVOList and its elements.
     */
    public static class DataBean implements Serializable {

        private ApplicantBean applicant;
        /**
         * Uses the workbench attachment type, so that class decides what each attachment row
         * holds. The field is null when the reply has no attachment list.
         */
        private List<AttachmentBean.DataBean> attachVOList;
        private String description;
        private String id;
        private String identity;
        private String processStatus;
        /**
         * Carries only an id and a name, so any other project detail must come from another reply.
         */
        private ProjectInfoVOBean projectInfoVO;
        private String remark;
        /**
         * A raw string, with no date parsing or format check here.
         */
        private String returnDate;
        /**
         * Unlike applicant, returnMan and reviewer also carry an id alongside avatar and realName.
         */
        private ReturnManBean returnMan;
        private ReviewerBean reviewer;
        private String title;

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

        public String getReturnDate() {
            return returnDate;
        }

        public void setReturnDate(String returnDate) {
            this.returnDate = returnDate;
        }

        public ReturnManBean getReturnMan() {
            return returnMan;
        }

        public void setReturnMan(ReturnManBean returnMan) {
            this.returnMan = returnMan;
        }

        public ReviewerBean getReviewer() {
            return reviewer;
        }

        public void setReviewer(ReviewerBean reviewer) {
            this.reviewer = reviewer;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The applicant has no id field, so the person cannot be matched by id from this object.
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
         * Both values are null when the reply has no project object; then the whole projectInfoVO
         * is null.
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
         * Has the same three fields as ReviewerBean but is a separate type, so values must be
         * copied field by field between them.
         */
        public static class ReturnManBean implements Serializable {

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
         * Separate from ReturnManBean despite the identical fields.
         */
        public static class ReviewerBean implements Serializable {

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
