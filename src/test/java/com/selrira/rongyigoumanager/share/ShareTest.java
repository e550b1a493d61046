/*
 * Robolectric tests for the share goods tabs, the share web tabs, the member post page and the red
 * packet share dialog, run against the StubServer from TestSupport. Before each test, three store
 * lists are snapshotted by reparsing their JSON into new trees, and after each test those copies
 * replace the live lists, so rows a test adds do not reach the next one. Helpers flatten a row's
 * text to find adapter rows by content, and fetch server pages over HTTP to learn the expected
 * links. WebView clients and key listeners are driven directly. Shares are checked through
 * ShareSDK's last share params for each platform.
 */
package com.selrira.rongyigoumanager.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrira.rongyigoumanager.Constant;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.TestSupport;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.activity.ShareGoodsActivity;
import com.selrira.rongyigoumanager.activity.jiahaoinformation.MyInformationActivity;
import com.selrira.rongyigoumanager.activity.yp.BaseWebviewActivity;
import com.selrira.rongyigoumanager.activity.yp.GalleryActivity;
import com.selrira.rongyigoumanager.activity.yp.ShareWebActivity;
import com.selrira.rongyigoumanager.activity.yp.ShuoShuoActivity;
import com.selrira.rongyigoumanager.dialog.RedPacketShare;
import com.selrira.rongyigoumanager.dialog.ShuoShuoShareMyInfoDialog;
import com.selrira.rongyigoumanager.fragment.ShareGoodsFragment;
import com.selrira.rongyigoumanager.fragment.ShareStoreFragment;
import com.selrira.rongyigoumanager.fragment.StoreFragment;
import com.selrira.rongyigoumanager.fragment.SubjectFragment;
import com.selrira.rongyigoumanager.model.ShareProductEntity;
import com.selrira.rongyigoumanager.model.StoresIdEntity;
import com.selrira.rongyigoumanager.model.info.JiaHaoFragmentMyInfo;
import com.selrira.rongyigoumanager.util.UserManager;
import com.selrira.rongyigoumanager.view.xlistview.BaseListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import stub.server.StubServer;

