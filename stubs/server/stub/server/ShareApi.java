// Stand-in for the app's backend server: sharing (the shop's share goods, product share links,
// alliance merchants, the member QR code, the marketing tab's web pages) and the social pages (a
// member's card, posts, saved shares) (see StubServer).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static stub.server.StubServer.Fail;
import static stub.server.StubServer.money;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;
import static stub.server.StubServer.str;

class ShareApi {
    static void register(StubServer s) {

        // a member's card (JiaHaoFragmentMyInfo): fans = members following them
        s.on("member/contact/view.jhtml", r -> {
            JsonObject m = s.need("members", r.id("id"));
            long id = m.get("id").getAsLong();
            JsonObject card = new JsonObject();
            card.addProperty("name", str(m, "name"));
            card.addProperty("memberId", id);
            card.addProperty("currentMemberId", s.account().get("id").getAsLong());
            card.addProperty("fansCount", s.select("members", x -> follows(x, id)).size());
            card.addProperty("myFollow", m.getAsJsonArray("follows").size());
            card.addProperty("openParter", m.get("openParter").getAsBoolean());
            card.addProperty("headImg", str(m, "headImg"));
            return ok(card);
        });
        // the feed: the posts of the signed-in member and of those they follow
        s.on("member/contact/friendListNew.jhtml", r -> {
            JsonObject me = s.need("members", s.account().get("id").getAsLong());
            return posts(s, r, p -> p == me.get("id").getAsLong() || follows(me, p));
        });
        s.on("member/contact/guideListNew.jhtml", r -> {
            long id = s.need("members", r.id("id")).get("id").getAsLong();
            return posts(s, r, p -> p == id);
        });
        s.on("member/contact/personal/share.jhtml", r -> {
            JsonObject m = s.need("members", r.id("id"));
            return ok(share(str(m, "name") + "的主页", s.baseUrl() + "share/member.jhtml?id=" + m.get("id").getAsLong(),
                    str(m, "headImg"), str(m, "name") + "在容易购的个人主页"));
        });
        s.on("member/contact/save.jhtml", r -> {
            JsonObject saved = new JsonObject();
            saved.addProperty("id", s.newId());
            saved.addProperty("title", r.str("title"));
            saved.addProperty("url", r.str("url"));
            saved.addProperty("content", r.opt("content") == null ? "" : r.opt("content"));
            saved.addProperty("type", r.str("type"));
            s.list("contactSaves").add(saved);
            return ok("保存成功", saved);
        });
        // the link that makes a customer a member of this shop (RedPacketVerifyEntity)
        s.on("member/associator/qrcode/json.jhtml", r -> {
            JsonObject tenant = s.account().getAsJsonObject("tenant");
            return ok(share("扫码成为" + str(tenant, "name") + "的会员",
                    s.baseUrl() + "associator/join.jhtml?tenantId=" + tenant.get("id").getAsLong(), "", ""));
        });

        // the shop's goods on sale, with their share figures (ShareGoods)
        s.on("member/my/shareProduct.jhtml", r -> {
            long tenant = r.id("tenantId");
            JsonObject reply = page(r, s.select("products",
                    p -> p.get("tenantId").getAsLong() == tenant && str(p, "shelfState").equals("shelved")));
            JsonArray data = reply.getAsJsonArray("data");
            for (int i = 0; i < data.size(); i++) {
                JsonObject p = data.get(i).getAsJsonObject(), g = new JsonObject();
                for (String k : new String[]{"id", "name", "fullName", "thumbnail", "price", "rate", "shareTimes", "earnedAmount", "isRecommended"}) {
                    g.add(k, p.get(k));
                }
                g.addProperty("shareId", p.get("id").getAsLong());
                g.addProperty("volume", p.get("sales").getAsInt());
                g.addProperty("subTotal", String.format("%.2f", p.get("price").getAsDouble() * p.get("sales").getAsInt()));
                data.set(i, g);
            }
            return reply;
        });
        // a product's share link: type "preview" gives the preview page; any other share is counted
        s.on("member/product/share.jhtml", r -> {
            JsonObject p = s.need("products", r.id("id"));
            String type = r.opt("type") == null ? "share" : r.opt("type");
            long id = p.get("id").getAsLong();
            if (!type.equals("preview")) p.addProperty("shareTimes", p.get("shareTimes").getAsInt() + 1);
            JsonObject data = share(str(p, "fullName"), s.baseUrl() + "app/product/" + (type.equals("preview") ? "preview" : "view")
                    + ".jhtml?id=" + id, str(p, "thumbnail"), str(p, "name") + " ￥" + money(p.get("price").getAsDouble()));
            data.addProperty("id", id);
            data.addProperty("type", type);
            data.addProperty("fullName", str(p, "fullName"));
            data.addProperty("price", p.get("price").getAsDouble());
            data.addProperty("shareTimes", p.get("shareTimes").getAsInt());
            return ok(data);
        });
        // the pages those links open
        for (String kind : new String[]{"view", "preview"}) {
            s.on("app/product/" + kind + ".jhtml", r -> {
                JsonObject p = s.need("products", r.id("id"));
                return StubServer.html(str(p, "fullName"), "￥" + money(p.get("price").getAsDouble()) + (kind.equals("preview") ? " (预览)" : ""));
            });
        }
        s.on("share/member.jhtml", r -> {
            JsonObject m = s.need("members", r.id("id"));
            return StubServer.html(str(m, "name") + "的主页", s.select("posts", p -> p.get("memberId").getAsLong() == m.get("id").getAsLong()).size() + " 条动态");
        });
        s.on("associator/join.jhtml", r -> {
            JsonObject tenant = s.account().getAsJsonObject("tenant");
            if (r.id("tenantId") != tenant.get("id").getAsLong()) throw new Fail("不存在的店铺: " + r.id("tenantId"));
            return StubServer.html("加入" + str(tenant, "name"), "扫码成为会员");
        });
        // the app asks for no page: the whole list, with no pageModel
        s.on("member/unionmerchant/tenantList.jhtml", r -> ok(StubServer.array(s.select("unionMerchants", m -> true))));

        // the marketing tab's two web pages (StoreFragment, SubjectFragment), with links of the kinds those screens open
        s.on("member/tradePartner/tradePartnerLink.jhtml", r -> {
            StringBuilder b = new StringBuilder();
            for (JsonObject p : s.select("products", p -> str(p, "shelfState").equals("shelved"))) {
                b.append(link(s.baseUrl() + "app/product/view.jhtml?id=" + p.get("id").getAsLong(), str(p, "fullName")));
            }
            return links("推广商品", b);
        });
        s.on("member/productpush/articlePushLink.jhtml", r -> {
            StringBuilder b = new StringBuilder();
            for (JsonObject p : s.select("posts", p -> true)) {
                b.append(link(s.baseUrl() + "app/sellShare/shareResults/articleView?id=" + p.get("id").getAsLong(), str(p, "content")));
            }
            return links("推广文章", b.append(link(s.baseUrl() + "app/sellShare/shareResults/index", "分享成果")));
        });
        s.on("app/sellShare/shareResults/articleView", r -> StubServer.html("推广文章", str(s.need("posts", r.id("id")), "content")));
        s.on("app/sellShare/shareResults/index", r -> StubServer.html("分享成果", "已分享 " + s.list("contactSaves").size() + " 次"));
    }

