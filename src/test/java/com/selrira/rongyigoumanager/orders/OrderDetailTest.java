/*
 * Robolectric tests of the order detail screen, one per kind of order action: showing an order and
 * dialling the buyer, a presale pay code, editing the price, confirming pickup or same-city
 * delivery, cancelling, answering a return request, and redeeming a scanned pickup code. Each test
 * copies a seeded order, opens it through open() with the extras that pick the mode, and acts
 * through popups, framework dialog fragments or confirm dialogs. Success is checked by the toast,
 * the changed fields in the server's store, and the screen's result code and finishing state.
 */
package com.selrira.rongyigoumanager.orders;

import static com.selrira.rongyigoumanager.orders.Orders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.TestSupport;
import com.selrira.rongyigoumanager.activity.OrderDetailActivity;
import com.selrira.rongyigoumanager.model.EventOrderQrDelivery;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class OrderDetailTest {
    @Rule
    public final ExternalResource store = keepStore();

    /**
     * Builds the key/value extras as "id" and the order id first, followed by the caller's pairs.
     * It waits until the serial number is shown and every request has been answered.
     */
    static OrderDetailActivity open(long id, Object... extra) {
        Object[] kv = new Object[extra.length + 2];
        kv[0] = "id";
        kv[1] = id;
        System.arraycopy(extra, 0, kv, 2, extra.length);
        OrderDetailActivity a = start(OrderDetailActivity.class, intent(OrderDetailActivity.class, kv));
        await(() -> text(a, R.id.order_detail_sn_tv).length() > 0);
        TestSupport.idleUntilAnswered();
        return a;
    }

    /**
     * These dialogs are framework DialogFragments, so they are found by tag through
     * getFragmentManager, not the support manager, and only once they have been added.
     */
    private static View fragmentView(OrderDetailActivity a, String tag) {
        await(() -> a.getFragmentManager().findFragmentByTag(tag) != null);
        return a.getFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void showsTheOrderAndDialsTheBuyer() {
        // The copy replaces its items with two lines. Their prices give 27 + 89 = 116, so the
        // shown ￥97.50 total does not follow from the items.
        long id = copy("orders", 203, "orderItems", new JsonParser().parse("[{\"fullName\":\"袜子\",\"price\":9,"
                + "\"originalPrice\":9,\"quantity\":3},{\"fullName\":\"纯棉T恤\",\"price\":89,\"originalPrice\":129,"
                + "\"quantity\":1,\"spec\":\"M\",\"color\":\"黑色\"}]"));
        OrderDetailActivity a = open(id);
        assertEquals("T" + id, text(a, R.id.order_detail_sn_tv));
        assertEquals("收货人: 李小花", text(a, R.id.order_detail_name_tv));
        assertEquals("收货地址: 杭州市上城区解放路8号", text(a, R.id.order_detail_address_tv));
        assertEquals("￥97.50", text(a, R.id.order_detail_money_tv));
        assertEquals("(含快递￥8.50)", text(a, R.id.order_detail_send_money_tv));
        assertEquals("确认发货", text(a, R.id.order_detail_ok_tv));
        assertEquals(View.GONE, a.findViewById(R.id.order_detail_cancle_tv).getVisibility());
        // a row reused for an item with spec and colour shows them again
        ListView items = (ListView) a.findViewById(R.id.order_detail_item_list);
        // The row built for item 0 is passed back as the convertView for item 1.
        View row = items.getAdapter().getView(1, items.getAdapter().getView(0, null, items), items);
        assertEquals(View.VISIBLE, row.findViewById(R.id.order_item_spec).getVisibility());
        assertEquals("型号: M;", text(row, R.id.order_item_spec));
        assertEquals("颜色: 黑色", text(row, R.id.order_item_color));

        // The connect button starts a dial intent with the buyer's number, not a call.
        click(a, R.id.order_detail_connect_tv);
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());
    }

    @Test
    public void presaleOrderShowsItsPayCode() {
        OrderDetailActivity a = open(copy("orders", 209));
        // The presale section can appear after a later reply, so it is waited for; the action
        // buttons are hidden for such an order.
        await(() -> a.findViewById(R.id.ll_booking_sale).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.order_btn_ll).getVisibility());
    }

    @Test
    public void editsThePriceOfAnUnpaidOrder() {
        long id = copy("orders", 208);
        OrderDetailActivity a = open(id);
        // For an unpaid order the main button opens the price dialog, prefilled with the stored
        // freight and amount.
        click(a, R.id.order_detail_ok_tv);
        View d = fragmentView(a, "OrderEditPriceDialogFragment");
        EditText freight = (EditText) d.findViewById(R.id.edit_price_freight_ed);
        EditText amount = (EditText) d.findViewById(R.id.edit_price_amount_ed);
        assertEquals("8.50", freight.getText().toString());
        assertEquals("58.50", amount.getText().toString());
        freight.setText("");
        click(d, R.id.edit_price_confirm_tv);
        // An empty freight is rejected before any request is sent.
        awaitToast("运费不能为空");
        freight.setText("10");
        amount.setText("66.6");
        click(d, R.id.edit_price_confirm_tv);
        awaitToast("改价成功");
        // The typed 10 reaches the store as 10.0; the shown freight updates to 10.00 and the
        // dialog fragment is removed.
        assertEquals("10.0", field("orders", id, "freight"));
        assertEquals("66.6", field("orders", id, "amount"));
        await(() -> "(含快递￥10.00)".equals(text(a, R.id.order_detail_send_money_tv)));
        assertNull(a.getFragmentManager().findFragmentByTag("OrderEditPriceDialogFragment"));
    }

    @Test
    public void confirmsPickupWithATimeSlotAndSameCityDirectly() {
        long id = copy("orders", 201);
        OrderDetailActivity a = open(id);
        // An order that needs confirming shows 确认订单 and opens a popup with the pickup store and
        // day and time lists.
        assertEquals("确认订单", text(a, R.id.order_detail_ok_tv));
        click(a, R.id.order_detail_ok_tv);
        View pop = popup().getContentView();
        assertEquals("容易小店(文一路店)", text(pop, R.id.daodian_center_tv));
        ((ListView) pop.findViewById(R.id.daodian_day_list)).performItemClick(null, 1, 1);
        ((ListView) pop.findViewById(R.id.daodian_time_list)).performItemClick(null, 1, 1);
        // One idle pass after the two item clicks, before confirming.
        await(() -> true);
        click(pop, R.id.daodian_confirm_tv);
        awaitToast("确认成功");
        assertEquals("waitShipping", field("orders", id, "status"));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        // The expected time is tomorrow at 12:00, the second day and second slot picked above.
        // Calendar keeps the current milliseconds, so both sides are divided by 1000.
        assertEquals(c.getTimeInMillis() / 1000, Long.parseLong(field("orders", id, "deliveryDate")) / 1000);
        await(() -> "确认发货".equals(text(a, R.id.order_detail_ok_tv)));

        // A same-city order confirms through OrderTongChengDialogFragment without picking a time,
        // so its stored deliveryDate is 0.
        long tc = copy("orders", 202);
        OrderDetailActivity b = open(tc);
        click(b, R.id.order_detail_ok_tv);
        View d = fragmentView(b, "OrderTongChengDialogFragment");
        assertEquals("同城配送", text(d, R.id.tongcheng_name_tv));
        click(d, R.id.tongcheng_confirm_tv);
        awaitToast("确认成功");
        assertEquals("waitShipping", field("orders", tc, "status"));
        assertEquals("0", field("orders", tc, "deliveryDate"));
    }

    @Test
    public void cancelsAnUnconfirmedOrderOnlyWithAReason() {
        long id = copy("orders", 202);
        // Type 0 shows the cancel button for an order still to be confirmed.
        OrderDetailActivity a = open(id, "type", 0);
        assertEquals("取消订单", text(a, R.id.order_detail_cancle_tv));
        click(a, R.id.order_detail_cancle_tv);
        View pop = popup().getContentView();
        // An empty reason only gets a toast: the popup stays open and the status stays
        // unconfirmed.
        click(pop, R.id.positiveButton_cancel);
        awaitToast("请输入退单原因");
        assertTrue(popup().isShowing());
        assertEquals("unconfirmed", field("orders", id, "status"));
        ((EditText) pop.findViewById(R.id.et_reason_cancel_order)).setText("缺货");
        click(pop, R.id.positiveButton_cancel);
        awaitToast("取消成功");
        assertEquals("cancelled", field("orders", id, "status"));
        assertEquals("缺货", field("orders", id, "cancelReason"));
        // A successful cancel closes the screen with result 1 and passes the type back, which the
        // list uses to pick its tab.
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals(0, shadowOf(a).getResultIntent().getIntExtra("type", -1));
    }

    @Test
    public void agreesToOrRefusesAReturnRequest() {
        long agree = copy("orders", 205), refuse = copy("orders", 205);
        // Type 2 shows the return request's buttons; both answers go through a confirm dialog.
        OrderDetailActivity a = open(agree, "type", 2);
        assertEquals("同意退货", text(a, R.id.order_detail_ok_tv));
        click(a, R.id.order_detail_ok_tv);
        dialogButton(R.id.tv_core_dialog_positive);
        awaitToast("同意成功");
        assertEquals("0", field("orders", agree, "refundApplication"));
        // The trailing comma makes the match stop at the whole id, so a longer id that starts with
        // the same digits cannot pass.
        assertTrue(json("returns").contains("\"orderId\":" + agree + ","));
        assertEquals(1, shadowOf(a).getResultCode());

        // A refusal stores a fixed reason and closes the screen.
        OrderDetailActivity b = open(refuse, "type", 2);
        click(b, R.id.order_detail_cancle_tv);
        dialogButton(R.id.tv_core_dialog_positive);
        awaitToast("拒绝成功");
        assertEquals("商家拒绝退款", field("orders", refuse, "refuseReason"));
        assertTrue(b.isFinishing());
    }

    @Test
    public void secondBarCancelsTheOrder() {
        long id = copy("orders", 203);
        // With type 1, the second button bar cancels the order after a confirm dialog.
        OrderDetailActivity a = open(id, "type", 1);
        click(a, R.id.order_btn_second_ll);
        dialogButton(R.id.tv_core_dialog_positive);
        awaitToast("取消成功");
        assertEquals("cancelled", field("orders", id, "status"));
        assertEquals(1, shadowOf(a).getResultCode());
    }

    public static class Events {
        int count;

        @Subscribe
        public void on(EventOrderQrDelivery e) {
            count++;
        }
    }

    @Test
    public void redeemsThePickupCodeOfAScannedOrderAndTellsTheListOnLeaving() {
        long id = copy("orders", 204);
        // saomiao_type 1 marks an order opened by a scan, whose main button redeems the pickup
        // code.
        OrderDetailActivity a = open(id, "saomiao_type", 1);
        assertEquals("核销提货码", text(a, R.id.order_detail_ok_tv));
        click(a, R.id.order_detail_ok_tv);
        View pop = popup().getContentView();
        assertEquals("容易小店(文一路店)", text(pop, R.id.hexiao_center_tv));
        click(pop, R.id.hexiao_confirm_tv);
        awaitToast("核销成功");
        assertEquals("completed", field("orders", id, "status"));
        // Once the code is redeemed, the order is completed and the button bar is hidden.
        await(() -> a.findViewById(R.id.order_btn_ll).getVisibility() == View.GONE);

        Events events = new Events();
        // The counter is registered only around the back tap, so it counts just the post that
        // leaving makes. It is removed before the assertions, since the default bus is shared by
        // the whole process.
        EventBus.getDefault().register(events);
        click(a, R.id.ib_finish);
        EventBus.getDefault().unregister(events);
        assertEquals(1, events.count);
        assertEquals(0, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
