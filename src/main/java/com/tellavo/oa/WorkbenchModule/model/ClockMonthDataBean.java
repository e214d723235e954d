/*
 * Holds a monthly attendance summary response and turns some of its detail lists into
 * display-ready JSON maps. DataBean carries numeric totals next to their details. Four categories
 * (business trips, time out, reported check-ins and own leave) arrive as typed lists, and each has
 * a companion JsonElement field that only parse() fills. parse() reads each non-empty list and
 * builds a JsonObject whose keys are date or time labels and whose values are formatted amounts
 * with a unit suffix. Call parse() after data is set and before reading those companion fields,
 * otherwise they stay null.
 */
package com.tellavo.oa.WorkbenchModule.model;

import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.Tools;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.List;

/**
 * parse() is defined here rather than on DataBean, so it works through the data field and every
 * list access goes through data's getters.
 */
public class ClockMonthDataBean extends BaseResponse {

    /**
     * data may be left null; parse() then returns at once and builds nothing.
     */
    private ClockMonthDataBean.DataBean data;

    public ClockMonthDataBean.DataBean getData() {
        return data;
    }

    public void setData(ClockMonthDataBean.DataBean data) {
        this.data = data;
    }

    /**
     * Totals are float except restDays, which is an int. The detail fields come in two kinds.
     * absent, averageWorkTime, early, late, notCheckIn, onWorkDays, outside and restDays details
     * are raw JsonElement values that parse() does not touch. The business trip, out, report
     * attendance and self holiday details are typed lists, and parse() derives a JsonObject view
     * from each one.
     */
    public static class DataBean {

        private JsonElement absentDetail;
        /**
         * Reuses the nested attendance group type from ClockInfoBean, so changes to that class
         * also change this response's shape.
         */
        private ClockInfoBean.DataBean.AttendanceGroupBean attendanceGroup;
        private float averageWorkTime;
        private JsonElement averageWorkTimeDetail;
        private List<BusinessTripDetailBean> businessTripDetail;
        /**
         * Stays null until parse() runs with a business trip list that Tools.listIsEmpty does not
         * report as empty. With an empty list, parse() leaves whatever value is already here.
         */
        private JsonElement businessTripDetailJson;
        private JsonElement earlyDetail;
        private float hourOfOut;
        private float hourOfOverTime;
        private float hourOfSelfHoliday;
        private JsonElement lateDetail;
        private float minuteOfEarly;
        private float minuteOfLate;
        private JsonElement notCheckInDetail;
        private float onWorkDays;
        private JsonElement onWorkDaysDetail;
        private List<OutDetailBean> outDetail;
        /**
         * Filled by parse() from outDetail under the same rule as businessTripDetailJson.
         */
        private JsonElement outDetailJson;
        private JsonElement outsideDetail;
        /**
         * Overtime has no companion Json field, and parse() never reads this list.
         */
        private List<OverTimeDetailBean> overTimeDetail;
        private List<ReportAttendanceDetailBean> reportAttendanceDetail;
        /**
         * Filled by parse() from reportAttendanceDetail. Every value in it is an empty string,
         * because each key holds the whole label.
         */
        private JsonElement reportAttendanceDetailJson;
        private int restDays;
        private JsonElement restDaysDetail;
        private List<SelfHolidayDetailBean> selfHolidayDetail;
        /**
         * Filled by parse() from selfHolidayDetail. Each value is the leave name followed by its
         * hour count.
         */
        private JsonElement selfHolidayDetailJson;
        private float timeOfAbsent;
        private float timeOfBusinessTrip;
        private float timeOfEarly;
        private float timeOfLate;
        private float timeOfNotCheckIn;
        private float timeOfOutside;
        private float timeOfReportAttendance;

        public ClockInfoBean.DataBean.AttendanceGroupBean getAttendanceGroup() {
            return attendanceGroup;
        }

        public void setAttendanceGroup(ClockInfoBean.DataBean.AttendanceGroupBean attendanceGroup) {
            this.attendanceGroup = attendanceGroup;
        }

        public float getAverageWorkTime() {
            return averageWorkTime;
        }

        public void setAverageWorkTime(float averageWorkTime) {
            this.averageWorkTime = averageWorkTime;
        }

        public float getHourOfOut() {
            return hourOfOut;
        }

        public void setHourOfOut(float hourOfOut) {
            this.hourOfOut = hourOfOut;
        }

        public float getHourOfOverTime() {
            return hourOfOverTime;
        }

        public void setHourOfOverTime(float hourOfOverTime) {
            this.hourOfOverTime = hourOfOverTime;
        }

