/*
 * Holds a page of material rows for one acceptance and prepares them for display and upload. After
 * the response is parsed, parse() or parseForEdit() must run before anything reads a row's
 * mediaList, which is null until then. Rows go back to the server by wrapping each RecordsBean in
 * an UploadBean. UploadBean copies only the fields of the save request, so purchaseUintPrice and
 * attachIds must be filled on the row first.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.WorkbenchModule.model.MediaBean;
import com.tellavo.oa.common.service.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of GET /acceptanceform/detail-list: a page of acceptance inventory rows (records and
 * total).
 */
public class AcceptanceInventoryListBean extends BaseResponse {

    /**
     * This is null when the response has no data, and both parse methods then do nothing.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * For the detail screen: turns the photos of every row (attachVOList) into its mediaList. Calling
     * it again rebuilds the lists, so it is safe on a page that was already parsed.
     */
    public void parse() {
        // A response without data or records has nothing to convert; returning early leaves every
        // mediaList as it was, which is null for freshly parsed rows.
        if (data == null || data.getRecords() == null) {
            return;
        }
        for (DataBean.RecordsBean bean : data.getRecords()) {
            // Each row gets a fresh list, so a row without attachments still ends with an empty
            // mediaList rather than null.
            List<MediaBean> mediaList = new ArrayList<>();
            if (bean.getAttachVOList() != null) {
                for (AttachmentBean.DataBean attach : bean.getAttachVOList()) {
                    mediaList.add(new MediaBean("http://" + attach.getLink(), MediaBean.MEDIA_IMAGE, attach.getId()));
                }
            }
            bean.setMediaList(mediaList);
        }
    }

    /**
     * For the edit screen: like parse(), and a row with room for more photos (at most 6) also gets the
     * "add" item at the end of its mediaList.
     */
    public void parseForEdit() {
        // parse() first rebuilds every list, so calling this method again never leaves two add
        // items in a row.
        parse();
        // This check is needed even after parse(), because parse() can only return and cannot stop
        // this method.
        if (data == null || data.getRecords() == null) {
            return;
        }
        for (DataBean.RecordsBean bean : data.getRecords()) {
            // mediaList is non-null here because parse() has just set it on every record. With 5
            // photos, the add item becomes the 6th entry; with 6 or more, nothing is added.
            if (bean.getMediaList().size() < 6) {
                bean.getMediaList().add(new MediaBean(MediaBean.VIEW_SELECT_IMAGE));
            }
        }
    }

    public static class DataBean {

        /**
         * This is null when the response omits records; the parse methods then return and leave
         * the page untouched.
         */
        private List<RecordsBean> records;
        private int total;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class RecordsBean {

            private String brand;
            private String id;
            private String materialName;
            private String materialNumber;
            /**
             * This is received alongside materialName; the two are kept apart, and neither is
             * derived from the other.
             */
            private String materialsName;
            /**
             * Photos of this row as shown on screen, built from attachVOList by parse()/parseForEdit(); never received.
             */
            private List<MediaBean> mediaList;
            /**
             * purchaseNumber and unqualifiedQuantity are doubles and read 0 when absent, while
             * qualifiedQuantity and purchaseUnitPrice stay as the strings received.
             */
            private double purchaseNumber;
            private String purchaseUnitPrice;
            private String qualifiedQuantity;
            private String remark;
            private String type;
            private String unit;
            private double unqualifiedQuantity;
            /**
             * This is sent back in UploadBean together with the row's id.
             */
            private String materialsId;
            /**
             * The unit price under the key the acceptance upload uses (spelt "Uint"); filled from
             * purchaseUnitPrice when the rows come from a delivery note.
             */
            private String purchaseUintPrice;
            /**
             * Comma-separated ids of the photos of this row, set after they are uploaded.
             */
            private String attachIds;
            /**
             * This is the source of mediaList; parse() reads it but never changes it.
             */
            private List<AttachmentBean.DataBean> attachVOList;

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMaterialName() {
                return materialName;
            }

            public void setMaterialName(String materialName) {
                this.materialName = materialName;
            }

            public String getMaterialNumber() {
                return materialNumber;
            }

            public void setMaterialNumber(String materialNumber) {
                this.materialNumber = materialNumber;
            }

            public String getMaterialsName() {
                return materialsName;
            }

            public void setMaterialsName(String materialsName) {
                this.materialsName = materialsName;
            }

            public List<MediaBean> getMediaList() {
                return mediaList;
            }

            public void setMediaList(List<MediaBean> mediaList) {
                this.mediaList = mediaList;
            }

            public double getPurchaseNumber() {
                return purchaseNumber;
            }

            public void setPurchaseNumber(double purchaseNumber) {
                this.purchaseNumber = purchaseNumber;
            }

            public String getPurchaseUnitPrice() {
                return purchaseUnitPrice;
            }

            public void setPurchaseUnitPrice(String purchaseUnitPrice) {
                this.purchaseUnitPrice = purchaseUnitPrice;
            }

            public String getQualifiedQuantity() {
                return qualifiedQuantity;
            }

            public void setQualifiedQuantity(String qualifiedQuantity) {
                this.qualifiedQuantity = qualifiedQuantity;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public double getUnqualifiedQuantity() {
                return unqualifiedQuantity;
            }

            public void setUnqualifiedQuantity(double unqualifiedQuantity) {
                this.unqualifiedQuantity = unqualifiedQuantity;
            }

            public String getMaterialsId() {
                return materialsId;
            }

            public void setMaterialsId(String materialsId) {
                this.materialsId = materialsId;
            }

            public String getPurchaseUintPrice() {
                return purchaseUintPrice;
            }

            public void setPurchaseUintPrice(String purchaseUintPrice) {
                this.purchaseUintPrice = purchaseUintPrice;
            }

            public String getAttachIds() {
                return attachIds;
            }

            public void setAttachIds(String attachIds) {
                this.attachIds = attachIds;
            }

            public List<AttachmentBean.DataBean> getAttachVOList() {
                return attachVOList;
            }

            public void setAttachVOList(List<AttachmentBean.DataBean> attachVOList) {
                this.attachVOList = attachVOList;
            }
        }

        /**
         * One row of detailDTOList sent when an acceptance is saved or submitted (plain Gson, every field
         * below is sent).
         */
        public static class UploadBean {

            private String id;
            private String materialsId;
            private double purchaseNumber;
            private String purchaseUintPrice;
            private String qualifiedQuantity;
            private double unqualifiedQuantity;
            private String remark;
            private String attachIds;

            /**
             * Copies the row's values once, so later edits to the row do not reach this object;
             * build it only after the input has been written back. It takes purchaseUintPrice, not
             * purchaseUnitPrice, so that value is null unless it was filled in beforehand.
             */
            public UploadBean(RecordsBean recordsBean) {
                this.id = recordsBean.getId();
                this.materialsId = recordsBean.getMaterialsId();
                this.purchaseNumber = recordsBean.getPurchaseNumber();
                this.purchaseUintPrice = recordsBean.getPurchaseUintPrice();
                this.qualifiedQuantity = recordsBean.getQualifiedQuantity();
                this.unqualifiedQuantity = recordsBean.getUnqualifiedQuantity();
                this.remark = recordsBean.getRemark();
                this.attachIds = recordsBean.getAttachIds();
            }
        }
    }
}
