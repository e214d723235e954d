/*
 * Holds a material lookup result as a flat list of DataBean rows, each pairing an inventory id
 * with its current quantity; getData() stays null until setData runs.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Response of GET /inventory/getInventoryMinInfo: the disposal material options, as a plain list.
 */
public class DisposalMaterialDetailBean extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A primitive double, so it reads 0.0 when never set, and a zero cannot be told apart from
         * a missing quantity.
         */
        private double currentQuantity;
        private String inventoryId;

        public double getCurrentQuantity() {
            return currentQuantity;
        }

        public void setCurrentQuantity(double currentQuantity) {
            this.currentQuantity = currentQuantity;
        }

        public String getInventoryId() {
            return inventoryId;
        }

        public void setInventoryId(String inventoryId) {
            this.inventoryId = inventoryId;
        }
    }
}
