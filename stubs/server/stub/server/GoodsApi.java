// Stand-in for the app's backend server: goods management: shelving, deleting, the shop's goods
// categories (see StubServer). Goods lists by shelf state and a category's goods are
// member/product/list.jhtml (PlaceOrderApi) with shelfState / isMarketable / productCategoryId.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stub.server.StubServer.Fail;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.str;

class GoodsApi {
    static void register(StubServer s) {
        // isMarketable true puts the goods on sale, false takes them off the shelf
        s.on("member/product/set_marketable.jhtml", r -> {
            JsonObject p = s.need("products", r.id("id"));
            String on = r.str("isMarketable");
            if (!on.equals("true") && !on.equals("false")) throw new Fail("参数 isMarketable 只能是 true 或 false");
            p.addProperty("shelfState", on.equals("true") ? "shelved" : "offShelf");
            p.addProperty("modify_date", System.currentTimeMillis());
            return ok(on.equals("true") ? "上架成功" : "下架成功", null);
        });
        // goods that sold can only be taken off the shelf; deleted goods leave the cart too
        s.on("member/product/delete.jhtml", r -> {
            JsonObject p = s.need("products", r.id("id"));
            if (p.get("sales").getAsInt() > 0) throw new Fail("销售出的商品不能删除只能下架");
            List<Long> variants = new ArrayList<>();
            for (JsonElement v : p.getAsJsonArray("productSpecifications")) variants.add(v.getAsJsonObject().get("id").getAsLong());
            for (JsonObject c : s.select("cart", c -> variants.contains(c.get("variantId").getAsLong()))) s.list("cart").remove(c);
            s.list("products").remove(p);
            return ok("删除成功", null);
        });

        // categories with the number of their goods (GoodsCategoryEntity)
        s.on("member/product_category_tenant/list.jhtml", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.list("categories")) {
                JsonObject c = StubServer.copy(e.getAsJsonObject());
                c.addProperty("products", goods(s, c.get("id").getAsLong()));
                rows.add(c);
            }
            return StubServer.page(r, rows);
        });
        s.on("member/product_category_tenant/update.jhtml", r -> {
            JsonObject c = s.need("categories", r.id("id"));
            String name = r.str("name");
            if (!s.select("categories", x -> x != c && str(x, "name").equals(name)).isEmpty()) throw new Fail("分类名称已存在: " + name);
            c.addProperty("name", name);
            return ok("修改成功", null);
        });
        s.on("member/product_category_tenant/delete.jhtml", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (long id : PlaceOrderApi.ids(r.str("ids"))) {
                JsonObject c = s.need("categories", id);
                if (goods(s, id) > 0) throw new Fail("分类「" + str(c, "name") + "」下还有商品，不能删除");
                found.add(c);
            }
            for (JsonObject c : found) s.list("categories").remove(c);
            return ok("删除成功", null);
        });
    }

    private static int goods(StubServer s, long category) {
        return s.select("products", p -> p.get("productCategoryId").getAsLong() == category).size();
    }
}
