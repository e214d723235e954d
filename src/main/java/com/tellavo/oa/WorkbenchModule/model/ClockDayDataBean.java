/*
 * Holds one attendance-statistics reply as a tree of plain data objects. The outer class adds a
 * single DataBean to whatever BaseResponse carries. DataBean holds a month's summary counts and
 * day lists plus one PersonalDailyStatisticsBean, which in turn holds group time settings and two
 * check-in detail objects. No method computes or checks anything: every getter returns the field
 * as stored and every setter overwrites it. All nested types are static, so each can be built on
 * its own without an enclosing instance.
 */
package com.tellavo.oa.WorkbenchModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * Adds only the data field; everything else the reply carries comes from BaseResponse.
 */
public class ClockDayDataBean extends BaseResponse {

    /**
     * Null until setData is called or a filler assigns it, so callers reading nested values must
     * check it first. getData returns this same object, so changes made through it are seen by
     * every holder of this reply.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Month-level summary. As a static nested class it keeps no link to the enclosing reply, so it
     * can be created, passed around or swapped in with setData independently.
     */
    public static class DataBean {

        /**
         * lastMonth, nextMonth and statisticMonth are kept as raw strings. Nothing here parses or
         * compares them, so their format is whatever the producer sends, and no ordering between
         * them is enforced.
         */
        private String lastMonth;
        private String nextMonth;
        private PersonalDailyStatisticsBean personalDailyStatistics;
        private String statisticMonth;
        /**
         * The four counters are primitive ints, so a value that was never set reads as 0 and
         * cannot be told apart from a real zero. No setter rejects negative numbers.
         */
        private int timeOfEarly;
        private int timeOfLate;
        private int timeOfNotCheckIn;
        private int timeOfOutside;

        /**
         * The setters store the caller's list reference and the getters hand that same reference
         * back, so adding to or clearing a list obtained here alters this bean. Both lists stay
         * null until set. Nothing prevents a day string from appearing in both lists, or twice in
         * one.
         */
        private List<String> abnormalDays;
        private List<String> normalDays;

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

        public PersonalDailyStatisticsBean getPersonalDailyStatistics() {
            return personalDailyStatistics;
        }

        public void setPersonalDailyStatistics(PersonalDailyStatisticsBean personalDailyStatistics) {
            this.personalDailyStatistics = personalDailyStatistics;
        }

        public String getStatisticMonth() {
            return statisticMonth;
        }

        public void setStatisticMonth(String statisticMonth) {
            this.statisticMonth = statisticMonth;
        }

        public int getTimeOfEarly() {
            return timeOfEarly;
        }

        public void setTimeOfEarly(int timeOfEarly) {
            this.timeOfEarly = timeOfEarly;
        }

        public int getTimeOfLate() {
            return timeOfLate;
        }

        public void setTimeOfLate(int timeOfLate) {
            this.timeOfLate = timeOfLate;
        }

        public int getTimeOfNotCheckIn() {
            return timeOfNotCheckIn;
        }

        public void setTimeOfNotCheckIn(int timeOfNotCheckIn) {
            this.timeOfNotCheckIn = timeOfNotCheckIn;
        }

        public int getTimeOfOutside() {
            return timeOfOutside;
        }

        public void setTimeOfOutside(int timeOfOutside) {
            this.timeOfOutside = timeOfOutside;
        }

        public List<String> getAbnormalDays() {
            return abnormalDays;
        }

        public void setAbnormalDays(List<String> abnormalDays) {
            this.abnormalDays = abnormalDays;
        }

        public List<String> getNormalDays() {
            return normalDays;
        }

        public void setNormalDays(List<String> normalDays) {
            this.normalDays = normalDays;
        }

        /**
         * Detail for a single day, keyed by the statisticDate string. It holds the schedule
         * settings in attendanceGroupTime and two check-in records in onWorkDetail and
         * offWorkDetail. Each of the three nested objects may be null on its own if never set.
         */
        public static class PersonalDailyStatisticsBean {

