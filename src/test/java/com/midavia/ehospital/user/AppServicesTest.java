/*
 * Checks three things the app sets up beside its screens. Starting the Application queues
 * ForegroundService, whose start command posts a foreground notification with a fixed id and title
 * and an immutable content intent. The default uncaught-exception handler of a debuggable build
 * writes a report to log/crash.log under the files directory. The pay-result activity is exported
 * and finishes as soon as it is set up. The tests share only the Application from
 * RuntimeEnvironment.
 */
package com.midavia.ehospital.user;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.midavia.ehospital.user.service.ForegroundService;
import com.midavia.ehospital.user.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the app starts beside its screens: the keep-alive service, the crash log, the WeChat pay screen. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {
    /**
     * The Application built from the manifest; its onCreate has already run, so anything it
     * started is already recorded on its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void foregroundServiceStartedByTheAppKeepsItsNotification() {
        // getNextStartedService takes the first service start the Application made; if nothing had
        // been started this is null and the next line fails.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());

        // startCommand(0, 1) passes flags 0 and start id 1, so the service runs onCreate and then
        // onStartCommand in the order the system would call them.
        ForegroundService service = Robolectric.buildService(ForegroundService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(100, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("程序正在运行", shadowOf(notification).getContentTitle());
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
    }

    @Test
    public void crashHandlerWritesTheReportOfAnUncaughtException() throws Exception {
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE; // a debug build logs and does not exit
        try {
            Integer.parseInt("挂号");
        } catch (NumberFormatException e) {
            // The installed default handler is called directly instead of letting the exception
            // escape, so the test thread keeps running; the wrapped cause is what the report must
            // show after the version line.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException(e));
        }

        // Read as UTF-8 so the non-ASCII input string in the exception message compares exactly.
        String report = new String(Files.readAllBytes(new File(app.getFilesDir(), "log/crash.log").toPath()), UTF_8);
        assertTrue(report, report.startsWith("DeviceInfo:"));
        // Pins the report format: CRLF after the version line, then the cause line, then a
        // tab-indented stack frame after a plain LF.
        assertTrue(report, report.contains("APP Version:1.4.0\r\nCaused by: java.lang.NumberFormatException: For input string: \"挂号\"\n\tat "));
    }

    @Test
    public void weChatFindsAndStartsThePayResultScreen() throws Exception {
        // The component is built from the package name plus a fixed relative class name, so it
        // matches whatever the application id is.
        Intent intent = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXPayEntryActivity");
        assertTrue(app.getPackageManager().getActivityInfo(intent.getComponent(), PackageManager.GET_META_DATA).exported);

        Activity screen = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        // isFinishing right after setup means the activity called finish while it was being
        // created, started or resumed.
        assertTrue(screen.isFinishing());
    }
}
