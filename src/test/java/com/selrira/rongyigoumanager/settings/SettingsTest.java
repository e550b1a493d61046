/*
 * Robolectric tests that drive the settings, logout, seven-day return, guaranteed-trade, WeChat
 * pay result, push receiver and web bridge screens against the StubServer from TestSupport. Each
 * test starts by loading the store's "account" object into UserManager, so every screen starts
 * with a signed-in user. Teardown sets that account's loggedIn back to true, so a test that signs
 * out cannot leak a signed-out server into the next one. Screens are built with
 * Robolectric.buildActivity(...).setup(), and network replies are awaited with
 * TestSupport.idleUntil polling a condition. Started activities come off Robolectric's shadow
 * queue, where each getNextStartedActivity consumes one intent, so tests read them in the order
 * the screen starts them.
 */
package com.selrira.rongyigoumanager.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.google.gson.JsonObject;
import com.selrira.rongyigoumanager.Constant;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.TestSupport;
import com.selrira.rongyigoumanager.activity.LoginActivity;
import com.selrira.rongyigoumanager.activity.MainActivity;
import com.selrira.rongyigoumanager.activity.PayActivity;
import com.selrira.rongyigoumanager.activity.SecuredActivity;
import com.selrira.rongyigoumanager.activity.SettingActivity;
import com.selrira.rongyigoumanager.activity.SevenActivity;
import com.selrira.rongyigoumanager.activity.redEnvelope.RedGiveSuccesActivity;
import com.selrira.rongyigoumanager.activity.yp.BaseWebviewActivity;
import com.selrira.rongyigoumanager.fragment.storesManager.SecuredTwoFragment;
import com.selrira.rongyigoumanager.interf.AndroidInterf;
import com.selrira.rongyigoumanager.model.StoresIdEntity;
import com.selrira.rongyigoumanager.receiver.MessageService;
import com.selrira.rongyigoumanager.receiver.MyMessageReceiver;
import com.selrira.rongyigoumanager.util.UserManager;
import com.selrira.rongyigoumanager.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Shared server from TestSupport; test code that touches its JSON store locks on
     * server.store() so it does not race the server's own handling.
     */
    private StubServer server;
    /**
     * The live "account" object inside the server's store, so edits to it change what the server
     * answers and server-side edits show up here.
     */
    private JsonObject account;

    @Before
    public void setUp() {
        server = TestSupport.server();
        account = server.store().getAsJsonObject("account");
        // Gson maps the account JSON onto StoresIdEntity so UserManager holds a user before any
        // screen reads it.
        UserManager.setUser(new Gson().fromJson(account, StoresIdEntity.class));
    }

    @After
    public void signBackIn() {
        // Both logout tests leave loggedIn false (one sets it directly, the other through the
        // server), so it is reset here under the store lock.
        synchronized (server.store()) {
            account.addProperty("loggedIn", true);
        }
    }

    /**
     * Pops the next started intent and returns its short class name plus its "title" extra, which
     * reads "null" when absent, e.g. ".activity.ResetZhiFuPwdActivity null"; it throws if nothing
     * was started.
     */
    private static String opened(android.app.Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent.getComponent().getShortClassName() + " " + intent.getStringExtra("title");
    }

    @Test
    public void settingsShowTheVersionAndOpenTheirScreens() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The version check runs before the version text is read; the text must read "1.0"
        // afterwards.
        settings.findViewById(R.id.check_version).performClick();
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.version_code)).getText().toString());
        // Each click is followed at once by opened(), so every intent is consumed before the next
        // button starts another.
        settings.findViewById(R.id.feedback).performClick();
        assertEquals(".activity.yp.AdviseActivity 意见反馈", opened(settings));
        settings.findViewById(R.id.app).performClick();
        assertEquals(".activity.yp.QuestWeb 相关应用", opened(settings));
        settings.findViewById(R.id.pay_zhifu).performClick();
        assertEquals(".activity.ResetZhiFuPwdActivity null", opened(settings));
    }

    /**
     * Clicks the logout button, then the confirm button of the dialog it shows; getLatestDialog
     * returns the most recent dialog, so nothing else may open one in between.
     */
    private SettingActivity confirmLogout() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        return settings;
    }

    @Test
    public void logoutClearsTheUserAndCookiesAndOpensLogin() {
        // A cookie is set first so that hasCookies() being false afterwards proves logout cleared
        // it.
        CookieManager.getInstance().setCookie(Constant.BASE_URL, "sid=1");
        SettingActivity settings = confirmLogout();
        // Logout completes asynchronously; peek waits without consuming, so the following
        // getNextStartedActivity still sees the login intent.
        TestSupport.idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertNull(UserManager.getUser());
        assertFalse(CookieManager.getInstance().hasCookies());
        assertTrue(settings.isFinishing());
        synchronized (server.store()) {
            // Server side, the account is marked signed out and records the device id the push
            // service reports.
            assertFalse(account.get("loggedIn").getAsBoolean());
            assertEquals(com.alibaba.sdk.android.push.noonesdk.PushServiceFactory.getCloudPushService().getDeviceId(),
                    account.get("lastDeviceId").getAsString());
        }
    }

    @Test
    public void failedLogoutShowsTheServerMessageAndKeepsTheUser() {
        synchronized (server.store()) {
            // With the account already signed out, the server answers logout with an error, which
            // the screen shows as the toast awaited below.
            account.addProperty("loggedIn", false);
        }
        SettingActivity settings = confirmLogout();
        TestSupport.idleUntil(() -> "您尚未登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(UserManager.getUser());
        // On a failed logout no screen is started and the settings screen stays open.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void sevenDayReturnHostsItsPageAndGoesBackAStepFirst() {
        // With noReason true, the hosted fragment's root view is a TextView holding the seven-day
        // return text.
        SevenActivity seven = Robolectric.buildActivity(SevenActivity.class,
                new Intent().putExtra("noReason", true)).setup().get();
        TextView page = (TextView) seven.getSupportFragmentManager().findFragmentById(R.id.seven_fragment_content).getView();
        assertEquals("七天无理由退货", page.getText().toString());
        // Adds an empty fragment on the back stack so the back button has a step to pop.
        seven.getSupportFragmentManager().beginTransaction().add(new Fragment(), "step").addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // With isReturnSeven at 1, the first back click must pop that step and reset the flag to 0
        // rather than finish; the second click then finishes.
        Constant.isReturnSeven = 1;
        seven.findViewById(R.id.ib_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(seven.isFinishing());
        assertEquals(0, Constant.isReturnSeven);
        seven.findViewById(R.id.ib_finish).performClick();
        assertTrue(seven.isFinishing());
    }

    /**
     * Builds the guarantee screen with the given isTamPo extra and waits until the agreement text
     * has arrived from the server.
     */
    private SecuredActivity secured(boolean isTamPo) {
        SecuredActivity host = Robolectric.buildActivity(SecuredActivity.class,
                new Intent().putExtra("isTamPo", isTamPo)).setup().get();
        TextView text = (TextView) host.findViewById(R.id.security_deal_text);
        TestSupport.idleUntil(() -> text.getText().toString().startsWith("店铺担保交易服务约定"));
        return host;
    }

    /**
     * Reads the tenant's tamPo value the server stored, under the store lock because the server
     * writes it.
     */
    private String tamPo() {
        synchronized (server.store()) {
            return account.getAsJsonObject("tenant").get("tamPo").getAsString();
        }
    }

    @Test
    public void securityDealNeedsTheCheckBoxThenOpensAndExits() {
        SecuredActivity open = secured(false);
        // Without the agreement box ticked, the action is refused with a toast and nothing is
        // sent.
        open.findViewById(R.id.tamPo).performClick();
        assertEquals("请勾选同意服务约定", ShadowToast.getTextOfLatestToast());
        ((CheckBox) open.findViewById(R.id.read_and_agree)).setChecked(true);
        open.findViewById(R.id.tamPo).performClick();
        // The join request is asynchronous; the screen finishes on success, after which the
        // server's tenant reads "YES".
        TestSupport.idleUntil(open::isFinishing);
        assertEquals("YES", tamPo());

        // Opened with isTamPo true, the same button reads as the exit action and goes through a
        // confirm dialog before the server sets "FALSE".
        SecuredActivity exit = secured(true);
        assertEquals("退出担保交易", ((TextView) exit.findViewById(R.id.tamPo)).getText().toString());
        ((CheckBox) exit.findViewById(R.id.read_and_agree)).setChecked(true);
        exit.findViewById(R.id.tamPo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_core_dialog_positive).performClick();
        TestSupport.idleUntil(exit::isFinishing);
        assertEquals("FALSE", tamPo());
    }

    @Test
    public void agreementLinkShowsTheAgreementAndBackReturns() {
        SecuredActivity host = secured(false);
        // The agreement link swaps in SecuredTwoFragment via a fragment transaction, which only
        // runs once the main looper idles.
        host.findViewById(R.id.deal_agreement_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.secured_fragment_content) instanceof SecuredTwoFragment);
        // Back from the agreement returns to the first page instead of closing: isSecured is 0 and
        // the action button is shown again.
        host.findViewById(R.id.ib_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(host.isFinishing());
        assertEquals(0, Constant.isSecured);
        assertNotNull(host.findViewById(R.id.tamPo));
    }

    @Test
    public void unpaidWeChatResultReportsAnErrorAndCloses() {
        // With payErrCode at its non-OK value, an agreement payment result is treated as failed:
        // error toast and the entry screen closes.
        Constant.WEIXIN_TYPE = Constant.WEIXIN_AGREEMENT;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertEquals("支付错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void paidRedPacketOpensItsSuccessPageAndClosesThePayScreen() {
        // PayActivity is built first so PayActivity.instansce refers to it; a successful red
        // packet payment must finish that screen too.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        Constant.WEIXIN_TYPE = Constant.WEIXIN_RED;
        Constant.RED_ID = "88";
        // payErrCode is static, so the finally block sets it back to ERR_COMM and later tests see
        // a failed payment again.
        WXAPIFactory.payErrCode = BaseResp.ErrCode.ERR_OK;
        try {
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            Intent next = shadowOf(entry).getNextStartedActivity();
            assertEquals(RedGiveSuccesActivity.class.getName(), next.getComponent().getClassName());
            // The red packet id from Constant.RED_ID is passed to the success page as "red_id".
            assertEquals("88", next.getStringExtra("red_id"));
            assertTrue(entry.isFinishing());
            assertSame(pay, PayActivity.instansce);
            assertTrue(pay.isFinishing());
        } finally {
            WXAPIFactory.payErrCode = BaseResp.ErrCode.ERR_COMM;
        }
    }

    /**
     * Builds a push intent carrying the title, summary and JSON extra map under the keys
     * MessageReceiver defines.
     */
    private static Intent push(String action, String extraMap) {
        return new Intent(action).putExtra(MessageReceiver.EXTRA_TITLE, "新订单")
                .putExtra(MessageReceiver.EXTRA_SUMMARY, "文章标题").putExtra(MessageReceiver.EXTRA_EXTRA_MAP, extraMap);
    }

    /** Opens a push with this extra map; the screen it starts must be opens. */
    private static Intent openPush(String extraMap, String opens) {
        // Calls the receiver directly with the application context, then takes the next activity
        // the application started.
        Application app = RuntimeEnvironment.getApplication();
        new MyMessageReceiver().onReceive(app, push(MessageReceiver.ACTION_NOTIFICATION_OPENED, extraMap));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(opens, next.getComponent().getShortClassName());
        return next;
    }

    @Test
    public void openedPushRoutesByTypeOnceSignedInAndToLoginWithoutAnAccount() {
        Application app = RuntimeEnvironment.getApplication();
        String[][] cases = {{"order", ".activity.OrderMainActivity"}, {"account", ".activity.BillActivity"},
                {"article", ".activity.MainActivity"}, {"other", ".activity.MainActivity"}};
        // Signed out, an opened order push must lead to the login screen.
        UserManager.exit();
        openPush("{\"type\":\"order\"}", ".activity.LoginActivity");
        // MainActivity's identity sync takes the account
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Camera and storage permissions are granted before MainActivity is built, and the wait
        // below blocks until its sync has set the user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> UserManager.getUser() != null);
        main.finish();
        for (String[] c : cases) {
            // Each type maps to a screen: order to OrderMainActivity, account to BillActivity,
            // anything else to MainActivity.
            Intent next = openPush("{\"type\":\"" + c[0] + "\",\"url\":\"http://127.0.0.1/a.html\"}", c[1]);
            // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK on the intent.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertEquals(c[0].equals("article") ? "http://127.0.0.1/a.html 文章标题" : "null null",
                    next.getStringExtra("article") + " " + next.getStringExtra("title"));
        }
        // Signing out again through settings must send the next order push back to login.
        SettingActivity settings = confirmLogout();
        TestSupport.idleUntil(() -> shadowOf(settings).getNextStartedActivity() != null);
        openPush("{\"type\":\"order\"}", ".activity.LoginActivity");
    }

    @Test
    public void pushNotificationIsPostedOnItsChannelAndATapStartsTheMessageService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // only the bundled order sound can be played: another sound would give no ringtone
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://"
                + app.getPackageName() + "/" + R.raw.notice)), new ShadowMediaPlayer.MediaInfo(200, 0));
        // A received order push with id "7" posts notification 7 on a channel also named "7".
        new MyMessageReceiver().onReceive(app, push(MessageReceiver.ACTION_RECEIVE, "{\"type\":\"order\",\"id\":\"7\"}"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification(7);
        assertEquals("7", posted.getChannelId());
        // The channel is created with high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("7").getImportance());
        assertEquals("新订单", posted.extras.getString(Notification.EXTRA_TITLE));
        // Tapping the notification starts MessageService with the push id as the int extra "id".
        posted.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedService();
        assertEquals(7, tapped.getIntExtra("id", 0));
        // startCommand(0, 1) passes flags 0 and start id 1; handling the tap shows the order
        // toast.
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class, tapped).create().startCommand(0, 1);
        assertEquals("点击订单提醒了", ShadowToast.getTextOfLatestToast());
        // a chat message reaching the running service vibrates and asks the message list to refresh
        List<EMMessageListener> listening = ReflectionHelpers.getField(EMClient.getInstance().chatManager(), "messageListeners");
        // Each listener the running service registered gets a one-message list.
        for (EMMessageListener l : listening) {
            l.onMessageReceived(Collections.singletonList(new EMMessage(new EMTextMessageBody("你好"))));
        }
        // A received chat message vibrates for 100 ms and the last broadcast sent is
        // "refresh_message".
        assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("refresh_message", sent.get(sent.size() - 1).getAction());
        // Destroying the service must unregister its listener, leaving the chat manager's list
        // empty.
        service.destroy();
        assertTrue(listening.isEmpty());
    }

    @Test
    public void webPagesOpenScreensThroughTheBridge() {
        BaseWebviewActivity web = Robolectric.buildActivity(BaseWebviewActivity.class).setup().get();
        // The page's JavaScript interface is registered under the name "android".
        AndroidInterf bridge = (AndroidInterf) shadowOf((WebView) web.findViewById(R.id.web_view)).getJavascriptInterface("android");
        // "goods" opens the goods screen at once, with no server call.
        bridge.totalAndroid("goods");
        assertEquals(".activity.good.GoodsActivity", shadowOf(web).getNextStartedActivity().getComponent().getShortClassName());
        // "freight_manager" first asks the server for promotions; with the first promotion as
        // seeded, it opens the free-shipping editor with its name and price "99.0".
        bridge.totalAndroid("freight_manager");
        TestSupport.idleUntil(() -> shadowOf(web).peekNextStartedActivity() != null);
        Intent full = shadowOf(web).getNextStartedActivity();
        assertEquals(".activity.marketing.FullPackageActivity 满99包邮 99.0",
                full.getComponent().getShortClassName() + " " + full.getStringExtra("name") + " " + full.getStringExtra("price"));
        // The first promotion is edited in place so the next request sees no promotion set up.
        JsonObject promotion = server.list("promotions").get(0).getAsJsonObject();
        synchronized (server.store()) {
            promotion.addProperty("type", "none");
        }
        // With type "none" the bridge opens FullMainSettedActivity instead; the wait only peeks,
        // so that intent is still queued.
        bridge.totalAndroid("freight_manager");
        TestSupport.idleUntil(() -> shadowOf(web).peekNextStartedActivity() != null);
        synchronized (server.store()) {
            // The type is put back to "mail" before the assertion, so a failing check still leaves
            // the store as seeded.
            promotion.addProperty("type", "mail");
        }
        assertEquals(".activity.marketing.FullMainSettedActivity", shadowOf(web).getNextStartedActivity().getComponent().getShortClassName());
    }
}
