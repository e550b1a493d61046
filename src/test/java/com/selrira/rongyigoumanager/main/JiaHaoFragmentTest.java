/*
 * Exercises the JiaHao feed on MainActivity for the 导购 role: its header, the paged post list,
 * failure handling, the empty view, and taps that open the gallery, a member page and a ranking.
 * Refreshes are driven by firing the MaterialRefreshLayout's private listener. Network failure is
 * made by pointing Constant.BASE_URL at port 1 on the loopback address.
 */
package com.selrira.rongyigoumanager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selrira.rongyigoumanager.Constant;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.TestSupport;
import com.selrira.rongyigoumanager.activity.MainActivity;
import com.selrira.rongyigoumanager.activity.yp.BaseWebviewActivity;
import com.selrira.rongyigoumanager.activity.yp.GalleryActivity;
import com.selrira.rongyigoumanager.activity.yp.ShuoShuoActivity;
import com.selrira.rongyigoumanager.fragment.home.JiaHaoFragment;
import com.selrira.rongyigoumanager.model.info.ImagesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JiaHaoFragmentTest extends MainScreenBase {

    /**
     * Number of rows the feed's adapter holds; the waits below poll it.
     */
    private static int count(MainActivity a) {
        return ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount();
    }

    private static void pull(MainActivity a, boolean more) {
        MaterialRefreshLayout layout = (MaterialRefreshLayout) a.findViewById(R.id.mrl_refresh);
        // The listener field is private, so it is read by reflection; more selects load-more over
        // a full refresh, and two seconds of looper time then run.
        MaterialRefreshListener l = ReflectionHelpers.getField(layout, "refreshListener");
        if (more) l.onRefreshLoadMore(layout); else l.onRefresh(layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void otherRolesStartHereWithTheHeaderAndTheFeed() {
        MainActivity a = launchAs("导购", R.id.tv_topname);
        assertTrue(shown(a, JiaHaoFragment.class));
        assertEquals("王店主", text(a, R.id.tv_topname));
        assertEquals("关注:2人", text(a, R.id.tv_attend));
        assertEquals("粉丝:2人", text(a, R.id.tv_fensi));
        // The member badge is checked by the resource its drawable was created from.
        assertEquals(R.mipmap.huiyuan_m, shadowOf(((ImageView) a.findViewById(R.id.iv_ismember)).getDrawable()).getCreatedFromResId());
        TestSupport.idleUntil(() -> count(a) == 4);
        assertFalse(progressShown(a));
    }

    @Test
    public void aFailedFeedTakesTheProgressDialogDown() {
        // Pointing the base URL at port 1 on the loopback address makes the feed request fail, and
        // the dialog must still close.
        Constant.BASE_URL = "http://127.0.0.1:1/dmao/";
        MainActivity a = launch(new Intent().putExtra("userloginflag", 3));
        TestSupport.idleUntil(() -> "检查网络".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.idleUntil(() -> !progressShown(a));
    }

    @Test
    public void theFeedPagesToItsEndRefreshesAndShowsAnEmptyView() {
        // Twelve more posts by member 2 make sixteen with the four already shown, so the first
        // page holds ten and one load-more brings the other six.
        for (int i = 0; i < 12; i++) {
            JsonObject post = new JsonObject();
            post.addProperty("id", 100 + i);
            post.addProperty("memberId", 2);
            post.addProperty("content", "post " + i);
            post.addProperty("createDate", 1790000000000L + i);
            post.add("images", new JsonArray());
            server.list("posts").add(post);
        }
        MainActivity a = launchAs("导购", R.id.tv_topname);
        TestSupport.idleUntil(() -> count(a) == 10);
        // a load-more that fails says so, and the next one asks for the same page again
        Constant.BASE_URL = "http://127.0.0.1:1/dmao/";
        pull(a, true);
        TestSupport.idleUntil(() -> "检查网络".equals(ShadowToast.getTextOfLatestToast()));
        Constant.BASE_URL = server.baseUrl();
        pull(a, true);
        TestSupport.idleUntil(() -> count(a) == 16);
        // With all sixteen shown, the next load-more only reports that there is no more data.
        pull(a, true);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        pull(a, false);
        // A plain refresh starts again from the first page of ten.
        TestSupport.idleUntil(() -> count(a) == 10);
        // Moving every post to member 4 leaves this feed empty, so the empty image shows and the
        // list layout hides.
        server.list("posts").getAsJsonArray().forEach(p -> p.getAsJsonObject().addProperty("memberId", 4));
        pull(a, false);
        TestSupport.idleUntil(() -> visibility(a, R.id.im_notview) == VISIBLE);
        assertEquals(GONE, visibility(a, R.id.mrl_refresh));
    }

    @Test
    public void tapsOpenTheGalleryTheMemberPageAndTheRanking() {
        MainActivity a = launchAs("导购", R.id.tv_topname);
        TestSupport.idleUntil(() -> count(a) == 4);
        ListView list = (ListView) a.findViewById(R.id.listview);
        // newest first: post 3 (two images) is the second row
        GridView grid = (GridView) list.getAdapter().getView(1, null, list).findViewById(R.id.gv_shuoshuo_images);
        // Clicking the second image cell passes index 1 and the whole image list to the gallery.
        grid.performItemClick(null, 1, 1);
        Intent gallery = nextStarted(GalleryActivity.class);
        assertEquals(1, gallery.getIntExtra("index", -1));
        assertEquals(server.baseUrl() + "img/post-3b.png",
                ((List<ImagesBean>) gallery.getSerializableExtra("imageUrl")).get(1).getUrl());
        click(a, R.id.iv_header);
        assertEquals(1, nextStarted(ShuoShuoActivity.class).getLongExtra("memberId", 0));
        click(a, R.id.tv_dengji);
        assertEquals("卖力排行", nextStarted(BaseWebviewActivity.class).getStringExtra("title"));
    }
}
