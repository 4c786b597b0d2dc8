/*
 * Serializable, mutable record of one function entry. Each of its nineteen private fields has a
 * plain getter and setter that neither checks nor converts the value, and toString prints all
 * nineteen in declaration order. No method reads one field to set another or ties fields together,
 * so callers can fill and read it field by field in any order.
 */
package com.midavia.ehospital.data.model.home;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field makes copies serialized before the change fail to load with
 * InvalidClassException.
 */
public class FunctionInfo implements Serializable {

    private String id;
    /**
     * createTime, createUser, updateTime, updateUser, remarks and versionName are typed Object, so
     * they take any value and hand it back unconverted, and callers must cast. Serializing this
     * object throws NotSerializableException if one of them holds a value that is not
     * serializable.
     */
    private Object createTime;
    private Object createUser;
    private Object updateTime;
    private Object updateUser;
    private String functionConfId;
    /**
     * functionType, seqNum, state, versionNum and isUniApplets are primitive ints that read 0
     * until set. Nothing in this class maps their values to meanings or checks their range.
     */
    private int functionType;
    private int seqNum;
    private int state;
    private Object remarks;
    private String funcName;
    private String forwardUrl;
    private String imageOneUrl;
    private String funcCode;
    private String type;
    private Object versionName;
    private int versionNum;
    private String appId;
    private int isUniApplets;

    public String getId() {
        return id;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public Object getCreateUser() {
        return createUser;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public Object getUpdateUser() {
        return updateUser;
    }

    public String getFunctionConfId() {
        return functionConfId;
    }

    public int getFunctionType() {
        return functionType;
    }

    public int getSeqNum() {
        return seqNum;
    }

    public int getState() {
        return state;
    }

    public Object getRemarks() {
        return remarks;
    }

    public String getFuncName() {
        return funcName;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public String getImageOneUrl() {
        return imageOneUrl;
    }

    public String getFuncCode() {
        return funcCode;
    }

    public String getType() {
        return type;
    }

    public Object getVersionName() {
        return versionName;
    }

    public int getVersionNum() {
        return versionNum;
    }

    public String getAppId() {
        return appId;
    }

    public int getIsUniApplets() {
        return isUniApplets;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(Object updateUser) {
        this.updateUser = updateUser;
    }

    public void setFunctionConfId(String functionConfId) {
        this.functionConfId = functionConfId;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public void setSeqNum(int seqNum) {
        this.seqNum = seqNum;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public void setImageOneUrl(String imageOneUrl) {
        this.imageOneUrl = imageOneUrl;
    }

    public void setFuncCode(String funcCode) {
        this.funcCode = funcCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersionName(Object versionName) {
        this.versionName = versionName;
    }

    public void setVersionNum(int versionNum) {
        this.versionNum = versionNum;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setIsUniApplets(int isUniApplets) {
        this.isUniApplets = isUniApplets;
    }

    /**
     * String fields print inside single quotes and the Object and int fields print bare. On an
     * instance where nothing was set, id prints as id='null', remarks as remarks=null and seqNum
     * as seqNum=0.
     */
    @Override
    public String toString() {
        return "FunctionInfo{" +
                "id='" + id + '\'' +
                ", createTime=" + createTime +
                ", createUser=" + createUser +
                ", updateTime=" + updateTime +
                ", updateUser=" + updateUser +
                ", functionConfId='" + functionConfId + '\'' +
                ", functionType=" + functionType +
                ", seqNum=" + seqNum +
                ", state=" + state +
                ", remarks=" + remarks +
                ", funcName='" + funcName + '\'' +
                ", forwardUrl='" + forwardUrl + '\'' +
                ", imageOneUrl='" + imageOneUrl + '\'' +
                ", funcCode='" + funcCode + '\'' +
                ", type='" + type + '\'' +
                ", versionName=" + versionName +
                ", versionNum=" + versionNum +
                ", appId='" + appId + '\'' +
                ", isUniApplets=" + isUniApplets +
                '}';
    }
}