    private static String link(String url, String text) {
        return "<p><a href=\"" + url + "\">" + text + "</a></p>";
    }

    /** A web page of links (as StubServer.html, whose text is escaped). */
    private static JsonObject links(String title, CharSequence body) {
        JsonObject o = new JsonObject();
        o.addProperty("_html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>");
        return o;
    }

    private static boolean follows(JsonObject member, long id) {
        for (JsonElement e : member.getAsJsonArray("follows")) if (e.getAsLong() == id) return true;
        return false;
    }

    /** Posts whose author passes the filter, newest first, paged; each with its author's name and head image. */
    private static JsonObject posts(StubServer s, StubServer.Req r, java.util.function.LongPredicate author) {
        List<JsonObject> found = s.select("posts", p -> author.test(p.get("memberId").getAsLong()));
        found.sort(Comparator.comparing((JsonObject p) -> p.get("createDate").getAsLong()).reversed());
        JsonObject reply = page(r, found);
        JsonArray data = reply.getAsJsonArray("data");
        for (int i = 0; i < data.size(); i++) {
            JsonObject p = StubServer.copy(data.get(i).getAsJsonObject());
            JsonObject m = s.need("members", p.get("memberId").getAsLong());
            p.addProperty("name", str(m, "name"));
            p.addProperty("headImg", str(m, "headImg"));
            data.set(i, p);
        }
        return reply;
    }

    private static JsonObject share(String title, String url, String thumbnail, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("url", url);
        o.addProperty("thumbnail", thumbnail);
        o.addProperty("description", description);
        return o;
    }
}
