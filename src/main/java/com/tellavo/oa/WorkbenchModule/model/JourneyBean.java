/*
 * Holds one trip leg of a travel request, keeping both the values sent with the request and helper
 * values used only for input and display. Setting days rewrites duration, and setting a start or
 * end stamp rewrites startTime or endTime. The reverse direction is never applied. Two helpers set
 * a city code together with its display name.
 */
package com.tellavo.oa.WorkbenchModule.model;

import com.tellavo.oa.common.utils.DateUtils;
import com.google.gson.annotations.Expose;

/**
 * 出行人员出差行程
 */
public class JourneyBean {
    @Expose(deserialize = true, serialize = true)
    private String id;
    @Expose(deserialize = true, serialize = true)
    private String duration; // 出差天数

    @Expose(deserialize = true, serialize = true)
    private String otherTransportation;  // 其他交通工具
    @Expose(deserialize = true, serialize = true)
    private String startTime; // 开始时间
    @Expose(deserialize = true, serialize = true)
    private String endTime;   // 结束时间
    @Expose(deserialize = true, serialize = true)
    private String departureCityCode;  // 出发城市编码
    @Expose(deserialize = true, serialize = true)
    private String targetCityCode; // 目的城市编码
    /**
     * Display-only under such a Gson. After a JSON round trip these names must be refilled, for
     * example through setStartCity.
     */
    @Expose(serialize = false,deserialize = false)
    private String startCityName;  // 出发城市名称
    @Expose(serialize = false,deserialize = false)
    private String destinationCityName; // 目的城市名称
    @Expose(serialize = false,deserialize = false)
    private long startDate;
    @Expose(serialize = false,deserialize = false)
    private long endDate;
    @Expose(serialize = false,deserialize = false)
    private int days;// 出差天数
    @Expose(deserialize = true, serialize = true)
    private String transportation;  // 交通工具

    @Expose(deserialize = true, serialize = true)
    private String oneWayRoundTrip;  // 单程还是往返

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDays() {
        return days;
    }

    /**
     * Mirrors the count into duration as text, with 0 becoming an empty string. setDays(3) gives
     * "3", setDays(0) gives "", and setDays(-2) gives "-2".
     */
    public void setDays(int days) {
        this.days = days;
        this.duration = days != 0 ?days+"":"";
    }

    public String getOtherTransportation() {
        return otherTransportation;
    }

    public void setOtherTransportation(String otherTransportation) {
        this.otherTransportation = otherTransportation;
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

    public String getDepartureCityCode() {
        return departureCityCode;
    }

    public void setDepartureCityCode(String departureCityCode) {
        this.departureCityCode = departureCityCode;
    }

    public String getTargetCityCode() {
        return targetCityCode;
    }

    public void setTargetCityCode(String targetCityCode) {
        this.targetCityCode = targetCityCode;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Sets only the text and leaves days alone. After setDuration("5"), getDays still returns the
     * earlier value.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getStartDate() {
        return startDate;
    }

    /**
     * Also replaces startTime with the text DateUtils builds from this stamp (through
     * setZeroTimeStamp2 and the yyyy-MM-dd HH:mm:ss pattern). A startTime set earlier by hand is
     * lost.
     */
    public void setStartDate(long startDate) {
        this.startDate = startDate;
        startTime = DateUtils.parse("yyyy-MM-dd HH:mm:ss",DateUtils.setZeroTimeStamp2(startDate));
    }

    public long getEndDate() {
        return endDate;
    }

    /**
     * Mirror of setStartDate: it stores endDate and replaces endTime.
     */
    public void setEndDate(long endDate) {
        this.endDate = endDate;
        endTime = DateUtils.parse("yyyy-MM-dd HH:mm:ss",DateUtils.setZeroTimeStamp2(endDate));
    }

    public String getStartCityName() {
        return startCityName;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public String getDestinationCityName() {
        return destinationCityName;
    }

    public void setDestinationCityName(String destinationCityName) {
        this.destinationCityName = destinationCityName;
    }

    public String getTransportation() {
        return transportation;
    }

    public void setTransportation(String transportation) {
        this.transportation = transportation;
    }

    public String getOneWayRoundTrip() {
        return oneWayRoundTrip;
    }

    public void setOneWayRoundTrip(String oneWayRoundTrip) {
        this.oneWayRoundTrip = oneWayRoundTrip;
    }

    /**
     * Sets the code that is sent and the name that is only shown in a single call.
     * setDepartureCityCode alone would leave the name stale.
     */
    public void setStartCity(String departureCityCode, String startCityName) {
        this.departureCityCode = departureCityCode;
        this.startCityName = startCityName;
    }
    public void setTargetCity(String targetCityCode, String destinationCityName) {
        this.targetCityCode = targetCityCode;
        this.destinationCityName = destinationCityName;
    }

}
