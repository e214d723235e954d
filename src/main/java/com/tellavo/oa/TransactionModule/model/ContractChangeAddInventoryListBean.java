package com.tellavo.oa.TransactionModule.model;

import android.text.TextUtils;
import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of GET /changelist/list: one contract change add inventory.
 */
public class ContractChangeAddInventoryListBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Stamps every row with the project it belongs to and keeps its loaded subtotals in the Raw
     * fields.
     */
    public void parse(String projectId) {
        // Stops at the first missing level, so a response without data, changeListVO or records
        // returns unchanged instead of throwing.
        if (data == null || data.getChangeListVO() == null || data.getChangeListVO().getRecords() == null) {
            return;
        }
        // An empty records list makes this loop do nothing. Each element must be non-null, because
        // every row is dereferenced.
        for (InventoryBean bean : data.getChangeListVO().getRecords()) {
            bean.setProjectId(projectId);
            // Rows are changed in place, so a second call simply writes the same values again.
            bean.setBidAmountSubtotalRaw(toDouble(bean.getBidAmountSubtotal()));
            bean.setContractAmountSubtotalRaw(toDouble(bean.getContractAmountSubtotal()));
        }
    }

    /**
     * Converts a subtotal string to a double and yields 0 for null, empty or unparsable text. For
     * example, "12.5" gives 12.5, while "1,200" makes parseDouble throw NumberFormatException,
     * which is caught, so the result is 0.
     */
    private static double toDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The overall subtotals here arrive as numbers, unlike the per-row subtotals, which are
     * strings that parse must convert.
     */
    public static class DataBean {

        /**
         * These are primitives, so they read 0 when never set, and that cannot be told apart from
         * a real zero.
         */
        private double allBidAmountSubtotal;
        private double allContractAmountSubtotal;
        private ChangeListVOBean changeListVO;

        public double getAllBidAmountSubtotal() {
            return allBidAmountSubtotal;
        }

        public void setAllBidAmountSubtotal(double allBidAmountSubtotal) {
            this.allBidAmountSubtotal = allBidAmountSubtotal;
        }

        public double getAllContractAmountSubtotal() {
            return allContractAmountSubtotal;
        }

        public void setAllContractAmountSubtotal(double allContractAmountSubtotal) {
            this.allContractAmountSubtotal = allContractAmountSubtotal;
        }

        public ChangeListVOBean getChangeListVO() {
            return changeListVO;
        }

        public void setChangeListVO(ChangeListVOBean changeListVO) {
            this.changeListVO = changeListVO;
        }

        public static class ChangeListVOBean {

            private List<InventoryBean> records;
            /**
             * This count is held apart from records and is not checked against records.size(); it
             * stays 0 when never set.
             */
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
}
