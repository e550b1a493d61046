package com.selrira.rongyigoumanager.placeorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.TestSupport;
import com.selrira.rongyigoumanager.activity.PlaceOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {
    private static final String[] KEYS = {"products", "cart", "orders"};
    private final JsonObject saved = new JsonObject();
    private StubServer server;
    private PlaceOrderActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.server();
        synchronized (server.store()) {
            for (String k : KEYS) saved.add(k, new JsonParser().parse(server.list(k).toString()));
        }
    }

    @After
    public void tearDown() {
        synchronized (server.store()) {
            for (String k : KEYS) server.store().add(k, saved.get(k));
        }
    }

    private PlaceOrderActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceOrderActivity.class);
        activity = Robolectric.buildActivity(PlaceOrderActivity.class, intent).setup().get();
        return activity;
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.rv_place_order);
    }

    /** n more products on sale in category 3 (文具), copies of product 102. */
    private void addProducts(int n) {
        synchronized (server.store()) {
            for (int i = 1; i <= n; i++) {
                JsonObject p = new JsonParser().parse(server.byId("products", 102).toString()).getAsJsonObject();
                p.addProperty("id", 900 + i);
                p.addProperty("fullName", "文具" + i);
                p.addProperty("productCategoryId", 3);
                server.list("products").add(p);
            }
        }
    }

    /** The name that row pos of the product list shows. */
    private String name(int pos) {
        RecyclerView.Adapter a = list().getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list(), 0);
        a.bindViewHolder(h, pos);
        return ((TextView) h.itemView.findViewById(R.id.item_tv_shop_name)).getText().toString();
    }

    private static void click(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof ViewGroup) click((ViewGroup) v, text);
            else if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) v.performClick();
        }
    }

    private int count() {
        return list().getAdapter().getItemCount();
    }

    @Test
    public void productListPagesSearchesAndFilters() {
        addProducts(6);
        open();
        TestSupport.idleUntil(() -> count() == 6);
        int[] changed = {0};
        list().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                changed[0]++;
            }
        });
        // at rest on the last row: page 2 is appended and shown
        list().scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        list().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        TestSupport.idleUntil(() -> changed[0] > 0);
        assertEquals(8, count());
        assertEquals("文具6", name(7));
        // a category replaces the list, "all" brings back page 1
        click((ViewGroup) activity.findViewById(R.id.rv_sort_place_order), "文具");
        TestSupport.idleUntil(() -> count() == 6 && name(0).equals("文具1"));
        activity.findViewById(R.id.ll_allsort_place_order).performClick();
        TestSupport.idleUntil(() -> count() == 6 && name(0).equals("保温杯 500ml"));
        // search
        EditText search = (EditText) activity.findViewById(R.id.ed_search_place_order);
        search.setText("杯");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idleUntil(() -> count() == 2);
        assertEquals("陶瓷马克杯", name(1));
    }
}
