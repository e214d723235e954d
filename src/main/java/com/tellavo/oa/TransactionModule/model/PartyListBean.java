/*
 * Holds a paged response: data wraps a records list and an int total, and each RecordsBean is a
 * party row with company name, attribute name, id, phone and principal. Only RecordsBean
 * implements Serializable; DataBean and the outer class do not. Rows come either from the no-arg
 * constructor plus setters or from the three-argument constructor, which fills only name,
 * principal and phone.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET companyunit/list: a page of party rows (records and total).
 */
public class PartyListBean extends BaseResponse {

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
         * total is 0 until set and is not derived from records.size(); the two can disagree and
         * nothing here reconciles them.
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
         * Serializable covers a single row only, so a row can be serialized apart from the page
         * that held it.
         */
        public static class RecordsBean implements Serializable {

            private String companyAttributesName;
            private String companyName;
            private String id;
            private String phone;
            private String principal;

            /**
             * Leaves all five fields null; callers fill them through the setters.
             */
            public RecordsBean() {
            }

            /**
             * The party already on a contract being edited, rebuilt from its name, representative and phone;
             * it has no id.
             */
            public RecordsBean(String companyName, String principal, String phone) {
                // companyAttributesName also stays null, so a rebuilt row differs from a listed
                // row in both id and attribute name, and code matching rows by getId() must handle
                // null.
                this.companyName = companyName;
                this.principal = principal;
                this.phone = phone;
            }

            public String getCompanyAttributesName() {
                return companyAttributesName;
            }

            public void setCompanyAttributesName(String companyAttributesName) {
                this.companyAttributesName = companyAttributesName;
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

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getPrincipal() {
                return principal;
            }

            public void setPrincipal(String principal) {
                this.principal = principal;
            }
        }
    }
}
