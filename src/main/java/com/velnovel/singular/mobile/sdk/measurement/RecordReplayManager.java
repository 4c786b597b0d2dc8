/*
 * Replays a loaded record by advancing a frame counter on a Handler tick every 34 ms and reporting
 * the position to registered WaveScrollListeners. start stores the waveform and parameter arrays,
 * derives frameCount and posts the first tick; each tick reposts itself before advancing, and when
 * the counter reaches frameCount the tick is cancelled and playback resets. getRawFrame slices
 * fixed-size parameter frames out of the stored record by index.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.velnovel.singular.mobile.sdk.measurement.RecordReplayManager$ArrayOutOfBoundsException;
import com.velnovel.singular.mobile.sdk.measurement.WaveScrollListener;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 波形
 */
public class RecordReplayManager {

    private static RecordReplayManager instance;
    /**
     * False while a replay runs, set back to true by resetPlayback.
     */
    public boolean ready = true;
    private int frameCount = 0;
    private int currentFrame = 0;
    private String logTag = "RecordReplayManager";
    private int recordVersion = 2;
    private byte[] fileData;
    private byte[] replayData;
    private CopyOnWriteArrayList<WaveScrollListener> callbacks = new CopyOnWriteArrayList<WaveScrollListener>();
    private Context context;
    private ReplayHandler handler = new ReplayHandler(this);


    private RecordReplayManager(Context context) {
        this.context = context.getApplicationContext();

    }

    /**
     * 单例模式创建
     */
    public static RecordReplayManager getInstance(Context context) {
        if (instance == null) {
            instance = new RecordReplayManager(context);
        }
        return instance;
    }



    //波形数据
    private void notifyProgress() {
        for (WaveScrollListener one : callbacks) {
            if (one != null) {
                // Progress is counted in blocks of 64 positions, for example frame 128 reports 2.
                one.onScrollStateChanged(currentFrame / 64);
            }
        }
    }

    private void advanceFrame() {
        try {
            // Each tick moves two positions; starting from 0 the counter stays even, so multiples
            // of 64 are still reached.
            this.currentFrame = this.currentFrame + 1 + 1;
            if (currentFrame >= frameCount) {
                // Cancels the tick that handleMessage reposted just before calling advanceFrame.
                handler.removeMessages(ReplayHandler.EVENT_REPLAY);
                resetPlayback();//初始化数据
            } else {
                for (WaveScrollListener one : callbacks) {
                    if (one != null) {
                        one.onScrollChanged(currentFrame);
                    }
                }
                if (this.currentFrame % 64 == 0) {
                    notifyProgress();
                }
            }
        } catch (RecordReplayManager$ArrayOutOfBoundsException ignored) {

        }
    }

    /**
     * 初始化数据
     */
    private void resetPlayback() {
        this.ready = true;
        this.currentFrame = 0;
        for (WaveScrollListener one : callbacks) {
            if (one != null) {
                one.onScrollReset();
            }
        }
    }

    /**
     * 存储到 CopyOnWriteArrayList<WaveScrollListener> callbacks
     */
    public void addCallback(WaveScrollListener cb) {
        // Synchronized with removeCallback; null and duplicate listeners are skipped.
        synchronized (callbacks) {
            if (cb != null) {
                if (this.callbacks.contains(cb)) return;
                this.callbacks.add(cb);
            }
        }
    }

    /**
     * Loads a record, its waveform frames and its parameter frames, and replays it from the start.
     *
     * @param version 2 for 954-byte waveform and 384-byte parameter frames, else 694 and 252
     */
    public void start(byte[] waveData, byte[] paramData, int version) {
        replayData = waveData;
        fileData = paramData;
        recordVersion = version;
        // Example: version 2 with 9540 bytes gives 10 records times 64, so 640 positions; at two
        // per 34 ms tick that is 320 ticks, about 10.9 s; trailing bytes short of a whole record
        // are dropped.
        frameCount = waveData.length / (version == 2 ? 954 : 694) * 64;
        ready = false;
        currentFrame = 0;
        handler.sendEmptyMessage(ReplayHandler.EVENT_REPLAY);
    }

    public byte[] getReplayData() {
        return this.replayData;
    }

    /**
     * @param index 原始数据的序号
     */
    public byte[] getRawFrame(int index) {
        Log.i(this.logTag, new StringBuilder().append("getOneRawData fileVersion: ").append(this.recordVersion).toString());
        if (this.recordVersion == 2) {
            // For example index 1 with version 2 gives bytes 384 to 768; out-of-range indexes fall
            // through to an empty array.
            if ((0 <= index) && (index < this.fileData.length / 384))
                return Arrays.copyOfRange(this.fileData, index * 384, (index + 1) * 384);
        } else {
            if ((index >= 0) && (index < this.fileData.length / 252)) {
                return Arrays.copyOfRange(this.fileData, index * 252, (index + 1) * 252);
            }
        }
        return new byte[0];
    }

    public int getFrameCount() {
        return this.frameCount;
    }

    /**
     * 删除  CopyOnWriteArrayList<WaveScrollListener> callbacks
     */
    public void removeCallback(WaveScrollListener cb) {
        synchronized (callbacks) {
            if (cb != null) {
                this.callbacks.remove(cb);
            }
        }
    }

    static class ReplayHandler extends Handler {
        public static final int EVENT_REPLAY = 1004;
        public static final int EVENT_REPLAY_TIP = 1002;
        WeakReference<RecordReplayManager> owner;

        ReplayHandler(RecordReplayManager instance) {
            // No looper is passed, so the Handler uses the looper of the thread that creates the
            // manager.
            owner = new WeakReference<RecordReplayManager>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                RecordReplayManager instance = owner.get();
                if (instance == null) return;
                switch (msg.what) {
                    // Drops queued duplicates before reporting progress once.
                    case EVENT_REPLAY_TIP:
                        removeMessages(EVENT_REPLAY_TIP);
                        instance.notifyProgress();
                        break;
                    case EVENT_REPLAY:
                        // Reposted before advancing so ticks keep a steady 34 ms pace;
                        // advanceFrame cancels it at the end.
                        removeMessages(EVENT_REPLAY);
                        sendEmptyMessageDelayed(EVENT_REPLAY, 34);
                        instance.advanceFrame();
                        break;
                }
            } catch (RecordReplayManager$ArrayOutOfBoundsException ignored) {

            }
        }
    }
}
