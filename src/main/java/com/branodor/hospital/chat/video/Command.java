/*
 * Carries one call event as public fields. CommandSender fills them and posts the object on the
 * default EventBus, and type tells a subscriber which event it is.
 */
package com.branodor.hospital.chat.video;

public class Command {
    public String type;

    public String localAccount;
    public String remoteAccount;
    public String channelId;
    public boolean inComingCall;
    public int event;
    /**
     * Defaults to true, so a receiver sees a video call unless the sender sets false.
     */
    public boolean videoChat = true;

    @Override
    public String toString() {
        return "Command{" +
                "type='" + type + '\'' +
                ", localAccount='" + localAccount + '\'' +
                ", remoteAccount='" + remoteAccount + '\'' +
                ", channelid='" + channelId + '\'' +
                ", isInComingCall=" + inComingCall +
                ", event=" + event +
                ", isVideoChat=" + videoChat +
                '}';
    }
}
