/*
 * Models a page of inquiry bid rows, where each RecordsBean is one material row with a list of
 * per-supplier price entries (MinVOListBean). Data moves in two steps. The outer parse normalizes
 * a freshly received page by flagging every row as oldData and giving each row a non-null price
 * list. Later, the row-level parse stamps that row's materialsId and a caller-given moduleId into
 * each of its price entries. Rows and price entries are Serializable, and every price field
 * carries a Gson @Expose mark, so they also pass through an object stream or an Expose-filtered
 * Gson.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response of GET /inquirybid/detailPage: a page of inquiry bid rows (records and total).
 */
public class InquiryBidListBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Marks every record of this page as loaded from the server (oldData), so that removing it on the
     * edit screen is also sent as a deletion. A record without prices gets an empty price list.
     */
    public void parse() {
        // Returns with nothing changed when the page or its list is absent; an empty list simply
        // loops zero times.
        if (data == null || data.getRecords() == null) {
            return;
        }
        for (DataBean.RecordsBean bean : data.getRecords()) {
            // Rows that never pass through here, such as rows built locally, keep the default
            // false, and that is what separates them from server rows.
            bean.setOldData(true);
            // Only a null list is replaced, and an existing list is kept as is even when empty.
            // After this loop, code can add price slots to any row without a null check.
            if (bean.getMinVOList() == null) {
                bean.setMinVOList(new ArrayList<>());
            }
        }
    }

    public static class DataBean {

        private List<RecordsBean> records;
        /**
         * Primitive int, 0 when never set; it is not kept in step with records.size().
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
         * Java serialization of a row also writes minVOList, so the runtime list must be
         * serializable too; the ArrayList that parse assigns is.
         */
        public static class RecordsBean implements Serializable {

            private String area;
            /**
             * The numeric fields are primitive doubles that read 0.0 when never set, so a missing
             * value and a real zero look the same.
             */
            private double bidAmountSubtotal;
            private double bidMaterialUnitPrice;
            private double budgetQuantity;
            private boolean check;
            private String id;
            private String materialName;
            private String materialNumber;
            private String materialsId;
            private String materialsName;
            private List<MinVOListBean> minVOList;
            /**
             * Defaults to false, and in this code only InquiryBidListBean.parse sets it to true.
             */
            private boolean oldData;
            private String type;
            private String unit;

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public double getBidAmountSubtotal() {
                return bidAmountSubtotal;
            }

            public void setBidAmountSubtotal(double bidAmountSubtotal) {
                this.bidAmountSubtotal = bidAmountSubtotal;
            }

            public double getBidMaterialUnitPrice() {
                return bidMaterialUnitPrice;
            }

            public void setBidMaterialUnitPrice(double bidMaterialUnitPrice) {
                this.bidMaterialUnitPrice = bidMaterialUnitPrice;
            }

            public double getBudgetQuantity() {
                return budgetQuantity;
            }

            public void setBudgetQuantity(double budgetQuantity) {
                this.budgetQuantity = budgetQuantity;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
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

            public String getMaterialsName() {
                return materialsName;
            }

            public void setMaterialsName(String materialsName) {
                this.materialsName = materialsName;
            }

            public List<MinVOListBean> getMinVOList() {
                return minVOList;
            }

            public void setMinVOList(List<MinVOListBean> minVOList) {
                this.minVOList = minVOList;
            }

            public boolean isOldData() {
                return oldData;
            }

            public void setOldData(boolean oldData) {
                this.oldData = oldData;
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
             * Writes the material of this row and the plan type (moduleId) into each of its supplier prices,
             * which are then sent as one flat supplierPriceDTOList.
             */
            public void parse(String moduleId) {
                // A row whose list is still null is skipped; if the outer parse ran first, the
                // list is never null here.
                if (minVOList == null) {
                    return;
                }
                // Every entry's materialsId and moduleId are overwritten, not merged. Example:
                // after parse("2"), a row with materialsId "M1" and two price entries has both
                // entries holding materialsId "M1" and moduleId "2". An empty list changes
                // nothing.
                for (MinVOListBean bean : minVOList) {
                    bean.setMaterialsId(materialsId);
                    bean.setModuleId(moduleId);
                }
            }

            public static class MinVOListBean implements Serializable {

                @Expose(serialize = true, deserialize = true)
                private double amountSubtotal;
                @Expose(serialize = true, deserialize = true)
                private String companyAndBrand;
                @Expose(serialize = true, deserialize = true)
                private String supplierId;
                @Expose(serialize = true, deserialize = true)
                private String type;
                /**
                 * unitPrice is a String while amountSubtotal is a double, so the caller must parse
                 * the price before doing arithmetic with it.
                 */
                @Expose(serialize = true, deserialize = true)
                private String unitPrice;
                @Expose(serialize = true, deserialize = true)
                private String materialsId;
                @Expose(serialize = true, deserialize = true)
                private String moduleId;

                /**
                 * Keeps a no-argument constructor next to the two-argument one, for deserializers
                 * and plain construction.
                 */
                public MinVOListBean() {
                }

                /**
                 * An empty price slot of one supplier, added to a bid row when a supplier or a material is added.
                 */
                public MinVOListBean(String companyAndBrand, String supplierId) {
                    // Only the supplier fields are set. amountSubtotal reads 0.0, and unitPrice,
                    // type, materialsId and moduleId stay null until filled or stamped by
                    // RecordsBean.parse.
                    this.companyAndBrand = companyAndBrand;
                    this.supplierId = supplierId;
                }

                public double getAmountSubtotal() {
                    return amountSubtotal;
                }

                public void setAmountSubtotal(double amountSubtotal) {
                    this.amountSubtotal = amountSubtotal;
                }

                public String getCompanyAndBrand() {
                    return companyAndBrand;
                }

                public void setCompanyAndBrand(String companyAndBrand) {
                    this.companyAndBrand = companyAndBrand;
                }

                public String getSupplierId() {
                    return supplierId;
                }

                public void setSupplierId(String supplierId) {
                    this.supplierId = supplierId;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getUnitPrice() {
                    return unitPrice;
                }

                public void setUnitPrice(String unitPrice) {
                    this.unitPrice = unitPrice;
                }

                public String getMaterialsId() {
                    return materialsId;
                }

                public void setMaterialsId(String materialsId) {
                    this.materialsId = materialsId;
                }

                public String getModuleId() {
                    return moduleId;
                }

                public void setModuleId(String moduleId) {
                    this.moduleId = moduleId;
                }
            }
        }
    }
}
