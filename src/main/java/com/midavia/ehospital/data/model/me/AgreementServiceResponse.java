/*
 * Holds one service agreement record as a serializable bean: who created and last changed it and
 * when, which hospital it belongs to, the agreement text with its name and type, and a status
 * code. Every accessor reads or writes its field directly with no checks.
 */
package com.midavia.ehospital.data.model.me;

import java.io.Serializable;

public class AgreementServiceResponse implements Serializable {
    /**
     * Timestamps are kept as the raw strings received; nothing here parses or compares them, so
     * any format check belongs to callers.
     */
    private String crtTime;
    private String crtUser;
    private String hospitalId;
    private String id;
    /**
     * Stored whole as one string, with no length limit or escaping applied here.
     */
    private String serviceAgreement;
    private String serviceName;
    private String serviceType;
    /**
     * The only primitive field, so an unset status reads 0 rather than null.
     */
    private int status;
    private String updTime;
    private String updUser;

    public String getCrtTime() {
        return crtTime;
    }

    public String getCrtUser() {
        return crtUser;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getId() {
        return id;
    }

    public String getServiceAgreement() {
        return serviceAgreement;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdTime() {
        return updTime;
    }

    public String getUpdUser() {
        return updUser;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    public void setCrtUser(String crtUser) {
        this.crtUser = crtUser;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setServiceAgreement(String serviceAgreement) {
        this.serviceAgreement = serviceAgreement;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdTime(String updTime) {
        this.updTime = updTime;
    }

    public void setUpdUser(String updUser) {
        this.updUser = updUser;
    }
}
