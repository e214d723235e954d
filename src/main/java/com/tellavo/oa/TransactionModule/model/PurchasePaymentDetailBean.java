/*
 * Holds the detail of one purchase payment. The response wrapper carries a single DataBean, which
 * groups the payment's own fields with nested project, purchase order, supplier, user, line item,
 * attachment and approval data. Every accessor stores or returns its field directly, with no
 * checks, copying or conversion, so nulls and list references pass through unchanged. Every nested
 * class implements Serializable. Java serialization of a DataBean still succeeds only if every
 * value reachable from its fields is serializable too, including list elements whose types come
 * from other classes and values held in Object fields.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Adds one payload field, data, to BaseResponse; everything about the payment itself lives in
 * DataBean.
 */
public class PurchasePaymentDetailBean extends BaseResponse {

    /**
     * Null until setData is called, so getData can return null and callers must check it before
     * reading any detail.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Flat record of one payment plus references to its project, purchase order, users, line items
     * and files. Unset double fields read as 0.0, which a caller cannot tell apart from a real
     * zero amount.
     */
    public static class DataBean implements Serializable {

        /**
         * Plain strings with no parsing or format checks; date and time fields keep whatever text
         * the setter received.
         */
        private String identity;
        private String createUser;
        private String id;
        private ProjectMinVOBean projectMinVO;
        private MaterialPurchaseOrderVOBean materialPurchaseOrderVO;
        private String paymentName;
        /**
         * Held separately from applicantUser, and nothing here keeps the plain string and the user
         * object consistent with each other.
         */
        private String applicant;
        private UserMinVOBean applicantUser;
        private String applyDate;
        /**
         * Amounts are binary doubles. Sums therefore follow floating-point rounding: for example,
         * 0.1 + 0.2 gives 0.30000000000000004, not exactly 0.3.
         */
        private double thisPaymentMoney;
        private String remarks;
        private String processStatus;
        /**
         * The confirmation date and money are set independently, so a record can carry a date with
         * a 0.0 amount or the reverse.
         */
        private String confirmCollectionDate;
        private double confirmCollectionMoney;
        private String account;
        private String accountName;
        private String financeRemarks;
        private String createTime;
        /**
         * A separate user reference from applicantUser; both use the same UserMinVOBean type but
         * hold their own values.
         */
        private UserMinVOBean userMinVO;
        private String projectStatusName;
        /**
         * Independent of materialPurchaseOrderVO.purchaseTotalMoney. Neither value is derived from
         * the other or from the line items, so they can differ.
         */
        private double purchaseTotalMoney;
        private String updateTime;
        /**
         * Lists may be null or empty and are kept by reference: a list passed to a setter and
         * later changed by the caller changes this bean too.
         */
        private List<EmptionDetailedVOListBean> emptionDetailedVOList;
        private List<AttachmentBean.DataBean> attachIds;
        /**
         * Reuses the element type nested in ProceedsDetailBean, so any change to that class also
         * changes what this field can hold.
         */
        private List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> approveFinanceId;
        private List<AttachmentBean.DataBean> financeEnclosure;

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public ProjectMinVOBean getProjectMinVO() {
            return projectMinVO;
        }

        public void setProjectMinVO(ProjectMinVOBean projectMinVO) {
            this.projectMinVO = projectMinVO;
        }

        public MaterialPurchaseOrderVOBean getMaterialPurchaseOrderVO() {
            return materialPurchaseOrderVO;
        }

        public void setMaterialPurchaseOrderVO(MaterialPurchaseOrderVOBean materialPurchaseOrderVO) {
            this.materialPurchaseOrderVO = materialPurchaseOrderVO;
        }

        public String getPaymentName() {
            return paymentName;
        }

        public void setPaymentName(String paymentName) {
            this.paymentName = paymentName;
        }

        public String getApplicant() {
            return applicant;
        }

        public void setApplicant(String applicant) {
            this.applicant = applicant;
        }

        public UserMinVOBean getApplicantUser() {
            return applicantUser;
        }

        public void setApplicantUser(UserMinVOBean applicantUser) {
            this.applicantUser = applicantUser;
        }

        public String getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(String applyDate) {
            this.applyDate = applyDate;
        }

        public double getThisPaymentMoney() {
            return thisPaymentMoney;
        }

