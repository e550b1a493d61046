package com.selrira.rongyigoumanager.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;
import com.selrira.rongyigoumanager.Constant;
import com.selrira.rongyigoumanager.TestSupport;
import com.selrira.rongyigoumanager.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/** Main screen tests: a fresh stand-in per test (they change its store), the permissions granted. */
abstract class MainScreenBase {
    StubServer server;
    private final java.util.List<Activity> launched = new java.util.ArrayList<>();

    @Before
    public void startServer() {
        server = StubServer.start(0);
        Constant.BASE_URL = server.baseUrl();
        // Dexter keeps one request state per process; a screen left waiting on a prompt blocks later checks
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void stopServer() {
        // finished screens drop the replies still on their way, so none reaches the next test
        for (Activity a : launched) a.finish();
        server.stop();
    }

    JsonObject account() {
        return server.store().getAsJsonObject("account");
    }

    void roles(String... names) {
        JsonArray roles = new JsonArray();
        for (String name : names) {
            JsonObject role = new JsonObject();
            role.addProperty("name", name);
            roles.add(role);
        }
        account().add("roles", roles);
    }

    /** Started, and every request of its start answered: tests act on the screen as the server left it. */
    MainActivity launch(Intent intent) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        launched.add(a);
        TestSupport.idleUntilAnswered();
        return a;
    }

    /** Launches as the seed's account with these roles and waits until the start tab is filled. */
    MainActivity launchAs(String role, int filledId) {
        roles(role);
        MainActivity a = launch(new Intent());
        waitText(a, filledId);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void waitText(Activity a, int id) {
        TestSupport.idleUntil(() -> a.findViewById(id) != null && text(a, id).length() > 0);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static boolean shown(MainActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return !f.isHidden();
        }
        return false;
    }

    static Intent nextStarted(Class<?> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    static boolean progressShown(Activity a) {
        android.app.Dialog d = ReflectionHelpers.getField(a, "progressDialog");
        return d != null && d.isShowing();
    }

    /** The latest shown dialog of exactly this class, waiting for it. */
    static <T extends android.app.Dialog> T dialog(Class<T> cls) {
        Object[] found = new Object[1];
        TestSupport.idleUntil(() -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.getClass() == cls) found[0] = d;
            }
            return found[0] != null;
        });
        return cls.cast(found[0]);
    }

    static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static final int VISIBLE = View.VISIBLE, GONE = View.GONE;
}
