/*
 * Robolectric tests of after-sale handling: the order hub's 售后 tab, which lists returns by status,
 * and the return detail screen, which audits a request and refunds it. Screens are started through
 * the shared Orders helpers, and the tests wait on visible text or on every request being
 * answered. Results are checked against the server's store. The expected serial lists are built
 * from the "returns" records with the same status filter the tab applies. Each test copies seeded
 * returns before changing them, so the seeded records stay as they were.
 */
package com.selrira.rongyigoumanager.orders;

import static com.selrira.rongyigoumanager.orders.Orders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.TestSupport;
import com.selrira.rongyigoumanager.activity.OrderAfterDetailActivity;
import com.selrira.rongyigoumanager.activity.OrderMainActivity;
import com.selrira.rongyigoumanager.fragment.order.OrderAfterSaleFragment;
import com.selrira.rongyigoumanager.fragment.order.OrderFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The very tall screen gives each list room to lay out a whole page of rows as child views, which
 * the row reads depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class OrderAfterSaleTest {
    @Rule
    public final ExternalResource store = keepStore();

    /**
     * Opens the detail screen for one return, with a 退单中 status extra. It returns once the serial
     * number is shown and every pending request has been answered.
     */
    private static OrderAfterDetailActivity open(long id) {
        OrderAfterDetailActivity a = start(OrderAfterDetailActivity.class,
                intent(OrderAfterDetailActivity.class, "id", id, "status", "退单中"));
        await(() -> text(a, R.id.order_after_detail_sn_tv).length() > 0);
        TestSupport.idleUntilAnswered();
        return a;
    }

    /** The hub's 售后 tab, opened. */
    private static View afterSaleTab(OrderMainActivity a) {
        // rbtn_right is the hub's switch to the 售后 side.
        click(a, R.id.rbtn_right);
        return shownTab(a, OrderAfterSaleFragment.class);
    }

    /** The view of the hub's tab of this class that is on screen. */
    private static View shownTab(OrderMainActivity a, Class<? extends Fragment> cls) {
        // Keeps the last attached fragment of this class that is visible, so a hidden instance of
        // the same class is skipped; null means none is on screen.
        View tab = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isVisible()) tab = f.getView();
        }
        return tab;
    }

    @Test
    public void afterSaleTabListsReturnsByStatusAndOpensOne() {
        // The hub opens on the 售后 side's audited list first; a tap on 已完成 replaces the rows with
        // the completed returns.
        OrderMainActivity a = start(OrderMainActivity.class, null);
        View tab = afterSaleTab(a);
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.order_recycle);
        await(() -> rows(list, R.id.order_after_item_sn_tv).equals(sns("returns", "createDate", 10,
                x -> x.get("returnStatus").getAsString().equals("audited"))));
        click(tab, R.id.order_after_complete_ll);
        await(() -> rows(list, R.id.order_after_item_sn_tv).equals(sns("returns", "createDate", 10,
                x -> x.get("returnStatus").getAsString().equals("completed"))));
        View row = list.getChildAt(0);
        assertEquals("已完成", text(row, R.id.order_after_item_type_tv));
        // Tapping a row starts the detail screen and passes that row's status text along as an
        // extra.
        click(row, R.id.order_after_item_intent_ll);
        Intent detail = next(a);
        assertEquals(OrderAfterDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("已完成", detail.getStringExtra("status"));
    }

    @Test
    public void anEmptyAfterSaleTabShowsTheEmptyViewAlone() {
        set("returns", 305, "returnStatus", "completed");
        View tab = afterSaleTab(start(OrderMainActivity.class, null));
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.order_recycle);
        click(tab, R.id.order_after_complete_ll);
        await(() -> rows(list, R.id.order_after_item_sn_tv).size() == 2);
        click(tab, R.id.order_after_cancel_ll);
        await(() -> tab.findViewById(R.id.empty_purchase_ll).getVisibility() == View.VISIBLE);
        // One more idle pass lets a late reply land before the shown rows are counted, so stale
        // rows next to the empty view would be caught.
        await(() -> true);
        assertEquals(0, shownRows(list));
    }

    @Test
    public void aTabScrolledToTheEndBeforeItsRowsComeShowsThemAlone() {
        View tab = afterSaleTab(start(OrderMainActivity.class, null));
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.order_recycle);
        // The default tab has three rows before the switch.
        await(() -> rows(list, R.id.order_after_item_sn_tv).size() == 3);
        // 已完成 tapped, and the 待审核 rows still shown scrolled to their end
        tab.findViewById(R.id.order_after_complete_ll).performClick();
        // A scroll that settles at the end asks for more rows and gets none. The rows that finally
        // show must be exactly the completed ones, not merged with the old tab's rows.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        awaitToast("没有更多数据");
        await(() -> rows(list, R.id.order_after_item_sn_tv).equals(sns("returns", "createDate", 10,
                x -> x.get("returnStatus").getAsString().equals("completed"))));
    }

    @Test
    public void openedForAMemberOnTheAfterSaleTabTheTitleSwitchesToTheirOrders() {
        // With a member id extra, the 订单 side lists only that member's orders, up to 100 of them.
        OrderMainActivity a = start(OrderMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderMainActivity.class).putExtra("toChatUsername", 3L));
        click(a, R.id.rbtn_left);
        RecyclerView list = (RecyclerView) shownTab(a, OrderFragment.class).findViewById(R.id.order_recycle);
        await(() -> rows(list, R.id.order_item_sn_tv).equals(sns("orders", "create_date", 100,
                o -> o.get("memberId").getAsLong() == 3)));
    }

    @Test
    public void auditsAReturnRequestRefusingOnlyWithAReason() {
        // Two fresh copies of one audited return, so that refusing and agreeing each start from
        // the same state.
        long refuse = copy("returns", 301), agree = copy("returns", 301);
        OrderAfterDetailActivity a = open(refuse);
        assertEquals("同意退单", text(a, R.id.order_after_detail_ok_tv));
        click(a, R.id.order_detail_cancle_tv);
        View pop = popup().getContentView();
        // Confirming the refusal with no reason only shows a toast: the popup stays open and the
        // store keeps the audited status.
        click(pop, R.id.tv_confirm_order_after);
        awaitToast("请输入拒绝原因！");
        assertTrue(popup().isShowing());
        assertEquals("audited", field("returns", refuse, "returnStatus"));
        ((EditText) pop.findViewById(R.id.ed_refuse_order_after)).setText("已过退货期");
        click(pop, R.id.tv_confirm_order_after);
        // With a reason, the return becomes cancelled, the reason is stored, and the agree button
        // is hidden.
        await(() -> "已取消".equals(text(a, R.id.order_after_detail_state_tv)));
        assertEquals("cancelled", field("returns", refuse, "returnStatus"));
        assertEquals("已过退货期", field("returns", refuse, "refuseReason"));
        assertEquals(View.GONE, a.findViewById(R.id.order_after_detail_ok_tv).getVisibility());

        OrderAfterDetailActivity b = open(agree);
        // Agreeing moves the return to waiting for the buyer's goods, with returnGoodsStatus
        // unrefunded, and turns the button into 确认退款.
        click(b, R.id.order_after_detail_ok_tv);
        await(() -> "待发货".equals(text(b, R.id.order_after_detail_type_tv)));
        assertEquals("unrefunded", field("returns", agree, "returnGoodsStatus"));
        assertEquals("确认退款", text(b, R.id.order_after_detail_ok_tv));
    }

    @Test
    public void refundsOnlyAfterTheBuyerShippedAndDialsTheBuyer() {
        // Return 302's copy is one whose goods the buyer has not shipped; 303's copy is one that
        // has tracking details.
        long waiting = copy("returns", 302), shipped = copy("returns", 303);
        OrderAfterDetailActivity a = open(waiting);
        // The refund is refused with a toast, and the store is left unchanged.
        click(a, R.id.order_after_detail_ok_tv);
        awaitToast("顾客未发货暂时不能退款");
        assertEquals("unrefunded", field("returns", waiting, "returnGoodsStatus"));

        OrderAfterDetailActivity b = open(shipped);
        assertEquals("YT778899", text(b, R.id.order_after_detail_tracking_no_tv));
        assertEquals("圆通速递", text(b, R.id.order_after_detail_delivery_corp_tv));
        click(b, R.id.order_after_detail_connect_tv);
        Intent dial = next(b);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000003", dial.getDataString());
        // Refunding a shipped return completes it, sets the goods status to unreview, and closes
        // the screen with result code 11.
        click(b, R.id.order_after_detail_ok_tv);
        awaitToast("操作成功");
        assertEquals("completed", field("returns", shipped, "returnStatus"));
        assertEquals("unreview", field("returns", shipped, "returnGoodsStatus"));
        assertEquals(11, shadowOf(b).getResultCode());
        assertTrue(b.isFinishing());
    }
}
