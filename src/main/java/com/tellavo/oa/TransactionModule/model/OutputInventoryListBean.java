/*
 * Wraps one page of inventory rows for an output report and adds two passes over them. parse()
 * changes the loaded rows in place. It flags each row as old and copies its current
 * thisOutputValue into thisOutputValueRaw, so it has to run before any row is edited, or the
 * edited value becomes the baseline. transform() leaves the rows untouched and builds a new list
 * of approval rows from them. UploadBean turns one row plus a project id into the object written
 * out on save.
 */
package com.tellavo.oa.TransactionModule.model;

import android.text.TextUtils;
import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response of POST /declarationList/getEchoPage and GET /declarationList/pageEcho: a page of
 * output inventory rows (records and total).
 */
public class OutputInventoryListBean extends BaseResponse {

    /**
     * Null when the response carries no payload; parse() and transform() both check for that
     * before touching records.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Marks the rows of a saved report as old data and keeps their loaded output value in
     * thisOutputValueRaw.
     */
    public void parse() {
        // Missing data or missing records makes parse() do nothing instead of throwing a
        // NullPointerException, so it can run on any response.
        if (data == null || data.getRecords() == null) {
            return;
        }
        for (DataBean.RecordsBean bean : data.getRecords()) {
            // Runs over the rows in the list at the time of the call, so a row appended to records
            // later keeps oldData false.
            bean.setOldData(true);
            // A snapshot taken at call time: a row loaded with 1200.0 keeps 1200.0 here even after
            // thisOutputValue is edited to 1500.0, which leaves a change of 300.0.
            bean.setThisOutputValueRaw(bean.getThisOutputValue());
        }
    }

    /**
     * The rows of a report not yet approved, as rows of an output value approval: same material and
     * reported figures, nothing approved yet.
     */
    public List<OutputValueApprovalInventoryListBean.DataBean.RecordsBean> transform() {
        // Created first so that every exit returns a non-null list, which is empty when there is
        // nothing to convert.
        List<OutputValueApprovalInventoryListBean.DataBean.RecordsBean> list = new ArrayList<>();
        if (data == null || data.getRecords() == null) {
            return list;
        }
        for (DataBean.RecordsBean bean : data.getRecords()) {
            // One fresh approval row per record, in the same order; its id, thisApprovalNumber and
            // thisApprovalMoney are never set here, so they stay null, null and 0.0.
            OutputValueApprovalInventoryListBean.DataBean.RecordsBean item = new OutputValueApprovalInventoryListBean.DataBean.RecordsBean();
            // The report row's own id becomes declarationListId, the link from the approval row
            // back to it.
            item.setDeclarationListId(bean.getId());
            // Passes the same EngineerListVOBean object, not a copy, so a change to the material
            // through either row shows in the other.
            item.setMaterialVO(bean.getEngineerListVO());
            // The report keeps the quantity as text and the approval row keeps it as a double.
            // Null or "" becomes 0 and "12.5" becomes 12.5. Text that is not a number makes
            // parseDouble throw NumberFormatException, which ends transform() without returning a
            // list.
            item.setThisInformationNumber(TextUtils.isEmpty(bean.getThisInformationNumber()) ? 0 : Double.parseDouble(bean.getThisInformationNumber()));
            // Copied as is, so the approval starts from the reported value.
            item.setThisOutputValue(bean.getThisOutputValue());
            list.add(item);
        }
        return list;
    }

    /**
     * Page holder: records is the list of rows on this page and total is a separate count; nothing
     * here keeps the two in step.
     */
    public static class DataBean {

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

        /**
         * One row of a report. It is Serializable, as is its nested EngineerListVOBean, so a row
         * goes through Java serialization whole, including oldData and thisOutputValueRaw.
         */
        public static class RecordsBean implements Serializable {

            private boolean checked;
            private boolean edit;
            private EngineerListVOBean engineerListVO;
            private String id;
            //true for rows loaded from a saved report (parse()); removing one is sent as a deletion
            private boolean oldData;
            /**
             * Kept as text; only transform() parses it, and UploadBean sends it back as text.
             */
            private String thisInformationNumber;
            private double thisOutputValue;
            /**
             * thisOutputValue as loaded from the server (set by parse()), so the edit screen adds only the
             * change of a saved row to the saved total.
             */
            private double thisOutputValueRaw;

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public boolean isEdit() {
                return edit;
            }

            public void setEdit(boolean edit) {
                this.edit = edit;
            }

