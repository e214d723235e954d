/*
 * Carries the state and task id of a bid task approval, with optional attachment ids, completion
 * time, description, executor and feedback, all held as strings. It implements Serializable, so
 * each of these String fields goes through standard Java serialization.
 */
package com.tellavo.oa.TransactionModule.model;

import java.io.Serializable;

/**
 * The sample shows attachIds holding several ids in one comma-separated string rather than a list.
 */
public class BidTaskApprovalBean implements Serializable {

    /**
     * attachIds : 133,144
     * actualCompletionTime :
     * descriptionContent :
     * executorId :
     * feedBack :
     * state : 5
     * taskId : 152
     */

    private String attachIds;

    private String actualCompletionTime;

    private String descriptionContent;

    private String executorId;

    private String feedBack;

    private String state;

    private String taskId;

    /**
     * Only state and taskId are set here. The other five fields stay null until their setters run,
     * so code that reads them must allow null.
     */
    public BidTaskApprovalBean( String state, String taskId) {

        this.state = state;
        this.taskId = taskId;
    }

    public String getAttachIds() {
        return attachIds;
    }

    public void setAttachIds(String attachIds) {
        this.attachIds = attachIds;
    }

    public String getActualCompletionTime() {
        return actualCompletionTime;
    }

    public void setActualCompletionTime(String actualCompletionTime) {
        this.actualCompletionTime = actualCompletionTime;
    }

    public String getDescriptionContent() {
        return descriptionContent;
    }

    public void setDescriptionContent(String descriptionContent) {
        this.descriptionContent = descriptionContent;
    }

    public String getExecutorId() {
        return executorId;
    }

    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public String getFeedBack() {
        return feedBack;
    }

    public void setFeedBack(String feedBack) {
        this.feedBack = feedBack;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
