package com.velnovel.singular.mobile.sdk.measurement;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.TreeMap;

/**
 * The README's example, run by {@code mvn -B -q test -Dtest=SdkExample}: a host connects to a
 * device, which sends the bytes recorded in velnovel/recording.bin, and prints the decoded values.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
    @Test
    public void printDecodedValues() throws Exception {
        SdkTestSupport.reset();
        Application app = RuntimeEnvironment.getApplication();
        MeasurementDataManager session = MeasurementDataManager.getInstance(app);
        BleDeviceStandIn device = SdkTestSupport.linkedDevice(app);
        device.send(Files.readAllBytes(Paths.get("src/test/resources/velnovel/recording.bin")));
        SdkTestSupport.idle();
        System.out.println("Decoded values: " + new TreeMap<>(session.getDataMap()));
    }
}
