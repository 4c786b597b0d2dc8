// Stand-in for the NIM SDK (IM and call service, not served): a control command from the other side
// (3 camera on, 4 camera off, 5 asks audio to video, 6 agrees, 7 refuses, 8 video to audio).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatControlEvent extends AVChatCommonEvent {
    private final byte controlCommand;

    public AVChatControlEvent(long chatId, byte controlCommand) {
        super(chatId);
        this.controlCommand = controlCommand;
    }

    public byte getControlCommand() {
        return controlCommand;
    }
}
