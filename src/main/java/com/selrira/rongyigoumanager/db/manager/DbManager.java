package com.selrira.rongyigoumanager.db.manager;

import android.content.Context;

import com.selrira.rongyigoumanager.greendao.DaoMaster;
import com.selrira.rongyigoumanager.greendao.DaoSession;

/**
 * 说明: 数据库管理类. One greenDAO session on the app's local database, opened on first use.
 */
public class DbManager {

    private static final String DB_NAME = "rongyigou.db";

    private static Context appContext;
    private static DaoSession daoSession;

    public static synchronized DaoSession getDaoSession(Context context) {
        Context app = context.getApplicationContext();
        // The session belongs to the application whose database it opened.
        if (daoSession == null || appContext != app) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(app, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
            appContext = app;
        }
        return daoSession;
    }
}
