/*
 * Holds one clock-in status reply: the inherited BaseResponse part plus a DataBean payload
 * covering the day's schedule, the attendance group's permissions, how an outside check must be
 * documented, and the punches already recorded. Every type here is a passive holder with paired
 * accessors and no logic, so nothing checks, converts or links the values; whatever fills the
 * object decides whether they agree. Data is nested one way, from ClockInfoBean to DataBean to
 * AttendanceGroupBean to a list of PositionsBean locations, and each of those references stays
 * null until its setter is called.
 */
package com.tellavo.oa.WorkbenchModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the data field to what BaseResponse carries; it declares no constructor, so the
 * implicit no-argument one leaves data null.
 */
public class ClockInfoBean extends BaseResponse {

    /**
     * Null until setData is called; getData returns this reference unchanged, so callers reading
     * nested values must guard it first.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Flat record of one day's clocking state. Boolean fields default to false and int fields to
     * 0, so an absent value cannot be told apart from an explicit false or zero, while String
     * fields stay null. Setters accept any value without checks; for example, setOnWorkTime("9")
     * is stored as is, despite the HH:mm format noted on the field.
     */
    public static class DataBean implements Serializable {

        /**
         * Reads the day-level flag. AttendanceGroupBean has its own enableOutsideCheck, and
         * neither setter updates the other, so the two values may disagree.
         */
        public boolean isEnableOutsideCheck() {
            return enableOutsideCheck;
        }

        public void setEnableOutsideCheck(boolean enableOutsideCheck) {
            this.enableOutsideCheck = enableOutsideCheck;
        }

        /**
         * 是否是外勤打卡
         * true：外勤打卡 false：普通打卡
         */
        private boolean enableOutsideCheck;
        /**
         * 是否需要上班外勤审批
         */
        private boolean hasOutsideApproval;
        /**
         * 是否需要下班外勤审批
         */
        private boolean hasOverTimeApproval;
        /**
         * hasOutsideApproval 为 false 才需要判断是否是外勤假日打卡（即hasOutsideApproval为true则为普通外勤）
         * 是否有外勤假日方案：true 是，假日外勤打卡 false 否，普通外勤打卡
         */
        private boolean holidayCheckRequireApproval;
        /**
         * 是否可隐藏外勤审批时的地址信息：true 是，外勤审批时自动隐藏审批时的地址信息false 否
         */
        private boolean outsideAllowHidingAddress;
        /**
         * 外勤打卡是否需要描述信息
         */
        private boolean outsideRequireDesc;
        /**
         * 外勤打卡是否需要拍照
         */
        private boolean outsideRequireImg;
        /**
         * 外勤打卡审批方式
         */
        private int outsideApprovalType;

        /**
         * Group rules nested inside the day record as a separate object; the group's
         * attendanceTimeType and enableOutsideCheck are not derived from the same-named fields of
         * this class.
         */
        private AttendanceGroupBean attendanceGroup;
        /**
         * Has the same name and type as the group's attendanceTimeType but is stored
         * independently; nothing in this class defines which code values are valid.
         */
        private int attendanceTimeType;
        /**
         * 是否为休息日 true:是
         */
        private boolean restDay;
        /**
         * 上班时间 HH:mm
         */
        private String onWorkTime;
        /**
         * 下班时间 HH:mm
         */
        private String offWorkTime;
        /**
         * 是否为弹性打卡模式
         */
        private boolean flexible;
        /**
         * 上班允许迟到的时间，单位分钟
         */
        private int onWorkLateTime;
        /**
         * 下班允许早退时间，单位分钟
         */
        private int offWorkEarlyTime;
        /**
         * 迟到时间 HH:mm
         */
        private String lateTime;
        /**
         * 早退时间 HH:mm
         */
        private String earlyTime;
        /**
         * 是否已设置缺卡 true：是
         */
        private boolean setAbsentMinutes;
        /**
         * 缺卡时间
         */
        private String absentTime;
        /**
         * 上班打卡时间
         */
        private String onWorkAttendanceTime;
        /**
         * 下班打卡时间
         */
        private String offWorkAttendanceTime;
        /**
         * 是否早退
         */
        private boolean isLeaveEarlier;
        /**
         * 是否迟到
         */
        private boolean isLate;
        /**
         * 是否外勤上班打卡
         */
        private boolean isOutsideOnWork;
        /**
         * 是否外勤下班打卡
         */
        private boolean isOutsideOffWork;
        /**
         * 是否缺卡上班打卡
         */
        private boolean isAbsentOnWork;
        /**
         * 是否缺卡下班打卡
         */
        private boolean isAbsentOffWork;

