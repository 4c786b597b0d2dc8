// Stand-in for the NIM SDK (IM and call service, not served): another client of this account answered the call
// (client types: 1 Android, 2 iOS, 4 Windows, 16 Web, 64 Mac).
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatOnlineAckEvent extends AVChatCalleeAckEvent {
    private final int clientType;

    public AVChatOnlineAckEvent(long chatId, int clientType, AVChatEventType event) {
        super(chatId, event);
        this.clientType = clientType;
    }

    public int getClientType() {
        return clientType;
    }
}
