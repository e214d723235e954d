/*
 * Holds a list of purchase requisition material rows as a response body, on top of whatever
 * BaseResponse supplies. Each DataBean row pairs quantity and money figures with one LibraryBean
 * describing the material itself. The classes only store and return values. No field is derived
 * from another, so a total such as purchaseTotalAmount is whatever was put in and is never
 * recomputed here from purchaseNumber and purchaseUnitPrice. No call order is required.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

public class PurchaseRequisitionMaterialInfoBean extends BaseResponse {

    /**
     * Null until set. setData keeps the caller's list reference as it is, so later changes to that
     * list show through getData.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One material row. Being a static nested class, it can be created without an enclosing
     * PurchaseRequisitionMaterialInfoBean instance.
     */
    public static class DataBean {

        /**
         * Counts are int and money values are double. Fields left unset read as 0, so a 0 here
         * cannot be told apart from a missing value.
         */
        private int applyNumber;
        private String id;
        /**
         * Null until set, so callers reading material details through getLibrary must handle that
         * case.
         */
        private LibraryBean library;
        private String materialPurchaseApplyId;
        private String projectId;
        /**
         * Amounts are double, so summing several rows can carry binary rounding error; for example
         * 0.1 + 0.2 gives 0.30000000000000004. Round before display or comparison.
         */
        private double purchaseAmount;
        private int purchaseNumber;
        private double purchaseTotalAmount;
        private double purchaseUnitPrice;
        /**
         * Stored and returned unchanged; nothing in this class relates it to applyNumber or
         * totalApply.
         */
        private int remainDeepenNumber;
        private String remark;
        private int totalApply;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMaterialPurchaseApplyId() {
            return materialPurchaseApplyId;
        }

        public void setMaterialPurchaseApplyId(String materialPurchaseApplyId) {
            this.materialPurchaseApplyId = materialPurchaseApplyId;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public LibraryBean getLibrary() {
            return library;
        }

        public void setLibrary(LibraryBean library) {
            this.library = library;
        }

        public int getApplyNumber() {
            return applyNumber;
        }

        public void setApplyNumber(int applyNumber) {
            this.applyNumber = applyNumber;
        }

        public int getTotalApply() {
            return totalApply;
        }

        public void setTotalApply(int totalApply) {
            this.totalApply = totalApply;
        }

        public int getRemainDeepenNumber() {
            return remainDeepenNumber;
        }

        public void setRemainDeepenNumber(int remainDeepenNumber) {
            this.remainDeepenNumber = remainDeepenNumber;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getPurchaseNumber() {
            return purchaseNumber;
        }

        public void setPurchaseNumber(int purchaseNumber) {
            this.purchaseNumber = purchaseNumber;
        }

        public double getPurchaseUnitPrice() {
            return purchaseUnitPrice;
        }

        public void setPurchaseUnitPrice(double purchaseUnitPrice) {
            this.purchaseUnitPrice = purchaseUnitPrice;
        }

        public double getPurchaseAmount() {
            return purchaseAmount;
        }

        public void setPurchaseAmount(double purchaseAmount) {
            this.purchaseAmount = purchaseAmount;
        }

        public double getPurchaseTotalAmount() {
            return purchaseTotalAmount;
        }

        public void setPurchaseTotalAmount(double purchaseTotalAmount) {
            this.purchaseTotalAmount = purchaseTotalAmount;
        }

        /**
         * Describes the material of one row. Most fields are strings, including quantity and
         * amount values, and three fields are typed Object.
         */
        public static class LibraryBean {

            private String actualType;
            /**
             * Typed Object, so the runtime type is whatever the producer stored. Callers must
             * check with instanceof before casting rather than assume a String or Boolean.
             */
            private Object area;
            private Object brand;
            /**
             * These numeric-looking values are held as strings, so a caller needing a number has
             * to parse them. Double.parseDouble throws on null or non-numeric text.
             */
            private String budgetQuantity;
            private String category;
            private String categoryId;
            private String contractAmount;
            /**
             * This is a separate field from DataBean.id, and nothing here links the two ids.
             */
            private String id;
            private Object isChecked;
            private String materialName;
            private String materialNumber;
            private String professionalName;
            private String type;
            private String unit;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMaterialNumber() {
                return materialNumber;
            }

            public void setMaterialNumber(String materialNumber) {
                this.materialNumber = materialNumber;
            }

            public String getMaterialName() {
                return materialName;
            }

            public void setMaterialName(String materialName) {
                this.materialName = materialName;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getActualType() {
                return actualType;
            }

            public void setActualType(String actualType) {
                this.actualType = actualType;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public Object getArea() {
                return area;
            }

            public void setArea(Object area) {
                this.area = area;
            }

            public String getProfessionalName() {
                return professionalName;
            }

            public void setProfessionalName(String professionalName) {
                this.professionalName = professionalName;
            }

            public Object getBrand() {
                return brand;
            }

            public void setBrand(Object brand) {
                this.brand = brand;
            }

            public String getBudgetQuantity() {
                return budgetQuantity;
            }

            public void setBudgetQuantity(String budgetQuantity) {
                this.budgetQuantity = budgetQuantity;
            }

            public String getContractAmount() {
                return contractAmount;
            }

            public void setContractAmount(String contractAmount) {
                this.contractAmount = contractAmount;
            }

            /**
             * Returns the raw Object, which is null when never set.
             */
            public Object getIsChecked() {
                return isChecked;
            }

            public void setIsChecked(Object isChecked) {
                this.isChecked = isChecked;
            }
        }
    }
}
