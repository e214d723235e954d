/*
 * Holds one page of material rows and prepares them for editing. After deserialization fills data,
 * parse() copies each row's amountSubtotal into amountSubtotalRaw, which gives a baseline to
 * compare later edits against. parse() must run once, after loading and before any row changes; a
 * second call after edits would move the baseline to the edited values. Rows built by either
 * constructor instead of being loaded keep amountSubtotalRaw at 0.0, so their whole subtotal
 * counts as change. Fields marked @Expose(false, false) hold screen state that Gson skips when
 * built with excludeFieldsWithoutExposeAnnotation.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /changelist/echoList, GET /purchasedetail/echoList and GET /purchasedetail/list:
 * a page of material rows (records and total).
 */
public class MaterialListBean extends BaseResponse {

    /**
     * Null until set. parse() checks it before touching any row.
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
        // Returns without effect when there is no data or no record list, so an empty response
        // needs no special handling. Each element is used directly, so a null entry in the list
        // would throw NullPointerException.
        if (data == null || data.getRecords() == null) {
            return;
        }
        for (DataBean.RecordsBean bean : data.getRecords()) {
            // Example: a row loaded with amountSubtotal 120.5 gets amountSubtotalRaw 120.5. If its
            // subtotal is later set to 150, its change is 150 - 120.5 = 29.5. A new row with
            // subtotal 80 has a raw value of 0.0, so its change is 80.
            bean.setAmountSubtotalRaw(bean.getAmountSubtotal());
        }
    }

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

        public static class RecordsBean implements Serializable {

            /**
             * A double, while purchaseQuantity and purchaseUnitPrice are strings. Nothing here
             * recomputes the subtotal from them, so whoever changes quantity or price must also
             * set this.
             */
            @Expose(serialize = true, deserialize = true)
            private double amountSubtotal;
            //amountSubtotal as loaded (parse()), so the edit screen adds only the change of a saved row
            @Expose(serialize = false, deserialize = false)
            private double amountSubtotalRaw;
            @Expose(serialize = true, deserialize = true)
            private String area;
            @Expose(serialize = true, deserialize = true)
            private String brand;
            /**
             * Screen-only flag, false by default and skipped by Gson under expose filtering.
             */
            @Expose(serialize = false, deserialize = false)
            private boolean edit;
            @Expose(serialize = true, deserialize = true)
            private String id;
            @Expose(serialize = false, deserialize = false)
            private boolean isChecked;
            @Expose(serialize = true, deserialize = true)
            private String materialName;
            @Expose(serialize = true, deserialize = true)
            private String materialNumber;
            /**
             * materialsId, not id, is the field the two-argument constructor fills, so a row made
             * for the picker has a null id.
             */
            @Expose(serialize = true, deserialize = true)
            private String materialsId;
            @Expose(serialize = true, deserialize = true)
            private String purchaseQuantity;
            @Expose(serialize = true, deserialize = true)
            private String purchaseUnitPrice;
            @Expose(serialize = true, deserialize = true)
            private String type;
            @Expose(serialize = true, deserialize = true)
            private String unit;

            /**
             * Gson builds deserialized rows through this constructor when one is present. Every
             * field starts at null, 0.0 or false.
             */
            public RecordsBean() {
            }

            /**
             * A row already chosen, handed to the material picker so that it shows as selected.
             */
            public RecordsBean(String materialsId, String materialName) {
                // Only these two fields are set. amountSubtotal and amountSubtotalRaw stay 0.0,
                // and every other string stays null.
                this.materialsId = materialsId;
                this.materialName = materialName;
            }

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

            public boolean isIsChecked() {
                return isChecked;
            }

            public void setIsChecked(boolean isChecked) {
                this.isChecked = isChecked;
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

            public String getPurchaseQuantity() {
                return purchaseQuantity;
            }

            public void setPurchaseQuantity(String purchaseQuantity) {
                this.purchaseQuantity = purchaseQuantity;
            }

            public String getPurchaseUnitPrice() {
                return purchaseUnitPrice;
            }

            public void setPurchaseUnitPrice(String purchaseUnitPrice) {
                this.purchaseUnitPrice = purchaseUnitPrice;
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
