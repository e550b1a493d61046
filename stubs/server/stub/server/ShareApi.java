// Stand-in for the app's backend server: sharing, union merchants, contacts and posts paths (see StubServer).
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static stub.server.StubServer.Fail;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.str;

class ShareApi {
    static void register(StubServer s) {
        JsonObject account = s.store().getAsJsonObject("account");

        // a member's header: the member given by id, seen by the signed-in account
        s.on("member/contact/view.jhtml", r -> {
            JsonObject m = s.need("members", r.id("id"));
            long id = m.get("id").getAsLong();
            JsonObject data = new JsonObject();
            data.addProperty("memberId", id);
            data.addProperty("currentMemberId", account.get("id").getAsLong());
            data.addProperty("name", str(m, "name"));
            data.addProperty("headImg", str(m, "headImg"));
            data.addProperty("openParter", m.get("openParter").getAsBoolean());
            data.addProperty("myFollow", m.getAsJsonArray("follows").size());
            data.addProperty("fansCount", s.select("members", o -> follows(o, id)).size());
            return ok(data);
        });
        // posts of one member, newest first
        s.on("member/contact/guideListNew.jhtml", r -> {
            long id = s.need("members", r.id("id")).get("id").getAsLong();
            return StubServer.page(r, posts(s, p -> p.get("memberId").getAsLong() == id));
        });
        // the signed-in member's feed: own posts and those of the members followed
        s.on("member/contact/friendListNew.jhtml", r -> {
            JsonObject me = s.need("members", account.get("id").getAsLong());
            return StubServer.page(r, posts(s, p -> p.get("memberId").getAsLong() == me.get("id").getAsLong()
                    || follows(me, p.get("memberId").getAsLong())));
        });
        s.on("member/contact/personal/share.jhtml", r -> {
            JsonObject m = s.need("members", r.id("id"));
            return ok(share(str(m, "name") + "的主页", "来看看我的主页吧", str(m, "headImg"),
                    s.baseUrl() + "app/contact/personal.jhtml?id=" + m.get("id").getAsLong()));
        });
        // a shared page kept as the signed-in member's contact record
        s.on("member/contact/save.jhtml", r -> {
            JsonObject c = new JsonObject();
            c.addProperty("id", s.newId());
            c.addProperty("memberId", account.get("id").getAsLong());
            c.addProperty("title", r.str("title"));
            c.addProperty("url", r.str("url"));
            c.addProperty("content", r.opt("content") == null ? "" : r.opt("content"));
            c.addProperty("type", r.str("type"));
            c.addProperty("createDate", System.currentTimeMillis());
            s.list("contactSaves").add(c);
            return ok("保存成功", null);
        });
        // the shop's red packet page
        s.on("member/associator/qrcode/json.jhtml", r -> {
            JsonObject tenant = account.getAsJsonObject("tenant");
            JsonObject data = new JsonObject();
            data.addProperty("title", str(tenant, "name") + "送您红包");
            data.addProperty("url", s.baseUrl() + "app/associator/qrcode.jhtml?tenantId=" + tenant.get("id").getAsLong());
            return ok(data);
        });

        s.on("member/unionmerchant/tenantList.jhtml", r -> ok(StubServer.array(s.select("unionMerchants", m -> true))));
        // the shop's goods on sale, as share goods
        s.on("member/my/shareProduct.jhtml", r -> {
            long tenantId = r.id("tenantId");
            if (tenantId != account.getAsJsonObject("tenant").get("id").getAsLong()) throw new Fail("不存在的店铺: " + tenantId);
            List<JsonObject> found = s.select("products", p -> p.get("tenantId").getAsLong() == tenantId
                    && str(p, "shelfState").equals("shelved"));
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject p : found) {
                JsonObject g = new JsonObject();
                for (String k : new String[]{"id", "name", "fullName", "thumbnail", "price", "rate", "earnedAmount", "shareTimes", "isRecommended"}) {
                    g.add(k, p.get(k));
                }
                g.add("volume", p.get("sales"));
                goods.add(g);
            }
            return StubServer.page(r, goods);
        });
        // a goods item's share data: "preview" gives its preview page, any other type shares it and counts the share
        s.on("member/product/share.jhtml", r -> {
            JsonObject p = s.need("products", r.id("id"));
            String type = r.str("type");
            long id = p.get("id").getAsLong();
            if (!type.equals("preview")) p.addProperty("shareTimes", p.get("shareTimes").getAsInt() + 1);
            return ok(share(str(p, "fullName"), "￥" + p.get("price").getAsDouble(), str(p, "thumbnail"),
                    s.baseUrl() + (type.equals("preview") ? "app/product/preview.jhtml?id=" : "app/product?id=") + id));
        });

        // the marketing tab's two web pages, links as the app's web screens expect them
        s.page("member/tradePartner/tradePartnerLink.jhtml", r -> {
            StringBuilder b = new StringBuilder("<h3>推广商品</h3>");
            for (JsonObject p : s.select("products", p -> str(p, "shelfState").equals("shelved"))) {
                b.append("<p><a href=\"").append(s.baseUrl()).append("app/product?id=").append(p.get("id").getAsLong())
                        .append("\">").append(str(p, "fullName")).append("</a></p>");
            }
            return b.toString();
        });
        s.page("member/productpush/articlePushLink.jhtml", r -> {
            StringBuilder b = new StringBuilder("<h3>推广文章</h3>");
            for (JsonObject p : posts(s, p -> true)) {
                b.append("<p><a href=\"").append(s.baseUrl()).append("app/sellShare/shareResults/articleView?id=")
                        .append(p.get("id").getAsLong()).append("\">").append(str(p, "content")).append("</a></p>");
            }
            return b.append("<p><a href=\"").append(s.baseUrl()).append("app/sellShare/shareResults/index\">分享成果</a></p>").toString();
        });
    }

    private static boolean follows(JsonObject member, long id) {
        for (JsonElement f : member.getAsJsonArray("follows")) {
            if (f.getAsLong() == id) return true;
        }
        return false;
    }

    /** The posts that pass the filter, newest first, each with its author's name and head image. */
    private static List<JsonObject> posts(StubServer s, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.select("posts", filter)) {
            JsonObject post = StubServer.copy(p);
            JsonObject author = s.byId("members", p.get("memberId").getAsLong());
            post.addProperty("name", author == null ? "" : str(author, "name"));
            post.addProperty("headImg", author == null ? "" : str(author, "headImg"));
            out.add(post);
        }
        out.sort((a, b) -> Long.compare(b.get("createDate").getAsLong(), a.get("createDate").getAsLong()));
        return out;
    }

    private static JsonObject share(String title, String content, String image, String url) {
        JsonObject data = new JsonObject();
        data.addProperty("title", title);
        data.addProperty("content", content);
        data.addProperty("image", image);
        data.addProperty("url", url);
        return data;
    }
}
