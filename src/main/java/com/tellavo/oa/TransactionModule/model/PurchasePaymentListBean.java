/*
 * Holds one page of purchase payment summaries. The response wrapper carries a DataBean with
 * paging counters and a list of RecordsBean rows, and each row has nested project and user
 * summaries. Accessors store and return fields unchanged, with no checks or copies; setStatusInfo
 * is the only method that sets several fields in one call. Many record fields are Object or
 * List<?>, so their content type is fixed only by the value set, and callers must check or cast
 * before use. The nested ProjectMinVOBean and UserMinVOBean are separate from the same-named
 * classes in PurchasePaymentDetailBean and, unlike those, do not implement Serializable.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Adds one payload field, data, to BaseResponse; the paging counters and rows live in DataBean.
 */
public class PurchasePaymentListBean extends BaseResponse{

    /**
     * Null until setData is called, so callers must check it before reading paging values or
     * records.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Paging counters plus the rows of one page. The int counters read 0 when never set.
     */
    public static class DataBean {

        private int current;
        /**
         * Stored as given rather than computed. With total 45 and size 20, rounding up gives 3
         * pages, but getPageCount returns whatever value was set, and nothing checks that records
         * holds at most size rows.
         */
        private int pageCount;
        private int size;
        private int total;
        private List<RecordsBean> records;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        /**
         * Returns the stored list itself, which may be null or empty; changes made through it
         * alter this bean.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * One summary row. Some fields have looser types than the matching DataBean fields in
         * PurchasePaymentDetailBean (for example applyDate is Object here but String there), so
         * values cannot be copied between the two without conversion.
         */
        public static class RecordsBean {

            private Object account;
            private String applicant;
            private Object applyDate;
            private Object confirmCollectionDate;
            private Object confirmCollectionMoney;
            private Object financeRemarks;
            private String id;
            private Object identity;
            /**
             * Typed Object here, whereas the detail bean uses a typed order class. Reading any
             * order field from it needs a check and cast.
             */
            private Object materialPurchaseOrderVO;
            private String paymentName;
            private String processStatus;
            private ProjectMinVOBean projectMinVO;
            private String projectStatusName;
            private double purchaseTotalMoney;
            private Object remarks;
            private double thisPaymentMoney;
            private Object updateTime;
            private UserMinVOBean userMinVO;
            /**
             * Wildcard lists accept any List in the setters. Elements read back as Object, and
             * through this type only null can be added.
             */
            private List<?> approveFinanceId;
            private List<?> attachIds;
            private List<?> emptionDetailedVOList;
            private List<?> financeEnclosure;
            /**
             * The four status fields can be set one by one or together through setStatusInfo.
             * urgeFlag reads false until set.
             */
            private String businessId;
            private boolean urgeFlag;
            private String flowWithdrawStatus;
            private String flowWithdrawStatusName;

            /**
             * Overwrites all four status fields in one call, nulls included. It has the same
             * effect as calling the four individual setters in turn.
             */
            public void setStatusInfo(String businessId, boolean urgeFlag, String flowWithdrawStatus, String flowWithdrawStatusName){
                this.businessId = businessId;
                this.urgeFlag = urgeFlag;
                this.flowWithdrawStatus = flowWithdrawStatus;
                this.flowWithdrawStatusName = flowWithdrawStatusName;
            }

