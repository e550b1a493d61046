package com.selrira.rongyigoumanager;

import android.app.Activity;
import android.app.Application;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: a shared Context for code without one, and the list of screens that are
 * closed together on logout or exit.
 */
public class TiaohuoApplication extends Application {

    private static TiaohuoApplication instance;
    private static List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.init("rongyigou");
    }

    public static TiaohuoApplication getInstance() {
        return instance;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes the registered screens and forgets them.
     */
    public static void removeActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Leaves the app: every registered screen is finished.
     */
    public static void exit() {
        removeActivity();
    }
}
