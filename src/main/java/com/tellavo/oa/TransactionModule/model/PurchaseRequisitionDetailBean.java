/*
 * Holds one requisition document as parsed from JSON. The outer object wraps a single DataBean,
 * which carries flat strings for dates, status, address text and codes, an attachment list, and
 * five small nested holders for region, people and project. Every class here is a plain data
 * holder with an implicit no-argument constructor and a getter and setter per field, so a
 * field-based JSON mapper can fill it and screens read it back. Nothing validates or converts
 * values: dates, ids and status stay the strings the server sent, and purchaseType is the only
 * numeric field.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /material-purchase-apply/detail: one purchase requisition document. DataBean
 * goes to the edit screen as the "bean" extra, so it and the classes nested in it are
 * Serializable.
 */
public class PurchaseRequisitionDetailBean extends BaseResponse {

    /**
     * Stays null if the parsed JSON has no data member, so any read through getData() needs a null
     * check before it touches a field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Java serialization walks every non-transient field, so a field added here whose type is not
     * serializable makes writing the bean out fail with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * Nested region object with a district code and a full name, kept apart from the free-text
         * detailAddress string; nothing here keeps the two consistent.
         */
        private AddressRegionCodeBean addressRegionCode;
        /**
         * Holds only avatar and realName. applyUser below has the same two plus an id, so code
         * that needs the person's id must read applyUser, not this.
         */
        private ApplicantBean applicant;
        /**
         * Kept as the raw string from the response; no parsing or format check happens here, and
         * deliveryDate is handled the same way.
         */
        private String applyDate;
        private String applyName;
        private ApplyUserBean applyUser;
        /**
         * Null when the JSON omits the member and an empty list when it sends an empty array, so
         * callers need to handle both.
         */
        private List<AttachmentBean.DataBean> attachVOList;
        private String deliveryDate;
        private String description;
        private String detailAddress;
        private String id;
        private String identity;
        /**
         * Raw status string from the server, compared and displayed elsewhere; no set of allowed
         * values is enforced here.
         */
        private String processStatus;
        private String professionalName;
        /**
         * The id and the display name are independent fields, and each setter changes one without
         * the other, so callers must update both together to keep them matching.
         */
        private String professionalNameId;
        private ProjectInfoBean projectInfo;
        private String purchaseCode;
        /**
         * Primitive int, so it reads 0 when the member is absent rather than null. Material rows
         * carry purchaseType as a String, so a value taken from here has to be converted before it
         * goes to their setInfo.
         */
        private int purchaseType;
        private String receiverPhone;
        /**
         * Receiver as a nested person (avatar, id, realName); receiverPhone above is a separate
         * string and is not stored inside this object.
         */
        private ReceiverUserBean receiverUser;

        public AddressRegionCodeBean getAddressRegionCode() {
            return addressRegionCode;
        }

        public void setAddressRegionCode(AddressRegionCodeBean addressRegionCode) {
            this.addressRegionCode = addressRegionCode;
        }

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

        public String getApplyName() {
            return applyName;
        }

        public void setApplyName(String applyName) {
            this.applyName = applyName;
        }

        public ApplyUserBean getApplyUser() {
            return applyUser;
        }

        public void setApplyUser(ApplyUserBean applyUser) {
            this.applyUser = applyUser;
        }

        public List<AttachmentBean.DataBean> getAttachVOList() {
            return attachVOList;
        }

        public void setAttachVOList(List<AttachmentBean.DataBean> attachVOList) {
            this.attachVOList = attachVOList;
        }

        public String getDeliveryDate() {
            return deliveryDate;
        }

        public void setDeliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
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

        public ProjectInfoBean getProjectInfo() {
            return projectInfo;
        }

        public void setProjectInfo(ProjectInfoBean projectInfo) {
            this.projectInfo = projectInfo;
        }

        public String getPurchaseCode() {
            return purchaseCode;
        }

        public void setPurchaseCode(String purchaseCode) {
            this.purchaseCode = purchaseCode;
        }

        public int getPurchaseType() {
            return purchaseType;
        }

        public void setPurchaseType(int purchaseType) {
            this.purchaseType = purchaseType;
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
         * Two plain strings, district code and full name, with no lookup or derivation between
         * them.
         */
        public static class AddressRegionCodeBean implements Serializable {

            private String districtCode;
            private String fullName;

            public String getDistrictCode() {
                return districtCode;
            }

            public void setDistrictCode(String districtCode) {
                this.districtCode = districtCode;
            }

            public String getFullName() {
                return fullName;
            }

            public void setFullName(String fullName) {
                this.fullName = fullName;
            }
        }

        /**
         * Same fields as the list screen's applicant holder, but a separate, Serializable type, so
         * an instance of one cannot be assigned to the other.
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
         * Same three fields as ReceiverUserBean, but the two are distinct types and cannot be
         * swapped without copying field by field.
         */
        public static class ApplyUserBean implements Serializable {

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
         * Project reference: the id and the display name, both taken as sent.
         */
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
         * Shape matches ApplyUserBean; its id is the receiver's, separate from the document id.
         */
        public static class ReceiverUserBean implements Serializable {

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
    }
}