            public EngineerListVOBean getEngineerListVO() {
                return engineerListVO;
            }

            public void setEngineerListVO(EngineerListVOBean engineerListVO) {
                this.engineerListVO = engineerListVO;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public boolean isOldData() {
                return oldData;
            }

            public void setOldData(boolean oldData) {
                this.oldData = oldData;
            }

            public String getThisInformationNumber() {
                return thisInformationNumber;
            }

            public void setThisInformationNumber(String thisInformationNumber) {
                this.thisInformationNumber = thisInformationNumber;
            }

            public double getThisOutputValue() {
                return thisOutputValue;
            }

            public void setThisOutputValue(double thisOutputValue) {
                this.thisOutputValue = thisOutputValue;
            }

            public double getThisOutputValueRaw() {
                return thisOutputValueRaw;
            }

            public void setThisOutputValueRaw(double thisOutputValueRaw) {
                this.thisOutputValueRaw = thisOutputValueRaw;
            }

            /**
             * The material line a row reports on; transform() hands it to the approval row as
             * materialVO, and UploadBean sends only its id, as engineerListId.
             */
            public static class EngineerListVOBean implements Serializable {

                private String area;
                private double contractAmount;
                private double contractComprehensiveUnitPrice;
                private double contractConstructionUnitPrice;
                private double contractMaterialUnitPrice;
                private String materialNumber;
                private String professionalName;
                private String subheading;
                private double tooInformationNumber;
                private String type;
                private String unit;
                private String id;

                public String getArea() {
                    return area;
                }

                public void setArea(String area) {
                    this.area = area;
                }

                public double getContractAmount() {
                    return contractAmount;
                }

                public void setContractAmount(double contractAmount) {
                    this.contractAmount = contractAmount;
                }

                public double getContractComprehensiveUnitPrice() {
                    return contractComprehensiveUnitPrice;
                }

                public void setContractComprehensiveUnitPrice(double contractComprehensiveUnitPrice) {
                    this.contractComprehensiveUnitPrice = contractComprehensiveUnitPrice;
                }

                public double getContractConstructionUnitPrice() {
                    return contractConstructionUnitPrice;
                }

                public void setContractConstructionUnitPrice(double contractConstructionUnitPrice) {
                    this.contractConstructionUnitPrice = contractConstructionUnitPrice;
                }

                public double getContractMaterialUnitPrice() {
                    return contractMaterialUnitPrice;
                }

                public void setContractMaterialUnitPrice(double contractMaterialUnitPrice) {
                    this.contractMaterialUnitPrice = contractMaterialUnitPrice;
                }

                public String getMaterialNumber() {
                    return materialNumber;
                }

                public void setMaterialNumber(String materialNumber) {
                    this.materialNumber = materialNumber;
                }

                public String getProfessionalName() {
                    return professionalName;
                }

                public void setProfessionalName(String professionalName) {
                    this.professionalName = professionalName;
                }

                public String getSubheading() {
                    return subheading;
                }

                public void setSubheading(String subheading) {
                    this.subheading = subheading;
                }

                public double getTooInformationNumber() {
                    return tooInformationNumber;
                }

                public void setTooInformationNumber(double tooInformationNumber) {
                    this.tooInformationNumber = tooInformationNumber;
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

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }

            /**
             * One row of declarationListDTOList sent when a report is saved or submitted (plain Gson, every
             * field below is sent).
             */
            public static class UploadBean {

                private String id;
                private String engineerListId;
                private String projectId;
                private String thisInformationNumber;
                private double thisOutputValue;

                /**
                 * Reads the row once, so later edits to the row are not seen by this object.
                 * checked, edit, oldData and thisOutputValueRaw are not copied, so none of them is
                 * sent.
                 */
                public UploadBean(RecordsBean recordsBean, String projectId) {
                    this.id = recordsBean.getId();
                    // A row with no engineerListVO gives a null engineerListId instead of a
                    // NullPointerException.
                    this.engineerListId = recordsBean.getEngineerListVO() == null ? null : recordsBean.getEngineerListVO().getId();
                    // The row holds no project id, so the caller supplies one for every row it
                    // uploads.
                    this.projectId = projectId;
                    // Sent as the same text the row holds, not parsed the way transform() does.
                    this.thisInformationNumber = recordsBean.getThisInformationNumber();
                    this.thisOutputValue = recordsBean.getThisOutputValue();
                }
            }
        }
    }
}
