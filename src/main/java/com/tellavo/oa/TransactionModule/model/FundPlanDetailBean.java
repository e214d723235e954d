/*
 * Describes one fund plan document for display and editing. The response wraps a DataBean holding
 * the plan's name, date, content, total money and status. It also holds the creator, planner and
 * project as nested beans, a list of capital lines and the attachments. Every class in the
 * DataBean tree is declared Serializable, so the whole plan can be passed on as one object. The
 * plan total is a double while each line's amount is a String, and nothing here links the two.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /capitalplan/detail: one fund plan document. DataBean goes to the edit screen as
 * the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class FundPlanDetailBean extends BaseResponse {

    /**
     * Null until setData is called; getData returns it unchanged, so callers check it before
     * reading the plan.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializing this bean writes every non-transient field reachable from it, so the nested
     * beans and the attachment entries in attachIds must also be Serializable or writing throws
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * Holds AttachmentBean.DataBean entries rather than id strings; the setter keeps the given
         * list itself, not a copy.
         */
        private List<AttachmentBean.DataBean> attachIds;
        /**
         * One entry per planned expenditure line; the list is stored as given, so it may be null
         * or empty and keeps the order the setter received.
         */
        private List<CapitalListVOsBean> capitalListVOs;
        private String content;
        private CreateUserMinVOBean createUserMinVO;
        private String id;
        private String identity;
        /**
         * A primitive double that reads 0.0 when never set and is not recomputed from
         * capitalListVOs; for example, planMoney values "100.50" and "200" must each be parsed
         * before they add up to 300.5.
         */
        private double planAllMoney;
        private String planDate;
        private String planName;
        private PlannerBean planner;
        private String processStatus;
        /**
         * A ProjectIdBean carrying both id and projectName, so the project's name travels with the
         * plan alongside its id.
         */
        private ProjectIdBean projectId;

        public List<AttachmentBean.DataBean> getAttachIds() {
            return attachIds;
        }

        public void setAttachIds(List<AttachmentBean.DataBean> attachIds) {
            this.attachIds = attachIds;
        }

        public List<CapitalListVOsBean> getCapitalListVOs() {
            return capitalListVOs;
        }

        public void setCapitalListVOs(List<CapitalListVOsBean> capitalListVOs) {
            this.capitalListVOs = capitalListVOs;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public CreateUserMinVOBean getCreateUserMinVO() {
            return createUserMinVO;
        }

        public void setCreateUserMinVO(CreateUserMinVOBean createUserMinVO) {
            this.createUserMinVO = createUserMinVO;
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

        public double getPlanAllMoney() {
            return planAllMoney;
        }

        public void setPlanAllMoney(double planAllMoney) {
            this.planAllMoney = planAllMoney;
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

        public ProjectIdBean getProjectId() {
            return projectId;
        }

        public void setProjectId(ProjectIdBean projectId) {
            this.projectId = projectId;
        }

        /**
         * Each line keeps an expenditure type code next to its display name, plus an amount and a
         * remark, all as Strings; changing the code leaves the name as it was.
         */
        public static class CapitalListVOsBean implements Serializable {

            private String expenditureType;
            private String expenditureTypeName;
            private String id;
            /**
             * Kept as text, so any sum or comparison with planAllMoney needs parsing first, and a
             * malformed value fails only at that point.
             */
            private String planMoney;
            private String remark;

            public String getExpenditureType() {
                return expenditureType;
            }

            public void setExpenditureType(String expenditureType) {
                this.expenditureType = expenditureType;
            }

            public String getExpenditureTypeName() {
                return expenditureTypeName;
            }

            public void setExpenditureTypeName(String expenditureTypeName) {
                this.expenditureTypeName = expenditureTypeName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPlanMoney() {
                return planMoney;
            }

            public void setPlanMoney(String planMoney) {
                this.planMoney = planMoney;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }

        /**
         * The creator carries only avatar and realName, while PlannerBean also carries an id.
         */
        public static class CreateUserMinVOBean implements Serializable {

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
         * The planner is a separate reference from the creator, with its own id, so the two may
         * name different people.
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

        public static class ProjectIdBean implements Serializable {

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
