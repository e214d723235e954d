/*
 * Wraps the warning-count response by extending BaseResponse and adding data, whose single int
 * holds the count.
 */
package com.tellavo.oa.HomeModule.model;

import com.tellavo.oa.common.service.BaseResponse;

/**
 * Count of warnings waiting for the user, shown on the workbench.
 */
public class WarningNumberBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int starts at 0, so a count that was never set reads as no warnings.
         */
        private int todoNumber;

        public int getTodoNumber() {
            return todoNumber;
        }

        public void setTodoNumber(int todoNumber) {
            this.todoNumber = todoNumber;
        }
    }
}
