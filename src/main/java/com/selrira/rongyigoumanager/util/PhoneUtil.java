package com.selrira.rongyigoumanager.util;

import android.content.Context;
import android.provider.Settings;

import com.selrira.rongyigoumanager.Constant;

/**
 * Device identity sent to the backend's web pages (x-uid, x-key headers).
 */
public class PhoneUtil {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Key of this device for this app: MD5 of device id and app name.
     */
    public static String getxkey(Context context) {
        return MD5.Md5(getDeviceId(context) + Constant.app);
    }
}
