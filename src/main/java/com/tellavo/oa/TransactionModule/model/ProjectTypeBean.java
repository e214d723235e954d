/*
 * Holds project types as a two-level tree. Each top entry has only a title and a list of children,
 * and only the children carry ids, so the second level is the only one that can be identified by
 * id.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of GET /projecttype/tree: the project type options, as a plain list.
 */
public class ProjectTypeBean extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * May be null or empty for a top entry that has no sub-types.
         */
        private List<ChildrenBean> children;
        private String title;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Leaf level; it has no children field, so any deeper levels are not kept.
         */
        public static class ChildrenBean {

            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
