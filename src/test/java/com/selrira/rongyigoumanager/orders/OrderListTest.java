/*
 * Robolectric tests of the orders list in the order hub and the places that reuse it: status tabs
 * with paging and pull-to-refresh, the online unpaid tab, empty tabs, replies that arrive after a
 * tab change, event bus registration, a member's own orders, opening the detail and acting on its
 * result, search and scanning. Each test copies or changes orders in the server's store and then
 * waits until the shown serial numbers equal a list built from the store with the filter the tab
 * applies. Page sizes of 10, and 100 for the lists that load everything, are the counts passed
 * when building those lists.
 */
package com.selrira.rongyigoumanager.orders;

import static com.selrira.rongyigoumanager.orders.Orders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.selrira.rongyigoumanager.TestSupport.loadMore;
import static com.selrira.rongyigoumanager.TestSupport.pull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.activity.OrderDetailActivity;
import com.selrira.rongyigoumanager.activity.OrderMainActivity;
import com.selrira.rongyigoumanager.activity.OrderSearchActivity;
import com.selrira.rongyigoumanager.fragment.order.OrderFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class OrderListTest {
    @Rule
    public final ExternalResource store = keepStore();

    /**
     * True when the order's status is one of the given names.
     */
    private static boolean in(JsonObject o, String... statuses) {
        return Arrays.asList(statuses).contains(o.get("status").getAsString());
    }

    /** The hub as the home tab's shortcut opens it (no extras), with its first list loaded. */
    private static OrderMainActivity hub() {
        OrderMainActivity a = start(OrderMainActivity.class, null);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.order_recycle);
        await(() -> list.getChildCount() > 0);
        return a;
    }

    /**
     * The shown serial numbers must equal the expected list exactly, in the same order.
     */
    private static void awaitRows(RecyclerView list, List<String> sns) {
        await(() -> rows(list, R.id.order_item_sn_tv).equals(sns));
    }

    @Test
    public void hubListsOrdersByStatusTabWithPagingAndRefresh() {
        OrderMainActivity a = hub();
        assertEquals("订单", text(a, R.id.rbtn_left));
        assertEquals("售后", text(a, R.id.rbtn_right));
        RecyclerView list = (RecyclerView) a.findViewById(R.id.order_recycle);
        // The default tab shows both waitPay and unconfirmed orders; the confirmed tab moves the
        // underline and lists waitShipping orders.
        awaitRows(list, sns("orders", "create_date", 10, o -> in(o, "waitPay", "unconfirmed")));
        click(a, R.id.order_after_confirmed_ll);
        assertEquals(View.VISIBLE, a.findViewById(R.id.order_after_confirmed_line).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.order_after_unconfirmed_line).getVisibility());
        awaitRows(list, sns("orders", "create_date", 10, o -> in(o, "waitShipping")));

        // Eleven copies with distinct, increasing create dates, so the sign tab holds more than
        // one page of 10.
        for (int i = 0; i < 11; i++) copy("orders", 206, "status", "sign", "create_date", 1797000000000L + i);
        click(a, R.id.order_after_already_examine_ll);
        List<String> shipped = sns("orders", "create_date", 100, o -> in(o, "sign"));
        awaitRows(list, shipped.subList(0, 10));
        loadMore(list);
        // The second page brings the remaining rows; a third request gets the no-more toast.
        await(() -> list.getAdapter().getItemCount() == shipped.size());
        loadMore(list);
        awaitToast("没有更多数据");

        // a pull at the top reloads the first page from the server
        list.scrollToPosition(0);
        set("orders", Long.parseLong(shipped.get(0).substring(1)), "status", "completed");
        await(() -> true);
        // The pull must bring back a first page without that order, which is now completed on the
        // server.
        pull(list, 400);
        awaitRows(list, sns("orders", "create_date", 10, o -> in(o, "sign")));
    }

    @Test
    public void onlineUnpaidOrdersEvenOnAnEmptyShop() {
        // The full order list is kept for restoring later; the store is edited under its own lock,
        // because the server reads it from other threads.
        JsonArray orders = server().list("orders");
        synchronized (server().store()) {
            server().store().add("orders", new JsonArray());
        }
        OrderMainActivity a = start(OrderMainActivity.class, null);
        await(() -> a.findViewById(R.id.empty_purchase_ll).getVisibility() == View.VISIBLE);
        click(a, R.id.order_place_online_ll);
        // The online tab on an empty shop shows the no-more toast and keeps the empty view.
        awaitToast("没有更多数据");
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_purchase_ll).getVisibility());
        synchronized (server().store()) {
            server().store().add("orders", orders);
        }
        // After the orders are restored, the same tab lists unpaid generationOrder orders and
        // hides the empty view.
        click(a, R.id.order_place_online_ll);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.order_recycle);
        awaitRows(list, sns("orders", "create_date", 10, o -> in(o, "waitPay")
                && o.get("orderType").getAsString().equals("generationOrder")));
        assertEquals(View.GONE, a.findViewById(R.id.empty_purchase_ll).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.order_place_waite_pay_line).getVisibility());
    }

    @Test
    public void anEmptyStatusTabShowsTheEmptyViewAlone() {
        OrderMainActivity a = hub();
        set("orders", 206, "status", "sign");
        set("orders", 207, "status", "sign");
        // With orders 206 and 207 moved to sign, the 已完成 tab has nothing to show.
        click(a, R.id.order_after_complete_ll);
        await(() -> a.findViewById(R.id.empty_purchase_ll).getVisibility() == View.VISIBLE);
        // One more idle pass, so that stale rows drawn after the empty view would be counted.
        await(() -> true);
        assertEquals(0, shownRows((RecyclerView) a.findViewById(R.id.order_recycle)));
    }

    @Test
    public void loadingPastTheLastOnlineOrderKeepsTheRows() {
        // older than the 待确认 tab's orders, so its first page differs from the online one
        for (int i = 0; i < 10; i++) copy("orders", 208, "create_date", 1700000000000L + i);
        OrderMainActivity a = hub();
        click(a, R.id.order_place_online_ll);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.order_recycle);
        // This list ends up with 11 orders: order 208 and its ten copies, as the count below
        // requires.
        List<String> unpaid = sns("orders", "create_date", 100, o -> in(o, "waitPay"));
        awaitRows(list, unpaid.subList(0, 10));
        loadMore(list);
        await(() -> list.getAdapter().getItemCount() == 11);
        loadMore(list);
        awaitToast("没有更多数据");
        // After the final empty page, the rows already loaded stay and the empty view stays
        // hidden.
        awaitRows(list, unpaid);
        assertEquals(View.GONE, a.findViewById(R.id.empty_purchase_ll).getVisibility());
    }

    @Test
    public void aTabTappedBeforeTheOnlineOrdersComeKeepsItsRowsAndPages() {
        // Ten newer waitShipping copies, so the confirmed tab has a second page to load.
        for (int i = 0; i < 10; i++) copy("orders", 203, "create_date", 1790000000000L + i);
        OrderMainActivity a = hub();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.order_recycle);
        // performClick without idling leaves the online request pending while the confirmed tab is
        // chosen; its late reply must not replace the rows or the page position.
        a.findViewById(R.id.order_place_online_ll).performClick();
        click(a, R.id.order_after_confirmed_ll);
        List<String> waiting = sns("orders", "create_date", 100, o -> in(o, "waitShipping"));
        awaitRows(list, waiting.subList(0, 10));
        loadMore(list);
        awaitRows(list, waiting);
    }

    @Test
    public void theListLeavesTheEventBusWithItsView() {
        server();
        // The detach and attach drop and rebuild the fragment's view before the activity is
        // destroyed; after destruction the fragment must not be left on the bus.
        ActivityController<OrderMainActivity> c = Robolectric.buildActivity(OrderMainActivity.class).setup();
        Fragment f = c.get().getSupportFragmentManager().getFragments().get(0);
        c.get().getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        c.get().getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        await(() -> ((RecyclerView) f.getView().findViewById(R.id.order_recycle)).getChildCount() > 0);
        c.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(f));
    }

    @Test
    public void oneMembersOrders() {
        // OrderFragment.newInstance(3, "") is placed in a bare activity and lists member 3's
        // orders, with the tab row hidden.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, OrderFragment.newInstance(3, "")).commitNow();
        RecyclerView list = (RecyclerView) host.findViewById(R.id.order_recycle);
        awaitRows(list, sns("orders", "create_date", 100, o -> o.get("memberId").getAsLong() == 3));
        assertEquals(View.GONE, host.findViewById(R.id.ll_tab).getVisibility());
    }

    @Test
    public void rowsOpenTheDetailWhoseResultSwitchesTheTab() {
        OrderMainActivity a = hub();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.order_recycle);
        View row = list.getChildAt(0);
        String sn = text(row, R.id.order_item_sn_tv);
        click(row, R.id.order_item_intent_ll);
        // A row starts the detail for a result, passing its serial number and the open tab's index
        // 0 as type.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(OrderDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(sn, started.intent.getStringExtra("orderSn"));
        assertEquals(0, started.intent.getIntExtra("type", -1));
        // the thumbnail opens the same order
        ((RecyclerView) row.findViewById(R.id.img_list)).getChildAt(0).performClick();
        Intent thumb = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(sn, thumb.getStringExtra("orderSn"));
        assertEquals(started.intent.getStringExtra("id"), thumb.getStringExtra("id"));

        // A result of 1 with type 3 selects the tab for completed and cancelled orders and reloads
        // it.
        shadowOf(a).receiveResult(started.intent, 1, new Intent().putExtra("type", 3));
        assertEquals(View.VISIBLE, a.findViewById(R.id.order_after_complete_line).getVisibility());
        awaitRows(list, sns("orders", "create_date", 10, o -> in(o, "completed", "cancelled")));
    }

    @Test
    public void searchFindsOrdersByKeywordAndRefreshesAfterTheDetail() {
        OrderMainActivity a = hub();
        click(a, R.id.iv_title_qrod);
        // The title icon starts the search screen, which is then built from that intent.
        OrderSearchActivity s = start(OrderSearchActivity.class, next(a));
        ((EditText) s.findViewById(R.id.order_search_ed)).setText("张三");
        click(s, R.id.order_search_tv);
        RecyclerView list = (RecyclerView) s.findViewById(R.id.order_search_list);
        awaitRows(list, sns("orders", "create_date", 100,
                o -> o.getAsJsonObject("receiverModel").get("consignee").getAsString().equals("张三")));
        View row = list.getChildAt(0);
        click(row, R.id.order_item_intent_ll);
        ShadowActivity.IntentForResult started = shadowOf(s).getNextStartedActivityForResult();
        // The search opens the detail with request code 10; once the order is cancelled on the
        // server, the result makes the list refresh its first row.
        assertEquals(10, started.requestCode);
        long id = Long.parseLong(started.intent.getStringExtra("id"));
        set("orders", id, "status", "cancelled");
        shadowOf(s).receiveResult(started.intent, 1, new Intent().putExtra("type", 0));
        await(() -> text(list.getChildAt(0), R.id.order_item_type_tv).equals("已取消"));
    }

    @Test
    public void scanOpensTheScannedOrder() {
        OrderMainActivity a = hub();
        // A scan of text with no "sn,id" shape gives a parse toast. An unknown serial gives a
        // toast naming it. A valid one opens the detail with the id after the comma and
        // saomiao_type 1, and the hub stays open.
        scan(a, R.id.iv_title_state, "nonsense");
        awaitToast("解析二维码出错");
        scan(a, R.id.iv_title_state, "X404,1");
        awaitToast("没有这个订单: X404");
        scan(a, R.id.iv_title_state, "20261201004,204");
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent detail = next(a);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("204", detail.getStringExtra("id"));
        assertEquals(1, detail.getIntExtra("saomiao_type", -1));
        assertTrue(!a.isFinishing());
    }
}
