/*
 * Models one node of a tree of function entries: code, names, description, forward URL, four image
 * URLs, level, pid, sort number, version fields, int flags, and child nodes held in functionlist.
 * Gson fills functionlist from the JSON key list because of @SerializedName, so nested arrays of
 * objects become nested FunctionGroupInfo instances to any depth. The accessors are one-line
 * getters and setters with no validation, and toString descends the whole subtree through the
 * list.
 */
package com.midavia.ehospital.data.model.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Each node must be Serializable because its children are stored inside it; serializing one node
 * also writes every descendant, and with no declared serialVersionUID any field change makes
 * earlier serialized copies unreadable.
 */
public class FunctionGroupInfo implements Serializable {
    private String id;
    private String createTime;
    private String createUser;
    private String updateTime;
    private String updateUser;
    private String endTime;
    private int finish;
    private String forwardUrl;
    private String funcCode;
    private String funcGroupName;
    private String funcName;
    private String funcNameDescribe;
    private String imageFourUrl;
    private String imageOneUrl;
    private String imageThreeUrl;
    private String imageTwoUrl;
    /**
     * level and pid are stored as given; nothing here checks that a child's level or pid agrees
     * with the parent whose functionlist holds it.
     */
    private int level;
    private String moreGroupName;
    private String pid;
    private int seqNum;
    private String startTime;
    private String type;
    private String versionName;
    private String versionNum;
    /**
     * visible, finish, seqNum and isUniApplets are ints that read 0 when the key is missing, so an
     * absent flag and an explicit 0 look the same.
     */
    private int visible;
    private String appId;
    private int isUniApplets;
    /**
     * The JSON key is list, not functionlist: renaming the Java field keeps parsing working, but
     * changing the annotation value breaks it. A missing key leaves functionlist null, so code
     * walking the children must check for null, while an empty array yields an empty list.
     */
    @SerializedName(value = "list")
    private List<FunctionGroupInfo> functionlist;

    public String getId() { return id; }

    public String getCreateTime() { return createTime; }

    public String getCreateUser() { return createUser; }

    public String getUpdateTime() { return updateTime; }

    public String getUpdateUser() { return updateUser; }

    public String getEndTime() { return endTime; }

    public int getFinish() { return finish; }

    public String getForwardUrl() { return forwardUrl; }

    public String getFuncCode() { return funcCode; }

    public String getFuncGroupName() { return funcGroupName; }

    public String getFuncName() { return funcName; }

    public String getFuncNameDescribe() { return funcNameDescribe; }

    public String getImageFourUrl() { return imageFourUrl; }

    public String getImageOneUrl() { return imageOneUrl; }

    public String getImageThreeUrl() { return imageThreeUrl; }

    public String getImageTwoUrl() { return imageTwoUrl; }

    public int getLevel() { return level; }

    public String getMoreGroupName() { return moreGroupName; }

    public String getPid() { return pid; }

    public int getSeqNum() { return seqNum; }

    public String getStartTime() { return startTime; }

    public String getType() { return type; }

    public String getVersionName() { return versionName; }

    public String getVersionNum() { return versionNum; }

    public int getVisible() { return visible; }

    public String getAppId() { return appId; }

    public int getIsUniApplets() { return isUniApplets; }

    /**
     * Returns the stored list itself, not a copy, so unless that list is unmodifiable, changes
     * made through the result alter this node's children.
     */
    public List<FunctionGroupInfo> getFunctionlist() { return functionlist; }


    public void setId(String id) { this.id = id; }

    public void setCreateTime(String createTime) { this.createTime = createTime; }

    public void setCreateUser(String createUser) { this.createUser = createUser; }

    public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }

    public void setUpdateUser(String updateUser) { this.updateUser = updateUser; }

    public void setEndTime(String endTime) { this.endTime = endTime; }

    public void setFinish(int finish) { this.finish = finish; }

    public void setForwardUrl(String forwardUrl) { this.forwardUrl = forwardUrl; }

    public void setFuncCode(String funcCode) { this.funcCode = funcCode; }

    public void setFuncGroupName(String funcGroupName) { this.funcGroupName = funcGroupName; }

    public void setFuncName(String funcName) { this.funcName = funcName; }

    public void setFuncNameDescribe(String funcNameDescribe) { this.funcNameDescribe = funcNameDescribe; }

    public void setImageFourUrl(String imageFourUrl) { this.imageFourUrl = imageFourUrl; }

    public void setImageOneUrl(String imageOneUrl) { this.imageOneUrl = imageOneUrl; }

    public void setImageThreeUrl(String imageThreeUrl) { this.imageThreeUrl = imageThreeUrl; }

    public void setImageTwoUrl(String imageTwoUrl) { this.imageTwoUrl = imageTwoUrl; }

    public void setLevel(int level) { this.level = level; }

    public void setMoreGroupName(String moreGroupName) { this.moreGroupName = moreGroupName; }

    public void setPid(String pid) { this.pid = pid; }

    public void setSeqNum(int seqNum) { this.seqNum = seqNum; }

    public void setStartTime(String startTime) { this.startTime = startTime; }

    public void setType(String type) { this.type = type; }

    public void setVersionName(String versionName) { this.versionName = versionName; }

    public void setVersionNum(String versionNum) { this.versionNum = versionNum; }

    public void setVisible(int visible) { this.visible = visible; }

    public void setAppId(String appId) { this.appId = appId; }

    public void setIsUniApplets(int isUniApplets) { this.isUniApplets = isUniApplets; }

    /**
     * Stores the given list as is, so the caller and this node share it afterwards; passing null
     * leaves the node with no children to read.
     */
    public void setFunctionlist(List<FunctionGroupInfo> functionlist) { this.functionlist = functionlist; }

    @Override
    public String toString() {
        // Appends functionlist through the list's own toString, which calls toString on each
        // child, so the output grows with the whole subtree; a group with two leaf children prints
        // its own fields followed by both children in full inside brackets.
        return "FunctionInfo{" +
                "id='" + id + '\'' +
                ", createTime='" + createTime + '\'' +
                ", createUser='" + createUser + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", updateUser='" + updateUser + '\'' +
                ", endTime='" + endTime + '\'' +
                ", finish=" + finish +
                ", forwardUrl='" + forwardUrl + '\'' +
                ", funcCode='" + funcCode + '\'' +
                ", funcGroupName='" + funcGroupName + '\'' +
                ", funcName='" + funcName + '\'' +
                ", funcNameDescribe='" + funcNameDescribe + '\'' +
                ", imageFourUrl='" + imageFourUrl + '\'' +
                ", imageOneUrl='" + imageOneUrl + '\'' +
                ", imageThreeUrl='" + imageThreeUrl + '\'' +
                ", imageTwoUrl='" + imageTwoUrl + '\'' +
                ", level=" + level +
                ", moreGroupName='" + moreGroupName + '\'' +
                ", pid='" + pid + '\'' +
                ", seqNum=" + seqNum +
                ", startTime='" + startTime + '\'' +
                ", type='" + type + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionNum='" + versionNum + '\'' +
                ", visible=" + visible +
                ", appId='" + appId + '\'' +
                ", isUniApplets='" + isUniApplets + '\'' +
                ", functionlist=" + functionlist +
                '}';
    }
}
