/*
 * Holds one message of the message list as the server sends it. Apart from the getters, the read
 * status is the only value that can change, through setStatus, so a message can be marked read
 * locally.
 */
package com.midavia.ehospital.data.model.me;

import java.io.Serializable;

/**
 * One message of the message list; status 0 = unread, 1 = read; tag2 is its kind.
 */
public class NewMessageInfo implements Serializable {
    private String id;
    private int status;
    private String title;
    private String content;
    private String sendTime;
    private int tag2;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getTag2() {
        return tag2;
    }
}
