package com.selrira.rongyigoumanager.util;

import com.selrira.rongyigoumanager.model.StoresIdEntity;

/**
 * The signed-in user, as read from member/view.jhtml.
 */
public class UserManager {
    private static StoresIdEntity user;

    public static void setUser(StoresIdEntity entity) {
        user = entity;
    }

    public static StoresIdEntity getUser() {
        return user;
    }

    public static void exit() {
        user = null;
    }
}
