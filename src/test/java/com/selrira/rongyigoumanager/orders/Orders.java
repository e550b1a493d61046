package com.selrira.rongyigoumanager.orders;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.TestSupport;
import com.selrira.rongyigoumanager.activity.ScanActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Shared steps of the order tests: store records, screens, clicks, waits. */
final class Orders {
    private static long nextId = 9000;

    private Orders() {
    }

    static StubServer server() {
        return TestSupport.server();
    }

    /** For a test's @Rule: the stand-in's orders and returns are put back as the test found them. */
    static ExternalResource keepStore() {
        return new ExternalResource() {
            private String orders, returns;

            @Override
            protected void before() {
                orders = json("orders");
                returns = json("returns");
            }

            @Override
            protected void after() {
                synchronized (server().store()) {
                    server().store().add("orders", new JsonParser().parse(orders));
                    server().store().add("returns", new JsonParser().parse(returns));
                }
            }
        };
    }

    /** A copy of a seed record under a new id (and sn), with fields replaced: key, value, …. */
    static long copy(String key, long from, Object... kv) {
        synchronized (server().store()) {
            JsonObject o = new JsonParser().parse(server().byId(key, from).toString()).getAsJsonObject();
            long id = ++nextId;
            o.addProperty("id", id);
            o.addProperty("sn", "T" + id);
            for (int i = 0; i < kv.length; i += 2) {
                o.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
            }
            server().list(key).add(o);
            return id;
        }
    }

    static void set(String key, long id, String name, String value) {
        synchronized (server().store()) {
            server().byId(key, id).addProperty(name, value);
        }
    }

    /** A field of a store record, as text ("" when absent). */
    static String field(String key, long id, String name) {
        synchronized (server().store()) {
            JsonObject o = server().byId(key, id);
            return o == null || !o.has(name) || o.get(name).isJsonNull() ? "" : o.get(name).getAsString();
        }
    }

    /** The store's array under key as JSON text. */
    static String json(String key) {
        synchronized (server().store()) {
            return server().list(key).toString();
        }
    }

    /** The sn of the store's records that pass filter, newest (by date field) first, at most limit. */
    static List<String> sns(String key, String date, int limit, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(json(key)).getAsJsonArray()) {
            if (filter.test(e.getAsJsonObject())) found.add(e.getAsJsonObject());
        }
        found.sort(Comparator.comparing((JsonObject o) -> o.get(date).getAsLong()).reversed());
        List<String> out = new ArrayList<>();
        for (JsonObject o : found.subList(0, Math.min(limit, found.size()))) out.add(o.get("sn").getAsString());
        return out;
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        server();
        return Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent).setup().get();
    }

    static Intent intent(Class<?> cls, Object... kv) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int k = 0; k < kv.length; k += 2) {
            if (kv[k + 1] instanceof Integer) i.putExtra((String) kv[k], (Integer) kv[k + 1]);
            else i.putExtra((String) kv[k], String.valueOf(kv[k + 1]));
        }
        return i;
    }

    /** Runs the main looper (its clock moving on, so views lay out) until cond holds; 20 s at most. */
    static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a toast with this text; later waits need a new one. */
    static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        await(() -> true);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        await(() -> true);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a button of the latest TDialog. */
    static void dialogButton(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        await(() -> true);
    }

    /** The text of view id in each row of a list (all rows are laid out on the tall test screen). */
    static List<String> rows(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), id));
        }
        return out;
    }

    /** How many rows of list are on screen. */
    static int shownRows(RecyclerView list) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getGlobalVisibleRect(new Rect())) n++;
        }
        return n;
    }

    /** Taps a's scan button (camera allowed), types code into the scan screen that opens, confirms it, hands the result back. */
    static void scan(Activity a, int button, String code) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(a, button);
        Intent req = shadowOf(a).getNextStartedActivityForResult().intent;
        next(a);
        ScanActivity s = start(ScanActivity.class, req);
        ((EditText) s.findViewById(R.id.scan_code_ed)).setText(code);
        click(s, R.id.scan_confirm_tv);
        assertTrue(s.isFinishing());
        shadowOf(a).receiveResult(req, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        await(() -> true);
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
