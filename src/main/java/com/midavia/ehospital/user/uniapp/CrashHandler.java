/*
 * Catches any exception no thread handles, once init has registered the single instance as the
 * default handler. It turns the throwable into a stack-trace string and puts a short excerpt of
 * its first "Caused by:" section in front. It adds device info and the app version, sends the text
 * to logcat and LogFileWriter, then ends the process unless debug mode is on. init must run before
 * a crash so the version lookup has a context.
 */
package com.midavia.ehospital.user.uniapp;

import android.content.Context;
import android.util.Log;

import com.midavia.ehospital.common.AppConfig;
import com.midavia.ehospital.common.util.AppUtils;
import com.midavia.ehospital.common.util.DownloadUtils;
import com.midavia.ehospital.common.util.LogFileWriter;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context appContext;

    private CrashHandler() {
    }

    /**
     * printStackTrace writes the full trace, including every cause section, into the in-memory
     * writer; closing the PrintWriter flushes it before the text is read.
     */
    private String stackTraceToString(Throwable exception) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        exception.printStackTrace(printWriter);
        printWriter.close();
        return stringWriter.toString();
    }

    private static CrashHandler instance;

    public static synchronized CrashHandler getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new CrashHandler();
        return instance;
    }

    public void init(Context context) {
        appContext = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            String stackTrace = stackTraceToString(e);
            String abbreviation = "";
            // Only the first "Caused by:" block is excerpted. Splitting "Caused by: X\n\tat
            // A\n\tat B\n\tat C" on newline-tab gives four pieces, and the loop keeps "Caused by:
            // X", "at A" and "at B".
            int start = stackTrace.indexOf("Caused by:");
            if (start >= 0) {
                String[] split = stackTrace.substring(start).split("\n\t");
                // A cause with fewer frames gives fewer lines.
                for (int i = 0; i < Math.min(3, split.length); i++) {
                    abbreviation += split[i] + "\n\t";
                }
            }
            String report = "DeviceInfo:" + DownloadUtils.getDeviceInfo() + "\r\n"
                    + "APP Version:" + AppUtils.getVersionName(appContext) + "\r\n" + abbreviation + stackTrace;
            Log.e("CrashHandler", abbreviation + stackTrace);
            LogFileWriter.write(report);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (!AppConfig.isDebug()) System.exit(0);
    }
}
