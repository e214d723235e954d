package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of GET /system/dict/child-list: the options of one dictionary (the code sent picks
 * it), as a plain list of key and label.
 */
public class TypeListBean extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String dictKey;
        /**
         * The label. It stays null for an option built from its key alone.
         */
        private String dictValue;

        /**
         * The no-argument constructor is kept beside the key-only one, so an option can still be
         * created empty and filled through its setters.
         */
        public DataBean() {
        }

        /**
         * Only the key of an option already saved in a document; its label is shown from the document.
         */
        public DataBean(String dictKey) {
            this.dictKey = dictKey;
        }

        public String getDictKey() {
            return dictKey;
        }

        public void setDictKey(String dictKey) {
            this.dictKey = dictKey;
        }

        public String getDictValue() {
            return dictValue;
        }

        public void setDictValue(String dictValue) {
            this.dictValue = dictValue;
        }
    }
}
