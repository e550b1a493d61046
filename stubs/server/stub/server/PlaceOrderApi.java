// Stand-in for the app's backend server: orders placed for a customer ("代下单"): products and their
// categories and variants, the cart with its totals, the pending order built from the selected cart
// items, order creation and its pay QR (see StubServer).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stub.server.StubServer.Fail;
import static stub.server.StubServer.copy;
import static stub.server.StubServer.money;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.str;

class PlaceOrderApi {
    static void register(StubServer s) {
        // products filtered by isMarketable / shelfState (shelved, toShelve, offShelf), keyword and
        // productCategoryId, paged
        s.on("member/product/list.jhtml", r -> {
            String marketable = r.opt("isMarketable"), state = r.opt("shelfState"), keyword = r.opt("keyword");
            String category = r.opt("productCategoryId");
            long categoryId = category == null ? 0 : s.need("categories", r.id("productCategoryId")).get("id").getAsLong();
            JsonObject reply = StubServer.page(r, s.select("products", p ->
                    (marketable == null || marketable.equals("true") == str(p, "shelfState").equals("shelved"))
                            && (state == null || str(p, "shelfState").equals(state))
                            && (keyword == null || str(p, "fullName").contains(keyword))
                            && (categoryId == 0 || p.get("productCategoryId").getAsLong() == categoryId)));
            JsonArray data = reply.getAsJsonArray("data");
            for (int i = 0; i < data.size(); i++) data.set(i, product(data.get(i).getAsJsonObject(), false));
            // a page past the last one holds no data: that is how the list learns it has ended
            if (data.size() == 0 && r.num("pageNumber", 1) > 1) reply.remove("data");
            return reply;
        });
        s.on("member/product/view.jhtml", r -> ok(product(s.need("products", r.id("id")), true)));
        s.on("member/product/findStoreProductClass.jhtml", r -> ok(s.list("categories")));

        s.on("member/cart/list.jhtml", r -> ok(cart(s)));
        s.on("member/cart/add.jhtml", r -> {
            long variantId = r.id("id");
            JsonObject v = variant(s, variantId)[1];
            int quantity = (int) r.id("quantity");
            List<JsonObject> same = s.select("cart", c -> c.get("variantId").getAsLong() == variantId);
            int total = quantity + (same.isEmpty() ? 0 : same.get(0).get("quantity").getAsInt());
            if (quantity < 1) throw new Fail("数量至少为1");
            if (total > v.get("stock").getAsInt()) throw new Fail("库存不足");
            if (same.isEmpty()) {
                JsonObject c = new JsonObject();
                c.addProperty("id", s.newId());
                c.addProperty("variantId", variantId);
                c.addProperty("quantity", total);
                c.addProperty("selected", true);
                s.list("cart").add(c);
            } else {
                same.get(0).addProperty("quantity", total);
            }
            return ok("加入购物车成功", null);
        });
        s.on("member/cart/edit.jhtml", r -> {
            JsonObject c = s.need("cart", r.id("id"));
            int quantity = (int) r.id("quantity");
            if (quantity < 1) throw new Fail("数量至少为1");
            if (quantity > variant(s, c.get("variantId").getAsLong())[1].get("stock").getAsInt()) throw new Fail("库存不足");
            c.addProperty("quantity", quantity);
            return ok("修改成功", null);
        });
        s.on("member/cart/delete.jhtml", r -> {
            for (long id : ids(r.str("ids"))) s.list("cart").remove(s.need("cart", id));
            return ok("删除成功", null);
        });
        s.on("member/cart/clear.jhtml", r -> {
            s.store().add("cart", new JsonArray());
            return ok("清空购物车成功", null);
        });
        // exactly the cart items named in ids are selected
        s.on("member/cart/selected.jhtml", r -> {
            List<Long> ids = ids(r.opt("ids") == null ? "" : r.opt("ids"));
            for (long id : ids) s.need("cart", id);
            for (JsonElement e : s.list("cart")) {
                e.getAsJsonObject().addProperty("selected", ids.contains(e.getAsJsonObject().get("id").getAsLong()));
            }
            JsonObject data = new JsonObject();
            data.add("effectivePrice", cart(s).get("effectivePrice"));
            return ok(data);
        });

        // the order the selected cart items would make (no data when nothing is selected)
        s.on("member/generationOrder/info.jhtml", r -> {
            List<JsonObject> items = items(s);
            if (items.isEmpty()) return ok(null);
            JsonObject trade = new JsonObject(), order = new JsonObject(), data = new JsonObject();
            trade.add("orderItems", StubServer.array(items));
            JsonArray trades = new JsonArray();
            trades.add(trade);
            order.addProperty("amount", total(items));
            order.add("trades", trades);
            data.add("order", order);
            data.add("paymentMethods", s.list("paymentMethods"));
            data.add("shippingMethods", s.list("shippingMethods"));
            return ok(data);
        });
        // an unpaid order from the selected cart items: stock taken, items leave the cart; data = sn
        s.on("member/generationOrder/create.jhtml", r -> {
            String name = r.str("name"), mobile = r.str("mobile");
            JsonObject ship = s.need("shippingMethods", r.id("shippingMethodId"));
            JsonObject pay = s.need("paymentMethods", r.id("paymentMethodId"));
            boolean pickup = str(ship, "method").equals("F2F");
            String address = pickup ? "" : r.str("address");
            List<JsonObject> items = items(s);
            if (items.isEmpty()) throw new Fail("购物车中没有选中的商品");
            for (JsonObject item : items) {
                if (item.get("quantity").getAsInt() > variant(s, item.get("variantId").getAsLong())[1].get("stock").getAsInt()) {
                    throw new Fail(str(item, "fullName") + " 库存不足");
                }
            }
            long id = s.newId();
            String sn = "G" + id;
            JsonObject o = new JsonObject(), to = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("sn", sn);
            o.addProperty("memberId", 0);
            o.addProperty("status", "waitPay");
            o.addProperty("orderType", "generationOrder");
            o.addProperty("paymentStatus", "unpaid");
            o.addProperty("bookingSaleType", 0);
            o.addProperty("refundApplication", 0);
            o.addProperty("shippingMethodId", ship.get("id").getAsLong());
            o.addProperty("paymentMethodId", pay.get("id").getAsLong());
            o.addProperty("deliveryCenter", pickup ? str(s.store().getAsJsonObject("account").getAsJsonObject("tenant"), "name") : "");
            o.addProperty("deliveryDate", 0);
            o.addProperty("pickUpCode", pickup ? sn : "");
            to.addProperty("consignee", name);
            to.addProperty("phone", mobile);
            to.addProperty("address", address);
            o.add("receiverModel", to);
            o.addProperty("trackingNo", "");
            o.addProperty("deliveryCorpName", "");
            o.addProperty("memo", "");
            o.addProperty("create_date", System.currentTimeMillis());
            o.addProperty("pay_date", 0);
            o.addProperty("freight", ship.get("freight").getAsDouble());
            o.addProperty("discount", 0.0);
            o.addProperty("couponDiscount", 0);
            o.addProperty("promotionDiscount", 0);
            o.addProperty("amount", money(total(items) + ship.get("freight").getAsDouble()));
            o.add("orderItems", StubServer.array(items));
            for (JsonObject item : items) {
                JsonObject v = variant(s, item.get("variantId").getAsLong())[1];
                v.addProperty("stock", v.get("stock").getAsInt() - item.get("quantity").getAsInt());
                s.list("cart").remove(s.need("cart", item.get("cartItemId").getAsLong()));
            }
            s.list("orders").add(o);
            return ok("下单成功", new JsonPrimitive(sn));
        });
        // the discount is taken off the goods and freight; the pay QR points at this server
        s.on("member/generationOrder/payment.jhtml", r -> {
            String sn = r.str("sn");
            List<JsonObject> found = s.select("orders", o -> str(o, "sn").equals(sn) && str(o, "orderType").equals("generationOrder"));
            if (found.isEmpty()) throw new Fail("没有这个订单: " + sn);
            JsonObject o = found.get(0);
            if (!str(o, "status").equals("waitPay")) throw new Fail("订单已支付或已取消");
            double discount = r.opt("discount") == null ? 0 : r.dbl("discount");
            double full = total(toList(o.getAsJsonArray("orderItems"))) + o.get("freight").getAsDouble();
            if (discount < 0 || discount > full) throw new Fail("优惠金额不正确");
            o.addProperty("discount", money(discount));
            o.addProperty("amount", money(full - discount));
            o.addProperty("payPic", s.baseUrl() + "img/pay-" + sn + ".png");
            JsonObject data = new JsonObject();
            data.addProperty("payPic", str(o, "payPic"));
            data.addProperty("amount", o.get("amount").getAsDouble());
            return ok("执行成功", data);
        });
        // the payment notice for one order number: reports that order's payment state
        s.on("member/generationOrder/notify/async/20200326157864.jhtml", r -> {
            List<JsonObject> found = s.select("orders", o -> str(o, "sn").equals("20200326157864"));
            if (found.isEmpty()) throw new Fail("没有这个订单: 20200326157864");
            return ok(new JsonPrimitive(str(found.get(0), "paymentStatus")));
        });
    }

