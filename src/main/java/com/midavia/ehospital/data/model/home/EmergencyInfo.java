/*
 * Holds one emergency record scoped to a hospital: code, name, level, type, timing, pin and notice
 * settings, body content and cover image, plus audit fields for who created and last updated it.
 * Every field is private and has one getter and one setter, with no validation or derived values,
 * and toString dumps them all. All times are kept as Strings, so ordering or comparing them
 * requires parsing outside this class.
 */
package com.midavia.ehospital.data.model.home;

import java.io.Serializable;

/**
 * Implements Serializable with no declared serialVersionUID, so Java computes one from the class
 * structure; changing the field set changes that id, and copies serialized earlier will then fail
 * to load.
 */
public class EmergencyInfo implements Serializable {
    private String id;
    private String hospitalId;
    private String code;
    private String name;
    private String level;
    private String type;
    private String happenTime;
    private String startTime;
    private String endTime;
    /**
     * stick, noticeType, notified and status are ints that read 0 until set; what other values
     * mean is decided by whoever fills them, not by anything here.
     */
    private int stick;
    /**
     * stickTime sits next to stick, but the setters do not tie the two together, so changing stick
     * leaves stickTime as it was.
     */
    private String stickTime;
    private String noticeTime;
    private int noticeType;
    private int notified;
    /**
     * content may hold text of any length, and toString prints it in full, so printing an instance
     * can produce a very long line.
     */
    private String content;
    private String coverPictureUrl;
    private int status;
    private String createUser;
    private String createTime;
    private String updateUser;
    private String updateTime;

    public String getId() {
        return id;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getType() {
        return type;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns the raw int with no mapping, so 0 means either an explicit 0 or a value that was
     * never supplied.
     */
    public int getStick() {
        return stick;
    }

    public String getStickTime() {
        return stickTime;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public int getNotified() {
        return notified;
    }

    public String getContent() {
        return content;
    }

    public String getCoverPictureUrl() {
        return coverPictureUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHappenTime(String happenTime) {
        this.happenTime = happenTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStick(int stick) {
        this.stick = stick;
    }

    public void setStickTime(String stickTime) {
        this.stickTime = stickTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setNotified(int notified) {
        this.notified = notified;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverPictureUrl(String coverPictureUrl) {
        this.coverPictureUrl = coverPictureUrl;
    }

    /**
     * Accepts any int; no check limits status to particular codes.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order, quoting strings and printing ints bare;
        // an unset String shows as endTime='null', for example.
        return "EmergencyInfo{" +
                "id='" + id + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", level='" + level + '\'' +
                ", type='" + type + '\'' +
                ", happenTime='" + happenTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", stick=" + stick +
                ", stickTime='" + stickTime + '\'' +
                ", noticeTime='" + noticeTime + '\'' +
                ", noticeType=" + noticeType +
                ", notified=" + notified +
                ", content='" + content + '\'' +
                ", coverPictureUrl='" + coverPictureUrl + '\'' +
                ", status=" + status +
                ", createUser='" + createUser + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateUser='" + updateUser + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
