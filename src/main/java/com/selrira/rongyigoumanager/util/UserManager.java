package com.selrira.rongyigoumanager.util;

import com.selrira.rongyigoumanager.model.StoresIdEntity;

/**
 * The signed-in user, as read from member/view.jhtml. Its username is kept in CacheManage, which
 * the push receiver reads to tell whether anyone is signed in.
 */
public class UserManager {
    private static StoresIdEntity user;

    public static void setUser(StoresIdEntity entity) {
        user = entity;
        CacheManage.saveUserName(entity.getUsername());
    }

    public static StoresIdEntity getUser() {
        return user;
    }

    public static void exit() {
        user = null;
        CacheManage.saveUserName(null);
    }
}
