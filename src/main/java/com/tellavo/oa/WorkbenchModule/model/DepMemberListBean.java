/*
 * Holds the company's department tree with each department's users, and works out each user's
 * leader flag from the leaderIds text of the department whose list holds that user object.
 * DepMemberListBean.parseLeader() hands each root in data to DataBean.parseLeader(). That method
 * marks its own users and then recurses into its children, so one call reaches every depth. The
 * pass only ever sets leader to true and never to false, so a user already marked stays marked.
 * DataBean and DeptUsersBean are Serializable, and their selection booleans are plain state that
 * nothing in this file reads.
 */
package com.tellavo.oa.WorkbenchModule.model;

import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.utils.Tools;

import java.io.Serializable;
import java.util.List;

/**
 * The company's department tree with the users of each department. data holds one root, the
 * company itself. Call parseLeader() after receiving it so each user knows whether they lead the
 * department they are listed in.
 */
public class DepMemberListBean extends BaseResponse {

    /**
     * The top level of the tree. parseLeader() walks every element, so nothing here depends on
     * there being exactly one root.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Marks every user named in the leaderIds of the department they are listed in as leader,
     * through the whole tree.
     */
    public void parseLeader() {
        // Returns early when Tools.listIsEmpty reports no roots, so the loop only runs over a
        // populated list.
        if (Tools.listIsEmpty(data)) return;
        for (DataBean bean : data) {
            bean.parseLeader();
        }
    }

    /**
     * A department node. userSelected and parentSelected are local selection state of the
     * pickers; they travel with the tree when it is passed as an extra or cached as JSON.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String deptName;
        /**
         * Kept as the text received; nothing here parses it or checks it against the size of
         * deptUsers.
         */
        private String deptUserNumber;
        /**
         * Comma-separated ids of the department's leaders.
         */
        private String leaderIds;
        /**
         * Sub-departments. parseLeader() recurses into each one, so the depth is bounded only by
         * the call stack.
         */
        private List<DataBean> children;
        private List<DeptUsersBean> deptUsers;
        private boolean userSelected;
        private boolean parentSelected;

        /**
         * Package-private, so callers outside the package go through
         * DepMemberListBean.parseLeader(). A user is judged only against the leaderIds of the
         * department whose deptUsers list holds that object.
         */
        void parseLeader() {
            // Without the isEmpty check, ids would become ",," and a user whose id is the empty
            // string would match, because the search text ",," + "" + "," is ",,".
            if (!Tools.listIsEmpty(deptUsers) && leaderIds != null && !leaderIds.isEmpty()) {
                // Wrapping the list in commas gives every id, including the first and the last, a
                // comma on both sides, so contains() can test for a whole id. Example: leaderIds
                // "12,345" becomes ",12,345,"; user 34 searches for ",34," and does not match,
                // while user 345 searches for ",345," and does.
                String ids = "," + leaderIds + ",";
                for (DeptUsersBean user : deptUsers) {
                    // A null id is skipped, because concatenation would otherwise search for
                    // ",null,".
                    if (user.getId() != null && ids.contains("," + user.getId() + ",")) {
                        user.setLeader(true);
                    }
                }
            }
            // Children are visited even when this department has no users or no leaders, so
            // leaders deeper in the tree still get marked.
            if (!Tools.listIsEmpty(children)) {
                for (DataBean child : children) {
                    child.parseLeader();
                }
            }
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getDeptUserNumber() {
            return deptUserNumber;
        }

        public void setDeptUserNumber(String deptUserNumber) {
            this.deptUserNumber = deptUserNumber;
        }

        public String getLeaderIds() {
            return leaderIds;
        }

        public void setLeaderIds(String leaderIds) {
            this.leaderIds = leaderIds;
        }

        public List<DataBean> getChildren() {
            return children;
        }

        public void setChildren(List<DataBean> children) {
            this.children = children;
        }

        public List<DeptUsersBean> getDeptUsers() {
            return deptUsers;
        }

        public void setDeptUsers(List<DeptUsersBean> deptUsers) {
            this.deptUsers = deptUsers;
        }

        public boolean isUserSelected() {
            return userSelected;
        }

        public void setUserSelected(boolean userSelected) {
            this.userSelected = userSelected;
        }

        public boolean isParentSelected() {
            return parentSelected;
        }

        public void setParentSelected(boolean parentSelected) {
            this.parentSelected = parentSelected;
        }

        /**
         * A user as listed in a department. leader is set by parseLeader(); administrator comes
         * from the server.
         */
        public static class DeptUsersBean implements Serializable {
            private String id;
            private String realName;
            private String avatar;
            private String phone;
            private String departmentName;
            /**
             * False until parseLeader() finds this user's id in the leaderIds of the department
             * that lists the user.
             */
            private boolean leader;
            private boolean administrator;
            private boolean userSelected;
            private boolean parentSelected;

            public DeptUsersBean() {
            }

            /**
             * Builds a user from only the three fields needed to show them; every other field
             * keeps its default, null for strings and false for flags.
             */
            public DeptUsersBean(String id, String avatar, String realName) {
                this.id = id;
                this.avatar = avatar;
                this.realName = realName;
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

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getDepartmentName() {
                return departmentName;
            }

            public void setDepartmentName(String departmentName) {
                this.departmentName = departmentName;
            }

            public boolean isLeader() {
                return leader;
            }

            public void setLeader(boolean leader) {
                this.leader = leader;
            }

            public boolean isAdministrator() {
                return administrator;
            }

            public void setAdministrator(boolean administrator) {
                this.administrator = administrator;
            }

            public boolean isUserSelected() {
                return userSelected;
            }

            public void setUserSelected(boolean userSelected) {
                this.userSelected = userSelected;
            }

            public boolean isParentSelected() {
                return parentSelected;
            }

            public void setParentSelected(boolean parentSelected) {
                this.parentSelected = parentSelected;
            }
        }
    }
}
