/*
 * Starts the StubServer, resolves the class of the package's launch activity by name and builds it
 * through create, start and resume under Robolectric. It then polls the window, running the main
 * looper between polls, until the visible texts have not changed for about 1.5 s or the activity
 * is finishing. Finally it prints the launched class, the Application class, the backend URL and
 * one line for each visible text.
 */
package com.selrira.rongyigoumanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): the host's part only. Starts the backend stand-in, launches the manifest's
 * LAUNCHER activity under Robolectric as a phone would, waits until the screen stops changing and
 * prints the texts it shows. Its name is outside surefire's test includes: run it with
 * `mvn -q test -Dtest=AppLauncher -Dmaven.test.redirectTestOutputToFile=false`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // If the manifest has no launcher entry, intent is null and this line throws; a class that
        // isn't an Activity fails asSubclass.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // last starts as null, so the first comparison is unequal and the loop starts counting
        // from zero.
        List<String> shown = texts(activity), last = null;
        // stable grows by 100 for each poll that shows the same texts as the one before and drops
        // to 0 on any change, so fifteen unchanged polls in a row end the wait.
        for (long stable = 0; stable < 1500 && !activity.isFinishing(); stable = shown.equals(last) ? stable + 100 : 0) {
            Thread.sleep(100);
            // Delivers work posted to the main thread, such as replies from request threads, so
            // that the next snapshot shows them.
            shadowOf(Looper.getMainLooper()).idle();
            last = shown;
            shown = texts(activity);
        }
        System.out.println("== launched " + cls.getName() + " (application " + app.getClass().getName() + ", backend " + Constant.BASE_URL + ")");
        for (String line : shown) System.out.println(line);
    }

    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that isn't VISIBLE hides its whole subtree, children included.
        if (v.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts count too, being TextViews; a view with empty text adds no line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
            out.add(v.getClass().getSimpleName() + id + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            // Depth-first, so the printed order follows the view tree.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