    /** A product as the app reads it; stock is the sum of its variants' stock. */
    static JsonObject product(JsonObject p, boolean withVariants) {
        JsonObject v = copy(p);
        int stock = 0;
        for (JsonElement e : p.getAsJsonArray("productSpecifications")) stock += e.getAsJsonObject().get("stock").getAsInt();
        v.addProperty("stock", stock);
        v.addProperty("isMarketable", str(p, "shelfState").equals("shelved"));
        if (!withVariants) {
            v.remove("specifications");
            v.remove("productSpecifications");
        }
        return v;
    }

    /** {product, variant} for a variant id; an unknown one is a bad request. */
    static JsonObject[] variant(StubServer s, long id) {
        for (JsonElement e : s.list("products")) {
            for (JsonElement v : e.getAsJsonObject().getAsJsonArray("productSpecifications")) {
                if (v.getAsJsonObject().get("id").getAsLong() == id) return new JsonObject[]{e.getAsJsonObject(), v.getAsJsonObject()};
            }
        }
        throw new Fail("不存在的商品规格: " + id);
    }

    /** The cart as PoBuyCarEntity: effectivePrice of the selected items and one tenant's cartItems. */
    static JsonObject cart(StubServer s) {
        JsonArray rows = new JsonArray();
        double price = 0;
        for (JsonElement e : s.list("cart")) {
            JsonObject row = item(s, e.getAsJsonObject());
            row.addProperty("id", e.getAsJsonObject().get("id").getAsLong());
            row.addProperty("selected", e.getAsJsonObject().get("selected").getAsBoolean());
            if (row.get("selected").getAsBoolean()) price += row.get("price").getAsDouble() * row.get("quantity").getAsInt();
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("effectivePrice", money(price));
        JsonArray tenants = new JsonArray();
        if (rows.size() > 0) {
            JsonObject tenant = copy(s.store().getAsJsonObject("account").getAsJsonObject("tenant"));
            tenant.add("cartItems", rows);
            tenants.add(tenant);
        }
        data.add("tenants", tenants);
        return data;
    }

    /** A cart item as an order item (fullName, thumbnail, price, quantity, spec, color). */
    private static JsonObject item(StubServer s, JsonObject c) {
        JsonObject[] pv = variant(s, c.get("variantId").getAsLong());
        JsonArray specs = pv[1].getAsJsonArray("specifications");
        JsonObject item = new JsonObject();
        item.addProperty("cartItemId", c.get("id").getAsLong());
        item.addProperty("productId", pv[0].get("id").getAsLong());
        item.addProperty("variantId", pv[1].get("id").getAsLong());
        item.addProperty("fullName", str(pv[0], "fullName"));
        item.addProperty("thumbnail", str(pv[0], "thumbnail"));
        item.addProperty("price", pv[0].get("price").getAsDouble());
        item.addProperty("originalPrice", pv[0].get("marketPrice").getAsDouble());
        item.addProperty("quantity", c.get("quantity").getAsInt());
        item.addProperty("spec", str(specs.get(0).getAsJsonObject(), "name"));
        item.addProperty("color", specs.size() > 1 ? str(specs.get(1).getAsJsonObject(), "name") : "");
        return item;
    }

    private static List<JsonObject> items(StubServer s) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : s.select("cart", c -> c.get("selected").getAsBoolean())) items.add(item(s, c));
        return items;
    }

    private static double total(List<JsonObject> items) {
        double sum = 0;
        for (JsonObject i : items) sum += i.get("price").getAsDouble() * i.get("quantity").getAsInt();
        return money(sum);
    }

    private static List<JsonObject> toList(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    /** Comma-separated ids ("3,5"); empty → none. */
    static List<Long> ids(String text) {
        List<Long> out = new ArrayList<>();
        for (String part : Arrays.asList(text.split(","))) {
            if (part.trim().isEmpty()) continue;
            try {
                out.add(Long.parseLong(part.trim()));
            } catch (NumberFormatException e) {
                throw new Fail("参数 ids 不是数字: " + part);
            }
        }
        return out;
    }
}
