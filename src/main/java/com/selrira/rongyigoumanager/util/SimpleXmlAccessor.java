package com.selrira.rongyigoumanager.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in a named preferences (XML) file.
 */
public class SimpleXmlAccessor {
    private final SharedPreferences sp;

    public SimpleXmlAccessor(Context context, String name, int mode) {
        sp = context.getSharedPreferences(name, mode);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** null when the key was never stored. */
    public String getString(String key) {
        return sp.getString(key, null);
    }
}
