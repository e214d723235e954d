/*
 * Models one inquiry document in full, all nested under DataBean: applicant and inquirer, project,
 * plan summary, review log, supplier terms rows and a profit block. After the response is read,
 * DataBean.parse prepares it for editing. It copies each supplier's id into the flat supplierId
 * field of its terms row and guarantees a non-null profit block with a non-null summary list.
 * SupplierProvidesVOListBean keeps the picked supplier object for local use, but under Expose
 * filtering Gson skips it and the edit flag, so only the flat id and the terms travel in JSON. The
 * two extra constructors build new supplier rows and empty profit summary rows.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response of GET /inquirybid/detail: one inquiry document. DataBean goes to the edit screen as
 * the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class InquiryDetailBean extends BaseResponse {

    /**
     * Null until set; check it before calling parse or reading any nested field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializing a DataBean also writes its attachment items and each terms row's supplier
     * object. AttachmentBean.DataBean and SupplierListBean.DataBean.RecordsBean must therefore be
     * Serializable too, or writing the graph fails with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * Applicant and inquirer are separate holders, and only InquirerBean carries an id.
         */
        private ApplicantBean applicant;
        private List<AttachmentBean.DataBean> attachVOList;
        /**
         * id identifies the inquiry; identity is a separate string field and is not derived from
         * it.
         */
        private String id;
        private String identity;
        private InquirerBean inquirer;
        /**
         * Kept as the received string; nothing here parses or formats it.
         */
        private String inquiryDate;
        /**
         * Review log entries; null unless received or set, and parse leaves them alone.
         */
        private List<InquiryLogVOListBean> inquiryLogVOList;
        /**
         * Plan summary; parse does not default it, so it may be null.
         */
        private InquiryMinVOBean inquiryMinVO;
        private String inquiryName;
        private String processStatus;
        /**
         * The display name and its id are stored independently, so setting one does not update the
         * other.
         */
        private String professionalName;
        private String professionalNameId;
        /**
         * May be null when read; parse replaces null with an empty ProfitVOBean.
         */
        private ProfitVOBean profitVO;
        /**
         * Holds the project id and name; null unless received or set.
         */
        private ProjectBean project;
        private String remark;
        /**
         * Terms rows, one per supplier; parse walks this list and skips it when null.
         */
        private List<SupplierProvidesVOListBean> supplierProvidesVOList;
        /**
         * A plain string; nothing here checks that it matches a supplierId in
         * supplierProvidesVOList.
         */
        private String winningSupplierId;

        public ApplicantBean getApplicant() {
            return applicant;
        }

        public void setApplicant(ApplicantBean applicant) {
            this.applicant = applicant;
        }

        public List<AttachmentBean.DataBean> getAttachVOList() {
            return attachVOList;
        }

        public void setAttachVOList(List<AttachmentBean.DataBean> attachVOList) {
            this.attachVOList = attachVOList;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public InquirerBean getInquirer() {
            return inquirer;
        }

        public void setInquirer(InquirerBean inquirer) {
            this.inquirer = inquirer;
        }

        public String getInquiryDate() {
            return inquiryDate;
        }

        public void setInquiryDate(String inquiryDate) {
            this.inquiryDate = inquiryDate;
        }

        public List<InquiryLogVOListBean> getInquiryLogVOList() {
            return inquiryLogVOList;
        }

        public void setInquiryLogVOList(List<InquiryLogVOListBean> inquiryLogVOList) {
            this.inquiryLogVOList = inquiryLogVOList;
        }

        public InquiryMinVOBean getInquiryMinVO() {
            return inquiryMinVO;
        }

        public void setInquiryMinVO(InquiryMinVOBean inquiryMinVO) {
            this.inquiryMinVO = inquiryMinVO;
        }

        public String getInquiryName() {
            return inquiryName;
        }

        public void setInquiryName(String inquiryName) {
            this.inquiryName = inquiryName;
        }

        public String getProcessStatus() {
            return processStatus;
        }

        public void setProcessStatus(String processStatus) {
            this.processStatus = processStatus;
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

        public ProfitVOBean getProfitVO() {
            return profitVO;
        }

        public void setProfitVO(ProfitVOBean profitVO) {
            this.profitVO = profitVO;
        }

        public ProjectBean getProject() {
            return project;
        }

        public void setProject(ProjectBean project) {
            this.project = project;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<SupplierProvidesVOListBean> getSupplierProvidesVOList() {
            return supplierProvidesVOList;
        }

        public void setSupplierProvidesVOList(List<SupplierProvidesVOListBean> supplierProvidesVOList) {
            this.supplierProvidesVOList = supplierProvidesVOList;
        }

        public String getWinningSupplierId() {
            return winningSupplierId;
        }

        public void setWinningSupplierId(String winningSupplierId) {
            this.winningSupplierId = winningSupplierId;
        }

        /**
         * Prepares a fetched inquiry for editing: every supplier row gets the supplierId it is sent with,
         * and a missing profit block becomes an empty one, so the edit screen can read it directly.
         */
        public void parse() {
            // A null list is skipped, and the profit defaults below still run.
            if (supplierProvidesVOList != null) {
                for (SupplierProvidesVOListBean bean : supplierProvidesVOList) {
                    // A row without a supplier object keeps the supplierId it already had. This
                    // happens when rows are read by a Gson with Expose filtering, since supplier
                    // is excluded there. Example: a row whose supplier has id "S7" ends with
                    // supplierId "S7", replacing any earlier value.
                    if (bean.getSupplier() != null) {
                        bean.setSupplierId(bean.getSupplier().getId());
                    }
                }
            }
            // Only a null block is replaced; an existing block keeps its totalContractCost and
            // list.
            if (profitVO == null) {
                profitVO = new ProfitVOBean();
            }
            // Runs for both a new and a received block, so after parse
            // getProfitVO().getSupplierProfitVOList() is never null. Calling parse a second time
            // changes nothing further.
            if (profitVO.getSupplierProfitVOList() == null) {
                profitVO.setSupplierProfitVOList(new ArrayList<>());
            }
        }

        public static class ApplicantBean implements Serializable {

            private String avatar;
            private String realName;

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
        }

        public static class InquirerBean implements Serializable {

            private String avatar;
            private String id;
            private String realName;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }
        }

        /**
         * One review entry: the reviewer, the time, the chosen supplier as a string, a remark and
         * whether it was confirmed.
         */
        public static class InquiryLogVOListBean implements Serializable {

            private String choiceSupplier;
            private String createTime;
            /**
             * Field-based mappers such as Gson use the field name isConfirm; the accessor names
             * isIsConfirm and setIsConfirm matter only to code that calls them.
             */
            private boolean isConfirm;
            private String remark;
            private ReviewerBean reviewer;

            public String getChoiceSupplier() {
                return choiceSupplier;
            }

            public void setChoiceSupplier(String choiceSupplier) {
                this.choiceSupplier = choiceSupplier;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public boolean isIsConfirm() {
                return isConfirm;
            }

            public void setIsConfirm(boolean isConfirm) {
                this.isConfirm = isConfirm;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public ReviewerBean getReviewer() {
                return reviewer;
            }

            public void setReviewer(ReviewerBean reviewer) {
                this.reviewer = reviewer;
            }

            public static class ReviewerBean implements Serializable {

                private String avatar;
                private String realName;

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
            }
        }

        /**
         * Summary of the plan the inquiry belongs to; planType is numeric while the other three
         * fields are strings.
         */
        public static class InquiryMinVOBean implements Serializable {

            private String contractBrand;
            private String planId;
            private String planName;
            /**
             * Primitive int, 0 when absent or never set.
             */
            private int planType;

            public String getContractBrand() {
                return contractBrand;
            }

            public void setContractBrand(String contractBrand) {
                this.contractBrand = contractBrand;
            }

            public String getPlanId() {
                return planId;
            }

            public void setPlanId(String planId) {
                this.planId = planId;
            }

            public String getPlanName() {
                return planName;
            }

            public void setPlanName(String planName) {
                this.planName = planName;
            }

            public int getPlanType() {
                return planType;
            }

            public void setPlanType(int planType) {
                this.planType = planType;
            }
        }

        /**
         * parse guarantees that this object and its list exist, but nothing here computes
         * totalContractCost.
         */
        public static class ProfitVOBean implements Serializable {

            private List<SupplierProfitVOListBean> supplierProfitVOList;
            /**
             * Primitive double, 0.0 when absent, which looks the same as a real zero cost.
             */
            private double totalContractCost;

            public List<SupplierProfitVOListBean> getSupplierProfitVOList() {
                return supplierProfitVOList;
            }

            public void setSupplierProfitVOList(List<SupplierProfitVOListBean> supplierProfitVOList) {
                this.supplierProfitVOList = supplierProfitVOList;
            }

            public double getTotalContractCost() {
                return totalContractCost;
            }

            public void setTotalContractCost(double totalContractCost) {
                this.totalContractCost = totalContractCost;
            }

            /**
             * One summary row per supplier; profit and totalAmount are doubles that read 0.0 until
             * set.
             */
            public static class SupplierProfitVOListBean implements Serializable {

                private double profit;
                private String supplierAndBrand;
                private String supplierId;
                private double totalAmount;

                /**
                 * No-argument constructor, kept next to the two-argument one for deserializers and
                 * plain construction.
                 */
                public SupplierProfitVOListBean() {
                }

                /**
                 * An empty summary row of one supplier; profit and total are worked out on the edit screen.
                 */
                public SupplierProfitVOListBean(String supplierId, String supplierAndBrand) {
                    // The argument order is (supplierId, supplierAndBrand), the reverse of
                    // MinVOListBean(companyAndBrand, supplierId). Swapped arguments compile
                    // without any warning.
                    this.supplierId = supplierId;
                    this.supplierAndBrand = supplierAndBrand;
                }

                public double getProfit() {
                    return profit;
                }

                public void setProfit(double profit) {
                    this.profit = profit;
                }

                public String getSupplierAndBrand() {
                    return supplierAndBrand;
                }

                public void setSupplierAndBrand(String supplierAndBrand) {
                    this.supplierAndBrand = supplierAndBrand;
                }

                public String getSupplierId() {
                    return supplierId;
                }

                public void setSupplierId(String supplierId) {
                    this.supplierId = supplierId;
                }

                public double getTotalAmount() {
                    return totalAmount;
                }

                public void setTotalAmount(double totalAmount) {
                    this.totalAmount = totalAmount;
                }
            }
        }

        public static class ProjectBean implements Serializable {

            private String id;
            private String projectName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }
        }

        /**
         * Each terms row pairs coded fields (payMethod, settlementMethod, taxAndShipping,
         * delivery) with display names such as payMethodName. Both kinds are exposed, so an
         * Expose-filtering Gson writes both.
         */
        public static class SupplierProvidesVOListBean implements Serializable {

            @Expose(serialize = true, deserialize = true)
            private String deliveryName;
            @Expose(serialize = true, deserialize = true)
            private String deliveryTime;
            @Expose(serialize = true, deserialize = true)
            private String equipmentRepairPeriod;
            @Expose(serialize = true, deserialize = true)
            private String id;
            @Expose(serialize = true, deserialize = true)
            private String payMethodName;
            @Expose(serialize = true, deserialize = true)
            private String remark;
            @Expose(serialize = true, deserialize = true)
            private String settlementMethodName;
            @Expose(serialize = false, deserialize = false)
            private SupplierListBean.DataBean.RecordsBean supplier;
            @Expose(serialize = true, deserialize = true)
            private String taxAndShippingName;
            /**
             * Kept in step with supplier.getId() by the constructor and by DataBean.parse;
             * replacing supplier through setSupplier does not update it.
             */
            @Expose(serialize = true, deserialize = true)
            private String supplierId;
            @Expose(serialize = true, deserialize = true)
            private String payMethod;
            @Expose(serialize = true, deserialize = true)
            private String settlementMethod;
            @Expose(serialize = true, deserialize = true)
            private String taxAndShipping;
            @Expose(serialize = true, deserialize = true)
            private String delivery;
            /**
             * Local flag, also excluded from an Expose-filtered Gson; a primitive boolean that
             * stays false until setEdit(true).
             */
            @Expose(serialize = false, deserialize = false)
            private boolean edit;

            /**
             * Needed for deserialization and plain construction, next to the supplier constructor.
             */
            public SupplierProvidesVOListBean() {
            }

            /**
             * A new supplier row for a supplier just picked; its terms are filled in on the edit screen.
             */
            public SupplierProvidesVOListBean(SupplierListBean.DataBean.RecordsBean supplier) {
                // supplier must be non-null, because the next line reads its id and would throw
                // NullPointerException otherwise.
                this.supplier = supplier;
                // Only the supplier and its id are set; all terms fields start null and edit
                // starts false.
                this.supplierId = supplier.getId();
            }

            public String getDeliveryName() {
                return deliveryName;
            }

            public void setDeliveryName(String deliveryName) {
                this.deliveryName = deliveryName;
            }

            public String getDeliveryTime() {
                return deliveryTime;
            }

            public void setDeliveryTime(String deliveryTime) {
                this.deliveryTime = deliveryTime;
            }

            public String getEquipmentRepairPeriod() {
                return equipmentRepairPeriod;
            }

            public void setEquipmentRepairPeriod(String equipmentRepairPeriod) {
                this.equipmentRepairPeriod = equipmentRepairPeriod;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPayMethodName() {
                return payMethodName;
            }

            public void setPayMethodName(String payMethodName) {
                this.payMethodName = payMethodName;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getSettlementMethodName() {
                return settlementMethodName;
            }

            public void setSettlementMethodName(String settlementMethodName) {
                this.settlementMethodName = settlementMethodName;
            }

            /**
             * Returns null for rows read through an Expose-filtering Gson until setSupplier is
             * called.
             */
            public SupplierListBean.DataBean.RecordsBean getSupplier() {
                return supplier;
            }

            public void setSupplier(SupplierListBean.DataBean.RecordsBean supplier) {
                this.supplier = supplier;
            }

            public String getTaxAndShippingName() {
                return taxAndShippingName;
            }

            public void setTaxAndShippingName(String taxAndShippingName) {
                this.taxAndShippingName = taxAndShippingName;
            }

            public String getSupplierId() {
                return supplierId;
            }

            /**
             * Leaves supplier untouched; parse later overwrites this value whenever supplier is
             * non-null.
             */
            public void setSupplierId(String supplierId) {
                this.supplierId = supplierId;
            }

            public String getPayMethod() {
                return payMethod;
            }

            public void setPayMethod(String payMethod) {
                this.payMethod = payMethod;
            }

            public String getSettlementMethod() {
                return settlementMethod;
            }

            public void setSettlementMethod(String settlementMethod) {
                this.settlementMethod = settlementMethod;
            }

            public String getTaxAndShipping() {
                return taxAndShipping;
            }

            public void setTaxAndShipping(String taxAndShipping) {
                this.taxAndShipping = taxAndShipping;
            }

            public String getDelivery() {
                return delivery;
            }

            public void setDelivery(String delivery) {
                this.delivery = delivery;
            }

            public boolean isEdit() {
                return edit;
            }

            public void setEdit(boolean edit) {
                this.edit = edit;
            }
        }
    }
}
