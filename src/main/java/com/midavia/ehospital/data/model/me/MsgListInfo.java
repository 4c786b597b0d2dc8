/*
 * Holds one page of a message list plus its counters as a Serializable bean with direct getters
 * and setters. It keeps two lists with different element types side by side, and each is filled
 * independently.
 */
package com.midavia.ehospital.data.model.me;

import java.io.Serializable;
import java.util.List;

public class MsgListInfo implements Serializable {
    private int currentPage;
    private List<NewMessageInfo> data;
    private List<MessageInfo> msgList;
    private int totalNumber;
    private int totalPage;
    /**
     * 未读消息数量.
     */
    private int unread;
    /**
     * 用户id.
     */
    private String userId;

    public int getCurrentPage() {
        return currentPage;
    }

    public List<NewMessageInfo> getData() {
        return data;
    }

    public List<MessageInfo> getMsgList() {
        return msgList;
    }

    /**
     * The total accessors read and write totalPage, not totalNumber. getTotal() therefore returns
     * the page count, while getTotalNumber() returns the separate number field.
     */
    public int getTotal() {
        return totalPage;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public int getUnRead() {
        return unread;
    }

    public String getUserId() {
        return userId;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<NewMessageInfo> data) {
        this.data = data;
    }

    public void setMsgList(List<MessageInfo> msgList) {
        this.msgList = msgList;
    }

    public void setTotal(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public void setUnRead(int unread) {
        this.unread = unread;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints only totalPage, unread and userId, leaving out both lists and the current page.
        return "MsgListInfo{" +
                "total=" + totalPage +
                ", unread=" + unread +
                ", userId='" + userId + '\'' +
                '}';
    }
}
