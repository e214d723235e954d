/*
 * Wraps one acceptance response whose DataBean carries a date, a supplier name, an AcceptorBean
 * and a list of row beans typed by the storage inventory model. After the response is filled,
 * parse rewrites those same row objects in place, so anything already holding the list sees the
 * change.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of GET /warehouse/infoByAcceptanceId: one project acceptance.
 */
public class ProjectAcceptanceDetailBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Turns the rows of an acceptance into new storage rows: the acceptance row id moves to
     * acceptanceDetailId and the row itself gets no id yet.
     */
    public void parse() {
        // Either level may be null, and an empty list runs the loop zero times; a null element
        // inside the list is not skipped and would throw NullPointerException.
        if (data == null || data.getDetailVOList() == null) {
            return;
        }
        for (StorageInventoryListBean.DataBean.RecordsBean bean : data.getDetailVOList()) {
            // Order matters: the id is copied before it is cleared. A row with id "r7" ends with
            // acceptanceDetailId "r7" and id null. Run this once per response, since a second pass
            // would copy the cleared null over acceptanceDetailId.
            bean.setAcceptanceDetailId(bean.getId());
            bean.setId(null);
        }
    }

    public static class DataBean {

        private String acceptanceDate;
        private AcceptorBean acceptor;
        private List<StorageInventoryListBean.DataBean.RecordsBean> detailVOList;
        private String supplierName;

        public String getAcceptanceDate() {
            return acceptanceDate;
        }

        public void setAcceptanceDate(String acceptanceDate) {
            this.acceptanceDate = acceptanceDate;
        }

        public AcceptorBean getAcceptor() {
            return acceptor;
        }

        public void setAcceptor(AcceptorBean acceptor) {
            this.acceptor = acceptor;
        }

        public List<StorageInventoryListBean.DataBean.RecordsBean> getDetailVOList() {
            return detailVOList;
        }

        public void setDetailVOList(List<StorageInventoryListBean.DataBean.RecordsBean> detailVOList) {
            this.detailVOList = detailVOList;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public static class AcceptorBean {

            private String avatar;
            private String realName;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }
        }
    }
}
