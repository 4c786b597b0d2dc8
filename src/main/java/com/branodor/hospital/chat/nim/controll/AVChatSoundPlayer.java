package com.branodor.hospital.chat.nim.controll;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * The call tones, played with the phone's tone generator until stop(): the ring of an incoming
 * call, and the ringback while dialling.
 */
public class AVChatSoundPlayer {
    public enum RingerTypeEnum {
        CONNECTING, RING
    }

    private static final AVChatSoundPlayer instance = new AVChatSoundPlayer();
    private ToneGenerator toneGenerator;

    public static AVChatSoundPlayer instance() {
        return instance;
    }

    public synchronized void play(RingerTypeEnum type) {
        stop();
        boolean ring = type == RingerTypeEnum.RING;
        toneGenerator = new ToneGenerator(ring ? AudioManager.STREAM_RING : AudioManager.STREAM_VOICE_CALL,
                ToneGenerator.MAX_VOLUME);
        toneGenerator.startTone(ring ? ToneGenerator.TONE_CDMA_CALL_SIGNAL_ISDN_NORMAL : ToneGenerator.TONE_SUP_RINGTONE);
    }

    public synchronized void stop() {
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
