/*
 * Wraps a list of id and margin-name pairs one level down, inside DataBean.marginNameVOList,
 * rather than placing the list directly in data.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of POST back/marginName-list: one margin.
 */
public class MarginListBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set, and an empty list and a missing one are different states, so readers
         * must check for null before iterating.
         */
        private List<MarginNameVOListBean> marginNameVOList;

        public List<MarginNameVOListBean> getMarginNameVOList() {
            return marginNameVOList;
        }

        public void setMarginNameVOList(List<MarginNameVOListBean> marginNameVOList) {
            this.marginNameVOList = marginNameVOList;
        }

        /**
         * One option. id and marginName are separate strings with no uniqueness check, so
         * duplicate names are kept as they come.
         */
        public static class MarginNameVOListBean {

            private String id;
            private String marginName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMarginName() {
                return marginName;
            }

            public void setMarginName(String marginName) {
                this.marginName = marginName;
            }
        }
    }
}
