/*
 * Holds one calendar cell with a long date, a day label, a month type and a clock status, each
 * kept only as given.
 */
package com.tellavo.oa.WorkbenchModule.model;

public class ClockCalendarBean {

    private long date;
    /**
     * The clock status is 0 until setClockStatus is called, because neither constructor sets it.
     */
    private int clockStatus;
    private String day;
    private int monthType;

    public ClockCalendarBean() {
    }

    /**
     * This sets the date, label and month type but leaves clockStatus at 0.
     */
    public ClockCalendarBean(long date, String day, int monthType) {
        this.date = date;
        this.day = day;
        this.monthType = monthType;
    }

    public int getMonthType() {
        return monthType;
    }

    public void setMonthType(int monthType) {
        this.monthType = monthType;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getClockStatus() {
        return clockStatus;
    }

    public void setClockStatus(int clockStatus) {
        this.clockStatus = clockStatus;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