        public float getHourOfSelfHoliday() {
            return hourOfSelfHoliday;
        }

        public void setHourOfSelfHoliday(float hourOfSelfHoliday) {
            this.hourOfSelfHoliday = hourOfSelfHoliday;
        }

        public float getMinuteOfEarly() {
            return minuteOfEarly;
        }

        public void setMinuteOfEarly(float minuteOfEarly) {
            this.minuteOfEarly = minuteOfEarly;
        }

        public float getMinuteOfLate() {
            return minuteOfLate;
        }

        public void setMinuteOfLate(float minuteOfLate) {
            this.minuteOfLate = minuteOfLate;
        }

        public float getOnWorkDays() {
            return onWorkDays;
        }

        public void setOnWorkDays(float onWorkDays) {
            this.onWorkDays = onWorkDays;
        }

        public int getRestDays() {
            return restDays;
        }

        public void setRestDays(int restDays) {
            this.restDays = restDays;
        }

        public float getTimeOfAbsent() {
            return timeOfAbsent;
        }

        public void setTimeOfAbsent(float timeOfAbsent) {
            this.timeOfAbsent = timeOfAbsent;
        }

        public float getTimeOfBusinessTrip() {
            return timeOfBusinessTrip;
        }

        public void setTimeOfBusinessTrip(float timeOfBusinessTrip) {
            this.timeOfBusinessTrip = timeOfBusinessTrip;
        }

        public float getTimeOfEarly() {
            return timeOfEarly;
        }

        public void setTimeOfEarly(float timeOfEarly) {
            this.timeOfEarly = timeOfEarly;
        }

        public float getTimeOfLate() {
            return timeOfLate;
        }

        public void setTimeOfLate(float timeOfLate) {
            this.timeOfLate = timeOfLate;
        }

        public float getTimeOfNotCheckIn() {
            return timeOfNotCheckIn;
        }

        public void setTimeOfNotCheckIn(float timeOfNotCheckIn) {
            this.timeOfNotCheckIn = timeOfNotCheckIn;
        }

        public float getTimeOfOutside() {
            return timeOfOutside;
        }

        public void setTimeOfOutside(float timeOfOutside) {
            this.timeOfOutside = timeOfOutside;
        }

        public float getTimeOfReportAttendance() {
            return timeOfReportAttendance;
        }

        public void setTimeOfReportAttendance(float timeOfReportAttendance) {
            this.timeOfReportAttendance = timeOfReportAttendance;
        }

        public JsonElement getAbsentDetail() {
            return absentDetail;
        }

        public void setAbsentDetail(JsonElement absentDetail) {
            this.absentDetail = absentDetail;
        }

        public JsonElement getAverageWorkTimeDetail() {
            return averageWorkTimeDetail;
        }

        public void setAverageWorkTimeDetail(JsonElement averageWorkTimeDetail) {
            this.averageWorkTimeDetail = averageWorkTimeDetail;
        }

        public JsonElement getEarlyDetail() {
            return earlyDetail;
        }

        public void setEarlyDetail(JsonElement earlyDetail) {
            this.earlyDetail = earlyDetail;
        }

        public JsonElement getNotCheckInDetail() {
            return notCheckInDetail;
        }

        public void setNotCheckInDetail(JsonElement notCheckInDetail) {
            this.notCheckInDetail = notCheckInDetail;
        }

        public JsonElement getOutsideDetail() {
            return outsideDetail;
        }

        public void setOutsideDetail(JsonElement outsideDetail) {
            this.outsideDetail = outsideDetail;
        }

        public JsonElement getLateDetail() {
            return lateDetail;
        }

        public void setLateDetail(JsonElement lateDetail) {
            this.lateDetail = lateDetail;
        }

        public JsonElement getOnWorkDaysDetail() {
            return onWorkDaysDetail;
        }

        public void setOnWorkDaysDetail(JsonElement onWorkDaysDetail) {
            this.onWorkDaysDetail = onWorkDaysDetail;
        }

        public JsonElement getRestDaysDetail() {
            return restDaysDetail;
        }

        public void setRestDaysDetail(JsonElement restDaysDetail) {
            this.restDaysDetail = restDaysDetail;
        }

        public List<BusinessTripDetailBean> getBusinessTripDetail() {
            return businessTripDetail;
        }

        public void setBusinessTripDetail(List<BusinessTripDetailBean> businessTripDetail) {
            this.businessTripDetail = businessTripDetail;
        }

        /**
         * Returns the JsonObject built by parse(), or null if parse() has not run yet or found no
         * business trips.
         */
        public JsonElement getBusinessTripDetailJson() {
            return businessTripDetailJson;
        }

