/*
 * Maps the phone's call-state broadcast to a TelephonyManager call-state number. It passes that
 * number to each registered observer in the order they registered. Observers are added and removed
 * through the singleton.
 */
package com.branodor.hospital.chat.nim.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Hears the phone's call state (declared in the manifest for PHONE_STATE) and tells the
 * auto-hang-up observers when a phone call rings or is taken, with the call state.
 */
public class PhoneCallStateObserver extends BroadcastReceiver {
    private static final PhoneCallStateObserver instance = new PhoneCallStateObserver();
    /**
     * A set in insertion order: an observer registered twice is held and told only once.
     */
    private final Set<Observer<Integer>> autoHangUpObservers = new LinkedHashSet<>();

    public static PhoneCallStateObserver getInstance() {
        return instance;
    }

    public void observeAutoHangUp(Observer<Integer> observer, boolean register) {
        if (register) {
            autoHangUpObservers.add(observer);
        } else {
            autoHangUpObservers.remove(observer);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        int callState;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            callState = TelephonyManager.CALL_STATE_RINGING;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            callState = TelephonyManager.CALL_STATE_OFFHOOK;
        } else {
            // The idle state, or a missing state, notifies nobody.
            return;
        }
        // The observers are read through the singleton because the system makes its own receiver
        // instance for a manifest broadcast. The copy lets an observer unregister itself during
        // onEvent.
        for (Observer<Integer> observer : new ArrayList<>(instance.autoHangUpObservers)) {
            observer.onEvent(callState);
        }
    }
}
