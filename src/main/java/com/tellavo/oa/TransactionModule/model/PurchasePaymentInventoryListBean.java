/*
 * Models one page of inventory rows for a purchase payment. DataBean pairs the records list with a
 * total count, and each RecordsBean holds one material's descriptive text plus its bought
 * quantity, unit price and total amount as doubles. There are no @Expose marks, so Gson maps every
 * field to the JSON key of the same name. No method here derives or changes a value beyond plain
 * setting.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of POST /emptionrequisition/getMaterDetail: a page of purchase payment inventory rows
 * (records and total).
 */
public class PurchasePaymentInventoryListBean extends BaseResponse {

    /**
     * Null until a reply is parsed; check it before reading records.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page wrapper. records is null if absent, and total is kept as sent without being checked
     * against records.size().
     */
    public static class DataBean {

        private List<RecordsBean> records;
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
         * Unlike PurchaseMaterialListBean rows, purchaseNumber and purchaseUnitPrice are doubles
         * here. Arithmetic needs no text parsing, and absent values read as 0.0.
         */
        public static class RecordsBean {

            private String area;
            private String brand;
            private String materialName;
            private String materialNumber;
            private double purchaseNumber;
            /**
             * Stored as received, not recomputed from quantity and unit price. For example, 3
             * units at 2.5 show 7.5 only if the reply sends 7.5.
             */
            private double purchaseTotalAmount;
            private double purchaseUnitPrice;
            private String remark;
            private String type;
            private String unit;

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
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

            public double getPurchaseTotalAmount() {
                return purchaseTotalAmount;
            }

            public void setPurchaseTotalAmount(double purchaseTotalAmount) {
                this.purchaseTotalAmount = purchaseTotalAmount;
            }

            public double getPurchaseUnitPrice() {
                return purchaseUnitPrice;
            }

            public void setPurchaseUnitPrice(double purchaseUnitPrice) {
                this.purchaseUnitPrice = purchaseUnitPrice;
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
        }
    }
}
