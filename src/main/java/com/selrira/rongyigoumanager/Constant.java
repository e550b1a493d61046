package com.selrira.rongyigoumanager;

import java.util.List;

/**
 * App-wide settings and flags shared between screens.
 */
public class Constant {

    /**
     * Base URL of the backend; every XRequest path is relative to it. Not final, so a run or a
     * test can point it at another server.
     */
    public static String BASE_URL = "http://127.0.0.1:8089/dmao/";

    /** Application name sent to the backend (x-app header). */
    public static String app = "com.selrira.rongyigoumanager";

    /** Role names of the logged-in user, filled from member/view.jhtml. */
    public static List<String> myRoleList;

    /** 1 once the security deal has been opened from the store security screen. */
    public static int isSecured = 0;

    /** Non-zero while the seven-day-return screen has a page to go back to. */
    public static int isReturnSeven = 0;

    /** True while a chat screen is in front, so chat messages raise no notification. */
    public static boolean NOTIFICATION_CHAT = false;

    /** What the current WeChat payment is for; set before payment starts. */
    public static int WEIXIN_TYPE = 0;
    public static final int WEIXIN_RED = 1;
    public static final int WEIXIN_AGREEMENT = 2;
    public static final int WEIXIN_TOUFANG = 3;

    /** Red packet being paid for when WEIXIN_TYPE is WEIXIN_RED. */
    public static String RED_ID;

    /** Push message types. */
    public enum Type {
        order, account, article
    }
}