        public void setBusinessTripDetailJson(JsonElement businessTripDetailJson) {
            this.businessTripDetailJson = businessTripDetailJson;
        }

        public List<OutDetailBean> getOutDetail() {
            return outDetail;
        }

        public void setOutDetail(List<OutDetailBean> outDetail) {
            this.outDetail = outDetail;
        }

        /**
         * Returns the JsonObject built by parse() from outDetail, or null in the same cases as
         * getBusinessTripDetailJson.
         */
        public JsonElement getOutDetailJson() {
            return outDetailJson;
        }

        public void setOutDetailJson(JsonElement outDetailJson) {
            this.outDetailJson = outDetailJson;
        }

        public List<OverTimeDetailBean> getOverTimeDetail() {
            return overTimeDetail;
        }

        public void setOverTimeDetail(List<OverTimeDetailBean> overTimeDetail) {
            this.overTimeDetail = overTimeDetail;
        }

        public List<ReportAttendanceDetailBean> getReportAttendanceDetail() {
            return reportAttendanceDetail;
        }

        public void setReportAttendanceDetail(List<ReportAttendanceDetailBean> reportAttendanceDetail) {
            this.reportAttendanceDetail = reportAttendanceDetail;
        }

        /**
         * Returns the weekday-labelled map built by parse(), or null in the same cases as the
         * other Json getters.
         */
        public JsonElement getReportAttendanceDetailJson() {
            return reportAttendanceDetailJson;
        }

        public void setReportAttendanceDetailJson(JsonElement reportAttendanceDetailJson) {
            this.reportAttendanceDetailJson = reportAttendanceDetailJson;
        }

        public List<SelfHolidayDetailBean> getSelfHolidayDetail() {
            return selfHolidayDetail;
        }

        public void setSelfHolidayDetail(List<SelfHolidayDetailBean> selfHolidayDetail) {
            this.selfHolidayDetail = selfHolidayDetail;
        }

        /**
         * Returns the leave map built by parse(), or null in the same cases as the other Json
         * getters.
         */
        public JsonElement getSelfHolidayDetailJson() {
            return selfHolidayDetailJson;
        }

        public void setSelfHolidayDetailJson(JsonElement selfHolidayDetailJson) {
            this.selfHolidayDetailJson = selfHolidayDetailJson;
        }

        /**
         * parse() ignores every field here. The type only mirrors the overtime records as they are
         * received.
         */
        public static class OverTimeDetailBean {

            private String businessId;
            private String endTime;
            private String recordDate;
            private String startTime;
            private String thisDayEndTime;
            private String thisDayStartTime;
            private float totalWorkOvertimeTimeDuration;
            private int transferLeaveType;
            private float workOvertimeTimeDuration;

