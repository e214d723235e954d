/*
 * Holds the parsed reply for one bid task: the outer object carries only the payload, and DataBean
 * holds the task's text fields, its people, its project record and its attachment rows. The flow
 * is one way. A JSON reader fills the fields through reflection or the setters, and screens read
 * them back through the getters. Nothing is checked, converted or derived on the way. A null or a
 * default value means only that the key was absent or held no value.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of POST /tasktasklist/detail: one bid task document. DataBean goes to the edit screen
 * as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class BidTaskDetailBean extends BaseResponse {

    /**
     * Null until set, for example when the reply has no data key, so callers must check it before
     * reading any task field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Java serialization writes every non-transient field of this object, so each nested type here
     * implements Serializable. A new nested field type must do the same, or writing the object
     * throws NotSerializableException. The same holds at runtime for the list object stored in
     * attachVOList and for every element in it.
     */
    public static class DataBean implements Serializable {

        /**
         * The date and time fields are kept as the raw strings from the reply. No parsing or
         * format check happens here, so sorting or comparing them must first parse them elsewhere.
         */
        private String actualCompletionTime;
        private ApplicantBean applicant;
        /**
         * Element type is borrowed from AttachmentBean in the workbench module, so changing that
         * class changes what this document holds. The field stays null when the reply has no
         * attachment list.
         */
        private List<AttachmentBean.DataBean> attachVOList;
        private String completionDate;
        private String deliveryStandard;
        private String descriptionContent;
        /**
         * The person object and executorId below are separate fields, and no setter here keeps
         * them in step. Code that swaps the executor has to set both itself.
         */
        private ExecutorBean executor;
        private String executorId;
        private String id;
        private String identity;
        private String number;
        private String planTheme;
        private String planTime;
        /**
         * Both are left null when the reply omits them. Each person object then has no avatar or
         * realName to read.
         */
        private PlannerBean planner;
        /**
         * Like executor, principal and principalId are stored independently, and a mismatch
         * between them is not detected here.
         */
        private PrincipalBean principal;
        private String principalId;
        private String processStatus;
        /**
         * The project data for the task sits in its own nested object, so a null recordMain means
         * every project field is unavailable at once.
         */
        private RecordMainBean recordMain;
        private String taskNotes;
        /**
         * A primitive boolean cannot be null, so a reply that omits this key gives false. Callers
         * cannot tell "not timed out" from "not reported".
         */
        private boolean timedOut;
        private String workMatters;

        public String getActualCompletionTime() {
            return actualCompletionTime;
        }

        public void setActualCompletionTime(String actualCompletionTime) {
            this.actualCompletionTime = actualCompletionTime;
        }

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

        public String getCompletionDate() {
            return completionDate;
        }

        public void setCompletionDate(String completionDate) {
            this.completionDate = completionDate;
        }

        public String getDeliveryStandard() {
            return deliveryStandard;
        }

        public void setDeliveryStandard(String deliveryStandard) {
            this.deliveryStandard = deliveryStandard;
        }

        public String getDescriptionContent() {
            return descriptionContent;
        }

        public void setDescriptionContent(String descriptionContent) {
            this.descriptionContent = descriptionContent;
        }

        public ExecutorBean getExecutor() {
            return executor;
        }

        /**
         * Only replaces the reference; executorId keeps its previous value.
         */
        public void setExecutor(ExecutorBean executor) {
            this.executor = executor;
        }

        public String getExecutorId() {
            return executorId;
        }

        public void setExecutorId(String executorId) {
            this.executorId = executorId;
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

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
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

        public PrincipalBean getPrincipal() {
            return principal;
        }

        /**
         * Only replaces the reference; principalId keeps its previous value.
         */
        public void setPrincipal(PrincipalBean principal) {
            this.principal = principal;
        }

        public String getPrincipalId() {
            return principalId;
        }

        public void setPrincipalId(String principalId) {
            this.principalId = principalId;
        }

        public String getProcessStatus() {
            return processStatus;
        }

        public void setProcessStatus(String processStatus) {
            this.processStatus = processStatus;
        }

        public RecordMainBean getRecordMain() {
            return recordMain;
        }

        public void setRecordMain(RecordMainBean recordMain) {
            this.recordMain = recordMain;
        }

        public String getTaskNotes() {
            return taskNotes;
        }

        public void setTaskNotes(String taskNotes) {
            this.taskNotes = taskNotes;
        }

        public boolean isTimedOut() {
            return timedOut;
        }

        /**
         * Plain assignment with no side effects; nothing else in the object is recalculated from
         * this flag.
         */
        public void setTimedOut(boolean timedOut) {
            this.timedOut = timedOut;
        }

        public String getWorkMatters() {
            return workMatters;
        }

        public void setWorkMatters(String workMatters) {
            this.workMatters = workMatters;
        }

        /**
         * The four person classes declare the same two fields but are distinct types. A value of
         * one cannot be assigned to a field of another, and copying between them goes field by
         * field.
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
         * Same avatar and realName pair as ApplicantBean, kept as its own type for the executor
         * field.
         */
        public static class ExecutorBean implements Serializable {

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
         * Same shape again, used only by the planner field.
         */
        public static class PlannerBean implements Serializable {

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
         * Same shape again, used only by the principal field.
         */
        public static class PrincipalBean implements Serializable {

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
         * Every project attribute, including type and nature, is kept as text exactly as received.
         * No mapping to fixed values or check against a list happens here.
         */
        public static class RecordMainBean implements Serializable {

            private String ownersUnit;
            private String professionalType;
            private String projectName;
            private String projectNature;
            private String projectNumber;
            private String projectType;
            private String tenderAgency;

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
