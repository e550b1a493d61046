/*
 * Static string key-value store backed by a SimpleXmlAccessor named "Cache", created on first use
 * with the application context. The user name is stored under the key "user" in the same store.
 */
package com.selrira.rongyigoumanager.util;

import android.content.Context;

import com.selrira.rongyigoumanager.TiaohuoApplication;

/**
 * Title: CacheManage
 * Description:  简单的缓存保存类
 */
public class CacheManage {
    private final static String NAME = "Cache";
    private static SimpleXmlAccessor accessor;

    /**
     * Creates the accessor on the first call and reuses it for every later call.
     */
    private static SimpleXmlAccessor getAccessor() {
        if (accessor == null) {
            accessor = new SimpleXmlAccessor(TiaohuoApplication.getInstance(), NAME, Context.MODE_APPEND);
        }
        return accessor;
    }

    public static void save(String key, String value) {
        getAccessor().putString(key, value);
    }

    public static String get(String key, String defValue) {
        String value = getAccessor().getString(key);
        // A stored null is treated as missing, so the caller's default is returned.
        return value == null ? defValue : value;
    }

    /**
     * Uses the same key space as save, so save("user", x) overwrites this value.
     */
    public static void saveUserName(String user){
        getAccessor().putString("user", user);
    }

    public static String getUserName(){
        return getAccessor().getString("user");
    }
}
