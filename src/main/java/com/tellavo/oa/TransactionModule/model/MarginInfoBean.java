/*
 * Carries one margin record wrapped in DataBean. It holds the applicant, the application, payment
 * and expected return dates as strings, a confirmed amount as a double and a status string, all
 * stored and returned unchanged.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

/**
 * Response of POST /back/margin-info: one margin info.
 */
public class MarginInfoBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ApplicantBean applicant;
        /**
         * The dates here are plain strings with no format enforced, so ordering or comparing them
         * needs parsing by the caller.
         */
        private String applicationDate;
        /**
         * A primitive double, so an unset amount reads 0.0 and cannot be told apart from a real
         * zero. As binary floating point it holds amounts such as 0.1 only approximately.
         */
        private double confirmPaymentAmount;
        private String confirmPaymentDate;
        private String estimatedReturnDate;
        private String marginStatus;

        public ApplicantBean getApplicant() {
            return applicant;
        }

        public void setApplicant(ApplicantBean applicant) {
            this.applicant = applicant;
        }

        public String getApplicationDate() {
            return applicationDate;
        }

        public void setApplicationDate(String applicationDate) {
            this.applicationDate = applicationDate;
        }

        public double getConfirmPaymentAmount() {
            return confirmPaymentAmount;
        }

        public void setConfirmPaymentAmount(double confirmPaymentAmount) {
            this.confirmPaymentAmount = confirmPaymentAmount;
        }

        public String getConfirmPaymentDate() {
            return confirmPaymentDate;
        }

        public void setConfirmPaymentDate(String confirmPaymentDate) {
            this.confirmPaymentDate = confirmPaymentDate;
        }

        public String getEstimatedReturnDate() {
            return estimatedReturnDate;
        }

        public void setEstimatedReturnDate(String estimatedReturnDate) {
            this.estimatedReturnDate = estimatedReturnDate;
        }

        public String getMarginStatus() {
            return marginStatus;
        }

        public void setMarginStatus(String marginStatus) {
            this.marginStatus = marginStatus;
        }

        /**
         * Has the same two fields as the ApplicantBean nested in the other margin responses, but
         * is a distinct type.
         */
        public static class ApplicantBean {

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
