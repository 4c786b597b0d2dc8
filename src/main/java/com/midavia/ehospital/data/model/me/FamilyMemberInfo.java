/*
 * Holds one member's record as a serializable bean of eighteen String fields: address parts,
 * identity document and mobile values each with a DTO-named companion, the name, linked ids, a
 * status, and create and update audit values. Accessors read and write fields directly with no
 * validation or normalization, so every field, status included, is text and may be null. The
 * toString method writes all eighteen fields in declaration order under the label MemberInfo
 * rather than the class name.
 */
package com.midavia.ehospital.data.model.me;

import java.io.Serializable;

/**
 * With only String fields, default serialization works for any combination of values, nulls
 * included.
 */
public class FamilyMemberInfo implements Serializable {

    /**
     * Code and display name are stored separately and nothing here keeps them consistent; setting
     * one leaves the other unchanged.
     */
    private String addressCode;
    private String addressDetails;
    private String addressName;
    private String createTime;
    private String createUser;
    private String id;
    /**
     * idCard and idCardDTO are independent fields: setting one never touches the other, so callers
     * that need both must set both; mobile and mobileDTO work the same way.
     */
    private String idCard;
    private String idCardDTO;
    private String idType;
    private String identityVerification;
    private String mobile;
    private String mobileDTO;
    private String name;
    private String patientId;
    /**
     * Unlike the int status in AgreementServiceResponse, this status is a String, so comparisons
     * must use equals rather than ==, and an unset value is null, not 0.
     */
    private String status;
    private String updateTime;
    private String updateUser;
    private String userId;

    public String getAddressCode() {
        return addressCode;
    }

    public String getAddressDetails() {
        return addressDetails;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdCardDTO() {
        return idCardDTO;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdentityVerification() {
        return identityVerification;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileDTO() {
        return mobileDTO;
    }

    public String getName() {
        return name;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getUserId() {
        return userId;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardDTO(String idCardDTO) {
        this.idCardDTO = idCardDTO;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdentityVerification(String identityVerification) {
        this.identityVerification = identityVerification;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileDTO(String mobileDTO) {
        this.mobileDTO = mobileDTO;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Labels the output MemberInfo, so log searches for FamilyMemberInfo will not match;
        // idCard and mobile values appear verbatim alongside the other fields, with nulls printed
        // as 'null'.
        return "MemberInfo{" +
                "addressCode='" + addressCode + '\'' +
                ", addressDetails='" + addressDetails + '\'' +
                ", addressName='" + addressName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", createUser='" + createUser + '\'' +
                ", id='" + id + '\'' +
                ", idCard='" + idCard + '\'' +
                ", idCardDTO='" + idCardDTO + '\'' +
                ", idType='" + idType + '\'' +
                ", identityVerification='" + identityVerification + '\'' +
                ", mobile='" + mobile + '\'' +
                ", mobileDTO='" + mobileDTO + '\'' +
                ", name='" + name + '\'' +
                ", patientId='" + patientId + '\'' +
                ", status='" + status + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", updateUser='" + updateUser + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
