/*
 * Keeps one process-wide registry of broadcast receivers keyed by action string. getInstance
 * creates the helper on its first call with that call's Context, and later calls return it
 * whatever context they pass. register adds a receiver for one action and records it in the map,
 * unregister removes and unregisters receivers by action, and sendBroadcastResult sends an intent
 * carrying a Serializable under the "broadcast_result" extra for those receivers to read.
 */
package com.midavia.ehospital.data.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.midavia.ehospital.common.util.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BroadcastHelper {
    private static BroadcastHelper instance = null;
    private Context context;
    private Map<String, BroadcastReceiver> receivers;

    private BroadcastHelper(Context context) {
        this.context = context;
        receivers = new HashMap<>();
    }

    /**
     * The context given on the first call is kept for the helper's lifetime and used for every
     * register, unregister and send.
     */
    public static BroadcastHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (BroadcastHelper.class) {
                if (instance == null) {
                    instance = new BroadcastHelper(context);
                }
            }
        }

        return instance;
    }

    /**
     * The action string doubles as the key unregister takes; a receiver registered earlier under it
     * is unregistered. Failures are printed and swallowed.
     */
    public void register(String intentFilterString, BroadcastReceiver receiver) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(intentFilterString);
            // Registration with the system happens before the map update, so if it throws the map
            // still holds the earlier receiver.
            context.registerReceiver(receiver, intentFilter);
            BroadcastReceiver previous = receivers.put(intentFilterString, receiver);
            if (previous != null && previous != receiver) {
                context.unregisterReceiver(previous);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregister(String... receiverName) {
        try {
            if (receivers != null) {
                // Unknown actions are skipped; an exception from one unregisterReceiver call ends
                // the loop, leaving the later actions registered.
                for (String key : receiverName) {
                    BroadcastReceiver receiver = receivers.remove(key);
                    if (receiver != null) {
                        context.unregisterReceiver(receiver);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log("Broadcastmanager", e.toString());
        }
    }

    public void sendBroadcastResult(String notification, Serializable object) {
        try {
            Intent intent = new Intent();
            intent.setAction(notification);
            intent.putExtra("broadcast_result", object);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
