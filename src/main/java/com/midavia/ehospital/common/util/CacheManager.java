/*
 * Wraps one private SharedPreferences file, chosen by name. getInstance builds a new wrapper on
 * each call. put only stages a value: nothing is written until the caller calls apply or commit on
 * the returned editor.
 */
package com.midavia.ehospital.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * A named store of values kept in the app's SharedPreferences.
 */
public class CacheManager {
    private final SharedPreferences preferences;

    private CacheManager(String name) {
        preferences = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static CacheManager getInstance(String name) {
        return new CacheManager(name);
    }

    /**
     * Stages the value; the caller applies the returned editor.
     */
    public SharedPreferences.Editor put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // Booleans, Integers and Longs keep their type; every other value, Float and Double
        // included, is stored as its toString text. A null value stores a null string, which
        // removes the key.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        return editor;
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }
}
