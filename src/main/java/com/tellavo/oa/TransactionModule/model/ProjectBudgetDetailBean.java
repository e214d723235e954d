/*
 * Wraps one project budget entry returned by the server: the budgeted money, the accumulated used
 * money, a remark, a cost type description and several loosely typed cost fields. The nested
 * CostTypeVOBean gives the cost type a fixed shape. The Object and List<?> fields leave their
 * contents to Gson's generic handling, so callers must inspect them at run time. Every method is a
 * plain accessor, and no figure is derived here.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

public class ProjectBudgetDetailBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private CostTypeVOBean costTypeVO;
        /**
         * budgetMoney and addUsedMoney are primitive doubles, so a missing key yields 0.0. Any
         * remaining budget must be computed by the caller; for example, a 1000.0 budget minus
         * 250.0 used gives 750.0.
         */
        private double budgetMoney;
        private double addUsedMoney;
        private String remark;
        /**
         * Declared as Object, so Gson fills it with a generic value: a JSON object becomes a map,
         * an array becomes a list, a number becomes a Double and a string becomes a String.
         * Callers must check the type before casting.
         */
        private Object oneCostMin;
        private Object twoCostMin;
        /**
         * With an unknown element type, Gson fills these lists with generic values such as maps
         * and Doubles rather than typed beans.
         */
        private List<?> oneCost;
        private List<?> twoCost;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public CostTypeVOBean getCostTypeVO() {
            return costTypeVO;
        }

        public void setCostTypeVO(CostTypeVOBean costTypeVO) {
            this.costTypeVO = costTypeVO;
        }

        public double getBudgetMoney() {
            return budgetMoney;
        }

        public void setBudgetMoney(double budgetMoney) {
            this.budgetMoney = budgetMoney;
        }

        public double getAddUsedMoney() {
            return addUsedMoney;
        }

        public void setAddUsedMoney(double addUsedMoney) {
            this.addUsedMoney = addUsedMoney;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public Object getOneCostMin() {
            return oneCostMin;
        }

        public void setOneCostMin(Object oneCostMin) {
            this.oneCostMin = oneCostMin;
        }

        public Object getTwoCostMin() {
            return twoCostMin;
        }

        public void setTwoCostMin(Object twoCostMin) {
            this.twoCostMin = twoCostMin;
        }

        public List<?> getOneCost() {
            return oneCost;
        }

        public void setOneCost(List<?> oneCost) {
            this.oneCost = oneCost;
        }

        public List<?> getTwoCost() {
            return twoCost;
        }

        public void setTwoCost(List<?> twoCost) {
            this.twoCost = twoCost;
        }

        public static class CostTypeVOBean {

            private String id;
            private String oneCategory;
            private String twoCategory;
            private String costName;
            /**
             * Also an untyped Object, handled the same way as oneCostMin. createTime and
             * updateTime below are kept as raw text, with no date parsing.
             */
            private Object userMinVO;
            private String createTime;
            private String updateTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOneCategory() {
                return oneCategory;
            }

            public void setOneCategory(String oneCategory) {
                this.oneCategory = oneCategory;
            }

            public String getTwoCategory() {
                return twoCategory;
            }

            public void setTwoCategory(String twoCategory) {
                this.twoCategory = twoCategory;
            }

            public String getCostName() {
                return costName;
            }

            public void setCostName(String costName) {
                this.costName = costName;
            }

            public Object getUserMinVO() {
                return userMinVO;
            }

            public void setUserMinVO(Object userMinVO) {
                this.userMinVO = userMinVO;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
