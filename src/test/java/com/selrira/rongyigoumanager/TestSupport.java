package com.selrira.rongyigoumanager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * For tests: the backend stand-in, started once on a free loopback port, and a wait for replies.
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
}