        /**
         * hasOutsideApproval and hasOverTimeApproval are separate flags for the on-duty and
         * off-duty sides and are read and written independently.
         */
        public boolean isHasOutsideApproval() {
            return hasOutsideApproval;
        }

        public void setHasOutsideApproval(boolean hasOutsideApproval) {
            this.hasOutsideApproval = hasOutsideApproval;
        }

        public boolean isHasOverTimeApproval() {
            return hasOverTimeApproval;
        }

        public void setHasOverTimeApproval(boolean hasOverTimeApproval) {
            this.hasOverTimeApproval = hasOverTimeApproval;
        }

        /**
         * The field note says this value matters only when hasOutsideApproval is false, but the
         * getter returns it regardless, so the caller must apply that order. For example,
         * hasOutsideApproval true with this flag also true still means an ordinary outside check.
         */
        public boolean isHolidayCheckRequireApproval() {
            return holidayCheckRequireApproval;
        }

        public void setHolidayCheckRequireApproval(boolean holidayCheckRequireApproval) {
            this.holidayCheckRequireApproval = holidayCheckRequireApproval;
        }
        public boolean isOutsideAllowHidingAddress() {
            return outsideAllowHidingAddress;
        }

        public void setOutsideAllowHidingAddress(boolean outsideAllowHidingAddress) {
            this.outsideAllowHidingAddress = outsideAllowHidingAddress;
        }
        /**
         * Backed by a field declared after these accessors; Java allows that, and the field's
         * position in the class has no effect.
         */
        public boolean isOutsideRequireApproval() {
            return outsideRequireApproval;
        }

        public void setOutsideRequireApproval(boolean outsideRequireApproval) {
            this.outsideRequireApproval = outsideRequireApproval;
        }
        /**
         * 外勤打卡是否需要审批
         */
        private boolean outsideRequireApproval;

        public boolean isOutsideRequireDesc() {
            return outsideRequireDesc;
        }

        public void setOutsideRequireDesc(boolean outsideRequireDesc) {
            this.outsideRequireDesc = outsideRequireDesc;
        }



        public boolean isOutsideRequireImg() {
            return outsideRequireImg;
        }

        public void setOutsideRequireImg(boolean outsideRequireImg) {
            this.outsideRequireImg = outsideRequireImg;
        }


        public int getOutsideApprovalType() {
            return outsideApprovalType;
        }

        public void setOutsideApprovalType(int outsideApprovalType) {
            this.outsideApprovalType = outsideApprovalType;
        }


        /**
         * Returns the stored reference, not a copy, so changes made through it alter this
         * DataBean's group.
         */
        public AttendanceGroupBean getAttendanceGroup() {
            return attendanceGroup;
        }

        public void setAttendanceGroup(AttendanceGroupBean attendanceGroup) {
            this.attendanceGroup = attendanceGroup;
        }

        public boolean isRestDay() {
            return restDay;
        }

        public void setRestDay(boolean restDay) {
            this.restDay = restDay;
        }

        public int getAttendanceTimeType() {
            return attendanceTimeType;
        }

        public void setAttendanceTimeType(int attendanceTimeType) {
            this.attendanceTimeType = attendanceTimeType;
        }

        /**
         * Times are plain strings, so comparing them with a punch requires parsing by the caller.
         * For example, "09:00" with onWorkLateTime 10 gives a late threshold of 09:10.
         */
        public String getOnWorkTime() {
            return onWorkTime;
        }

        public void setOnWorkTime(String onWorkTime) {
            this.onWorkTime = onWorkTime;
        }

        public String getOffWorkTime() {
            return offWorkTime;
        }

        public void setOffWorkTime(String offWorkTime) {
            this.offWorkTime = offWorkTime;
        }

