package com.selrira.rongyigoumanager.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrira.rongyigoumanager.TiaohuoApplication;

/**
 * The signed-in user's stored state (ids, role, store name, feature flags).
 */
public class SharedUtil {
    private static final String NAME = "shared";

    private static SharedPreferences sp() {
        return TiaohuoApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static long getLong(String key) {
        return sp().getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /** null when never stored. */
    public static String getString(String key) {
        return sp().getString(key, null);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * Clears the stored state, e.g. before another user's is written.
     */
    public static void setState() {
        sp().edit().clear().apply();
    }
}
