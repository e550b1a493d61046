/*
 * Robolectric tests that ship an order from its detail screen, then check the record the server's
 * store holds. Each test copies a seed order under a fresh id and taps 确认发货 on its detail screen.
 * The delivery screen is then built from the intent that tap started. One test ships by carrier
 * and scanned tracking number; the other checks a scanned, then typed, pick-up code.
 */
package com.selrira.rongyigoumanager.orders;

import static com.selrira.rongyigoumanager.orders.Orders.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.OrderDetailActivity;
import com.selrira.rongyigoumanager.activity.OrderQrDeliveryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class OrderShippingTest {
    /**
     * Snapshots the store's orders and returns before each test and restores them after, so copied
     * and edited records don't reach later tests.
     */
    @Rule
    public final ExternalResource store = keepStore();
    private OrderDetailActivity detail;

    /** The delivery screen, as the detail of order id opens it from 确认发货. */
    private OrderQrDeliveryActivity deliver(long id) {
        detail = OrderDetailTest.open(id, "orderSn", "T" + id, "type", 1);
        assertEquals("确认发货", text(detail, R.id.order_detail_ok_tv));
        click(detail, R.id.order_detail_ok_tv);
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        // The detail screen waits for a result under request code 11; the delivery screen is built
        // from that same intent, so it gets what detail passed.
        assertEquals(11, started.requestCode);
        return start(OrderQrDeliveryActivity.class, started.intent);
    }

    @Test
    public void shipsWithCarrierAndTrackingNumber() {
        long id = copy("orders", 203);
        OrderQrDeliveryActivity q = deliver(id);
        // Submitting with no carrier and no tracking number is refused with a toast.
        click(q, R.id.tv_title_state);
        awaitToast("配送信息不能为空");
        // the carrier list comes from the server; the drop-down shows what has arrived
        await(() -> {
            // The drop-down is reopened on each try, since it lists only the carriers that had
            // arrived when it opened; three are expected.
            click(q, R.id.order_xiala_ll);
            return ((ListView) popup().getContentView().findViewById(R.id.delivery_corp_list)).getCount() == 3;
        });
        ((ListView) popup().getContentView().findViewById(R.id.delivery_corp_list)).performItemClick(null, 1, 1);
        assertEquals("中通快递", text(q, R.id.order_xiala_tv));
        assertFalse(popup().isShowing());
        scan(q, R.id.wlps_qrod_img, "ZT20260001");
        assertEquals("ZT20260001", text(q, R.id.order_kuaidi_ed));

        // Registered only around the submit, so exactly the one event this shipment posts is
        // counted.
        OrderDetailTest.Events events = new OrderDetailTest.Events();
        EventBus.getDefault().register(events);
        click(q, R.id.tv_title_state);
        awaitToast("发货成功");
        EventBus.getDefault().unregister(events);
        assertEquals("sign", field("orders", id, "status"));
        assertEquals("ZT20260001", field("orders", id, "trackingNo"));
        assertEquals("中通快递", field("orders", id, "deliveryCorpName"));
        assertTrue(q.isFinishing() && detail.isFinishing());
        assertEquals(1, events.count);
    }

    @Test
    public void pickupCodeMustMatchTheOrder() {
        long id = copy("orders", 204);
        set("orders", id, "pickUpCode", "T" + id);
        // The pick-up code was set equal to the order's sn.
        OrderQrDeliveryActivity q = deliver(id);
        // A scan naming another order is refused and leaves the code field empty; the matching
        // scan "T<id>,<id>" puts only the part before the comma in the field.
        scan(q, R.id.ddzt_qrod_img, "T1,1");
        awaitToast("订单不匹配");
        assertEquals("", text(q, R.id.order_saoyisao_tv));
        scan(q, R.id.ddzt_qrod_img, "T" + id + "," + id);
        assertEquals("T" + id, text(q, R.id.order_saoyisao_tv));

        ((EditText) q.findViewById(R.id.order_saoyisao_tv)).setText("T" + id + "9");
        // A typed code with one extra digit is refused: the order stays waitShipping and the
        // screen stays open.
        click(q, R.id.tv_title_state);
        awaitToast("提货码不正确");
        assertEquals("waitShipping", field("orders", id, "status"));
        assertFalse(q.isFinishing());

        ((EditText) q.findViewById(R.id.order_saoyisao_tv)).setText("T" + id);
        click(q, R.id.tv_title_state);
        awaitToast("核销成功");
        assertEquals("completed", field("orders", id, "status"));
        assertTrue(q.isFinishing() && detail.isFinishing());
    }
}
