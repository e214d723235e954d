/*
 * Carries two name-and-id lists under data, auxiliaryList and materialList, which share the
 * MaterialListBean element type, so one piece of code can read entries from either list.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of POST /inquirybid/getProfessionalNameList: one project profession.
 */
public class ProjectProfessionListBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Shares its element type with materialList; either list may be null or empty
         * independently of the other.
         */
        private List<MaterialListBean> auxiliaryList;
        private List<MaterialListBean> materialList;

        public List<MaterialListBean> getAuxiliaryList() {
            return auxiliaryList;
        }

        public void setAuxiliaryList(List<MaterialListBean> auxiliaryList) {
            this.auxiliaryList = auxiliaryList;
        }

        public List<MaterialListBean> getMaterialList() {
            return materialList;
        }

        public void setMaterialList(List<MaterialListBean> materialList) {
            this.materialList = materialList;
        }

        /**
         * Plain name and id pair; nothing here checks the pairing, so duplicate or null ids pass
         * through unchanged.
         */
        public static class MaterialListBean {

            private String name;
            private String id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
