/*
 * Robolectric tests of the main screen. Each test launches MainActivity against a server that the
 * base class starts fresh for that test, so a test may edit the server's store before or during a
 * launch. launch() returns only after every request of the start has been answered, and launchAs()
 * also waits until a given card title is filled. The assertions then read views, shared
 * preferences, shown dialogs, toasts and the next started activity or service. The tests cover
 * role-based start cards, the unread dot, both update prompts, the start tab picked by a login
 * flag, an article push, exiting with back, and tab switching.
 */
package com.selrira.rongyigoumanager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.selrira.rongyigoumanager.Constant;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.TestSupport;
import com.selrira.rongyigoumanager.activity.MainActivity;
import com.selrira.rongyigoumanager.activity.SettingActivity;
import com.selrira.rongyigoumanager.activity.yp.BaseWebviewActivity;
import com.selrira.rongyigoumanager.activity.yp.ShareWebActivity;
import com.selrira.rongyigoumanager.dialog.HomeMessageDialog;
import com.selrira.rongyigoumanager.dialog.UpdateDialog;
import com.selrira.rongyigoumanager.fragment.home.ConversationFragment;
import com.selrira.rongyigoumanager.fragment.home.HomeFragment;
import com.selrira.rongyigoumanager.fragment.home.JiaHaoFragment;
import com.selrira.rongyigoumanager.fragment.home.MyPagerFragment;
import com.selrira.rongyigoumanager.fragment.home.VipPagerFragment;
import com.selrira.rongyigoumanager.receiver.MessageService;
import com.selrira.rongyigoumanager.util.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends MainScreenBase {

    /**
     * A cashier account starts on the home tab. Its login reply is stored in preferences, and the
     * account's single role becomes both the role list and a comma-prefixed role string.
     */
    @Test
    public void aCashierStartsOnTheHomeTabWithTheAccountStoredAndTheCardsFilled() {
        MainActivity a = launchAs("收银", R.id.xj_toptitle);
        // launchAs waited only for the cash card's title, so the member card's title is waited for
        // separately before all the cards are read.
        waitText(a, R.id.member_toptitle);
        assertTrue(shown(a, HomeFragment.class));
        assertEquals(1, SharedUtil.getLong("user_id"));
        assertEquals(",收银", SharedUtil.getString("user_role"));
        assertEquals(10, SharedUtil.getLong("shopId"));
        assertEquals("容易小店", SharedUtil.getString("storeName"));
        assertEquals(Arrays.asList("收银"), Constant.myRoleList);
        // receivables → tradePartner → associator, coupon → red → cashCoupon, computed from the seed
        assertEquals("245.50", text(a, R.id.s_todayadd));
        assertEquals("399.00", text(a, R.id.z_totalmember));
        assertEquals("4", text(a, R.id.member_totalmember));
        assertEquals("2", text(a, R.id.yh_todayadd));
        assertEquals("50.00", text(a, R.id.xj_activemember));
        // progressShown reads the activity's private progressDialog field by reflection, and
        // counts it as shown only when it exists and is showing.
        assertFalse(progressShown(a));
        // Launching also starts the message service, which is the first service the application
        // recorded as started.
        assertEquals(MessageService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    /**
     * The seeded messages include unread ones, so the dot appears after launch; once every message
     * is read on the server, the next count request hides it.
     */
    @Test
    public void theUnreadDotFollowsTheCounts() {
        MainActivity a = launchAs("店主", R.id.s_toptitle);
        TestSupport.idleUntil(() -> visibility(a, R.id.iv_message_dot) == VISIBLE);
        // Messages are edited in place in the server's list, so the next reply the screen gets has
        // no unread message.
        for (JsonElement m : server.list("messages")) m.getAsJsonObject().addProperty("read", true);
        // The test expects this tab switch to fetch the counts again, which is what lets the dot
        // react to the server change.
        click(a, R.id.rg_group_vip);
        // Hidden here means INVISIBLE, not GONE, so the dot keeps its place in the layout.
        TestSupport.idleUntil(() -> visibility(a, R.id.iv_message_dot) == android.view.View.INVISIBLE);
    }

    @Test
    public void anUpdateOpensUpdateDialogAndARefusedForcedUpdateExits() {
        // With the seeded version entry, the first launch asks with a dialog titled 升级; accepting
        // it opens UpdateDialog with the new version in its text.
        launch(new Intent());
        AlertDialog ask = dialog(AlertDialog.class);
        assertEquals("升级", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UpdateDialog update = dialog(UpdateDialog.class);
        assertTrue(update.isShowing());
        assertEquals("发现新版本 2.1.0", ((TextView) update.findViewById(R.id.tv_update_version)).getText().toString());

        // dialog() returns the latest shown dialog of a class, so the first launch's AlertDialog
        // is cleared to make the wait below match only the second launch's prompt.
        ShadowDialog.reset();
        // Marking the version as forced changes the prompt's message, and refusing it must close
        // the screen.
        server.list("versions").get(0).getAsJsonObject().addProperty("type", "force");
        MainActivity a = launch(new Intent());
        ask = dialog(AlertDialog.class);
        assertTrue(shadowOf(ask).getMessage().toString().startsWith("有新版本了"));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The screen finishes some time after the click, so the test waits for isFinishing instead
        // of asserting it at once.
        TestSupport.idleUntil(a::isFinishing);
    }

    @Test
    public void theLoginFlagPicksTheStartTab() {
        // Flag 4 opens the conversation tab, whose title bar with the 聊天 switch is shown.
        MainActivity a = launch(new Intent().putExtra("userloginflag", 4));
        assertTrue(shown(a, ConversationFragment.class));
        assertEquals(VISIBLE, visibility(a, R.id.rl_title_tab));
        assertEquals("聊天", text(a, R.id.rbtn_left));
        // the flag picks the tab once: a return fetches the account and then keeps the tab the user picked
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("userloginflag", 1)).setup();
        // Flag 1 opens the VIP tab, which has no title tab bar.
        MainActivity vip = c.get();
        assertTrue(shown(vip, VipPagerFragment.class));
        assertEquals(GONE, visibility(vip, R.id.rl_title_tab));
        // A return to the screen fetches the account, and shopId becomes 10 once that reply is
        // stored.
        c.pause().resume();
        TestSupport.idleUntil(() -> SharedUtil.getLong("shopId") == 10);
        click(vip, R.id.rg_group_me);
        c.pause().resume();
        assertTrue(shown(vip, MyPagerFragment.class));
        // This screen was built directly rather than through launch(), so the base class's
        // after-test cleanup would not finish it; it is finished here.
        vip.finish();
    }

    @Test
    public void anArticlePushShowsItsDialogWhichOpensTheArticle() {
        // The article URL, title and image extras make the screen show a HomeMessageDialog for the
        // push.
        launch(new Intent().putExtra("article", server.baseUrl() + "app/article.html")
                .putExtra("title", "新品通知").putExtra("image", server.baseUrl() + "img/a.png"));
        HomeMessageDialog d = dialog(HomeMessageDialog.class);
        TextView title = d.findViewById(R.id.tv_home_message_title);
        assertEquals("新品通知", title.getText().toString());
        // Tapping the title opens the article URL in BaseWebviewActivity and dismisses the dialog.
        title.performClick();
        Intent web = nextStarted(BaseWebviewActivity.class);
        assertEquals(server.baseUrl() + "app/article.html", web.getStringExtra("url"));
        assertFalse(d.isShowing());
    }

    @Test
    public void backTwiceExits() {
        MainActivity a = launch(new Intent());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the toast; the second press, with no clock advance in
        // between, finishes the screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void tabsSwitchWithTheirTitleBar() {
        MainActivity a = launchAs("店主", R.id.s_toptitle);
        // The conversation tab shows the title tab bar. The "me" tab hides it, sets the title to
        // 我的 and colours its own label yellow.
        click(a, R.id.rg_group_huihua);
        assertEquals(VISIBLE, visibility(a, R.id.rl_title_tab));
        click(a, R.id.rg_group_me);
        assertTrue(shown(a, MyPagerFragment.class));
        assertFalse(shown(a, ConversationFragment.class));
        assertEquals(GONE, visibility(a, R.id.rl_title_tab));
        assertEquals("我的", text(a, R.id.tv_title));
        assertEquals(ContextCompat.getColor(a, R.color.colorYellow), ((TextView) a.findViewById(R.id.rg_group_me_tv)).getCurrentTextColor());
        // The settings entry on the "me" tab starts SettingActivity.
        click(a, R.id.tv_my_setting);
        nextStarted(SettingActivity.class);
        // The first tap on this tab shows JiaHaoFragment; a second tap on the already selected tab
        // starts ShareWebActivity instead.
        click(a, R.id.rg_group_yingxiao);
        assertTrue(shown(a, JiaHaoFragment.class));
        click(a, R.id.rg_group_yingxiao);
        nextStarted(ShareWebActivity.class);
    }
}
