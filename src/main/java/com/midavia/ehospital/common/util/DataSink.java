package com.midavia.ehospital.common.util;

import com.google.gson.JsonElement;

/**
 * Receives the JSON of each response for the debug log.
 */
public class DataSink {

    public static void accept(JsonElement json) {
        if (json != null) {
            Logger.debug("DataSink", json.toString());
        }
    }
}
