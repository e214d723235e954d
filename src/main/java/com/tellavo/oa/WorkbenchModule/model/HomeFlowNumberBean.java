/*
 * Carries four flow counters in one DataBean under the BaseResponse envelope. Each counter is an
 * int that stays 0 until set.
 */
package com.tellavo.oa.WorkbenchModule.model;

import com.tellavo.oa.common.service.BaseResponse;

public class HomeFlowNumberBean extends BaseResponse{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Spelled all in lower case, unlike its three siblings. Renaming it to match them would
         * change the key a field-name-based JSON mapping expects.
         */
        private int ccnumber;
        private int doneNumber;
        private int sendNumber;
        private int todoNumber;

        public int getCcnumber() {
            return ccnumber;
        }

        public void setCcnumber(int ccnumber) {
            this.ccnumber = ccnumber;
        }

        public int getDoneNumber() {
            return doneNumber;
        }

        public void setDoneNumber(int doneNumber) {
            this.doneNumber = doneNumber;
        }

        public int getSendNumber() {
            return sendNumber;
        }

        public void setSendNumber(int sendNumber) {
            this.sendNumber = sendNumber;
        }

        public int getTodoNumber() {
            return todoNumber;
        }

        public void setTodoNumber(int todoNumber) {
            this.todoNumber = todoNumber;
        }
    }
}
