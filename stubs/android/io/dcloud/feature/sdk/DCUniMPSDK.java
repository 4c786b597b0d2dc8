// Stand-in for the uni-app mini-program SDK (io.dcloud, not served): the mini-program host. It unpacks a
// mini-program package (.wgt, a zip with manifest.json at its root) into the app's files, and keeps which
// program runs, with its arguments, and the last event of each name sent to it; the runtime that runs the
// programs' scripts is not rebuilt.
package io.dcloud.feature.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.dcloud.common.DHInterface.ICallBack;

public class DCUniMPSDK {

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();
    private Context context;
    private String runningAppId;
    private JSONObject runningArguments;
    private final Map<String, Object> lastEvents = new HashMap<>();

    private DCUniMPSDK() {
    }

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isInitialize() {
        return context != null;
    }

    public boolean isExistsApp(String appId) {
        return new File(runDir(appId), "manifest.json").isFile();
    }

    /** The "version" object ({name, code}) of the unpacked program's manifest, or null. */
    public JSONObject getAppVersionInfo(String appId) {
        try (InputStream in = new FileInputStream(new File(runDir(appId), "manifest.json"))) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            return new JSONObject(text.toString("UTF-8")).optJSONObject("version");
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /** Unpacks the package at the path; the callback gets 1 when done, else -1 and the reason. */
    public void releaseWgtToRunPathFromePath(String appId, String path, ICallBack callback) {
        File dir = runDir(appId);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(path))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("entry outside the package: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            callback.onCallBack(-1, e.getMessage());
            return;
        }
        callback.onCallBack(isExistsApp(appId) ? 1 : -1, null);
    }

    public void startApp(Context context, String appId, JSONObject arguments) throws Exception {
        if (!isExistsApp(appId)) {
            throw new Exception("mini program " + appId + " is not unpacked");
        }
        runningAppId = appId;
        runningArguments = arguments;
    }

    public void closeCurrentApp() {
        runningAppId = null;
        runningArguments = null;
    }

    /** Sends an event to the running program. */
    public void sendUniMPEvent(String event, Object data) throws Exception {
        if (runningAppId == null) {
            throw new Exception("no mini program is running");
        }
        lastEvents.put(event, data);
    }

    /** The program that runs, or null. */
    public String getRunningAppId() {
        return runningAppId;
    }

    /** The arguments the running program was started with. */
    public JSONObject getRunningArguments() {
        return runningArguments;
    }

    /** The data of the last event of that name sent to a running program, or null. */
    public Object getLastEvent(String event) {
        return lastEvents.get(event);
    }

    /** Whether an event of that name, with or without data, was sent to a running program. */
    public boolean received(String event) {
        return lastEvents.containsKey(event);
    }

    private File runDir(String appId) {
        return new File(context.getFilesDir(), "unimp/" + appId);
    }
}
