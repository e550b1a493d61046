/*
 * Robolectric tests of the place-order screen and its confirm screen, run against the test
 * server's store. setUp copies the products, cart and orders arrays and tearDown writes them back,
 * so tests may add products or replace the cart freely. Each test starts the screen, waits for its
 * requests to be answered, then drives the product list, the variant picker, the cart popup or the
 * confirm screen. Both what is shown and what the store then holds are checked. The expected
 * totals give these prices: variants 1011, 1012 and 1013 cost 59 each and 1021 costs 25.
 */
package com.selrira.rongyigoumanager.placeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.TestSupport;
import com.selrira.rongyigoumanager.activity.PlaceOrderActivity;
import com.selrira.rongyigoumanager.activity.PlaceOrderConfirmActivity;
import com.selrira.rongyigoumanager.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {
    /**
     * Every store array the tests change; each is saved in setUp and restored in tearDown.
     */
    private static final String[] KEYS = {"products", "cart", "orders"};
    private final JsonObject saved = new JsonObject();
    private StubServer server;
    private PlaceOrderActivity activity;
    private ActivityController<PlaceOrderActivity> controller;

    @Before
    public void setUp() {
        server = TestSupport.server();
        synchronized (server.store()) {
            // Parsing the array's text gives a copy of its own, so in-place edits to the live
            // array during the test leave the snapshot as it was.
            for (String k : KEYS) saved.add(k, new JsonParser().parse(server.list(k).toString()));
        }
    }

    @After
    public void tearDown() {
        synchronized (server.store()) {
            // add() replaces the whole array under the key, dropping any records the test added.
            for (String k : KEYS) server.store().add(k, saved.get(k));
        }
    }

    private PlaceOrderActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceOrderActivity.class);
        // setup() takes the activity through create, start and resume; the controller is kept so
        // tests can drive later lifecycle steps.
        controller = Robolectric.buildActivity(PlaceOrderActivity.class, intent).setup();
        activity = controller.get();
        // Robolectric keeps its own focus record: the search field holds the focus (its layout asks so)
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.ed_search_place_order));
        return activity;
    }

    /** Started, and each of the screen's start requests answered (the cart comes twice: onCreate, onResume). */
    private PlaceOrderActivity open() {
        start();
        TestSupport.idleUntilAnswered();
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
                // Ids run 901 to 900 + n and names 文具1 to 文具n, all in category 3; product 102's
                // other fields are kept.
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
        // A fresh holder is bound for the position, so rows that are not laid out can be read too;
        // every row is taken to use view type 0.
        RecyclerView.ViewHolder h = a.createViewHolder(list(), 0);
        a.bindViewHolder(h, pos);
        return ((TextView) h.itemView.findViewById(R.id.item_tv_shop_name)).getText().toString();
    }

    private static void click(ViewGroup root, String text) {
        // Depth-first over the whole tree: every leaf TextView whose text equals text is tapped,
        // not only the first, and ViewGroups themselves are never tapped.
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
        // The two seed products on sale plus the six added make 8; the first page shows 6 of them.
        TestSupport.idleUntil(() -> count() == 6);
        // A one-element array lets the anonymous observer change the count.
        int[] changed = {0};
        list().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                changed[0]++;
            }
        });
        // at rest on the last row: page 2 is appended and shown
        TestSupport.loadMore(list());
        // Waits for the adapter's change notice; page 2 then holds the last 2 of the 8 products,
        // with 文具6 at the end.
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
        // Calling onEditorAction with IME_ACTION_SEARCH plays the keyboard's search key; 杯 matches
        // 2 products.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idleUntil(() -> count() == 2);
        assertEquals("陶瓷马克杯", name(1));
    }

    /** 全部 tapped before the categories have come: all products, and the categories come. */
    @Test
    public void allBeforeTheCategoriesCome() {
        // Start and tap run inside the store's lock, which every store access in these tests
        // takes, so the tap is made while the store is held.
        synchronized (server.store()) {
            start();
            activity.findViewById(R.id.ll_allsort_place_order).performClick();
        }
        RecyclerView sorts = (RecyclerView) activity.findViewById(R.id.rv_sort_place_order);
        // Both loads still complete: the 2 products on sale and 3 categories.
        TestSupport.idleUntil(() -> count() == 2 && sorts.getAdapter().getItemCount() == 3);
    }

    private Set<String> names() {
        // A set, so a row shown twice would leave fewer names than rows.
        Set<String> names = new HashSet<>();
        for (int i = 0; i < count(); i++) names.add(name(i));
        return names;
    }

    /** Each load-more brings the next page of the list on screen, no row twice, then 加载完了. */
    @Test
    public void loadMoreGoesOnWithTheListOnScreen() {
        // 8 added plus the 2 seed products make 10: a first page of 6, a second of 4, then nothing
        // more.
        addProducts(8);
        open();
        TestSupport.idleUntil(() -> count() == 6);
        TestSupport.loadMore(list());
        TestSupport.idleUntil(() -> count() == 10);
        // 去结算 and back: the list goes on from its own page
        controller.pause().stop().restart().start().resume();
        TestSupport.loadMore(list());
        waitToast("加载完了");
        assertEquals(10, names().size());
        // once more at the end: nothing comes, and the list stays ready for more
        TestSupport.loadMore(list());
        // a pull from the top starts the list again, and it pages again
        list().scrollToPosition(0);
        // Idling lets the scroll settle, so the pull of 400 starts from the top of the list.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.pull(list(), 400);
        // The pull reloads page 1 (6 rows), and paging starts over: the next load-more brings the
        // list back to 10.
        TestSupport.idleUntil(() -> count() == 6);
        TestSupport.loadMore(list());
        TestSupport.idleUntil(() -> count() == 10);
        // a search and a category page through their own products
        EditText search = (EditText) activity.findViewById(R.id.ed_search_place_order);
        // 文具 matches the 8 added products: 6, then 8, then the end toast.
        search.setText("文具");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idleUntil(() -> count() == 6);
        TestSupport.loadMore(list());
        TestSupport.idleUntil(() -> count() == 8);
        TestSupport.loadMore(list());
        waitToast("加载完了");
        click((ViewGroup) activity.findViewById(R.id.rv_sort_place_order), "文具");
        TestSupport.idleUntil(() -> count() == 6);
        TestSupport.loadMore(list());
        TestSupport.idleUntil(() -> count() == 8);
        Set<String> expected = new HashSet<>();
        for (int i = 1; i <= 8; i++) expected.add("文具" + i);
        // Category 3 holds the same 8, and the set shows each came exactly once.
        assertEquals(expected, names());
    }

    private static PopupWindow popup() {
        // The application's most recent popup, so once a new popup opens this returns that one,
        // not one seen before.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the view showing text in the popup, then lets the screen settle. */
    private static void tap(String text) {
        // Idling first lets the popup lay out its rows; idling after lets the tap's effects run.
        shadowOf(Looper.getMainLooper()).idle();
        click((ViewGroup) popup().getContentView(), text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void choose(int row) {
        // The row must be laid out for its holder to be found; the wait is for the picker popup to
        // show.
        list().findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_tv_choose_type).performClick();
        TestSupport.idleUntil(() -> popup() != null && popup().isShowing());
    }

    private void setCart(String json) {
        synchronized (server.store()) {
            // Replaces the cart wholesale; the screen sees the change on its next request.
            server.store().add("cart", new JsonParser().parse(json));
        }
    }

    private JsonArray cart() {
        synchronized (server.store()) {
            // A parsed copy, so later reads outside the lock see a fixed snapshot.
            return new JsonParser().parse(server.list("cart").toString()).getAsJsonArray();
        }
    }

    @Test
    public void variantPickerAddsWithinStock() {
        // An empty cart, so the cart checks below count only this test's additions.
        setCart("[]");
        synchronized (server.store()) {
            // only variants, no specification groups: the picker builds its tags from the variants
            server.list("products").add(new JsonParser().parse("{id:950,fullName:'中性笔',thumbnail:'',price:3.5,"
                    + "marketPrice:3.5,shelfState:'shelved',productCategoryId:3,specifications:[],productSpecifications:["
                    + "{id:9501,stock:5,specifications:[{specificationValueId:61,name:'0.5mm'},{specificationValueId:71,name:'黑色'}]},"
                    + "{id:9502,stock:3,specifications:[{specificationValueId:61,name:'0.5mm'},{specificationValueId:72,name:'红色'}]},"
                    + "{id:9503,stock:4,specifications:[{specificationValueId:62,name:'0.38mm'},{specificationValueId:71,name:'黑色'}]}]}"));
        }
        open();
        // The 2 seed products plus product 950.
        TestSupport.idleUntil(() -> count() == 3);
        choose(0);
        View pop = popup().getContentView();
        tap("750ml");
        tap("蓝色");
        // Row 0 is a seed product; 750ml in 蓝色 is its variant 1013, with 2 in stock.
        assertEquals("库存2件  商品id:1013", text(pop, R.id.tv_stock_choose));
        tap("+");
        tap("+");
        // Quantity starts at 1: the first + makes 2, equal to the stock, and the second is
        // refused, leaving 2.
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(pop, R.id.tv_quantity_choose));
        // 750ml in red is no variant: nothing is added
        tap("红色");
        assertEquals(View.GONE, pop.findViewById(R.id.tv_stock_choose).getVisibility());
        tap("加入购物车");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请选择商品和数量"));
        assertFalse(popup().isShowing());
        // the same variant added twice sums up
        for (int quantity : new int[]{2, 1}) {
            choose(0);
            tap("500ml");
            tap("红色");
            // Pass one taps + once for quantity 2, pass two keeps 1; they merge into one cart item
            // of 3, and at 59 each the total is 3 × 59 = 177.0.
            if (quantity == 2) tap("+");
            tap("加入购物车");
            TestSupport.idleUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
            // Reset, so the second pass waits for a new success toast, not the first one.
            ShadowToast.reset();
        }
        TestSupport.idleUntil(() -> text(activity.getWindow().getDecorView(), R.id.tv_totalquantity_place_order).equals("3"));
        assertEquals("￥ 177.0元", text(activity.getWindow().getDecorView(), R.id.tv_totalprice_place_order));
        assertEquals(1, cart().size());
        assertEquals(3, cart().get(0).getAsJsonObject().get("quantity").getAsInt());
        // tags from the variants, each once
        choose(2);
        // The three variants hold four distinct values in two positions; the picker's list has 2
        // items.
        assertEquals(2, ((RecyclerView) pop.findViewById(R.id.rv_shoptype_choose)).getAdapter().getItemCount());
        tap("0.38mm");
        tap("黑色");
        assertEquals("库存4件  商品id:9503", text(pop, R.id.tv_stock_choose));
    }

    /** Cart items 1..n, one each of these variants, the first two selected. */
    private void setCartOf(int... variants) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < variants.length; i++) {
            // Record ids run 1 to n, each with quantity 1, and selected is true only for indexes 0
            // and 1.
            a.add(new JsonParser().parse("{id:" + (i + 1) + ",variantId:" + variants[i] + ",quantity:1,selected:" + (i < 2) + "}"));
        }
        setCart(a.toString());
    }

    private String selected() {
        StringBuilder b = new StringBuilder();
        // One character per cart item in store order: x selected, - not.
        for (int i = 0; i < cart().size(); i++) b.append(cart().get(i).getAsJsonObject().get("selected").getAsBoolean() ? 'x' : '-');
        return b.toString();
    }

    private void waitShown(int id, String value) {
        TestSupport.idleUntil(() -> text(activity.getWindow().getDecorView(), id).equals(value));
    }

    private static void waitToast(String value) {
        TestSupport.idleUntil(() -> value.equals(ShadowToast.getTextOfLatestToast()));
        // Reset, so a later wait for the same text needs a new toast.
        ShadowToast.reset();
    }

    private static void tapRow(RecyclerView rows, int row, int id) {
        // Scrolling first makes the row's holder exist; idling lets the layout run.
        rows.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
    }

    @Test
    public void cartPopupSelectsEditsDeletesAndClears() {
        setCartOf(1011, 1012, 1013, 1021, 1031, 1032, 1041);
        open();
        // Seven items of quantity 1; the first two, 1011 and 1012, are selected: 59 + 59 = 118.
        waitShown(R.id.tv_totalquantity_place_order, "7");
        assertEquals("￥ 118.0元", text(activity.getWindow().getDecorView(), R.id.tv_totalprice_place_order));
        activity.findViewById(R.id.fl_check_place_order).performClick();
        assertTrue(popup().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_transport_place_order).getVisibility());
        View pop = popup().getContentView();
        RecyclerView rows = (RecyclerView) pop.findViewById(R.id.rv_place_order_check);
        // scrolling rebinds rows: that changes no selection
        shadowOf(Looper.getMainLooper()).idle();
        rows.scrollBy(0, 10000);
        rows.scrollBy(0, -10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("xx-----", selected());
        // Selecting row 2 (1013, 59) raises the total: 118 + 59 = 177.
        tapRow(rows, 2, R.id.cb_choose_check);
        waitShown(R.id.tv_totalprice_place_order, "￥ 177.0元");
        assertEquals("xxx----", selected());
        // + on row 0 raises 1011 to quantity 2, so the count goes from 7 to 8.
        tapRow(rows, 0, R.id.iv_add_check);
        waitToast("修改成功");
        waitShown(R.id.tv_totalquantity_place_order, "8");
        // − on row 3, 1021 at quantity 1, deletes the item: back to 7 in quantity and 6 items.
        tapRow(rows, 3, R.id.iv_jian_check);
        waitToast("删除成功");
        waitShown(R.id.tv_totalquantity_place_order, "7");
        assertEquals(6, cart().size());
        // select all, then one unchecked: 清空 deletes the selected ones only
        pop.findViewById(R.id.cb_all_check).performClick();
        waitShown(R.id.tv_totalprice_place_order, "￥ 573.0元");
        // Unchecking row 0, 1011 at quantity 2, takes 118 off: 573 − 118 = 455.
        tapRow(rows, 0, R.id.cb_choose_check);
        waitShown(R.id.tv_totalprice_place_order, "￥ 455.0元");
        // 清空 then deletes the five selected items and keeps row 0, still at quantity 2.
        pop.findViewById(R.id.ll_clear_check).performClick();
        waitToast("删除成功");
        waitShown(R.id.tv_totalquantity_place_order, "2");
        assertEquals(1, cart().size());
        // the last item taken out one by one: the cart is empty, nothing to confirm
        tapRow(rows, 0, R.id.iv_jian_check);
        waitShown(R.id.tv_totalquantity_place_order, "1");
        // A − at quantity 1 deletes the last item, and the totals bar hides.
        tapRow(rows, 0, R.id.iv_jian_check);
        TestSupport.idleUntil(() -> activity.findViewById(R.id.rl_totalquantity_place_order).getVisibility() == View.GONE);
        // Select-all and 清空 on the empty cart come first; checkout must still refuse.
        pop.findViewById(R.id.cb_all_check).performClick();
        pop.findViewById(R.id.ll_clear_check).performClick();
        activity.findViewById(R.id.tv_check_place_order).performClick();
        assertEquals("购物车为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // select all and 清空 clear the whole cart
        setCart("[{id:1,variantId:1011,quantity:1,selected:false},{id:2,variantId:1021,quantity:1,selected:false}]");
        // Pausing and resuming makes the screen fetch the cart again, as open()'s note says
        // onResume requests it.
        controller.pause().resume();
        waitShown(R.id.tv_totalquantity_place_order, "2");
        pop.findViewById(R.id.cb_all_check).performClick();
        // Select-all toggles; if the first tap left it unchecked, a second one checks it, so it
        // ends checked either way.
        if (!((CheckBox) pop.findViewById(R.id.cb_all_check)).isChecked()) pop.findViewById(R.id.cb_all_check).performClick();
        // 1011 and 1021 checked: 59 + 25 = 84.
        waitShown(R.id.tv_totalprice_place_order, "￥ 84.0元");
        pop.findViewById(R.id.ll_clear_check).performClick();
        waitToast("清空购物车成功");
        assertEquals(0, cart().size());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_totalquantity_place_order).getVisibility());
    }

    /** No item checked totals zero; checking a gone item or a plus past the stock says so. */
    @Test
    public void cartPopupShowsWhatTheServerHolds() {
        setCartOf(1013, 1021);
        open();
        waitShown(R.id.tv_totalquantity_place_order, "2");
        activity.findViewById(R.id.fl_check_place_order).performClick();
        RecyclerView rows = (RecyclerView) popup().getContentView().findViewById(R.id.rv_place_order_check);
        tapRow(rows, 0, R.id.cb_choose_check);
        // Unchecking 1013 leaves 1021's 25; unchecking 1021 too gives zero, shown with two
        // decimals as ￥ 0.00元.
        waitShown(R.id.tv_totalprice_place_order, "￥ 25.0元");
        tapRow(rows, 1, R.id.cb_choose_check);
        waitShown(R.id.tv_totalprice_place_order, "￥ 0.00元");
        // the second item has left the cart meanwhile
        setCart("[{id:1,variantId:1013,quantity:1,selected:false}]");
        // Row 1 still shows the removed item; checking it brings the server's error text as a
        // toast.
        tapRow(rows, 1, R.id.cb_choose_check);
        waitToast("不存在的记录: cart 2");
        // 1013 goes to quantity 2, its stock; the refreshed list then has the one row the store
        // holds, and the next + is refused, leaving 2.
        tapRow(rows, 0, R.id.iv_add_check);
        waitToast("修改成功");
        TestSupport.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        tapRow(rows, 0, R.id.iv_add_check);
        waitToast("库存不足");
        assertEquals(2, cart().get(0).getAsJsonObject().get("quantity").getAsInt());
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    private static void press(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject lastOrder() {
        synchronized (server.store()) {
            JsonArray orders = server.list("orders");
            // New orders are appended, so the last element is the newest.
            return orders.get(orders.size() - 1).getAsJsonObject();
        }
    }

    @Test
    public void confirmSubmitsTheOrderAndShowsThePayQr() {
        setCartOf(1011, 1021);
        // The saved store name appears in the share popup's title.
        SharedUtil.putString("storeName", "容易小店");
        open();
        waitShown(R.id.tv_totalquantity_place_order, "2");
        // Checkout starts the confirm screen, which is built here from the started intent.
        activity.findViewById(R.id.tv_check_place_order).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaceOrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        PlaceOrderConfirmActivity c = Robolectric.buildActivity(PlaceOrderConfirmActivity.class, next).setup().get();
        shadowOf(c).setCurrentFocus(c.findViewById(R.id.ed_addressee_po_confirm));
        View root = c.getWindow().getDecorView();
        // The two selected items: 59 + 25 = 84.
        TestSupport.idleUntil(() -> text(root, R.id.tv_totalprice_po_confirm).equals("合计： ￥84.0"));
        assertEquals(2, ((RecyclerView) c.findViewById(R.id.rv_place_order_confirm)).getAdapter().getItemCount());
        // express needs an address, pick-up a phone
        press(c, R.id.tv_confirm_place_order_confirm);
        assertEquals("地址不能为空！", ShadowToast.getTextOfLatestToast());
        press(c, R.id.tv_mention_po_confirm);
        assertEquals(View.GONE, c.findViewById(R.id.ll_express_po_confirm).getVisibility());
        ((EditText) c.findViewById(R.id.ed_pickname_po_confirm)).setText("李四");
        press(c, R.id.tv_confirm_place_order_confirm);
        assertEquals("提货人联系电话不能为空", ShadowToast.getTextOfLatestToast());
        // Orders are counted before the submit, to check that exactly one is added.
        int orders = server.list("orders").size();
        ((EditText) c.findViewById(R.id.ed_pickphone_po_confirm)).setText("13900000002");
        // a discount, then submit: the pay QR shows
        press(c, R.id.tv_change_place_order_confirm);
        PopupWindow change = popup();
        ((EditText) change.getContentView().findViewById(R.id.ed_price_poshare)).setText("10");
        change.getContentView().findViewById(R.id.tv_confirm_poshare).performClick();
        assertEquals("优惠：￥10", text(root, R.id.tv_discount_po_confirm));
        press(c, R.id.tv_confirm_place_order_confirm);
        // The pay QR comes as a new popup, so the wait is for one other than the discount popup.
        TestSupport.idleUntil(() -> popup() != change && popup().isShowing());
        assertEquals(orders + 1, server.list("orders").size());
        JsonObject o = lastOrder();
        // The pick-up order carries shippingMethodId 2, and the pick-up name goes in as consignee.
        assertEquals(2, o.get("shippingMethodId").getAsInt());
        assertEquals("李四", o.getAsJsonObject("receiverModel").get("consignee").getAsString());
        assertEquals(2, o.getAsJsonArray("orderItems").size());
        assertEquals(10.0, o.get("discount").getAsDouble(), 0);
        // Amount is the total less the discount: 84 − 10 = 74.
        assertEquals(74.0, o.get("amount").getAsDouble(), 0);
        assertTrue(o.get("payPic").getAsString().startsWith(server.baseUrl()));
        // The submitted items leave the cart.
        assertEquals(0, cart().size());
        View share = popup().getContentView();
        assertEquals("容易小店 邀您扫码支付", text(share, R.id.tv_store_sharepop));
        assertEquals("联系人：李四  电话：13900000002", text(share, R.id.tv_contracts_self_sharepop));
        // reload the QR, save it, share it
        ShadowToast.reset();
        share.findViewById(R.id.iv_erweima_poshare).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        share.findViewById(R.id.ll_save_poshare).performClick();
        waitToast("二维码保存成功，请看手机相册内查看");
        // Saving writes one image into download_img on external storage.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "download_img").list().length);
        // A new cart of 1012 alone is set before sharing; after the share the popup closes and the
        // confirm screen reloads, totalling 59.
        setCart("[{id:9,variantId:1012,quantity:1,selected:true}]");
        share.findViewById(R.id.linear_wechat_poshare).performClick();
        Platform.ShareParams shared = ShareSDK.getPlatform(Wechat.NAME).getLastShareParams();
        assertEquals(Platform.SHARE_IMAGE, shared.getShareType());
        // Sharing to WeChat sends the QR as image data.
        assertNotNull(shared.getImageData());
        // closed: the next order starts in the same mode, without the discount
        TestSupport.idleUntil(() -> text(root, R.id.tv_totalprice_po_confirm).equals("合计： ￥59.0"));
        assertEquals("优惠：￥0.00", text(root, R.id.tv_discount_po_confirm));
        press(c, R.id.tv_confirm_place_order_confirm);
        // The wait lasts until the second order has its payPic; that order keeps pick-up (2), with
        // the discount back at 0.
        TestSupport.idleUntil(() -> server.list("orders").size() == orders + 2 && lastOrder().has("payPic"));
        assertEquals(2, lastOrder().get("shippingMethodId").getAsInt());
        assertEquals(0.0, lastOrder().get("discount").getAsDouble(), 0);
    }
}
