/*
 * Models one purchase order for display and editing. The outer response holds a DataBean, which
 * gathers the order's own fields along with nested beans for the applicant, the users to inform,
 * the project, a linked purchase application, the purchasing user and the supplier, plus two
 * attachment lists. Every member is a bare getter or setter, so nothing is computed or validated,
 * and unset fields keep Java defaults (null, false, 0, 0.0). Only DataBean and the classes nested
 * in it implement Serializable; the outer response does not, so only the data part can be written
 * in serialized form.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /material-purchase-order/detail: one purchase document. DataBean goes to the
 * edit screen as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class PurchaseDetailBean extends BaseResponse {

    /**
     * The response object itself is not serialized; callers pass getData() onward, and it stays
     * null until setData runs.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape; adding,
     * removing or renaming fields changes it. Any field added here must have a Serializable type
     * or be transient, or writing the object throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private ApplicantBean applicant;
        /**
         * The element type comes from the AttachmentBean model of another module; serializing this
         * DataBean also serializes each element, so writing works only while that element type is
         * Serializable.
         */
        private List<AttachmentBean.DataBean> attachVOList;
        /**
         * Primitive, so it reads false when the value was never set.
         */
        private boolean autoInform;
        private String contractId;
        private String contractName;
        private String id;
        private String identity;
        /**
         * May be null or empty; nothing here replaces a missing list with an empty one.
         */
        private List<InformUsersBean> informUsers;
        /**
         * A second list with the same element type as attachVOList; the two are stored and read
         * independently, and neither is built from the other.
         */
        private List<AttachmentBean.DataBean> noticeAttachVOList;
        private String noticeRemark;
        private String noticeTitle;
        private String processStatus;
        private ProjectInfoBean projectInfo;
        /**
         * Groups the linked application's delivery details: an address split across a region and a
         * detail string, a receiver and the receiver's phone.
         */
        private PurchaseApplyMinVOBean purchaseApplyMinVO;
        /**
         * Dates are kept as raw strings in whatever format they were set; no parsing or validation
         * happens here, so ordering or comparing them needs a parse first.
         */
        private String purchaseDate;
        private String purchaseOrderName;
        /**
         * Stored as a double in binary floating point and returned exactly as set, with no
         * rounding; 0.0 when never set.
         */
        private double purchaseTotalMoney;
        /**
         * An int code that this class does not interpret; 0 when never set.
         */
        private int purchaseType;
        private PurchaseUserBean purchaseUser;
        private String receiveDate;
        private String remark;
        /**
         * Same shape as the data in PurchaseContractSupplierBean, but a separate Serializable
         * type, so one cannot be assigned to the other.
         */
        private SupplierVOBean supplierVO;

        public ApplicantBean getApplicant() {
            return applicant;
        }

        public void setApplicant(ApplicantBean applicant) {
            this.applicant = applicant;
        }

        public List<AttachmentBean.DataBean> getAttachVOList() {
            // Returns the stored list itself, not a copy, as the other list getters here do;
            // changes made through it show up in this bean.
            return attachVOList;
        }

        public void setAttachVOList(List<AttachmentBean.DataBean> attachVOList) {
            this.attachVOList = attachVOList;
        }

        public boolean isAutoInform() {
            return autoInform;
        }

        public void setAutoInform(boolean autoInform) {
            this.autoInform = autoInform;
        }

        public String getContractId() {
            return contractId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        public String getContractName() {
            return contractName;
        }

        public void setContractName(String contractName) {
            this.contractName = contractName;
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

        public List<InformUsersBean> getInformUsers() {
            return informUsers;
        }

        public void setInformUsers(List<InformUsersBean> informUsers) {
            this.informUsers = informUsers;
        }

        public List<AttachmentBean.DataBean> getNoticeAttachVOList() {
            return noticeAttachVOList;
        }

        public void setNoticeAttachVOList(List<AttachmentBean.DataBean> noticeAttachVOList) {
            this.noticeAttachVOList = noticeAttachVOList;
        }

        public String getNoticeRemark() {
            return noticeRemark;
        }

        public void setNoticeRemark(String noticeRemark) {
            this.noticeRemark = noticeRemark;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        public String getProcessStatus() {
            return processStatus;
        }

        public void setProcessStatus(String processStatus) {
            this.processStatus = processStatus;
        }

        public ProjectInfoBean getProjectInfo() {
            return projectInfo;
        }

        public void setProjectInfo(ProjectInfoBean projectInfo) {
            this.projectInfo = projectInfo;
        }

        public PurchaseApplyMinVOBean getPurchaseApplyMinVO() {
            return purchaseApplyMinVO;
        }

        public void setPurchaseApplyMinVO(PurchaseApplyMinVOBean purchaseApplyMinVO) {
            this.purchaseApplyMinVO = purchaseApplyMinVO;
        }

        public String getPurchaseDate() {
            return purchaseDate;
        }

        public void setPurchaseDate(String purchaseDate) {
            this.purchaseDate = purchaseDate;
        }

        public String getPurchaseOrderName() {
            return purchaseOrderName;
        }

        public void setPurchaseOrderName(String purchaseOrderName) {
            this.purchaseOrderName = purchaseOrderName;
        }

        public double getPurchaseTotalMoney() {
            // Returns the stored value unchanged, with no rounding or formatting.
            return purchaseTotalMoney;
        }

        public void setPurchaseTotalMoney(double purchaseTotalMoney) {
            this.purchaseTotalMoney = purchaseTotalMoney;
        }

        public int getPurchaseType() {
            return purchaseType;
        }

        public void setPurchaseType(int purchaseType) {
            this.purchaseType = purchaseType;
        }

        public PurchaseUserBean getPurchaseUser() {
            return purchaseUser;
        }

        public void setPurchaseUser(PurchaseUserBean purchaseUser) {
            this.purchaseUser = purchaseUser;
        }

        public String getReceiveDate() {
            return receiveDate;
        }

        public void setReceiveDate(String receiveDate) {
            this.receiveDate = receiveDate;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public SupplierVOBean getSupplierVO() {
            return supplierVO;
        }

        public void setSupplierVO(SupplierVOBean supplierVO) {
            this.supplierVO = supplierVO;
        }

        /**
         * Same two fields as ApplicantBean in the list beans, but this one is Serializable and a
         * separate type, so list rows cannot be reused here as they are.
         */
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

        /**
         * Carries an id alongside avatar and realName, which ApplicantBean lacks; the list may
         * hold any number of these, including duplicates, since nothing checks the ids.
         */
        public static class InformUsersBean implements Serializable {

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

        public static class ProjectInfoBean implements Serializable {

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
         * Like every other class nested in DataBean it implements Serializable, and it must,
         * because writing DataBean reaches this object through purchaseApplyMinVO.
         */
        public static class PurchaseApplyMinVOBean implements Serializable {

            /**
             * Only the region's full name is held; the rest of the address lives in detailAddress
             * as a separate string.
             */
            private AddressRegionCodeBean addressRegionCode;
            private String applyName;
            private String deliveryDate;
            private String detailAddress;
            private String id;
            private String professionalName;
            private String purchaseCode;
            private String receiverPhone;
            /**
             * Holds a name and an avatar but no id, unlike PurchaseUserBean and InformUsersBean.
             */
            private ReceiverUserBean receiverUser;

            public AddressRegionCodeBean getAddressRegionCode() {
                return addressRegionCode;
            }

            public void setAddressRegionCode(AddressRegionCodeBean addressRegionCode) {
                this.addressRegionCode = addressRegionCode;
            }

            public String getApplyName() {
                return applyName;
            }

            public void setApplyName(String applyName) {
                this.applyName = applyName;
            }

            public String getDeliveryDate() {
                return deliveryDate;
            }

            public void setDeliveryDate(String deliveryDate) {
                this.deliveryDate = deliveryDate;
            }

            public String getDetailAddress() {
                return detailAddress;
            }

            public void setDetailAddress(String detailAddress) {
                this.detailAddress = detailAddress;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProfessionalName() {
                return professionalName;
            }

            public void setProfessionalName(String professionalName) {
                this.professionalName = professionalName;
            }

            public String getPurchaseCode() {
                return purchaseCode;
            }

            public void setPurchaseCode(String purchaseCode) {
                this.purchaseCode = purchaseCode;
            }

            public String getReceiverPhone() {
                return receiverPhone;
            }

            public void setReceiverPhone(String receiverPhone) {
                this.receiverPhone = receiverPhone;
            }

            public ReceiverUserBean getReceiverUser() {
                return receiverUser;
            }

            public void setReceiverUser(ReceiverUserBean receiverUser) {
                this.receiverUser = receiverUser;
            }

            /**
             * A single string field that stays null until set; a null addressRegionCode reference
             * and a null fullName are two different empty cases for a reader.
             */
            public static class AddressRegionCodeBean implements Serializable {

                private String fullName;

                public String getFullName() {
                    return fullName;
                }

                public void setFullName(String fullName) {
                    this.fullName = fullName;
                }
            }

            public static class ReceiverUserBean implements Serializable {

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
         * Same three fields as InformUsersBean, but a distinct type; copying between them has to
         * go field by field.
         */
        public static class PurchaseUserBean implements Serializable {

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
         * Two plain strings that stay null until set; serialization writes both as they stand.
         */
        public static class SupplierVOBean implements Serializable {

            private String companyName;
            private String id;

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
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