            private AttendanceGroupTimeBean attendanceGroupTime;
            /**
             * Hours and workTime are floats, so fractional values such as 1.5 are kept as given,
             * and unset values read as 0.0. Anything summed from them carries float rounding: 0.1f
             * added ten times does not give exactly 1.0f.
             */
            private float hourOfOverTime;
            private float hourOfSelfHoliday;
            private OffWorkDetailBean offWorkDetail;
            private OnWorkDetailBean onWorkDetail;
            /**
             * Unlike the numeric fields beside it, statisticDate is null rather than a default
             * value when missing, and it is never parsed here.
             */
            private String statisticDate;
            private float workTime;

            public AttendanceGroupTimeBean getAttendanceGroupTime() {
                return attendanceGroupTime;
            }

            public void setAttendanceGroupTime(AttendanceGroupTimeBean attendanceGroupTime) {
                this.attendanceGroupTime = attendanceGroupTime;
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

            public OffWorkDetailBean getOffWorkDetail() {
                return offWorkDetail;
            }

            public void setOffWorkDetail(OffWorkDetailBean offWorkDetail) {
                this.offWorkDetail = offWorkDetail;
            }

            public OnWorkDetailBean getOnWorkDetail() {
                return onWorkDetail;
            }

            public void setOnWorkDetail(OnWorkDetailBean onWorkDetail) {
                this.onWorkDetail = onWorkDetail;
            }

            public String getStatisticDate() {
                return statisticDate;
            }

            public void setStatisticDate(String statisticDate) {
                this.statisticDate = statisticDate;
            }

            public float getWorkTime() {
                return workTime;
            }

            public void setWorkTime(float workTime) {
                this.workTime = workTime;
            }

            /**
             * Schedule settings: times of day as strings, several ints and several flags. None of
             * the values is cross-checked. For example, onWorkTime may come after offWorkTime, or
             * the midday rest may fall outside both, without any error here.
             */
            public static class AttendanceGroupTimeBean {

                /**
                 * absentMinutes reads 0 both when assigned zero and when never assigned.
                 * setAbsentMinutes is a separate flag that no code in this class links to it, so a
                 * caller that changes one must keep the other in step itself.
                 */
                private int absentMinutes;
                /**
                 * attendanceTimeType is a bare int with no constants or range check here; its
                 * meaning lies with the code that produces and reads it.
                 */
                private int attendanceTimeType;
                private boolean flexible;
                private String groupName;
                private String groupTimeName;
                /**
                 * The midday rest start and end are plain strings held next to the setMiddayRest
                 * flag. As with absentMinutes, the class neither clears nor requires them
                 * according to that flag.
                 */
                private String middayRestEndTime;
                private String middayRestStartTime;
                private int offWorkEarlyTime;
                private String offWorkTime;
                private int onWorkLateTime;
                private String onWorkTime;
                /**
                 * Boolean flags default to false, so a schedule whose restDay or flexible value
                 * was never set reads as not a rest day and not flexible.
                 */
                private boolean restDay;
                private boolean setAbsentMinutes;
                private boolean setMiddayRest;

                public int getAbsentMinutes() {
                    return absentMinutes;
                }

                public void setAbsentMinutes(int absentMinutes) {
                    this.absentMinutes = absentMinutes;
                }

                public int getAttendanceTimeType() {
                    return attendanceTimeType;
                }

                public void setAttendanceTimeType(int attendanceTimeType) {
                    this.attendanceTimeType = attendanceTimeType;
                }

                public boolean isFlexible() {
                    return flexible;
                }

                public void setFlexible(boolean flexible) {
                    this.flexible = flexible;
                }

                public String getGroupName() {
                    return groupName;
                }

                public void setGroupName(String groupName) {
                    this.groupName = groupName;
                }

                public String getGroupTimeName() {
                    return groupTimeName;
                }

                public void setGroupTimeName(String groupTimeName) {
                    this.groupTimeName = groupTimeName;
                }

                public String getMiddayRestEndTime() {
                    return middayRestEndTime;
                }

                public void setMiddayRestEndTime(String middayRestEndTime) {
                    this.middayRestEndTime = middayRestEndTime;
                }

                public String getMiddayRestStartTime() {
                    return middayRestStartTime;
                }

                public void setMiddayRestStartTime(String middayRestStartTime) {
                    this.middayRestStartTime = middayRestStartTime;
                }

                public int getOffWorkEarlyTime() {
                    return offWorkEarlyTime;
                }

                public void setOffWorkEarlyTime(int offWorkEarlyTime) {
                    this.offWorkEarlyTime = offWorkEarlyTime;
                }

                public String getOffWorkTime() {
                    return offWorkTime;
                }

                public void setOffWorkTime(String offWorkTime) {
                    this.offWorkTime = offWorkTime;
                }

                public int getOnWorkLateTime() {
                    return onWorkLateTime;
                }

                public void setOnWorkLateTime(int onWorkLateTime) {
                    this.onWorkLateTime = onWorkLateTime;
                }

                public String getOnWorkTime() {
                    return onWorkTime;
                }

                public void setOnWorkTime(String onWorkTime) {
                    this.onWorkTime = onWorkTime;
                }

                public boolean isRestDay() {
                    return restDay;
                }

                public void setRestDay(boolean restDay) {
                    this.restDay = restDay;
                }

                public boolean isSetAbsentMinutes() {
                    return setAbsentMinutes;
                }

                /**
                 * Because the field is named setAbsentMinutes, its bean setter comes out as
                 * setSetAbsentMinutes and its getter as isSetAbsentMinutes. Renaming the field or
                 * these methods changes the property name seen by anything that binds by accessor.
                 */
                public void setSetAbsentMinutes(boolean setAbsentMinutes) {
                    this.setAbsentMinutes = setAbsentMinutes;
                }

                public boolean isSetMiddayRest() {
                    return setMiddayRest;
                }

                public void setSetMiddayRest(boolean setMiddayRest) {
                    this.setMiddayRest = setMiddayRest;
                }
            }

            /**
             * Record of one check-in: time strings, latitude and longitude strings, an image link,
             * result text and a set of booleans. It has the same fields and accessors as
             * OnWorkDetailBean, field for field. An edit to one that is not copied to the other
             * makes code handling both records diverge.
             */
            public static class OffWorkDetailBean {

                private String checkInResultDesc;
                /**
                 * checkinTime and originCheckinTime are two separate strings with no relation
                 * enforced here; a setter on one never touches the other.
                 */
                private String checkinTime;
                private int checkinType;
                private String description;
                /**
                 * imgUrl, latitude and longitude pass through as strings without validation, so a
                 * coordinate such as "abc" is stored as readily as a number.
                 */
                private String imgUrl;
                /**
                 * These flags are independent fields. Nothing stops isLate and isAbsent, for
                 * example, from both being true. Each is false until set.
                 */
                private boolean isAbnormal;
                private boolean isAbsent;
                private boolean isExternal;
                private boolean isLate;
                private boolean isLeaveEarlier;
                private boolean isOverTime;
                private boolean isSelfHoliday;
                private String latitude;
                private String longitude;
                private String originCheckinTime;
                private String recordAddress;
                private String userId;
                private boolean isOutside;//是否为外勤打卡
                private boolean isBusinessTrip;//是否为出差


                private boolean isReportAttendance;//是否为代言打卡


                /**
                 * The three flags declared last use accessors without the doubled prefix
                 * (isOutside, setOutside), while the others use isIsAbnormal and setIsAbnormal.
                 * Property names derived from accessors therefore differ between the groups
                 * (outside versus isAbnormal), even though every field name starts with is.
                 */
                public boolean isOutside() {
                    return isOutside;
                }

                public void setOutside(boolean outside) {
                    isOutside = outside;
                }

                public boolean isBusinessTrip() {
                    return isBusinessTrip;
                }

                public void setBusinessTrip(boolean businessTrip) {
                    isBusinessTrip = businessTrip;
                }

                public boolean isReportAttendance() {
                    return isReportAttendance;
                }

                public void setReportAttendance(boolean reportAttendance) {
                    isReportAttendance = reportAttendance;
                }

                public String getCheckInResultDesc() {
                    return checkInResultDesc;
                }

                public void setCheckInResultDesc(String checkInResultDesc) {
                    this.checkInResultDesc = checkInResultDesc;
                }

                public String getCheckinTime() {
                    return checkinTime;
                }

                public void setCheckinTime(String checkinTime) {
                    this.checkinTime = checkinTime;
                }

                public int getCheckinType() {
                    return checkinType;
                }

                public void setCheckinType(int checkinType) {
                    this.checkinType = checkinType;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                /**
                 * isIsAbnormal doubles the prefix because the field itself is named isAbnormal.
                 * The same pattern runs through every flag from isAbsent to isSelfHoliday in both
                 * detail classes.
                 */
                public boolean isIsAbnormal() {
                    return isAbnormal;
                }

                public void setIsAbnormal(boolean isAbnormal) {
                    this.isAbnormal = isAbnormal;
                }

                public boolean isIsAbsent() {
                    return isAbsent;
                }

                public void setIsAbsent(boolean isAbsent) {
                    this.isAbsent = isAbsent;
                }

                public boolean isIsExternal() {
                    return isExternal;
                }

                public void setIsExternal(boolean isExternal) {
                    this.isExternal = isExternal;
                }

                public boolean isIsLate() {
                    return isLate;
                }

                public void setIsLate(boolean isLate) {
                    this.isLate = isLate;
                }

                public boolean isIsLeaveEarlier() {
                    return isLeaveEarlier;
                }

                public void setIsLeaveEarlier(boolean isLeaveEarlier) {
                    this.isLeaveEarlier = isLeaveEarlier;
                }

                public boolean isIsOverTime() {
                    return isOverTime;
                }

                public void setIsOverTime(boolean isOverTime) {
                    this.isOverTime = isOverTime;
                }

                public boolean isIsSelfHoliday() {
                    return isSelfHoliday;
                }

                public void setIsSelfHoliday(boolean isSelfHoliday) {
                    this.isSelfHoliday = isSelfHoliday;
                }

                public String getLatitude() {
                    return latitude;
                }

                public void setLatitude(String latitude) {
                    this.latitude = latitude;
                }

                public String getLongitude() {
                    return longitude;
                }

                public void setLongitude(String longitude) {
                    this.longitude = longitude;
                }

                public String getOriginCheckinTime() {
                    return originCheckinTime;
                }

                public void setOriginCheckinTime(String originCheckinTime) {
                    this.originCheckinTime = originCheckinTime;
                }

                public String getRecordAddress() {
                    return recordAddress;
                }

                public void setRecordAddress(String recordAddress) {
                    this.recordAddress = recordAddress;
                }

                /**
                 * userId is held per record, so the two detail objects each carry their own value.
                 * Nothing here checks that they match each other.
                 */
                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }
            }

            /**
             * Mirror of OffWorkDetailBean for the other check-in record. The two classes share no
             * base type, so code that wants to treat them alike has to handle each type separately
             * or copy fields by hand.
             */
            public static class OnWorkDetailBean {

                private String checkInResultDesc;
                private String checkinTime;
                private int checkinType;
                private String description;
                private String imgUrl;
                private boolean isAbnormal;
                private boolean isAbsent;
                private boolean isExternal;
                private boolean isLate;
                private boolean isLeaveEarlier;
                private boolean isOverTime;
                private boolean isSelfHoliday;
                private String latitude;
                private String longitude;
                private String originCheckinTime;
                private String recordAddress;
                private String userId;
                private boolean isOutside;//是否为外勤打卡
                private boolean isBusinessTrip;//是否为出差


                private boolean isReportAttendance;//是否为代言打卡

                /**
                 * Same accessor pattern as in OffWorkDetailBean: these three flags expose outside,
                 * businessTrip and reportAttendance as property names, unlike the isIs accessors
                 * below.
                 */
                public boolean isOutside() {
                    return isOutside;
                }

                public void setOutside(boolean outside) {
                    isOutside = outside;
                }

                public boolean isBusinessTrip() {
                    return isBusinessTrip;
                }

                public void setBusinessTrip(boolean businessTrip) {
                    isBusinessTrip = businessTrip;
                }

                public boolean isReportAttendance() {
                    return isReportAttendance;
                }

                public void setReportAttendance(boolean reportAttendance) {
                    isReportAttendance = reportAttendance;
                }

                /**
                 * checkInResultDesc and description are both free strings. Nothing in this class
                 * derives either of them from the boolean flags, so they may disagree with those
                 * flags.
                 */
                public String getCheckInResultDesc() {
                    return checkInResultDesc;
                }

                public void setCheckInResultDesc(String checkInResultDesc) {
                    this.checkInResultDesc = checkInResultDesc;
                }

                public String getCheckinTime() {
                    return checkinTime;
                }

                public void setCheckinTime(String checkinTime) {
                    this.checkinTime = checkinTime;
                }

                public int getCheckinType() {
                    return checkinType;
                }

                public void setCheckinType(int checkinType) {
                    this.checkinType = checkinType;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public boolean isIsAbnormal() {
                    return isAbnormal;
                }

                public void setIsAbnormal(boolean isAbnormal) {
                    this.isAbnormal = isAbnormal;
                }

                public boolean isIsAbsent() {
                    return isAbsent;
                }

                public void setIsAbsent(boolean isAbsent) {
                    this.isAbsent = isAbsent;
                }

                public boolean isIsExternal() {
                    return isExternal;
                }

                public void setIsExternal(boolean isExternal) {
                    this.isExternal = isExternal;
                }

                public boolean isIsLate() {
                    return isLate;
                }

                public void setIsLate(boolean isLate) {
                    this.isLate = isLate;
                }

                public boolean isIsLeaveEarlier() {
                    return isLeaveEarlier;
                }

                public void setIsLeaveEarlier(boolean isLeaveEarlier) {
                    this.isLeaveEarlier = isLeaveEarlier;
                }

                public boolean isIsOverTime() {
                    return isOverTime;
                }

                public void setIsOverTime(boolean isOverTime) {
                    this.isOverTime = isOverTime;
                }

                public boolean isIsSelfHoliday() {
                    return isSelfHoliday;
                }

                public void setIsSelfHoliday(boolean isSelfHoliday) {
                    this.isSelfHoliday = isSelfHoliday;
                }

                public String getLatitude() {
                    return latitude;
                }

                public void setLatitude(String latitude) {
                    this.latitude = latitude;
                }

                public String getLongitude() {
                    return longitude;
                }

                public void setLongitude(String longitude) {
                    this.longitude = longitude;
                }

                /**
                 * As in the other detail class, originCheckinTime is stored independently of
                 * checkinTime.
                 */
                public String getOriginCheckinTime() {
                    return originCheckinTime;
                }

                public void setOriginCheckinTime(String originCheckinTime) {
                    this.originCheckinTime = originCheckinTime;
                }

                public String getRecordAddress() {
                    return recordAddress;
                }

                public void setRecordAddress(String recordAddress) {
                    this.recordAddress = recordAddress;
                }

                /**
                 * userId is only stored and returned, with no check against the paired record.
                 */
                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }
            }
        }
    }
}