            public String getBusinessId() {
                return businessId;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getRecordDate() {
                return recordDate;
            }

            public void setRecordDate(String recordDate) {
                this.recordDate = recordDate;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getThisDayEndTime() {
                return thisDayEndTime;
            }

            public void setThisDayEndTime(String thisDayEndTime) {
                this.thisDayEndTime = thisDayEndTime;
            }

            public String getThisDayStartTime() {
                return thisDayStartTime;
            }

            public void setThisDayStartTime(String thisDayStartTime) {
                this.thisDayStartTime = thisDayStartTime;
            }

            public float getTotalWorkOvertimeTimeDuration() {
                return totalWorkOvertimeTimeDuration;
            }

            public void setTotalWorkOvertimeTimeDuration(float totalWorkOvertimeTimeDuration) {
                this.totalWorkOvertimeTimeDuration = totalWorkOvertimeTimeDuration;
            }

            public int getTransferLeaveType() {
                return transferLeaveType;
            }

            public void setTransferLeaveType(int transferLeaveType) {
                this.transferLeaveType = transferLeaveType;
            }

            public float getWorkOvertimeTimeDuration() {
                return workOvertimeTimeDuration;
            }

            public void setWorkOvertimeTimeDuration(float workOvertimeTimeDuration) {
                this.workOvertimeTimeDuration = workOvertimeTimeDuration;
            }
        }

        /**
         * parse() reads only startTime, endTime and totalBusinessTripDay. Both time strings must
         * be non-null and at least 10 characters long, or substring throws and stops the whole
         * parse() call.
         */
        public static class BusinessTripDetailBean {

            private String businessId;
            private int businessTripDay;
            private String endTime;
            private String recordDate;
            private String startTime;
            /**
             * parse() does not read this field or businessTripDay. The label always shows the
             * total day count for the whole trip.
             */
            private String thisDayTime;
            private int totalBusinessTripDay;

            public String getBusinessId() {
                return businessId;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

            public int getBusinessTripDay() {
                return businessTripDay;
            }

            public void setBusinessTripDay(int businessTripDay) {
                this.businessTripDay = businessTripDay;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getRecordDate() {
                return recordDate;
            }

            public void setRecordDate(String recordDate) {
                this.recordDate = recordDate;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getThisDayTime() {
                return thisDayTime;
            }

            public void setThisDayTime(String thisDayTime) {
                this.thisDayTime = thisDayTime;
            }

            public int getTotalBusinessTripDay() {
                return totalBusinessTripDay;
            }

            public void setTotalBusinessTripDay(int totalBusinessTripDay) {
                this.totalBusinessTripDay = totalBusinessTripDay;
            }
        }

        /**
         * parse() treats the first 10 characters of startTime and endTime as the day and
         * characters 11 to 15 as hour and minute. Both strings must be non-null and at least 16
         * characters long, or substring throws.
         */
        public static class OutDetailBean {

            private String businessId;
            private String endTime;
            private float outsideTimeDuration;
            private String recordDate;
            private String startTime;
            private String thisDayEndTime;
            private String thisDayStartTime;
            /**
             * parse() shows this total rather than outsideTimeDuration. A trip that spans several
             * days therefore appears once, with its full length.
             */
            private float totalOutsideTimeDuration;

            public String getBusinessId() {
                return businessId;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public float getOutsideTimeDuration() {
                return outsideTimeDuration;
            }

            public void setOutsideTimeDuration(float outsideTimeDuration) {
                this.outsideTimeDuration = outsideTimeDuration;
            }

            public String getRecordDate() {
                return recordDate;
            }

            public void setRecordDate(String recordDate) {
                this.recordDate = recordDate;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getThisDayEndTime() {
                return thisDayEndTime;
            }

            public void setThisDayEndTime(String thisDayEndTime) {
                this.thisDayEndTime = thisDayEndTime;
            }

            public String getThisDayStartTime() {
                return thisDayStartTime;
            }

            public void setThisDayStartTime(String thisDayStartTime) {
                this.thisDayStartTime = thisDayStartTime;
            }

            public float getTotalOutsideTimeDuration() {
                return totalOutsideTimeDuration;
            }

            public void setTotalOutsideTimeDuration(float totalOutsideTimeDuration) {
                this.totalOutsideTimeDuration = totalOutsideTimeDuration;
            }
        }

        /**
         * recordDate must be in yyyy-MM-dd form, because parse() converts it with that pattern to
         * find the weekday. time is appended to the label exactly as received.
         */
        public static class ReportAttendanceDetailBean {

            private String recordDate;
            private String time;

            public String getRecordDate() {
                return recordDate;
            }

            public void setRecordDate(String recordDate) {
                this.recordDate = recordDate;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * parse() joins name with totalSelfHolidayTimeDuration to form each value.
         * selfHolidayTimeDuration, thisDayStartTime and thisDayEndTime are not read.
         */
        public static class SelfHolidayDetailBean {

            private String businessId;
            private String endTime;
            private String name;
            private String recordDate;
            private float selfHolidayTimeDuration;
            private String startTime;
            private String thisDayEndTime;
            private String thisDayStartTime;
            private float totalSelfHolidayTimeDuration;

            public String getBusinessId() {
                return businessId;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRecordDate() {
                return recordDate;
            }

            public void setRecordDate(String recordDate) {
                this.recordDate = recordDate;
            }

            public float getSelfHolidayTimeDuration() {
                return selfHolidayTimeDuration;
            }

            public void setSelfHolidayTimeDuration(float selfHolidayTimeDuration) {
                this.selfHolidayTimeDuration = selfHolidayTimeDuration;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getThisDayEndTime() {
                return thisDayEndTime;
            }

            public void setThisDayEndTime(String thisDayEndTime) {
                this.thisDayEndTime = thisDayEndTime;
            }

            public String getThisDayStartTime() {
                return thisDayStartTime;
            }

            public void setThisDayStartTime(String thisDayStartTime) {
                this.thisDayStartTime = thisDayStartTime;
            }

            public float getTotalSelfHolidayTimeDuration() {
                return totalSelfHolidayTimeDuration;
            }

            public void setTotalSelfHolidayTimeDuration(float totalSelfHolidayTimeDuration) {
                this.totalSelfHolidayTimeDuration = totalSelfHolidayTimeDuration;
            }
        }
    }


    /**
     * 把明细列表预先转换成用于展示的 JsonObject
     */
    public void parse() {
        // Without data there is nothing to convert. All companion Json fields keep their current
        // values.
        if (data == null) {
            return;
        }
        // 出差
        if (!Tools.listIsEmpty(data.getBusinessTripDetail())) {
            // A new object is built on every call, so running parse() twice replaces the earlier
            // map instead of adding to it.
            JsonObject object = new JsonObject();
            for (DataBean.BusinessTripDetailBean info : data.getBusinessTripDetail()) {
                // The key is the start day and end day joined by "~", and the value is the total
                // day count plus "天". For a three-day trip the value is "3天".
                // JsonObject.addProperty replaces an existing key, so two trips with the same day
                // range keep only the last one's value.
                object.addProperty(info.getStartTime().substring(0, 10) + "~" +
                        info.getEndTime().substring(0, 10), info.getTotalBusinessTripDay() + "天");
            }
            data.setBusinessTripDetailJson(object);
        }
        // 外出
        if (!Tools.listIsEmpty(data.getOutDetail())) {
            JsonObject object = new JsonObject();
            for (DataBean.OutDetailBean info : data.getOutDetail()) {
                // Only the day parts are compared. This decides whether the end label needs to
                // repeat its date.
                String startDay = info.getStartTime().substring(0, 10);
                String endDay = info.getEndTime().substring(0, 10);
                String timesKey;
                // Same-day case: the key shows the start to the minute and only the end's hour and
                // minute. A start at 10:00 and an end at 12:30 on one day give "<day>
                // 10:00~12:30".
                if (startDay.equals(endDay)) {
                    timesKey = info.getStartTime().substring(0, 16) +
                            "~" + info.getEndTime().substring(11, 16);
                } else {
                    // Multi-day case: both ends keep their date and minute, so the key reads
                    // "<start day> HH:mm~<end day> HH:mm".
                    timesKey = info.getStartTime().substring(0, 16) +
                            "~" + info.getEndTime().substring(0, 16);
                }
                // The pattern "0.#" asks for at most one fractional digit, so 2.5 becomes "2.5小时"
                // and 3.0 becomes "3小时". Two outings with an identical key collapse into one
                // entry, and the last one wins.
                object.addProperty(timesKey, NumberUtils.numberFormat("0.#",
                        info.getTotalOutsideTimeDuration()) + "小时");
            }
            data.setOutDetailJson(object);
        }
        // 上报打卡
        if (!Tools.listIsEmpty(data.getReportAttendanceDetail())) {
            JsonObject object = new JsonObject();
            // The array starts with Sunday because Calendar.DAY_OF_WEEK counts SUNDAY as 1 through
            // SATURDAY as 7. Subtracting 1 turns that into an index from 0 to 6.
            String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            for (DataBean.ReportAttendanceDetailBean info : data.getReportAttendanceDetail()) {
                // The yyyy-MM-dd pattern must match the recordDate format, otherwise the weekday
                // below is computed from whatever value convertTimeToLong returns.
                long date = DateUtils.convertTimeToLong(info.getRecordDate(), "yyyy-MM-dd");
                // A fresh Calendar is used for each record. It works in the default time zone,
                // which is the zone the weekday is taken in.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(date);
                // A Wednesday gives DAY_OF_WEEK 4, which maps to weekDays[3], "周三".
                int week = calendar.get(Calendar.DAY_OF_WEEK);
                // The key is recordDate, the weekday in full-width parentheses, then time, for
                // example "<date>（周三）<time>". The value is left empty, so two reports with the
                // same date and time share one entry.
                object.addProperty(info.getRecordDate() + "（" + weekDays[week - 1] + "）"
                        + info.getTime(), "");
            }
            data.setReportAttendanceDetailJson(object);
        }
        // 自己休假
        if (!Tools.listIsEmpty(data.getSelfHolidayDetail())) {
            // Unlike trips and outings, the day range in this key is joined with "-" instead of
            // "~".
            JsonObject object = new JsonObject();
            for (DataBean.SelfHolidayDetailBean info : data.getSelfHolidayDetail()) {
                // The value puts the leave name directly before the hours, so a leave named N with
                // 8.0 hours becomes "N8小时". A null name would show up as the text "null" in front
                // of the number.
                object.addProperty(info.getStartTime().substring(0, 10) + "-" +
                        info.getEndTime().substring(0, 10), info.getName() + NumberUtils.numberFormat("0.#",
                        info.getTotalSelfHolidayTimeDuration()) + "小时");
            }
            // This is the last category. Overtime and the raw JsonElement details are left exactly
            // as they were received.
            data.setSelfHolidayDetailJson(object);
        }
    }
}
