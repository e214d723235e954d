/*
 * Carries the dashboard's project list: each entry holds an id, a name and nine amounts stored as
 * doubles. Only the row class is Serializable, so a single row can be passed along without the
 * surrounding response.
 */
package com.tellavo.oa.MessageModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Project list of the project dashboard, one summary per project. A row is passed whole to the
 * project detail screen as the "bean" extra, so it is Serializable.
 */
public class ProjectDateListBean extends BaseResponse {

    /**
     * A bare list, with no separate total count. It stays null until setData runs, which is
     * different from an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class's members. Adding,
     * removing or retyping a field changes it, and a row serialized by the old class then no
     * longer deserializes.
     */
    public static class DataBean implements Serializable {
        private String projectId;
        private String projectName;
        /**
         * All amounts are primitive doubles starting at 0.0, so an amount never set reads as zero
         * and cannot be told apart from a real zero.
         */
        private double remainingAmount;
        private double contractAmount;
        private double changeAmount;
        private double collectionAmount;
        private double paymentAmount;
        private double outputValue;
        private double notReceivedOutputValue;
        private double invoiceAmount;
        private double totalAmount;

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public double getRemainingAmount() {
            return remainingAmount;
        }

        public void setRemainingAmount(double remainingAmount) {
            this.remainingAmount = remainingAmount;
        }

        public double getContractAmount() {
            return contractAmount;
        }

        public void setContractAmount(double contractAmount) {
            this.contractAmount = contractAmount;
        }

        public double getChangeAmount() {
            return changeAmount;
        }

        public void setChangeAmount(double changeAmount) {
            this.changeAmount = changeAmount;
        }

        public double getCollectionAmount() {
            return collectionAmount;
        }

        public void setCollectionAmount(double collectionAmount) {
            this.collectionAmount = collectionAmount;
        }

        public double getPaymentAmount() {
            return paymentAmount;
        }

        public void setPaymentAmount(double paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public double getOutputValue() {
            return outputValue;
        }

        public void setOutputValue(double outputValue) {
            this.outputValue = outputValue;
        }

        public double getNotReceivedOutputValue() {
            return notReceivedOutputValue;
        }

        public void setNotReceivedOutputValue(double notReceivedOutputValue) {
            this.notReceivedOutputValue = notReceivedOutputValue;
        }

        public double getInvoiceAmount() {
            return invoiceAmount;
        }

        public void setInvoiceAmount(double invoiceAmount) {
            this.invoiceAmount = invoiceAmount;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