            public String getBusinessId() {
                return businessId;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

            public boolean isUrgeFlag() {
                return urgeFlag;
            }

            public void setUrgeFlag(boolean urgeFlag) {
                this.urgeFlag = urgeFlag;
            }

            public String getFlowWithdrawStatus() {
                return flowWithdrawStatus;
            }

            public void setFlowWithdrawStatus(String flowWithdrawStatus) {
                this.flowWithdrawStatus = flowWithdrawStatus;
            }

            public String getFlowWithdrawStatusName() {
                return flowWithdrawStatusName;
            }

            public void setFlowWithdrawStatusName(String flowWithdrawStatusName) {
                this.flowWithdrawStatusName = flowWithdrawStatusName;
            }

            public Object getIdentity() {
                return identity;
            }

            public void setIdentity(Object identity) {
                this.identity = identity;
            }

            public String getCreateUser() {
                return createUser;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            /**
             * These fields are declared after the accessors that use them, which Java allows
             * because a field's scope is the whole class body.
             */
            private String createTime;
            private String createUser;
            public Object getAccount() {
                return account;
            }

            public void setAccount(Object account) {
                this.account = account;
            }

            public String getApplicant() {
                return applicant;
            }

            public void setApplicant(String applicant) {
                this.applicant = applicant;
            }

            public Object getApplyDate() {
                return applyDate;
            }

            public void setApplyDate(Object applyDate) {
                this.applyDate = applyDate;
            }

            public Object getConfirmCollectionDate() {
                return confirmCollectionDate;
            }

            public void setConfirmCollectionDate(Object confirmCollectionDate) {
                this.confirmCollectionDate = confirmCollectionDate;
            }

            public Object getConfirmCollectionMoney() {
                return confirmCollectionMoney;
            }

            public void setConfirmCollectionMoney(Object confirmCollectionMoney) {
                this.confirmCollectionMoney = confirmCollectionMoney;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getFinanceRemarks() {
                return financeRemarks;
            }

            public void setFinanceRemarks(Object financeRemarks) {
                this.financeRemarks = financeRemarks;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Object getMaterialPurchaseOrderVO() {
                return materialPurchaseOrderVO;
            }

            public void setMaterialPurchaseOrderVO(Object materialPurchaseOrderVO) {
                this.materialPurchaseOrderVO = materialPurchaseOrderVO;
            }

            public String getPaymentName() {
                return paymentName;
            }

            public void setPaymentName(String paymentName) {
                this.paymentName = paymentName;
            }

            public String getProcessStatus() {
                return processStatus;
            }

            public void setProcessStatus(String processStatus) {
                this.processStatus = processStatus;
            }

            public ProjectMinVOBean getProjectMinVO() {
                return projectMinVO;
            }

            public void setProjectMinVO(ProjectMinVOBean projectMinVO) {
                this.projectMinVO = projectMinVO;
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

            public Object getRemarks() {
                return remarks;
            }

            public void setRemarks(Object remarks) {
                this.remarks = remarks;
            }

            /**
             * Primitive double, so an unset amount reads 0.0. By contrast, confirmCollectionMoney
             * is an Object and reads null when unset.
             */
            public double getThisPaymentMoney() {
                return thisPaymentMoney;
            }

            public void setThisPaymentMoney(double thisPaymentMoney) {
                this.thisPaymentMoney = thisPaymentMoney;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            public UserMinVOBean getUserMinVO() {
                return userMinVO;
            }

            public void setUserMinVO(UserMinVOBean userMinVO) {
                this.userMinVO = userMinVO;
            }

            public List<?> getApproveFinanceId() {
                return approveFinanceId;
            }

            public void setApproveFinanceId(List<?> approveFinanceId) {
                this.approveFinanceId = approveFinanceId;
            }

            public List<?> getAttachIds() {
                return attachIds;
            }

            public void setAttachIds(List<?> attachIds) {
                this.attachIds = attachIds;
            }

            public List<?> getEmptionDetailedVOList() {
                return emptionDetailedVOList;
            }

            public void setEmptionDetailedVOList(List<?> emptionDetailedVOList) {
                this.emptionDetailedVOList = emptionDetailedVOList;
            }

            public List<?> getFinanceEnclosure() {
                return financeEnclosure;
            }

            public void setFinanceEnclosure(List<?> financeEnclosure) {
                this.financeEnclosure = financeEnclosure;
            }

            /**
             * A separate class from PurchasePaymentDetailBean.DataBean.ProjectMinVOBean even
             * though it has the same fields; instances of one cannot be assigned to the other.
             */
            public static class ProjectMinVOBean {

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
             * Independent of the detail bean's UserMinVOBean and not Serializable, so Java
             * serialization of a record holding one fails.
             */
            public static class UserMinVOBean {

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
}
