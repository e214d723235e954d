/*
 * Maps the response's data to a flat list of id-and-name pairs, with no paging and no total count.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of GET /purchase/getNameList: the project purchase contract options, as a plain list.
 */
public class ProjectPurchaseContractListBean extends BaseResponse {

    /**
     * Null when the response carries no data; a null list and an empty list are distinct cases for
     * callers.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
