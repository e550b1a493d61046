/*
 * Exercises the goods screens end to end against the StubServer's JSON store. A test seeds
 * products or categories into the store and opens GoodsActivity. It finds list rows by rendering
 * adapter views and searching their text, then taps options. It then checks toasts, started
 * intents, vanished rows and the stored entries. setUp keeps copies of the products and categories
 * lists and tearDown puts them back, so a test may add or edit entries freely; store lookups and
 * additions are made while holding the store object's lock.
 */
package com.selrira.rongyigoumanager.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrira.rongyigoumanager.GoodsConfigs;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.TestSupport;
import com.selrira.rongyigoumanager.activity.SharedToWXActivity;
import com.selrira.rongyigoumanager.activity.WebGoodsActivity;
import com.selrira.rongyigoumanager.activity.good.GoodClassIfyActivity;
import com.selrira.rongyigoumanager.activity.good.GoodsActivity;
import com.selrira.rongyigoumanager.adapter.GoodsDetailImageAdapter;
import com.selrira.rongyigoumanager.adapter.GoodsDetailImageViewHolder;
import com.selrira.rongyigoumanager.fragment.good.GoodsCategoryFragment;
import com.selrira.rongyigoumanager.fragment.good.GoodsOptFragment;
import com.selrira.rongyigoumanager.util.SharedUtil;
import com.selrira.rongyigoumanager.view.xlistview.BaseListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import cn.sharesdk.framework.ShareSDK;
import stub.server.StubServer;

