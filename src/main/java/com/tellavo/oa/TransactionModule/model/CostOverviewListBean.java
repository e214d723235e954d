/*
 * Models one page of project cost overview rows. The page wrapper holds the records list and a
 * total count. Each RecordsBean is a flat set of money figures plus a project name: used and
 * available pairs for five cost kinds, bid and contract totals split into construction and
 * materials, and per-kind budget totals. No figure is computed or checked here, and every getter
 * returns exactly what was set. Only RecordsBean is Serializable, so a single row can be
 * serialized without its page wrapper.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET /project-cost-overview/list: a page of cost overview rows (records and total).
 */
public class CostOverviewListBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<RecordsBean> records;
        /**
         * This count is reported with the page and is independent of records.size(); it reads 0
         * when never set.
         */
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
         * Serializable on its own, so a row can be passed on without the page. Every field is a
         * primitive or a String, so serializing it needs nothing further.
         */
        public static class RecordsBean implements Serializable {

            /**
             * Used and available figures come in pairs for each cost kind: auxiliary, budget, fee,
             * labor and materials. None is derived from another here, so changing a used value
             * never recomputes its available value.
             */
            private double auxiliaryAvailableCost;
            private double auxiliaryUsedCost;
            /**
             * All money figures are doubles, so arithmetic on them can show binary rounding. For
             * example, 0.1 + 0.2 gives 0.30000000000000004, so round before displaying or
             * comparing.
             */
            private double budgetAvailableCost;
            private double budgetUsedCost;
            private double feeAvailableCost;
            private double feeUsedCost;
            private double laborAvailableCost;
            private double laborUsedCost;
            private double materialsAvailableCost;
            private double materialsUsedCost;
            /**
             * The only text field. The row has no id field, so within this model a row is told
             * apart only by its project name.
             */
            private String projectName;
            /**
             * The totals are declared in alphabetical order. They mix per-kind budget totals
             * (auxiliary, fee, labor, materials, project) with bid and contract totals.
             */
            private double totalAuxiliaryBudgetCost;
            private double totalBidConstructionCost;
            /**
             * The overall bid and contract totals are stored beside their construction and
             * materials parts rather than summed from them. If totalBidCost differs from
             * totalBidConstructionCost plus totalBidMaterialsCost, both values are kept as given.
             */
            private double totalBidCost;
            private double totalBidMaterialsCost;
            private double totalContractConstructionCost;
            private double totalContractCost;
            private double totalContractMaterialsCost;
            private double totalFeeBudgetCost;
            /**
             * This field lacks the Cost suffix that the other budget totals use, and its accessors
             * follow it as getTotalLaborBudget and setTotalLaborBudget.
             */
            private double totalLaborBudget;
            private double totalMaterialsBudgetCost;
            /**
             * The project budget is held next to the per-kind budget totals, but it is never
             * checked against their sum here.
             */
            private double totalProjectBudget;

            public double getAuxiliaryAvailableCost() {
                return auxiliaryAvailableCost;
            }

            public void setAuxiliaryAvailableCost(double auxiliaryAvailableCost) {
                this.auxiliaryAvailableCost = auxiliaryAvailableCost;
            }

            public double getAuxiliaryUsedCost() {
                return auxiliaryUsedCost;
            }

            public void setAuxiliaryUsedCost(double auxiliaryUsedCost) {
                this.auxiliaryUsedCost = auxiliaryUsedCost;
            }

            public double getBudgetAvailableCost() {
                return budgetAvailableCost;
            }

            public void setBudgetAvailableCost(double budgetAvailableCost) {
                this.budgetAvailableCost = budgetAvailableCost;
            }

            public double getBudgetUsedCost() {
                return budgetUsedCost;
            }

            public void setBudgetUsedCost(double budgetUsedCost) {
                this.budgetUsedCost = budgetUsedCost;
            }

            public double getFeeAvailableCost() {
                return feeAvailableCost;
            }

            public void setFeeAvailableCost(double feeAvailableCost) {
                this.feeAvailableCost = feeAvailableCost;
            }

            public double getFeeUsedCost() {
                return feeUsedCost;
            }

            public void setFeeUsedCost(double feeUsedCost) {
                this.feeUsedCost = feeUsedCost;
            }

            public double getLaborAvailableCost() {
                return laborAvailableCost;
            }

            public void setLaborAvailableCost(double laborAvailableCost) {
                this.laborAvailableCost = laborAvailableCost;
            }

            public double getLaborUsedCost() {
                return laborUsedCost;
            }

            public void setLaborUsedCost(double laborUsedCost) {
                this.laborUsedCost = laborUsedCost;
            }

            public double getMaterialsAvailableCost() {
                return materialsAvailableCost;
            }

            public void setMaterialsAvailableCost(double materialsAvailableCost) {
                this.materialsAvailableCost = materialsAvailableCost;
            }

            public double getMaterialsUsedCost() {
                return materialsUsedCost;
            }

            public void setMaterialsUsedCost(double materialsUsedCost) {
                this.materialsUsedCost = materialsUsedCost;
            }

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public double getTotalAuxiliaryBudgetCost() {
                return totalAuxiliaryBudgetCost;
            }

            public void setTotalAuxiliaryBudgetCost(double totalAuxiliaryBudgetCost) {
                this.totalAuxiliaryBudgetCost = totalAuxiliaryBudgetCost;
            }

            public double getTotalBidConstructionCost() {
                return totalBidConstructionCost;
            }

            public void setTotalBidConstructionCost(double totalBidConstructionCost) {
                this.totalBidConstructionCost = totalBidConstructionCost;
            }

            public double getTotalBidCost() {
                return totalBidCost;
            }

            public void setTotalBidCost(double totalBidCost) {
                this.totalBidCost = totalBidCost;
            }

            public double getTotalBidMaterialsCost() {
                return totalBidMaterialsCost;
            }

            public void setTotalBidMaterialsCost(double totalBidMaterialsCost) {
                this.totalBidMaterialsCost = totalBidMaterialsCost;
            }

            public double getTotalContractConstructionCost() {
                return totalContractConstructionCost;
            }

            public void setTotalContractConstructionCost(double totalContractConstructionCost) {
                this.totalContractConstructionCost = totalContractConstructionCost;
            }

            public double getTotalContractCost() {
                return totalContractCost;
            }

            public void setTotalContractCost(double totalContractCost) {
                this.totalContractCost = totalContractCost;
            }

            public double getTotalContractMaterialsCost() {
                return totalContractMaterialsCost;
            }

            public void setTotalContractMaterialsCost(double totalContractMaterialsCost) {
                this.totalContractMaterialsCost = totalContractMaterialsCost;
            }

            public double getTotalFeeBudgetCost() {
                return totalFeeBudgetCost;
            }

            public void setTotalFeeBudgetCost(double totalFeeBudgetCost) {
                this.totalFeeBudgetCost = totalFeeBudgetCost;
            }

            public double getTotalLaborBudget() {
                return totalLaborBudget;
            }

            public void setTotalLaborBudget(double totalLaborBudget) {
                this.totalLaborBudget = totalLaborBudget;
            }

            public double getTotalMaterialsBudgetCost() {
                return totalMaterialsBudgetCost;
            }

            public void setTotalMaterialsBudgetCost(double totalMaterialsBudgetCost) {
                this.totalMaterialsBudgetCost = totalMaterialsBudgetCost;
            }

            public double getTotalProjectBudget() {
                return totalProjectBudget;
            }

            public void setTotalProjectBudget(double totalProjectBudget) {
                this.totalProjectBudget = totalProjectBudget;
            }
        }
    }
}
