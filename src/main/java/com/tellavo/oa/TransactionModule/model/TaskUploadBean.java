/*
 * Holds one task while it is edited and uploaded. It keeps person objects and a millisecond time
 * for editing, while only the id and text fields carry Expose flags that let Gson read and write
 * them; these flags matter when Gson is built with excludeFieldsWithoutExposeAnnotation.
 * setPfDate, setExecutor and setResponsiblePerson each also update a paired field, so editing
 * through them keeps both forms consistent. The plain setters such as setCompletionDate or
 * setExecutorId change only their own field. A task can start empty, from a work-matters string,
 * or from a TaskListBean.DataBean row.
 */
package com.tellavo.oa.TransactionModule.model;

import android.text.TextUtils;

import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.common.utils.DateUtils;
import com.google.gson.annotations.Expose;

public class TaskUploadBean {
    @Expose(serialize = true, deserialize = true)
    private String id;//任务id
    @Expose(serialize = true, deserialize = true)
    private String workMatters;//任务事项
    @Expose(serialize = true, deserialize = true)
    private String completionDate;//时间
    /**
     * Left out of Gson reading and writing under Expose filtering. A value of 0 means no time was
     * set or converted.
     */
    @Expose(serialize = false, deserialize = false)
    private long pfDate;//时间
    /**
     * Not sent, since only executorId goes out. Any change here must also reach executorId, which
     * setExecutor handles.
     */
    @Expose(serialize = false, deserialize = false)
    private DepMemberListBean.DataBean.DeptUsersBean executor;//执行人
    @Expose(serialize = true, deserialize = true)
    private String executorId;//执行人id
    @Expose(serialize = false, deserialize = false)
    private DepMemberListBean.DataBean.DeptUsersBean responsiblePerson;//责任人
    @Expose(serialize = true, deserialize = true)
    private String principalId;//责任人id
    @Expose(serialize = true, deserialize = true)
    private String deliveryStandard;//交付标准
    @Expose(serialize = true, deserialize = true)
    private String taskNotes;//任务备注

    public TaskUploadBean() {
    }

    public TaskUploadBean(String workMatters) {
        this.workMatters = workMatters;
    }

    public TaskUploadBean(TaskListBean.DataBean dataBean) {
        this.id = dataBean.getId();
        this.workMatters = dataBean.getWorkMatters();
        this.completionDate = dataBean.getCompletionDate();
        // An empty or null completion date skips the conversion, leaving pfDate at 0 while
        // completionDate keeps the original value.
        if (!TextUtils.isEmpty(dataBean.getCompletionDate())){
            this.pfDate = DateUtils.convertTimeToLong(dataBean.getCompletionDate(),"yyyy-MM-dd HH:mm:ss");
        }
        // With no executor, both executor and executorId stay null. Otherwise a new DeptUsersBean
        // is built from the id, avatar and real name only.
        if (dataBean.getExecutor() != null) {
            this.executor = new DepMemberListBean.DataBean.DeptUsersBean(dataBean.getExecutor().getId(), dataBean.getExecutor().getAvatar(), dataBean.getExecutor().getRealName());
            this.executorId = dataBean.getExecutor().getId();
        }
        if (dataBean.getPrincipal() != null) {
            this.responsiblePerson = new DepMemberListBean.DataBean.DeptUsersBean(dataBean.getPrincipal().getId(), dataBean.getPrincipal().getAvatar(), dataBean.getPrincipal().getRealName());
            this.principalId = dataBean.getPrincipal().getId();
        }
        this.deliveryStandard = dataBean.getDeliveryStandard();
        this.taskNotes = dataBean.getTaskNotes();
    }

    /**
     * Overwrites just these three text fields; ids, dates and people are left as they are.
     */
    public void setInfo(String workMatters, String deliveryStandard, String taskNotes) {
        this.workMatters = workMatters;
        this.deliveryStandard = deliveryStandard;
        this.taskNotes = taskNotes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExecutorId() {
        return executorId;
    }

    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public String getPrincipalId() {
        return principalId;
    }

    public void setPrincipalId(String principalId) {
        this.principalId = principalId;
    }

    public String getDeliveryStandard() {
        return deliveryStandard;
    }

    public void setDeliveryStandard(String deliveryStandard) {
        this.deliveryStandard = deliveryStandard;
    }

    public String getTaskNotes() {
        return taskNotes;
    }

    public void setTaskNotes(String taskNotes) {
        this.taskNotes = taskNotes;
    }

    public String getWorkMatters() {
        return workMatters;
    }

    public void setWorkMatters(String workMatters) {
        this.workMatters = workMatters;
    }

    public String getCompletionDate() {
        return completionDate;
    }

    public void setCompletionDate(String completionDate) {
        this.completionDate = completionDate;
    }

    public long getPfDate() {
        return pfDate;
    }

    /**
     * Stores the time and rewrites completionDate from it in the "yyyy-MM-dd HH:mm:ss" pattern.
     * This is the same pattern the constructor parses, so the string form follows the chosen time.
     */
    public void setPfDate(long pfDate) {
        this.pfDate = pfDate;
        this.completionDate = DateUtils.parse("yyyy-MM-dd HH:mm:ss", pfDate);
    }

    public DepMemberListBean.DataBean.DeptUsersBean getExecutor() {
        return executor;
    }

    /**
     * Needs a non-null argument, because getId() is called on it and a null throws
     * NullPointerException. Use setExecutorId to change only the id.
     */
    public void setExecutor(DepMemberListBean.DataBean.DeptUsersBean executor) {
        this.executor = executor;
        this.executorId = executor.getId();
    }

    public DepMemberListBean.DataBean.DeptUsersBean getResponsiblePerson() {
        return responsiblePerson;
    }

    /**
     * Follows the same rule as setExecutor: a null argument throws NullPointerException, and
     * principalId is replaced with the new person's id.
     */
    public void setResponsiblePerson(DepMemberListBean.DataBean.DeptUsersBean responsiblePerson) {
        this.responsiblePerson = responsiblePerson;
        this.principalId = responsiblePerson.getId();
    }
}
