// Stand-in for the NIM SDK (IM and call service, not served): an audio frame (no frames pass through the stand-in).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatAudioFrame {
}
