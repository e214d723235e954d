/*
 * Carries a plain list of tasks under BaseResponse, with no paging total. Each DataBean describes
 * one task: its work matters, delivery standard, notes and completion date, plus the executor and
 * principal as separate person objects with id, avatar and name. The completed and timedOut states
 * are held as text rather than booleans, and their is-prefixed getters return that text unchanged.
 * DataBean and both person types are Serializable, so a single task can be serialized as one unit.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of POST /tasktasklist/plan-task-list: the task options, as a plain list.
 */
public class TaskListBean extends BaseResponse {

    /**
     * Null until setData runs. Its elements are the tasks themselves, with no page wrapper.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        //"true"/"false" as text, empty while unknown; read with isCompleted()
        private String completed;
        /**
         * Date kept as text exactly as received, so order or compare it only after parsing.
         */
        private String completionDate;
        private String deliveryStandard;
        private ExecutorBean executor;
        /**
         * Task id, distinct from the ids inside executor and principal, which identify the people.
         */
        private String id;
        private PrincipalBean principal;
        private String taskNotes;
        /**
         * Text like completed, and isTimedOut returns it as is, so code must compare strings.
         * "true".equals(isTimedOut()) gives false for null or empty.
         */
        private String timedOut;
        private String workMatters;

        /**
         * Returns the String field, not a boolean, so if (task.isCompleted()) will not compile.
         * Compare with "true".equals(...), which also gives false for null.
         */
        public String isCompleted() {
            return completed;
        }

        public void setCompleted(String completed) {
            this.completed = completed;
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

        public ExecutorBean getExecutor() {
            return executor;
        }

        public void setExecutor(ExecutorBean executor) {
            this.executor = executor;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public PrincipalBean getPrincipal() {
            return principal;
        }

        public void setPrincipal(PrincipalBean principal) {
            this.principal = principal;
        }

        public String getTaskNotes() {
            return taskNotes;
        }

        public void setTaskNotes(String taskNotes) {
            this.taskNotes = taskNotes;
        }

        public String isTimedOut() {
            return timedOut;
        }

        public void setTimedOut(String timedOut) {
            this.timedOut = timedOut;
        }

        public String getWorkMatters() {
            return workMatters;
        }

        public void setWorkMatters(String workMatters) {
            this.workMatters = workMatters;
        }

        /**
         * ExecutorBean and PrincipalBean have identical fields but are separate classes, so values
         * cannot be assigned across them without copying each field.
         */
        public static class ExecutorBean implements Serializable {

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

        public static class PrincipalBean implements Serializable {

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
