package com.selrira.rongyigoumanager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * For tests: the backend stand-in, started once on a free loopback port, and waits for replies.
 */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    /** The running stand-in; Constant.BASE_URL points at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        Constant.BASE_URL = server.baseUrl();
        return server;
    }

    /** A finger pulling v down by dy pixels from near its top. */
    public static void pull(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 10 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 10 + dy, 0));
    }

    /** Comes to rest on the last row: the list asks for its next page. */
    public static void loadMore(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Runs the main looper's posted work until cond holds; fails after 10 s. */
    public static void idleUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the main looper until every request that XRequest.execute has started is answered and
     * its reply delivered, those that the replies start too; then taps act on what the server holds.
     */
    public static void idleUntilAnswered() {
        do {
            idleUntil(() -> !requestRunning());
            shadowOf(Looper.getMainLooper()).idle();
        } while (requestRunning());
    }

    /** A request's thread is alive: in XRequest's code, or started and not yet running Java code. */
    private static boolean requestRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getValue().length == 0 && e.getKey().getName().matches("Thread-\\d+")) {
                return true;
            }
            for (StackTraceElement frame : e.getValue()) {
                if (frame.getClassName().startsWith("com.selrira.rongyigoumanager.net.XRequest")) {
                    return true;
                }
            }
        }
        return false;
    }
}
