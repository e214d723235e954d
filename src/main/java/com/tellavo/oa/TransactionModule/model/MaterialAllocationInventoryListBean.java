/*
 * Holds a page of inventory rows for a material allocation. DataBean carries the row list and a
 * total, and each RecordsBean holds one item's descriptive fields, its current and transfer
 * quantities, and two flags for on-screen state. Gson's @Expose marks which row fields take part
 * in JSON, and the two flags are excluded in both directions. Rows implement Serializable, while
 * DataBean does not declare it.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * Response of POST /transferform/detail-list: a page of material allocation inventory rows
 * (records and total).
 */
public class MaterialAllocationInventoryListBean extends BaseResponse {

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
         * Taken as sent and not tied to records.size(); it is 0 on a new instance.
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

        public static class RecordsBean implements Serializable {

            @Expose(serialize = true, deserialize = true)
            private String brand;
            @Expose(serialize = true, deserialize = true)
            private String category;
            /**
             * With exposure filtering on, checked is never written to or read from JSON, so it
             * starts false on every parsed row and any value set locally is not sent.
             */
            @Expose(serialize = false, deserialize = false)
            private boolean checked;
            /**
             * A primitive double that reads 0.0 when absent, whereas transferQuantity is a String,
             * so comparing the two means parsing the string first. An empty or non-numeric string
             * makes Double.parseDouble throw NumberFormatException.
             */
            @Expose(serialize = true, deserialize = true)
            private double currentQuantity;
            /**
             * Gets the same exclusion as checked: edit stays false after parsing and is left out
             * of serialized JSON when filtering is on.
             */
            @Expose(serialize = false, deserialize = false)
            private boolean edit;
            @Expose(serialize = true, deserialize = true)
            private String id;
            /**
             * inventoryId is held apart from id; both are plain strings with no check that they
             * differ or match.
             */
            @Expose(serialize = true, deserialize = true)
            private String inventoryId;
            @Expose(serialize = true, deserialize = true)
            private String materialName;
            @Expose(serialize = true, deserialize = true)
            private String materialNumber;
            @Expose(serialize = true, deserialize = true)
            private String remark;
            @Expose(serialize = true, deserialize = true)
            private String transferQuantity;
            @Expose(serialize = true, deserialize = true)
            private String type;
            @Expose(serialize = true, deserialize = true)
            private String unit;

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public double getCurrentQuantity() {
                return currentQuantity;
            }

            public void setCurrentQuantity(double currentQuantity) {
                this.currentQuantity = currentQuantity;
            }

            public boolean isEdit() {
                return edit;
            }

            public void setEdit(boolean edit) {
                this.edit = edit;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getInventoryId() {
                return inventoryId;
            }

            public void setInventoryId(String inventoryId) {
                this.inventoryId = inventoryId;
            }

            public String getMaterialName() {
                return materialName;
            }

            public void setMaterialName(String materialName) {
                this.materialName = materialName;
            }

            public String getMaterialNumber() {
                return materialNumber;
            }

            public void setMaterialNumber(String materialNumber) {
                this.materialNumber = materialNumber;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getTransferQuantity() {
                return transferQuantity;
            }

            public void setTransferQuantity(String transferQuantity) {
                this.transferQuantity = transferQuantity;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }
}
