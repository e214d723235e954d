/*
 * A plain holder for one leave application's fields, with no derived values and no checks. The
 * leave type is carried twice: type holds the display name and typeId holds the identifier.
 * LeaveTypeBean.DataBean carries the same pair as name and id.
 */
package com.tellavo.oa.WorkbenchModule.model;

import java.io.Serializable;
import java.util.List;

/**
 * A leave application as the approval detail carries it in businessVO. Passed to LeaveActivity as
 * the "bean" extra to apply again. Times are "yyyy-MM-dd HH:mm:ss"; duration is in hours.
 */
public class LeaveBean implements Serializable {

    private String id;
    private String number;  // 申请编号
    private String department;  // 部门名称
    /**
     * The identifier that goes with department, which holds only the name.
     */
    private String departmentId;
    private String type;  // 请假类型名称
    /**
     * The identifier that goes with type; the display name alone cannot be used to look the type
     * up.
     */
    private String typeId;
    private String startTime;
    private String endTime;
    /**
     * Text rather than a number, unlike GoOutBean.duration. Callers must parse it before doing
     * arithmetic, and it may be null when the server leaves it out.
     */
    private String duration;  // 时长（小时）
    private String reason;
    private List<AttachmentBean.DataBean> attachVOList;  // 附件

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<AttachmentBean.DataBean> getAttachVOList() {
        return attachVOList;
    }

    public void setAttachVOList(List<AttachmentBean.DataBean> attachVOList) {
        this.attachVOList = attachVOList;
    }
}
