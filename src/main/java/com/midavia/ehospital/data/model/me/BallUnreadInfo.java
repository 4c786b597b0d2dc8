/*
 * Holds three int counters with plain accessors; unlike the other beans in this package it does
 * not implement Serializable, so ObjectOutputStream rejects it as is, and each counter reads 0
 * until set.
 */
package com.midavia.ehospital.data.model.me;

public class BallUnreadInfo {
    private int consultingPatient;
    private int processingPatient;
    private int unreadCount;

    public int getConsultingPatient() {
        return consultingPatient;
    }

    public int getProcessingPatient() {
        return processingPatient;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setConsultingPatient(int consultingPatient) {
        this.consultingPatient = consultingPatient;
    }

    public void setProcessingPatient(int processingPatient) {
        this.processingPatient = processingPatient;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
