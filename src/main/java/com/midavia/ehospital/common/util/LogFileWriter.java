/*
 * Appends one line to log/crash.log under the app's files directory, creating the folder when
 * needed; the FileWriter opens in append mode, and a write failure is only logged, never thrown.
 */
package com.midavia.ehospital.common.util;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Appends reports to log/crash.log in the app's files directory.
 */
public class LogFileWriter {

    public static void write(String text) {
        File dir = new File(Utils.getApp().getFilesDir(), "log");
        dir.mkdirs();
        try (Writer writer = new FileWriter(new File(dir, "crash.log"), true)) {
            writer.write(text + "\n");
        } catch (IOException e) {
            Logger.logError("LogFileWriter", e);
        }
    }
}
