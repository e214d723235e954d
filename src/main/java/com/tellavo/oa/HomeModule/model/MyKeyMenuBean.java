package com.tellavo.oa.HomeModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * The user's key ("shortcut") menu, in the user's order. The list is also cached as JSON under
 * the preference key "keyMenu".
 */
public class MyKeyMenuBean extends BaseResponse {

    /**
     * The list order is the display order, so it must not be re-sorted. It stays null if the
     * response has no data.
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
        /**
         * The module label that Tools.getModuleRes and WorkbenchFragment.checkStart route by.
         */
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
