/*
 * Carries an account, an int type meant to match Type_ShowAudioUi, Type_ShowVideoUi or
 * Type_HangUp, and a long time.
 */
package com.midavia.ehospital.data.model.chat;

import java.io.Serializable;

public class IncomingMessage implements Serializable {
    /**
     * 音频视频的请求
     */
    public String account;


    public final static int Type_ShowAudioUi = 1;
    public final static int Type_ShowVideoUi = 2;
    /**
     * 挂断
     */
    public final static int Type_HangUp = 3;
    public int type;
    public long time;
}