/** Goods management through GoodsActivity and its lists, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    /**
     * Static so ids keep rising across tests in one run even though each test's store is rolled
     * back; the first addGood gets 9000.
     */
    private static long nextId = 9000;
    private static final String[] KEYS = {"products", "categories"};
    /**
     * Snapshot of the store lists taken in setUp; parsing each list's JSON text gives separate
     * copies, so later edits made in place on stored entries do not reach it.
     */
    private final JsonObject saved = new JsonObject();
    private StubServer server;
    private GoodsActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.server();
        synchronized (server.store()) {
            for (String k : KEYS) saved.add(k, new JsonParser().parse(server.list(k).toString()));
        }
        // Tests start as the owner role; the refusal test overwrites it before opening the screen.
        SharedUtil.putString("user_role", "店主");
    }

    /** Leaves the stand-in's store as this test found it. */
    @After
    public void tearDown() {
        synchronized (server.store()) {
            // Adding under an existing key replaces that member of the store object, so each list
            // goes back to its snapshot.
            for (String k : KEYS) server.store().add(k, saved.get(k));
        }
    }

    /** Adds a goods item of category 3 (newest, so on page 1) and returns its id. */
    private long addGood(String name, int sales, String shelfState) {
        synchronized (server.store()) {
            // The JSON is joined as plain text, so a name must not hold quotes or backslashes; a
            // product with id 9000 gets one specification with id 90000 and stock 4, and
            // modify_date is the current time.
            long id = nextId++;
            server.list("products").add(new JsonParser().parse("{\"id\":" + id + ",\"fullName\":\"" + name
                    + "\",\"price\":9.5,\"marketPrice\":12,\"unit\":\"个\",\"sales\":" + sales + ",\"shelfState\":\""
                    + shelfState + "\",\"productCategoryId\":3,\"modify_date\":" + System.currentTimeMillis()
                    + ",\"tenantId\":10,\"shareTimes\":0,\"productSpecifications\":[{\"id\":" + (id * 10) + ",\"stock\":4}]}"));
            return id;
        }
    }

    /**
     * Returns the live entry, so changing it changes what the server later sends; the deletion
     * tests expect null once the entry is removed.
     */
    private JsonObject stored(String key, long id) {
        synchronized (server.store()) {
            return server.byId(key, id);
        }
    }

    private void open() {
        // setup() takes the activity through creation to a resumed, visible state before returning
        // it.
        activity = Robolectric.buildActivity(GoodsActivity.class, new Intent()).setup().get();
    }

    /** The row of the named item in the list, waiting until it is loaded. */
    private View row(BaseListFragment list, String name) {
        // Waits for the row, then searches once more because the condition only reports whether it
        // exists.
        TestSupport.idleUntil(() -> find(list, name) != null);
        return find(list, name);
    }

    private boolean hasRow(BaseListFragment list, String name) {
        return find(list, name) != null;
    }

    /**
     * Builds every adapter position afresh with no view to reuse and returns the first whose text
     * contains the name, or null when there is no adapter yet. The returned view is not the one
     * shown in the list, so a click on it reaches only listeners the adapter sets inside getView.
     */
    private static View find(BaseListFragment list, String name) {
        ListAdapter adapter = list.getListView().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, list.getListView());
            if (v != null && text(v).contains(name)) return v;
        }
        return null;
    }

    /**
     * Joins the text of every TextView below v, depth first, each followed by a bar; a group
     * holding two TextViews reading 测试水杯 and ¥1234.56 yields 测试水杯|¥1234.56|, and a leaf that is
     * not a TextView adds nothing.
     */
    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(text(((ViewGroup) v).getChildAt(i))).append('|');
        }
        return b.toString();
    }

    private BaseListFragment list(String tag) {
        // Flushes fragment transactions first so a fragment added by a tab switch can be found by
        // its tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        return (BaseListFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the row, then the option of the goods dialog. */
    private void option(BaseListFragment list, String name, int optionId) {
        row(list, name).performClick();
        // The options dialog is a fragment found by tag, so pending transactions must run before
        // the lookup; if no dialog appears the lookup gives null and the test fails with an
        // exception.
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(GoodsOptFragment.TAG);
        dialog.getDialog().findViewById(optionId).performClick();
    }

    @Test
    public void unshelvingMovesTheItemOffTheOnSaleListAndSharingOpensTheShareScreen() {
        long id = addGood("测试水杯", 0, "shelved");
        // Raising the price on the live entry before opening checks how the list formats a price
        // with cents.
        stored("products", id).addProperty("price", 1234.56);
        open();
        BaseListFragment onSale = list(GoodsOptFragment.TAG + GoodsConfigs.TAG_SHELVED);
        assertEquals("¥1234.56", ((TextView) row(onSale, "测试水杯").findViewById(R.id.txv_good_price)).getText().toString());
        option(onSale, "测试水杯", R.id.linear_share);
        // getNextStartedActivity consumes the intent, so later checks see only newer starts.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharedToWXActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(id, share.getLongExtra("productId", 0));
        option(onSale, "测试水杯", R.id.linear_edit);
        assertEquals("该功能正在维护中", ShadowToast.getTextOfLatestToast());

        // The same option unshelves here and, on the off-shelf list below, puts the item back on
        // sale.
        option(onSale, "测试水杯", R.id.linear_opt);
        TestSupport.idleUntil(() -> !hasRow(onSale, "测试水杯"));
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        assertEquals("offShelf", stored("products", id).get("shelfState").getAsString());

        ((RadioButton) activity.findViewById(R.id.rb_off_shelf)).setChecked(true);
        BaseListFragment offShelf = list(GoodsOptFragment.TAG + GoodsConfigs.TAG_OFF_SHELF);
        option(offShelf, "测试水杯", R.id.linear_opt);
        TestSupport.idleUntil(() -> !hasRow(offShelf, "测试水杯"));
        assertEquals("shelved", stored("products", id).get("shelfState").getAsString());
    }

    @Test
    public void aSoldItemIsNotDeletedAnUnsoldOneIsAfterConfirming() {
        // Only the sales count differs: 3 for the item that must be kept, 0 for the one that may
        // go.
        long sold = addGood("已售茶壶", 3, "toShelve");
        long unsold = addGood("新品茶壶", 0, "toShelve");
        open();
        ((RadioButton) activity.findViewById(R.id.rb_to_shelve)).setChecked(true);
        BaseListFragment toShelve = list(GoodsOptFragment.TAG + GoodsConfigs.TAG_TO_SHELVE);
        option(toShelve, "已售茶壶", R.id.linear_del);
        assertEquals("销售出的商品不能删除只能下架", ShadowToast.getTextOfLatestToast());
        assertNotNull(stored("products", sold));

        option(toShelve, "新品茶壶", R.id.linear_del);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> !hasRow(toShelve, "新品茶壶"));
        assertNull(stored("products", unsold));
    }

    @Test
    public void aDeleteConfirmedWhileAnotherIsUnderwayTakesItsOwnRow() {
        addGood("先删的碗", 0, "toShelve");
        long second = addGood("后删的碗", 0, "toShelve");
        addGood("留下的碗", 0, "toShelve");
        long base;
        synchronized (server.store()) {
            // New category ids are 700 plus the current count; with 4 categories they would be
            // 704, 705 and 706, and base + 1 names 空分类1.
            base = 700 + server.list("categories").size();
            for (int i = 0; i < 3; i++) {
                server.list("categories").add(new JsonParser().parse("{\"id\":" + (base + i) + ",\"name\":\"空分类" + i + "\"}"));
            }
        }
        open();
        ((RadioButton) activity.findViewById(R.id.rb_to_shelve)).setChecked(true);
        BaseListFragment goods = list(GoodsOptFragment.TAG + GoodsConfigs.TAG_TO_SHELVE);
        option(goods, "先删的碗", R.id.linear_del);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second dialog is opened while the first delete is still underway, and confirmed only
        // after the first row has gone and the list has shifted.
        option(goods, "后删的碗", R.id.linear_del);
        TestSupport.idleUntil(() -> !hasRow(goods, "先删的碗"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Stops when either row goes, so removing the wrong neighbour fails on the assertion
        // rather than waiting out the condition.
        TestSupport.idleUntil(() -> !hasRow(goods, "后删的碗") || !hasRow(goods, "留下的碗"));
        assertTrue(hasRow(goods, "留下的碗"));
        assertNull(stored("products", second));

        BaseListFragment list = categories();
        // Waiting for the last added category makes sure all three are listed.
        row(list, "空分类2");
        activity.findViewById(R.id.tv_title_state).performClick();
        row(list, "空分类0").findViewById(R.id.goods_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_core_dialog_positive).performClick();
        // The same overlap for categories: the second delete tap comes before the first deletion
        // shows in the list.
        row(list, "空分类1").findViewById(R.id.goods_delete).performClick();
        TestSupport.idleUntil(() -> !hasRow(list, "空分类0"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_core_dialog_positive).performClick();
        TestSupport.idleUntil(() -> !hasRow(list, "空分类1") || !hasRow(list, "空分类2"));
        assertTrue(hasRow(list, "空分类2"));
        assertNull(stored("categories", base + 1));
        assertNotNull(stored("categories", base + 2));
    }

    @Test
    public void aMemberWithoutOwnerOrManagerRoleIsRefused() {
        long id = addGood("收银员看的杯子", 0, "shelved");
        SharedUtil.putString("user_role", "收银");
        open();
        BaseListFragment onSale = list(GoodsOptFragment.TAG + GoodsConfigs.TAG_SHELVED);
        for (int option : new int[]{R.id.linear_opt, R.id.linear_edit, R.id.linear_del}) {
            // Clearing toasts first keeps an earlier refusal from satisfying the check.
            ShadowToast.reset();
            option(onSale, "收银员看的杯子", option);
            assertEquals(activity.getString(R.string.no_permissions_operation), ShadowToast.getTextOfLatestToast());
        }
        // None of the refused options changed the stored item.
        assertEquals("shelved", stored("products", id).get("shelfState").getAsString());
    }

    private BaseListFragment categories() {
        ((RadioButton) activity.findViewById(R.id.rb_category)).setChecked(true);
        // Checking the category tab adds that fragment, which list() then finds by its combined
        // tag.
        return list(GoodsCategoryFragment.TAG + GoodsConfigs.TAG_CATORGEY);
    }

    @Test
    public void categoriesAreRenamedAndOnlyEmptyOnesDeleted() {
        long empty;
        synchronized (server.store()) {
            // 700 plus the list size gives an id for the new empty category; the test reads it
            // back by that id.
            empty = 700 + server.list("categories").size();
            server.list("categories").add(new JsonParser().parse("{\"id\":" + empty + ",\"name\":\"空分类\"}"));
        }
        open();
        BaseListFragment list = categories();
        row(list, "服装");
        activity.findViewById(R.id.tv_title_state).performClick();

        row(list, "服装").findViewById(R.id.edit_image).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_core_dialog)).setText("男装");
        edit.findViewById(R.id.tv_core_dialog_positive).performClick();
        TestSupport.idleUntil(() -> hasRow(list, "男装"));
        // 服装 is category 2 in the store, as this lookup shows.
        assertEquals("男装", stored("categories", 2).get("name").getAsString());

        row(list, "男装").findViewById(R.id.goods_delete).performClick();
        // The renamed category is refused with the warning_hassubcat message and stays stored,
        // while the empty one is removed after confirming.
        assertEquals(activity.getString(R.string.warning_hassubcat), ShadowToast.getTextOfLatestToast());
        row(list, "空分类").findViewById(R.id.goods_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_core_dialog_positive).performClick();
        TestSupport.idleUntil(() -> !hasRow(list, "空分类"));
        assertNull(stored("categories", empty));
        assertNotNull(stored("categories", 2));
    }

    @Test
    public void aCategoryOpensItsGoodsWhichArePreviewedSharedAndEdited() {
        long id = addGood("分类里的本子", 0, "shelved");
        open();
        BaseListFragment list = categories();
        // 文具 is category 3, the category addGood puts new items in.
        row(list, "文具").performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodClassIfyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("id"));

        GoodClassIfyActivity goods = Robolectric.buildActivity(GoodClassIfyActivity.class, opened).setup().get();
        BaseListFragment goodsList = (BaseListFragment) goods.getSupportFragmentManager().findFragmentById(R.id.goods_classify_content);
        View row = row(goodsList, "分类里的本子");
        row.findViewById(R.id.preview_view).performClick();
        // The preview start is waited for rather than expected at once.
        TestSupport.idleUntil(() -> shadowOf(goods).peekNextStartedActivity() != null);
        Intent preview = shadowOf(goods).getNextStartedActivity();
        assertEquals(WebGoodsActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(server.baseUrl() + "app/product/preview.jhtml?id=" + id, preview.getStringExtra("url"));

        row.findViewById(R.id.share).performClick();
        goods.getSupportFragmentManager().executePendingTransactions();
        ((DialogFragment) goods.getSupportFragmentManager().findFragmentByTag("GoodsShareDialog")).getDialog()
                .findViewById(R.id.wx).performClick();
        // Sharing goes through ShareSDK's Wechat platform; once it reports success the item's
        // share count in the store has gone from 0 to 1.
        TestSupport.idleUntil(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(server.baseUrl() + "app/product/view.jhtml?id=" + id, ShareSDK.getPlatform("Wechat").getLastShareParams().getUrl());
        assertEquals(1, stored("products", id).get("shareTimes").getAsInt());
        // back from the editor or the category screen, the list is loaded again
        row.findViewById(R.id.goods_item_layout).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(goods).getNextStartedActivityForResult();
        assertEquals(200, edit.requestCode);
        // Names are changed on the server between the start and the result, so finding the new
        // names proves a reload.
        synchronized (server.store()) {
            server.byId("products", id).addProperty("fullName", "改过的本子");
            server.byId("categories", 3).addProperty("name", "改过的文具");
        }
        shadowOf(goods).receiveResult(edit.intent, Activity.RESULT_OK, null);
        row(goodsList, "改过的本子");
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, null);
        row(list, "改过的文具");
    }

    @Test
    public void aReboundImageCellKeepsTheEarlierCellsCheck() {
        // The adapter keeps a removal mark per image position, so checking the box at position 0
        // and then rebinding the same holder to position 1 must leave position 0 marked and
        // position 1 not.
        GoodsDetailImageAdapter adapter = new GoodsDetailImageAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList("a.png", "b.png")));
        GoodsDetailImageViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        ((CheckBox) holder.itemView.findViewById(R.id.goods_detail_item_check)).setChecked(true);
        adapter.onBindViewHolder(holder, 1);
        assertTrue(adapter.isImageRemoved(0) && !adapter.isImageRemoved(1));
    }
}
