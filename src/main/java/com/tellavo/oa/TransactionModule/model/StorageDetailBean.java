/*
 * Carries one storage document under BaseResponse. DataBean holds the acceptance it refers to (id,
 * title, date), the people involved as separate acceptor, applicant and depositor objects, and the
 * project, supplier, attachments and process status. All dates are kept as strings, exactly as
 * they arrive, and no field is checked or converted here. Because DataBean and its four nested
 * types implement Serializable, the whole object graph can be written out as one unit, provided
 * each attachment element can be serialized too.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /warehouse/detail: one storage document. DataBean goes to the edit screen as the
 * "bean" extra, so it and the classes nested in it are Serializable.
 */
public class StorageDetailBean extends BaseResponse {

    /**
     * Null until setData runs. The outer response class is not Serializable, only DataBean is, so
     * it is DataBean, not this wrapper, that can go through Java serialization.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a reference type, so any value never set stays null. Code reading acceptor,
     * applicant, depositor or projectInfoVO must check for null before reaching into them.
     */
    public static class DataBean implements Serializable {

        /**
         * Dates are text in whatever format they were received, so comparing or sorting them needs
         * parsing first.
         */
        private String acceptanceDate;
        private String acceptanceId;
        private String acceptanceTitle;
        private AcceptorBean acceptor;
        private ApplicantBean applicant;
        /**
         * Elements are AttachmentBean.DataBean from another package. Serializing this DataBean
         * also serializes each element, which throws NotSerializableException if that class does
         * not implement Serializable.
         */
        private List<AttachmentBean.DataBean> attachVOList;
        /**
         * Depositor carries an id in addition to avatar and realName, unlike acceptor and
         * applicant, so it is the only person object here with an id.
         */
        private DepositorBean depositor;
        private String depositorDate;
        private String id;
        private String identity;
        /**
         * processStatus is a String, not a number or enum, so checks against it are string
         * comparisons.
         */
        private String processStatus;
        private ProjectInfoVOBean projectInfoVO;
        private String remark;
        private String supplierName;
        private String title;

        public String getAcceptanceDate() {
            return acceptanceDate;
        }

        public void setAcceptanceDate(String acceptanceDate) {
            this.acceptanceDate = acceptanceDate;
        }

        public String getAcceptanceId() {
            return acceptanceId;
        }

        public void setAcceptanceId(String acceptanceId) {
            this.acceptanceId = acceptanceId;
        }

        public String getAcceptanceTitle() {
            return acceptanceTitle;
        }

        public void setAcceptanceTitle(String acceptanceTitle) {
            this.acceptanceTitle = acceptanceTitle;
        }

        public AcceptorBean getAcceptor() {
            return acceptor;
        }

        public void setAcceptor(AcceptorBean acceptor) {
            this.acceptor = acceptor;
        }

        public ApplicantBean getApplicant() {
            return applicant;
        }

        public void setApplicant(ApplicantBean applicant) {
            this.applicant = applicant;
        }

        public List<AttachmentBean.DataBean> getAttachVOList() {
            return attachVOList;
        }

        /**
         * Stores the list by reference, so whoever passed it in shares it, and adding or removing
         * attachments there changes this bean.
         */
        public void setAttachVOList(List<AttachmentBean.DataBean> attachVOList) {
            this.attachVOList = attachVOList;
        }

        public DepositorBean getDepositor() {
            return depositor;
        }

        public void setDepositor(DepositorBean depositor) {
            this.depositor = depositor;
        }

        public String getDepositorDate() {
            return depositorDate;
        }

        public void setDepositorDate(String depositorDate) {
            this.depositorDate = depositorDate;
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

        public ProjectInfoVOBean getProjectInfoVO() {
            return projectInfoVO;
        }

        public void setProjectInfoVO(ProjectInfoVOBean projectInfoVO) {
            this.projectInfoVO = projectInfoVO;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * AcceptorBean and ApplicantBean have the same fields but are separate classes, so a value
         * of one cannot be assigned to the other. Copying between them means copying avatar and
         * realName by hand.
         */
        public static class AcceptorBean implements Serializable {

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

        public static class DepositorBean implements Serializable {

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
         * Project reference made of an id plus a display name. Both stay null until set.
         */
        public static class ProjectInfoVOBean implements Serializable {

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
