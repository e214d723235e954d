package com.tellavo.oa.HomeModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The menu categories of the workbench, each with its modules. The list is passed to
 * SetKeyMenuActivity as the "listBean" extra.
 */
public class MyMenuListBean extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Gives every category a non-null children list and drops the categories without modules, so
     * the adapters can iterate without checks.
     */
    public void parse() {
        // After parse, getData never returns null; a missing list becomes an empty one.
        if (data == null) {
            data = new ArrayList<>();
            return;
        }
        // Removal goes through the iterator; removing from data inside a for-each would throw
        // ConcurrentModificationException.
        Iterator<DataBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            DataBean bean = iterator.next();
            // A category with null or empty children is removed, so every remaining category has
            // at least one module.
            if (bean.getChildren() == null || bean.getChildren().isEmpty()) {
                iterator.remove();
            }
        }
    }

    /**
     * Serializable is needed to pass the list as an Intent extra. ChildrenBean must stay
     * Serializable too, or putting the extra fails.
     */
    public static class DataBean implements Serializable {
        private String name;
        private List<ChildrenBean> children;
        /**
         * Local state of the workbench list: whether the category shows its modules.
         */
        private boolean expand;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        public static class ChildrenBean implements Serializable {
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
}
