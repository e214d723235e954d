/*
 * Holds a single aggregated attendance summary: counts of attendance outcomes, an average work
 * time, labels naming the statistic's period and type, and neighbouring week and month values. The
 * outer class extends BaseResponse and exposes one DataBean through data. DataBean is a plain
 * holder with a getter and setter per field and no logic, so every value is returned exactly as it
 * was set.
 */
package com.tellavo.oa.WorkbenchModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;

public class TeamMonthClockBean extends BaseResponse {

    /**
     * A single summary object, unlike TeamClockBean, which holds a list. It is null until setData
     * is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String or a primitive, so Java serialization of this class needs no custom
     * handling.
     */
    public static class DataBean implements Serializable {
        /**
         * Week and month values are kept as Strings with no parsing or validation here, so their
         * format is whatever the setter received.
         */
        private String lastWeekDate;
        private String nextWeekDate;
        private String lastMonth;
        private String nextMonth;
        /**
         * Counts default to 0 when never set, so a missing value cannot be told apart from a real
         * zero.
         */
        private int numberOfAttendance;
        private int numberOfLate;
        private int numberOfNotCheckIn;
        private int numberOfOutside;
        private int numberOfEarly;
        private int numberOfAbsent;
        private int numberOfOverTime;
        private int numberOfNormalCheckIn;
        private int numberOfSelfHoliday;
        private int numberOfCheckIn;

        public int getNumberOfNormalCheckIn() {
            return numberOfNormalCheckIn;
        }

        public void setNumberOfNormalCheckIn(int numberOfNormalCheckIn) {
            this.numberOfNormalCheckIn = numberOfNormalCheckIn;
        }

        public int getNumberOfSelfHoliday() {
            return numberOfSelfHoliday;
        }

        public void setNumberOfSelfHoliday(int numberOfSelfHoliday) {
            this.numberOfSelfHoliday = numberOfSelfHoliday;
        }

        /**
         * These fields are declared after some accessors, and their position inside the class has
         * no effect on behaviour. averageWorkTime is a double here, while TeamClockBean.DataBean
         * keeps its averageWorkTime as a float, so copying from this class to that one needs a
         * narrowing cast.
         */
        private double averageWorkTime;
        private String statisticDate;
        private String statisticMonth;
        private String statisticWeek;
        /**
         * A free-form String. Nothing here maps it to a fixed set of values.
         */
        private String statisticType;

        public String getStatisticType() {
            return statisticType;
        }

        public void setStatisticType(String statisticType) {
            this.statisticType = statisticType;
        }

        public String getStatisticDate() {
            return statisticDate;
        }

        public void setStatisticDate(String statisticDate) {
            this.statisticDate = statisticDate;
        }

        public String getStatisticMonth() {
            return statisticMonth;
        }

        public void setStatisticMonth(String statisticMonth) {
            this.statisticMonth = statisticMonth;
        }

        public String getStatisticWeek() {
            return statisticWeek;
        }

        public void setStatisticWeek(String statisticWeek) {
            this.statisticWeek = statisticWeek;
        }

        public String getLastWeekDate() {
            return lastWeekDate;
        }

        public void setLastWeekDate(String lastWeekDate) {
            this.lastWeekDate = lastWeekDate;
        }

        public String getNextWeekDate() {
            return nextWeekDate;
        }

        public void setNextWeekDate(String nextWeekDate) {
            this.nextWeekDate = nextWeekDate;
        }

        public String getLastMonth() {
            return lastMonth;
        }

        public void setLastMonth(String lastMonth) {
            this.lastMonth = lastMonth;
        }

        public String getNextMonth() {
            return nextMonth;
        }

        public void setNextMonth(String nextMonth) {
            this.nextMonth = nextMonth;
        }

        public int getNumberOfAttendance() {
            return numberOfAttendance;
        }

        public void setNumberOfAttendance(int numberOfAttendance) {
            this.numberOfAttendance = numberOfAttendance;
        }

        public int getNumberOfCheckIn() {
            return numberOfCheckIn;
        }

        public void setNumberOfCheckIn(int numberOfCheckIn) {
            this.numberOfCheckIn = numberOfCheckIn;
        }

        public double getAverageWorkTime() {
            return averageWorkTime;
        }

        public void setAverageWorkTime(double averageWorkTime) {
            this.averageWorkTime = averageWorkTime;
        }

        public int getNumberOfLate() {
            return numberOfLate;
        }

        public void setNumberOfLate(int numberOfLate) {
            this.numberOfLate = numberOfLate;
        }

        public int getNumberOfNotCheckIn() {
            return numberOfNotCheckIn;
        }

        public void setNumberOfNotCheckIn(int numberOfNotCheckIn) {
            this.numberOfNotCheckIn = numberOfNotCheckIn;
        }

        public int getNumberOfOutside() {
            return numberOfOutside;
        }

        public void setNumberOfOutside(int numberOfOutside) {
            this.numberOfOutside = numberOfOutside;
        }

        public int getNumberOfEarly() {
            return numberOfEarly;
        }

        public void setNumberOfEarly(int numberOfEarly) {
            this.numberOfEarly = numberOfEarly;
        }

        public int getNumberOfAbsent() {
            return numberOfAbsent;
        }

        public void setNumberOfAbsent(int numberOfAbsent) {
            this.numberOfAbsent = numberOfAbsent;
        }

        public int getNumberOfOverTime() {
            return numberOfOverTime;
        }

        public void setNumberOfOverTime(int numberOfOverTime) {
            this.numberOfOverTime = numberOfOverTime;
        }
    }
}
