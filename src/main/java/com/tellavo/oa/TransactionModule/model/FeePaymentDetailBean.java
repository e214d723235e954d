/*
 * Models one fee payment document: the applicant and the declaring user, the project, the paying
 * account, the collecting bank details, a list of line items each tied to a budget line, and two
 * attachment lists, one general and one for finance. Amounts come in two forms: paymentMoney and
 * each line's applyMoney are doubles that read 0.0 when unset, while confirmPaymentMoney is a
 * String kept as received that must be parsed before any arithmetic. DataBean and all its nested
 * classes implement Serializable, but the outer response does not. Lists and nested objects stay
 * null until set.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /expenseapplication/detail: one fee payment document. DataBean goes to the edit
 * screen as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class FeePaymentDetailBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serialization walks the whole object graph, so each list element and nested object,
     * including the ProceedsDetailBean and AttachmentBean types used here, must be serializable at
     * run time, or writing the bean fails with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private ApplicantBean applicant;
        private String applyDate;
        /**
         * Reuses ProceedsDetailBean's nested ApproveFinanceIdBean, so the shape of these entries
         * follows that class, and a change there changes this document as well.
         */
        private List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> approveFinanceId;
        /**
         * financeAttachIds uses the same element type, so the two attachment lists are told apart
         * only by which field holds them.
         */
        private List<AttachmentBean.DataBean> attachIds;
        private String bank;
        private String bankName;
        private String collectionAccountName;
        /**
         * Dates stay strings exactly as received, so any comparison or formatting needs parsing
         * first; the same holds for applyDate.
         */
        private String confirmPaymentDate;
        /**
         * A String, unlike the double paymentMoney, so compare the two only after parsing this
         * one; it is null whenever it was never set.
         */
        private String confirmPaymentMoney;
        /**
         * Carries an id as well as a name and an avatar, unlike applicant, whose type has no id.
         */
        private DeclarantUserBean declarantUser;
        /**
         * Each entry holds its own applyMoney. No code in the bean sums them, so any total, such
         * as 300.0 + 200.0 = 500.0, has to be computed by the caller, and it is stored nowhere
         * that ties it to paymentMoney.
         */
        private List<DetailedVOListBean> detailedVOList;
        private List<AttachmentBean.DataBean> financeAttachIds;
        private String financeRemark;
        private String id;
        private String identity;
        private PaymentAccountBean paymentAccount;
        /**
         * A primitive double, so it reads 0.0 when never set, and a zero cannot be told apart from
         * a missing amount.
         */
        private double paymentMoney;
        private String paymentName;
        /**
         * Kept as the raw string; no mapping to a display label happens in this bean.
         */
        private String processStatus;
        /**
         * Despite its name, this field holds an object with both an id and a projectName; reach
         * the id as getProjectId().getId(), after a null check.
         */
        private ProjectIdBean projectId;
        private String remark;

        public ApplicantBean getApplicant() {
            return applicant;
        }

        public void setApplicant(ApplicantBean applicant) {
            this.applicant = applicant;
        }

        public String getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(String applyDate) {
            this.applyDate = applyDate;
        }

        public List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> getApproveFinanceId() {
            return approveFinanceId;
        }

        public void setApproveFinanceId(List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> approveFinanceId) {
            this.approveFinanceId = approveFinanceId;
        }

        public List<AttachmentBean.DataBean> getAttachIds() {
            return attachIds;
        }

        public void setAttachIds(List<AttachmentBean.DataBean> attachIds) {
            this.attachIds = attachIds;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getCollectionAccountName() {
            return collectionAccountName;
        }

        public void setCollectionAccountName(String collectionAccountName) {
            this.collectionAccountName = collectionAccountName;
        }

        public String getConfirmPaymentDate() {
            return confirmPaymentDate;
        }

        public void setConfirmPaymentDate(String confirmPaymentDate) {
            this.confirmPaymentDate = confirmPaymentDate;
        }

        public String getConfirmPaymentMoney() {
            return confirmPaymentMoney;
        }

        public void setConfirmPaymentMoney(String confirmPaymentMoney) {
            this.confirmPaymentMoney = confirmPaymentMoney;
        }

        public DeclarantUserBean getDeclarantUser() {
            return declarantUser;
        }

        public void setDeclarantUser(DeclarantUserBean declarantUser) {
            this.declarantUser = declarantUser;
        }

        public List<DetailedVOListBean> getDetailedVOList() {
            return detailedVOList;
        }

        public void setDetailedVOList(List<DetailedVOListBean> detailedVOList) {
            this.detailedVOList = detailedVOList;
        }

        public List<AttachmentBean.DataBean> getFinanceAttachIds() {
            return financeAttachIds;
        }

        public void setFinanceAttachIds(List<AttachmentBean.DataBean> financeAttachIds) {
            this.financeAttachIds = financeAttachIds;
        }

        public String getFinanceRemark() {
            return financeRemark;
        }

        public void setFinanceRemark(String financeRemark) {
            this.financeRemark = financeRemark;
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

        public PaymentAccountBean getPaymentAccount() {
            return paymentAccount;
        }

        public void setPaymentAccount(PaymentAccountBean paymentAccount) {
            this.paymentAccount = paymentAccount;
        }

        public double getPaymentMoney() {
            return paymentMoney;
        }

        public void setPaymentMoney(double paymentMoney) {
            this.paymentMoney = paymentMoney;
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

        public ProjectIdBean getProjectId() {
            return projectId;
        }

        public void setProjectId(ProjectIdBean projectId) {
            this.projectId = projectId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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

        public static class DeclarantUserBean implements Serializable {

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
         * One line of the payment. planId is a plain string, while the budget line sits in
         * budgetDetailsVO, which is null until set, so reading the line's budget data needs a null
         * check on budgetDetailsVO first.
         */
        public static class DetailedVOListBean implements Serializable {

            private double applyMoney;
            private BudgetDetailsVOBean budgetDetailsVO;
            private String id;
            private String planId;
            private String purpose;
            private String remark;

            public double getApplyMoney() {
                return applyMoney;
            }

            public void setApplyMoney(double applyMoney) {
                this.applyMoney = applyMoney;
            }

            public BudgetDetailsVOBean getBudgetDetailsVO() {
                return budgetDetailsVO;
            }

            public void setBudgetDetailsVO(BudgetDetailsVOBean budgetDetailsVO) {
                this.budgetDetailsVO = budgetDetailsVO;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPlanId() {
                return planId;
            }

            public void setPlanId(String planId) {
                this.planId = planId;
            }

            public String getPurpose() {
                return purpose;
            }

            public void setPurpose(String purpose) {
                this.purpose = purpose;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * No method here combines budgetMoney and addUsedMoney; any difference, such as 1000.0
             * - 400.0 = 600.0, has to be computed by the caller.
             */
            public static class BudgetDetailsVOBean implements Serializable {

                /**
                 * Both amounts are primitive doubles, so a budget line that was never given them
                 * reads 0.0 for each.
                 */
                private double addUsedMoney;
                private double budgetMoney;
                private String id;
                /**
                 * Categories arrive here as lists, while ExpenseBudgetItemListBean holds one
                 * object per level. Reading a single name means taking an element, as in
                 * getOneCost().get(0).getCostName(), which needs the list to be non-null and
                 * non-empty first.
                 */
                private List<OneCostBean> oneCost;
                private List<TwoCostBean> twoCost;

                public double getAddUsedMoney() {
                    return addUsedMoney;
                }

                public void setAddUsedMoney(double addUsedMoney) {
                    this.addUsedMoney = addUsedMoney;
                }

                public double getBudgetMoney() {
                    return budgetMoney;
                }

                public void setBudgetMoney(double budgetMoney) {
                    this.budgetMoney = budgetMoney;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public List<OneCostBean> getOneCost() {
                    return oneCost;
                }

                public void setOneCost(List<OneCostBean> oneCost) {
                    this.oneCost = oneCost;
                }

                public List<TwoCostBean> getTwoCost() {
                    return twoCost;
                }

                public void setTwoCost(List<TwoCostBean> twoCost) {
                    this.twoCost = twoCost;
                }

                /**
                 * Has the same fields as TwoCostBean but is a separate type, so a OneCostBean
                 * cannot stand in for a TwoCostBean.
                 */
                public static class OneCostBean implements Serializable {

                    private String costName;
                    private String id;

                    public String getCostName() {
                        return costName;
                    }

                    public void setCostName(String costName) {
                        this.costName = costName;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }
                }

                public static class TwoCostBean implements Serializable {

                    private String costName;
                    private String id;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getCostName() {
                        return costName;
                    }

                    public void setCostName(String costName) {
                        this.costName = costName;
                    }
                }
            }
        }

        /**
         * Carries only a title for the paying account, so this bean gives no account id or number.
         */
        public static class PaymentAccountBean implements Serializable {

            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        public static class ProjectIdBean implements Serializable {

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
    }
}
