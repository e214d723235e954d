/*
 * Holds one acceptance document as received: its dates, the acceptor, applicant and depositor, the
 * linked notice and project, its attachments and its status fields. AcceptanceDetailBean is only
 * the envelope, and callers reach the document through getData(). Each nested person or reference
 * bean keeps just avatar and realName, plus an id where one is declared. Serialising DataBean
 * pulls in every nested object with it.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /acceptanceform/detail: one acceptance document. DataBean goes to the edit
 * screen as the "bean" extra, so it and the classes nested in it are Serializable.
 */
public class AcceptanceDetailBean extends BaseResponse {

    /**
     * This is null when the response has no data object, so callers must check it before reading
     * any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Java serialisation walks every non-transient field, so each nested class and each element of
     * attachVOList must be Serializable too, or writing the extra fails with
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * acceptanceDate and depositorDate are kept as the strings received; nothing in this class
         * parses them.
         */
        private String acceptanceDate;
        private AcceptorBean acceptor;
        private ApplicantBean applicant;
        /**
         * The element type belongs to another module, so a change to that class also changes
         * whether this bean can still be serialised.
         */
        private List<AttachmentBean.DataBean> attachVOList;
        /**
         * This is a primitive, so it reads false when the key is missing from the response.
         */
        private boolean autoInto;
        private String deliveryMan;
        private DepositorBean depositor;
        private String depositorDate;
        private String id;
        private String identity;
        /**
         * This is an int, so it is 0 when the key is missing; this class does not define which
         * values it may take.
         */
        private int materialType;
        /**
         * notice carries only a name, while noticeId holds the bare id; they are separate fields
         * and nothing here keeps them in step.
         */
        private NoticeBean notice;
        private String noticeId;
        /**
         * This is kept as the raw string received; no mapping to a status type happens in this
         * class.
         */
        private String processStatus;
        /**
         * This is null when the response omits the project, so getProjectInfoVO().getProjectName()
         * needs a check first.
         */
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

        public void setAttachVOList(List<AttachmentBean.DataBean> attachVOList) {
            this.attachVOList = attachVOList;
        }

        public boolean isAutoInto() {
            return autoInto;
        }

        public void setAutoInto(boolean autoInto) {
            this.autoInto = autoInto;
        }

        public String getDeliveryMan() {
            return deliveryMan;
        }

        public void setDeliveryMan(String deliveryMan) {
            this.deliveryMan = deliveryMan;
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

        public int getMaterialType() {
            return materialType;
        }

        public void setMaterialType(int materialType) {
            this.materialType = materialType;
        }

        public NoticeBean getNotice() {
            return notice;
        }

        public void setNotice(NoticeBean notice) {
            this.notice = notice;
        }

        public String getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(String noticeId) {
            this.noticeId = noticeId;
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
         * AcceptorBean and DepositorBean have the same three fields but are separate types, so a
         * value of one cannot be assigned where the other is expected.
         */
        public static class AcceptorBean implements Serializable {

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
         * Unlike the acceptor and depositor, the applicant has no id field, so an applicant id in
         * the response has nowhere to be stored.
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
         * Only the notice's name is kept here; its id is held in DataBean.noticeId.
         */
        public static class NoticeBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * This is a reference to a project by id and projectName.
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
