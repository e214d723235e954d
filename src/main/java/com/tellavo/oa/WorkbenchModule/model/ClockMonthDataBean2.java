/*
 * Models a monthly attendance summary reply. The BaseResponse envelope carries one DataBean, and
 * DataBean pairs each attendance figure (whole-number counts, minute totals and fractional hour
 * totals) with a detail field kept as raw Gson JSON instead of a typed class. The code holds no
 * logic: getters and setters only store and return fields, so reading the detail JSON is left to
 * the caller. The attendance group reuses the group type nested in ClockInfoBean, so both replies
 * share one group model.
 */
package com.tellavo.oa.WorkbenchModule.model;

import com.tellavo.oa.common.service.BaseResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ClockMonthDataBean2 extends BaseResponse {
    /**
     * Null until a setter or the deserializer fills it, so readers must check it before reaching
     * into the summary.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Summary figures for one month. Primitive fields stay 0 and the JSON detail fields stay null
     * when nothing sets them, so an unset count cannot be told apart from a real zero.
     */
    public static class DataBean {
        /**
         * Typed as ClockInfoBean's nested group bean, so any change to that class also changes
         * what this field can hold.
         */
        private ClockInfoBean.DataBean.AttendanceGroupBean attendanceGroup;
        /**
         * A double, so fractional averages survive. Its breakdown, if any, sits separately in
         * averageWorkTimeDetail.
         */
        private double averageWorkTime;
        /**
         * Kept as a JsonElement so the detail can be an object, an array or a primitive without a
         * matching class. Callers must check its kind (isJsonObject, isJsonArray) before reading
         * it.
         */
        private JsonElement averageWorkTimeDetail;
        private int onWorkDays;
        /**
         * The only detail field typed JsonObject instead of JsonElement. Callers can read its
         * members directly, but it cannot hold an array-shaped detail the way its siblings can.
         */
        private JsonObject onWorkDaysDetail;
        private int restDays;
        private JsonElement restDaysDetail;
        /**
         * timeOfLate and minuteOfLate are two independent ints, each set on its own, and nothing
         * in this class keeps them consistent with each other or with lateDetail.
         */
        private int timeOfLate;
        private int minuteOfLate;
        private JsonElement lateDetail;
        /**
         * Same arrangement as the late fields: two separate ints with no check tying them
         * together.
         */
        private int timeOfEarly;
        private int minuteOfEarly;
        private JsonElement earlyDetail;
        private int timeOfNotCheckIn;
        private JsonElement notCheckInDetail;
        private int timeOfAbsent;
        private JsonElement absentDetail;
        private int timeOfOutside;
        private JsonElement outsideDetail;
        /**
         * Like averageWorkTime, the hourOf totals are doubles and can hold values such as 1.5. The
         * timeOf and day figures are whole ints.
         */
        private double hourOfOverTime;
        private JsonElement overTimeDetail;
        private double hourOfSelfHoliday;
        private JsonElement selfHolidayDetail;
        private int timeOfBusinessTrip;
        private JsonElement businessTripDetail;
        private double hourOfOut;
        private JsonElement outDetail;
        /**
         * Last figure-and-detail pair. A new attendance figure follows the same shape: a
         * primitive, a JsonElement detail, and a getter and setter for each.
         */
        private int timeOfReportAttendance;
        private JsonElement reportAttendanceDetail;

        public ClockInfoBean.DataBean.AttendanceGroupBean getAttendanceGroup() {
            return attendanceGroup;
        }

        public void setAttendanceGroup(ClockInfoBean.DataBean.AttendanceGroupBean attendanceGroup) {
            this.attendanceGroup = attendanceGroup;
        }

        public double getAverageWorkTime() {
            return averageWorkTime;
        }

        public void setAverageWorkTime(double averageWorkTime) {
            this.averageWorkTime = averageWorkTime;
        }

        /**
         * Returns the stored element itself, so any change a caller makes to it is seen by every
         * later reader of this bean.
         */
        public JsonElement getAverageWorkTimeDetail() {
            return averageWorkTimeDetail;
        }

        public void setAverageWorkTimeDetail(JsonElement averageWorkTimeDetail) {
            this.averageWorkTimeDetail = averageWorkTimeDetail;
        }

        public int getOnWorkDays() {
            return onWorkDays;
        }

        public void setOnWorkDays(int onWorkDays) {
            this.onWorkDays = onWorkDays;
        }

        public JsonObject getOnWorkDaysDetail() {
            return onWorkDaysDetail;
        }

        public void setOnWorkDaysDetail(JsonObject onWorkDaysDetail) {
            this.onWorkDaysDetail = onWorkDaysDetail;
        }

        public int getRestDays() {
            return restDays;
        }

        public void setRestDays(int restDays) {
            this.restDays = restDays;
        }

        public JsonElement getRestDaysDetail() {
            return restDaysDetail;
        }

        public void setRestDaysDetail(JsonElement restDaysDetail) {
            this.restDaysDetail = restDaysDetail;
        }

        public int getTimeOfLate() {
            return timeOfLate;
        }

        public void setTimeOfLate(int timeOfLate) {
            this.timeOfLate = timeOfLate;
        }

        public int getMinuteOfLate() {
            return minuteOfLate;
        }

        public void setMinuteOfLate(int minuteOfLate) {
            this.minuteOfLate = minuteOfLate;
        }

        public JsonElement getLateDetail() {
            return lateDetail;
        }

        public void setLateDetail(JsonElement lateDetail) {
            this.lateDetail = lateDetail;
        }

        public int getTimeOfEarly() {
            return timeOfEarly;
        }

        public void setTimeOfEarly(int timeOfEarly) {
            this.timeOfEarly = timeOfEarly;
        }

        public int getMinuteOfEarly() {
            return minuteOfEarly;
        }

        public void setMinuteOfEarly(int minuteOfEarly) {
            this.minuteOfEarly = minuteOfEarly;
        }

        public JsonElement getEarlyDetail() {
            return earlyDetail;
        }

        public void setEarlyDetail(JsonElement earlyDetail) {
            this.earlyDetail = earlyDetail;
        }

        public int getTimeOfNotCheckIn() {
            return timeOfNotCheckIn;
        }

        public void setTimeOfNotCheckIn(int timeOfNotCheckIn) {
            this.timeOfNotCheckIn = timeOfNotCheckIn;
        }

        public JsonElement getNotCheckInDetail() {
            return notCheckInDetail;
        }

        public void setNotCheckInDetail(JsonElement notCheckInDetail) {
            this.notCheckInDetail = notCheckInDetail;
        }

        public int getTimeOfAbsent() {
            return timeOfAbsent;
        }

        public void setTimeOfAbsent(int timeOfAbsent) {
            this.timeOfAbsent = timeOfAbsent;
        }

        public JsonElement getAbsentDetail() {
            return absentDetail;
        }

        public void setAbsentDetail(JsonElement absentDetail) {
            this.absentDetail = absentDetail;
        }

        public int getTimeOfOutside() {
            return timeOfOutside;
        }

        public void setTimeOfOutside(int timeOfOutside) {
            this.timeOfOutside = timeOfOutside;
        }

        public JsonElement getOutsideDetail() {
            return outsideDetail;
        }

        public void setOutsideDetail(JsonElement outsideDetail) {
            this.outsideDetail = outsideDetail;
        }

        public double getHourOfOverTime() {
            return hourOfOverTime;
        }

        public void setHourOfOverTime(double hourOfOverTime) {
            this.hourOfOverTime = hourOfOverTime;
        }

        public JsonElement getOverTimeDetail() {
            return overTimeDetail;
        }

        public void setOverTimeDetail(JsonElement overTimeDetail) {
            this.overTimeDetail = overTimeDetail;
        }

        public double getHourOfSelfHoliday() {
            return hourOfSelfHoliday;
        }

        public void setHourOfSelfHoliday(double hourOfSelfHoliday) {
            this.hourOfSelfHoliday = hourOfSelfHoliday;
        }

        public JsonElement getSelfHolidayDetail() {
            return selfHolidayDetail;
        }

        public void setSelfHolidayDetail(JsonElement selfHolidayDetail) {
            this.selfHolidayDetail = selfHolidayDetail;
        }

        public int getTimeOfBusinessTrip() {
            return timeOfBusinessTrip;
        }

        public void setTimeOfBusinessTrip(int timeOfBusinessTrip) {
            this.timeOfBusinessTrip = timeOfBusinessTrip;
        }

        public JsonElement getBusinessTripDetail() {
            return businessTripDetail;
        }

        public void setBusinessTripDetail(JsonElement businessTripDetail) {
            this.businessTripDetail = businessTripDetail;
        }

        public double getHourOfOut() {
            return hourOfOut;
        }

        public void setHourOfOut(double hourOfOut) {
            this.hourOfOut = hourOfOut;
        }

        public JsonElement getOutDetail() {
            return outDetail;
        }

        public void setOutDetail(JsonElement outDetail) {
            this.outDetail = outDetail;
        }

        public int getTimeOfReportAttendance() {
            return timeOfReportAttendance;
        }

        public void setTimeOfReportAttendance(int timeOfReportAttendance) {
            this.timeOfReportAttendance = timeOfReportAttendance;
        }

        public JsonElement getReportAttendanceDetail() {
            return reportAttendanceDetail;
        }

        public void setReportAttendanceDetail(JsonElement reportAttendanceDetail) {
            this.reportAttendanceDetail = reportAttendanceDetail;
        }
    }
}
