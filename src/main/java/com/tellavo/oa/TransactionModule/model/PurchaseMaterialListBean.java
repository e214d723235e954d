/*
 * Models a page of purchase material rows (records plus a total count) together with row state
 * kept for editing. After a reply is parsed, call parse() once so each row keeps its loaded
 * subtotal beside the editable one. Rows also carry local check and edit flags, and take applied,
 * budgeted and bought figures from PurchaseMaterialInfoBean through setInfo. Fields whose @Expose
 * flags are both false stay out of JSON when Gson is set to honour @Expose, so that local state is
 * neither sent nor overwritten by a reply.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * Response of POST /material-purchase-order/getEchoPage and GET /orderdetail/list: a page of
 * purchase material rows (records and total).
 */
public class PurchaseMaterialListBean extends BaseResponse {

    /**
     * Null until a reply is parsed; parse() copes with that by returning early.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Keeps the loaded subtotal of every row in amountSubtotalRaw.
     */
    public void parse() {
        // Returns without doing anything when data or its records list is missing, so an empty
        // reply passes through untouched. Every element of records must be non-null, because each
        // one is dereferenced below.
        if (data == null || data.getRecords() == null) {
            return;
        }
        // Overwrites the baseline each time it runs. For example, a row loaded at 120.0 and then
        // edited to 150.0 keeps a raw value of 120.0 only until parse() runs again, after which
        // both values are 150.0.
        for (DataBean.RecordsBean bean : data.getRecords()) {
            bean.setAmountSubtotalRaw(bean.getAmountSubtotal());
        }
    }

    /**
     * Page wrapper. records is null when absent, and total is kept exactly as sent; it is never
     * compared with records.size().
     */
    public static class DataBean {

        private List<RecordsBean> records;
        /**
         * Defaults to 0 when the reply omits it.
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
            private double amountSubtotal;
            //amountSubtotal as loaded (parse()), so the edit screen adds only the change of a saved row
            @Expose(serialize = false, deserialize = false)
            private double amountSubtotalRaw;
            /**
             * Like the budget and purchase totals below, this value is replaced by setInfo when
             * the row is added.
             */
            @Expose(serialize = true, deserialize = true)
            private double applyNumber;
            @Expose(serialize = true, deserialize = true)
            private String area;
            @Expose(serialize = true, deserialize = true)
            private String brand;
            @Expose(serialize = true, deserialize = true)
            private double budgetAmount;
            @Expose(serialize = true, deserialize = true)
            private double budgetQuantity;
            @Expose(serialize = true, deserialize = true)
            private String category;
            @Expose(serialize = false, deserialize = false)
            private boolean check;
            /**
             * Local editing state. Like check, it starts false after parsing and never reaches
             * JSON.
             */
            @Expose(serialize = false, deserialize = false)
            private boolean edit;
            @Expose(serialize = true, deserialize = true)
            private String id;
            @Expose(serialize = true, deserialize = true)
            private String materialName;
            @Expose(serialize = true, deserialize = true)
            private String materialNumber;
            /**
             * Links the row to the material whose figures setInfo copies in. setInfo does not
             * check that the two ids match.
             */
            @Expose(serialize = true, deserialize = true)
            private String materialsId;
            /**
             * A String here, so any arithmetic must parse it first and handle null or non-numeric
             * text. The payment inventory rows hold the same name as a double.
             */
            @Expose(serialize = true, deserialize = true)
            private String purchaseNumber;
            /**
             * These totals record what has been bought so far, taken from the reply or from
             * setInfo. They are never summed from this row's own quantity or subtotal.
             */
            @Expose(serialize = true, deserialize = true)
            private double purchaseTotalAmount;
            @Expose(serialize = true, deserialize = true)
            private double purchaseTotalQuantity;
            /**
             * Also kept as text. Multiplying it by the quantity requires parsing both values.
             */
            @Expose(serialize = true, deserialize = true)
            private String purchaseUnitPrice;
            @Expose(serialize = true, deserialize = true)
            private String remark;
            @Expose(serialize = true, deserialize = true)
            private String type;
            @Expose(serialize = true, deserialize = true)
            private String unit;

            public double getAmountSubtotal() {
                return amountSubtotal;
            }

            public void setAmountSubtotal(double amountSubtotal) {
                this.amountSubtotal = amountSubtotal;
            }

            public double getAmountSubtotalRaw() {
                return amountSubtotalRaw;
            }

            public void setAmountSubtotalRaw(double amountSubtotalRaw) {
                this.amountSubtotalRaw = amountSubtotalRaw;
            }

            public double getApplyNumber() {
                return applyNumber;
            }

            public void setApplyNumber(double applyNumber) {
                this.applyNumber = applyNumber;
            }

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

            public double getBudgetAmount() {
                return budgetAmount;
            }

            public void setBudgetAmount(double budgetAmount) {
                this.budgetAmount = budgetAmount;
            }

            public double getBudgetQuantity() {
                return budgetQuantity;
            }

            public void setBudgetQuantity(double budgetQuantity) {
                this.budgetQuantity = budgetQuantity;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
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

            public String getMaterialsId() {
                return materialsId;
            }

            public void setMaterialsId(String materialsId) {
                this.materialsId = materialsId;
            }

            public String getPurchaseNumber() {
                return purchaseNumber;
            }

            public void setPurchaseNumber(String purchaseNumber) {
                this.purchaseNumber = purchaseNumber;
            }

            public double getPurchaseTotalAmount() {
                return purchaseTotalAmount;
            }

            public void setPurchaseTotalAmount(double purchaseTotalAmount) {
                this.purchaseTotalAmount = purchaseTotalAmount;
            }

            public double getPurchaseTotalQuantity() {
                return purchaseTotalQuantity;
            }

            public void setPurchaseTotalQuantity(double purchaseTotalQuantity) {
                this.purchaseTotalQuantity = purchaseTotalQuantity;
            }

            public String getPurchaseUnitPrice() {
                return purchaseUnitPrice;
            }

            public void setPurchaseUnitPrice(String purchaseUnitPrice) {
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

            /**
             * Copies what has been applied for and bought so far of this material, fetched when the row is
             * added.
             */
            public void setInfo(PurchaseMaterialInfoBean.DataBean bean) {
                // bean must be non-null. Only these five figures change; materialsId,
                // amountSubtotal, amountSubtotalRaw and the descriptive fields stay as they were.
                // For example, a bean with applyNumber 4.0 and budgetAmount 800.0 sets exactly
                // those values on the row.
                this.applyNumber = bean.getApplyNumber();
                this.budgetQuantity = bean.getBudgetQuantity();
                this.budgetAmount = bean.getBudgetAmount();
                this.purchaseTotalQuantity = bean.getPurchaseTotalQuantity();
                this.purchaseTotalAmount = bean.getPurchaseTotalAmount();
            }
        }
    }
}
