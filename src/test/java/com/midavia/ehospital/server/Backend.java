package com.midavia.ehospital.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.midavia.ehospital.data.ApiClient;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * One backend stand-in for the whole test run: the app's host settings point at it, and the app's
 * network layer is set up as the app sets it up. ApiManager keeps its services for the process, so
 * tests share this one server.
 */
public final class Backend {
    public static final String HOSPITAL_ID = "6671249705902772480";
    private static HospitalServer server;

    public static synchronized HospitalServer start() throws IOException {
        if (server == null) {
            server = new HospitalServer(0);
            for (String name : new String[]{"gateway", "cms", "area", "captcha", "resource"}) {
                System.setProperty("ehospital." + name, server.getUrl());
            }
        }
        Utils.init(RuntimeEnvironment.getApplication());
        ApiClient.init(RuntimeEnvironment.getApplication(), HOSPITAL_ID, "");
        return server;
    }

    /** Runs the main looper until the condition holds (requests answer on the main thread). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
