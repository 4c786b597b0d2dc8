/*
 * Carries one message entry as a Serializable data object whose members are plain getters and
 * setters over private fields, with no logic between them. Values come back exactly as set, and
 * toString writes every field out for logging.
 */
package com.midavia.ehospital.data.model.me;

import java.io.Serializable;

/**
 * Message record with paired camelCase and snake_case fields, each stored separately.
 */
public class MessageInfo implements Serializable {
    /**
     * appType, fromUserId and updTime, together with their snake_case twins, are typed Object, so
     * any value can be stored. Callers must check or cast the runtime type before use, and
     * toString prints these fields through their own toString without quotes.
     */
    private Object appType;
    private Object app_type;
    private String content;
    private String crtTime;
    private String crt_time;
    private Object fromUserId;
    private Object from_user_id;
    private String hospitalId;
    private String hospital_id;
    /**
     * id, content, title, kind, status and type have a single spelling each, so every reader of
     * this record sees the same value for them.
     */
    private String id;
    /**
     * kind, status, type and both message-type fields are primitive ints that read as 0 until set,
     * so 0 also stands for a missing value.
     */
    private int kind;
    /**
     * msgType and msg_type are two independent ints. For example, calling setMsgType(2) on a fresh
     * object still leaves getMsg_type() at 0.
     */
    private int msgType;
    private int msg_type;
    private String patiId;
    private String pati_id;
    private int status;
    private String title;
    private int type;
    private Object updTime;
    private Object upd_time;
    private String userId;
    private String user_id;

    public Object getAppType() {
        return appType;
    }

    public Object getApp_type() {
        return app_type;
    }

    public String getContent() {
        return content;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public String getCrt_time() {
        return crt_time;
    }

    public Object getFromUserId() {
        return fromUserId;
    }

    public Object getFrom_user_id() {
        return from_user_id;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getId() {
        return id;
    }

    public int getKind() {
        return kind;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public String getPatiId() {
        return patiId;
    }

    public String getPati_id() {
        return pati_id;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public Object getUpdTime() {
        return updTime;
    }

    public Object getUpd_time() {
        return upd_time;
    }

    public String getUserId() {
        return userId;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAppType(Object appType) {
        this.appType = appType;
    }

    public void setApp_type(Object app_type) {
        this.app_type = app_type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    public void setCrt_time(String crt_time) {
        this.crt_time = crt_time;
    }

    public void setFromUserId(Object fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFrom_user_id(Object from_user_id) {
        this.from_user_id = from_user_id;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public void setPatiId(String patiId) {
        this.patiId = patiId;
    }

    public void setPati_id(String pati_id) {
        this.pati_id = pati_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdTime(Object updTime) {
        this.updTime = updTime;
    }

    public void setUpd_time(Object upd_time) {
        this.upd_time = upd_time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // The text opens with MsgListBean{ rather than this class's name, which matters when
        // searching logs for it. It includes each of the paired spellings separately.
        return "MsgListBean{" +
                "app_type=" + app_type +
                ", msgType=" + msgType +
                ", kind=" + kind +
                ", fromUserId=" + fromUserId +
                ", pati_id='" + pati_id + '\'' +
                ", crtTime='" + crtTime + '\'' +
                ", patiId='" + patiId + '\'' +
                ", hospital_id='" + hospital_id + '\'' +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", userId='" + userId + '\'' +
                ", content='" + content + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", user_id='" + user_id + '\'' +
                ", appType=" + appType +
                ", updTime=" + updTime +
                ", msg_type=" + msg_type +
                ", crt_time='" + crt_time + '\'' +
                ", upd_time=" + upd_time +
                ", id='" + id + '\'' +
                ", from_user_id=" + from_user_id +
                ", status=" + status +
                '}';
    }
}
