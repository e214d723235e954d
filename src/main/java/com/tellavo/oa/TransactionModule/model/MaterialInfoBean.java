/*
 * Holds a server response whose data is a list of material rows, each carrying descriptive text,
 * contract and bid prices and subtotals, budget figures and edit flags. The outer class adds only
 * the data list to what BaseResponse carries, and all fields live in the nested DataBean. When the
 * Gson instance is built to honor @Expose, those annotations decide which fields are read from a
 * response and which are written when sending. A few fields are kept only in memory for caller
 * code to fill in. No method computes anything: every accessor reads or writes one field.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;
import com.google.gson.annotations.Expose;

import java.util.List;

public class MaterialInfoBean extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        @Expose(deserialize = true,serialize = true)
        private String category;

        @Expose(deserialize = true,serialize = true)
        private String categoryId;

        @Expose(deserialize = true,serialize = true)
        private String brand;

        @Expose(deserialize = true,serialize = true)
        private String materialNumber;

        @Expose(deserialize = true,serialize = true)
        private String professionalName;

        @Expose(deserialize = true,serialize = true)
        private String professionalNameId;

        @Expose(deserialize = true,serialize = true)
        private String subheading;

        @Expose(deserialize = true,serialize = true)
        private String type;

        @Expose(deserialize = true,serialize = true)
        private String unit;

        @Expose(deserialize = true,serialize = true)
        private String area;

        @Expose(deserialize = true,serialize = true)
        private String contractBrand;

        @Expose(deserialize = true,serialize = true)
        private String bidBrand;

        /**
         * The numeric fields are primitive doubles, so a key that is missing or null in the JSON
         * leaves 0.0 rather than null, and a caller cannot tell an absent price from a zero price.
         */
        @Expose(deserialize = true,serialize = true)
        private double contractAmount;

        @Expose(deserialize = true,serialize = true)
        private double contractMaterialUnitPrice;

        @Expose(deserialize = true,serialize = true)
        private double contractConstructionUnitPrice;

        @Expose(deserialize = true,serialize = true)
        private double contractComprehensiveUnitPrice;

        @Expose(deserialize = true,serialize = true)
        private double contractAmountSubtotal;

        @Expose(deserialize = true,serialize = true)
        private double bidMaterialUnitPrice;

        @Expose(deserialize = true,serialize = true)
        private double bidConstructionUnitPrice;

        @Expose(deserialize = true,serialize = true)
        private double bidComprehensiveUnitPrice;

        @Expose(deserialize = true,serialize = true)
        private double bidAmountSubtotal;

        /**
         * Excluded from Gson in both directions, so it is neither filled from a response nor sent.
         * It holds only what caller code stores through its setter, and starts at 0.0.
         */
        @Expose(deserialize = false,serialize = false)
        private double bidAmountSubtotalRaw;

        @Expose(deserialize = false,serialize = false)
        private double contractAmountSubtotalRaw;

        @Expose(deserialize = true,serialize = true)
        private String remark;

        /**
         * Unlike the double amounts, this field and updateAfterAmount arrive as text. Any
         * arithmetic needs parsing by the caller, and an absent key leaves null, not zero.
         */
        @Expose(deserialize = true,serialize = true)
        private String updateAmount;

        @Expose(deserialize = true,serialize = true)
        private String updateAfterAmount;

        @Expose(deserialize = true,serialize = true)
        private String materialId;

        /**
         * Gson names the JSON key after the field, so the key is isSaveUpdate, while the accessors
         * follow the JavaBeans boolean pattern as isSaveUpdate and setSaveUpdate. Renaming the
         * field changes the wire key.
         */
        @Expose(deserialize = true,serialize = true)
        private boolean isSaveUpdate;

        @Expose(deserialize = true,serialize = true)
        private String id;

        @Expose(deserialize = true,serialize = true)
        private String projectId;

        /**
         * Read from responses but never written back, so a row serialized for sending omits this
         * value. budgetUnitPrice below follows the same one-way rule.
         */
        @Expose(deserialize = true,serialize = false)
        private double budgetQuantity;


        /**
         * In-memory flag only: Gson neither reads nor writes it, so every freshly parsed row
         * starts with false and a caller must set it.
         */
        @Expose(deserialize = false,serialize = false)
        private boolean isEdit;

        /**
         * 预算单价
         */
        @Expose(deserialize = true,serialize = false)
        private double budgetUnitPrice;

        public double getBudgetQuantity() {
            return budgetQuantity;
        }

        public void setBudgetQuantity(double budgetQuantity) {
            this.budgetQuantity = budgetQuantity;
        }

        public boolean isSaveUpdate() {
            return isSaveUpdate;
        }

        /**
         * The parameter name differs from the field, so the assignment needs no this prefix;
         * setEdit works the same way.
         */
        public void setSaveUpdate(boolean saveUpdate) {
            isSaveUpdate = saveUpdate;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public double getBidAmountSubtotalRaw() {
            return bidAmountSubtotalRaw;
        }

        public void setBidAmountSubtotalRaw(double bidAmountSubtotalRaw) {
            this.bidAmountSubtotalRaw = bidAmountSubtotalRaw;
        }

        public double getContractAmountSubtotalRaw() {
            return contractAmountSubtotalRaw;
        }

        public void setContractAmountSubtotalRaw(double contractAmountSubtotalRaw) {
            this.contractAmountSubtotalRaw = contractAmountSubtotalRaw;
        }

        public String getUpdateAfterAmount() {
            return updateAfterAmount;
        }

        public void setUpdateAfterAmount(String updateAfterAmount) {
            this.updateAfterAmount = updateAfterAmount;
        }

        public String getUpdateAmount() {
            return updateAmount;
        }

        public void setUpdateAmount(String updateAmount) {
            this.updateAmount = updateAmount;
        }

        public boolean isEdit() {
            return isEdit;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        public String getMaterialId() {
            return materialId;
        }

        public void setMaterialId(String materialId) {
            this.materialId = materialId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getMaterialNumber() {
            return materialNumber;
        }

        public void setMaterialNumber(String materialNumber) {
            this.materialNumber = materialNumber;
        }

        public String getProfessionalName() {
            return professionalName;
        }

        public void setProfessionalName(String professionalName) {
            this.professionalName = professionalName;
        }

        public String getProfessionalNameId() {
            return professionalNameId;
        }

        public void setProfessionalNameId(String professionalNameId) {
            this.professionalNameId = professionalNameId;
        }

        public String getSubheading() {
            return subheading;
        }

        public void setSubheading(String subheading) {
            this.subheading = subheading;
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

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getContractBrand() {
            return contractBrand;
        }

        public void setContractBrand(String contractBrand) {
            this.contractBrand = contractBrand;
        }

        public String getBidBrand() {
            return bidBrand;
        }

        public void setBidBrand(String bidBrand) {
            this.bidBrand = bidBrand;
        }

        /**
         * contractAmount sits beside contractAmountSubtotal and the three contract unit prices,
         * but no method here relates them, so any total must be computed and stored by the caller.
         */
        public double getContractAmount() {
            return contractAmount;
        }

        public void setContractAmount(double contractAmount) {
            this.contractAmount = contractAmount;
        }

        public double getContractMaterialUnitPrice() {
            return contractMaterialUnitPrice;
        }

        public void setContractMaterialUnitPrice(double contractMaterialUnitPrice) {
            this.contractMaterialUnitPrice = contractMaterialUnitPrice;
        }

        public double getContractConstructionUnitPrice() {
            return contractConstructionUnitPrice;
        }

        public void setContractConstructionUnitPrice(double contractConstructionUnitPrice) {
            this.contractConstructionUnitPrice = contractConstructionUnitPrice;
        }

        public double getContractComprehensiveUnitPrice() {
            return contractComprehensiveUnitPrice;
        }

        public void setContractComprehensiveUnitPrice(double contractComprehensiveUnitPrice) {
            this.contractComprehensiveUnitPrice = contractComprehensiveUnitPrice;
        }

        public double getContractAmountSubtotal() {
            return contractAmountSubtotal;
        }

        public void setContractAmountSubtotal(double contractAmountSubtotal) {
            this.contractAmountSubtotal = contractAmountSubtotal;
        }

        public double getBidMaterialUnitPrice() {
            return bidMaterialUnitPrice;
        }

        public void setBidMaterialUnitPrice(double bidMaterialUnitPrice) {
            this.bidMaterialUnitPrice = bidMaterialUnitPrice;
        }

        public double getBidConstructionUnitPrice() {
            return bidConstructionUnitPrice;
        }

        public void setBidConstructionUnitPrice(double bidConstructionUnitPrice) {
            this.bidConstructionUnitPrice = bidConstructionUnitPrice;
        }

        public double getBidComprehensiveUnitPrice() {
            return bidComprehensiveUnitPrice;
        }

        public void setBidComprehensiveUnitPrice(double bidComprehensiveUnitPrice) {
            this.bidComprehensiveUnitPrice = bidComprehensiveUnitPrice;
        }

        public double getBidAmountSubtotal() {
            return bidAmountSubtotal;
        }

        /**
         * Setting the bid subtotal does not touch bidAmountSubtotalRaw, and the reverse holds too,
         * so the two values can differ.
         */
        public void setBidAmountSubtotal(double bidAmountSubtotal) {
            this.bidAmountSubtotal = bidAmountSubtotal;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public double getBudgetUnitPrice() {
            return budgetUnitPrice;
        }

        public void setBudgetUnitPrice(double budgetUnitPrice) {
            this.budgetUnitPrice = budgetUnitPrice;
        }
    }
}
