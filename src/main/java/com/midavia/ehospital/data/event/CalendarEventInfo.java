package com.midavia.ehospital.data.event;

import java.io.Serializable;

public class CalendarEventInfo implements Serializable {

    private String createTime;
    private Object createUser;
    private String drugName;
    private String id;
    private String patientId;
    private String reminderDate;
    private String reminderId;
    private String reminderTime;
    private String singleDse;
    private String updateTime;
    private Object updateUser;
    private String useMethod;

    public String getCreateTime() {
        return createTime;
    }

    public Object getCreateUser() {
        return createUser;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getId() {
        return id;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getReminderDate() {
        return reminderDate;
    }

    public String getReminderId() {
        return reminderId;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    public String getSingleDse() {
        return singleDse;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Object getUpdateUser() {
        return updateUser;
    }

    public String getUseMethod() {
        return useMethod;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setReminderDate(String reminderDate) {
        this.reminderDate = reminderDate;
    }

    public void setReminderId(String reminderId) {
        this.reminderId = reminderId;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }

    public void setSingleDse(String singleDse) {
        this.singleDse = singleDse;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(Object updateUser) {
        this.updateUser = updateUser;
    }

    public void setUseMethod(String useMethod) {
        this.useMethod = useMethod;
    }
}
