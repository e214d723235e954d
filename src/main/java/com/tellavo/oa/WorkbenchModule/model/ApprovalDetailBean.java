/*
 * Models the server's answer for one approval. data carries the record's ids, its module code, its
 * overall and withdrawal status, two flags about the viewer, the applicant, the node history and a
 * business payload kept as a Gson JsonObject. Gson fills the fields by reflection and uses the
 * @SerializedName key where one is given. A key the JSON lacks leaves a String or object null, an
 * int 0 and a boolean false. The nested classes hold data only; FlowHistoriesBean nests its own
 * user and child-task types.
 */
package com.tellavo.oa.WorkbenchModule.model;

import com.tellavo.oa.common.service.BaseResponse;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Detail of one attendance approval. businessVO is kept as raw JSON because its shape depends on
 * codeX; callers turn it into LeaveBean, ReissueCardBean, OvertimeBean, OnBusinessBean or
 * GoOutBean with Gson.
 */
public class ApprovalDetailBean extends BaseResponse {

    /**
     * Null when the response has no data key, so callers check it before reading any detail.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String businessId;
        /**
         * The module code of the application (QJSP, BKSP, JBSP, CCSP, WCSP). The JSON key is
         * "code", mapped to codeX as in ApplyListBean.
         */
        @SerializedName("code")
        private String codeX;
        private String processStatus;   // PENDING_REVIEW PASS WITHDRAW REJECT
        /**
         * A missing key arrives as 0; flowWithdrawStatusName carries the text for the same state.
         */
        private int flowWithdrawStatus;
        private String flowWithdrawStatusName;
        /**
         * True when the viewer is the applicant. "applyUser" is the applicant object, so the flag
         * travels as "isApplyUser".
         */
        private boolean isApplyUser;
        /**
         * Like isApplyUser, this is false when the key is missing, so an absent flag reads the
         * same as an explicit false.
         */
        private boolean isCurrentAssigneeUser;
        /**
         * The applicant as an object; the boolean saying whether the viewer is the applicant lives
         * in isApplyUser instead.
         */
        private ApplyUserBean applyUser;
        private List<FlowHistoriesBean> flowHistories;
        /**
         * Kept as a tree so one class serves every module code; a missing key leaves it null, and
         * anything converted from it must allow for that.
         */
        private JsonObject businessVO;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public String getCodeX() {
            return codeX;
        }

        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }

        public String getProcessStatus() {
            return processStatus;
        }

        public void setProcessStatus(String processStatus) {
            this.processStatus = processStatus;
        }

        public int getFlowWithdrawStatus() {
            return flowWithdrawStatus;
        }

        public void setFlowWithdrawStatus(int flowWithdrawStatus) {
            this.flowWithdrawStatus = flowWithdrawStatus;
        }

        public String getFlowWithdrawStatusName() {
            return flowWithdrawStatusName;
        }

        public void setFlowWithdrawStatusName(String flowWithdrawStatusName) {
            this.flowWithdrawStatusName = flowWithdrawStatusName;
        }

        /**
         * Gson reads and writes the isApplyUser field directly, so these accessor names play no
         * part in the JSON key; only the field name does.
         */
        public boolean isApplyUser() {
            return isApplyUser;
        }

        /**
         * Overloads the setter for the applicant object below, and the argument type picks which
         * field changes. For example, setApplyUser(true) sets the flag, while setApplyUser(null)
         * can only bind to the ApplyUserBean version, because a boolean cannot be null, and so
         * clears the applicant.
         */
        public void setApplyUser(boolean applyUser) {
            isApplyUser = applyUser;
        }

        public boolean isCurrentAssigneeUser() {
            return isCurrentAssigneeUser;
        }

        public void setCurrentAssigneeUser(boolean currentAssigneeUser) {
            isCurrentAssigneeUser = currentAssigneeUser;
        }

        public ApplyUserBean getApplyUser() {
            return applyUser;
        }

        public void setApplyUser(ApplyUserBean applyUser) {
            this.applyUser = applyUser;
        }

        public List<FlowHistoriesBean> getFlowHistories() {
            return flowHistories;
        }

        public void setFlowHistories(List<FlowHistoriesBean> flowHistories) {
            this.flowHistories = flowHistories;
        }

        public JsonObject getBusinessVO() {
            return businessVO;
        }

        public void setBusinessVO(JsonObject businessVO) {
            this.businessVO = businessVO;
        }

        /**
         * Has the same three fields as FlowHistoriesBean.UserBean but is a separate type, so one
         * cannot be assigned to the other without copying.
         */
        public static class ApplyUserBean {
            private String id;
            private String realName;
            private String avatar;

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

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        /**
         * One node of the flow as it ran. flowNodeType is startEvent, userTask, cc or
         * withdrawEvent. expand is local display state, not sent by the server.
         */
        public static class FlowHistoriesBean {
            /**
             * Each node is filled only from the keys the server sends for it; any text field whose
             * key is missing stays null.
             */
            private String flowNodeName;
            private String flowNodeType;
            private String processStatus;
            private String processStatusName;
            private String startTime;
            private String endTime;
            private String comment;
            private boolean mainTask;
            private boolean transferToAdmin;
            /**
             * A key missing from the JSON gives 0 here, which is neither 1 nor 2 and so falls into
             * the last case of the comment.
             */
            private int assignType;         // 1 单人审批 2 会签 other 或签
            /**
             * The person on this node; when childTasks is present, each child also carries its own
             * flowNodeUser.
             */
            private UserBean flowNodeUser;
            private UserBean adminUser;
            /**
             * Null, not empty, when the JSON has no childTasks key, so a loop over it needs a null
             * check.
             */
            private List<ChildTasksBean> childTasks;
            /**
             * Gson finds no key for this field, so every parsed node starts at false; a new
             * response therefore drops any expansion set on the old objects.
             */
            private boolean expand;

            public String getFlowNodeName() {
                return flowNodeName;
            }

            public void setFlowNodeName(String flowNodeName) {
                this.flowNodeName = flowNodeName;
            }

            public String getFlowNodeType() {
                return flowNodeType;
            }

            public void setFlowNodeType(String flowNodeType) {
                this.flowNodeType = flowNodeType;
            }

            public String getProcessStatus() {
                return processStatus;
            }

            public void setProcessStatus(String processStatus) {
                this.processStatus = processStatus;
            }

            public String getProcessStatusName() {
                return processStatusName;
            }

            public void setProcessStatusName(String processStatusName) {
                this.processStatusName = processStatusName;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public boolean isMainTask() {
                return mainTask;
            }

            public void setMainTask(boolean mainTask) {
                this.mainTask = mainTask;
            }

            public boolean isTransferToAdmin() {
                return transferToAdmin;
            }

            public void setTransferToAdmin(boolean transferToAdmin) {
                this.transferToAdmin = transferToAdmin;
            }

            public int getAssignType() {
                return assignType;
            }

            public void setAssignType(int assignType) {
                this.assignType = assignType;
            }

            public UserBean getFlowNodeUser() {
                return flowNodeUser;
            }

            public void setFlowNodeUser(UserBean flowNodeUser) {
                this.flowNodeUser = flowNodeUser;
            }

            public UserBean getAdminUser() {
                return adminUser;
            }

            public void setAdminUser(UserBean adminUser) {
                this.adminUser = adminUser;
            }

            public List<ChildTasksBean> getChildTasks() {
                return childTasks;
            }

            public void setChildTasks(List<ChildTasksBean> childTasks) {
                this.childTasks = childTasks;
            }

            public boolean isExpand() {
                return expand;
            }

            public void setExpand(boolean expand) {
                this.expand = expand;
            }

            /**
             * Used for both flowNodeUser and adminUser of a node, and for each child task's
             * flowNodeUser.
             */
            public static class UserBean {
                private String id;
                private String realName;
                private String avatar;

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

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
            }

            /**
             * One person of a main task, with their own status and comment.
             */
            public static class ChildTasksBean {
                /**
                 * Reuses the enclosing node's UserBean type rather than a type of its own.
                 */
                private UserBean flowNodeUser;
                private String processStatus;
                private String processStatusName;
                private String comment;

                public UserBean getFlowNodeUser() {
                    return flowNodeUser;
                }

                public void setFlowNodeUser(UserBean flowNodeUser) {
                    this.flowNodeUser = flowNodeUser;
                }

                public String getProcessStatus() {
                    return processStatus;
                }

                public void setProcessStatus(String processStatus) {
                    this.processStatus = processStatus;
                }

                public String getProcessStatusName() {
                    return processStatusName;
                }

                public void setProcessStatusName(String processStatusName) {
                    this.processStatusName = processStatusName;
                }

                public String getComment() {
                    return comment;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }
            }
        }
    }
}
