/*
 * Serializable value holder for five fields (bizState, appid, ret, ticket, randstr), each with a
 * plain getter and setter and no validation, so any field stays null or zero until it is set.
 */
package com.midavia.ehospital.common.model;

import java.io.Serializable;

public class CodeJSResponse implements Serializable {

    private String bizState;

    private String appid;

    private int ret;

    private String ticket;

    private String randstr;

    public String getAppid() {
        return appid;
    }

    public String getBizState() {
        return bizState;
    }

    public String getRandstr() {
        return randstr;
    }

    public int getRet() {
        return ret;
    }

    public String getTicket() {
        return ticket;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setBizState(String bizState) {
        this.bizState = bizState;
    }

    public void setRandstr(String randstr) {
        this.randstr = randstr;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    /**
     * Prints every field and quotes the four strings; a null string prints as the word null inside
     * the quotes, e.g. ticket='null'.
     */
    @Override
    public String toString() {
        return "CodeJSResponse{" +
                "bizState='" + bizState + '\'' +
                ", appid='" + appid + '\'' +
                ", ret=" + ret +
                ", ticket='" + ticket + '\'' +
                ", randstr='" + randstr + '\'' +
                '}';
    }
}
