/*
 * Holds a list of attendance records and, through parse, turns each record's five boolean flags
 * into one readable status line stored in statusTx. The outer class extends BaseResponse and
 * carries the records in data. Each DataBean carries counters, hour and day figures and a nested
 * UserBean. statusTx is only derived inside parse, so parse has to run after data is filled and
 * before getStatusTx is read.
 */
package com.tellavo.oa.WorkbenchModule.model;

import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.utils.Tools;

import java.io.Serializable;
import java.util.List;

public class TeamClockBean extends BaseResponse {

    /**
     * Records to label. parse walks this list in order and changes each element in place rather
     * than building a new list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One attendance record per entry. The five is-flags drive parse, while the numeric fields are
     * only stored and handed back through their accessors.
     */
    public static class DataBean implements Serializable {

        /**
         * Each flag has two accessor pairs, such as isAbsent/setAbsent and isIsAbsent/setIsAbsent,
         * and both pairs read and write this same field. A value set through either name is
         * therefore seen through the other.
         */
        private boolean isAbsent;
        private boolean isExternal;
        private boolean isLate;
        private boolean isLeaveEarlier;
        private boolean isNotCheckIn;
        private float averageWorkTime;
        private boolean hasNoHistory;
        private float hourOfOverTime;
        private float hourOfSelfHoliday;
        private int minuteOfEarly;
        private int minuteOfLate;
        private int timeOfAbsent;
        private int timeOfEarly;
        private int timeOfLate;
        private int timeOfNotCheckIn;
        private int timeOfOutside;
        private UserBean user;
        private float workDays;
        /**
         * Stays unset until parse finds at least one true flag or setStatusTx is called. A record
         * with every flag false keeps whatever value it already had, which is null by default.
         */
        private String statusTx;

        public boolean isAbsent() {
            return isAbsent;
        }

        public void setAbsent(boolean absent) {
            isAbsent = absent;
        }

        public boolean isExternal() {
            return isExternal;
        }

        public void setExternal(boolean external) {
            isExternal = external;
        }

        public boolean isLate() {
            return isLate;
        }

        public void setLate(boolean late) {
            isLate = late;
        }

        public boolean isLeaveEarlier() {
            return isLeaveEarlier;
        }

        public void setLeaveEarlier(boolean leaveEarlier) {
            isLeaveEarlier = leaveEarlier;
        }

        public boolean isNotCheckIn() {
            return isNotCheckIn;
        }

        public void setNotCheckIn(boolean notCheckIn) {
            isNotCheckIn = notCheckIn;
        }

        public String getStatusTx() {
            return statusTx;
        }

        public void setStatusTx(String statusTx) {
            this.statusTx = statusTx;
        }

        public float getAverageWorkTime() {
            return averageWorkTime;
        }

        public void setAverageWorkTime(float averageWorkTime) {
            this.averageWorkTime = averageWorkTime;
        }

        public boolean isHasNoHistory() {
            return hasNoHistory;
        }

        public void setHasNoHistory(boolean hasNoHistory) {
            this.hasNoHistory = hasNoHistory;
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

        public boolean isIsAbsent() {
            return isAbsent;
        }

        public void setIsAbsent(boolean absent) {
            isAbsent = absent;
        }

        public boolean isIsExternal() {
            return isExternal;
        }

        public void setIsExternal(boolean external) {
            isExternal = external;
        }

        public boolean isIsLate() {
            return isLate;
        }

        public void setIsLate(boolean late) {
            isLate = late;
        }

        public boolean isIsLeaveEarlier() {
            return isLeaveEarlier;
        }

        public void setIsLeaveEarlier(boolean leaveEarlier) {
            isLeaveEarlier = leaveEarlier;
        }

        public boolean isIsNotCheckIn() {
            return isNotCheckIn;
        }

        public void setIsNotCheckIn(boolean notCheckIn) {
            isNotCheckIn = notCheckIn;
        }

        public int getMinuteOfEarly() {
            return minuteOfEarly;
        }

        public void setMinuteOfEarly(int minuteOfEarly) {
            this.minuteOfEarly = minuteOfEarly;
        }

        public int getMinuteOfLate() {
            return minuteOfLate;
        }

        public void setMinuteOfLate(int minuteOfLate) {
            this.minuteOfLate = minuteOfLate;
        }

        public int getTimeOfAbsent() {
            return timeOfAbsent;
        }

        public void setTimeOfAbsent(int timeOfAbsent) {
            this.timeOfAbsent = timeOfAbsent;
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

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public float getWorkDays() {
            return workDays;
        }

        public void setWorkDays(float workDays) {
            this.workDays = workDays;
        }

        /**
         * Identity attached to a record. The only constructor takes id, realName and avatar, so
         * administrator, deptId and deptName stay false or null until their setters run.
         */
        public static class UserBean implements Serializable {

            private boolean administrator;
            private String avatar;
            private String deptId;
            private String deptName;
            private String id;
            private String realName;


            public UserBean(String id, String realName, String avatar) {
                this.id = id;
                this.realName = realName;
                this.avatar = avatar;
            }

            public boolean isAdministrator() {
                return administrator;
            }

            public void setAdministrator(boolean administrator) {
                this.administrator = administrator;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getDeptId() {
                return deptId;
            }

            public void setDeptId(String deptId) {
                this.deptId = deptId;
            }

            public String getDeptName() {
                return deptName;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

        }
    }

    /**
     * Builds statusTx for every record. Each true flag appends a full-width comma plus its label,
     * in the order of the checks: isLate, isAbsent, isExternal, isLeaveEarlier, isNotCheckIn. For
     * example, isLate and isNotCheckIn both true give the builder "，迟到，缺卡", and dropping the first
     * character leaves "迟到，缺卡".
     */
    public void parse() {
        // Returns without touching anything when Tools.listIsEmpty reports the list empty. The
        // loop below relies on data being non-null.
        if (Tools.listIsEmpty(data)) {
            return;
        }
        for (DataBean bean : data) {
            // A fresh builder per record keeps labels from one record out of the next.
            StringBuilder sb = new StringBuilder();
            // Fields are read directly because the outer class may access the nested class's
            // private members. The getters would return the same values.
            if (bean.isLate) {
                sb.append("，").append("迟到");
            }
            if (bean.isAbsent) {
                sb.append("，").append("旷工");
            }
            if (bean.isExternal) {
                sb.append("，").append("外勤");
            }
            if (bean.isLeaveEarlier) {
                sb.append("，").append("早退");
            }
            // Every label is preceded by a one-character separator, so the substring(1) below
            // removes exactly the leading comma. A separator of another length would need a
            // matching offset.
            if (bean.isNotCheckIn) {
                sb.append("，").append("缺卡");
            }
            // drop the leading separator
            if (sb.length() > 0)
                bean.setStatusTx(sb.toString().substring(1));
        }

    }
}
