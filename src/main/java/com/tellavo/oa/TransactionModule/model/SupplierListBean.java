/*
 * Holds a page of supplier rows under BaseResponse. DataBean pairs the rows with a total count,
 * and each row gives a supplier's id, contact name, phone, company and brand. Each row also has a
 * checked flag alongside the supplier data.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /supplier/list: a page of supplier rows (records and total).
 */
public class SupplierListBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<RecordsBean> records;
        /**
         * Independent of records. Nothing here keeps it equal to records.size().
         */
        private int total;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Only this row type is Serializable, not DataBean or the outer response, so single rows
         * can be serialized but the page wrapper cannot.
         */
        public static class RecordsBean implements Serializable {

            private String brandName;
            /**
             * Primitive boolean, false until setChecked(true) is called. Nothing here resets it,
             * so a row object reused across lists keeps its last state.
             */
            private boolean checked;
            private String companyName;
            private String id;
            private String name;
            /**
             * Phone is text, so leading zeros and symbols such as + are kept as given.
             */
            private String phone;

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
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

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
