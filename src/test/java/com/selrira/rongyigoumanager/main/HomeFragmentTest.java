/*
 * Exercises the home tab of MainActivity through helpers inherited from MainScreenBase, which
 * launch the screen for a role, click views, read their text and visibility, and take the next
 * started intent. The tests cover pull to refresh, the red dots driven by stored flags, where each
 * shortcut leads, the cashier entry refused to the 导购 role, scan results, and a refused account
 * card closing the progress dialog.
 */
package com.selrira.rongyigoumanager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.TestSupport;
import com.selrira.rongyigoumanager.activity.MainActivity;
import com.selrira.rongyigoumanager.activity.OrderMainActivity;
import com.selrira.rongyigoumanager.activity.PlaceOrderActivity;
import com.selrira.rongyigoumanager.activity.PromoteVipActivity;
import com.selrira.rongyigoumanager.activity.StoresMainActivity;
import com.selrira.rongyigoumanager.activity.cashierDesk.BackMoeyActivity;
import com.selrira.rongyigoumanager.activity.cashierDesk.CashierDeskActivity;
import com.selrira.rongyigoumanager.activity.good.GoodsActivity;
import com.selrira.rongyigoumanager.activity.lk.BillDetailsActivity;
import com.selrira.rongyigoumanager.activity.yp.BaseWebviewActivity;
import com.selrira.rongyigoumanager.activity.yp.ManyShoppingActivity;
import com.selrira.rongyigoumanager.activity.yp.ShareWebActivity;
import com.selrira.rongyigoumanager.util.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends MainScreenBase {

    @Test
    public void pullToRefreshReloadsTheCards() {
        MainActivity a = launchAs("店主", R.id.s_todayadd);
        // A new pay bill of 100.0 is added after launch, so only a reload can bring it into the
        // totals card.
        JsonObject bill = new JsonObject();
        bill.addProperty("sn", "PB004");
        bill.addProperty("memberId", 4);
        bill.addProperty("amount", 100.0);
        bill.addProperty("refund", "");
        server.list("payBills").add(bill);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) a.findViewById(R.id.refresh);
        // The refresh listener is private, so it is read by reflection and fired directly in place
        // of a swipe gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // Idling a second of looper time lets posted delays run before the wait for the new total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.idleUntil(() -> text(a, R.id.s_todayadd).equals("345.50"));
        // The refresh spinner must be stopped once the reload finishes.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void theRedDotsFollowTheStoredFlags() {
        // Flags are stored before launch so the screen reads them when it starts.
        SharedUtil.putLong("user_id", 1);
        SharedUtil.putBoolean("tongxunlu", true);
        SharedUtil.putBoolean("weixin", true);
        SharedUtil.putBoolean("kaidian", true);
        MainActivity a = launchAs("店主", R.id.z_toptitle);
        assertEquals(GONE, visibility(a, R.id.hongdian));
        assertEquals(VISIBLE, visibility(a, R.id.hongdian2));
        click(a, R.id.z_hoall);
        // Tapping that entry hides the second dot, records the zhongmai flag and opens the share
        // web screen.
        assertEquals(GONE, visibility(a, R.id.hongdian2));
        assertTrue(SharedUtil.getBoolean("zhongmai"));
        nextStarted(ShareWebActivity.class);
    }

    @Test
    public void everyShortcutOpensItsScreen() {
        MainActivity a = launchAs("店长", R.id.s_toptitle);
        // Each shortcut view id is paired with the screen it must open; nextStarted takes the
        // intent from that click before the next one.
        Object[][] shortcuts = {{R.id.store, StoresMainActivity.class}, {R.id.huiyuan, PromoteVipActivity.class},
                {R.id.ordler, OrderMainActivity.class}, {R.id.shopping, GoodsActivity.class},
                {R.id.place_order_ll, PlaceOrderActivity.class}, {R.id.s_body, BillDetailsActivity.class},
                {R.id.share, ShareWebActivity.class}, {R.id.z_body, ManyShoppingActivity.class},
                {R.id.shoukuan, CashierDeskActivity.class}, {R.id.all, BaseWebviewActivity.class}};
        for (Object[] s : shortcuts) {
            click(a, (Integer) s[0]);
            nextStarted((Class<?>) s[1]);
        }
    }

    @Test
    public void theCashierEntryIsRefusedToOtherRoles() {
        MainActivity a = launchAs("导购", R.id.tv_topname);
        // The home tab is selected first, since a 导购 user starts on another screen.
        click(a, R.id.rg_group_home);
        click(a, R.id.shoukuan);
        AlertDialog refused = dialog(AlertDialog.class);
        assertEquals("对不起，您的角色没有此权限！", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theScanEntryShowsTheScannedResult() {
        MainActivity a = launchAs("店主", R.id.s_toptitle);
        click(a, R.id.saoma);
        // The captured scan intent is fed back as the result: type 1 toasts the scanned text, type
        // 2 the decoding failure.
        shadowOf(a).receiveResult(nextStarted(BackMoeyActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "M1001"));
        assertEquals("M1001", ShadowToast.getTextOfLatestToast());
        click(a, R.id.saoma);
        shadowOf(a).receiveResult(nextStarted(BackMoeyActivity.class), Activity.RESULT_OK, new Intent().putExtra("result_type", 2));
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedCardTakesTheProgressDialogDown() {
        // The account reports not logged in, so the card request is refused; the wait also needs
        // the yh_toptitle view to exist before the progress check.
        account().addProperty("loggedIn", false);
        MainActivity a = launch(new Intent());
        TestSupport.idleUntil(() -> "您尚未登录".equals(ShadowToast.getTextOfLatestToast()) && a.findViewById(R.id.yh_toptitle) != null);
        assertFalse(progressShown(a));
    }
}
