/*
 * Holds a single purchase application summary under data: its code, type, delivery date and
 * profession, plus where and to whom the goods go. The delivery place is split into a region
 * object, whose fullName holds the region text, and a separate detailAddress line, so a full
 * address needs both joined. The receiver is a nested user object, while the receiver's phone is
 * kept on DataBean outside it.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

/**
 * Response of GET /material-purchase-apply/getMinInfoById: one project purchase info.
 */
public class ProjectPurchaseInfoBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Nested object rather than a string; read getFullName() through it, and expect the object
         * itself to be null when the region is absent.
         */
        private AddressRegionCodeBean addressRegionCode;
        /**
         * Kept as a string with no parsing, so whatever date format arrives passes through
         * unchanged.
         */
        private String deliveryDate;
        private String detailAddress;
        private String professionalName;
        private String purchaseCode;
        private String purchaseType;
        /**
         * Sits on DataBean rather than on ReceiverUserBean, so the receiver's phone and the
         * receiver's name and avatar are read from two places.
         */
        private String receiverPhone;
        private ReceiverUserBean receiverUser;

        public AddressRegionCodeBean getAddressRegionCode() {
            return addressRegionCode;
        }

        public void setAddressRegionCode(AddressRegionCodeBean addressRegionCode) {
            this.addressRegionCode = addressRegionCode;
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

        public String getPurchaseType() {
            return purchaseType;
        }

        public void setPurchaseType(String purchaseType) {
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
         * Only the region's full name is kept.
         */
        public static class AddressRegionCodeBean {

            private String fullName;

            public String getFullName() {
                return fullName;
            }

            public void setFullName(String fullName) {
                this.fullName = fullName;
            }
        }

        /**
         * Same avatar and realName shape as other user summaries, but a separate class, so it is
         * not interchangeable with them.
         */
        public static class ReceiverUserBean {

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
}
