/*
 * Holds a page of material rows. DataBean wraps the record list and a total, and each RecordsBean
 * describes one material line with quantities, descriptive strings, and the project, profession
 * and purchase type it belongs to. The @Expose marks take effect only when the Gson instance is
 * built with excludeFieldsWithoutExposeAnnotation; under that setting every field except check and
 * edit is read and written. setInfo overwrites four of a row's fields in one call.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * Response of POST /material-purchase-apply/getEchoPage and GET /material-purchase-detail/list: a
 * page of purchase requisition material rows (records and total).
 */
public class PurchaseRequisitionMaterialListBean extends BaseResponse {

    /**
     * Null if the JSON has no data member.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null rather than empty when the member is absent.
         */
        private List<RecordsBean> records;
        /**
         * Separate count, 0 if missing; not derived from records.size().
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

        /**
         * Only the row class is Serializable; the page wrapper and DataBean are not, so single
         * rows can go through Java serialization while the wrappers cannot.
         */
        public static class RecordsBean implements Serializable {

            /**
             * Kept as a string, while totalApply is an int and budgetQuantity a double; no method
             * here converts or compares these quantities.
             */
            @Expose(serialize = true, deserialize = true)
            private String applyNumber;
            @Expose(serialize = true, deserialize = true)
            private String area;
            @Expose(serialize = true, deserialize = true)
            private String brand;
            /**
             * Primitive double, so it reads 0.0 when the member is absent.
             */
            @Expose(serialize = true, deserialize = true)
            private double budgetQuantity;
            @Expose(serialize = true, deserialize = true)
            private String category;
            /**
             * Excluded in both directions under the expose-only setting: every parsed row starts
             * with false here, and a value set on the row is not written out.
             */
            @Expose(serialize = false, deserialize = false)
            private boolean check;
            /**
             * Same exclusion as check: parsed rows start with edit false, and it never reaches the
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
            @Expose(serialize = true, deserialize = true)
            private String materialsId;
            @Expose(serialize = true, deserialize = true)
            private String remark;
            /**
             * Primitive int, so it reads 0 when absent rather than null.
             */
            @Expose(serialize = true, deserialize = true)
            private int totalApply;
            @Expose(serialize = true, deserialize = true)
            private String type;
            @Expose(serialize = true, deserialize = true)
            private String unit;
            /**
             * First of the four fields setInfo overwrites. All four are exposed both ways, so
             * values stamped on locally are written out, and values the server sends are read in
             * on parse.
             */
            @Expose(serialize = true, deserialize = true)
            private String projectId;
            @Expose(serialize = true, deserialize = true)
            private String professionalNameId;
            @Expose(serialize = true, deserialize = true)
            private String professionalName;
            /**
             * String here, while the requisition detail bean stores purchaseType as an int, so
             * moving a value between them needs a conversion.
             */
            @Expose(serialize = true, deserialize = true)
            private String purchaseType;

            public String getApplyNumber() {
                return applyNumber;
            }

            public void setApplyNumber(String applyNumber) {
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

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getTotalApply() {
                return totalApply;
            }

            public void setTotalApply(int totalApply) {
                this.totalApply = totalApply;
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

            public String getProjectId() {
                return projectId;
            }

            public void setProjectId(String projectId) {
                this.projectId = projectId;
            }

            public String getProfessionalNameId() {
                return professionalNameId;
            }

            public void setProfessionalNameId(String professionalNameId) {
                this.professionalNameId = professionalNameId;
            }

            public String getProfessionalName() {
                return professionalName;
            }

            public void setProfessionalName(String professionalName) {
                this.professionalName = professionalName;
            }

            public String getPurchaseType() {
                return purchaseType;
            }

            public void setPurchaseType(String purchaseType) {
                this.purchaseType = purchaseType;
            }

            /**
             * Stamps the row with the project, the profession and the purchase type of the requisition
             * before it is sent.
             */
            public void setInfo(String projectId, String professionalNameId, String professionalName, String purchaseType) {
                // Plain overwrite of all four fields, nulls included; every other field of the row
                // keeps its value.
                this.projectId = projectId;
                this.professionalNameId = professionalNameId;
                this.professionalName = professionalName;
                this.purchaseType = purchaseType;
            }
        }
    }
}
