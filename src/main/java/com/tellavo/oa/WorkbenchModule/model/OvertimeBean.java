/*
 * Serializable holder for one overtime application: string fields and one float, each with a plain
 * getter and setter and no checks. All fields are String or float, so the bean can be put whole
 * into an Intent or Bundle.
 */
package com.tellavo.oa.WorkbenchModule.model;

import java.io.Serializable;

/**
 * An overtime application from businessVO. method is "overtime_pay" or "sabbatical"; duration is
 * in hours.
 */
public class OvertimeBean implements Serializable {

    /**
     * id and number are kept as two separate values; neither is derived from the other here.
     */
    private String id;
    private String number;  // 申请编号
    private String department;  // 部门名称
    private String departmentId;
    /**
     * startTime and endTime are plain strings: nothing here parses them or checks that the end
     * comes after the start. duration is stored on its own, not computed from them.
     */
    private String startTime;
    private String endTime;
    private float duration;  // 时长（小时）
    private String method;  // overtime_pay 加班费 / sabbatical 调休
    private String reason;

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

    public float getDuration() {
        return duration;
    }

    /**
     * Any float is accepted, including zero or a negative value; a fraction such as 1.5 stands for
     * an hour and a half.
     */
    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
