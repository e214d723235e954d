/*
 * Models one page of purchase plan item rows and the local state kept while editing them. Each
 * RecordsBean marks its JSON fields with @Expose, so a Gson that honours the annotation reads and
 * writes those fields but leaves edit and principal out in both directions. principal is therefore
 * never filled from a reply and must be set through setPrincipal. principalId is the value that
 * travels in JSON, so a change of principal reaches a request only if principalId is updated too.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Response of GET /procurementplandetail/list: a page of purchase plan item rows (records and
 * total).
 */
public class PurchasePlanItemBean extends BaseResponse {

    /**
     * Null until a reply is parsed.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page wrapper. records is null if absent, and total is kept as sent without comparison to the
     * list size.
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

        public static class RecordsBean {

            @Expose(serialize = true, deserialize = true)
            private String approachDate;
            @Expose(serialize = true, deserialize = true)
            private String bidBrand;
            /**
             * A double, so sums carry binary floating-point rounding. For example, adding 0.1 and
             * 0.2 gives 0.30000000000000004, not 0.3.
             */
            @Expose(serialize = true, deserialize = true)
            private double bidCost;
            @Expose(serialize = true, deserialize = true)
            private String category;
            @Expose(serialize = true, deserialize = true)
            private String contractBrand;
            @Expose(serialize = false, deserialize = false)
            private boolean edit;
            @Expose(serialize = true, deserialize = true)
            private String finishDate;
            @Expose(serialize = true, deserialize = true)
            private String planDate;
            /**
             * Excluded from JSON both ways, so it stays null after parsing until code sets it.
             * Keep principalId in step with it for the choice to be sent.
             */
            @Expose(serialize = false, deserialize = false)
            private PrincipalBean principal;
            @Expose(serialize = true, deserialize = true)
            private String principalId;
            @Expose(serialize = true, deserialize = true)
            private String professionalName;
            @Expose(serialize = true, deserialize = true)
            private String id;
            /**
             * Defaults to 0 when the reply omits it.
             */
            @Expose(serialize = true, deserialize = true)
            private int planType;

            public String getApproachDate() {
                return approachDate;
            }

            public void setApproachDate(String approachDate) {
                this.approachDate = approachDate;
            }

            public String getBidBrand() {
                return bidBrand;
            }

            public void setBidBrand(String bidBrand) {
                this.bidBrand = bidBrand;
            }

            public double getBidCost() {
                return bidCost;
            }

            public void setBidCost(double bidCost) {
                this.bidCost = bidCost;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getContractBrand() {
                return contractBrand;
            }

            public void setContractBrand(String contractBrand) {
                this.contractBrand = contractBrand;
            }

            public boolean isEdit() {
                return edit;
            }

            public void setEdit(boolean edit) {
                this.edit = edit;
            }

            public String getFinishDate() {
                return finishDate;
            }

            public void setFinishDate(String finishDate) {
                this.finishDate = finishDate;
            }

            public String getPlanDate() {
                return planDate;
            }

            public void setPlanDate(String planDate) {
                this.planDate = planDate;
            }

            public PrincipalBean getPrincipal() {
                return principal;
            }

            public void setPrincipal(PrincipalBean principal) {
                this.principal = principal;
            }

            public String getPrincipalId() {
                return principalId;
            }

            public void setPrincipalId(String principalId) {
                this.principalId = principalId;
            }

            public String getProfessionalName() {
                return professionalName;
            }

            public void setProfessionalName(String professionalName) {
                this.professionalName = professionalName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getPlanType() {
                return planType;
            }

            public void setPlanType(int planType) {
                this.planType = planType;
            }

            /**
             * Local holder for the chosen principal's id, name and avatar. RecordsBean never reads
             * it from JSON.
             */
            public static class PrincipalBean {

                private String avatar;
                private String realName;
                private String id;

                /**
                 * Lets the holder be built empty and filled through setters, as reflection-based
                 * tools such as Gson need.
                 */
                public PrincipalBean() {
                }

                /**
                 * The parameter order (id, realName, avatar) differs from the field declaration
                 * order, so pass arguments by meaning; swapping realName and avatar compiles
                 * silently because both are Strings.
                 */
                public PrincipalBean(String id, String realName, String avatar) {
                    this.id = id;
                    this.realName = realName;
                    this.avatar = avatar;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getRealName() {
                    return realName;
                }

                public void setRealName(String realName) {
                    this.realName = realName;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }
    }
}
