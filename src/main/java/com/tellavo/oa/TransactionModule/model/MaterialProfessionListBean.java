package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of GET /professionalname/categoryListByCondition, GET /changelist/getNameByCondition,
 * GET /professionalname/listByCondition, GET /inventory/getCategoryListByProjectId and GET
 * /declarationList/listByCondition: the material profession options, as a plain list.
 */
public class MaterialProfessionListBean extends BaseResponse {

    /**
     * data is the whole option list with no page total, and is null when the response carries
     * none.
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

        public DataBean() {
        }

        /**
         * An entry with a name and no id, such as the "all" entry put first in a filter list.
         */
        public DataBean(String name) {
            // id stays null here, so code matching on id must allow for a null.
            this.name = name;
        }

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
