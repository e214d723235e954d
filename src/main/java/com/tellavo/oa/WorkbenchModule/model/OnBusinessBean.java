/*
 * Holds a business trip application: its header fields, the people travelling along, and one
 * TripTimesVOListBean per leg, where each leg names its departure and target city as a CityBean.
 * The peers reuse the department member type from DepMemberListBean, so they also carry that
 * type's leader, administrator and selection flags, though nothing here sets them. All three
 * classes are Serializable. The only logic is the display name fallback in CityBean.
 */
package com.tellavo.oa.WorkbenchModule.model;

import java.io.Serializable;
import java.util.List;

/**
 * A business trip application from businessVO: the trip rows, the peers and the total days.
 */
public class OnBusinessBean implements Serializable {

    private String id;
    private String number;  // 申请编号
    private String department;  // 部门名称
    private String departmentId;
    private String reason;
    /**
     * Kept as text; nothing here adds up the legs' durations or checks the total against them.
     */
    private String totalDuration;  // 总天数
    /**
     * The same type as the users in the department tree, so a member taken from that tree can go
     * into this list without conversion.
     */
    private List<DepMemberListBean.DataBean.DeptUsersBean> peers;  // 同行人员
    /**
     * One entry per leg, in the order received.
     */
    private List<TripTimesVOListBean> tripTimesVOList;  // 行程

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }

    public List<DepMemberListBean.DataBean.DeptUsersBean> getPeers() {
        return peers;
    }

    public void setPeers(List<DepMemberListBean.DataBean.DeptUsersBean> peers) {
        this.peers = peers;
    }

    public List<TripTimesVOListBean> getTripTimesVOList() {
        return tripTimesVOList;
    }

    public void setTripTimesVOList(List<TripTimesVOListBean> tripTimesVOList) {
        this.tripTimesVOList = tripTimesVOList;
    }

    /**
     * One trip row as the server keeps it. Unlike JourneyBean, which is sent, the two cities come
     * back as objects with their names.
     */
    public static class TripTimesVOListBean implements Serializable {

        private String id;
        /**
         * A date only, unlike the leave and going-out times, which also carry a clock time.
         */
        private String startTime;  // yyyy-MM-dd
        private String endTime;  // yyyy-MM-dd
        /**
         * Days for this leg, kept as text like the total.
         */
        private String duration;  // 天数
        private String transportation;
        private String otherTransportation;
        private String oneWayRoundTrip;
        /**
         * Despite its name, this holds an object with the city's code and names, not a bare code.
         */
        private CityBean departureCityCode;  // 出发城市
        private CityBean targetCityCode;  // 目的城市

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getTransportation() {
            return transportation;
        }

        public void setTransportation(String transportation) {
            this.transportation = transportation;
        }

        public String getOtherTransportation() {
            return otherTransportation;
        }

        public void setOtherTransportation(String otherTransportation) {
            this.otherTransportation = otherTransportation;
        }

        public String getOneWayRoundTrip() {
            return oneWayRoundTrip;
        }

        public void setOneWayRoundTrip(String oneWayRoundTrip) {
            this.oneWayRoundTrip = oneWayRoundTrip;
        }

        public CityBean getDepartureCityCode() {
            return departureCityCode;
        }

        public void setDepartureCityCode(CityBean departureCityCode) {
            this.departureCityCode = departureCityCode;
        }

        public CityBean getTargetCityCode() {
            return targetCityCode;
        }

        public void setTargetCityCode(CityBean targetCityCode) {
            this.targetCityCode = targetCityCode;
        }

        /**
         * A city as the server returns it in a trip row: a code plus two name fields.
         */
        public static class CityBean implements Serializable {

            private String code;  // 城市编码
            private String name;  // 城市名称
            private String cityName;  // 显示的城市名称

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Falls back to name when the server sends no separate display name.
             */
            public String getCityName() {
                // Example: a null cityName with name "Wuhan" returns "Wuhan", and both null
                // returns null. An empty cityName is returned as it is, because only null triggers
                // the fallback.
                return cityName != null ? cityName : name;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }
        }
    }
}
