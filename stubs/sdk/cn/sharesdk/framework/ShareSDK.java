// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), which no reachable registry serves and
// whose WeChat platform needs the WeChat app. One Platform per name, kept for the process.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();
    /** Nothing to set up here: platforms are made when first asked for. */
    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform();
            platforms.put(name, platform);
        }
        return platform;
    }
}
