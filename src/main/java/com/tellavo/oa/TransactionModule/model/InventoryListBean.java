package com.tellavo.oa.TransactionModule.model;

import android.text.TextUtils;
import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of GET /engineerlist/list: a page of inventory rows (records and total).
 */
public class InventoryListBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Keeps the loaded subtotals of every row in its Raw fields, so the edit screen adds only the
     * change of a saved row.
     */
    public void parse() {
        if (data == null || data.getRecords() == null) {
            return;
        }
        // Run this after records are filled; rows added afterwards keep whatever Raw values they
        // already had.
        for (InventoryBean bean : data.getRecords()) {
            // Example: a subtotal of "12.50" stores 12.5, while null, "" or "abc" each store 0.
            bean.setBidAmountSubtotalRaw(toDouble(bean.getBidAmountSubtotal()));
            bean.setContractAmountSubtotalRaw(toDouble(bean.getContractAmountSubtotal()));
        }
    }

    private static double toDouble(String value) {
        // Null and empty both count as 0, and an unparsable value also becomes 0 instead of
        // throwing.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static class DataBean {

        private List<InventoryBean> records;
        private int total;

        public List<InventoryBean> getRecords() {
            return records;
        }

        public void setRecords(List<InventoryBean> records) {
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
