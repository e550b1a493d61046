/*
 * Logs msg at error level under tag through Android's Log.
 */
package com.selrira.rongyigoumanager.util;

import android.util.Log;

public class ILog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
