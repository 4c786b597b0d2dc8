package com.midavia.ehospital.common.util;

import com.google.gson.JsonElement;

public class JsonParser {

    /**
     * The JSON tree of the text, or null when the text is not JSON.
     */
    public static JsonElement parse(String json) {
        try {
            return com.google.gson.JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
