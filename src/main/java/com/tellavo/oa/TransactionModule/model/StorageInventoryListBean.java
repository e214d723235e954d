/*
 * Holds a page of inventory rows under BaseResponse. DataBean pairs the rows with a total count,
 * and each row describes one material line with brand, name, number, type, unit, quantities and
 * remark. Each row also keeps its own id and an acceptanceDetailId, so it can be tied both to its
 * own record and to an acceptance line. Quantities come in mixed types: inboundQuantity is text,
 * while purchaseNumber and qualifiedQuantity are doubles.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of GET /warehouse/detail-list: a page of storage inventory rows (records and total).
 */
public class StorageInventoryListBean extends BaseResponse {

    /**
     * Null until setData runs. The records inside may also be null, so check both before
     * iterating.
     */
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
         * Count held separately from records. Nothing here keeps it equal to records.size().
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

            private String brand;
            /**
             * Text, unlike the two double quantities below. Comparing it with purchaseNumber, for
             * example "5" against 5.0, means parsing it first, and parsing throws
             * NumberFormatException on non-numeric text.
             */
            private String inboundQuantity;
            private String materialName;
            private String materialNumber;
            /**
             * Doubles default to 0.0, so an unset quantity reads as zero and cannot be told apart
             * from a real zero.
             */
            private double purchaseNumber;
            private double qualifiedQuantity;
            private String remark;
            private String type;
            private String unit;
            /**
             * This row's own key, held apart from acceptanceDetailId below. The two must not be
             * swapped when linking rows.
             */
            private String id;
            //the acceptance row this row stores (set by ProjectAcceptanceDetailBean.parse())
            private String acceptanceDetailId;

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getInboundQuantity() {
                return inboundQuantity;
            }

            public void setInboundQuantity(String inboundQuantity) {
                this.inboundQuantity = inboundQuantity;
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

            public double getPurchaseNumber() {
                return purchaseNumber;
            }

            public void setPurchaseNumber(double purchaseNumber) {
                this.purchaseNumber = purchaseNumber;
            }

            public double getQualifiedQuantity() {
                return qualifiedQuantity;
            }

            public void setQualifiedQuantity(double qualifiedQuantity) {
                this.qualifiedQuantity = qualifiedQuantity;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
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

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAcceptanceDetailId() {
                return acceptanceDetailId;
            }

            public void setAcceptanceDetailId(String acceptanceDetailId) {
                this.acceptanceDetailId = acceptanceDetailId;
            }
        }
    }
}
