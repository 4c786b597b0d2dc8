/*
 * Holds one user account record as a Serializable bean in which every member is a field with a
 * getter or setter that copies the value straight in or out, with no checks, conversion or
 * decryption. Every field is a String except needYxLoginFlag, so dates, statuses and timestamps
 * stay as received text and callers must do any parsing themselves. There is no toString override,
 * so logging an instance prints only the default class name and hash code.
 */
package com.midavia.ehospital.data.model.me;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String id;
    private String name;
    private String pwd;
    private String phone;
    private String email;
    private String birthday;
    /**
     * status and onlineStatus are Strings, so comparisons on them must use string equality rather
     * than numeric checks.
     */
    private String status;
    private String sex;
    private String createdate;
    private String nickName;
    private String icon;
    private String phoneTm;
    private String note;
    private String hospitalName;
    private String hospitalId;
    private String hospitalCode;
    private String defaultOrgCode;
    private String lastUpdTime;
    private String lastUpdAcct;
    private String onlineStatus;
    private String clientType;
    /**
     * Timestamp held as text with no parsing or range check, so any string, including an empty
     * one, is kept as given.
     */
    private String loginTimestamp;
    private String salt2;
    private String openId;
    private String xchOpenId;
    private String unionId;
    private String alipayAppletUserId;
    private String alipayLifeUserId;
    private String yxToken;
    /**
     * The only primitive field. It defaults to false, so an object that was never given a value
     * reads false.
     */
    private boolean needYxLoginFlag;

    public String getAlipayAppletUserId() {
        return alipayAppletUserId;
    }

    public String getAlipayLifeUserId() {
        return alipayLifeUserId;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getClientType() {
        return clientType;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getDefaultOrgCode() {
        return defaultOrgCode;
    }

    public String getEmail() {
        return email;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getLastUpdAcct() {
        return lastUpdAcct;
    }

    public String getLastUpdTime() {
        return lastUpdTime;
    }

    public String getLoginTimestamp() {
        return loginTimestamp;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNote() {
        return note;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * Returned as stored, with no AesCipher step, whereas PatientInfo.getPhone decrypts. Code that
     * moves a phone value between the two models must account for that difference.
     */
    public String getPhone() {
        return phone;
    }

    public String getPhoneTm() {
        return phoneTm;
    }

    /**
     * pwd, and salt2 below, are returned unchanged. This class does not hide or transform them, so
     * they travel with the object wherever it is passed or serialized.
     */
    public String getPwd() {
        return pwd;
    }

    public String getSalt2() {
        return salt2;
    }

    public String getSex() {
        return sex;
    }

    public String getStatus() {
        return status;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getXchOpenId() {
        return xchOpenId;
    }

    public String getYxToken() {
        return yxToken;
    }

    /**
     * The boolean property uses the is prefix for its getter while the setter keeps the set
     * prefix, and the flag reads false until it is set.
     */
    public boolean isNeedYxLoginFlag() {
        return needYxLoginFlag;
    }

    public void setAlipayAppletUserId(String alipayAppletUserId) {
        this.alipayAppletUserId = alipayAppletUserId;
    }

    public void setAlipayLifeUserId(String alipayLifeUserId) {
        this.alipayLifeUserId = alipayLifeUserId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setDefaultOrgCode(String defaultOrgCode) {
        this.defaultOrgCode = defaultOrgCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastUpdAcct(String lastUpdAcct) {
        this.lastUpdAcct = lastUpdAcct;
    }

    public void setLastUpdTime(String lastUpdTime) {
        this.lastUpdTime = lastUpdTime;
    }

    public void setLoginTimestamp(String loginTimestamp) {
        this.loginTimestamp = loginTimestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedYxLoginFlag(boolean needYxLoginFlag) {
        this.needYxLoginFlag = needYxLoginFlag;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneTm(String phoneTm) {
        this.phoneTm = phoneTm;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setSalt2(String salt2) {
        this.salt2 = salt2;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setXchOpenId(String xchOpenId) {
        this.xchOpenId = xchOpenId;
    }

    /**
     * Stores the token string unchanged. The class keeps no link between yxToken and
     * needYxLoginFlag, so setting one does not update the other.
     */
    public void setYxToken(String yxToken) {
        this.yxToken = yxToken;
    }
}
