// Stand-in for the app's backend server: goods and category management paths (see StubServer).
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static stub.server.StubServer.Fail;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.str;

class GoodsApi {
    static void register(StubServer s) {
        long tenantId = s.store().getAsJsonObject("account").getAsJsonObject("tenant").get("id").getAsLong();

        // the shop's goods by shelf state ("shelved", "toShelve", "offShelf") and/or category, newest first
        s.on("member/product/goodsList.jhtml", r -> {
            String state = r.opt("shelfState");
            if (state != null && !state.equals("shelved") && !state.equals("toShelve") && !state.equals("offShelf")) {
                throw new Fail("未知的上架状态: " + state);
            }
            Long category = r.opt("productCategoryId") == null ? null : r.id("productCategoryId");
            if (category != null) s.need("categories", category);
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject p : s.select("products", p -> p.get("tenantId").getAsLong() == tenantId
                    && (state == null || str(p, "shelfState").equals(state))
                    && (category == null || p.get("productCategoryId").getAsLong() == category))) {
                JsonObject g = StubServer.copy(p);
                g.remove("specifications");
                g.remove("productSpecifications");
                int stock = 0;
                for (JsonElement v : p.getAsJsonArray("productSpecifications")) {
                    stock += v.getAsJsonObject().get("stock").getAsInt();
                }
                g.addProperty("stock", stock);
                goods.add(g);
            }
            goods.sort((a, b) -> Long.compare(b.get("modify_date").getAsLong(), a.get("modify_date").getAsLong()));
            return StubServer.page(r, goods);
        });
        // true puts the goods on sale, false takes them off the shelf
        s.on("member/product/set_marketable.jhtml", r -> {
            JsonObject p = s.need("products", r.id("id"));
            String marketable = r.str("isMarketable");
            if (!marketable.equals("true") && !marketable.equals("false")) throw new Fail("参数 isMarketable 只能是 true 或 false");
            p.addProperty("shelfState", marketable.equals("true") ? "shelved" : "offShelf");
            p.addProperty("modify_date", System.currentTimeMillis());
            return ok(marketable.equals("true") ? "上架成功" : "下架成功", null);
        });
        // goods that have sold can only be taken off the shelf; a deleted item leaves the cart too
        s.on("member/product/delete.jhtml", r -> {
            JsonObject p = s.need("products", r.id("id"));
            if (p.get("sales").getAsInt() > 0) throw new Fail("销售出的商品不能删除只能下架");
            List<Long> variants = new ArrayList<>();
            for (JsonElement v : p.getAsJsonArray("productSpecifications")) variants.add(v.getAsJsonObject().get("id").getAsLong());
            for (Iterator<JsonElement> it = s.list("cart").iterator(); it.hasNext(); ) {
                if (variants.contains(it.next().getAsJsonObject().get("variantId").getAsLong())) it.remove();
            }
            s.list("products").remove(p);
            return ok("删除成功", null);
        });

        // the shop's categories with the number of goods in each, paged
        s.on("member/product_category_tenant/list.jhtml", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.select("categories", c -> true)) {
                JsonObject o = StubServer.copy(c);
                o.addProperty("products", goodsOf(s, c).size());
                out.add(o);
            }
            return StubServer.page(r, out);
        });
        s.on("member/product_category_tenant/update.jhtml", r -> {
            JsonObject c = s.need("categories", r.id("id"));
            c.addProperty("name", r.str("name"));
            return ok("修改成功", null);
        });
        // a category that still holds goods is kept
        s.on("member/product_category_tenant/delete.jhtml", r -> {
            JsonObject c = s.need("categories", r.id("ids"));
            if (!goodsOf(s, c).isEmpty()) throw new Fail("该分类下还有商品，不能删除");
            s.list("categories").remove(c);
            return ok("删除成功", null);
        });
    }

    private static List<JsonObject> goodsOf(StubServer s, JsonObject category) {
        long id = category.get("id").getAsLong();
        return s.select("products", p -> p.get("productCategoryId").getAsLong() == id);
    }
}