        public boolean isFlexible() {
            return flexible;
        }

        public void setFlexible(boolean flexible) {
            this.flexible = flexible;
        }

        /**
         * Minutes of allowed lateness as an int; 0 is both the default and a valid no-grace
         * setting.
         */
        public int getOnWorkLateTime() {
            return onWorkLateTime;
        }

        public void setOnWorkLateTime(int onWorkLateTime) {
            this.onWorkLateTime = onWorkLateTime;
        }

        public int getOffWorkEarlyTime() {
            return offWorkEarlyTime;
        }

        public void setOffWorkEarlyTime(int offWorkEarlyTime) {
            this.offWorkEarlyTime = offWorkEarlyTime;
        }

        public String getLateTime() {
            return lateTime;
        }

        public void setLateTime(String lateTime) {
            this.lateTime = lateTime;
        }

        public String getEarlyTime() {
            return earlyTime;
        }

        public void setEarlyTime(String earlyTime) {
            this.earlyTime = earlyTime;
        }

        /**
         * Accessor names follow the JavaBeans rule: a boolean field named setAbsentMinutes yields
         * isSetAbsentMinutes and setSetAbsentMinutes.
         */
        public boolean isSetAbsentMinutes() {
            return setAbsentMinutes;
        }

        public void setSetAbsentMinutes(boolean setAbsentMinutes) {
            this.setAbsentMinutes = setAbsentMinutes;
        }

        /**
         * Null when never set, whatever setAbsentMinutes holds; no code here ties the two
         * together.
         */
        public String getAbsentTime() {
            return absentTime;
        }

        public void setAbsentTime(String absentTime) {
            this.absentTime = absentTime;
        }

        /**
         * Null until set; nothing in this class marks whether null means no punch yet or simply no
         * data.
         */
        public String getOnWorkAttendanceTime() {
            return onWorkAttendanceTime;
        }

        public void setOnWorkAttendanceTime(String onWorkAttendanceTime) {
            this.onWorkAttendanceTime = onWorkAttendanceTime;
        }

        public String getOffWorkAttendanceTime() {
            return offWorkAttendanceTime;
        }

        public void setOffWorkAttendanceTime(String offWorkAttendanceTime) {
            this.offWorkAttendanceTime = offWorkAttendanceTime;
        }

        /**
         * The field isLeaveEarlier is exposed as isLeaveEarlier/setLeaveEarlier, so bean
         * introspection names the property leaveEarlier while the field keeps the is prefix. The
         * same split holds for isLate, isOutsideOnWork, isOutsideOffWork, isAbsentOnWork and
         * isAbsentOffWork.
         */
        public boolean isLeaveEarlier() {
            return isLeaveEarlier;
        }

        public void setLeaveEarlier(boolean leaveEarlier) {
            isLeaveEarlier = leaveEarlier;
        }

        public boolean isLate() {
            return isLate;
        }

        public void setLate(boolean late) {
            isLate = late;
        }

        /**
         * On-duty and off-duty records are tracked separately, so a day can show an outside
         * on-duty punch and a normal off-duty punch at the same time.
         */
        public boolean isOutsideOnWork() {
            return isOutsideOnWork;
        }

        public void setOutsideOnWork(boolean outsideOnWork) {
            isOutsideOnWork = outsideOnWork;
        }

        public boolean isOutsideOffWork() {
            return isOutsideOffWork;
        }

        public void setOutsideOffWork(boolean outsideOffWork) {
            isOutsideOffWork = outsideOffWork;
        }

        /**
         * Both absent flags default to false, so a DataBean that was never filled reads as having
         * no missing punch.
         */
        public boolean isAbsentOnWork() {
            return isAbsentOnWork;
        }

        public void setAbsentOnWork(boolean absentOnWork) {
            isAbsentOnWork = absentOnWork;
        }

        public boolean isAbsentOffWork() {
            return isAbsentOffWork;
        }

        public void setAbsentOffWork(boolean absentOffWork) {
            isAbsentOffWork = absentOffWork;
        }