        public void setThisPaymentMoney(double thisPaymentMoney) {
            this.thisPaymentMoney = thisPaymentMoney;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getProcessStatus() {
            return processStatus;
        }

        public void setProcessStatus(String processStatus) {
            this.processStatus = processStatus;
        }

        public String getConfirmCollectionDate() {
            return confirmCollectionDate;
        }

        public void setConfirmCollectionDate(String confirmCollectionDate) {
            this.confirmCollectionDate = confirmCollectionDate;
        }

        public double getConfirmCollectionMoney() {
            return confirmCollectionMoney;
        }

        public void setConfirmCollectionMoney(double confirmCollectionMoney) {
            this.confirmCollectionMoney = confirmCollectionMoney;
        }

        public String getAccount() {
            return account;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getFinanceRemarks() {
            return financeRemarks;
        }

        public void setFinanceRemarks(String financeRemarks) {
            this.financeRemarks = financeRemarks;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public UserMinVOBean getUserMinVO() {
            return userMinVO;
        }

        public void setUserMinVO(UserMinVOBean userMinVO) {
            this.userMinVO = userMinVO;
        }

        public String getProjectStatusName() {
            return projectStatusName;
        }

        public void setProjectStatusName(String projectStatusName) {
            this.projectStatusName = projectStatusName;
        }

        public double getPurchaseTotalMoney() {
            return purchaseTotalMoney;
        }

        public void setPurchaseTotalMoney(double purchaseTotalMoney) {
            this.purchaseTotalMoney = purchaseTotalMoney;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Returns the stored list itself, not a copy; adding or removing elements through it
         * alters this bean's state.
         */
        public List<EmptionDetailedVOListBean> getEmptionDetailedVOList() {
            return emptionDetailedVOList;
        }

        public void setEmptionDetailedVOList(List<EmptionDetailedVOListBean> emptionDetailedVOList) {
            this.emptionDetailedVOList = emptionDetailedVOList;
        }

        public List<AttachmentBean.DataBean> getAttachIds() {
            return attachIds;
        }

        public void setAttachIds(List<AttachmentBean.DataBean> attachIds) {
            this.attachIds = attachIds;
        }

        public List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> getApproveFinanceId() {
            return approveFinanceId;
        }

        public void setApproveFinanceId(List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> approveFinanceId) {
            this.approveFinanceId = approveFinanceId;
        }

        public List<AttachmentBean.DataBean> getFinanceEnclosure() {
            return financeEnclosure;
        }

        public void setFinanceEnclosure(List<AttachmentBean.DataBean> financeEnclosure) {
            this.financeEnclosure = financeEnclosure;
        }

        /**
         * One purchased line item. Several fields are typed Object, so their runtime type depends
         * on whatever value was set, and callers must check it before casting.
         */
        public static class EmptionDetailedVOListBean implements Serializable {

            private String area;
            private Object budgetUnitPrice;
            private Object contractBrand;
            private String id;
            private Object professionalId;
            /**
             * Quantity and unit price are untyped, and purchaseTotalAmount is stored separately.
             * Setting a quantity of 3 and a price of 10 does not make the total 30; nothing here
             * computes it.
             */
            private Object purchaseQuantity;
            private double purchaseTotalAmount;
            private Object remark;
            private String type;
            private String unit;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Object getProfessionalId() {
                return professionalId;
            }

            public void setProfessionalId(Object professionalId) {
                this.professionalId = professionalId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public Object getPurchaseQuantity() {
                return purchaseQuantity;
            }

            public void setPurchaseQuantity(Object purchaseQuantity) {
                this.purchaseQuantity = purchaseQuantity;
            }

            public Object getBudgetUnitPrice() {
                return budgetUnitPrice;
            }

            public void setBudgetUnitPrice(Object budgetUnitPrice) {
                this.budgetUnitPrice = budgetUnitPrice;
            }

            public double getPurchaseTotalAmount() {
                return purchaseTotalAmount;
            }

            public void setPurchaseTotalAmount(double purchaseTotalAmount) {
                this.purchaseTotalAmount = purchaseTotalAmount;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public Object getContractBrand() {
                return contractBrand;
            }

            public void setContractBrand(Object contractBrand) {
                this.contractBrand = contractBrand;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }
        }

        /**
         * Summary of the purchase order that the payment belongs to, including the supplier to be
         * paid.
         */
        public static class MaterialPurchaseOrderVOBean implements Serializable {

            private String applyUserId;
            /**
             * A primitive, so it reads false when never set.
             */
            private boolean autoInform;
            private String id;
            private String purchaseCode;
            private String purchaseDate;
            private String purchaseOrderCode;
            private double purchaseTotalMoney;
            private String purchaseUserId;
            private String projectId;
            /**
             * Typed Object, so the value may be of any type, or null, depending on what was set.
             */
            private Object processInstanceId;
            private String processStatus;
            private String receiveDate;
            private String informUserId;
            /**
             * Both received and cumulative amounts are stored as given; nothing here relates them
             * to purchaseTotalMoney or to thisPaymentMoney.
             */
            private double ticketsReceivedMoney;
            private double cumulativeAmount;
            /**
             * A primitive int that reads 0 when never set, indistinguishable from an explicit 0.
             */
            private int moduleId;
            private SupplierMinVOBean supplierMinVO;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPurchaseCode() {
                return purchaseCode;
            }

            public void setPurchaseCode(String purchaseCode) {
                this.purchaseCode = purchaseCode;
            }

            public String getPurchaseUserId() {
                return purchaseUserId;
            }

            public void setPurchaseUserId(String purchaseUserId) {
                this.purchaseUserId = purchaseUserId;
            }

            public String getApplyUserId() {
                return applyUserId;
            }

            public void setApplyUserId(String applyUserId) {
                this.applyUserId = applyUserId;
            }

            public String getPurchaseOrderCode() {
                return purchaseOrderCode;
            }

            public void setPurchaseOrderCode(String purchaseOrderCode) {
                this.purchaseOrderCode = purchaseOrderCode;
            }

            public String getProjectId() {
                return projectId;
            }

            public void setProjectId(String projectId) {
                this.projectId = projectId;
            }

            public String getPurchaseDate() {
                return purchaseDate;
            }

            public void setPurchaseDate(String purchaseDate) {
                this.purchaseDate = purchaseDate;
            }

            public boolean isAutoInform() {
                return autoInform;
            }

            public void setAutoInform(boolean autoInform) {
                this.autoInform = autoInform;
            }

            public double getPurchaseTotalMoney() {
                return purchaseTotalMoney;
            }

            public void setPurchaseTotalMoney(double purchaseTotalMoney) {
                this.purchaseTotalMoney = purchaseTotalMoney;
            }

            public Object getProcessInstanceId() {
                return processInstanceId;
            }

            public void setProcessInstanceId(Object processInstanceId) {
                this.processInstanceId = processInstanceId;
            }

            public String getProcessStatus() {
                return processStatus;
            }

            public void setProcessStatus(String processStatus) {
                this.processStatus = processStatus;
            }

            public String getReceiveDate() {
                return receiveDate;
            }

            public void setReceiveDate(String receiveDate) {
                this.receiveDate = receiveDate;
            }

            public String getInformUserId() {
                return informUserId;
            }

            public void setInformUserId(String informUserId) {
                this.informUserId = informUserId;
            }

            public double getTicketsReceivedMoney() {
                return ticketsReceivedMoney;
            }

            public void setTicketsReceivedMoney(double ticketsReceivedMoney) {
                this.ticketsReceivedMoney = ticketsReceivedMoney;
            }

            public double getCumulativeAmount() {
                return cumulativeAmount;
            }

            public void setCumulativeAmount(double cumulativeAmount) {
                this.cumulativeAmount = cumulativeAmount;
            }

            public int getModuleId() {
                return moduleId;
            }

            public void setModuleId(int moduleId) {
                this.moduleId = moduleId;
            }

            public SupplierMinVOBean getSupplierMinVO() {
                return supplierMinVO;
            }

            public void setSupplierMinVO(SupplierMinVOBean supplierMinVO) {
                this.supplierMinVO = supplierMinVO;
            }

            /**
             * The supplier's name and bank details. The card number and bank are plain strings
             * kept exactly as set, with no format check.
             */
            public static class SupplierMinVOBean implements Serializable {
                private String id;
                private String companyName;
                private String bankCardNumber;
                private String accountBank;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getCompanyName() {
                    return companyName;
                }

                public void setCompanyName(String companyName) {
                    this.companyName = companyName;
                }

                public String getBankCardNumber() {
                    return bankCardNumber;
                }

                public void setBankCardNumber(String bankCardNumber) {
                    this.bankCardNumber = bankCardNumber;
                }

                public String getAccountBank() {
                    return accountBank;
                }

                public void setAccountBank(String accountBank) {
                    this.accountBank = accountBank;
                }
            }
        }

        /**
         * Minimal project reference: identifier, name and number, each stored as plain text.
         */
        public static class ProjectMinVOBean implements Serializable {
            private String id;
            private String projectName;
            private String projectNumber;

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public String getProjectNumber() {
                return projectNumber;
            }

            public void setProjectNumber(String projectNumber) {
                this.projectNumber = projectNumber;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * Minimal user reference. This type is shared by the applicantUser and userMinVO fields of
         * DataBean.
         */
        public static class UserMinVOBean implements Serializable {
            private String id;
            private String realName;
            private String avatar;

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

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
