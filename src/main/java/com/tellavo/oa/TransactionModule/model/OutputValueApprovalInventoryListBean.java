/*
 * Holds one page of approval rows and builds the object sent for each row on save. RecordsBean
 * reuses the material type of OutputInventoryListBean, which lets
 * OutputInventoryListBean.transform() fill it from report rows directly. UploadBean then takes
 * each row's ids and figures but not its material.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of GET /valuelist/pageEcho: a page of output value approval inventory rows (records and
 * total).
 */
public class OutputValueApprovalInventoryListBean extends BaseResponse {

    /**
     * Null when the response has no payload.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * records is this page only; total is a separate count and is not derived from the list.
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

            /**
             * The same EngineerListVOBean type the report rows use; transform() stores the report
             * row's own object here, shared rather than copied.
             */
            private OutputInventoryListBean.DataBean.RecordsBean.EngineerListVOBean materialVO;
            /**
             * Approved amount as a double; 0.0 until set.
             */
            private double thisApprovalMoney;
            /**
             * Approved quantity kept as text, while the reported quantity below is a double.
             */
            private String thisApprovalNumber;
            /**
             * Reported quantity; transform() fills it from the report row's text, with empty text
             * giving 0.
             */
            private double thisInformationNumber;
            private double thisOutputValue;
            /**
             * Never set by transform(), so rows built from a report keep a null id, both here and
             * in their UploadBean.
             */
            private String id;
            //the row of the output report this row approves
            private String declarationListId;

            public OutputInventoryListBean.DataBean.RecordsBean.EngineerListVOBean getMaterialVO() {
                return materialVO;
            }

            public void setMaterialVO(OutputInventoryListBean.DataBean.RecordsBean.EngineerListVOBean materialVO) {
                this.materialVO = materialVO;
            }

            public double getThisApprovalMoney() {
                return thisApprovalMoney;
            }

            public void setThisApprovalMoney(double thisApprovalMoney) {
                this.thisApprovalMoney = thisApprovalMoney;
            }

            public String getThisApprovalNumber() {
                return thisApprovalNumber;
            }

            public void setThisApprovalNumber(String thisApprovalNumber) {
                this.thisApprovalNumber = thisApprovalNumber;
            }

            public double getThisInformationNumber() {
                return thisInformationNumber;
            }

            public void setThisInformationNumber(double thisInformationNumber) {
                this.thisInformationNumber = thisInformationNumber;
            }

            public double getThisOutputValue() {
                return thisOutputValue;
            }

            public void setThisOutputValue(double thisOutputValue) {
                this.thisOutputValue = thisOutputValue;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDeclarationListId() {
                return declarationListId;
            }

            public void setDeclarationListId(String declarationListId) {
                this.declarationListId = declarationListId;
            }

            /**
             * One row of valueListDTOList sent when an approval is saved or submitted (plain Gson, every field
             * below is sent).
             */
            public static class UploadBean {

                private String id;
                private String declarationListId;
                private double thisInformationNumber;
                private double thisOutputValue;
                private String thisApprovalNumber;
                private double thisApprovalMoney;

                /**
                 * A snapshot of the row at construction. materialVO is not copied, so the uploaded
                 * object carries no material data.
                 */
                public UploadBean(RecordsBean recordsBean) {
                    this.id = recordsBean.getId();
                    // Keeps the link to the report row, which transform() set from that row's id.
                    this.declarationListId = recordsBean.getDeclarationListId();
                    this.thisInformationNumber = recordsBean.getThisInformationNumber();
                    this.thisOutputValue = recordsBean.getThisOutputValue();
                    this.thisApprovalNumber = recordsBean.getThisApprovalNumber();
                    this.thisApprovalMoney = recordsBean.getThisApprovalMoney();
                }
            }
        }
    }
}
