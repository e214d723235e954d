/*
 * Holds one parsed page of selectable material rows: a records list and a total. The rows reuse
 * the inventory row type, so they carry the same Expose rules and the same local checked and edit
 * flags as inventory rows.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of GET /returnform/echoList: a page of cancelling stocks select material rows (records
 * and total).
 */
public class CancellingStocksSelectMaterialListBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Shares its element type with the inventory page, so changing
         * CancellingStocksInventoryListBean.DataBean.RecordsBean changes both pages. The field is
         * null when absent.
         */
        private List<CancellingStocksInventoryListBean.DataBean.RecordsBean> records;
        private int total;

        public List<CancellingStocksInventoryListBean.DataBean.RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<CancellingStocksInventoryListBean.DataBean.RecordsBean> records) {
            this.records = records;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
