/*
 * Runs XRequest and BaseRequestListener against the StubServer from TestSupport, with a fresh
 * BaseActivity built before each test. Listeners report through put, which stores one result in
 * got, and await runs the main looper until that slot fills, then empties it, so each test sends
 * its requests one at a time. Replies are checked for the thread they arrive on, their parsing
 * into the listener's type, and the fail codes for an error reply, an unknown path and a server
 * that isn't listening. Further tests cover BaseRequestListener's parsing rules,
 * TiaohuoApplication.exit, the title bar's back button and CacheManage defaults.
 */
package com.selrira.rongyigoumanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.model.StoresIdEntity;
import com.selrira.rongyigoumanager.model.info.HomeListEntity;
import com.selrira.rongyigoumanager.model.info.JiaHaoFragmentMyInfo;
import com.selrira.rongyigoumanager.net.BaseRequestListener;
import com.selrira.rongyigoumanager.net.HttpRequest;
import com.selrira.rongyigoumanager.net.XRequest;
import com.selrira.rongyigoumanager.util.CacheManage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private BaseActivity activity;
    /**
     * A one-element array lets anonymous listeners write a result. await treats null as nothing
     * yet, so a listener that got null would make idleUntil fail after 10 s.
     */
    private final Object[] got = new Object[1];

    @Before
    public void setUp() {
        TestSupport.server();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /** Records what reached a listener, checking it came on the main thread. */
    private void put(Object value) {
        // Replies must be delivered on the main looper; a listener called from the request's
        // thread fails here.
        assertTrue(Looper.myLooper() == Looper.getMainLooper());
        got[0] = value;
    }

    private Object await() {
        TestSupport.idleUntil(() -> got[0] != null);
        Object v = got[0];
        got[0] = null;
        return v;
    }

    private XRequest request(String path, String method, Object... kv) {
        Map<String, Object> params = new HashMap<>();
        // Arguments alternate key then value: ("areaId", 2) gives {areaId=2}. An odd count throws
        // at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) params.put((String) kv[i], kv[i + 1]);
        return new XRequest(activity, path, method, params);
    }

    private final HttpRequest.OnRequestListener raw = new HttpRequest.OnRequestListener() {
        public void onSuccess(BaseActivity a, String result) { put(result); }
        public void onFail(BaseActivity a, int code) { put(code); }
    };

    @Test
    public void successRepliesReachTheListenerOnTheMainThreadParsed() {
        // The listener's type argument picks the parse: the member reply becomes a StoresIdEntity
        // whose tenant has id 10 on the stub server.
        new XRequest(activity, "member/view.jhtml").setOnRequestListener(new BaseRequestListener<StoresIdEntity>() {
            public void success(StoresIdEntity r) { put(r); }
            public void fail(int code) { put(code); }
        }).execute();
        assertEquals(10, ((StoresIdEntity) await()).getTenant().getId());

        // POST form fields change the server's store; String gets the message type
        request("member/tenant/update.jhtml", "POST", "tamPo", "YES", "id", "10")
                .setOnRequestListener(new BaseRequestListener<String>() {
                    public void success(String r) { put(r); }
                    public void fail(int code) { put(code); }
                }).execute();
        assertEquals("success", await());
        assertEquals("YES", TestSupport.server().store().getAsJsonObject("account")
                .getAsJsonObject("tenant").get("tamPo").getAsString());

        // GET parameters travel in the query; the raw listener gets the body
        request("area/childrens.jhtml", "GET", "areaId", 2).setOnRequestListener(raw).execute();
        assertTrue(((String) await()).contains("西湖区"));
    }

    @Test
    public void errorRepliesAndADownServerReachFail() throws Exception {
        request("member/tenant/update.jhtml", "POST", "tamPo", "YES", "id", "99")
                .setOnRequestListener(new BaseRequestListener<String>() {
                    public void success(String r) { put(r); }
                    public void fail(int code) { put(code); }
                }).execute();
        // The server refuses tenant id 99, and that error reply reaches fail with code -2 rather
        // than success.
        assertEquals(-2, await());

        new XRequest(activity, "no/such/path.jhtml").setOnRequestListener(raw).execute();
        // An HTTP status from the server, here 404 for an unknown path, is passed to fail as the
        // code.
        assertEquals(404, await());

        int port;
        // Binding port 0 gets a free port; closing the socket right away leaves nothing listening
        // there, so the connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // BASE_URL is static; setUp calls TestSupport.server, which points it back at the stub
        // server before the next test.
        Constant.BASE_URL = "http://127.0.0.1:" + port + "/dmao/";
        new XRequest(activity, "member/view.jhtml", 0).setOnRequestListener(raw).execute();
        // A request that can't connect ends in fail with -1.
        assertEquals(-1, await());
    }

    @Test
    public void baseRequestListenerParsingRules() {
        String reply = "{\"message\":{\"type\":\"success\",\"content\":\"ok\"},\"data\":{\"name\":\"n\",\"volume\":\"3\"}}";
        // HomeListEntity keeps both the message and the data, so the listener sees "ok" and volume
        // "3" and records "ok3".
        new BaseRequestListener<HomeListEntity>() {
            public void success(HomeListEntity r) { got[0] = r.getMessage().getContent() + r.getData().getVolume(); }
            public void fail(int code) { got[0] = code; }
        }.onSuccess(activity, reply);
        assertEquals("ok3", got[0]);
        // For this type the fields come from the reply's data object, so getName returns "n".
        new BaseRequestListener<JiaHaoFragmentMyInfo>() {
            public void success(JiaHaoFragmentMyInfo r) { got[0] = r.getName(); }
            public void fail(int code) { got[0] = code; }
        }.onSuccess(activity, reply);
        assertEquals("n", got[0]);
        BaseRequestListener<String> text = new BaseRequestListener<String>() {
            public void success(String r) { got[0] = r; }
            public void fail(int code) { got[0] = code; }
        };
        // A String listener receives a body that isn't JSON unchanged, while a body cut off in the
        // middle of a JSON object ends in fail with -3.
        text.onSuccess(activity, "plain");
        assertEquals("plain", got[0]);
        text.onSuccess(activity, "{\"message\":");
        assertEquals(-3, got[0]);
    }

    @Test
    public void exitFinishesTheRegisteredActivities() {
        // Only activities passed to addActivity are finished by exit; unregistered is built the
        // same way and stays open.
        BaseActivity other = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BaseActivity unregistered = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TiaohuoApplication.addActivity(activity);
        TiaohuoApplication.addActivity(other);
        TiaohuoApplication.exit();
        assertTrue(activity.isFinishing() && other.isFinishing());
        assertFalse(unregistered.isFinishing());
    }

    /**
     * A BaseActivity subclass with a body layout that also listens for clicks, so the title bar's
     * back button reaches its onClick.
     */
    public static class Screen extends BaseActivity implements View.OnClickListener {
        int taps;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setbodyView(R.layout.xyz_listview);
        }

        public void onClick(View v) {
            taps++;
        }
    }

    // a back step taken by the screen's onClick keeps it open: SettingsTest's seven-day and agreement tests
    @Test
    public void titleBackGoesToTheScreensOnClickAndClosesIt() {
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        s.findViewById(R.id.ib_finish).performClick();
        // One tap both counts in the screen's onClick and finishes it.
        assertTrue(s.taps == 1 && s.isFinishing());
    }

    @Test
    public void cacheManageGivesTheDefaultForAMissingKey() {
        // A key never saved returns the default given; after save the stored value wins.
        assertEquals("def", CacheManage.get("missing", "def"));
        CacheManage.save("k", "v");
        assertEquals("v", CacheManage.get("k", "def"));
    }
}
