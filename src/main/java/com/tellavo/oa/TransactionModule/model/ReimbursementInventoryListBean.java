package com.tellavo.oa.TransactionModule.model;

import android.text.TextUtils;
import com.tellavo.oa.common.service.BaseResponse;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Response of GET /feereimbursementapplication/detail-list: a page of reimbursement inventory rows
 * (records and total).
 */
public class ReimbursementInventoryListBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Keeps the loaded amount of every row in feeAmountRaw.
     */
    public void parse() {
        // Returns quietly when the response had no data or no records array, so a page without
        // rows is not an error.
        if (data == null || data.getRecords() == null) {
            return;
        }
        for (DataBean.RecordsBean bean : data.getRecords()) {
            // Overwrites the baseline on every call, so it must run before any edit. Calling
            // parse() after the user has changed feeAmount makes the edited value the new
            // baseline. Example: feeAmount "120.50" stores 120.5.
            bean.setFeeAmountRaw(toDouble(bean.getFeeAmount()));
        }
    }

    /**
     * Turns an amount string into a double and never throws. Null or "" gives 0, since
     * TextUtils.isEmpty covers both, and "85" gives 85.0. Text that Double.parseDouble rejects,
     * such as "1,200", also gives 0, so a malformed amount reads the same as no amount.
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

    public static class DataBean {

        private List<RecordsBean> records;
        /**
         * Set from the response as sent and never derived from records here; it stays 0 when the
         * field is absent.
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

        public static class RecordsBean {

            @Expose(serialize = true, deserialize = true)
            private String description;
            /**
             * Excluded both ways under Expose-only Gson, so a freshly parsed row has edit false
             * and the flag is never sent back.
             */
            @Expose(serialize = false, deserialize = false)
            private boolean edit;
            @Expose(serialize = true, deserialize = true)
            private String feeAmount;
            //feeAmount as loaded (parse()), so the edit screen adds only the change of a saved row
            @Expose(serialize = false, deserialize = false)
            private double feeAmountRaw;
            /**
             * id and the two category id/name pairs are plain strings; setting a category id does
             * not change its name, so a new choice needs both setters.
             */
            @Expose(serialize = true, deserialize = true)
            private String id;
            @Expose(serialize = true, deserialize = true)
            private String oneCategoryId;
            @Expose(serialize = true, deserialize = true)
            private String oneCategoryName;
            @Expose(serialize = true, deserialize = true)
            private String remark;
            @Expose(serialize = true, deserialize = true)
            private String twoCategoryId;
            @Expose(serialize = true, deserialize = true)
            private String twoCategoryName;

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public boolean isEdit() {
                return edit;
            }

            public void setEdit(boolean edit) {
                this.edit = edit;
            }

            public String getFeeAmount() {
                return feeAmount;
            }

            public void setFeeAmount(String feeAmount) {
                this.feeAmount = feeAmount;
            }

            public double getFeeAmountRaw() {
                return feeAmountRaw;
            }

            public void setFeeAmountRaw(double feeAmountRaw) {
                this.feeAmountRaw = feeAmountRaw;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOneCategoryId() {
                return oneCategoryId;
            }

            public void setOneCategoryId(String oneCategoryId) {
                this.oneCategoryId = oneCategoryId;
            }

            public String getOneCategoryName() {
                return oneCategoryName;
            }

            public void setOneCategoryName(String oneCategoryName) {
                this.oneCategoryName = oneCategoryName;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getTwoCategoryId() {
                return twoCategoryId;
            }

            public void setTwoCategoryId(String twoCategoryId) {
                this.twoCategoryId = twoCategoryId;
            }

            public String getTwoCategoryName() {
                return twoCategoryName;
            }

            public void setTwoCategoryName(String twoCategoryName) {
                this.twoCategoryName = twoCategoryName;
            }
        }
    }
}
