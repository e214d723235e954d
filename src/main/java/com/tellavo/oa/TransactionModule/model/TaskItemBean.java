/*
 * Carries a plain list of task items under BaseResponse, each holding only its workMatters text,
 * with no paging total.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of POST /tasktasklist/task-save-list: the task item options, as a plain list.
 */
public class TaskItemBean extends BaseResponse {

    /**
     * Null until setData runs. The list itself is the whole result, so its size is the only count
     * available.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String workMatters;

        public String getWorkMatters() {
            return workMatters;
        }

        public void setWorkMatters(String workMatters) {
            this.workMatters = workMatters;
        }
    }
}
