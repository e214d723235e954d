/*
 * Holds the project cost breakdown that MsgApi.getProjectCostAnalysis returns for one projectId.
 * It has a total and five categories: material, equipment, labor, fee and other.
 */
package com.tellavo.oa.MessageModule.model;

import com.tellavo.oa.common.service.BaseResponse;

public class ProjectCostAnalysisBean extends BaseResponse{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All six fields are primitive floats. One that is never set reads as 0.0f, not null, so a
     * missing value cannot be told apart from a real zero. A float keeps about seven significant
     * digits. For example, 12345678.91 reads back as 12345679.0.
     */
    public static class DataBean {

        /**
         * No code here computes totalCost from the five category fields. Its value is whatever
         * gets set.
         */
        private float totalCost;
        private float materialCost;
        private float equipmentCost;
        private float laborCost;
        private float feeCost;
        private float otherCost;

        public float getTotalCost() {
            return totalCost;
        }

        public void setTotalCost(float totalCost) {
            this.totalCost = totalCost;
        }

        public float getMaterialCost() {
            return materialCost;
        }

        public void setMaterialCost(float materialCost) {
            this.materialCost = materialCost;
        }

        public float getEquipmentCost() {
            return equipmentCost;
        }

        public void setEquipmentCost(float equipmentCost) {
            this.equipmentCost = equipmentCost;
        }

        public float getLaborCost() {
            return laborCost;
        }

        public void setLaborCost(float laborCost) {
            this.laborCost = laborCost;
        }

        public float getFeeCost() {
            return feeCost;
        }

        public void setFeeCost(float feeCost) {
            this.feeCost = feeCost;
        }

        public float getOtherCost() {
            return otherCost;
        }

        public void setOtherCost(float otherCost) {
            this.otherCost = otherCost;
        }
    }
}
