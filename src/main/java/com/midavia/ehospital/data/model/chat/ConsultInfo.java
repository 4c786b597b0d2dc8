/*
 * Carries the current limits and state of a consultation as private fields with getters and
 * setters: message quota, duration, sent total, end and start times, a status code, the remaining
 * count and time, and a user-limit flag. The quota counts are ints while sentTotal, the times and
 * residueTime are strings. Nothing here computes one value from another, so residue is stored as
 * received rather than derived from maxMessage and sentTotal.
 */
package com.midavia.ehospital.data.model.chat;

import java.io.Serializable;

public class ConsultInfo implements Serializable {

    private int duration;
    private int maxMessage;
    private String msg;
    private boolean flag;
    private String sentTotal;
    private String maxEndTime;
    private String consultStartTime;
    /**
     * Here consultStatus is an int, whereas CommonUserInfo.consultStatus is a String with the same
     * listed codes, so a value moving between them needs conversion, for example "2" to 2.
     */
    private int consultStatus;  // 0:进行中 1:已取消  2:已解决(结束) 4:待回复
    private int residue; //	剩余可发条数
    /**
     * An instance where this was never set reads 0, which by the listed codes means not limited.
     */
    private int limitUser; // 限制用户(0:不限制,1:限制)
    private String residueTime; // 剩余服务时长

    public int getDuration() {
        return duration;
    }

    public int getMaxMessage() {
        return maxMessage;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getSentTotal() {
        return sentTotal;
    }

    public String getMaxEndTime() {
        return maxEndTime;
    }

    public String getConsultStartTime() {
        return consultStartTime;
    }

    public int getConsultStatus() {
        return consultStatus;
    }

    public int getResidue() {
        return residue;
    }

    public String getResidueTime() {
        return residueTime;
    }

    public int getLimitUser() {
        return limitUser;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMaxMessage(int maxMessage) {
        this.maxMessage = maxMessage;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setSentTotal(String sentTotal) {
        this.sentTotal = sentTotal;
    }

    public void setMaxEndTime(String maxEndTime) {
        this.maxEndTime = maxEndTime;
    }

    public void setConsultStartTime(String consultStartTime) {
        this.consultStartTime = consultStartTime;
    }

    public void setConsultStatus(int consultStatus) {
        this.consultStatus = consultStatus;
    }

    public void setResidue(int residue) {
        this.residue = residue;
    }

    public void setResidueTime(String residueTime) {
        this.residueTime = residueTime;
    }

    public void setLimitUser(int limitUser) {
        this.limitUser = limitUser;
    }

    @Override
    public String toString() {
        // Ints and the boolean print bare while strings are quoted, e.g. residue=5 next to
        // residueTime='null' when the time was never set.
        return "ConsultInfo{" +
                "duration=" + duration +
                ", maxMessage=" + maxMessage +
                ", msg='" + msg + '\'' +
                ", flag=" + flag +
                ", sentTotal='" + sentTotal + '\'' +
                ", maxEndTime='" + maxEndTime + '\'' +
                ", consultStartTime='" + consultStartTime + '\'' +
                ", consultStatus=" + consultStatus +
                ", residue=" + residue +
                ", residueTime='" + residueTime + '\'' +
                '}';
    }
}
