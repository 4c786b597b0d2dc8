/*
 * Keeps at most one pending timer per observer on a handler of the main looper, so each timeout is
 * delivered on the main thread. The timer map is the only state; observeTimeout both cancels and
 * schedules.
 */
package com.branodor.hospital.chat.core.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * The ring and dial timeouts: a registered observer hears, once, the seconds that passed without
 * an answer. Registering again starts the time again; unregistering stops it.
 */
public class ChatStateManager {
    private static final int INCOMING_TIMEOUT_SECONDS = 60;
    private static final int OUTGOING_TIMEOUT_SECONDS = 45;
    private static final ChatStateManager instance = new ChatStateManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Lets a later call find and cancel the timer of the same observer.
     */
    private final Map<Observer<Integer>, Runnable> timers = new HashMap<>();

    public static ChatStateManager getInstance() {
        return instance;
    }

    public void observeTimeout(final Observer<Integer> observer, boolean register, boolean incoming) {
        // Any earlier timer of this observer is cancelled first, so registering again restarts the
        // count and unregistering stops it.
        Runnable timer = timers.remove(observer);
        if (timer != null) {
            handler.removeCallbacks(timer);
        }
        if (register) {
            final int seconds = incoming ? INCOMING_TIMEOUT_SECONDS : OUTGOING_TIMEOUT_SECONDS;
            timer = new Runnable() {
                @Override
                public void run() {
                    // The timer drops itself before notifying, so the observer may register again
                    // from onEvent without its new timer being removed.
                    timers.remove(observer);
                    observer.onEvent(seconds);
                }
            };
            timers.put(observer, timer);
            // For an incoming call 60 seconds become a delay of 60000 ms; for an outgoing one,
            // 45000 ms.
            handler.postDelayed(timer, seconds * 1000L);
        }
    }
}