/** The sharing screens and the member page, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The store lists these tests change; a list a new test edits must be added here or its rows
     * stay for later tests.
     */
    private static final String[] KEYS = {"products", "posts", "contactSaves"};
    /**
     * Deep copies of those lists, taken per test instance since JUnit builds a new instance for
     * each test.
     */
    private final JsonObject saved = new JsonObject();
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        synchronized (server.store()) {
            // The list is printed and parsed again so the snapshot shares no JSON elements with
            // the live list that tests keep adding to.
            for (String k : KEYS) saved.add(k, new JsonParser().parse(server.list(k).toString()));
        }
    }

    /** Leaves the stand-in's store as this test found it. */
    @After
    public void tearDown() {
        synchronized (server.store()) {
            // Replaces each live list with its saved copy; the next test's setUp takes a fresh
            // copy of that.
            for (String k : KEYS) server.store().add(k, saved.get(k));
        }
    }

    /**
     * Returns a TextView's text; for a group, each child's text followed by '|', e.g. a row with
     * "a" and "b" gives "a|b|"; any other view gives "".
     */
    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(text(((ViewGroup) v).getChildAt(i))).append('|');
        }
        return b.toString();
    }

    /**
     * Asks the adapter for each row with no view to reuse and returns the first whose text
     * contains name, or null when there is no adapter or no match.
     */
    private static View find(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, list);
            if (v != null && text(v).contains(name)) return v;
        }
        return null;
    }

    /** The share goods screen, signed in to the seed's shop. */
    private static ShareGoodsActivity shareGoods(Intent intent) {
        // Signs in as user 1 of tenant 10, the tenantId the added products use.
        UserManager.setUser(new Gson().fromJson("{\"id\":1,\"tenant\":{\"id\":10}}", StoresIdEntity.class));
        return Robolectric.buildActivity(ShareGoodsActivity.class, intent).setup().get();
    }

    /** The list of the tab whose fragment is a cls. */
    private static ListView list(ShareGoodsActivity activity, Class<? extends BaseListFragment> cls) {
        // Returns the list of the first fragment of that class, or null if that tab's fragment is
        // not added.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return ((BaseListFragment) f).getListView();
        }
        return null;
    }

    @Test
    public void sharingAGoodsItemOnChatReturnsItAndTheAllianceTabListsMerchants() {
        long id = 9900;
        synchronized (server.store()) {
            // The added product belongs to tenant 10 and is shelved, so it shows in the own goods
            // tab.
            server.list("products").add(new JsonParser().parse("{\"id\":" + id + ",\"name\":\"n\",\"fullName\":\"聊天里的好茶\","
                    + "\"thumbnail\":\"\",\"price\":30,\"rate\":\"5%\",\"earnedAmount\":0,\"shareTimes\":0,\"isRecommended\":0,"
                    + "\"sales\":0,\"shelfState\":\"shelved\",\"tenantId\":10,\"productCategoryId\":1,\"productSpecifications\":[],\"modify_date\":" + System.currentTimeMillis() + "}"));
        }
        // With fromChat set, the send button returns the item to the caller instead of sharing it.
        ShareGoodsActivity activity = shareGoods(new Intent().putExtra("fromChat", 1));
        ListView ownList = list(activity, ShareGoodsFragment.class), storeList = list(activity, ShareStoreFragment.class);
        // Both tabs load from the server independently, so the test waits for a known row in each.
        TestSupport.idleUntil(() -> find(storeList, "邻家果园") != null && find(ownList, "聊天里的好茶") != null);

        // Clicking the send button of the row found by its full name hands that product back.
        find(ownList, "聊天里的好茶").findViewById(R.id.share_goods_send).performClick();
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(id, result.getLongExtra("goodid", 0));
        ShareProductEntity.DataBean data = result.getParcelableExtra("shareproductentity");
        assertEquals("聊天里的好茶", data.getTitle());
        // The share URL ends with the product id, e.g. "...id=9900".
        assertTrue(data.getUrl().endsWith("id=" + id));
    }

    /**
     * More is offered only when the "点击加载更多" footer row exists and is visible.
     */
    private static boolean offersMore(ListView list) {
        View footer = find(list, "点击加载更多");
        return footer != null && footer.getVisibility() == View.VISIBLE;
    }

    @Test
    public void onlyAListWithPagesLeftOffersMore() {
        synchronized (server.store()) {
            for (int i = 1; i <= 10; i++) {
                // Ten copies of product 101 get ids 9801 to 9810, so the own tab has more than one
                // page.
                JsonObject p = new JsonParser().parse(server.byId("products", 101).toString()).getAsJsonObject();
                p.addProperty("id", 9800 + i);
                server.list("products").add(p);
            }
        }
        ShareGoodsActivity activity = shareGoods(new Intent());
        ListView ownList = list(activity, ShareGoodsFragment.class), storeList = list(activity, ShareStoreFragment.class);
        // The first page has loaded once the footer offers more; the store tab's list fits on one
        // page and offers none.
        TestSupport.idleUntil(() -> find(storeList, "街角面包房") != null && offersMore(ownList));
        assertFalse(offersMore(storeList));
        find(ownList, "点击加载更多").performClick();
        // After the second page the adapter count reaches 12 + 2, and the footer no longer offers
        // more.
        TestSupport.idleUntil(() -> ownList.getAdapter().getCount() == 12 + 2);
        assertFalse(offersMore(ownList));
    }

    private String get(String path) throws Exception {
        // The "\\A" delimiter makes the Scanner return the whole body as one token; an empty body
        // would throw NoSuchElementException.
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The first link of the stand-in's page whose href contains part. */
    private String link(String page, String part) throws Exception {
        // Matches href="..." whose value contains part taken literally, e.g. part "/app/product"
        // matches href="…/app/product?id=5" and returns that URL; the test fails if none is found.
        Matcher m = Pattern.compile("href=\"([^\"]*" + Pattern.quote(part) + "[^\"]*)\"").matcher(get(page));
        assertTrue(m.find());
        return m.group(1);
    }

    private Intent follow(ShareWebActivity activity, WebView wb, String url) {
        // The client must intercept the URL, and the screen it starts must be BaseWebviewActivity
        // with the same URL as "url".
        assertTrue(shadowOf(wb).getWebViewClient().shouldOverrideUrlLoading(wb, url));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        return intent;
    }

    @Test
    public void theShareWebTabsLoadTheirPagesAndOpenTheirLinks() throws Exception {
        ShareWebActivity activity = Robolectric.buildActivity(ShareWebActivity.class, new Intent()).setup().get();
        // Fragment 0 is the store tab; its WebView loads the partner link page with the x-app
        // header checked below.
        WebView store = (WebView) activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.wb);
        assertEquals(Constant.BASE_URL + "member/tradePartner/tradePartnerLink.jhtml", shadowOf(store).getLastLoadedUrl());
        assertEquals(Constant.app, shadowOf(store).getLastAdditionalHttpHeaders().get("x-app"));
        String product = link("member/tradePartner/tradePartnerLink.jhtml", "/app/product");
        // The id is the text after "id=" to the end, so the link must end with its id.
        long productId = Long.parseLong(product.substring(product.indexOf("id=") + 3));
        assertEquals(productId, follow(activity, store, product).getLongExtra("productId", 0));
        // The same link with "&from=share" appended must still open the same product id.
        assertEquals(productId, follow(activity, store, product + "&from=share").getLongExtra("productId", 0));
        // Other pages are not intercepted and stay inside the WebView.
        assertTrue(!shadowOf(store).getWebViewClient().shouldOverrideUrlLoading(store, server.baseUrl() + "other.jhtml"));

        activity.findViewById(R.id.rbtn_right).performClick();
        // The right tab is added by a pending transaction, so it is run before fragment 1 is read.
        activity.getSupportFragmentManager().executePendingTransactions();
        WebView subject = (WebView) activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.wb);
        assertEquals(Constant.BASE_URL + "member/productpush/articlePushLink.jhtml", shadowOf(subject).getLastLoadedUrl());
        String article = link("member/productpush/articlePushLink.jhtml", "articleView");
        Intent opened = follow(activity, subject, article);
        long articleId = Long.parseLong(article.substring(article.indexOf("id=") + 3));
        assertEquals(articleId, opened.getLongExtra("productId", 0));
        assertEquals(articleId, follow(activity, subject, article + "&from=share").getLongExtra("productId", 0));
        // The article flag is passed under the extra key "artcle" with the same value.
        assertEquals("artcle", opened.getStringExtra("artcle"));
        // The share results link opens with the title "分享成果".
        assertEquals("分享成果", follow(activity, subject, link("member/productpush/articlePushLink.jhtml", "shareResults/index"))
                .getStringExtra("title"));
    }

    @Test
    public void theShareWebTabsAreNotAddedAgainWhenTheScreenIsRecreated() {
        ActivityController<ShareWebActivity> page = Robolectric.buildActivity(ShareWebActivity.class, new Intent()).setup();
        page.get().findViewById(R.id.rbtn_right).performClick();
        // Recreated after switching to the right tab, the screen must still hold exactly one tab
        // of each kind, with only the store tab visible.
        page.recreate();
        page.get().getSupportFragmentManager().executePendingTransactions();
        List<Fragment> visible = new ArrayList<>();
        int tabs = 0;
        for (Fragment f : page.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreFragment || f instanceof SubjectFragment) tabs++;
            if (f.isVisible()) visible.add(f);
        }
        assertEquals(2, tabs);
        assertEquals(1, visible.size());
        assertTrue(visible.get(0) instanceof StoreFragment);
    }

    @Test
    public void backGoesBackInTheSharePageUntilItsFirstPage() {
        ShareWebActivity activity = Robolectric.buildActivity(ShareWebActivity.class, new Intent()).setup().get();
        WebView store = (WebView) activity.findViewById(R.id.wb);
        // Two history entries let the WebView go back once.
        shadowOf(store).pushEntryToHistory(shadowOf(store).getLastLoadedUrl());
        shadowOf(store).pushEntryToHistory(server.baseUrl() + "other.jhtml");
        // the key listener the focused WebView hands the back key to
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(store, "mListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back is handled by going back in the page, counted as one goBack call.
        assertTrue(keys.onKey(store, KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(store).getGoBackInvocations());
        // at the first page the key goes on to the screen, which closes
        assertFalse(keys.onKey(store, KeyEvent.KEYCODE_BACK, back));
    }

    /**
     * Adds count posts for memberId with ids 8000 + memberId*100 + i (member 4, i 0 gives 8400),
     * text "第i条", rising createDate and one image each.
     */
    private void addPosts(long memberId, int count) {
        synchronized (server.store()) {
            for (int i = 0; i < count; i++) {
                server.list("posts").add(new JsonParser().parse("{\"id\":" + (8000 + memberId * 100 + i) + ",\"memberId\":" + memberId
                        + ",\"content\":\"第" + i + "条\",\"createDate\":" + (1790000000000L + i)
                        + ",\"images\":[{\"url\":\"" + server.baseUrl() + "img/post-" + i + ".png\"}]}"));
            }
        }
    }

    /**
     * A down at y 400 and an up at y 0, 100 ms apart with no moves between, dragging upwards on
     * the refresh layout.
     */
    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 0, 0));
    }

    @Test
    public void theMemberPagePagesItsPostsToTheEndAndListsNoneTwiceAfterAReturn() {
        // Twelve posts make a first page of 10 and a second of 2.
        addPosts(4, 12);
        ActivityController<ShuoShuoActivity> page = Robolectric.buildActivity(ShuoShuoActivity.class,
                new Intent().putExtra("memberId", 4L)).setup();
        ShuoShuoActivity activity = page.get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // page 1 comes twice (onCreate, onResume): a pull before the second would append it again
        TestSupport.idleUntilAnswered();
        // The title and top name come from the member record the server returns for member 4.
        assertEquals("赵四的主页", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("赵四", ((TextView) activity.findViewById(R.id.tv_topname)).getText().toString());

        View refresh = activity.findViewById(R.id.mrl_refresh);
        // Selecting the last row puts the list at its bottom before the pull; idling lets the
        // selection settle.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(refresh);
        // The second page brings 10 + 2 = 12 rows.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 12);
        // Advancing the looper clock by 2 seconds runs tasks the refresh posted with a delay
        // before the next pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.setSelection(11);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(refresh);
        // A pull after the last page asks for nothing and shows the no-more-data toast.
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        // back from a post's images: the first page again, no post twice
        page.pause().stop().restart().start().resume();
        TestSupport.idleUntilAnswered();
        // Coming back reloads page 1 only, so the list holds 10 rows again instead of 12 plus a
        // repeat.
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void theOwnPageEditsSharesAndShowsImages() {
        addPosts(3, 1);
        JiaHaoFragmentMyInfo me = new JiaHaoFragmentMyInfo();
        me.setMemberId(3);
        ShuoShuoActivity activity = Robolectric.buildActivity(ShuoShuoActivity.class,
                new Intent().putExtra("myinfo", me).putExtra("memberId", 3L)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TestSupport.idleUntil(() -> find(list, "第0条") != null);
        assertEquals("个人主页", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        GridView images = (GridView) find(list, "第0条").findViewById(R.id.gv_shuoshuo_images);
        // Clicking the first image opens the gallery at index 0.
        images.performItemClick(null, 0, 0);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(0, gallery.getIntExtra("index", -1));

        activity.findViewById(R.id.iv_bianji).performClick();
        assertEquals(MyInformationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The main looper is idled before the share click; the dialog is added by a transaction,
        // hence the wait for its tag and executePendingTransactions.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_share).performClick();
        TestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(ShuoShuoShareMyInfoDialog.TAG) != null);
        activity.getSupportFragmentManager().executePendingTransactions();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ShuoShuoShareMyInfoDialog.TAG))
                .getDialog().findViewById(R.id.zone).performClick();
        // The zone button shares to WechatMoments with the member's page title and the member
        // share URL for id 3.
        Platform.ShareParams shared = ShareSDK.getPlatform("WechatMoments").getLastShareParams();
        assertEquals("张三的主页", shared.getTitle());
        assertEquals(server.baseUrl() + "share/member.jhtml?id=3", shared.getUrl());
    }

    @Test
    public void theRedPacketShareHandsTheQrcodeTitleAndUrlToWeChat() throws Exception {
        // A plain BaseActivity only hosts the dialog's fragment manager.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        RedPacketShare dialog = new RedPacketShare();
        dialog.showDialog(host.getSupportFragmentManager());
        host.getSupportFragmentManager().executePendingTransactions();
        // The WeChat button shares, and the test waits for the success toast.
        dialog.getDialog().findViewById(R.id.wx).performClick();
        TestSupport.idleUntil(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The same qrcode JSON is fetched from the server to learn the expected title and URL.
        JsonObject qrcode = new JsonParser().parse(get("member/associator/qrcode/json.jhtml")).getAsJsonObject().getAsJsonObject("data");
        String url = qrcode.get("url").getAsString();
        Platform.ShareParams shared = ShareSDK.getPlatform("Wechat").getLastShareParams();
        assertEquals(qrcode.get("title").getAsString(), shared.getTitle());
        assertEquals(url, shared.getUrl());
        // After sharing, the server must record a contact save whose last entry has that URL and
        // type "tenantBonus".
        TestSupport.idleUntil(() -> {
            synchronized (server.store()) {
                List<JsonObject> saved = new ArrayList<>();
                server.list("contactSaves").forEach(e -> saved.add(e.getAsJsonObject()));
                return !saved.isEmpty() && saved.get(saved.size() - 1).get("url").getAsString().equals(url)
                        && saved.get(saved.size() - 1).get("type").getAsString().equals("tenantBonus");
            }
        });
        // The moments button shares the same qrcode URL to WechatMoments.
        dialog.getDialog().findViewById(R.id.zone).performClick();
        TestSupport.idleUntil(() -> ShareSDK.getPlatform("WechatMoments").getLastShareParams() != null
                && url.equals(ShareSDK.getPlatform("WechatMoments").getLastShareParams().getUrl()));
    }
}
