/*
 * Describes the approval flow a new application will pass through, as data, a list of nodes in the
 * order the server sends them. A node names its people in one of three places: the childTasks
 * wrappers, flowNodeUser, or adminUser. mainTask and transferToAdmin tell callers which of these
 * to read. The same UserBean type serves all three places, so a person reads the same way from any
 * of them. The classes only hold data and none of them is Serializable.
 */
package com.tellavo.oa.WorkbenchModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * The approval flow a new application will go through, one node per item, shown before submit.
 */
public class FlowBean extends BaseResponse {

    /**
     * The whole flow; each element is one node.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A node. A main task holds its people in childTasks; otherwise the node has one person,
     * flowNodeUser, or adminUser when it was handed to the administrator.
     */
    public static class DataBean {
        private String flowNodeName;
        private String flowNodeType;   // "cc" 抄送, otherwise an approval node
        private boolean mainTask;
        private boolean transferToAdmin;
        private int assignType;        // 1 单人审批 2 会签 other 或签
        private UserBean flowNodeUser;
        /**
         * Meant to be read when transferToAdmin is true; in the other non-main cases the person is
         * in flowNodeUser.
         */
        private UserBean adminUser;
        /**
         * One wrapper per person of a main task. Each wrapper holds its person in a field named
         * flowNodeUser, the same name the node uses for a single person.
         */
        private List<ChildTasksBean> childTasks;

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

        /**
         * The id, display name and avatar of one person. Used by flowNodeUser, adminUser and every
         * child task.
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
         * Wraps one person of a main task, keeping the nesting the server sends.
         */
        public static class ChildTasksBean {
            private UserBean flowNodeUser;

            public UserBean getFlowNodeUser() {
                return flowNodeUser;
            }

            public void setFlowNodeUser(UserBean flowNodeUser) {
                this.flowNodeUser = flowNodeUser;
            }
        }
    }
}
