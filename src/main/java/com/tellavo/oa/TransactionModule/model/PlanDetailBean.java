/*
 * Models one plan document as data with three parts: an identity string, planDetailVO with the
 * plan's own fields (theme, time, remark, status, applicant, planner, attachments), and recordMain
 * with the related project's fields. The nesting is two levels deep, so reading a theme goes data,
 * then planDetailVO, then planTheme, and any step may be null. All nested classes declared here
 * implement Serializable, and attachment rows use AttachmentBean from another package.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of POST /tenderplanmain/editInfo: one plan document. DataBean goes to the edit screen
 * as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class PlanDetailBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * identity sits on DataBean rather than on planDetailVO, so it is read from the top-level
         * data object; its value is stored as given.
         */
        private String identity;
        /**
         * planDetailVO and recordMain are independent objects; nothing here ties planDetailVO.id
         * to recordMain.id or checks that both are present.
         */
        private PlanDetailVOBean planDetailVO;
        private RecordMainBean recordMain;

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public PlanDetailVOBean getPlanDetailVO() {
            return planDetailVO;
        }

        public void setPlanDetailVO(PlanDetailVOBean planDetailVO) {
            this.planDetailVO = planDetailVO;
        }

        public RecordMainBean getRecordMain() {
            return recordMain;
        }

        public void setRecordMain(RecordMainBean recordMain) {
            this.recordMain = recordMain;
        }

        /**
         * Holds two person types: applicant without an id and planner with one, so only the
         * planner can be referred back to by id.
         */
        public static class PlanDetailVOBean implements Serializable {

            private ApplicantBean applicant;
            /**
             * Serializing DataBean with a non-empty list requires AttachmentBean.DataBean, from
             * another package, to be Serializable too.
             */
            private List<AttachmentBean.DataBean> attachVOList;
            private String id;
            private String planTheme;
            /**
             * planTime is a plain String; nothing here parses or orders it.
             */
            private String planTime;
            private PlannerBean planner;
            private String processStatus;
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

            public String getPlanTheme() {
                return planTheme;
            }

            public void setPlanTheme(String planTheme) {
                this.planTheme = planTheme;
            }

            public String getPlanTime() {
                return planTime;
            }

            public void setPlanTime(String planTime) {
                this.planTime = planTime;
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

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * Avatar and name only; a separate class from the applicant types in the petty cash
             * and proceeds beans, even though the fields match.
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
             * Adds an id to the applicant's two fields; it is the only person type in this bean
             * that has one.
             */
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
        }

        /**
         * Project-level fields for the plan; all eight are Strings, the type and nature fields
         * included, so no mapping from codes to labels happens here.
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
    }
}
