/*
 * Serializable holder for one card re-issue application: six string fields, each with a plain
 * getter and setter and no validation. Since every field is a String, the bean can travel whole in
 * an Intent or Bundle.
 */
package com.tellavo.oa.WorkbenchModule.model;

import java.io.Serializable;

/**
 * A card re-issue application from businessVO; time is the missed punch, "yyyy-MM-dd HH:mm:ss".
 */
public class ReissueCardBean implements Serializable {

    private String id;
    private String number;  // 申请编号
    private String department;  // 部门名称
    private String departmentId;
    private String time;  // 补卡时间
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

    public String getTime() {
        return time;
    }

    /**
     * The value is stored as given: the date format named above is not checked, so a null or
     * unparsable time passes through unchanged.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