        /**
         * Settings of the attendance group. Like DataBean it is Serializable, and because it
         * declares no serialVersionUID, the JVM derives one from the class structure, so adding or
         * renaming fields changes that value.
         */
        public static class AttendanceGroupBean implements Serializable {

            private int attendanceTimeType;
            private String attendanceTimeTypeDesc;
            private String attendanceTimeTypeName;
            private boolean enableAdjustment;
            private boolean enableFlexibleRules;
            /**
             * flexibleRules is kept as raw text, and enableFlexibleRules is a separate flag;
             * nothing here parses the text or checks it against the flag.
             */
            private String flexibleRules;
            private String groupName;

            /**
             * Stored as a String, with no format defined in this class.
             */
            private String reportAttendance;
            /**
             * 是否可以外勤打卡
             */
            private boolean enableOutsideCheck;

            /**
             * 外勤打卡允许范围相关信息
             */
            private String allowExternal;
            /**
             * Null when never set; to a caller iterating it, a null list and an empty list are
             * different states.
             */
            private List<PositionsBean> positions;

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }


            public int getAttendanceTimeType() {
                return attendanceTimeType;
            }

            public void setAttendanceTimeType(int attendanceTimeType) {
                this.attendanceTimeType = attendanceTimeType;
            }

            public String getAttendanceTimeTypeName() {
                return attendanceTimeTypeName;
            }

            public void setAttendanceTimeTypeName(String attendanceTimeTypeName) {
                this.attendanceTimeTypeName = attendanceTimeTypeName;
            }

            public String getAttendanceTimeTypeDesc() {
                return attendanceTimeTypeDesc;
            }

            public void setAttendanceTimeTypeDesc(String attendanceTimeTypeDesc) {
                this.attendanceTimeTypeDesc = attendanceTimeTypeDesc;
            }

            public boolean isEnableFlexibleRules() {
                return enableFlexibleRules;
            }

            public void setEnableFlexibleRules(boolean enableFlexibleRules) {
                this.enableFlexibleRules = enableFlexibleRules;
            }

            public String getFlexibleRules() {
                return flexibleRules;
            }

            public void setFlexibleRules(String flexibleRules) {
                this.flexibleRules = flexibleRules;
            }

            public boolean isEnableAdjustment() {
                return enableAdjustment;
            }

            public void setEnableAdjustment(boolean enableAdjustment) {
                this.enableAdjustment = enableAdjustment;
            }

            public String getReportAttendance() {
                return reportAttendance;
            }

            public void setReportAttendance(String reportAttendance) {
                this.reportAttendance = reportAttendance;
            }

            public boolean isEnableOutsideCheck() {
                return enableOutsideCheck;
            }

            public void setEnableOutsideCheck(boolean enableOutsideCheck) {
                this.enableOutsideCheck = enableOutsideCheck;
            }

            public String getAllowExternal() {
                return allowExternal;
            }

            public void setAllowExternal(String allowExternal) {
                this.allowExternal = allowExternal;
            }

            /**
             * Returns the live list, so adding or removing entries through it changes this group.
             */
            public List<PositionsBean> getPositions() {
                return positions;
            }

            /**
             * Keeps the caller's list reference without copying it, so later changes to that list
             * show through getPositions.
             */
            public void setPositions(List<PositionsBean> positions) {
                this.positions = positions;
            }

            /**
             * One allowed location of the group. Entries are independent, and nothing here removes
             * duplicates by id.
             */
            public static class PositionsBean implements Serializable {

                private String id;
                private String address;
                /**
                 * Coordinates default to 0.0, which is also a valid point, so an unset position
                 * cannot be told apart from one at latitude 0, longitude 0.
                 */
                private double latitude;
                private double longitude;
                private String title;
                /**
                 * An integer with no unit declared here; the class neither limits nor converts it.
                 */
                private int accuracy;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public double getLatitude() {
                    return latitude;
                }

                public void setLatitude(double latitude) {
                    this.latitude = latitude;
                }

                public double getLongitude() {
                    return longitude;
                }

                public void setLongitude(double longitude) {
                    this.longitude = longitude;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getAccuracy() {
                    return accuracy;
                }

                public void setAccuracy(int accuracy) {
                    this.accuracy = accuracy;
                }
            }
        }
    }


}
